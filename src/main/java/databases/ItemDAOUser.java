/*
 * Keeps user rows in the local SQLite table USER1 and reads them back as UserBean objects. Each
 * method opens its own writable database through DBHELPER and closes it before returning.
 * insertRecord adds one row per call with no duplicate check, so repeated calls add more rows, and
 * the readers map columns by position.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.UserBean;

import java.util.ArrayList;

public class ItemDAOUser {
	Context context;

	public ItemDAOUser(Context context) {
		this.context = context;
	}

	// Insert User record in the USER1 table
	public long insertRecord(String rid, String name, String addr,
			String email, String pass, String contact, String gcmid) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		// rid must parse as a decimal int; parseInt throws NumberFormatException otherwise, before
		// any row is written.
		cv.put("rid", Integer.parseInt(rid));
		cv.put("name", name);
		cv.put("addr", addr);
		cv.put("email", email);
		cv.put("pass", pass);
		cv.put("contact", contact);
		cv.put("gcmid", gcmid);
		// Duplicate-checking insert query; built but never executed
		String query = "INSERT INTO USER1(rid,name,addr,email,pass,contact,gcmid) SELECT "
				+ rid
				+ ", '"
				+ name
				+ "','"
				+ addr
				+ "','"
				+ email
				+ "','"
				+ pass
				+ "','"
				+ contact
				+ "','"
				+ gcmid
				+ "' WHERE NOT EXISTS(SELECT 1 FROM USER1 WHERE id = "
				+ rid
				+ " AND text = 'text to insert');";

		// Returns the new row id, or -1 when SQLite rejects the row.
		long ret = db.insert("USER1", null, cv);

		db.close();
		return ret;
	}

	public ArrayList<UserBean> getRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean> arr = new ArrayList<UserBean>();
		Cursor cur = db.rawQuery("SELECT * FROM USER1", null);
		if (cur != null && cur.moveToFirst()) {
			for (int i = 0; i < cur.getCount(); i++) {
				// Columns 0 to 5 are read by position, so the bean's values depend on the table's
				// column order, and any later column is not read.
				UserBean ub = new UserBean(cur.getInt(0), cur.getString(1),
						cur.getString(2), cur.getString(3), cur.getString(4),
						cur.getString(5));
				arr.add(ub);
				cur.moveToNext();
			}
		}
		if (cur != null) {
			cur.close();
		}
		db.close();
		return arr;
	}

	/**
	 * Returns column 1 of the last row, because each pass overwrites Name; an empty table gives
	 * the empty string.
	 */
	public String getName() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserBean> arr = new ArrayList<UserBean>();
		Cursor cur = db.rawQuery("SELECT * FROM USER1", null);
		String Name = "";
		if (cur != null && cur.moveToFirst()) {
			for (int i = 0; i < cur.getCount(); i++) {
				Name = cur.getString(1);
				UserBean ub = new UserBean(cur.getInt(0), cur.getString(1),
						cur.getString(2), cur.getString(3), cur.getString(4),
						cur.getString(5));
				arr.add(ub);
				cur.moveToNext();
			}
		}
		if (cur != null) {
			cur.close();
		}
		db.close();
		return Name;
	}

	// Remove all rows from the USER1 table
	public void deleteRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		// A null where clause removes every row; the count is logged only.
		int Rows = db.delete("USER1", null, null);
		Log.d("USER1 Remove Rows:", "" + Rows);
		db.close();
	}
}
