/*
 * Stores the list of sessions, each an id and a name, in the SessionMaster table. insertRecord
 * adds one row from a SessionMasterBean, getSessionList reads every row back into beans, and the
 * two deleteRecord overloads clear the table or drop one id. Each call opens its own writable
 * database through DBHELPER and closes it before returning.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.SessionMasterBean;

import java.util.ArrayList;

public class ItemDAOSessionMaster {
    Context context;

    public ItemDAOSessionMaster(Context context) {
        this.context = context;
    }

    /**
     * Writes only SessionId and SessionName; the return value is the new row id, or -1 if the
     * insert failed.
     */
    public long insertRecord(SessionMasterBean item) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("SessionId", item.SessionId);
        values.put("SessionName", item.SessionName);

        long rowId = db.insert("SessionMaster", null, values);
        db.close(); // Closing database connection

        return rowId;
    }

    /**
     * Returns all sessions in the order SQLite yields them, or an empty list when the table is
     * empty.
     */
    public ArrayList<SessionMasterBean> getSessionList() {
        ArrayList<SessionMasterBean> itemlist = new ArrayList<SessionMasterBean>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM SessionMaster";
        Cursor c = db.rawQuery(SQL, null);

        if (c != null && c.moveToFirst()) {
            // The cursor starts on the first row after moveToFirst, so getCount() passes with
            // moveToNext cover each row once.
            for (int i = 0; i < c.getCount(); i++) {
                SessionMasterBean item = new SessionMasterBean(

                        c.getInt(c.getColumnIndex("SessionId")),
                        c.getString(c.getColumnIndex("SessionName"))
                );
                itemlist.add(item);
                c.moveToNext();

            }
        }
        if (c != null) {
            c.close();
        }
        db.close();
        return itemlist;
    }

    /**
     * A null where clause deletes every session row; the number removed is logged.
     */
    public void deleteRecord() {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("SessionMaster", null, null);
        Log.d("SessionMaster Remove Rows:", i + "");
        db.close();

    }

    /**
     * Removes the rows whose SessionId equals itemId; an unknown id removes nothing and logs 0.
     */
    public void deleteRecord(int itemId) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("SessionMaster", "SessionId=" + itemId, null);
        Log.d("SessionMaster Remove Rows:", i + "");
        db.close();

    }
}
