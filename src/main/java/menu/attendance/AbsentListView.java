package menu.attendance;

import adapter.AbsentAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AbsentBean;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOAbsent;

import java.util.ArrayList;

/**
 * The absent messages received for the student, as the push service stored them (detail and
 * date).
 */
public class AbsentListView extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Absent Message"));

		ArrayList<AbsentBean> list = new ItemDAOAbsent(this).getAlbsentList();
		((ListView) findViewById(R.id.listView1)).setAdapter(new AbsentAdapter(this, list));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
