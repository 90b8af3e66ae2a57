/*
 * Fetches the institute's subject rows and lists those matching the stream and standard in the
 * student's profile. Tapping a subject or the summary button puts a fragment on the back stack and
 * hides the subject panel. When the back stack empties, onBackStackChanged shows the panel again
 * and restores this screen's toolbar. The panel's visibility and the toolbar therefore follow the
 * back-stack count.
 */
package menu.testmodule;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import bussinesslogic.ModuleStudentProfile;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.testmodule.ModelTestModule.ModelSubjectMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test module for a student: the subjects of the student's stream and standard, and the testwise
 * summary. A subject opens its tests (TestDashBoardModuleFragment, "SubjectId" argument) in
 * frameLayoutReplaceContent, where the test screens replace one another.
 */
public class StudentTestDashBoard extends AppCompatActivity implements AdapterView.OnItemClickListener,
		FragmentManager.OnBackStackChangedListener {

	Toolbar toolbar;
	ListView listView;
	View linSubjects;
	ArrayList<ModelSubjectMaster> subjects = new ArrayList<ModelSubjectMaster>();
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_test_dash_board);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// The fragment manager restores its back stack on recreation, so a test screen may already
		// be on top; the subject toolbar is set only when none is.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0)
			showSubjectBar();
		linSubjects = findViewById(R.id.linSubjects);
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			linSubjects.setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		findViewById(R.id.btnSummary).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				show(new TestwiseSummeryDeatilsFragment());
			}
		});
		getSupportFragmentManager().addOnBackStackChangedListener(this);
		loadSubjects();
	}

	void loadSubjects() {
		SharedPreferences profile = new ModuleStudentProfile(this).getUserProfilePreference();
		final String stream = profile.getString("StreamName", "");
		final String standard = profile.getString("StandardName", "");
		String url = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + Common.getInstituteId(this);
		requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray array = new JSONObject(response).getJSONArray("subs");
					subjects.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						// Example: for stream "Science" and standard "XI", a row "science"/"xi" is
						// kept, since case is ignored. A row named "null" is dropped, and repeated
						// subject ids are not merged here.
						if (o.getString("StreamName").equalsIgnoreCase(stream)
								&& o.getString("StandardName").equalsIgnoreCase(standard)
								&& !o.getString("SubjectName").equalsIgnoreCase("null")) {
							ModelSubjectMaster m = new ModelSubjectMaster();
							m.SubjectId = o.getInt("SubjectId");
							m.SubjectName = o.getString("SubjectName");
							subjects.add(m);
						}
					}
					// ArrayAdapter shows each model through its toString and holds this same list,
					// which onItemClick indexes by position.
					listView.setAdapter(new ArrayAdapter<ModelSubjectMaster>(StudentTestDashBoard.this,
							android.R.layout.simple_list_item_1, subjects));
				} catch (Exception e) {
					// Any JSON failure, such as a missing key, is shown with the exception's text.
					Toast.makeText(getApplicationContext(), "Not Successfull:-" + e, Toast.LENGTH_SHORT).show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "internet connectivity issue,please try again", Toast.LENGTH_SHORT).show();
			}
		}));
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue ends dispatching of requests still waiting when the screen goes.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Fragment tests = new TestDashBoardModuleFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("SubjectId", subjects.get(position).SubjectId);
		tests.setArguments(bundle);
		show(tests);
	}

	/**
	 * The test screens bring their own toolbar, so the subject list is hidden while one is shown.
	 */
	void show(Fragment fragment) {
		linSubjects.setVisibility(View.GONE);
		// addToBackStack makes Back pop the fragment instead of closing the activity, and each pop
		// fires onBackStackChanged.
		getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutReplaceContent, fragment)
				.addToBackStack(null).commit();
	}

	@Override
	public void onBackStackChanged() {
		// Only the pop that empties the stack restores the panel, so moving between test screens
		// leaves it hidden.
		if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
			linSubjects.setVisibility(View.VISIBLE);
			showSubjectBar();
		}
	}

	void showSubjectBar() {
		// The action bar is set again because a test screen may have installed its own toolbar.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Test Module"));
		getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Back pops the top test screen when one is shown, and otherwise closes the activity.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
