/*
 * Manages a Months table keyed by MonthId and supplies a fixed month list. insertRecord and the
 * two deletes write the table and getStandrdName reads a name back by id, while getStreamList
 * never touches the database. Month rows reuse StandardBean, with the month number in StandardId
 * and its name in StandardName.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StandardBean;

import java.util.ArrayList;

public class ItemDAOMonth {
	Context context;

	public ItemDAOMonth(Context context) {
		this.context = context;
	}

	public long insertRecord(StandardBean objStandardBean) {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		ContentValues cv = new ContentValues();
		// StandardId is stored as MonthId and StandardName as MonthName.
		cv.put("MonthId", objStandardBean.StandardId);
		cv.put("MonthName", objStandardBean.StandardName);
		long res = db.insert("Months", null, cv);
		db.close();
		return res;
	}

	/**
	 * Builds a new list on each call with twelve entries numbered 1 to 12 in calendar order;
	 * InstituteId is not read.
	 */
	public ArrayList<StandardBean> getStreamList(int InstituteId) {
		ArrayList<StandardBean> standardList = new ArrayList<StandardBean>();

		standardList.add(new StandardBean(1, "Jan"));
		standardList.add(new StandardBean(2, "Feb"));
		standardList.add(new StandardBean(3, "March"));
		standardList.add(new StandardBean(4, "April"));
		standardList.add(new StandardBean(5, "May"));
		standardList.add(new StandardBean(6, "Jun"));
		standardList.add(new StandardBean(7, "July"));
		standardList.add(new StandardBean(8, "Aug"));
		standardList.add(new StandardBean(9, "Sep"));
		standardList.add(new StandardBean(10, "Oct"));
		standardList.add(new StandardBean(11, "Nov"));
		standardList.add(new StandardBean(12, "Dec"));

		return standardList;
	}

	public void deleteRecord() {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// A null where clause removes every month row; the count is only logged.
		int row = db.delete("Months", null, null);
		Log.d("Std Master Remove Rows:", row + "");
		db.close();
	}

	public void deleteRecord(int id) {
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		// Removes every row with this MonthId.
		int row = db.delete("Months", "MonthId=" + id, null);
		Log.d("Std Master Remove Rows:", row + "");
		db.close();
	}

	public String getStandrdName(int StandardId) {

		String Name = "";
		SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM Months where MonthId="
				+ StandardId, null);
		// Each matching row overwrites Name, so with duplicate MonthId rows the last one read
		// wins; with no match the empty string is returned.
		if (c != null && c.moveToFirst()) {
			int count = c.getCount();
			for (int i = 0; i < count; i++) {
				StandardBean standardBean = new StandardBean(
						c.getInt(c.getColumnIndex("MonthId")),
						c.getString(c.getColumnIndex("MonthName")));
				Name = standardBean.StandardName;
				c.moveToNext();
			}
		}
		if (c != null) {
			c.close();
		}
		db.close();
		return Name;
	}
}
