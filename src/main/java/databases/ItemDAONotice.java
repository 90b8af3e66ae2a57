/*
 * Keeps a local SQLite copy of notices in the Notice table and turns its rows into NoticeBean1
 * objects for the app. Each method opens its own writable database through DBHELPER, runs one
 * insert, update, delete or query, and closes the database before returning, so calls share no
 * open connection and can run in any order. Reads walk the cursor row by row, fill one bean per
 * row and return the list. Several methods pick rows by comparing the stored millisecond columns
 * (ExpiryDate, EnteredDate, PublishingDate) with the current clock, and others sync read flags and
 * ratings by NoticeId.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.NoticeBean1;

import talnotra.GsonRating;

import bussinesslogic.ModuleBitmap;

import common.DateAndOther;

import java.util.ArrayList;

public class ItemDAONotice {
    /**
     * The only state an instance holds; every method builds a fresh DBHELPER from it, so no
     * database handle outlives a single call.
     */
    Context context;

    public ItemDAONotice(Context context) {
        this.context = context;
    }

    /**
     * Writes one notice row with every column taken from the arguments. The three dates are stored
     * as long milliseconds, which lets the delete and query methods below compare them numerically
     * with System.currentTimeMillis().
     */
    public long insertRecord(int NoticeId, int NoticeCategoryId, String Topic,
                             long PublishingDate, long ExpiryDate, String Importance, String Attachment, int SequenceNo,
                             String Status, String Notice, int InstituteId, String YearId, String DisplayToStudent, String DisplayToStreamStandardDivision, String DisplayToDepartment, String DisplayToInstitute,
                             String DisplayToEmployee, String DisplayToParent, String DisplayToStreamIds, String DisplayToStandardIds, String DisplayToDivisions, String DisplayToDepartmentIds,
                             String DisplayToInstituteIds, String DisplayToEmployeeIds, String DisplayToParentIds, String EnteredBy, long EnteredDate, String ChangedBy, long ChangedDate,
                             String DeleteStatus, String NoticeCategory, String read, String DisplayToStudentIds, int Rate, long RateCount) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NoticeId", NoticeId);
        values.put("NoticeCategoryId", NoticeCategoryId);
        values.put("Topic", Topic);
        values.put("PublishingDate", PublishingDate);
        values.put("ExpiryDate", ExpiryDate);
        values.put("Importance", Importance);
        values.put("Attachment", Attachment);
        values.put("SequenceNo", SequenceNo);
        values.put("Status", Status);
        values.put("Notice", Notice);
        values.put("InstituteId", InstituteId);
        values.put("YearId", YearId);
        values.put("DisplayToStudent", DisplayToStudent);
        values.put("DisplayToStreamStandardDivision", DisplayToStreamStandardDivision);
        values.put("DisplayToDepartment", DisplayToDepartment);
        values.put("DisplayToInstitute", DisplayToInstitute);
        values.put("DisplayToEmployee", DisplayToEmployee);
        values.put("DisplayToParent", DisplayToParent);
        values.put("DisplayToStreamIds", DisplayToStreamIds);
        values.put("DisplayToStandardIds", DisplayToStandardIds);
        values.put("DisplayToDivisions", DisplayToDivisions);
        values.put("DisplayToDepartmentIds", DisplayToDepartmentIds);
        values.put("DisplayToInstituteIds", DisplayToInstituteIds);
        values.put("DisplayToEmployeeIds", DisplayToEmployeeIds);
        values.put("DisplayToParentIds", DisplayToParentIds);
        values.put("EnteredBy", EnteredBy);
        values.put("EnteredDate", EnteredDate);
        values.put("ChangedBy", ChangedBy);
        values.put("ChangedDate", ChangedDate);
        values.put("DeleteStatus", DeleteStatus);
        values.put("NoticeCategory", NoticeCategory);
        values.put("DisplayToStudentIds", DisplayToStudentIds);
        // The read column holds the per-notice read flag that getNoticeStatus returns and
        // updateNoticeStatus overwrites.
        values.put("read", read);
        values.put("Rate", Rate);
        values.put("RateCount", RateCount);

        // Inserting Row
        long rowId = db.insert("Notice", null, values);
        db.close(); // Closing database connection

        // Android's insert returns the new row id, or -1 when the row could not be written, so
        // callers can tell success from failure by the sign.
        return rowId;
    }


    /**
     * Returns the live notices of one institute, newest first. Only rows whose Status text is
     * exactly 'Active' and whose DeleteStatus text is exactly 'false' are kept, so a row stored
     * with DeleteStatus "False" would not match.
     */
    public ArrayList<NoticeBean1> getNoticeList(int instituteId) {
        ArrayList<NoticeBean1> itemlist = new ArrayList<NoticeBean1>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM Notice where InstituteId=" + instituteId + " and Status='Active' and DeleteStatus='false' order by PublishingDate desc";

        Cursor c = db.rawQuery(SQL, null);

        // moveToFirst is false on an empty result, so an institute with no notices yields an empty
        // list rather than null.
        if (c != null && c.moveToFirst()) {
            // The cursor is already on the first row, so the loop runs getCount() times and
            // advances with moveToNext at the end of each pass.
            for (int i = 0; i < c.getCount(); i++) {


                // Dates and SequenceNo are read with getString, and SQLite turns a stored integer
                // into its decimal text, e.g. a stored 86400000 comes back as "86400000".
                NoticeBean1 item = new NoticeBean1(

                        c.getInt(c.getColumnIndex("NoticeId")),
                        c.getString(c.getColumnIndex("Topic")),
                        c.getString(c.getColumnIndex("NoticeCategory")),
                        c.getString(c.getColumnIndex("PublishingDate")),
                        c.getString(c.getColumnIndex("ExpiryDate")),
                        c.getString(c.getColumnIndex("Importance")),
                        c.getString(c.getColumnIndex("Status")),
                        c.getString(c.getColumnIndex("Attachment")),
                        c.getString(c.getColumnIndex("SequenceNo")),
                        c.getString(c.getColumnIndex("Notice")),
                        c.getString(c.getColumnIndex("read"))
                );

                // Rating fields are outside the constructor and are set afterwards; the
                // SequenceNo-ordered list below does not fill them, so its beans keep the class
                // defaults.
                item.Rate = c.getInt(c.getColumnIndex("Rate"));
                item.RateCount = c.getLong(c.getColumnIndex("RateCount"));
                item.DisplayToStudentIds = c.getString(c.getColumnIndex("DisplayToStudentIds"));
                // The bean is added before EnteredBy is read, so it stays in the list even if that
                // read fails.
                itemlist.add(item);
                // If the EnteredBy column is absent, getColumnIndex gives -1 and getString throws;
                // the empty catch leaves EnteredBy unset and lets the loop go on.
                try {
                    item.EnteredBy = c.getString(c.getColumnIndex("EnteredBy"));

                } catch (Exception ex) {

                }
                c.moveToNext();

            }
        }
        // The cursor is closed before the database, which is closed on every path, including the
        // empty result.
        if (c != null) c.close();
        db.close();
        return itemlist;
    }

    /**
     * Returns every notice with no status, institute or deletion filter, ordered by SequenceNo
     * ascending.
     */
    public ArrayList<NoticeBean1> getNoticeList() {
        ArrayList<NoticeBean1> itemlist = new ArrayList<NoticeBean1>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM Notice order by SequenceNo";

        Cursor c = db.rawQuery(SQL, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {


                NoticeBean1 item = new NoticeBean1(

                        c.getInt(c.getColumnIndex("NoticeId")),
                        c.getString(c.getColumnIndex("Topic")),
                        c.getString(c.getColumnIndex("NoticeCategory")),
                        c.getString(c.getColumnIndex("PublishingDate")),
                        c.getString(c.getColumnIndex("ExpiryDate")),
                        c.getString(c.getColumnIndex("Importance")),
                        c.getString(c.getColumnIndex("Status")),
                        c.getString(c.getColumnIndex("Attachment")),
                        c.getString(c.getColumnIndex("SequenceNo")),
                        c.getString(c.getColumnIndex("Notice")),
                        c.getString(c.getColumnIndex("read"))
                );
                // Only the constructor fields are filled here; Rate, RateCount,
                // DisplayToStudentIds and EnteredBy are not read.
                itemlist.add(item);


                c.moveToNext();

            }
        }
        if (c != null) c.close();
        db.close();
        return itemlist;
    }



    /**
     * Removes every notice row; passing a null where clause to delete matches all rows, and the
     * count removed is logged.
     */
    public void deleteRecord()

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("Notice", null, null);
        Log.d("Notice Remove Rows:", i + "");
        db.close();

    }

    /**
     * Removes the notice or notices whose NoticeId equals itemId; a missing id removes nothing and
     * logs 0.
     */
    public void deleteRecord(int itemId)

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("Notice", "NoticeId=" + itemId, null);
        Log.d("Notice Remove Rows:", i + "");
        db.close();

    }

    void deletePhoto(int itemId) {
    }

    /**
     * Same row delete as deleteRecord(int), then passes ImageUrl to ModuleBitmap.clearCache after
     * the database is closed.
     */
    public void deleteRecordwithPhoto(int itemId, String ImageUrl)

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int i = db.delete("Notice", "NoticeId=" + itemId, null);
        Log.d("Notice Remove Rows:", i + "");
        db.close();
        new ModuleBitmap().clearCache(ImageUrl, null);

    }

    /**
     * Returns the read flag of the notice with this NoticeId, or "No" when no such row exists.
     */
    public String getNoticeStatus(int NoticeId) {
        ArrayList<NoticeBean1> itemlist = new ArrayList<NoticeBean1>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM Notice where NoticeId=" + NoticeId;
        Cursor c = db.rawQuery(SQL, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                if (c.getCount() > 0) {
                    // The value is taken from the first matching row, and the method returns
                    // inside the first pass, closing cursor and database itself.
                    String read = c.getString(c.getColumnIndex("read"));
                    c.close();
                    db.close();
                    return read;
                }
            }
        }
        if (c != null) c.close();
        db.close();
        // Reached only when the query returned no row.
        return "No";
    }

    /**
     * Writes the read flag for the row with this NoticeId; NoticeId is rewritten with its own
     * value. If no row matches, nothing changes and no row is created.
     */
    public String updateNoticeStatus(int NoticeId, String read) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("NoticeId", NoticeId);
        values.put("read", read);
        db.update("Notice", values, "NoticeId=" + NoticeId, null);
        db.close();
        return null;
    }

    /**
     * Deletes notices whose ExpiryDate in milliseconds is below the clock at call time; e.g. with
     * the clock at 5000, a row with ExpiryDate 4999 goes and one with 5000 stays.
     */
    public void deleteBeforeToday() {

        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int i = db.delete("Notice", "ExpiryDate<" + System.currentTimeMillis(), null);
        Log.d("Notice Remove Rows:", i + "");
        db.close();
    }

    /**
     * Returns every notice whose EnteredDate is earlier than the current time in milliseconds;
     * rows come back in whatever order SQLite returns, as no ORDER BY is given.
     */
    public ArrayList<NoticeBean1> getBeforeToday() {
        ArrayList<NoticeBean1> itemlist = new ArrayList<NoticeBean1>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String Sql = "SELECT * FROM Notice"
                + " where EnteredDate<" + System.currentTimeMillis();
        Cursor c = db.rawQuery(Sql, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                NoticeBean1 item = new NoticeBean1(
                        c.getInt(c.getColumnIndex("NoticeId")),
                        c.getString(c.getColumnIndex("Topic")),
                        c.getString(c.getColumnIndex("NoticeCategory")),
                        c.getString(c.getColumnIndex("PublishingDate")),
                        c.getString(c.getColumnIndex("ExpiryDate")),
                        c.getString(c.getColumnIndex("Importance")),
                        c.getString(c.getColumnIndex("Status")),
                        c.getString(c.getColumnIndex("Attachment")),
                        c.getString(c.getColumnIndex("SequenceNo")),
                        c.getString(c.getColumnIndex("Notice")),
                        c.getString(c.getColumnIndex("read"))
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
     * Returns the notices whose PublishingDate falls before a cutoff, unordered, built the same
     * way as getBeforeToday.
     */
    public ArrayList<NoticeBean1> getBeforeSixMonth() {
        ArrayList<NoticeBean1> itemlist = new ArrayList<NoticeBean1>();
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Notices published more than 180 days ago
        String Sql = "SELECT * FROM Notice where PublishingDate<" + DateAndOther.getForwordDay(System.currentTimeMillis(), -180);
        // The cutoff is computed once when the query text is built, from
        // DateAndOther.getForwordDay with the current time and an offset of -180.
        Cursor c = db.rawQuery(Sql, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {
                NoticeBean1 item = new NoticeBean1(
                        c.getInt(c.getColumnIndex("NoticeId")),
                        c.getString(c.getColumnIndex("Topic")),
                        c.getString(c.getColumnIndex("NoticeCategory")),
                        c.getString(c.getColumnIndex("PublishingDate")),
                        c.getString(c.getColumnIndex("ExpiryDate")),
                        c.getString(c.getColumnIndex("Importance")),
                        c.getString(c.getColumnIndex("Status")),
                        c.getString(c.getColumnIndex("Attachment")),
                        c.getString(c.getColumnIndex("SequenceNo")),
                        c.getString(c.getColumnIndex("Notice")),
                        c.getString(c.getColumnIndex("read"))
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
     * Keeps only the notices whose ids appear in uniqueIds and deletes all others; the string is
     * pasted into the where clause as is, so it must be a comma-separated list of ids.
     */
    public void deleteNotList(String uniqueIds)

    {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String messageNotList = "delete from Notice where NoticeId not in (" + uniqueIds + ")";
        // With uniqueIds "3,7,9" the clause becomes NoticeId not in (3,7,9), so rows 3, 7 and 9
        // survive and every other row is removed.
        int i = db.delete("Notice", "NoticeId not in (" + uniqueIds + ")", null);
        db.close();
    }


    /**
     * Copies a rating result onto the notice row whose NoticeId equals gsonRating.UniqueId; no row
     * matching means no change.
     */
    public void updateNoticeRating(GsonRating gsonRating) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("Rate", gsonRating.Rate);
        // RateCount takes the Rating field of GsonRating, while Rate is copied across by name.
        values.put("RateCount", gsonRating.Rating);

        db.update("Notice", values, "NoticeId=" + gsonRating.UniqueId, null);
        db.close();

    }

    /**
     * Looks up one notice by id, filling the rating fields and, when the column is readable,
     * EnteredBy.
     */
    public NoticeBean1 getNoticeBeanById(int noticeId) {
        DBHELPER dbHelper = new DBHELPER(this.context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String SQL = "SELECT * FROM Notice where NoticeId=" + noticeId;
        NoticeBean1 item = null;

        Cursor c = db.rawQuery(SQL, null);

        if (c != null && c.moveToFirst()) {
            for (int i = 0; i < c.getCount(); i++) {


                // If several rows share the id, each pass overwrites item, so the bean from the
                // last row is returned.
                item = new NoticeBean1(
                        c.getInt(c.getColumnIndex("NoticeId")),
                        c.getString(c.getColumnIndex("Topic")),
                        c.getString(c.getColumnIndex("NoticeCategory")),
                        c.getString(c.getColumnIndex("PublishingDate")),
                        c.getString(c.getColumnIndex("ExpiryDate")),
                        c.getString(c.getColumnIndex("Importance")),
                        c.getString(c.getColumnIndex("Status")),
                        c.getString(c.getColumnIndex("Attachment")),
                        c.getString(c.getColumnIndex("SequenceNo")),
                        c.getString(c.getColumnIndex("Notice")),
                        c.getString(c.getColumnIndex("read"))
                );
                item.Rate = c.getInt(c.getColumnIndex("Rate"));
                item.RateCount = c.getLong(c.getColumnIndex("RateCount"));
                try {
                    item.EnteredBy = c.getString(c.getColumnIndex("EnteredBy"));

                } catch (Exception ex) {

                }


                c.moveToNext();

            }
        }
        if (c != null) c.close();
        db.close();
        // Null when no row has this id, so callers must check before use.
        return item;
    }


}
