/*
 * Stores and reads cached per-student fee summary rows in a local SQLite table named FeeSummary.
 * Each method builds a fresh DBHELPER from the held Context, gets a writable database, runs one
 * insert, query or delete, and closes the handle before returning, so no connection stays open
 * between calls. Amounts are written from the bean's fields and read back as text, and reads find
 * rows inserted earlier by matching StudentId.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.FeeSummaryBean;

import java.util.ArrayList;

public class ItemDAOFeeSummary {
	/**
	 * Used only to build a DBHELPER inside each method, so it must stay valid for as long as this
	 * object is used.
	 */
	Context context;

	public ItemDAOFeeSummary(Context context) {
		this.context = context;
	}

	public long insertRecord(FeeSummaryBean objFeeSummaryBean) {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("AcademicYearId", objFeeSummaryBean.AcademicYearId);
		cv.put("StudentId", objFeeSummaryBean.StudentId);
		cv.put("StudentName", objFeeSummaryBean.StudentName);
		cv.put("RefundableAmount", objFeeSummaryBean.RefundableAmount);
		cv.put("PayableAmount", objFeeSummaryBean.PayableAmount);
		cv.put("PaidAmount", objFeeSummaryBean.PaidAmount);
		cv.put("ConcessionAmount", objFeeSummaryBean.ConcessionAmount);
		cv.put("RefundAmount", objFeeSummaryBean.RefundAmount);
		cv.put("Pending", objFeeSummaryBean.Pending);
		cv.put("AcademicYear", objFeeSummaryBean.AcademicYear);
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails, and that value
		// goes straight back to the caller.
		long res = db.insert("FeeSummary", null, cv);
		db.close();
		return res;
	}

	public ArrayList<FeeSummaryBean> getFeeSummaryList(long StudentId) {
		ArrayList<FeeSummaryBean> feeSummaryList = new ArrayList<FeeSummaryBean>();
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// StudentId is a long joined into the SQL text, so the filter is numeric; a student with
		// no rows yields an empty list, never null.
		Cursor c = db.rawQuery("SELECT * FROM FeeSummary where StudentId="
				+ StudentId, null);
		if (c != null && c.moveToFirst()) {
			int count = c.getCount();
			for (int i = 0; i < count; i++) {
				// Arguments follow FeeSummaryBean's constructor order; only the two ids are read
				// with getInt, and every amount and the year name come back as stored text.
				feeSummaryList.add(new FeeSummaryBean(c.getInt(c
						.getColumnIndex("AcademicYearId")), c.getInt(c
						.getColumnIndex("StudentId")), c.getString(c
						.getColumnIndex("StudentName")), c.getString(c
						.getColumnIndex("RefundableAmount")), c.getString(c
						.getColumnIndex("PayableAmount")), c.getString(c
						.getColumnIndex("PaidAmount")), c.getString(c
						.getColumnIndex("ConcessionAmount")), c.getString(c
						.getColumnIndex("RefundAmount")), c.getString(c
						.getColumnIndex("Pending")), c.getString(c
						.getColumnIndex("AcademicYear"))));
				c.moveToNext();
			}
		}
		if (c != null)
			c.close();
		db.close();
		return feeSummaryList;
	}

	public String getStudentName(long StudentId) {
		String StudentName = "";
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM FeeSummary where StudentId="
				+ StudentId, null);
		// Only the first row's name is read; with no rows the empty-string default is returned.
		if (c != null && c.moveToFirst() && c.getCount() > 0) {
			StudentName = c.getString(c.getColumnIndex("StudentName"));
		}
		if (c != null)
			c.close();
		db.close();
		return StudentName;
	}

	public void deleteRecord() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// A null where clause removes every row for all students; the count is only logged.
		int row = db.delete("FeeSummary", null, null);
		Log.d("FeeSummary Remove Rows:", row + "");
		db.close();
	}
}
