/*
 * Caches per-fee-register amounts in the table FeeRegisterWiseSummary. One method inserts a
 * FeeRegisterwiseBean, one reads a student's rows for a year, one clears the table, and one looks
 * up a student's name. Each method opens a fresh DBHELPER writable database and closes it before
 * returning. Amount fields are stored and read back as strings.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.FeeRegisterwiseBean;

import java.util.ArrayList;

public class ItemDAOFeeRegisterWiseSummary {

	Context context;

	public ItemDAOFeeRegisterWiseSummary(Context context) {
		this.context = context;
	}

	/**
	 * Writes each bean field into the column of the same name. It returns the new row id, or -1
	 * when the insert fails.
	 */
	public long insertRecord(FeeRegisterwiseBean b1) {

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("YearId", b1.YearId);
		values.put("StudentId", b1.StudentId);
		values.put("StudentName", b1.StudentName);
		values.put("RefundableAmount", b1.RefundableAmount);
		values.put("PayableAmount", b1.PayableAmount);
		values.put("PaidAmount", b1.PaidAmount);
		values.put("ConcessionAmount", b1.ConcessionAmount);
		values.put("RefundAmount", b1.RefundAmount);
		values.put("Pending", b1.Pending);
		values.put("FeeRegisterId", b1.FeeRegisterId);
		values.put("FeeRegisterName", b1.FeeRegisterName);

		long id = sqdb.insert("FeeRegisterWiseSummary", null, values);

		sqdb.close();
		return id;
	}

	/**
	 * Filters on StudentId and YearId, with no sort order, so an unmatched pair returns an empty
	 * list. The beans can then be read back into the fee register summary.
	 */
	public ArrayList<FeeRegisterwiseBean> getFeeSummaryList(long StudentId,int yearId) {
		ArrayList<FeeRegisterwiseBean> list = new ArrayList<FeeRegisterwiseBean>();

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();

		Cursor cursor = sqdb.rawQuery(
				"SELECT * FROM FeeRegisterWiseSummary where StudentId="
						+ StudentId+" and YearId="+yearId, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					// The constructor arguments are positional: YearId, StudentId, FeeRegisterId,
					// FeeRegisterName, StudentName, then the amounts and Pending. This order
					// differs from the insert order, so it must track the FeeRegisterwiseBean
					// constructor signature.
					FeeRegisterwiseBean b1 = new FeeRegisterwiseBean(cursor
							.getInt(cursor.getColumnIndex("YearId")), cursor
							.getInt(cursor.getColumnIndex("StudentId")),
							cursor.getString(cursor
									.getColumnIndex("FeeRegisterId")), cursor
									.getString(cursor
											.getColumnIndex("FeeRegisterName")),
									cursor.getString(cursor
											.getColumnIndex("StudentName")),
							cursor.getString(cursor
									.getColumnIndex("RefundableAmount")),
							cursor.getString(cursor
									.getColumnIndex("PayableAmount")),
							cursor.getString(cursor
									.getColumnIndex("PaidAmount")),
							cursor.getString(cursor
									.getColumnIndex("ConcessionAmount")),
							cursor.getString(cursor
									.getColumnIndex("RefundAmount")),
							cursor.getString(cursor.getColumnIndex("Pending")));
					cursor.moveToNext();
					list.add(b1);
				}
			}
			cursor.close();
		}

		sqdb.close();
		return list;
	}

	public void deleteRecord() {

		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		// A null where clause deletes every row in the table. The removed-row count is logged.
		int rmv = sqdb.delete("FeeRegisterWiseSummary", null, null);
		Log.d("FeeRegisterWiseSummary Remove Rows:", rmv + "");

		sqdb.close();
	}

	/**
	 * Reads StudentName from the first row for this student in any year. It returns "" when the
	 * student has no rows.
	 */
	public String getStudentName(long studentId) {
		String str2 = "";
		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		Cursor cur = sqdb
				.rawQuery(
						"SELECT * FROM FeeRegisterWiseSummary where StudentId="
								+ studentId, null);
		if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
			str2 = cur.getString(cur.getColumnIndex("StudentName"));
		}
		if (cur != null) {
			cur.close();
		}
		sqdb.close();
		return str2;
	}
}
