package menu.stud_creation;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

/**
 * Shows the applied student tapped in AppliedStudentList in a ViewAppliedStudentDetails fragment,
 * where the student can be activated or deactivated.
 */
public class ActivityViewApplied extends AppCompatActivity {

	/**
	 * Set by AppliedStudentList before this activity starts.
	 */
	public static StudentAppliedModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle(Common.getLangString("Verify Student Registration"));
		getSupportActionBar().setSubtitle(model.StudentName);

		ViewAppliedStudentDetails details = new ViewAppliedStudentDetails();
		details.setModel(model);
		getSupportFragmentManager().beginTransaction().replace(R.id.Rel, details).commit();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
