/*
 * Saves the per-student attendance lines of one attendance session in AttendanceEntryDetail and
 * reads them back. insertRecord copies one student bean plus a session id and an attendance value
 * into a row, getAttendanceList rebuilds the beans for one session id, and deleteRecord clears all
 * rows or those of one session. The AttendanceId column is what ties each row to its session.
 * Every call opens and closes its own database handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AttendaceStudentBean;

import java.util.ArrayList;

public class ItemDAOAttendanceDetail {
    /**
     * Held only to build a DBHELPER for each call.
     */
    Context context;

    public ItemDAOAttendanceDetail(Context context) {
        this.context = context;
    }

    /**
     * The attendance value and session id come as separate arguments rather than from the bean, so
     * one student bean can be stored under any session; returns the new row id, or -1 when the
     * insert fails.
     */
    public long insertRecord(AttendaceStudentBean attendanceEntryBean,
                             int attendanceId, int attendance) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("StudentId", attendanceEntryBean.StudentId);
        values.put("JointRollNo", attendanceEntryBean.JointRollNo);
        values.put("StudentMainId", attendanceEntryBean.StudentMainId);
        values.put("StreamId", attendanceEntryBean.StreamId);
        values.put("StandardId", attendanceEntryBean.StandardId);
        values.put("AcademicYearId", attendanceEntryBean.AcademicYearId);
        values.put("SemesterId", attendanceEntryBean.SemesterId);
        values.put("StudentName", attendanceEntryBean.StudentName);
        values.put("DivisionName", attendanceEntryBean.DivisionName);
        values.put("GeneralRegNo", attendanceEntryBean.GeneralRegNo);
        values.put("Gender", attendanceEntryBean.Gender);
        values.put("Attendance", attendance);
        values.put("AttendanceId", attendanceId);

        long newRowId = db.insert("AttendanceEntryDetail", null, values);

        db.close();

        return newRowId;
    }

    public ArrayList<AttendaceStudentBean> getAttendanceList(int attendanceId) {

        ArrayList<AttendaceStudentBean> attendanceEntryBeans = new ArrayList<AttendaceStudentBean>();

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        // For attendanceId 15 the query is "SELECT * FROM AttendanceEntryDetail where
        // AttendanceId=15"; a session with no rows yields an empty list, not null.
        String selectQuery = "SELECT * FROM AttendanceEntryDetail where AttendanceId="
                + attendanceId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                // Arguments are positional and must follow the AttendaceStudentBean constructor;
                // the three positions before GeneralRegNo get empty strings instead of column
                // values, so those bean fields come back empty.
                AttendaceStudentBean attendaceStudentBean = new AttendaceStudentBean(
                        cursor.getInt(cursor.getColumnIndex("StudentId")),
                        cursor.getString(cursor.getColumnIndex("JointRollNo")),
                        cursor.getInt(cursor.getColumnIndex("StudentMainId")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("AcademicYearId")),
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getString(cursor.getColumnIndex("StudentName")),
                        cursor.getString(cursor.getColumnIndex("DivisionName")),
                        "", "", "", cursor.getString(cursor.getColumnIndex("GeneralRegNo")), cursor.getString(cursor.getColumnIndex("Gender")));

                // AttendanceId and Attendance are set after construction, carrying back the two
                // values insertRecord took as separate arguments.
                attendaceStudentBean.AttendanceId = cursor.getInt(cursor
                        .getColumnIndex("AttendanceId"));
                attendaceStudentBean.Attendance = cursor.getInt(cursor
                        .getColumnIndex("Attendance"));
                attendanceEntryBeans.add(attendaceStudentBean);
                cursor.moveToNext();

            }

            cursor.close();
        }

        db.close();

        return attendanceEntryBeans;

    }

    /**
     * Clears the detail rows of every session at once and logs the count.
     */
    public void deleteRecord() {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AttendanceEntryDetail", null, null);

        Log.d("Attendance Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Removes one session's student rows and logs the count, which is 0 when the session had none.
     */
    public void deleteRecord(int attendanceId) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("AttendanceEntryDetail", "AttendanceId=" + attendanceId,
                null);

        Log.d("Attendance Remove Rows:", "" + i);

        db.close();
    }
}
