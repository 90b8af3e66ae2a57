/*
 * Keeps subject and sub-subject rows per stream and standard in the StreamStdSub table. It reads
 * them back as StreamStdSubject objects at two levels: a list of distinct subjects for a stream
 * and standard, and the detailed rows for one subject. A name lookup by SubjectId also reads this
 * table. Each call opens its own database through DBHELPER and closes it before returning, and
 * only the context is kept between calls.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.StreamStdSubject;

import java.util.ArrayList;

public class ItemDAOStreamStdSub {
    Context context;
    public ItemDAOStreamStdSub(Context context) {
        this.context = context;
    }

    /**
     * Writes the object's fields into one new row and returns its row ID, or -1 if the insert
     * failed.
     */
    public long insertRecord(StreamStdSubject streamStdSubject){

        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put("StreamId", streamStdSubject.StreamId);
        cv.put("StandardId", streamStdSubject.StandardId);
        cv.put("SubjectName", streamStdSubject.SubjectName);
        cv.put("SubSubjectName", streamStdSubject.SubSubjectName);
        cv.put("StrStdSemSubId", streamStdSubject.StrStdSemSubId);
        cv.put("SubjectId", streamStdSubject.SubjectId);
        cv.put("StrStdSemSubId", streamStdSubject.StrStdSemSubId);
        cv.put("SemesterId", streamStdSubject.SemesterId);

        long rowInserted = sqLiteDatabase.insert("StreamStdSub", null, cv);
        sqLiteDatabase.close();
        return rowInserted;
    }

    /**
     * DISTINCT covers all four selected columns, not only SubjectId. Within the given stream and
     * standard, this gives one entry per distinct SubjectId and SubjectName pair, so rows that
     * differ only in sub-subject or semester collapse into one.
     */
    public ArrayList<StreamStdSubject> getSubjectList(int streamId,int standardId) {
        ArrayList<StreamStdSubject> standardDivsionList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT distinct(SubjectId)"+
        " ,StreamId "+
                ",StandardId,SubjectName FROM StreamStdSub "+
                " "+
                " where StreamId="+streamId+
                " and StandardId="+standardId,null);

        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                // The columns this query does not select are filled with 0, "0" and "" for
                // StrStdSemSubId, SemesterId and SubSubjectName. Entries from this list therefore
                // carry only subject-level data.
                StreamStdSubject streamStdSubject = new StreamStdSubject(
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        0,
                      "0",
                              "",
                        cursor.getString(cursor.getColumnIndex("SubjectName")));
                standardDivsionList.add(streamStdSubject);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return standardDivsionList;
    }

    /**
     * Empties the table; the removed count goes only to the debug log.
     */
    public void deleteRecord() {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StreamStdSub", null, null);
        Log.d("StreamStdSub Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }


    /**
     * Deletes every row of the given stream, whatever its standard or subject, and logs the count.
     */
    public void deleteRecord(int streamId) {
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        int row = sqLiteDatabase.delete("StreamStdSub","StreamId="+streamId, null);
        Log.d("StreamStdSub Remove Rows:", "" + row);
        sqLiteDatabase.close();
    }


    /**
     * Returns each stored row for one subject in a stream and standard. For example, a subject
     * stored with three sub-subjects gives three objects that share SubjectId and SubjectName.
     * SemesterId is read with getString to fill the constructor's text position.
     */
    public ArrayList<StreamStdSubject> getSubSubjectList(int streamId,int standardId,int subjectId) {
        ArrayList<StreamStdSubject> standardDivsionList = new ArrayList<>();
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StreamStdSub"+
                " where StreamId="+streamId+
                " and StandardId="+standardId+
                " and SubjectId="+subjectId,null);

        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                StreamStdSubject streamStdSubject = new StreamStdSubject(
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubId")),
                        cursor.getString(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("SubjectName")));
                standardDivsionList.add(streamStdSubject);
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return standardDivsionList;
    }



    /**
     * Looks up the name by SubjectId alone, across all streams and standards. Each matching row
     * overwrites success, so the last row returned wins. With no match the result is the empty
     * string, not null.
     */
    public CharSequence getSubjectName(int subjectId) {
        CharSequence success = "";
        DBHELPER dbhelper = new DBHELPER(context);
        SQLiteDatabase sqLiteDatabase = dbhelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM StreamStdSub"+
                " where  SubjectId="+subjectId,null);

        if (cursor != null && cursor.moveToFirst()) {
            for (int counter = 0; counter < cursor.getCount(); counter++) {
                // A full object is built for each row, but only its SubjectName is kept.
                StreamStdSubject streamStdSubject = new StreamStdSubject(
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("StrStdSemSubId")),
                        cursor.getString(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("SubjectName")));
                success = streamStdSubject.SubjectName;
                cursor.moveToNext();
            }
        }
        if (cursor != null) cursor.close();
        sqLiteDatabase.close();
        return success;
    }
}
