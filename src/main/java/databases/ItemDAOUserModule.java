/*
 * Stores module entries in the local SQLite table UtilUserModule and reads them back sorted by
 * Orderid. Each call opens and closes its own writable database through DBHELPER.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.UserModuleBean;

import java.util.ArrayList;

public class ItemDAOUserModule {
	Context context;

	public ItemDAOUserModule(Context context) {
		this.context = context;
	}

	// Insert a module record in the UtilUserModule table
	public long insertRecord(
			int ModuleId, 
			String ModuleName,
			String ModuleNameMarathi,
			String ModuleIcon, 
			int Orderid
			) {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();

		ContentValues cv = new ContentValues();

		cv.put("ModuleId", ModuleId);
		cv.put("ModuleName", ModuleName);
		cv.put("ModuleNameMarathi", ModuleNameMarathi);
		cv.put("ModuleIcon", ModuleIcon);
		cv.put("Orderid", Orderid);
		

		// No duplicate check is made, so each call adds a row; returns the new row id, or -1 on
		// failure.
		long ret = db.insert("UtilUserModule", null, cv);

		db.close();

		return ret;
	}
	public ArrayList<UserModuleBean> getRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);

		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		ArrayList<UserModuleBean> arr = new ArrayList<UserModuleBean>();
		// SQL sorts by Orderid. Columns 0 to 3 are then read by position, so the result depends on
		// the table's column order, and Orderid is not copied into the bean.
		Cursor cur = db.rawQuery("SELECT * FROM UtilUserModule Order by Orderid", null);
		if (cur != null && cur.moveToFirst()) {
			
			for (int i = 0; i < cur.getCount(); i++) {
				UserModuleBean ub = new UserModuleBean(
						cur.getInt(0),
						cur.getString(1),
						cur.getString(2)
						,cur.getString(3)
						);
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
	
	// Remove all rows from the UtilUserModule table
	public void deleteRecord() {
		DBHELPER myDbHelper = new DBHELPER(context);
		SQLiteDatabase db = myDbHelper.getWritableDatabase();
		// A null where clause clears the whole table; the count is logged only.
		int Rows = db.delete("UtilUserModule", null, null);
		Log.d("UtilUserModule Remove Rows:", "" + Rows);
		db.close();
	}
}
