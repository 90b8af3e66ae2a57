/*
 * Records which month-year ids have been seen in a MonthlyLoginCheck table. Callers insert an id,
 * test for it with either check method, and can prune every row except the one for the current
 * month as given by DateAndOther.currentMonthYearID(). Each call opens and closes its own database
 * handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import common.DateAndOther;

public class ItemDAOMonthlyLoginCheck {
	Context context;

	public ItemDAOMonthlyLoginCheck(Context context) {
		this.context = context;
	}

	public long insertRecord(String MonthYearID) {

		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("MonthYearID", MonthYearID);
		long res = db.insert("MonthlyLoginCheck", null, cv);
		db.close();
		return res;
	}

	public boolean isMonthYearIDAvailable(String MonthYearID) {

		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM MonthlyLoginCheck where MonthYearID=?",
				new String[] { String.valueOf(MonthYearID) });
		// A count above zero means at least one row has exactly this id; duplicates still give
		// true.
		if (c.getCount() > 0) {
			c.close();
			db.close();
			return true;
		}
		c.close();
		db.close();
		return false;
	}

	/**
	 * Runs the same bound query as isMonthYearIDAvailable and gives the same result.
	 */
	public boolean isMonthYearID(String MonthYearID) {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM MonthlyLoginCheck where MonthYearID=?",
				new String[] { String.valueOf(MonthYearID) });
		if (c.getCount() > 0) {
			c.close();
			db.close();
			return true;
		}
		c.close();
		db.close();
		return false;
	}

	public void deleteOtherMonthRecord() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// Keeps only rows equal to the current month-year id, quoted into the where clause; rows
		// for every other month are removed.
		db.delete("MonthlyLoginCheck", "MonthYearID!='"
				+ DateAndOther.currentMonthYearID() + "'", null);

		Log.d("MonthlyLoginCheck :", "other Month Remove");
		db.close();
	}

	public void deleteRecord() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// Clears every row, the current month's included.
		int row = db.delete("MonthlyLoginCheck", null, null);
		Log.d("MonthlyLoginCheck ", row + "");
		db.close();
	}
}
