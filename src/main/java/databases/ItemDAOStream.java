/*
 * Stores streams in the StreamMaster table, each with a stream id, the owning institute id, a
 * stream name and a course name. insertRecord saves a StreamBean, getStreamList returns the
 * streams of one institute, getStreamName looks up the name for one stream id, and the
 * deleteRecord overloads clear the table or remove a single stream. Every method opens a writable
 * database through DBHELPER and closes it before returning, so no connection is held between
 * calls.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StreamBean;

import java.util.ArrayList;

public class ItemDAOStream {
    Context context;

    public ItemDAOStream(Context context) {
        this.context = context;
    }

    /**
     * Stores all four bean fields; returns the new row id, or -1 if the insert failed.
     */
    public long insertRecord(StreamBean item) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StreamName", item.StreamName);
        values.put("StreamId", item.StreamId);
        values.put("InstituteId", item.InstituteId);
        values.put("CourseName", item.CourseName);

        // Inserting Row
        long rowId = db.insert("StreamMaster", null, values);
        db.close(); // Closing database connection

        return rowId;
    }

    /**
     * Returns only the streams whose InstituteId equals the argument, unordered; an institute with
     * no streams gives an empty list.
     */
    public ArrayList<StreamBean> getStreamList(int instituteId) {
        ArrayList<StreamBean> itemlist = new ArrayList<StreamBean>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM StreamMaster where InstituteId=" + instituteId;
        Cursor c = db.rawQuery(SQL, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                // Constructor order is stream id, institute id, stream name, course name, matching
                // the column reads.
                StreamBean item = new StreamBean(

                        c.getInt(c.getColumnIndex("StreamId")),
                        c.getInt(c.getColumnIndex("InstituteId")),
                        c.getString(c.getColumnIndex("StreamName")),
                        c.getString(c.getColumnIndex("CourseName"))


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
     * Deletes every StreamMaster row and logs the count removed.
     */
    public void deleteRecord()

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StreamMaster", null, null);
        Log.d("Album Remove Rows:", i + "");
        db.close();

    }

    /**
     * Deletes the stream rows with this StreamId; links in StreamStandard stay until that table's
     * deleteRecord(int) is called with the same id.
     */
    public void deleteRecord(int streamId)

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("StreamMaster", "StreamId=" + streamId, null);
        Log.d("Stream Remove Rows:", i + "");
        db.close();

    }

    /**
     * Returns the stream name for one id, or the empty string when no row matches.
     */
    public String getStreamName(int StreamId) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM StreamMaster where StreamId=" + StreamId;
        Cursor c = db.rawQuery(SQL, null);
        String streamName = "";
        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                StreamBean streamBean = new StreamBean(
                        c.getInt(c.getColumnIndex("StreamId")),
                        c.getInt(c.getColumnIndex("InstituteId")),
                        c.getString(c.getColumnIndex("StreamName")),
                        c.getString(c.getColumnIndex("CourseName"))
                );

                // With duplicate ids, each pass replaces the name, so the last row read wins.
                streamName = streamBean.StreamName;

                c.moveToNext();

            }
        }
        if (c != null) {
            c.close();
        }
        db.close();
        return streamName;
    }
}
