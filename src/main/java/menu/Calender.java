/*
 * Shows calendar events in a list that can be switched between month, week and day views. The
 * fragment creates a ModuleCalendar with itself as the DownloadTask callback and starts a load
 * when checkFill reports false. When parsing finishes, onComplete("parse") asks the hosting
 * activity to show the calendar. The Month/Week/Day spinner, and in month view a second spinner of
 * month names, choose which ModuleCalendar record list feeds the ListView. Swipe-to-refresh
 * reloads the data only when a connection is reported.
 */
package menu;

import adapter.CalenderAdapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.CalendarMaster;

import bussinesslogic.ModuleCalendar;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import java.util.ArrayList;

import menu.calender.CalenderDetail;
import menu.gridmenu.BlankActivity;

import netrequest.ConnectionDetector;

public class Calender extends Fragment implements AdapterView.OnItemClickListener, DownloadTask, ActionBar.OnNavigationListener, AdapterView.OnItemSelectedListener, SwipeRefreshLayout.OnRefreshListener
{
	ListView lv;
	TextView t2;
	AppCompatActivity act;
	Spinner spmain,spsub;
	/**
	 * Holds the records currently bound to the ListView. Every view switch reassigns it together
	 * with the adapter, so onItemClick indexes the same list the user sees.
	 */
	ArrayList<CalendarMaster> calList;
	ModuleCalendar objModuleCalendar;
	ProgressDialog pd;
	/**
	 * Set to 1 before any load. onComplete notifies the host activity only while it equals 1.
	 */
	int ack=0;
    SwipeRefreshLayout swipeLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
        View v = inflater.inflate(R.layout.calender1,container, false);
		// The fragment passes itself as the callback, so the module reports back through
		// onComplete.
		objModuleCalendar=new ModuleCalendar(getActivity(),this);
		pd=new ProgressDialog(getActivity());

        swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeRefreshLayout_listView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        ack=1;
        // A load starts here only when checkFill returns false. When it returns true, no load is
        // started and the module's existing records are used.
        if(!objModuleCalendar.checkFill())
        {
        	pd.setMessage("Loading...");
        	ack=1;
            objModuleCalendar.loadCalender(swipeLayout);
        }
		// The spinners are set up after the load call, so the list can be built while loading is
		// still in progress.
		initializeUI(v);

		return v;
	}
	
	private void initializeUI(View v)
	{
		lv=(ListView)v.findViewById(R.id.listView1);
		String[] arr={"Month","Week","Day"};
		ArrayAdapter<String> list=new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_dropdown_item,arr);
		// The title calls need a SpecialActivity host. A cast or call failure with any other host
		// is swallowed, so the view is still built.
		try
		{
			((SpecialActivity)getActivity()).setTitle("Events");
			((SpecialActivity)getActivity()).setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName",""));
		}
		catch(Exception o)
		{

		}

		spmain=(Spinner)v.findViewById(R.id.spleavetype);
		spsub=(Spinner)v.findViewById(R.id.spinner2);
		t2=(TextView)v.findViewById(R.id.textView2);
		spmain.setAdapter(list);
		spmain.setSelection(0);
		spmain.setOnItemSelectedListener(this);

	}

	
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Header rows do not open anything. The chosen record is handed to CalenderDetail through
		// its static field before the activity starts, and the detail screen reads it from there.
		if(!calList.get(position).isHeader())
		{
			CalenderDetail.calList=calList.get(position);
			Intent i=new Intent(getActivity(), CalenderDetail.class);
			getActivity().startActivity(i);
		}
	}

	public void onComplete(String methodName)
	{
		if(methodName.equals("parse"))
		{
			if(ack==1)
			{
				// Tries SpecialActivity first. If that cast or call throws, it falls back to
				// BlankActivity, and if that also throws, nothing is done.
				try
				{
					((SpecialActivity)getActivity()).setTocalendar();
				}
				catch (Exception e) 
				{
					
					try
					{
						((BlankActivity)getActivity()).setCalendar();
					}
					catch (Exception e2) 
					{
						
					}
					
				}
				
			}
			
		
			// The dialog is dismissed for every "parse" completion, whether or not the host was
			// notified.
			pd.dismiss();
		}
	}



	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) 
	{
		
		// Position 0 is month and 1 is week; any other position takes the day branch.
		if(itemPosition==0)
		{
			act.getSupportActionBar().setSubtitle(objModuleCalendar.getCurrentMonth());
			CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getMonthRecord(), this);
			lv.setAdapter(adp);
			
		}
		else if(itemPosition==1)
		{
			act.getSupportActionBar().setSubtitle("This week");
			CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getWeekRecord(), this);
			lv.setAdapter(adp);
		}
		else
		{
			act.getSupportActionBar().setSubtitle(objModuleCalendar.getCurrentDay());
			CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getDayRecord(), this);
			lv.setAdapter(adp);
		}

		// Returning false reports the navigation event as not handled.
		return false;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) 
	{
		// Position 0 is Month, which shows the label and month spinner. Week and Day hide them and
		// bind their records directly.
		if(position==0)
		{
			t2.setVisibility(view.VISIBLE);
			spsub.setVisibility(view.VISIBLE);
			// Preselects the current month in the sub spinner, and the listener set below builds
			// the list for whichever month is selected.
			int index=objModuleCalendar.getMonthCurrentMonthIndex();
			ArrayAdapter<String>list=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, objModuleCalendar.getMonthList());
			spsub.setAdapter(list);
			spsub.setSelection(index);
			spsub.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
			{

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) 
				{
					// Spinner positions start at zero while getMonthList takes a month number, so
					// position + 1 is passed. For example, position 2 loads month 3 of the current
					// year.
					int year=DateAndOther.currentYear();
					CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getMonthList(position+1,year), Calender.this);
					lv.setAdapter(adp);
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
					
				}
			});
			
		}
		else if(position==1)
		{
			// Week and day views have no month choice, so the label and sub spinner are removed
			// from the layout.
			t2.setVisibility(view.GONE);
			spsub.setVisibility(view.GONE);
			CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getWeekRecord(), this);
			lv.setAdapter(adp);

		}
		else
		{
			t2.setVisibility(view.GONE);
			spsub.setVisibility(view.GONE);
			CalenderAdapter adp=new CalenderAdapter(getActivity(), 1, calList=objModuleCalendar.getDayRecord(), this);
			lv.setAdapter(adp);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onRefresh() {

        // The loader is given swipeLayout so it can work with the refresh indicator during the
        // reload.
        if(new ConnectionDetector(getActivity()).isConnectingToInternet())
        {
            objModuleCalendar.loadCalender(swipeLayout);
        }
        else
        {

            // Without a connection, the indicator is switched off through post, which queues the
            // change on the layout's UI thread after this callback, and a toast explains why.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(false);
                }
            });

            Toast.makeText(getActivity(),"Internet Connection Not Available",Toast.LENGTH_LONG).show();

        }
	}


}
