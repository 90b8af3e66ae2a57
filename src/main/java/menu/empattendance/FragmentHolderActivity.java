package menu.empattendance;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

/**
 * Shows one employee attendance screen on its own, chosen by fragmentName, which the caller sets
 * before starting this activity: "My Attendance Log" (the user's own log), "Attendance Log" (every
 * employee's) or "Highest Attendance".
 */
public class FragmentHolderActivity extends AppCompatActivity {

	public static String fragmentName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString(fragmentName));

		Fragment fragment;
		if (fragmentName.equals("Highest Attendance")) {
			fragment = new HighestAtteFragment();
		} else {
			FragAttendanceLog log = new FragAttendanceLog();
			// Must be set before the fragment's view is created.
			log.setToMyLog(fragmentName.equals("My Attendance Log"));
			fragment = log;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.Rel, fragment).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
