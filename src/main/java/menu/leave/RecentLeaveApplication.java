package menu.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

/**
 * Lists the recent leave applications that MOduleLeave.LoadRecentData cached under "LeaveRecent".
 * A tapped one opens in LeaveRecentDetails, where it can be cancelled.
 */
public class RecentLeaveApplication extends AppCompatActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	RecentAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Recent Applications"));

		listView = (ListView) findViewById(R.id.listView1);
		adapter = new RecentAdapter(this, new MOduleLeave(this).getRececntLeave());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A cancel in LeaveRecentDetails changes the bean's status, so the rows are redrawn.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// LeaveRecentDetails reads the application from its static field.
		LeaveRecentDetails.bean = adapter.list.get(position);
		startActivity(new Intent(this, LeaveRecentDetails.class));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
