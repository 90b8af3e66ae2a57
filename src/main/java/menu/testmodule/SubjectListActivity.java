/*
 * Downloads the institute's subject rows and lists each subject id once, by name. Each reply
 * clears and refills the same ArrayList that the adapter and onItemClick use, so a tapped position
 * maps straight to a subject. The chosen subject is passed on only through preferences, not
 * through the intent.
 */
package menu.testmodule;

import Preference.SharedPreference;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.HashSet;

import menu.testmodule.ModelTestModule.ModelSubjectMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test module for staff: the institute's subjects ("subs" of GetStreamStdSemDivDetail). A tapped
 * subject is stored under "SubjectId" and its name under "Subject", which ListActivity and
 * TestAssignedToActivity read, and its tests open in ListActivity.
 */
public class SubjectListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

	ListView listView;
	ArrayList<ModelSubjectMaster> subjects = new ArrayList<ModelSubjectMaster>();
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_toolbar_list);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(Common.getLangString("Subjects"));
		listView = (ListView) findViewById(R.id.listView1);
		listView.setOnItemClickListener(this);
		loadSubjects();
	}

	void loadSubjects() {
		String url = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + Common.getInstituteId(this);
		// The queue is created once and reused if loadSubjects runs again.
		if (requestQueue == null)
			requestQueue = Volley.newRequestQueue(this);
		requestQueue.add(new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONArray array = new JSONObject(response).getJSONArray("subs");
					// Example: rows with ids 7, 9, 7 list 7 and 9, and the later 7 is dropped even
					// if its name differs. The "null" test runs first, so a "null" row does not
					// mark its id, and a later named row with that id still appears.
					HashSet<Integer> seen = new HashSet<Integer>();
					subjects.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						// A subject taught in several standards is listed once; "null" names are skipped.
						if (!o.getString("SubjectName").equalsIgnoreCase("null") && seen.add(o.getInt("SubjectId"))) {
							ModelSubjectMaster m = new ModelSubjectMaster();
							m.SubjectId = o.getInt("SubjectId");
							m.SubjectName = o.getString("SubjectName");
							subjects.add(m);
						}
					}
					// A new adapter is set on each reply because the list has just been cleared
					// and refilled.
					listView.setAdapter(new ArrayAdapter<ModelSubjectMaster>(SubjectListActivity.this,
							android.R.layout.simple_list_item_1, subjects));
				} catch (Exception e) {
					// A reply without "subs" or with a row missing a key ends here and shows the
					// exception's text.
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Nothing goes into the intent; the id and the name are written as two separate entries.
		new SharedPreference(this).setInt("SubjectId", subjects.get(position).SubjectId);
		new SharedPreference(this).setStr("Subject", subjects.get(position).SubjectName);
		startActivity(new Intent(this, ListActivity.class));
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue ends dispatching of requests still waiting when the screen goes.
		if (requestQueue != null)
			requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts like Back and closes this screen.
		if (item.getItemId() == android.R.id.home)
			onBackPressed();
		return super.onOptionsItemSelected(item);
	}
}
