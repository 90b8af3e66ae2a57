/*
 * Lists the events that ModuleEvent holds and keeps that list in step with the server. At start
 * the list is filled from moduleEvent.getEvents(), and loadEvents() runs only when that list is
 * empty and the device is online; the refresh item runs it on demand. onComplete then refills the
 * same list. The floating button opens EventAssignDetail, and tapping a row opens
 * UpdateEventActivity for that event.
 */
package menu.createevent;

import adapter.EventAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class EventActivity extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener
{
	List<GsonEventMaster> eventList;	
	EventAdapter eventAdapter;
	ListView listView;
	ModuleEvent moduleEvent; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		getSupportActionBar().setTitle(Common.getLangString("Events List") );
		
		getSupportActionBar().setHomeButtonEnabled(true);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);	
		
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View view)
			{
				startActivity(new Intent(EventActivity.this, EventAssignDetail.class));
			}
		});	
		
		moduleEvent = new ModuleEvent(this);		
		eventList = new ArrayList<GsonEventMaster>();
		
		listView = (ListView) findViewById(R.id.list);

		listView.setOnItemClickListener(this);

		// Events already held are shown first, so the network is used only when there are none.
		eventList.addAll(moduleEvent.getEvents());
		
		// The adapter keeps this list object, so later updates must change its contents rather
		// than replace it.
		eventAdapter = new EventAdapter(this, android.R.layout.simple_list_item_1, eventList);
		listView.setAdapter(eventAdapter);
		
		ConnectionDetector connDetector = new ConnectionDetector(this);
		
		// A failure to start the load is only printed, and the screen stays empty with no message.
		if(connDetector.isConnectingToInternet() && eventList.size() == 0)
		{
			try
			{
				moduleEvent.loadEvents();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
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
		else if(item.getItemId() == R.id.action_refresh)
		{
			ConnectionDetector connDetector = new ConnectionDetector(this);
			
			// Refresh loads even when events are already shown; when offline it only shows a
			// message.
			if(connDetector.isConnectingToInternet())
			{
				try
				{
					moduleEvent.loadEvents();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
			}
		}
		
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onComplete(String ServerResponseStr, int pageIndex, int responseCode)
	{		
		
		// Only a 200 reply for request type 2 reloads; any other result leaves the list as it is.
		if(pageIndex == 2 && responseCode == 200)
		{
			// Clearing and re-adding in place keeps the adapter's reference valid, so
			// notifyDataSetChanged redraws the new rows.
			eventList.clear();
			eventList.addAll(moduleEvent.getEvents());
			
			eventAdapter.notifyDataSetChanged();
		}			
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id)

	{
		// index matches eventList because the adapter was built on that list. The row's calendar
		// id goes to UpdateEventActivity as "Id".
		GsonEventMaster gsonEventMaster = eventList.get(index);
		startActivity(new Intent(this,UpdateEventActivity.class).putExtra("Id", gsonEventMaster.getCalendarId()));
		
	}

}
