/*
 * Lists the user's albums from local storage through ModuleAlbum and lets the user open, delete or
 * add one; when nothing is stored, it starts a sync from the server. A tap opens
 * AlbumCreateActivity for that album. A long press asks before calling deleteAlbum. The floating
 * button starts AlbumAssignDetail to set up a new album. Sync and delete calls do not change the
 * screen themselves: onComplete refills the shared albumsList from storage and sets a fresh
 * adapter once a matching service code reports "Success".
 */
package menu.createalbum;

import adapter.AlbumMasterListAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

import bean.AlbumMasterBean;

import bussinesslogic.ModuleAlbum;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.List;

import org.json.JSONException;

import zentato.DownloadUtility;

public class AlbumActivity extends AppCompatActivity  implements AdapterView.OnItemClickListener,
		DownloadUtility {

	ListView listview;
	/**
	 * The same list object is given to the adapter and read by row position in the click handlers,
	 * so its order must match the rows shown.
	 */
	List<AlbumMasterBean> albumsList;
	AlbumMasterListAdapter adapter;
	ModuleAlbum moduleAlbum;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(Common.getLangString("Album List"));

		getSupportActionBar().setTitle(Common.getLangString("Album List"));
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);


		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				startActivity(new Intent(AlbumActivity.this,AlbumAssignDetail.class));
			}
		});
		listview = (ListView) findViewById(R.id.albumList);
		moduleAlbum	=	new ModuleAlbum(this);
		albumsList = moduleAlbum.getAlbumListOfUser();

		// With no locally stored albums, a full sync is started; the list stays empty until a sync
		// result reaches onComplete, and a JSONException is only printed.
		if(albumsList.size()==0){
			try {
				moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		adapter	=	new AlbumMasterListAdapter(this,android.R.layout.simple_list_item_1,albumsList);

		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {

				// The row is looked up when it is long-pressed, so a reload of the list while the
				// dialog is open does not change which album is deleted.
				final AlbumMasterBean bean	=	albumsList.get(position);
				AlertDialog.Builder	builder	=new AlertDialog.Builder(AlbumActivity.this);
				builder.setTitle(Common.getLangString(AlbumActivity.this.getString(R.string.app_name)));
				builder.setMessage(Common.getLangString("Do you want to delete ?"));
				builder.setPositiveButton(Common.getLangString("Delete"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						// The deletion runs in the module; the row stays on screen until
						// onComplete receives the delete result and reloads the list.
						moduleAlbum.deleteAlbum(bean.albumId);
					}
				});
				builder.setNegativeButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

					}
				});
				builder.show();
				return true;
			}
		});
		Common.checkPermission(this);
	}
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  // Inflate the menu; this adds items to the action bar if it is present.
		  getMenuInflater().inflate(R.menu.menurefresh, menu);
			return super.onCreateOptionsMenu(menu);
		}
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		  if(item.getItemId() == android.R.id.home){
			  // There is no return here, so the home item also goes on to the superclass call at
			  // the end.
			  onBackPressed();
		  }


			if (item.getItemId() == R.id.action_refresh) {
				try {
					// Refresh runs the same full sync as the empty first load, with the same
					// reload through onComplete.
					moduleAlbum.syncAllAlbumWithDetailsAndAssignDetails();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		  return super.onOptionsItemSelected(item);
		  
	  }
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// Position i indexes albumsList directly, which holds because the adapter was built on
		// that same list; "isEditTextActive" false and "action" 2 are passed on as given.
		AlbumMasterBean bean	=	albumsList.get(i);
		Intent intent	=	new Intent(this,AlbumCreateActivity.class);
		intent.putExtra("albumId",bean.albumId);
		intent.putExtra("isEditTextActive",false);
		intent.putExtra("action",2);
		startActivity(intent);
	}

	@Override
	public void onComplete(String str, int serviceCode, int id) {
		// 4, 7, 8: album sync responses; 6: album delete response
		if(((serviceCode==4)||(serviceCode==7)||
				(serviceCode==8))&&(str.equals("Success")))
		{
			// The list is cleared and refilled rather than replaced, so albumsList stays the
			// object the tap and long-press handlers read by position.
			albumsList.clear();
			albumsList.addAll(moduleAlbum.getAlbumListOfUser());
			adapter	=	new AlbumMasterListAdapter(this,android.R.layout.simple_list_item_1,albumsList);

			listview.setAdapter(adapter);
		}
		else
		if((serviceCode==6)&&(str.equals("Success")))
		{
			// A successful delete gets a toast, then the same reload from storage as a sync.
			Toast.makeText(this, Common.getLangString("Album Deleted"), Toast.LENGTH_LONG).show();
			albumsList.clear();
			albumsList.addAll(moduleAlbum.getAlbumListOfUser());
			adapter	=	new AlbumMasterListAdapter(this,android.R.layout.simple_list_item_1,albumsList);

			listview.setAdapter(adapter);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
