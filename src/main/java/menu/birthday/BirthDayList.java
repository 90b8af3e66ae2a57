/*
 * Shows a list of student and employee birthdays. onCreate sets up the toolbar, then creates a
 * ModuleBithDay bound to this activity and starts its load. The module reports back through this
 * activity's onComplete, and the list is bound from the module's bList.
 */
package menu.birthday;

import adapter.BirthDayAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class BirthDayList  extends AppCompatActivity implements DownloadUtility{
	ListView listview;
	ModuleBithDay moduleBithDay;
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_birth_day_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Bithdays"));
		getSupportActionBar().setTitle("Birthdays");
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		listview = (ListView) findViewById(R.id.listview);
		moduleBithDay = new ModuleBithDay(this);
		moduleBithDay.loadBirthDay();



	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home){
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onComplete(String result, int pageCode, int status) {
		// The module passes an empty result string, so the adapter is built from
		// moduleBithDay.bList, which its parser has already filled. Only page code 1 with HTTP
		// status 200 binds the list; any other callback leaves the ListView without an adapter.
		if(pageCode == 1 && status == 200) {
			Common.alert(this,moduleBithDay.bList.size()+"_  "+pageCode+"_"+status);
			BirthDayAdapter adapter = new BirthDayAdapter(this, moduleBithDay.bList);
			listview.setAdapter(adapter);
		}
	}
}
