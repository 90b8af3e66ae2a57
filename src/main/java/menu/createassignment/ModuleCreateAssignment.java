/*
 * Loads the institute's assignment subjects, caches them in shared preferences, and posts either a
 * new assignment or an SMS precondition check to the server. Load reads the cached array under the
 * AssignmentSubjects key and downloads only when that array is empty or unreadable. Both paths end
 * in parseSubject, which fills the parallel subject lists and notifies the hosting Context. The
 * caller sets the public assignment fields and spIndex before saveAssignment, because
 * PostAssignmentAsync builds its JSON from them in onPreExecute. Results go back through the
 * Context, which is cast to DownloadTask or DownloadUtility.
 */
package menu.createassignment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DownloadTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import menu.exam_mark_entry.ExamMaster;

import netrequest.GetServerData;
import netrequest.HttpURLConnectionExample1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleCreateAssignment implements DownloadUtility {
	Context context;
	int InstituteId;
	int YearId;
	long Empid;
	/**
	 * subNames and subIds are filled in step by parseSubject, so one index gives a subject's name
	 * and its id; spIndex indexes into subIds.
	 */
	public ArrayList<String> subNames = new ArrayList<String>();
	public ArrayList<Integer> subIds = new ArrayList<Integer>();
	/**
	 * Maps subject id to name; with duplicate ids the last name read wins, while the two lists
	 * keep every entry.
	 */
	public HashMap<Integer, String> map = new HashMap<Integer, String>();

	// saving assignment
	public String AssignmentSample, AssignmentFormate, Assignmentname,
			AssignmenTopic, AssignmentDetail;
	long SubmissionDate;
	public String Mark;
	/**
	 * Position in subIds of the subject to save; an index out of range sends SubjectId 0.
	 */
	public int spIndex;
	int StreamId;
	int StandardId;
	String Div;

	/**
	 * Institute, year and employee ids are read once here, so a later post uses the values current
	 * at construction.
	 */
	public ModuleCreateAssignment(Context context) {
		this.context = context;
		this.InstituteId = Common.getInstituteId(context);
		this.YearId = Common.getYearId(context);
		Common common = new Common();
		this.Empid = common.getEmpId(context);

	}

	public void Load()

	{
		// c stays 0 when the cache is missing, empty or not a JSON array, so each of those cases
		// downloads instead of parsing.
		int c = 0;
		try {
			SharedPreferences sp = context.getSharedPreferences(
					"AssignmentSubjects", context.MODE_PRIVATE);
			JSONArray ja = new JSONArray(sp.getString("AssignmentSubjects",
					"[]"));
			c = ja.length();
		} catch (Exception e) {

		}
		if (c == 0) {
			new DownLoadAssignMentMaster().execute();
		} else {
			try {
				SharedPreferences sp = context.getSharedPreferences(
						"AssignmentSubjects", context.MODE_PRIVATE);
				String s = sp.getString("AssignmentSubjects", "[]");
				parseSubject(s);
			} catch (Exception e) {
			}
		}
	}

	public void loadSubject() {
		new DownLoadAssignMentMaster().execute();
	}

	public void saveAssignment() {

		new PostAssignmentAsync().execute();
	}

	/**
	 * Sends the precondition request with code 101 and this module as callback; the reply arrives
	 * in onComplete, which forwards only that code to the Context.
	 */
	public void checkSMSPreview(OAssignmentMaster master,
			OAssignmentDetail detail) throws JSONException {

		JSONObject json = new JSONObject();
		json.put("DisplayAll", master.displayToAll);
		json.put("EmployeeId", master.employeeMainId);
		json.put("EnteredBy", Common.getUserId(context));
		json.put("EnterDate", master.enterDate);
		json.put("InstituteId", Common.getInstituteId(context));
		json.put("DisplayClass", true);
		json.put("SelectedEmployee", master.selectedEmployee);
		json.put("DisplayStudent", master.selectedStudent);
		json.put("YearId", Common.getYearId(context));
		json.put("StreamId", detail.streamId);
		json.put("Stdid", detail.standardId);
		json.put("Div", detail.division);
		json.put("StudentIds", detail.studentMainIds);
		json.put("EmployeeIds", detail.employeeIds);
		json.put("UserId", Common.getUserId(context));
		new AsyncUtilities(context, true, Common.url
				+ "CreateSmsCheckPreCondition", json.toString(),
				101, this).execute();

	}

	@Override
	public void onComplete(String result, int code, int status) {

		// The Context is cast before the code is checked, so it must implement DownloadUtility
		// even when only the alert is shown.
		DownloadUtility utility = (DownloadUtility) context;
		if (code == 101) {
			utility.onComplete(result, code, status);
		} else {
			Common.alert(context, "Server Communication failed");
		}

	}
	public void parseSubjectparseSubject() {

		try {
			SharedPreferences sp = context.getSharedPreferences(
					"AssignmentSubjects", context.MODE_PRIVATE);
			String s = sp.getString("AssignmentSubjects", "[]");
			parseSubject(s);
		} catch (Exception e) {
		}

	}

	/**
	 * Clearing first means a failed or empty parse leaves the collections empty, or holding only
	 * the entries read before the bad element.
	 */
	public void parseSubject(String result) {

		map.clear();
		subIds.clear();
		subNames.clear();
		try {
			JSONArray jsonArray = new JSONArray(result);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				subIds.add(jsonObject.getInt("SubjectId"));
				subNames.add(jsonObject.getString("SubjectName"));
				map.put(jsonObject.getInt("SubjectId"),
						jsonObject.getString("SubjectName"));
			}
		} catch (Exception e) {

		}
		try {
			// An ExamMaster host gets no callback; any other host is cast to DownloadTask and told
			// "Subjects".
			if (context instanceof ExamMaster) {

			} else {
				((DownloadTask) context).onComplete("Subjects");
			}
		} catch (Exception ee) {
			ee.toString();
		}

	}

	/**
	 * Posts the assignment built from the module's fields; the JSON is assembled in onPreExecute
	 * on the UI thread and sent in doInBackground.
	 */
	public class PostAssignmentAsync extends AsyncTask<Void, Void, String> {
		private ProgressDialog pd = new ProgressDialog(context);
		HttpURLConnectionExample1 con;
		private ACProgressFlower dialog;
		JSONObject jobj = new JSONObject();

		protected void onPreExecute() {

			super.onPreExecute();
			pd.setMessage(Common.getLangString("Loading") + "...");
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PostAssignmentAsync.this.cancel(true);
				}
			});

			dialog = new ACProgressFlower.Builder(context)
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.BLUE)
					.text(Common.getLangString("Loading")).fadeColor(Color.GREEN)
					.build();
			dialog.setCanceledOnTouchOutside(true);
			// Cancelling also closes the connection; con is still unset if the task has not
			// reached doInBackground, and that exception is swallowed.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PostAssignmentAsync.this.cancel(true);
					try {
						con.closeConnection();
					} catch (Exception e) {
					}
				}
			});

			dialog.show();

			int subId = 0;
			try {
				subId = subIds.get(spIndex);
			} catch (Exception e) {
			}

			try {
				jobj.put("InstituteId", InstituteId);
				jobj.put("YearId", YearId);
				jobj.put("StreamId", StreamId);
				jobj.put("StandardId", StandardId);
				jobj.put("SubmissionDate", SubmissionDate);
				jobj.put("Division", Div);
				jobj.put("EmployeeMainId", Empid);
				jobj.put("SubjectId", subId);
				jobj.put("AssignmentName", Assignmentname);
				jobj.put("TopicName", AssignmenTopic);
				jobj.put("AssignmentDatail", AssignmentDetail);
				jobj.put("AssignmentFormate", AssignmentFormate);
				jobj.put("AssignmentSample", AssignmentSample);
				// Marks is put last, so a Mark that is not a number leaves only Marks out, while
				// an earlier failure skips every key after it.
				jobj.put("Marks", Float.parseFloat(Mark));
			} catch (Exception e) {
			}
			try {
				// Paths longer than 8 characters lose their first "~" and gain the prefix, e.g.
				// "~/Docs/a.pdf" becomes "/GalaxyServices/Docs/a.pdf"; the rewritten value is
				// stored back in the field and replaces the key put above.
				if (AssignmentFormate.length() > 8) {
					AssignmentFormate = AssignmentFormate.replaceFirst("~", "");
					AssignmentFormate = "/GalaxyServices" + AssignmentFormate;
				}
				jobj.put("AssignmentFormate", AssignmentFormate);
			} catch (Exception e) {

			}
			try {
				if (AssignmentSample.length() > 8) {
					AssignmentSample = AssignmentSample.replaceFirst("~", "");
					AssignmentSample = "/GalaxyServices" + AssignmentSample;
				}
				jobj.put("AssignmentSample", AssignmentSample);
			} catch (Exception e) {

			}

		}

		protected String doInBackground(Void... arg0) {
			String response1;
			try {
				Common.setURL(context);
				con = new HttpURLConnectionExample1();
				// An exception here yields null, which onPostExecute reports as a communication
				// failure.
				response1 = con.performPostCallJson(Common.url
						+ "CreateAssignmentPost", jobj.toString());
			} catch (Exception e) {
				response1 = null;
				e.printStackTrace();
			}
			return response1;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {

				// Any reply that parses as a JSON object counts as saved; its contents are not
				// read.
				JSONObject json = new JSONObject(result);
				((DownloadTask) context).onComplete("save");

			} catch (Exception e) {
				Toast.makeText(context, Common.getLangString("Server communication failed"), Toast.LENGTH_SHORT)
						.show();
			}
			dialog.dismiss();
		}

	}

	/**
	 * Downloads the subject master list for the institute, caches it and then reparses the cache.
	 */
	class DownLoadAssignMentMaster extends AsyncTask<Void, Void, String> {

		ProgressDialog pd;
		private ACProgressFlower dialog;

		public DownLoadAssignMentMaster() {
			pd = new ProgressDialog(context);
		}

		protected void onPreExecute() {
			// Display progress dialog
			super.onPreExecute();

			dialog = new ACProgressFlower.Builder(context)
					.direction(ACProgressConstant.DIRECT_CLOCKWISE)
					.themeColor(Color.BLUE)
					.text(Common.getLangString("Loading")).fadeColor(Color.GREEN)
					.build();

			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					DownLoadAssignMentMaster.this.cancel(true);
				}
			});
			dialog.show();

		}

		protected String doInBackground(Void... params) {

			String response = null;
			try {

				Common.setURL(context);
				String url = Common.url
						+ "getAssignmentMasterRecord"
								+ "?InstituteId=" + InstituteId;
				Log.d("RRR 1", url);

				response = new GetServerData().downloadUrl(url);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {

				// Only a reply that parses as a JSON array replaces the cache; otherwise the older
				// cache, or "[]", is parsed below, so the lists stay usable after a failed
				// download.
				JSONArray staff = new JSONArray(result);
				SharedPreferences sp = context.getSharedPreferences(
						"AssignmentSubjects", context.MODE_PRIVATE);
				SharedPreferences.Editor ed = sp.edit();

				ed.putString("AssignmentSubjects", result);
				ed.commit();
			} catch (Exception e) {
			}

			try {

				SharedPreferences sp = context.getSharedPreferences(
						"AssignmentSubjects", context.MODE_PRIVATE);
				String s = sp.getString("AssignmentSubjects", "[]");
				parseSubject(s);
			} catch (Exception e) {
			}

			// Hide progress dialog
			dialog.dismiss();

		}
	}
}
