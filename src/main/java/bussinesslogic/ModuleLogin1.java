/*
 * Turns the server's login reply, a JSON object, into a UserBean1. When the institute id list
 * passes a check, it also writes the stored user record and then moves the Activity on to
 * institute selection. The stored user id decides whether the existing row just gets the new
 * password or a new row is inserted with the push id from Login. Any parse or database failure is
 * shown in an alert with the exception text.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import bean.UserBean1;

import com.lanvinix.Login;
import com.lanvinix.LoginSelectInstitude;

import common.DateAndOther;

import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOUserMaster1;

import org.json.JSONObject;

public class ModuleLogin1 {
	Activity context;

	public ModuleLogin1(Activity context) {
		this.context = context;

	}

	public void checkOldLogin(String result, String NewPassword) {

		ItemDAOUserMaster1 db = new ItemDAOUserMaster1(context);

	}

	public void parseData(String result, String NewPassword) {

		try {
			// getInt and getString throw if a key is missing or not convertible, which sends
			// control to the catch block below.
			JSONObject j = new JSONObject(result);
			int userId = j.getInt("UserId");
			String userName = j.getString("UserName");
			String userFullName = j.getString("UserFullName");
			String userTypeId = j.getString("UserTypeMastId");
			int yearId = j.getInt("AcademicYearID");
			int accYearId = j.getInt("AccountYearID");
			int countofInstitutes = j.getInt("CountofInstitutes");
			String instituteIds = j.getString("instituteids");
			String displayYear = j.getString("DisplayYear");
			// Set before the check below, so userBean is filled even when no local record is
			// written.
			userBean = new UserBean1(userId, yearId, accYearId, countofInstitutes, userName, userFullName, userTypeId, instituteIds, displayYear);
			// Matches a 6 that stands alone between non-digits or string ends: "3,6,9" and "6"
			// match, while "16" and "60" do not. With no match, nothing is stored and the Activity
			// stays open.
			if (java.util.regex.Pattern.compile("(^|\\D)6(\\D|$)").matcher(instituteIds).find()) {
				ItemDAOUserMaster1 db = new ItemDAOUserMaster1(context);
				// For the same user as stored, only the password changes. A different id replaces
				// the login, and a stored id of 0 is treated as having no earlier user.
				if (userId == db.getUserID()) {
					db.updatePass(NewPassword, userId);
				} else {

					if (db.getUserID() != 0)
						refreshDatabase();

					db.insertRecord(userId, yearId, accYearId, countofInstitutes, userName, userFullName, userTypeId, instituteIds, displayYear, Login.regid,
							NewPassword);

				}
				ItemDAOMonthlyLoginCheck re = new ItemDAOMonthlyLoginCheck(context);
				Log.d("Month New Login", re.insertRecord(DateAndOther.currentMonthYearID()) + "");
				// Keeps only the current month's login-check row.
				re.deleteOtherMonthRecord();
				Intent in = new Intent(context, LoginSelectInstitude.class);

				// Finishing before startActivity takes the login screen off the back stack.
				context.finish();
				context.startActivity(in);
			}
		} catch (Exception e) {

			Log.d("BIYANI", e.toString());
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setMessage(e.toString());
			dialog.show();

		}

	}

	private void refreshDatabase() {
		Log.d("Databse", "refrsh");

	}

	/**
	 * Holds the last parsed user; it stays null until parseData gets past its JSON reads.
	 */
	public UserBean1 userBean;
}
