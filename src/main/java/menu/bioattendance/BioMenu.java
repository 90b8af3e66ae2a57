package menu.bioattendance;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.attendance.School_DialougeCreate;

/**
 * Biometric attendance menu. Students and parents get only the selected student's punch log;
 * staff also get the day summary, the manual marking of a student and the absentee calculation.
 * A row opens its screen by its name.
 */
public class BioMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

	ArrayList<MenuBean> list = new ArrayList<MenuBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Biometric Attendance"));

		String role = Common.getUserRole(this);
		if (!role.contains("Student") && !role.contains("Parent")) {
			list.add(new MenuBean(R.drawable.icon_fees, "Attendance Day Summary"));
			list.add(new MenuBean(R.drawable.icon_fees, "Mark Attendance"));
			list.add(new MenuBean(R.drawable.icon_fees, "Calculate Absenty"));
		}
		list.add(new MenuBean(R.drawable.icon_fees, "Punch Log"));
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new MenuAdapter(this, 1, list));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String name = list.get(position).MenuName;
		if (name.equals("Attendance Day Summary")) {
			startActivity(new Intent(this, AttendanceDaySummary.class));
		} else if (name.equals("Mark Attendance")) {
			// The class selection leads to a single student, who is marked present by hand.
			startActivity(new Intent(this, School_DialougeCreate.class).putExtra("MarkAttendance", true));
		} else if (name.equals("Calculate Absenty")) {
			startActivity(new Intent(this, CalculateAbsenty.class));
		} else {
			startActivity(new Intent(this, PunchLogDetails.class));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
