/*
 * Collects who a new album is assigned to and hands that choice to AlbumCreateActivity. Three
 * radio buttons pick everyone, employees or selected students. Only the student choice shows the
 * cascading stream, standard and division spinners, the Add button and the list of picked groups.
 * Each spinner level is rebuilt from ModuleAttendanceStdSelection when the level above changes.
 * Add copies the current selections into strList and skips duplicates. Done sends an assignFlag
 * and, for students, strList as Gson JSON. When no streams are stored, master data is downloaded
 * and onComplete restarts the activity to read it.
 */
package menu.createalbum;

import adapter.AlbumAssignAdapter;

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

import bean.AlbumAssignDetailBean;
import bean.GsonAlbumAssignDetails;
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

public class AlbumAssignDetail extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,AdapterView.OnItemSelectedListener,View.OnClickListener,DownloadTask {

    RadioButton radiodiplayall,radiostudent,radioEmpl;
    private ModuleAttendanceStdSelection objModule;
    LinearLayout linearLayout,linearListNButton;
    Spinner spstream,spstandard,spdiv;
    /**
     * Standards for the currently selected stream; the standard spinner's positions index into it.
     */
    ArrayList<StandardBean> standardList;
    /**
     * Streams for the institute; the stream spinner's positions index into it.
     */
    List<StreamBean> streamList;
    Button btnAdd,btnDone;
    TextView txtStd,txtStream,txtDiv;
    ListView listView;
    AlbumAssignAdapter albumAssignAdapter;
    /**
     * Groups picked with Add; it also backs albumAssignAdapter, so adding to it and calling
     * notifyDataSetChanged updates the list view.
     */
    List<AlbumAssignDetailBean> strList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album_assign_detail);
        RadioGroup	group=(RadioGroup) findViewById(R.id.radioGroup1);
        radiodiplayall	=	(RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent	=	(RadioButton) findViewById(R.id.radiostudent);
        radioEmpl	=	(RadioButton) findViewById(R.id.radioEmpl);
        btnDone			=	(Button)findViewById(R.id.btnDone);
        spstream		=	(Spinner)findViewById(R.id.spstream);
        spstandard		=	(Spinner)findViewById(R.id.spstandard);
        spdiv			=	(Spinner)findViewById(R.id.spdiv);
        linearLayout=	(LinearLayout)findViewById(R.id.linearLayout);
        // Only these two buttons get listeners; because all three share a RadioGroup, checking the
        // employee button unchecks one of them and still fires onCheckedChanged.
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        linearListNButton	=	(LinearLayout)findViewById(R.id.listNBt);
        objModule = new ModuleAttendanceStdSelection(this);
        btnAdd=(Button)findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);
        btnDone.setOnClickListener(this);
        listView =	(ListView)findViewById(R.id.detailList);
        strList	=	new ArrayList<AlbumAssignDetailBean>();
        albumAssignAdapter	=	new AlbumAssignAdapter(this,1,strList);
        listView.setAdapter(albumAssignAdapter);
        txtStd		=	(TextView)findViewById(R.id.txtStandard);
        txtStream	=	(TextView)findViewById(R.id.txtStream);
        txtDiv		=	(TextView)findViewById(R.id.txtDiv);
        txtStd.setText(Common.getLangString(txtStd.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        btnDone.setText(Common.getLangString(btnDone.getText().toString()));
        btnAdd.setText(Common.getLangString(btnAdd.getText().toString()));
        ItemDAOStream objDao = new ItemDAOStream(this);
        // The institute id comes from preferences and is 0 if none was saved.
        int instituteId = Common.getInstitutePrefernce(this).getInt("InstituteId",0);
        // Masters are downloaded only when no stream is stored for this institute and a connection
        // exists; the spinners below are filled from whatever is stored at this moment.
        if(objDao.getStreamList(instituteId).size()==0)
        {
            ConnectionDetector connectionDetector=new ConnectionDetector(this);
            if(connectionDetector.isConnectingToInternet())
            {
                objModule.loadMaster(0);
            }
            else
            {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        streamList	=	new ArrayList();
        streamList.addAll(objModule.getStreamList(instituteId));
        ArrayAdapter<StreamBean> streamAdapter = new ArrayAdapter <StreamBean>(this,android.R.layout.simple_spinner_dropdown_item,streamList);
        spstream.setAdapter(streamAdapter);
        spstream.setOnItemSelectedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
       getSupportActionBar().setTitle(Common.getLangString("Filter"));
        // The listener is already attached, so if this changes the state, onCheckedChanged hides
        // the student filter section.
        radiodiplayall.setChecked(true);
       radiodiplayall.setText(Common.getLangString(radiodiplayall.getText().toString()));
        radiostudent.setText(Common.getLangString(radiostudent.getText().toString()));
        radioEmpl.setText(Common.getLangString(radioEmpl.getText().toString()));

    }



    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home)
			onBackPressed();
		if (R.id.action_refresh == item.getItemId()) {
				ConnectionDetector connectionDetector=new ConnectionDetector(this);
				if(connectionDetector.isConnectingToInternet())
				{
					objModule.loadMaster(0);
				}
				else
				{
					Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
				}
		}
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        // It reads radiostudent rather than the isChecked argument, because the call may come from
        // whichever button changed; INVISIBLE hides the views but keeps their space in the layout.
        if(radiostudent.isChecked()) {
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
	public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		// Each stream choice loads that stream's standards and replaces the standard adapter; the
		// division spinner is refreshed only when a standard is selected.
		standardList	=	objModule.getStandards(streamList.get(i).StreamId);
		ArrayAdapter	STDAdapter	=	new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,standardList);
		spstandard.setAdapter(STDAdapter);
		// The standard spinner gets its own anonymous listener that forwards to onStdItemSelected,
		// because this activity is already the stream spinner's listener and one callback would
		// serve both.
		spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				AlbumAssignDetail.this.onStdItemSelected(adapterView,view,i,l);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	public void onStdItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
		try {
			Log.d("Stream Size",objModule.li.size()+"");
			Log.d("Std Size",objModule.liStd.size()+"");
				// Divisions depend on two things: the stream selected right now in spstream and
				// the standard at position i of standardList.
				ArrayList<StreamStandardDivsionbean> divList	 =   objModule.getDivisions(streamList.get(spstream.getSelectedItemPosition()).StreamId,
						standardList.get(i).StandardId);
			ArrayAdapter	DivAdapter		=   new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,divList);
			spdiv.setAdapter(DivAdapter);
		} catch (Exception e) {
			// Any exception here is swallowed, and the division spinner keeps its previous
			// adapter.
			e.toString();
		}
	}


	@Override
	public void onClick(View view) {

		try {
			if(view.getId()==btnAdd.getId()){
				AlbumAssignDetailBean bean	=	new AlbumAssignDetailBean();
				// If a spinner has no selection, the cast yields null and the field reads below
				// throw; the outer catch prints the error and nothing is added.
				StreamBean	streamBean		=	(StreamBean)spstream.getSelectedItem();
				StandardBean standardBean	=	(StandardBean) spstandard.getSelectedItem();
				StreamStandardDivsionbean div	=	(StreamStandardDivsionbean)spdiv.getSelectedItem();


				bean.stdId	=	standardBean.StandardId;
				bean.streamId	=	streamBean.StreamId;
				try{
					// The "--Select--" placeholder is stripped, so "--Select--" becomes "" and "A"
					// stays "A"; a missing division item throws and falls into the catch, which
					// sets "".
					if(div.Div!=null)
						bean.div	=	div.Div.replace("--Select--","");
					}catch (Exception e){
						bean.div	=	"";
				}
				bean.deleteStatus	=	"false";
				bean.streamName	=	streamBean.StreamName;
				bean.standardName	=	standardBean.StandardName;
				// An entry is added only when both the stream name and the standard name are
				// non-empty.
				if(!bean.standardName.equals("")&&!bean.streamName.equals("")){
					if(isInList(bean)){
						Common.alert(AlbumAssignDetail.this,Common.getLangString("Same Record already in list"));
					}else{
						strList.add(bean);
						albumAssignAdapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(this, Common.getLangString("Please select valid data"), Toast.LENGTH_LONG).show();
				}



			}
			if(view.getId()==btnDone.getId()){

				// assignFlag: 1 = all, 2 = employees, 3 = selected students
				if(radioEmpl.isChecked()||radiodiplayall.isChecked()){
					Intent intent	=	new Intent(AlbumAssignDetail.this,AlbumCreateActivity.class);
					// The flag starts at 1 when everyone is chosen and becomes 2 for employees;
					// this branch sends no group list.
					int	assigneFlag	=	radiodiplayall.isChecked() ? 1 : 0;
					if(radioEmpl.isChecked()){
						assigneFlag		=	2;
					}
					if(radiostudent.isChecked()){
						assigneFlag		=	3;
					}
					intent.putExtra("assignFlag",assigneFlag);
					startActivity(intent);
				}
				else
				{
					// The student choice reaches this branch: strList is wrapped in
					// GsonAlbumAssignDetails, serialised, and sent under "str".
					Gson gson		=	new Gson();
					GsonAlbumAssignDetails bean = new GsonAlbumAssignDetails();
					bean.list = strList;
					String str	=	gson.toJson(bean,GsonAlbumAssignDetails.class);
					Intent intent	=	new Intent(AlbumAssignDetail.this,AlbumCreateActivity.class);
					intent.putExtra("str",str);
					int	assigneFlag	=	radiodiplayall.isChecked() ? 1 : 0;
					if(radioEmpl.isChecked()){
						assigneFlag		=	2;
					}
					if(radiostudent.isChecked()){
						// Choosing students without adding any group stops here with a toast, and
						// AlbumCreateActivity is not started.
						if(strList.size()==0){
							Toast.makeText(this, Common.getLangString("Please select student"), Toast.LENGTH_LONG).show();
							return;
						}
						assigneFlag		=	3;
					}
					intent.putExtra("assignFlag",assigneFlag);
					startActivity(intent);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Scans every entry. It returns true when one has the same division text, standard id and
	 * stream id; for example, stream 1, standard 5, div "A" matches only an entry with all three
	 * equal.
	 */
	private boolean isInList(AlbumAssignDetailBean bean) {
		boolean	inList	=	false;
		for(AlbumAssignDetailBean bean1:strList){
			if(bean.div.equals(bean1.div)&&bean.stdId==bean1.stdId&&bean.streamId==bean1.streamId){
				inList	=	true;
			}
		}
		return inList;
	}


	@Override
	public void onComplete(String complete) {
		// Finishing and starting a fresh instance re-runs onCreate, so the spinners read the newly
		// stored masters; the current selections and strList are lost.
		finish();
		startActivity(new Intent(AlbumAssignDetail.this, AlbumAssignDetail.class));
	}


}
