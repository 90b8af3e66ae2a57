/*
 * Lets the user pick students to notify. onCreate reads stream, standard, division and sort choice
 * from the launching intent, binds the shared list to the adapter and starts
 * LoadStudentDetailTask, which downloads the student list; parseStudentList then fills that list
 * with every student marked checked. The header checkbox marks or unmarks all rows at once.
 * onClick joins the StudentMainId of checked rows into a comma-separated string and either returns
 * it as the activity result or opens CreateMessage with it.
 */
package menu.sendmassage;

import adapter.NoticeCheckboxAdapter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AttendaceStudentBean;

import talnotra.GsonAttendaceStudentBeanList;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateselectstudentActivity extends AppCompatActivity implements
		View.OnClickListener {

	CheckBox checkbox;
	NoticeCheckboxAdapter adapter;
	ListView listView;
	/**
	 * Shared by the adapter, parseStudentList, the header checkbox listener and onClick; a bean's
	 * Attendance field is the selection flag, where onClick treats 1 as selected.
	 */
	public ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();
	int StreamId, StandardId;
	TextView txtSelAll;
	String Div;
	private int Flag;
	String sortBy;
	Button button5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createselectstudent);

		checkbox = (CheckBox) findViewById(R.id.checkbox);
		listView = (ListView) findViewById(R.id.listView);
		txtSelAll = (TextView) findViewById(R.id.txtSelAll);

		Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(Common.getLangString("Select Student"));

		getSupportActionBar().setSubtitle(
				Common.getLangString("Select student to send Notification"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		button5 = (Button) findViewById(R.id.button5);
		try {

			// If the intent carries no extras the exception is swallowed, so the ids stay 0 and
			// Div and sortBy stay null.
			StreamId = getIntent().getExtras().getInt("StreamId");
			StandardId = getIntent().getExtras().getInt("StandardId");
			Div = getIntent().getExtras().getString("Div");
			Flag = getIntent().getExtras().getInt("Flag");
			sortBy = getIntent().getExtras().getString(
					"sortBy");
		} catch (Exception e) {
		}

		// The "Select" placeholder means no division was chosen, so an empty division name is sent
		// instead.
		if (Div != null && Div.equalsIgnoreCase("Select")) {
			Div = "";
		}

		adapter = new NoticeCheckboxAdapter(CreateselectstudentActivity.this,
				list);
		listView.setAdapter(adapter);

		// Starts checked to match parseStudentList, which sets Attendance to 1 on every student.
		// It is set before the listener is attached, so this call does not touch the list.
		checkbox.setChecked(true);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Rewrites the flag of every row, so any per-row choices made earlier are
				// overwritten in both directions.
				if (isChecked) {
					for (int color = 0; color < list.size(); color++) {
						list.get(color).Attendance = 1;
					}

				} else {
					for (int color = 0; color < list.size(); color++) {
						list.get(color).Attendance = 0;
					}
				}
				adapter.notifyDataSetChanged();
			}
		});

		new LoadStudentDetailTask().execute();
		button5.setOnClickListener(this);

		txtSelAll.setText(Common.getLangString(txtSelAll.getText().toString()));
		button5.setText(Common.getLangString(button5.getText().toString()));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	public void parseStudentList(String qr) {
		try {
			// Cleared first so a repeated load does not duplicate students. If a required key is
			// missing or the JSON is malformed, parsing stops at that row; earlier rows stay and
			// the adapter is still notified below.
			list.clear();
			JSONArray jarr = new JSONArray(qr);

			if (jarr.length() == 0)
				Toast.makeText(CreateselectstudentActivity.this,
						"Student Record Not Found", Toast.LENGTH_LONG).show();
			for (int i = 0; i < jarr.length(); i++) {
				JSONObject jobj = jarr.getJSONObject(i);
				long StudentId = jobj.getLong("StudentId");
				String JointRollNo = jobj.getString("JointRollNo");
				long StudentMainId = jobj.getLong("StudentMainId");
				int StreamId = jobj.getInt("StreamId");
				int StandardId = jobj.getInt("StandardId");
				int AcademicYearId = jobj.getInt("AcademicYearId");
				// SemesterId is optional and defaults to 0 when absent.
				int SemesterId = 0;
				try {
					SemesterId = jobj.getInt("SemesterId");
				} catch (Exception ex) {
				}

				AttendaceStudentBean bean = new AttendaceStudentBean(
						StudentId,
						JointRollNo,
						StudentMainId,
						StreamId,
						StandardId,
						AcademicYearId,
						SemesterId,
						jobj.getString("StudentName"),
						jobj.getString("DivisionName"),
						jobj.getString("onDuety"),
						jobj.getString("BatchName"),
						jobj.getString("Term"),
						jobj.getString("GeneralRegNo"),
						jobj.getString("Gender"));
				
				// StandardName and StreamName are optional. If StandardName is missing, StreamName
				// is not read either.
				try {
					bean.StandardName = jobj.getString("StandardName");
					bean.StreamName = jobj.getString("StreamName");
				} catch (Exception ex) {
				}

				bean.Attendance = 1;

				list.add(bean);
			}
		} catch (Exception ex) {
		}
		adapter.notifyDataSetChanged();
	}

	class LoadStudentDetailTask extends AsyncTask<Void, Void, String> {

		/**
		 * Cancelling this dialog cancels the task. AsyncTask then skips onPostExecute, so the list
		 * is left as it was.
		 */
		ProgressDialog pd = new ProgressDialog(CreateselectstudentActivity.this);

		@Override
		protected void onPreExecute() {
			pd.setMessage("Loading...");
			pd.show();
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface arg0) {
					LoadStudentDetailTask.this.cancel(true);
				}
			});

			// Runs on the UI thread and only builds the relative request URL; doInBackground does
			// the network call.
			connectionString = Common.getConString(CreateselectstudentActivity.this);
			
			if (Div == null)
				Div = "";
			String ByName, ByRollNo, ByRegistrationNo;
			ByName = ByRollNo = ByRegistrationNo = "false";
			// Each sort name maps to exactly one flag. For example, sortBy "rollno" gives
			// ByName=false, ByRollNo=true, ByRegistrationNo=false, and a null sortBy leaves all
			// three false.
			if (sortBy != null) {
				ByName = sortBy.equalsIgnoreCase("name") ? "true" : "false";
				ByRollNo = sortBy.equalsIgnoreCase("rollno") ? "true"
						: "false";
				ByRegistrationNo = sortBy.equalsIgnoreCase("registrationno") ? "true"
						: "false";
			}
			try {
				// Overwrites the Div field itself with the encoded form, for example "A B" becomes
				// "A+B", and onClick later passes this encoded value to CreateMessage.
				Div = URLEncoder.encode(Div, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			Url1 = "GetStudentListForStreamStdDiv_Sort?InstituteId="
					+ Common.getInstituteId(CreateselectstudentActivity.this) +
					"&AcademicYearId="
					+ Common.getYearId(CreateselectstudentActivity.this) +
					"&SubjectId=0&STREAMID="
					+ StreamId
					+ "&STANDARDID="
					+ StandardId
					+ "&SEMESTERID=0&StudentId=0&StudentMainId=0&DivisionName="
					+ Div
					+ "&BatchName=&IsActive=True&TERM=&connectionString="
					+ connectionString + "&sortBy=" + sortBy + "&ByName="
					+ ByName + "&ByRollNo=" + ByRollNo + "&ByRegistrationNo="
					+ ByRegistrationNo;
			super.onPreExecute();
		}

		private String Url1;
		private String connectionString;

		@Override
		protected String doInBackground(Void... params) {
			String csv = null;
			try {
				Common.setURL(CreateselectstudentActivity.this);
				// Url1 is only the path and query; Common.setURL is called first so Common.url
				// holds the server base.
				String url = Common.url + Url1;
				Log.d("RRR 1", url);

				GetServerData gsd = new GetServerData();
				csv = gsd.downloadUrl(url);

			} catch (IOException e) {
				e.printStackTrace();
			}
			// Null after an IOException, which onPostExecute treats as "nothing to parse".
			return csv;
		}

		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if (result != null) {
				parseStudentList(result);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Serialises the whole list, unchecked students included, for CreateMessage.
		Gson gson = new Gson();
		GsonAttendaceStudentBeanList obj = new GsonAttendaceStudentBeanList();
		obj.list = list;
		String jsonString = gson.toJson(obj,
				GsonAttendaceStudentBeanList.class);

		// A single student is always sent; otherwise only the checked ones
		String selectStudents = "";
		if (list.size() == 1) {
			selectStudents = selectStudents + list.get(0).StudentMainId;
		} else {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).Attendance == 1) {
					// The empty check puts no comma before the first id even when row 0 is
					// unchecked. For example, with row 0 unchecked and rows 1 and 2 checked with
					// ids 11 and 12, the result is "11,12".
					if (i == 0 || selectStudents.equalsIgnoreCase("")) {
						selectStudents = selectStudents + list.get(i).StudentMainId;
					} else {
						selectStudents = selectStudents + "," + list.get(i).StudentMainId;
					}
				}
			}
		}

		// The empty list is checked first. With exactly one student, selectStudents is never
		// empty, so that student goes through even if unchecked.
		if (list.size() == 0) {
			Toast.makeText(CreateselectstudentActivity.this,
					"Student Not Available ", Toast.LENGTH_LONG).show();
		} else if (selectStudents.equalsIgnoreCase("")) {
			Toast.makeText(CreateselectstudentActivity.this,
					"Please Select Student ", Toast.LENGTH_LONG).show();
		} else if (getIntent().getBooleanExtra("isGroupReuest", false)) {
			// New members for a group (DialougeStudEmp): the chosen ids go back as the result.
			setResult(RESULT_OK, new Intent().putExtra("WhichTypeData", 1).putExtra("GroupMemData", selectStudents));
			finish();
		} else {
			// Flag 2 goes with the chosen ids and the JSON of all loaded students.
			startActivity(new Intent(
					CreateselectstudentActivity.this,
					CreateMessage.class).putExtra(
					"StreamId", StreamId).putExtra("StandardId", StandardId)
					.putExtra("Div", Div).putExtra("Flag", 2)
					.putExtra("StudentIds", selectStudents)
					.putExtra("StudentInfoBean", jsonString)

			);
		}
	}
}
