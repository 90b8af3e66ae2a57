/*
 * Maps rows of the StreamStandardDivSubject table to and from StreamStdSubjectBean objects. It has
 * one insert, three reads that differ only in their WHERE filter, and two deletes. Each method
 * builds its own DBHELPER from the stored context, opens a writable database, runs one statement
 * and closes the database before it returns. No connection or cursor is held between calls, so the
 * methods can be called in any order. The reads share one loop that copies all twelve columns of
 * each row into a new bean.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StreamStdSubjectBean;

import java.util.ArrayList;

public class ItemDAOStreamStandardDivSubject {
    /**
     * The only state kept between calls; each method passes it to a new DBHELPER.
     */
    Context context;
    public ItemDAOStreamStandardDivSubject(Context context) {
        this.context = context;
    }


    /**
     * Copies the twelve bean fields into columns of the same names and inserts them as one new
     * row. Returns the row ID from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public long insertRecord(StreamStdSubjectBean streamStdSubjectBean){

        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();

        ContentValues cv = new ContentValues();

        cv.put("StrStdSemSubDetailId", streamStdSubjectBean.StrStdSemSubDetailId);
        cv.put("SubjectId", streamStdSubjectBean.SubjectId);
        cv.put("StrStdSemSubId", streamStdSubjectBean.StrStdSemSubId);
        cv.put("SequenceNo", streamStdSubjectBean.SequenceNo);
        cv.put("InstituteId", streamStdSubjectBean.InstituteId);
        cv.put("StreamId", streamStdSubjectBean.StreamId);
        cv.put("StandardId", streamStdSubjectBean.StandardId);
        cv.put("SemesterId", streamStdSubjectBean.SemesterId);
        cv.put("SubSubjectName", streamStdSubjectBean.SubSubjectName);
        cv.put("SubjectName", streamStdSubjectBean.SubjectName);
        cv.put("StreamName", streamStdSubjectBean.StreamName);
        cv.put("StandardName", streamStdSubjectBean.StandardName);

        // The null second argument does not matter here because cv always holds twelve values, so
        // the row is never empty.
        long rowInserted = sqLiteDatabase.insert("StreamStandardDivSubject", null, cv);
        sqLiteDatabase.close();
        return rowInserted;
    }


    /**
     * Returns every row of the table as one bean per row, in the order SQLite yields them, since
     * there is no ORDER BY.
     */
    public ArrayList<StreamStdSubjectBean> getSubjectList() {
        ArrayList<StreamStdSubjectBean> streamStdSubjectList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StreamStandardDivSubject",null);
        // For an empty result moveToFirst is false, so the loop is skipped and an empty list is
        // returned rather than null.
        if (cursor != null && cursor.moveToFirst()) {
            // The counter only limits the loop to getCount passes. The cursor itself moves forward
            // through moveToNext at the end of each pass, so pass n reads row n.
            for (int counter = 0; counter < cursor.getCount(); counter++) {
             // Arguments go to the constructor by position: the eight integer ids in the same
             // order insertRecord writes them, then the four name columns.
             StreamStdSubjectBean  streamStdSubjectBean = new StreamStdSubjectBean(
             cursor.getInt(cursor.getColumnIndex("StrStdSemSubDetailId")),
             cursor.getInt(cursor.getColumnIndex("SubjectId")),
             cursor.getInt(cursor.getColumnIndex("StrStdSemSubId")),
             cursor.getInt(cursor.getColumnIndex("SequenceNo")),
             cursor.getInt(cursor.getColumnIndex("InstituteId")),
             cursor.getInt(cursor.getColumnIndex("StreamId")),
             cursor.getInt(cursor.getColumnIndex("StandardId")),
             cursor.getInt(cursor.getColumnIndex("SemesterId")),
            cursor.getString(cursor.getColumnIndex("SubSubjectName")),
            cursor.getString(cursor.getColumnIndex("SubjectName")),
            cursor.getString(cursor.getColumnIndex("StreamName")),
            cursor.getString(cursor.getColumnIndex("StandardName"))
                  );

                streamStdSubjectList.add(streamStdSubjectBean);
                cursor.moveToNext();
            }
        }
        // The cursor is closed before the database, on both the empty and the non-empty path.
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return streamStdSubjectList;
    }


    /**
     * A null WHERE clause matches all rows, so this empties the table. The removed count is
     * written only to the debug log, and callers get no result.
     */
    public void deleteRecord() {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StreamStandardDivSubject", null, null);
        Log.d("StreamStandardDivSubject Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }


    /**
     * Removes each row whose StrStdSemSubDetailId equals the argument and logs how many went. A
     * value that matches no row deletes nothing and logs 0.
     */
    public void deleteRecord(int streamStdId) {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StreamStandardDivSubject","StrStdSemSubDetailId="+streamStdId, null);
        Log.d("StreamStandardDivSubject Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }


    /**
     * Returns the rows for one stream and standard pair. For example, streamId 3 and standardId 7
     * build the filter StreamId=3 and StandardId=7, and each matching row becomes one bean with
     * all twelve columns.
     */
    public ArrayList<StreamStdSubjectBean> getSubjectList(int streamId,int standardId) {
        ArrayList<StreamStdSubjectBean> streamStdSubjectList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StreamStandardDivSubject where "+
        "StreamId="+streamId+" and "+
                "StandardId="+standardId,null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StreamStdSubjectBean  streamStdSubjectBean = new StreamStdSubjectBean(
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubDetailId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubId")),
                        cursor.getInt(cursor.getColumnIndex("SequenceNo")),
                        cursor.getInt(cursor.getColumnIndex("InstituteId")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("SubjectName")),
                        cursor.getString(cursor.getColumnIndex("StreamName")),
                        cursor.getString(cursor.getColumnIndex("StandardName"))
                );

                streamStdSubjectList.add(streamStdSubjectBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return streamStdSubjectList;
    }


    /**
     * Narrows the previous query to one subject, so the list holds every row for that subject in
     * the given stream and standard. Each row gives its own SubSubjectName and SequenceNo. There
     * is no ORDER BY, so SequenceNo comes back as data and does not sort the list.
     */
    public ArrayList<StreamStdSubjectBean> getSubSubjectFromList(int subjectId,int streamId,int standardId) {
        ArrayList<StreamStdSubjectBean> streamStdSubjectList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StreamStandardDivSubject where "+
                "SubjectId="+subjectId+
                " and "+"StreamId="+streamId+
                " and "+"StandardId="+standardId,null);
        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StreamStdSubjectBean  streamStdSubjectBean = new StreamStdSubjectBean(
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubDetailId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubId")),
                        cursor.getInt(cursor.getColumnIndex("SequenceNo")),
                        cursor.getInt(cursor.getColumnIndex("InstituteId")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("SubjectName")),
                        cursor.getString(cursor.getColumnIndex("StreamName")),
                        cursor.getString(cursor.getColumnIndex("StandardName"))
                );

                streamStdSubjectList.add(streamStdSubjectBean);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return streamStdSubjectList;
    }


}
