/*
 * Keeps the master list of standards, each an id and a name, in the StandardMaster table. Rows are
 * added one bean at a time, read back as a list of StandardBean objects or as the name for one id,
 * and removed all at once or by id. Each method opens its own writable database via DBHELPER and
 * closes it before returning, so calls can be made in any order. ItemDAOStreamStandard joins this
 * table to map streams to standards.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StandardBean;

import java.util.ArrayList;

public class ItemDAOStandard {
    Context context;

    public ItemDAOStandard(Context context) {
        this.context = context;
    }

    /**
     * Stores StandardId and StandardName; returns the new row id, or -1 when the insert fails.
     */
    public long insertRecord(StandardBean item) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StandardId", item.StandardId);
        values.put("StandardName", item.StandardName);

        long rowId = db.insert("StandardMaster", null, values);
        db.close(); // Closing database connection

        return rowId;
    }

    /**
     * Builds one StandardBean per StandardMaster row, in the order SQLite returns them, with no
     * WHERE clause in the query.
     */
    public ArrayList<StandardBean> getStreamList(int streamId) {
        ArrayList<StandardBean> itemlist = new ArrayList<StandardBean>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM StandardMaster";
        Cursor c = db.rawQuery(SQL, null);

        // An empty table makes moveToFirst false, so the method returns an empty list.
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                StandardBean item = new StandardBean(

                        c.getInt(c.getColumnIndex("StandardId")),
                        c.getString(c.getColumnIndex("StandardName"))
                );
                itemlist.add(item);
                c.moveToNext();

            }
        }
        if (c != null) c.close();
        db.close();
        return itemlist;
    }

    /**
     * Clears the whole StandardMaster table and logs how many rows went.
     */
    public void deleteRecord() {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StandardMaster", null, null);
        Log.d("StandardMaster Remove Rows:", i + "");
        db.close();

    }

    /**
     * Deletes only the rows whose StandardId matches; StreamStandard links to that id are left
     * untouched.
     */
    public void deleteRecord(int standardId) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StandardMaster", "StandardId=" + standardId, null);
        Log.d("Standard Remove Rows:", i + "");
        db.close();

    }

    /**
     * Returns the name stored for one StandardId, or the empty string when no row matches.
     */
    public String getStandrdName(int StandardId) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM StandardMaster where StandardId=" + StandardId;
        Cursor c = db.rawQuery(SQL, null);
        String standardName = "";
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                StandardBean standardBean = new StandardBean(
                        c.getInt(c.getColumnIndex("StandardId")),
                        c.getString(c.getColumnIndex("StandardName"))
                );
                // If more than one row had this id, each pass overwrites the name, so the last
                // row's name is returned.
                standardName = standardBean.StandardName;
                c.moveToNext();

            }
        }
        if (c != null) c.close();
        db.close();
        return standardName;
    }
}
