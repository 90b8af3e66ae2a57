/*
 * Keeps the header rows of attendance sessions in AttendanceMainEntry, keyed by AttendanceId.
 * insertRecord writes twelve fields of a bean, getAttendanceList returns every header, and
 * getAttendanceEntryy looks one up by AttendanceId; deleteRecord clears all headers or one. Rows
 * in AttendanceEntryDetail carry the same AttendanceId column. Each method opens and closes its
 * own database handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AttendanceEntryBean;

import java.util.ArrayList;

public class ItemDAOAttendanceEntry {
    /**
     * Held only to build a DBHELPER for each call.
     */
    Context context;

    public ItemDAOAttendanceEntry(Context context) {
        this.context = context;
    }

    /**
     * The bean field lecCount goes to the column LecCount and FromDate is stored as the bean holds
     * it; returns the new row id, or -1 on failure.
     */
    public long insertRecord(AttendanceEntryBean attendanceEntryBean) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("AttendanceId", attendanceEntryBean.AttendanceId);
        values.put("EmployeeId", attendanceEntryBean.EmployeeId);
        values.put("StreamId", attendanceEntryBean.StreamId);
        values.put("StandardId", attendanceEntryBean.StandardId);
        values.put("DivisionName", attendanceEntryBean.DivisionName);
        values.put("SubjectId", attendanceEntryBean.SubjectId);
        values.put("FromDate", attendanceEntryBean.FromDate);
        values.put("LecCount", attendanceEntryBean.lecCount);
        values.put("SubSubjectName", attendanceEntryBean.SubSubjectName);
        values.put("lecNos", attendanceEntryBean.lecNos);
        values.put("lecType", attendanceEntryBean.lecType);
        values.put("SessionId", attendanceEntryBean.SessionId);

        long newRowId = db.insert("AttendanceMainEntry", null, values);

        db.close();

        return newRowId;
    }

    /**
     * Reads the whole table with no condition; an empty table gives an empty list.
     */
    public ArrayList<AttendanceEntryBean> getAttendanceList() {

        ArrayList<AttendanceEntryBean> attendanceEntryBeans = new ArrayList<AttendanceEntryBean>();

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        String selectQuery = "SELECT * FROM AttendanceMainEntry";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                // The twelve positional arguments must match the AttendanceEntryBean constructor;
                // lecType comes before lecNos here, the reverse of the order in insertRecord.
                AttendanceEntryBean attendanceEntryBean = new AttendanceEntryBean(
                        cursor.getInt(cursor.getColumnIndex("AttendanceId")),
                        cursor.getInt(cursor.getColumnIndex("EmployeeId")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("LecCount")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("DivisionName")),
                        cursor.getLong(cursor.getColumnIndex("FromDate")) ,
                        cursor.getString(cursor.getColumnIndex("lecType")),
                        cursor.getString(cursor.getColumnIndex("lecNos")),
                        cursor.getInt(cursor.getColumnIndex("SessionId")));
                attendanceEntryBeans.add(attendanceEntryBean);
                cursor.moveToNext();

            }
            cursor.close();

        }

        db.close();

        return attendanceEntryBeans;

    }

    /**
     * Clears every header row and logs the count; rows in AttendanceEntryDetail are not touched by
     * this call.
     */
    public void deleteRecord() {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AttendanceMainEntry", null, null);

        Log.d("AttendanceMainEntry Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Removes only the header row for this id; detail rows with the same AttendanceId stay until
     * deleted through their own table.
     */
    public void deleteRecord(int attendanceId) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AttendanceMainEntry", "AttendanceId=" + attendanceId,
                null);

        Log.d("AttendanceMainEntry Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Returns null when no header has this id, and the last row read when several match.
     */
    public AttendanceEntryBean getAttendanceEntryy(int attendanceId) {

        AttendanceEntryBean attendanceEntryBean = null;

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        String selectQuery = "SELECT * FROM AttendanceMainEntry where AttendanceId="
                + attendanceId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                // Uses the nine-argument constructor, so lecType, lecNos and SessionId are not
                // read from the row and keep whatever that constructor gives them.
                attendanceEntryBean = new AttendanceEntryBean(
                        cursor.getInt(cursor.getColumnIndex("AttendanceId")),
                        cursor.getInt(cursor.getColumnIndex("EmployeeId")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SubjectId")),
                        cursor.getInt(cursor.getColumnIndex("LecCount")),
                        cursor.getString(cursor.getColumnIndex("SubSubjectName")),
                        cursor.getString(cursor.getColumnIndex("DivisionName")),
                        cursor.getLong(cursor.getColumnIndex("FromDate")));
                cursor.moveToNext();

            }
            cursor.close();

        }

        db.close();

        return attendanceEntryBean;

    }
}
