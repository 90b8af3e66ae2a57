/*
 * Lists the attendance entries stored locally as still pending, in reverse of the order the local
 * DAO returns them. Tapping a row opens AttendanceMarkEntryUpdate for that entry. The Refresh menu
 * item needs a connection. It reloads the pending list, and if any entries are left it starts
 * AttendancePendingService. Ten seconds later LoadRecenetAsync downloads the employee's recent
 * attendance, writes each master record and its student rows to the local tables, and reloads the
 * list. A "RefreshAttendance" broadcast also reloads the list. Every reload refills the one list
 * the adapter was built on.
 */
package menu.attendance;

import adapter.AttendanceEnteryAdapter_new;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendaceEntryPendingList extends AppCompatActivity implements AdapterView.OnItemClickListener {
	/**
	 * Same object given to the adapter in onCreate. Reloads clear and refill it in place rather
	 * than replacing it, so the adapter shows the new rows and onItemClick positions match the
	 * displayed order.
	 */
	private ArrayList<AttendanceEntryBean_new> list;
	AttendanceEnteryAdapter_new adapter;
	OModuleAssignment oModuleAssignment;

	/**
	 * Refreshes the visible list when a "RefreshAttendance" broadcast arrives. Errors are only
	 * printed, so the old rows stay on screen.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ArrayList<AttendanceEntryBean_new> tokenlist = new ItemDAOAttendanceEntry_New(
						AttendaceEntryPendingList.this).getOnlyPendingList();
				if (tokenlist != null) {
					list.clear();
					list.addAll(tokenlist);
					// Reversed again after each reload so the order matches what onCreate first
					// showed.
					Collections.reverse(list);
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			// Paired with the unregister in finish(), or in onDestroy() when not finishing; failures are ignored.
			registerReceiver(mMessageReceiver, new IntentFilter(
					"RefreshAttendance"));
		} catch (Exception e) {
		}

		setContentView(R.layout.setting1);
		// The list is read and reversed before the adapter is created, so the first draw already
		// has the final order.
		list = new ItemDAOAttendanceEntry_New(this).getOnlyPendingList();
		Collections.reverse(list);
		oModuleAssignment = new OModuleAssignment(this);
		adapter = new AttendanceEnteryAdapter_new(this, list, null, null, null,
				false);
		final ListView listview = (ListView) findViewById(R.id.listView1);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		toolbar.setTitle(Common.getLangString("Pending Attendance"));
		getSupportActionBar().setTitle(Common.getLangString("Pending Attendance"));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// pos indexes straight into list, which works only because the adapter displays this same
		// list in the same order.
		int attId = list.get(pos).AttendanceId;
		Intent intent = new Intent(this, AttendanceMarkEntryUpdate.class);
		intent.putExtra("AttendanceId", attId);
		intent.putExtra("Token", list.get(pos).Token);
		intent.putExtra("date", list.get(pos).FromDate);

		startActivity(intent);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menurefresh, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		if (item.getItemId() == R.id.action_refresh) {
			ConnectionDetector con = new ConnectionDetector(this);
			if (con.isConnectingToInternet()) {
				
				// Reloads from the database first, so the dialog and the service start only if
				// pending entries really remain.
				notifyDataSetChanged();
				if(list.size()>0) {
					AlertDialog.Builder alert=new AlertDialog.Builder(this);
					alert.setTitle(Common.getLangString("Send Attendance"));
					alert.setMessage(Common.getLangString("Pending Attendance will be send Please check Delivery Status Later"));
					alert.setPositiveButton("OK",null);
					alert.show();
					// The service is started only when entries remain, but the delayed server
					// reload below runs on every connected refresh.
					startService(new Intent(this, AttendancePendingService.class));
				}
			
				// reload recent attendance from the server after the pending service had time to send
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						new LoadRecenetAsync().execute();
						
					}
				}, 10000);
			} else {
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG)
						.show();
			}
		}

		// Both the home and refresh cases fall through to the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does the same reload as the broadcast receiver but drops errors silently. Called from the
	 * menu handler and from LoadRecenetAsync.onPostExecute, both on the main thread.
	 */
	void notifyDataSetChanged() {
		try {
			ArrayList<AttendanceEntryBean_new> tokenlist = new ItemDAOAttendanceEntry_New(
					AttendaceEntryPendingList.this).getOnlyPendingList();
			if (tokenlist != null) {
				list.clear();
				list.addAll(tokenlist);
				Collections.reverse(list);
				adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds an entry bean from one server master object and, when it has a real token, stores it
	 * locally. Missing required fields such as AttendanceId or Token throw, the outer catch logs
	 * the error, and null is returned. Optional ids default to 0, and FromDate defaults to 0 when
	 * it is absent or cannot be parsed.
	 */
	public AttendanceEntryBean_new parseMainObject(JSONObject Mainobj,
			Context context) {
		AttendanceEntryBean_new dd = null;
		try {

			int AttendanceId = Mainobj.getInt("AttendanceId");
			int EmployeeId = Mainobj.getInt("EmployeeId");
			int EmployeeMainId = Mainobj.getInt("EmployeeMainId");
			int StreamId = Mainobj.getInt("StreamId");
			int StandardId = Mainobj.getInt("StandardId");
			int SemesterId = 0;

			try {

				SemesterId = Mainobj.getInt("SemesterId");
			} catch (Exception e) {
			}

			int AcademicYearId = Mainobj.getInt("AcademicYearId");
			int InstituteId = Mainobj.getInt("InstituteId");
			int SessionId = 0;
			try {
				SessionId = Mainobj.getInt("SessionId");
			} catch (Exception e) {
			}
			int SubjectId = 0;

			try {
				SubjectId = Mainobj.getInt("SubjectId");
			} catch (Exception e) {
			}

			int NoOfClassesConducted = 0;

			try {
				NoOfClassesConducted = Mainobj.getInt("NoOfClassesConducted");
			} catch (Exception e) {
			}
			try {
				int send = Mainobj.getInt("send");
			} catch (Exception e) {
			}
			long FromDate = 0;
			try {
				FromDate = Common.parseDate(Mainobj.getString("FromDate"));
			} catch (Exception e) {
			}
			try {
				long ChangedDate = Common.parseDate(Mainobj
						.getString("ChangedDate"));
			} catch (Exception e) {
			}
			try {
				long EnteredDate = Common.parseDate(Mainobj
						.getString("EnteredDate"));
			} catch (Exception e) {
			}
			String Term = Mainobj.getString("Term");
			String SubSubjectName = Mainobj.getString("SubSubjectName");
			String DivisionName = Mainobj.getString("DivisionName");
			String BatchName = Mainobj.getString("BatchName");
			String LectureType = Mainobj.getString("LectureType");
			String LectureNo = Mainobj.getString("LectureNo");
			String EnteredBy = Mainobj.getString("EnteredBy");
			String ChangedBy = Mainobj.getString("ChangedBy");
			String DeleteStatus = Mainobj.getString("DeleteStatus");
			String SendNotice = Mainobj.getString("SendNotice");
			String SendSmsToAllUser = Mainobj.getString("SendSmsToAllUser");
			String SendSmsToNonAppUser = Mainobj
					.getString("SendSmsToNonAppUser");

			String Token = Mainobj.getString("Token");
			try {
				DeleteStatus = Mainobj
						.getString("DeleteStatus");
			} catch (Exception e) {

			}

			// DeleteStatus is not a constructor argument, so it is set on the bean afterwards.
			dd = new AttendanceEntryBean_new(AttendanceId, EmployeeMainId,
					StreamId, StandardId, SubjectId, NoOfClassesConducted,
					SubSubjectName, DivisionName, FromDate, LectureType, LectureNo,
					SessionId, Token, SendSmsToAllUser, SendSmsToNonAppUser,
					SendNotice);
			dd.DeleteStatus = DeleteStatus;
			ItemDAOAttendanceEntry_New ds = new ItemDAOAttendanceEntry_New(
					context);

			// A token that is null or the literal text "null" (any case) is never stored, though
			// the bean is still returned to the caller.
			if (Token != null && !Token.equalsIgnoreCase("null")) {
				AttendanceEntryBean_new dum = ds
						.getAttendanceEntryyByToken(Token);
				// A server DeleteStatus of "True" or "true" sets the stored entry's
				// IsDeleteFromMobile to "true" before it is copied, so dd is saved with "true".
				if (dd.DeleteStatus.equalsIgnoreCase("true"))
					dum.IsDeleteFromMobile = "true";
				// Copies the mobile-side update and delete flags from the entry already stored
				// under this token, so a download does not wipe local edit state.
				try {
					dd.IsUpdateFromMobile = dum.IsUpdateFromMobile;
				} catch (Exception e) {

				}
				try {
					dd.IsDeleteFromMobile = dum.IsDeleteFromMobile;
				} catch (Exception e) {

				}

				ds.insertRecord(dd);

			}

		} catch (Exception e) {
			Log.e("DB Eeeor", e.toString());
		}
		return dd;
	}

	/**
	 * Replaces the stored student rows for one token with the rows in the server array and returns
	 * them. The old rows are deleted first, so downloading again does not duplicate them. Each row
	 * is inserted as soon as it is parsed. A JSON error stops the loop: rows already inserted
	 * stay, and only those rows are returned.
	 */
	public ArrayList<AttendanceStudentBean_new> parseStudentDetails(
			JSONArray Mainobj, String token, Context context) {
		ItemDAOAttendanceDetail_New dd = new ItemDAOAttendanceDetail_New(
				context);
		dd.deleteRecordByToken(token);

		ArrayList<AttendanceStudentBean_new> studentlist = new ArrayList<AttendanceStudentBean_new>();
		try {
			studentlist.clear();
			for (int i = 0; i < Mainobj.length(); i++) {

				JSONObject jsonObj = Mainobj.getJSONObject(i);

				long SEmployeeId = jsonObj.getLong("StudentId");
				String SEmploiyeeName = jsonObj.getString("JointRollNo");
				long SEmployeeMainID = jsonObj.getLong("StudentMainId");
				int SStreamId = jsonObj.getInt("StreamId");
				int SStandardID = jsonObj.getInt("StandardId");
				int SAcademicYearId = jsonObj.getInt("AcademicYearId");
				int SSemesterId = 0;
				try {
					SSemesterId = jsonObj.getInt("SemesterId");
				} catch (Exception e) {
				}
				String studentName = jsonObj.getString("StudentName");
				String DivisionName = jsonObj.getString("DivisionName");
				String OnDiuety = jsonObj.getString("onDuety");
				String BatchName = jsonObj.getString("BatchName");
				String Term = jsonObj.getString("Term");
				String GeneralRegNo = jsonObj.getString("GeneralRegNo");
				String Gender = jsonObj.getString("Gender");

				AttendanceStudentBean_new ddr = new AttendanceStudentBean_new(
						SEmployeeId, SEmploiyeeName, SEmployeeMainID,
						SStreamId, SStandardID, SAcademicYearId, SSemesterId,
						studentName, DivisionName, OnDiuety, BatchName, Term,
						GeneralRegNo, Gender, token);

				// "attendance" is optional. Without it the value stays whatever the bean
				// constructor set.
				try {
					ddr.Attendance = jsonObj.getInt("attendance");
				} catch (Exception e) {
				}
				studentlist.add(ddr);
				new ItemDAOAttendanceDetail_New(context)
						.insertRecord(ddr,ddr.AttendanceId,ddr.Attendance);
			}
		} catch (Exception e) {

		}

		return studentlist;
	}

	/**
	 * Unregistering here as well as in onDestroy stops refreshes as soon as the screen closes.
	 */
	@Override
	public void finish() {
		super.finish();
		try {
			unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onDestroy() {
		// After finish() isFinishing() is true, and the receiver was already unregistered there,
		// so this path handles destruction that does not go through finish().
		if (!isFinishing()) try {
			unregisterReceiver(mMessageReceiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Downloads the employee's recent attendance for the current institute and year, stores it
	 * through parseMainObject and parseStudentDetails, and then reloads the pending list.
	 */
	class LoadRecenetAsync extends AsyncTask<Void, Void, String> {
		ProgressDialog pd = new ProgressDialog(
				AttendaceEntryPendingList.this);
		private String query = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(AttendaceEntryPendingList.this);
			pd.setMessage("Loading...");

			// Cancelling the dialog, for example with Back, also cancels the task.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					LoadRecenetAsync.this.cancel(true);
				}
			});
			pd.show();

			// The URL is built here on the main thread from the Common settings; doInBackground
			// then only downloads and parses.
			query = Common.url
					+ "GetEmployeeRecentAttendance?"
					+ "InstituteId="
					+ Common.getInstituteId(AttendaceEntryPendingList.this)
					+ "&EmployeeMainId="
					+ Common.getEmpId(AttendaceEntryPendingList.this)
					+ "&YearId="
					+ Common.getYearId(AttendaceEntryPendingList.this);

		}

		@Override
		protected String doInBackground(Void... params) {
			String response = "";
			try {
				// Parsing runs here, so all database writes happen off the main thread. On
				// IOException the response stays empty and nothing is parsed.
				response = new GetServerData().downloadUrl(query);
				parseInside(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		/**
		 * Expects a JSON array whose elements each hold a "tokenAttendanceMaster" object and an
		 * "attndanceDetails" array. Student details are stored only when the master produced a
		 * usable token. Any parse error skips the rest of the array without notice.
		 */
		void parseInside(String m) {
			try {
				JSONArray jsonArray = new JSONArray(m);

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					JSONObject aa = jsonObj.getJSONObject("tokenAttendanceMaster");
					AttendanceEntryBean_new nn = parseMainObject(aa, AttendaceEntryPendingList.this);
					if (nn != null && nn.Token != null && !nn.Token.equalsIgnoreCase("null")) {
						JSONArray mmeObj = jsonObj.getJSONArray("attndanceDetails");
						parseStudentDetails(mmeObj, nn.Token,AttendaceEntryPendingList.this);
					}

				}

			} catch (Exception e) {

			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			
			// Reloads from the database so entries the service has sent since the refresh drop out
			// of the pending list.
			notifyDataSetChanged();
		}

	}

}
