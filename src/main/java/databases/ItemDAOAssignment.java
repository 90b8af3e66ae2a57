/*
 * Caches assignment records in the Assignment table and returns them as AssignmentBean objects.
 * insertRecord writes one row from 29 separate values, getAssignmentList returns every row whose
 * DeleteStatus is the text 'false', and getAssignment fetches one row by AssignmentMasterId.
 * updateRating later rewrites only the Rate and RateCount columns of one row. Marks travel as text
 * on the way in and pass through parseMarks to a float on the way out, and each method opens and
 * closes its own database handle.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.AssignmentBean;

import talnotra.GsonRating;

import java.util.ArrayList;

public class ItemDAOAssignment {
    /**
     * Only the context is kept; each call builds a fresh DBHELPER, so no handle stays open between
     * calls.
     */
    Context context;

    public ItemDAOAssignment(Context context) {
        this.context = context;
    }

    /**
     * Each argument is written to the column of the same name. Marks is stored as text and read
     * back as a number; an empty or null one reads as 0.
     */
    public long insertRecord(int AssignmentMasterId, int AssignmentNo,
                             int StreamId, int StandardId, int SemesterId, int InstituteId,
                             String AssignmentName, String Division, String Batch, String TopicName,
                             String AssignmentDatail, String AssignmentFormate,
                             String AssignmentSample, String Teacher, String Subject,
                             String SubSubject, String EnterBy, String ChangedBy,
                             String DeleteStatus, String StandardName, String StreamName,
                             String SemesterName, long AssignmentDate, long SubmissionDate,
                             long EnterDate, long ChangedDate, String Marks, int Rate,
                             long RateCount) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("AssignmentMasterId", AssignmentMasterId);
        values.put("AssignmentNo", AssignmentNo);
        values.put("StreamId", StreamId);
        values.put("StandardId", StandardId);
        values.put("SemesterId", SemesterId);
        values.put("InstituteId", InstituteId);
        values.put("AssignmentName", AssignmentName);
        values.put("Division", Division);
        values.put("Batch", Batch);
        values.put("TopicName", TopicName);
        values.put("AssignmentDatail", AssignmentDatail);
        values.put("AssignmentFormate", AssignmentFormate);
        values.put("AssignmentSample", AssignmentSample);
        values.put("Teacher", Teacher);
        values.put("Subject", Subject);
        values.put("SubSubject", SubSubject);
        values.put("EnterBy", EnterBy);
        values.put("ChangedBy", ChangedBy);
        // Stored as given; getAssignmentList only lists rows whose value equals 'false', so the
        // text passed here decides whether the row shows up in that list.
        values.put("DeleteStatus", DeleteStatus);
        values.put("StandardName", StandardName);
        values.put("StreamName", StreamName);
        values.put("SemesterName", SemesterName);
        values.put("AssignmentDate", AssignmentDate);
        values.put("SubmissionDate", SubmissionDate);
        values.put("EnterDate", EnterDate);
        values.put("ChangedDate", ChangedDate);
        // For Marks "7.5" the row holds that text and the read methods return 7.5f through
        // parseMarks.
        values.put("Marks", Marks);
        values.put("Rate", Rate);
        values.put("RateCount", RateCount);

        // Returns the new row id, or -1 when SQLite rejects the insert.
        long newRowId = db.insert("Assignment", null, values);

        db.close();

        return newRowId;

    }

    /**
     * Returns every row whose DeleteStatus is 'false', in the order SQLite yields them; an empty
     * table gives an empty list.
     */
    public ArrayList<AssignmentBean> getAssignmentList(long startDate,
                                                       String streamid, String standardid, String semesterid,
                                                       String division, String subject) {

        ArrayList<AssignmentBean> assignmentlist = new ArrayList<AssignmentBean>();

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        String query = "SELECT * FROM Assignment where DeleteStatus='false'";

        Cursor cursor = null;
        // The whole read sits in the try block so the finally clause closes the cursor and the
        // database even when building a bean throws.
        try {
        cursor = db.rawQuery(query, null);
        if (cursor != null) {

            // Moving to the first row is needed before any read; with no rows getCount is 0 and
            // the loop body never runs.
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // Arguments are positional and must follow the AssignmentBean constructor's order.
                // An empty or null Marks is read as 0; a non-numeric one makes parseFloat throw, which aborts the whole list.
                AssignmentBean assignmentBean = new AssignmentBean(
                        cursor.getInt(cursor
                                .getColumnIndex("AssignmentMasterId")),
                        cursor.getInt(cursor.getColumnIndex("AssignmentNo")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getInt(cursor.getColumnIndex("InstituteId")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentName")),
                        cursor.getString(cursor.getColumnIndex("Division")),
                        cursor.getString(cursor.getColumnIndex("Batch")),
                        cursor.getString(cursor.getColumnIndex("TopicName")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentDatail")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentFormate")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentSample")),
                        cursor.getString(cursor.getColumnIndex("Teacher")),
                        cursor.getString(cursor.getColumnIndex("Subject")),
                        cursor.getString(cursor.getColumnIndex("SubSubject")),
                        cursor.getString(cursor.getColumnIndex("EnterBy")),
                        cursor.getString(cursor.getColumnIndex("ChangedBy")),
                        cursor.getString(cursor.getColumnIndex("DeleteStatus")),
                        cursor.getString(cursor
                                .getColumnIndex("StandardName")),
                        cursor.getString(cursor.getColumnIndex("StreamName")),
                        cursor.getString(cursor
                                .getColumnIndex("SemesterName")),
                        cursor.getLong(cursor.getColumnIndex("AssignmentDate")),
                        cursor.getLong(cursor.getColumnIndex("SubmissionDate")),
                        cursor.getLong(cursor.getColumnIndex("EnterDate")),
                        cursor.getLong(cursor.getColumnIndex("ChangedDate")),
                        parseMarks(cursor.getString(cursor
                                .getColumnIndex("Marks"))));

                // Rate and RateCount are assigned as fields after construction, so the returned
                // bean carries the values that updateRating writes.
                assignmentBean.Rate = cursor.getInt(cursor
                        .getColumnIndex("Rate"));
                assignmentBean.RateCount = cursor.getLong(cursor
                        .getColumnIndex("RateCount"));
                assignmentlist.add(assignmentBean);
                // Advancing at the end of each pass keeps the cursor in step with i, so the loop
                // reads exactly getCount rows.
                cursor.moveToNext();

            }

        }

        } finally {
            // The cursor is still null if rawQuery itself threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }

        return assignmentlist;

    }

    /**
     * Empties the whole Assignment table, including rows whose DeleteStatus is not 'false', and
     * logs the count.
     */
    public void deleteRecord() {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("Assignment", null, null);

        Log.d("Assignment Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Deletes the assignment with this master id and logs how many rows went, which is 0 when none
     * matched.
     */
    public void deleteRecord(int AssignmentMasterId) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        int i = db.delete("Assignment", "AssignmentMasterId="
                + AssignmentMasterId, null);

        Log.d("MobMenu Remove Rows:", "" + i);

        db.close();
    }

    /**
     * Returns null when no row has this id; when several match, each pass overwrites the bean, so
     * the last row read is returned.
     */
    public AssignmentBean getAssignment(int assignmentMasterId) {

        AssignmentBean assignmentBean = null;

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();

        // Unlike getAssignmentList, no DeleteStatus condition applies here, so a row marked
        // deleted is still returned.
        String selectQuery = "SELECT * FROM Assignment where AssignmentMasterId="
                + assignmentMasterId;
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                assignmentBean = new AssignmentBean(
                        cursor.getInt(cursor
                                .getColumnIndex("AssignmentMasterId")),
                        cursor.getInt(cursor.getColumnIndex("AssignmentNo")),
                        cursor.getInt(cursor.getColumnIndex("StreamId")),
                        cursor.getInt(cursor.getColumnIndex("StandardId")),
                        cursor.getInt(cursor.getColumnIndex("SemesterId")),
                        cursor.getInt(cursor.getColumnIndex("InstituteId")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentName")),
                        cursor.getString(cursor.getColumnIndex("Division")),
                        cursor.getString(cursor.getColumnIndex("Batch")),
                        cursor.getString(cursor.getColumnIndex("TopicName")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentDatail")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentFormate")),
                        cursor.getString(cursor
                                .getColumnIndex("AssignmentSample")),
                        cursor.getString(cursor.getColumnIndex("Teacher")),
                        cursor.getString(cursor.getColumnIndex("Subject")),
                        cursor.getString(cursor.getColumnIndex("SubSubject")),
                        cursor.getString(cursor.getColumnIndex("EnterBy")),
                        cursor.getString(cursor.getColumnIndex("ChangedBy")),
                        cursor.getString(cursor.getColumnIndex("DeleteStatus")),
                        cursor.getString(cursor
                                .getColumnIndex("StandardName")),
                        cursor.getString(cursor.getColumnIndex("StreamName")),
                        cursor.getString(cursor
                                .getColumnIndex("SemesterName")),
                        cursor.getLong(cursor.getColumnIndex("AssignmentDate")),
                        cursor.getLong(cursor.getColumnIndex("SubmissionDate")),
                        cursor.getLong(cursor.getColumnIndex("EnterDate")),
                        cursor.getLong(cursor.getColumnIndex("ChangedDate")),
                        parseMarks(cursor.getString(cursor
                                .getColumnIndex("Marks"))));

                assignmentBean.Rate = cursor.getInt(cursor
                        .getColumnIndex("Rate"));
                assignmentBean.RateCount = cursor.getLong(cursor
                        .getColumnIndex("RateCount"));

                cursor.moveToNext();

            }

            cursor.close();
        }

        db.close();

        return assignmentBean;

    }

    /**
     * Writes Rate to the Rate column and Rating to RateCount for the row whose AssignmentMasterId
     * equals UniqueId; for UniqueId 42 the clause is AssignmentMasterId=42.
     */
    public long updateRating(GsonRating contentValues) {

        SQLiteDatabase db = new DBHELPER(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Rate", contentValues.Rate);
        values.put("RateCount", Long.valueOf(contentValues.Rating));

        // db.update gives the number of rows changed, not a row id, so a result of 0 means no
        // assignment had that id.
        long newRowId = db.update("Assignment", values, "AssignmentMasterId="
                + contentValues.UniqueId, null);

        db.close();

        return newRowId;

    }

    /**
     * Turns stored Marks text into a float: null, "" or "   " give 0, "12.5" gives 12.5f, and
     * spaces around a number are accepted because Float.parseFloat trims them.
     */
    private static float parseMarks(String marks) {
        if (marks == null || marks.trim().length() == 0) {
            return 0f;
        }
        return Float.parseFloat(marks);
    }
}
