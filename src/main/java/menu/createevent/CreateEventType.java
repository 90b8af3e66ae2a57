/*
 * Screen for creating, renaming or deleting one event type, with the "Mode" extra choosing the
 * mode: 0 creates an empty entry, and 1 edits the entry whose name ("Nm") and id ("Id") come in
 * the intent. The save button and the delete menu item check connectivity first, then pass the
 * field text and id to ModuleEventCategory. Replies come back through onComplete, which on a
 * "Success" reply shows a dialog and then goes to EventCategoryList.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so onComplete can take request results; ModuleEventCategory is built
 * with this activity in onCreate.
 */
public class CreateEventType extends AppCompatActivity implements View.OnClickListener, DownloadUtility
{

	/**
	 * Created at the end of onCreate, before any click or menu handler can run.
	 */
	ModuleEventCategory moduleEventCategory;
	EditText ed;
	Button btnSave;
	private int Mode;
	private int EventTypeId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_event_type);
		ed = findViewById(R.id.ed);
		btnSave = findViewById(R.id.btnSave);
		btnSave.setOnClickListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		getSupportActionBar().setHomeButtonEnabled(true);

		getSupportActionBar().setTitle(Common.getLangString("Event Type") );

		btnSave.setText(Common.getLangString(btnSave.getText().toString() ) );


		// getExtras() returns null when the intent carries no extras, so the caller must always
		// put at least "Mode". A missing "Mode" key reads as 0, which is create mode.
		Mode = this.getIntent().getExtras().getInt("Mode");

		// Only edit mode prefills the field. That name is also the text sent on update or delete
		// unless the user changes it.
		if(Mode == 1)
		{
			String categoryName = this.getIntent().getExtras().getString("Nm");
			ed.setText(categoryName);
		}

		moduleEventCategory = new ModuleEventCategory(this);	

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		if(Mode != 0)
		{
			getMenuInflater().inflate(R.menu.menudeletecategory, menu);
		}
		return super.onCreateOptionsMenu(menu);

	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) 
		{		        
		  this.onBackPressed(); 		      
		}
		
		if (item.getItemId() == R.id.actionDelete)
		{

			// Connectivity is checked before the confirmation dialog, so the dialog only opens
			// when a request can be tried.
			ConnectionDetector connectionDetector = new ConnectionDetector(this);
			if(!connectionDetector.isConnectingToInternet())
			{
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(Common.getLangString("Delete Event type") );
				builder.setMessage("\n" + Common.getLangString("Do you want to delete  Event type ?") + "\n");
				builder.setPositiveButton(Common.getLangString("Yes") , new DialogInterface.OnClickListener()
				{	
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// The id is read as a long and narrowed to int, so the starting intent
						// must store "Id" as a long. The current field text is sent with it.
						Bundle bundle = getIntent().getExtras();
						long eventTypeId = bundle.getLong("Id");
						moduleEventCategory.deleteEventCategory( ed.getText().toString() ,(int)eventTypeId);

					}
				});
				// A null listener just closes the dialog and leaves the type untouched.
				builder.setNegativeButton(Common.getLangString("No"), null);
				builder.show();


			}

		}
		
		return super.onOptionsItemSelected(item);
	}
	


	@Override
	public void onClick(View v)
	{
		ConnectionDetector connectionDetector = new ConnectionDetector(this);
		if(!connectionDetector.isConnectingToInternet())
		{
			Toast.makeText(this, Common.getLangString("Please check internet connection") , Toast.LENGTH_SHORT).show();
		}
		else if(ed.getText().toString().trim().equalsIgnoreCase(""))
		{
			Toast.makeText(this, Common.getLangString("Please Enter NoticeCategory") , Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Mode values other than 0 or 1 pass validation but send nothing.
			if(Mode == 0){moduleEventCategory.saveEventCategory(ed.getText().toString());}
			else if(Mode == 1)
			{
				Bundle bundle = getIntent().getExtras();
				long eventTypeId = bundle.getLong("Id");

				moduleEventCategory.updateEventCategory(ed.getText().toString(), (int)eventTypeId);
			}
		}
	}

	@Override
	public void onComplete(String ServerResponseStr, int pageIndex, int responseCode) 
	{		
	 // Request types: 2 = save, 3 = update, 4 = delete
	 if((pageIndex == 2 || pageIndex == 3 || pageIndex == 4 ) && responseCode == 200)
	   {		   
		   if(pageIndex == 2 && ServerResponseStr.equalsIgnoreCase("Success"))
		   {
			   // The OK button and cancelling the dialog (back key or tapping outside) both open
			   // EventCategoryList. If that list is already in the task, FLAG_ACTIVITY_CLEAR_TOP
			   // closes the activities above it, this one included.
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   builder.setTitle(Common.getLangString("Event Type" ) );
			   builder.setMessage(Common.getLangString("Event Type Saved") );
			   builder.setPositiveButton(Common.getLangString("Ok") , new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					
					@Override
					public void onCancel(DialogInterface dialog)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));						
					}
				});	
				
				builder.show();
		   }
		   
		   
		   // Same dialog and navigation as the save case, with the update message.
		   if(pageIndex == 3 && ServerResponseStr.equalsIgnoreCase("Success"))
		   {
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   builder.setTitle(Common.getLangString("Event Type") );
			   builder.setMessage(Common.getLangString("Event Type Updated") );
			   builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					
					@Override
					public void onCancel(DialogInterface dialog)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));						
					}
				});	
				
				builder.show();
		   }
		   
		   // Same flow again for a confirmed delete.
		   if(pageIndex == 4 && ServerResponseStr.equalsIgnoreCase("Success"))
		   {
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   builder.setTitle(Common.getLangString("Event Type") );
			   builder.setMessage(Common.getLangString("Event Type Deleted") );
			   builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() 
				{					
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
					}
				});

				builder.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
					
					@Override
					public void onCancel(DialogInterface dialog)
					{
						startActivity(new Intent(CreateEventType.this, EventCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));						
					}
				});	
				
				builder.show();
		   }
		   
	   }
	 	   
	}

}
