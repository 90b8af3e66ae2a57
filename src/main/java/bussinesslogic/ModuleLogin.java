/*
 * Wraps login-related work for one Activity: a background password change posted as JSON to the
 * server, storage of a push registration id in shared preferences, and parsing of server JSON
 * arrays into local database tables. changePassword reads the public UserName, Password and
 * NewPassword fields, so callers set them first. The server reply goes back to the Activity
 * through its DownloadTask callback. parse1 also replaces the current screen with SpecialActivity
 * once every row is stored, and loginMonth records the current month as logged in.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.lanvinix.SpecialActivity;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOSP;
import databases.ItemDAOUser;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleLogin {
	/**
	 * The Activity serves as the Context for dialogs, preferences and DAOs, and parse1 finishes
	 * it; onPostExecute also casts it to DownloadTask.
	 */
	Activity context;

	public ModuleLogin(Activity context) {
		this.context = context;

	}

	/**
	 * These raw values are copied into the request JSON as they stand and are read on the
	 * background thread when the task runs, so set them before calling changePassword.
	 */
	public Object UserName;
	public Object Password;
	public Object NewPassword;

	public void changePassword() {

		// Each call creates a new task instance, because an AsyncTask instance can execute only
		// once.
		new AsynTask().execute();
	}

	public class AsynTask extends AsyncTask<Void, Void, String> {
		String conString;
		/**
		 * The dialog is created when the task object is built, on the caller's thread, using the
		 * outer Activity.
		 */
		ProgressDialog pd = new ProgressDialog(context);
		private int InstituteId;

		protected void onPreExecute() {
			super.onPreExecute();

			pd.setMessage("Loading...");
			pd.show();
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					// Cancelling the dialog cancels the task; AsyncTask then calls onCancelled
					// instead of onPostExecute, so onComplete is not reached.
					AsynTask.this.cancel(true);
				}
			});
			// The connection string and institute id are read here on the UI thread and then used
			// by doInBackground; InstituteId falls back to 0 when "IY" has no entry.
			conString = Common.getConString(context);
			InstituteId = context.getSharedPreferences("IY", context.MODE_PRIVATE).getInt("InstituteId", 0);

		}

		@Override
		protected String doInBackground(Void... params) {

			try {

				JSONObject j = new JSONObject();
				j.put("InstituteId", InstituteId);
				j.put("Yearid", Common.getInstitutePrefernce(context).getInt("YearId", 0));
				j.put("UserName", UserName);
				j.put("Password", Password);
				j.put("NewPassword", NewPassword);
				j.put("connectionString", conString);
				// Must run before Common.url is read on the next line.
				Common.setURL(context);

				return new HttpURLConnectionExample().performPostCallJson(Common.url + "userpasswordupdate", j.toString());

			} catch (Exception e) {
				Log.d("RRR 1", e.toString());

			}
			// Any failure, whether JSON or network, is only logged and yields null, which
			// onPostExecute passes on unchanged.
			return null;
		}

		/**
		 * Runs on the UI thread. The Activity must implement DownloadTask or the cast below throws
		 * ClassCastException, and the result (null on failure) is handed to its onComplete before
		 * the progress dialog is dismissed.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			AlertDialog.Builder dailog = new AlertDialog.Builder(context);

			dailog.setMessage("" + result);
			((DownloadTask) context).onComplete(result);
			pd.dismiss();

		}
	}

	public void storeGCMID(String str) {

		// commit writes synchronously; getGCMID reads the same "REGID" file and "gcmid" key.
		SharedPreferences pre = context.getSharedPreferences("REGID", context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putString("gcmid", str);
		edit.commit();

	}

	public String getGCMID() {

		SharedPreferences pre = context.getSharedPreferences("REGID", context.MODE_PRIVATE);
		// Returns "" when nothing has been stored.
		return pre.getString("gcmid", "");

	}

	/**
	 * Expects a JSON array of objects, each holding all twelve string keys, and inserts every row
	 * through a new ItemDAOSP. A missing key or non-array input throws JSONException, which stops
	 * the loop, keeps the rows already inserted and shows a toast.
	 */
	public void parse(String result) {

		try {
			JSONArray jmainarray = new JSONArray(result);
			for (int i = 0; i < jmainarray.length(); i++) {
				JSONObject j = jmainarray.getJSONObject(i);

				String rid = j.getString("rid");
				String name = j.getString("name");
				String class_nm = j.getString("class_nm");
				String div = j.getString("div");
				String pid = j.getString("pid");
				String photo = j.getString("photo");
				String pname = j.getString("pname");
				String addr = j.getString("addr");
				String email = j.getString("email");
				String pass = j.getString("pass");
				String contact = j.getString("contact");
				String gcmid = j.getString("gcmid");
				ItemDAOSP db = new ItemDAOSP(context);
				db.insertRecord(rid, name, class_nm, div, pid, photo, pname, addr, email, pass, contact, gcmid);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Follows the same pattern for seven user keys into ItemDAOUser. It finishes the Activity and
	 * opens SpecialActivity only when the whole array parses, and an empty array "[]" also leads
	 * there with no rows stored.
	 */
	public void parse1(String result) {

		try {
			JSONArray jmainarray = new JSONArray(result);
			for (int i = 0; i < jmainarray.length(); i++) {
				JSONObject j = jmainarray.getJSONObject(i);

				String pid = j.getString("pid");
				String pname = j.getString("pname");
				String addr = j.getString("addr");
				String email = j.getString("email");
				String pass = j.getString("pass");
				String contact = j.getString("contact");
				String gcmid = j.getString("gcmid");
				ItemDAOUser db = new ItemDAOUser(context);
				db.insertRecord(pid, pname, addr, email, pass, contact, gcmid);

			}
			context.finish();
			context.startActivity(new Intent(context, SpecialActivity.class));

		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(context, "User Not Register", Toast.LENGTH_LONG).show();
		}

	}

	public void loginMonth() {
		ItemDAOMonthlyLoginCheck re = new ItemDAOMonthlyLoginCheck(context);
		// Stores the id that DateAndOther gives for the current month and year.
		re.insertRecord(DateAndOther.currentMonthYearID());

	}
}
