/*
 * Caches fee receipt rows in the table FeeRecieptDetails. One method inserts a row from a
 * FeeRecipetBean, one reads a student's receipts for a year back into beans, one clears the table,
 * and one looks up a name for a student. Every method opens its own DBHELPER writable database and
 * closes it before returning.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.FeeRecipetBean;

import java.util.ArrayList;

public class ItemDAOFeeRecieptDetails {

	Context context;

	public ItemDAOFeeRecieptDetails(Context context) {
		this.context = context;
	}

	/**
	 * Copies the bean's fields into columns of the same names. It returns the new row id, or -1 if
	 * SQLiteDatabase.insert fails.
	 */
	public long insertRecord(FeeRecipetBean b1) {

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("StudentMainId", b1.StudentMainId);
		values.put("YearId", b1.YearId);
		values.put("ReceiptDate", b1.ReceiptDate);
		values.put("PayableAmount", b1.PayableAmount);

		values.put("PaidAmount", b1.PaidAmount);
		values.put("FeeRegisterName", b1.FeeRegisterName);
		values.put("FeeRegisterId", b1.FeeRegisterId);
		values.put("ReceiptNo", b1.ReceiptNo);
		values.put("ReceiptId", b1.ReceiptId);
		values.put("TransactionType", b1.TransactionType);
		values.put("PartyName", b1.PartyName);

		long id = sqdb.insert("FeeRecieptDetails", null, values);

		sqdb.close();
		return id;
	}

	/**
	 * Matches rows on both StudentMainId and YearId, with no ORDER BY. No match gives an empty
	 * list. The bean is built positionally, so the argument order must follow the FeeRecipetBean
	 * constructor, with YearId last.
	 */
	public ArrayList<FeeRecipetBean> getFeeSummaryList(long StudentId,int yearId) {
		ArrayList<FeeRecipetBean> list = new ArrayList<FeeRecipetBean>();

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();

		Cursor cursor = sqdb.rawQuery(
				"SELECT * FROM FeeRecieptDetails where StudentMainId="
						+ StudentId +" and YearId="+yearId, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					FeeRecipetBean b1 = new FeeRecipetBean(cursor.getInt(cursor
							.getColumnIndex("StudentMainId")), cursor
							.getLong(cursor.getColumnIndex("ReceiptDate")),
							cursor.getString(cursor
									.getColumnIndex("PayableAmount")), cursor
									.getString(cursor
											.getColumnIndex("PaidAmount")),
							cursor.getString(cursor
									.getColumnIndex("FeeRegisterName")),
							cursor.getString(cursor
									.getColumnIndex("FeeRegisterId")),
							cursor.getString(cursor
									.getColumnIndex("ReceiptNo")),
							cursor.getString(cursor
									.getColumnIndex("ReceiptId")),
							cursor.getString(cursor
									.getColumnIndex("TransactionType")),
							cursor.getString(cursor
									.getColumnIndex("PartyName")),
									cursor.getInt(cursor
											.getColumnIndex("YearId")));
					// Moving the cursor before the add is harmless here, because b1 has already
					// read every column of the current row.
					cursor.moveToNext();
					list.add(b1);
				}
			}
			// The cursor is closed only inside the null check. The database is closed after it
			// either way.
			cursor.close();
		}

		sqdb.close();
		return list;
	}

	public void deleteRecord() {

		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		int rmv = sqdb.delete("FeeRecieptDetails", null, null);
		Log.d("FeeRecieptDetails Remove Rows:", rmv + "");

		sqdb.close();
	}

	/**
	 * Returns PartyName from the first row for this student across all years. It returns "" when
	 * no row matches.
	 */
	public String getStudentName(long studentId) {
		String str2 = "";
		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		Cursor cur = sqdb.rawQuery(
				"SELECT * FROM FeeRecieptDetails where StudentMainId="
						+ studentId, null);
		if (cur != null && cur.moveToFirst() && cur.getCount() > 0) {
			str2 = cur.getString(cur.getColumnIndex("PartyName"));
		}
		if (cur != null) {
			cur.close();
		}
		sqdb.close();
		return str2;
	}
}
