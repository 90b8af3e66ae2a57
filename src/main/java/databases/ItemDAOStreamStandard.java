/*
 * Records which standards belong to which stream in the StreamStandard link table, one StreamId
 * and StandardId pair per row. getStdListFromStreamId joins these links with StandardMaster to
 * return the standard ids and names for one stream, so a standard shows up only if it exists in
 * both tables. The deleteRecord overloads clear all links or those of one stream. Each method
 * opens its own writable database via DBHELPER and closes it before returning.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StandardBean;
import bean.StreamStandardBean;

import java.util.ArrayList;

public class ItemDAOStreamStandard {
    Context context;

    public ItemDAOStreamStandard(Context context) {
        this.context = context;
    }

    /**
     * Adds one stream-to-standard link; inserting the same pair twice stores two rows. Returns the
     * row id, or -1 on failure.
     */
    public long insertRecord(StreamStandardBean item) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StreamId", item.StreamId);
        values.put("StandardId", item.StandardId);


        // Inserting Row
        long rowId = db.insert("StreamStandard", null, values);
        db.close(); // Closing database connection

        return rowId;
    }

    /**
     * Lists the standards linked to one stream by joining StreamStandard and StandardMaster on
     * StandardId.
     */
    public ArrayList<StandardBean> getStdListFromStreamId(int streamId) {
        ArrayList<StandardBean> itemlist = new ArrayList<StandardBean>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // DISTINCT applies to the whole selected row, so a pair stored twice, e.g. stream 2 with
        // standard 5, comes back only once.
        String SQL = "SELECT distinct(StreamStandard.StandardId),StandardMaster.StandardName" +
                " FROM  StreamStandard,StandardMaster" +
                " where StreamStandard.StandardId=StandardMaster.StandardId and StreamStandard.StreamId=" + streamId;

        Cursor c = db.rawQuery(SQL, null);

        // A stream with no links, or links to standards missing from StandardMaster, gives an
        // empty list.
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
        if (c != null) {
            c.close();
        }
        db.close();
        return itemlist;
    }

    public void deleteRecord()

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StreamStandard", null, null);
        Log.d("StreamStandard Remove Rows:", i + "");
        db.close();

    }

    /**
     * Removes every link of the given stream, leaving the StreamMaster and StandardMaster rows in
     * place.
     */
    public void deleteRecord(int streamId)

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StreamStandard", "StreamId=" + streamId, null);
        Log.d("StreamStandard Remove Rows:", i + "");
        db.close();

    }


}
