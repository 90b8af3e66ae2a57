/*
 * Keeps one user's details in the local SQLite table UtilUserMaster1 and reads them back.
 * insertRecord clears the table before inserting, so readers that take the first row see the most
 * recently stored user. getUserID, getName and getUserRecord read that row, the two-argument
 * getRecord checks a name and password against stored rows, and updatePass rewrites the password
 * column. Each method opens and closes its own writable database through DBHELPER.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.UserBean1;

import java.util.ArrayList;

public class ItemDAOUserMaster1 {
	Context context;

	public ItemDAOUserMaster1(Context context) {
		this.context = context;
	}

	// Replace the stored user record in the UtilUserMaster1 table
	public long insertRecord(
			long UserId, 
			int AcademicYearId,
			int AccountYearID,
			int CountofInstitutes,
			String UserName,
			String UserFullName,
			String UserTypeMastId,
			String instituteids, 
			String DisplayYear,
			String gcmid, 
			String pass) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();

		cv.put("UserId", UserId);
		cv.put("AcademicYearID", AcademicYearId);
		cv.put("AccountYearID", AccountYearID);
		cv.put("CountofInstitutes", CountofInstitutes);
		cv.put("UserName", UserName);
		cv.put("UserFullName", UserFullName);
		// A null, or the exact text "null", is stored as an empty string, so this method never
		// writes null into this column.
		if (UserTypeMastId != null && !UserTypeMastId.equals("null")) {
			cv.put("UserTypeMastId", UserTypeMastId);
		} else {
			cv.put("UserTypeMastId", "");
		}
		cv.put("instituteids", instituteids);
		cv.put("DisplayYear", DisplayYear);
		cv.put("gcmid", gcmid);
		cv.put("pass", pass);
		// Clearing first keeps a single row. A failed delete is ignored and the insert still runs,
		// which can leave an older row beside the new one.
		try {
			db.delete("UtilUserMaster1", null, null);
		} catch (Exception e) {
		}
		// Returns the new row id, or -1 when the insert fails.
		long ret = db.insert("UtilUserMaster1", null, cv);

		db.close();

		return ret;
	}

	public String getName() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean1> arr = new ArrayList<UserBean1>();
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserMaster1", null);
		String Name = "";
		if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
			// Reads by column position, giving column 2, a tilde, then column 1; reordering the
			// table's columns changes the result. An empty table returns the empty string.
			Name = cur.getString(2) + "~"
					+ cur.getString(1);
		}
		if (cur != null) cur.close();
		db.close();
		return Name;
	}

	public long getUserID() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean1> arr = new ArrayList<UserBean1>();
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserMaster1", null);
		try {
			if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
				// Takes column 0 of the first row. It returns 0 when the table is empty or when
				// reading throws.
				long UserId = cur.getLong(0);
				cur.close();
				db.close();
				return UserId;
			}
		} catch (Exception e) {
		}
		if (cur != null) cur.close();
		db.close();
		return 0;
	}

	public ArrayList<UserBean1> getRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean1> arr = new ArrayList<UserBean1>();
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserMaster1", null);
		if (cur != null && cur.moveToFirst()) {

			// Adds one bean of fixed values per row and reads no column, so only the row count
			// comes from the table.
			for (int i = 0; i < cur.getCount(); i++) {
				UserBean1 ub = new UserBean1(
						1,1,1,1,
						"",""
								,"","","");
						arr.add(ub);
				
			}
		}
		if (cur != null) cur.close();
		db.close();
		return arr;
	}

	/**
	 * Returns true at the first row whose UserName equals name ignoring case and whose pass equals
	 * password exactly. Both arguments must be non-null once any row exists, since methods are
	 * called on them.
	 */
	public boolean getRecord(String name, String password) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean1> arr = new ArrayList<UserBean1>();
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserMaster1", null);
		if (cur != null && cur.moveToFirst()) {
			
			for (int i = 0; i < cur.getCount(); i++) {
				UserBean1 ub = new UserBean1(
						cur.getLong(cur.getColumnIndex("UserId")),
						cur.getInt(cur.getColumnIndex("AcademicYearID")),
						cur.getInt(cur.getColumnIndex("AccountYearID")),
						cur.getInt(cur.getColumnIndex("CountofInstitutes")),
						cur.getString(cur.getColumnIndex("UserName")),
						cur.getString(cur.getColumnIndex("UserFullName")),
						cur.getString(cur.getColumnIndex("UserTypeMastId")),
						cur.getString(cur.getColumnIndex("instituteids")),
						cur.getString(cur.getColumnIndex("DisplayYear")));
			

				String pass = cur.getString(cur.getColumnIndex("pass"));
				if (name.equalsIgnoreCase(cur.getString(cur.getColumnIndex("UserName")))
						&& password.equals(pass)) {
					cur.close();
					db.close();
					return true;
				}
				cur.moveToNext();
			}
		}
		if (cur != null) cur.close();
		db.close();
		return false;
	}

	/**
	 * Returns the first row with its pass field filled in, or null when the table is empty.
	 */
	public UserBean1 getUserRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean1> arr = new ArrayList<UserBean1>();
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserMaster1", null);
		if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
			UserBean1 ub = new UserBean1(
					cur.getLong(cur.getColumnIndex("UserId")),
					cur.getInt(cur.getColumnIndex("AcademicYearID")),
					cur.getInt(cur.getColumnIndex("AccountYearID")),
					cur.getInt(cur.getColumnIndex("CountofInstitutes")),
					cur.getString(cur.getColumnIndex("UserName")),
					cur.getString(cur.getColumnIndex("UserFullName")),
					cur.getString(cur.getColumnIndex("UserTypeMastId")),
					cur.getString(cur.getColumnIndex("instituteids")),
					cur.getString(cur.getColumnIndex("DisplayYear")));

			ub.pass = cur.getString(cur.getColumnIndex("pass"));
			cur.close();
			db.close();
			return ub;
		}
		if (cur != null) cur.close();
		db.close();
		return null;
	}

	// Remove all rows from the UtilUserMaster1 table
	public void deleteRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		int Rows = db.delete("UtilUserMaster1", null, null);
		Log.d("User Remove Rows:", "" + Rows);
		db.close();
	}
	public void updatePass(String pass, long userid) {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		cv.put("pass", pass);
		// A null where clause updates every row; because insertRecord leaves one row, that is the
		// stored user. The changed count is only logged.
		int ret = db.update("UtilUserMaster1", cv, null, null);

		Log.d("pass updated", "" + ret);
		db.close();

	}
}
