/*
 * Chooses who a new event is for before opening CreateEventActivity: everyone, employees, or
 * students picked as stream/standard/division rows. Three spinners cascade through
 * ModuleAttendanceStdSelection: choosing a stream loads its standards, and choosing a standard
 * loads the divisions for that stream and standard. Add appends the current selection to strList
 * unless the same triple is already there. Done passes an assignFlag, plus the rows as JSON when
 * neither everyone nor employees is chosen. onComplete restarts the activity so the spinners are
 * rebuilt from stored data.
 */
package menu.createevent;

import adapter.EventAssignAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventAssignDetailBean;
import bean.GsonEventAssignDetails;
import bean.StandardBean;
import bean.StreamBean;
import bean.StreamStandardDivsionbean;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

public class EventAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener,View.OnClickListener, DownloadTask
{

	RadioButton radiodiplayall, radiostudent, radioEmpl;
	Button btnAdd,btnDone;
	Spinner spstream,spstandard,spdiv; 
	List<StreamBean>streamList;
	ArrayList<StandardBean> standardList;
    /**
     * The single source for streams, standards and divisions, and the object that starts the
     * master download; it is built with this activity.
     */
    private ModuleAttendanceStdSelection objModule;
	ListView listView;
	/**
	 * Rows added with the Add button; the adapter shows this same list and Done serializes it.
	 */
	List<EventAssignDetailBean>strList;
	EventAssignAdapter eventAssignAdapter;
	TextView txtStd,txtStream,txtDiv;
	/**
	 * Both containers are visible only while radiostudent is checked.
	 */
	LinearLayout linearListNButton, linearLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_event_assign_detail);

		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radiodiplayall=(RadioButton)findViewById(R.id.radiodiplayall);
		radiostudent=(RadioButton)findViewById(R.id.radiostudent);
		radioEmpl=(RadioButton)findViewById(R.id.radioEmpl);
		btnDone=(Button)findViewById(R.id.btnDone);		
		spstream=(Spinner)findViewById(R.id.spstream);
		spstandard=(Spinner)findViewById(R.id.spstandard);
		spdiv=(Spinner)findViewById(R.id.spdiv);
		linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
		
		// Only these two buttons get the listener; the handler reads radiostudent's state rather
		// than which button changed.
		radiodiplayall.setOnCheckedChangeListener(this);
		radiostudent.setOnCheckedChangeListener(this);
		linearListNButton=(LinearLayout)findViewById(R.id.listNBt);
		objModule=new ModuleAttendanceStdSelection(this);	
		btnAdd=(Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(this);
		btnDone.setOnClickListener(this);
		
		listView=(ListView)findViewById(R.id.detailList);
		strList=new ArrayList<EventAssignDetailBean>();
		txtStd=(TextView)findViewById(R.id.txtStandard);
		txtStream=(TextView)findViewById(R.id.txtStream);
		txtDiv=(TextView)findViewById(R.id.txtDiv);
		
		txtStd.setText(Common.getLangString(txtStd.getText().toString() ) );
		txtStream.setText(Common.getLangString(txtStream.getText().toString() ) );
		txtDiv.setText(Common.getLangString(txtDiv.getText().toString() ) );
		
		btnDone.setText(Common.getLangString(btnDone.getText().toString() ) );
		btnAdd.setText(Common.getLangString(btnAdd.getText().toString() ) );
		eventAssignAdapter=new EventAssignAdapter(this,1,strList);
		listView.setAdapter(eventAssignAdapter);
		
		// Load the stream spinner, downloading the master data if none is stored yet
		ItemDAOStream itemDAOStream =new ItemDAOStream(this);
		// The institute id comes from preferences and is 0 when none is saved.
		int InstituteId = Common.getInstitutePrefernce(this).getInt("InstituteId", 0);
		
		// The master is downloaded only when nothing is stored for this institute and the device
		// is online.
		if(itemDAOStream.getStreamList(InstituteId).size() == 0)
		{
			ConnectionDetector connectionDetector = new ConnectionDetector(this);
			if(!connectionDetector.isConnectingToInternet())
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection") , Toast.LENGTH_LONG).show();
			}
			else
			{
				objModule.loadMaster(0);
			}
		}
		
		streamList=new ArrayList<StreamBean>();
		// If no streams are stored yet, this list and the stream spinner stay empty until
		// onComplete restarts the screen.
		streamList.addAll(objModule.getStreamList(InstituteId));
		
		ArrayAdapter<StreamBean>streamAdapter=new ArrayAdapter<StreamBean>(this, android.R.layout.simple_spinner_dropdown_item, streamList);
		spstream.setAdapter(streamAdapter);
		spstream.setOnItemSelectedListener(this);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Create Event") );
		getSupportActionBar().setTitle(Common.getLangString("Filter") );
		
		// Checked after the listeners are attached, so the change goes through onCheckedChanged,
		// which hides the student filters unless radiostudent is checked.
		radiodiplayall.setChecked(true);
		radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString() ) );
		radiostudent.setText(Common.getLangString(radiostudent.getText().toString() ) );
		radioEmpl.setText(Common.getLangString(radioEmpl.getText().toString() ) );
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);
	}




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) 
		{		        
		  this.onBackPressed(); 		      
		}
		
		else if (R.id.action_refresh == item.getItemId())
		{
			ConnectionDetector connectionDetector = new ConnectionDetector(this);
			
			// Refresh forces a master download even when streams are already stored.
			if(!connectionDetector.isConnectingToInternet())
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection") , Toast.LENGTH_LONG).show();
			}
			else
			{
				objModule.loadMaster(0);
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The filters become INVISIBLE rather than GONE, so they keep their space in the layout.
		if(radiostudent.isChecked())
		{
			linearLayout.setVisibility(View.VISIBLE);
			linearListNButton.setVisibility(View.VISIBLE);
		}
		else
		{
			linearLayout.setVisibility(View.INVISIBLE);
			linearListNButton.setVisibility(View.INVISIBLE);
		}
		
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
		
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		 // Each stream change builds a new standard adapter and listener, replacing the old ones.
		 // Choosing a standard then loads divisions through onStdItemSelected.
		 standardList=objModule.getStandards(streamList.get(pos).StreamId);
		 ArrayAdapter<StandardBean>standardAdapter=new ArrayAdapter<StandardBean>(this, android.R.layout.simple_spinner_dropdown_item, standardList);
		 spstandard.setAdapter(standardAdapter);
		 spstandard.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					onStdItemSelected(parent, view, pos, id);

				}
			});
	}

	public void onStdItemSelected(AdapterView<?> parent, View view, int pos, long id) 
	{
		try
		{
			Log.d("Stream Size", ""  + objModule.li.size());
			Log.d("Std Size", ""  + objModule.liStd.size());
			// The stream comes from the stream spinner's current position and the standard from
			// the position just chosen, so both lists must still match their spinners' adapters.
			// Any exception here leaves the division spinner as it was.
			ArrayList<StreamStandardDivsionbean> divsionbeans=objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId,standardList.get(pos).StandardId);
			
			ArrayAdapter<StreamStandardDivsionbean> arrayAdapter=new ArrayAdapter<StreamStandardDivsionbean>(this, android.R.layout.simple_spinner_dropdown_item, divsionbeans);
			spdiv.setAdapter(arrayAdapter);
		}
		catch (Exception e) 
		{
			e.toString();
		}
	       
	}

	@Override
	public void onClick(View view) 
	{

		try
		{
			if(view.getId()==btnAdd.getId())
			{
				EventAssignDetailBean detail=new EventAssignDetailBean();
				// Selections are cast back to the bean types their adapters hold. An empty spinner
				// gives null, and a null stream or standard ends in the outer catch with nothing
				// added.
				StreamBean streamBean=(StreamBean)spstream.getSelectedItem();
				StandardBean standardBean=(StandardBean)spstandard.getSelectedItem();
				StreamStandardDivsionbean divsionbean=(StreamStandardDivsionbean)spdiv.getSelectedItem();
				
				detail.stdId=standardBean.StandardId;
				detail.streamId=streamBean.StreamId;
				try
				{
				  // A null division bean throws here and leaves div as "". Otherwise the
				  // placeholder "--" + getLangString("Select") + "--" is removed from the text, so
				  // choosing the placeholder stores "".
				  if(divsionbean.Div!=null)
				  {
					detail.div=divsionbean.Div.replace("--"+Common.getLangString("Select") +"--", "");
				  }
				} catch (Exception e) {
					detail.div="";
				}
				detail.deleteStatus="false";
				
				detail.streamName=streamBean.StreamName;
				detail.standardName=standardBean.StandardName;
				
				// Rows with an empty stream or standard name are refused before the duplicate
				// check.
				if(detail.standardName.equals("") || detail.streamName.equals(""))
				{
					Toast.makeText(this, Common.getLangString("Please select valid data") , Toast.LENGTH_LONG).show();
				}
				else
				{
					// A duplicate has equal div text, standard id and stream id; names are not
					// compared.
					boolean checkList=isInList(detail);
					
					if(checkList)	
					{
							Common.alert(this, Common.getLangString("Same Record already in list"));
					}
					else
					{
						strList.add(detail);
						eventAssignAdapter.notifyDataSetChanged();						
					}
				}
			}
			
			if(view.getId()==btnDone.getId())
			{
				// Everyone and employee choices go on with only a flag; the rows are not sent in
				// this branch.
				if(radioEmpl.isChecked() || radiodiplayall.isChecked())
				{
					Intent intent=new Intent(this,CreateEventActivity.class);
					
					int assignFlag=0;
                    // Each later check overwrites the flag: 1 for everyone, 2 for employees, 3 for
                    // students.
                    if (radiodiplayall.isChecked()) 
                    {
                          assignFlag=1;
                    }
                    
                    if (radioEmpl.isChecked())
                    {
                          assignFlag=2;
                    }
                                              
                    if(radiostudent.isChecked())
                    {
                          assignFlag=3;
                    }
                    
					intent.putExtra("assignFlag", assignFlag);
					startActivity(intent);
				}
				
				else
				{
					// Reached when neither everyone nor employees is checked. The rows are wrapped
					// in GsonEventAssignDetails and sent as the "str" extra, so two added rows
					// give a JSON object whose list has two entries.
					Gson gson = new Gson();
					GsonEventAssignDetails gsonEventAssignDetails = new GsonEventAssignDetails();					

					gsonEventAssignDetails.list = strList;					

					String gsonStr = gson.toJson(gsonEventAssignDetails, GsonEventAssignDetails.class);

					Intent intent = new Intent(this, CreateEventActivity.class);

					intent.putExtra("str", gsonStr);

					int assignFlag=0;
					if (radiodiplayall.isChecked()) {
						assignFlag=1;
					}

					if (radioEmpl.isChecked())
					{
						assignFlag=2;
					}

					if(radiostudent.isChecked())
					{
						// Students with no rows stop here with a message and nothing starts. If no
						// button is checked at all, the flag stays 0 and CreateEventActivity still
						// starts.
						if(strList.size()==0)
						{
							Toast.makeText(this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();	
							return;
						}
						else
						{
							assignFlag=3;
						}
					}

					intent.putExtra("assignFlag", assignFlag);
					startActivity(intent);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Scans every row without stopping early and reports whether any matched; an empty list gives
	 * false.
	 */
	private boolean isInList(EventAssignDetailBean detail) 
	{
		
		boolean oldSchedule=false;
		
		  for(EventAssignDetailBean detailBean:strList)
		  {
			  
			  if(detail.div.equals(detailBean.div) && (detail.stdId==detailBean.stdId && detail.streamId==detailBean.streamId))
			  {
				  oldSchedule=true;
			  }
		  }
		return oldSchedule;
	}

	@Override
	public void onComplete(String result) 
	{
		// Finishing and starting a fresh instance reruns onCreate, so the stream spinner is
		// rebuilt from the data now stored and any rows added before are lost.
		finish();
		startActivity(new Intent(this, EventAssignDetail.class));
	}

}
