/*
 * Writes one student-and-parent record into the SP table, opening a DBHELPER writable database for
 * the insert and closing it before returning.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ItemDAOSP {
	Context context;

	public ItemDAOSP(Context context) {
		this.context = context;
	}

	// Insert student/parent record in the SP table
	public long insertRecord(String rid, String name, String classnm,
			String div, String pid, String photourl, String pname, String addr,
			String email, String pass, String contact, String gcmid) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();
		// rid must be numeric text: Integer.parseInt throws NumberFormatException on null, empty
		// or non-digit input, and it does so before the database is written.
		cv.put("rid", Integer.parseInt(rid));
		cv.put("name", name);
		cv.put("classnm", classnm);
		cv.put("div", div);
		cv.put("pid", pid);
		cv.put("photourl", photourl);
		cv.put("pname", pname);
		cv.put("addr", addr);
		cv.put("email", email);
		cv.put("pass", pass);
		cv.put("contact", contact);
		cv.put("gcmid", gcmid);

		// The new row ID, or -1 when SQLite rejects the row.
		long ret = db.insert("SP", null, cv);

		db.close();
		return ret;
	}
}
