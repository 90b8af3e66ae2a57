/*
 * Hosts one screen chosen by the "MenuName" string extra. Each recognized name either puts a
 * fragment into R.id.Rel or starts another activity. The title is first set from the translated
 * name, then several branches replace it with fixed English text. Every name literal tested is
 * different, so at most one branch runs, except that "Gallery" and "Gallary" share one branch. The
 * subtitle starts as the institute name and is then replaced by the selected student name when
 * that lookup succeeds. BlankActivityStaticOrWeb receives its content through its static bean
 * field, which is set here before that activity starts.
 */
package menu.gridmenu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AppMenuBean;

import com.lanvinix.R;

import common.Common;

import menu.Attaendace1;
import menu.Calender;
import menu.Exam;
import menu.Fees;
import menu.Gallary;
import menu.Leave;
import menu.Morals;
import menu.assignment.Ass_Detail;
import menu.dashboard.admin.PrincipalDashBoard;
import menu.dashboard.admin.student.StudentDashBoad;
import menu.exam_mark_entry.ExamMenu;
import menu.profile.Home1;
import menu.stud_creation.AppliedStudentList;

public class BlankActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		// The launching intent must carry a "MenuName" extra, because it is read here without a
		// null check.
		String str = getIntent().getExtras().getString("MenuName");

		getSupportActionBar()
				.setTitle(Common.getLangString(str));
		getSupportActionBar().setSubtitle(
				Common.getInstitutePrefernce(BlankActivity.this).getString(
						"InstituteName", ""));
		
		if (str.equals("Exam Mark Entry")) {
			ExamMenu exammenu = new ExamMenu();
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.Rel, exammenu).commit();

		}

		if (str.equals("Notice")) {
			setNotice();
		}
		if (str.equals("Verify Student Registration")) {
			setViewAppliedStudent();

		}
		if (str.equals("Fee Dues")) {
			// Only for the institute whose id is 1554, fee dues open as a web page built from the
			// institute, student and year ids. Other institutes get the Fees fragment.
			if (Common.getInstituteId(this) == 1554) {
				if (Common.getStudenMainId(BlankActivity.this) == 0) {
					Toast.makeText(this, "No Student Profile Found",
							Toast.LENGTH_LONG).show();
				} else {
					String weblink = Common.baseUrl
							+ "webpages/feedues.aspx?InstituteId="
							+ Common.getInstituteId(this) + "&StudentMainId="
							+ Common.getStudenMainId(this) + "&YearId="
							+ Common.getYearId(this);
					// The bean has to be assigned before startActivity, because
					// BlankActivityStaticOrWeb reads the static field in its onCreate.
					BlankActivityStaticOrWeb.bean = new AppMenuBean(3666, 5,
							Common.getInstituteId(this), "", "Fee Dues--",
							"Web URL", weblink, "", "", "");
					finish();
					Intent i = new Intent(this, BlankActivityStaticOrWeb.class);
					startActivity(i);
				}
				// The return skips the remaining branches and the subtitle step, whether or not a
				// student profile was found.
				return;
			} else {
				setFees();

			}
		}
		if (str.equals("Calendar")) {
			setCalendar();
			getSupportActionBar().setTitle("Events");
		}
		if (str.equals("Assignment")) {
			if (Common.getInstituteId(BlankActivity.this) == 1457) {
				getSupportActionBar().setTitle("Homework");
			}
			setAssignment();
		}
		if (str.equals("Gallery") || str.equals("Gallary")) {
			setGallery();
		}
		if (str.equals("Attendance Module")) {
			setAttendance();
			getSupportActionBar().setTitle("Attendance");

		}
		if (str.equals("Leave")) {
			setLeave();
		}
		if (str.equals("Exam")) {
			setExam();
			getSupportActionBar().setTitle("Exam");
		}
		if (str.equals("Morals")) {
			setMorals();
			getSupportActionBar().setTitle("Morals");
		}
		if (str.equals("Pricipal Dashboard")
				|| str.equals("Principal Dashboard")) {
			setPricipalDashboard();
			getSupportActionBar().setTitle("Principal Dashboard");
		}

		if (str.equals("Student Dashboard")) {
			setStudentDashboard();
			getSupportActionBar().setTitle("Student Dashboard");
		}
		// Exceptions from the student-name lookup are swallowed, which leaves the institute-name
		// subtitle in place.
		try{
			getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
		}catch (Exception e) {
		}

	}

	private void setStudentDashboard() {
		StudentDashBoad sdb = new StudentDashBoad();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, sdb).commit();
		
	}

	private void setPricipalDashboard() {
		PrincipalDashBoard pdb = new PrincipalDashBoard();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, pdb).commit();
		
	}

	private void setMorals() {
		Morals m = new Morals();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, m).commit();
		
		
	}

	private void setExam() {
		Exam e = new Exam();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, e).commit();
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			// After going back, the call still reaches super.onOptionsItemSelected.
			BlankActivity.this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public void setNotice() {
		Home1 notice = Home1.newInstance();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, notice).commit();

	}

	public void setViewAppliedStudent() {
		AppliedStudentList appliedStudents = new AppliedStudentList();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, appliedStudents).commit();
		
	}

	public void setAssignment() {

		SharedPreferences sharedPreferences = getSharedPreferences(
				"UserExtra", Context.MODE_PRIVATE);
		// An empty value or the text "NULL", compared without regard to case, means no student
		// profile. In that case a toast shows and no activity starts.
		String StudentId = sharedPreferences.getString("StudentIds", "");

		if (StudentId.length() != 0) {
			if (!StudentId.equalsIgnoreCase("NULL")) {
				Intent first = new Intent(BlankActivity.this, Ass_Detail.class);
				startActivity(first);
			} else {
				Toast.makeText(BlankActivity.this,
						"Student Profile Not Available", Toast.LENGTH_LONG)
						.show();
			}
		} else {
			Toast.makeText(BlankActivity.this,
					"Student Profile Not Available", Toast.LENGTH_LONG).show();
		}

	}

	public void setCalendar() {
		Calender calender = new Calender();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, calender).commit();
		
	}

	public void setLeave() {
		Leave l = new Leave();
		getSupportFragmentManager().beginTransaction().replace(R.id.Rel, l)
				.commit();
		
	}

	public void setGallery() {
		Gallary gallery = new Gallary();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.Rel, gallery).commit();
		
	}

	public void setFees() {
		Fees fee = new Fees();
		getSupportFragmentManager().beginTransaction().replace(R.id.Rel, fee)
				.commit();
		
	}

	public void setAttendance() {
		Attaendace1 at = new Attaendace1();
		getSupportFragmentManager().beginTransaction().replace(R.id.Rel, at)
				.commit();
		
	}

	/**
	 * Public, so hosted fragments can retitle the action bar.
	 */
	public void setActionBarTitle(String msg) {
		getSupportActionBar().setTitle(msg);
	}
}
