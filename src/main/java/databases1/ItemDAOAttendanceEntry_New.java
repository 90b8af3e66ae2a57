/*
 * Stores and reads attendance entries in the local SQLite table AttendanceMainEntry, mapping each
 * AttendanceEntryBean_new to columns and back. Each method builds its own NewDBHELPER from the
 * stored Context, runs one query or write, and closes the database before returning, so no
 * connection or cursor outlives a call. insertRecord clears rows with the same id or token before
 * inserting. Three list readers differ only in their WHERE clause, two lookups return one bean or
 * null, and three delete methods clear all rows, one id, or one employee.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import talnotra.AttendanceEntryBean_new;

import java.util.ArrayList;

/**
 * Holds no database state of its own; every public method opens and closes the database itself, so
 * calls can be made in any order.
 */
public class ItemDAOAttendanceEntry_New {
    /**
     * Only used to construct a fresh NewDBHELPER at the start of each method; it must be non-null
     * before any call.
     */
    Context context;


    public ItemDAOAttendanceEntry_New(Context context) {
        this.context = context;
    }

    /**
     * Returns the value of SQLiteDatabase.insert, which is the new row id, or -1 if the insert
     * fails; the deletes before it run regardless of that outcome.
     */
    public long insertRecord(AttendanceEntryBean_new obj) {
        // The starting value is always overwritten by the insert result before the method returns.
        long res = 1;
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        ContentValues values = new ContentValues();


        // AttendanceId is stored as given, so an entry not yet known to the server keeps the id -1
        // that the pending query looks for.
        values.put("AttendanceId", obj.AttendanceId);
        values.put("EmployeeId", obj.EmployeeId);
        values.put("StreamId", obj.StreamId);
        values.put("StandardId", obj.StandardId);
        values.put("DivisionName", obj.DivisionName);
        values.put("SubjectId", obj.SubjectId);
        values.put("FromDate", obj.FromDate);
        // The bean field LecCount is written to the column lecCount, the same name the readers use
        // to fill the constructor's lecCount argument.
        values.put("lecCount", obj.LecCount);
        values.put("SubSubjectName", obj.SubSubjectName);
        values.put("lecNos", obj.lecNos);
        values.put("lecType", obj.lecType);
        values.put("SessionId", obj.SessionId);
        values.put("Token", obj.Token);
        values.put("SendSmsToAllUser", obj.SendSmsToAllUser);
        values.put("SendSmsToNonAppUser", obj.SendSmsToNonAppUser);
        values.put("SendNotice", obj.SendNotice);
        // The "" + concatenation turns the value into text, so the readers' comparisons against
        // 'true' and 'false' match; a null field becomes the text "null" and matches neither.
        values.put("DeleteStatus", "" + obj.DeleteStatus);
        values.put("InstituteId", obj.InstituteId);
        // Written as text in the same way as DeleteStatus, which the pending query's
        // IsDeleteFromMobile='true' test relies on.
        values.put("IsDeleteFromMobile", "" + obj.IsDeleteFromMobile);
        values.put("IsUpdateFromMobile", "" + obj.IsUpdateFromMobile);
        values.put("send", obj.send);
        values.put("SendSMS", obj.SendSMS);
        values.put("Batch", obj.Batch);

        // Replace any existing row with the same id or token
        if (obj.AttendanceId != -1) {
            // Skipped for -1 so that saving one unsynced entry does not remove every other
            // unsynced entry; for example, saving id -1 with token "a" keeps an existing -1 row
            // with token "b".
            db.delete("AttendanceMainEntry", "AttendanceId" + "=" + obj.AttendanceId, null);
        }
        try
        {
            // Token deletion always runs, so a row that received a server id can replace its
            // earlier -1 copy with the same token; any exception here is swallowed and the insert
            // still proceeds.
            db.delete("AttendanceMainEntry", "Token=?", new String[]{String.valueOf(obj.Token)});
        }
        catch (Exception ex)
        {

        }

        // Runs after both deletes, leaving this row as the only one with its id (when not -1) and
        // its token.
        res = db.insert("AttendanceMainEntry", null, values);
        db.close();
        return res;
    }

    /**
     * Lists live entries for one employee in one institute: only rows whose DeleteStatus text is
     * exactly 'false' are returned, and an empty match yields an empty list, never null.
     */
    public ArrayList<AttendanceEntryBean_new> getAttendanceList(long EmployeeId, int InstituteId) {
        ArrayList<AttendanceEntryBean_new> kl = new ArrayList<>();
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // The desc applies only to AttendanceId; FromDate sorts ascending, so rows (FromDate 100,
        // id 5), (100, 7), (200, 3) come back as 7, 5, 3.
        Cursor cur = db.rawQuery("SELECT * FROM AttendanceMainEntry where DeleteStatus='false' and EmployeeId=" + EmployeeId + " and InstituteId=" + InstituteId + " order by FromDate ,AttendanceId" + " desc ", null);
        // moveToFirst returns false on an empty cursor, which skips the loop and leaves the list
        // empty.
        if (cur != null && cur.moveToFirst()) {
            // The loop runs getCount times and advances at the end of each pass, so every row is
            // visited once, in query order.
            for (int i = 0; i < cur.getCount(); i++) {
                int AttendanceId = cur.getInt(cur.getColumnIndex("AttendanceId"));
                int Employee = cur.getInt(cur.getColumnIndex("EmployeeId"));
                int StreamId = cur.getInt(cur.getColumnIndex("StreamId"));
                int StandardId = cur.getInt(cur.getColumnIndex("StandardId"));
                int SubjectId = cur.getInt(cur.getColumnIndex("SubjectId"));
                int lecCount = cur.getInt(cur.getColumnIndex("lecCount"));

                String SubSubjectName = cur.getString(cur.getColumnIndex("SubSubjectName"));
                String DivisionName = cur.getString(cur.getColumnIndex("DivisionName"));
                long FromDate = cur.getLong(cur.getColumnIndex("FromDate"));
                String lecType = cur.getString(cur.getColumnIndex("lecType"));
                String lecNos = cur.getString(cur.getColumnIndex("lecNos"));
                int SessionId = cur.getInt(cur.getColumnIndex("SessionId"));
                String Token = cur.getString(cur.getColumnIndex("Token"));

                String SendSmsToAllUser = cur.getString(cur.getColumnIndex("SendSmsToAllUser"));
                String SendSmsToNotAppUser = cur.getString(cur.getColumnIndex("SendSmsToNonAppUser"));
                String SendNotice = cur.getString(cur.getColumnIndex("SendNotice"));


                // The constructor receives the sixteen core columns; the remaining fields are
                // copied separately below so that each can fail on its own.
                AttendanceEntryBean_new obj = new AttendanceEntryBean_new(AttendanceId, Employee, StreamId, StandardId,
                        SubjectId, lecCount, SubSubjectName, DivisionName, FromDate, lecType, lecNos, SessionId, Token, SendSmsToAllUser, SendSmsToNotAppUser, SendNotice);

                // Each extra column sits in its own try block, so if one cannot be read, that
                // field stays as the constructor left it and the others still load.
                try {
                    obj.send = cur.getInt(cur.getColumnIndex("send"));
                } catch (Exception ex) {

                }

                try {
                    obj.DeleteStatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsDeleteFromMobile = cur.getString(cur.getColumnIndex("IsDeleteFromMobile"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile"));
                } catch (Exception ex) {

                }
                // Of the readers here, only this one copies InstituteId into the bean; the others
                // leave it as the constructor left it.
                try {
                    obj.InstituteId = cur.getInt(cur.getColumnIndex("InstituteId"));
                } catch (Exception ex) {

                }
                try {
                    obj.SendSMS = (cur.getInt(cur.getColumnIndex("SendSMS")));
                } catch (Exception ex) {

                }
                try {
                    obj.Batch = (cur.getString(cur.getColumnIndex("Batch")));
                } catch (Exception ex) {

                }
                // The bean is added only after all optional fields are set, so callers see fully
                // filled entries.
                kl.add(obj);
                cur.moveToNext();
            }
        }
        // The cursor is closed before the database so the returned beans are the only thing that
        // outlives the query.
        if (cur != null) cur.close();
        db.close();
        return kl;
    }

    /**
     * Returns entries waiting to be sent, across all employees and institutes, with the same
     * ordering and column mapping as getAttendanceList, except that InstituteId is not copied.
     */
    public ArrayList<AttendanceEntryBean_new> getOnlyPendingList() {
        ArrayList<AttendanceEntryBean_new> kl = new ArrayList<>();
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // Rows deleted on the device but not yet synced, or never uploaded (id -1)
        Cursor cur = db.rawQuery("SELECT * FROM AttendanceMainEntry where ( IsDeleteFromMobile='true' and DeleteStatus='false' )  or AttendanceId=-1 order by FromDate ,AttendanceId" + " desc ", null);
        if (cur != null && cur.moveToFirst()) {
            // Visits every pending row once; the cursor is advanced at the bottom of the loop.
            for (int i = 0; i < cur.getCount(); i++) {
                int AttendanceId = cur.getInt(cur.getColumnIndex("AttendanceId"));
                int Employee = cur.getInt(cur.getColumnIndex("EmployeeId"));
                int StreamId = cur.getInt(cur.getColumnIndex("StreamId"));
                int StandardId = cur.getInt(cur.getColumnIndex("StandardId"));
                int SubjectId = cur.getInt(cur.getColumnIndex("SubjectId"));
                int lecCount = cur.getInt(cur.getColumnIndex("lecCount"));

                String SubSubjectName = cur.getString(cur.getColumnIndex("SubSubjectName"));
                String DivisionName = cur.getString(cur.getColumnIndex("DivisionName"));
                long FromDate = cur.getLong(cur.getColumnIndex("FromDate"));
                String lecType = cur.getString(cur.getColumnIndex("lecType"));
                String lecNos = cur.getString(cur.getColumnIndex("lecNos"));
                int SessionId = cur.getInt(cur.getColumnIndex("SessionId"));
                String Token = cur.getString(cur.getColumnIndex("Token"));

                String SendSmsToAllUser = cur.getString(cur.getColumnIndex("SendSmsToAllUser"));
                String SendSmsToNotAppUser = cur.getString(cur.getColumnIndex("SendSmsToNonAppUser"));
                String SendNotice = cur.getString(cur.getColumnIndex("SendNotice"));


                AttendanceEntryBean_new obj = new AttendanceEntryBean_new(AttendanceId, Employee, StreamId, StandardId,
                        SubjectId, lecCount, SubSubjectName, DivisionName, FromDate, lecType, lecNos, SessionId, Token, SendSmsToAllUser, SendSmsToNotAppUser, SendNotice);

                // The same per-column try blocks as the other readers, so a failed read leaves
                // just that one field as built.
                try {
                    obj.send = cur.getInt(cur.getColumnIndex("send"));
                } catch (Exception ex) {

                }

                try {
                    obj.DeleteStatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsDeleteFromMobile = cur.getString(cur.getColumnIndex("IsDeleteFromMobile"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile"));
                } catch (Exception ex) {

                }

                try {
                    obj.SendSMS = (cur.getInt(cur.getColumnIndex("SendSMS")));
                } catch (Exception ex) {

                }
                try {
                    obj.Batch = (cur.getString(cur.getColumnIndex("Batch")));
                } catch (Exception ex) {

                }
                kl.add(obj);
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        db.close();
        return kl;
    }

    /**
     * Despite the name, no filter is applied: every row in the table is returned, including
     * deleted and already-synced ones, for all employees.
     */
    public ArrayList<AttendanceEntryBean_new> getAttendanceListForPending() {
        ArrayList<AttendanceEntryBean_new> kl = new ArrayList<>();
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // Same ordering as the filtered lists: FromDate ascending, then AttendanceId descending
        // within the same date.
        Cursor cur = db.rawQuery("SELECT * FROM AttendanceMainEntry order by FromDate ,AttendanceId" + " desc ", null);
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                int AttendanceId = cur.getInt(cur.getColumnIndex("AttendanceId"));
                int Employee = cur.getInt(cur.getColumnIndex("EmployeeId"));
                int StreamId = cur.getInt(cur.getColumnIndex("StreamId"));
                int StandardId = cur.getInt(cur.getColumnIndex("StandardId"));
                int SubjectId = cur.getInt(cur.getColumnIndex("SubjectId"));
                int lecCount = cur.getInt(cur.getColumnIndex("lecCount"));

                String SubSubjectName = cur.getString(cur.getColumnIndex("SubSubjectName"));
                String DivisionName = cur.getString(cur.getColumnIndex("DivisionName"));
                long FromDate = cur.getLong(cur.getColumnIndex("FromDate"));
                String lecType = cur.getString(cur.getColumnIndex("lecType"));
                String lecNos = cur.getString(cur.getColumnIndex("lecNos"));
                int SessionId = cur.getInt(cur.getColumnIndex("SessionId"));
                String Token = cur.getString(cur.getColumnIndex("Token"));

                String SendSmsToAllUser = cur.getString(cur.getColumnIndex("SendSmsToAllUser"));
                String SendSmsToNotAppUser = cur.getString(cur.getColumnIndex("SendSmsToNonAppUser"));
                String SendNotice = cur.getString(cur.getColumnIndex("SendNotice"));


                AttendanceEntryBean_new obj = new AttendanceEntryBean_new(AttendanceId, Employee, StreamId, StandardId,
                        SubjectId, lecCount, SubSubjectName, DivisionName, FromDate, lecType, lecNos, SessionId, Token, SendSmsToAllUser, SendSmsToNotAppUser, SendNotice);

                // Optional columns are read one by one, each guarded so that a single failure does
                // not drop the row.
                try {
                    obj.send = cur.getInt(cur.getColumnIndex("send"));
                } catch (Exception ex) {

                }

                try {
                    obj.DeleteStatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsDeleteFromMobile = cur.getString(cur.getColumnIndex("IsDeleteFromMobile"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile"));
                } catch (Exception ex) {

                }

                try {
                    obj.SendSMS = (cur.getInt(cur.getColumnIndex("SendSMS")));
                } catch (Exception ex) {

                }
                try {
                    obj.Batch = (cur.getString(cur.getColumnIndex("Batch")));
                } catch (Exception ex) {

                }
                kl.add(obj);
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        db.close();
        return kl;
    }


    /**
     * Empties the whole table and logs how many rows were removed; nothing else in this class
     * depends on the count.
     */
    public void deleteRecord() {
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        int readRowsCount = db.delete("AttendanceMainEntry", null, null);

        Log.d("Attendance Remove Rows:", "" + readRowsCount);
        db.close();
    }

    /**
     * Removes rows by server id only; passing -1 removes every entry still waiting for upload.
     */
    public void deleteRecord(int AttendanceId) {
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // The id is formatted into the WHERE clause as an integer, so no selection arguments are
        // needed.
        int readRowsCount = db.delete("AttendanceMainEntry", "AttendanceId=" + AttendanceId, null);

        Log.d("Attendance Remove Rows:", "" + readRowsCount);
        db.close();
    }

    /**
     * Returns null when no row has this id; if several rows match, the loop overwrites obj each
     * pass, so the bean from the last row read is returned.
     */
    public AttendanceEntryBean_new getAttendanceEntryy(int AttendanceId) {
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // There is no ORDER BY, so which row comes last when ids repeat follows SQLite's scan
        // order.
        Cursor cur = db.rawQuery("SELECT * FROM AttendanceMainEntry where AttendanceId=" + AttendanceId, null);
        AttendanceEntryBean_new obj = null;

        // An empty cursor skips the loop and leaves obj null.
        if (cur != null && cur.moveToFirst()) {
            for (int i = 0; i < cur.getCount(); i++) {
                int AttendanceIds = cur.getInt(cur.getColumnIndex("AttendanceId"));
                int Employee = cur.getInt(cur.getColumnIndex("EmployeeId"));
                int StreamId = cur.getInt(cur.getColumnIndex("StreamId"));
                int StandardId = cur.getInt(cur.getColumnIndex("StandardId"));
                int SubjectId = cur.getInt(cur.getColumnIndex("SubjectId"));
                int lecCount = cur.getInt(cur.getColumnIndex("lecCount"));

                String SubSubjectName = cur.getString(cur.getColumnIndex("SubSubjectName"));
                String DivisionName = cur.getString(cur.getColumnIndex("DivisionName"));
                long FromDate = cur.getLong(cur.getColumnIndex("FromDate"));
                String lecType = cur.getString(cur.getColumnIndex("lecType"));
                String lecNos = cur.getString(cur.getColumnIndex("lecNos"));
                int SessionId = cur.getInt(cur.getColumnIndex("SessionId"));
                String Token = cur.getString(cur.getColumnIndex("Token"));

                String SendSmsToAllUser = cur.getString(cur.getColumnIndex("SendSmsToAllUser"));
                String SendSmsToNotAppUser = cur.getString(cur.getColumnIndex("SendSmsToNonAppUser"));
                String SendNotice = cur.getString(cur.getColumnIndex("SendNotice"));


                // A new bean is built for each matching row, replacing any built on an earlier
                // pass.
                obj = new AttendanceEntryBean_new(AttendanceIds, Employee, StreamId, StandardId,
                        SubjectId, lecCount, SubSubjectName, DivisionName, FromDate, lecType, lecNos, SessionId, Token, SendSmsToAllUser, SendSmsToNotAppUser, SendNotice);

                try {
                    obj.send = cur.getInt(cur.getColumnIndex("send"));
                } catch (Exception ex) {

                }

                try {
                    obj.DeleteStatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                } catch (Exception ex) {

                }

                try {
                    obj.IsDeleteFromMobile = cur.getString(cur.getColumnIndex("IsDeleteFromMobile"));
                } catch (Exception ex) {

                }

                try {
                    obj.IsUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile"));
                } catch (Exception ex) {

                }

                try {
                    obj.SendSMS = (cur.getInt(cur.getColumnIndex("SendSMS")));
                } catch (Exception ex) {

                }
                try {
                    obj.Batch = (cur.getString(cur.getColumnIndex("Batch")));
                } catch (Exception ex) {

                }

                // The cursor is advanced after all optional fields are copied, so each bean takes
                // all its values from one row.
                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        db.close();
        return obj;
    }

    /**
     * Looks up an entry by its token through a bound argument; it returns null when nothing
     * matches, and the last row read when several do.
     */
    public AttendanceEntryBean_new getAttendanceEntryyByToken(String Token) {
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // String.valueOf turns the token into the single selection argument that replaces the ?
        // placeholder.
        Cursor cur = db.rawQuery("SELECT * FROM AttendanceMainEntry where Token=?", new String[]{String.valueOf(Token)});
        AttendanceEntryBean_new obj = null;

        if (cur != null && cur.moveToFirst()) {
            cur.getCount();
            for (int i = 0; i < cur.getCount(); i++) {
                int AttendanceIds = cur.getInt(cur.getColumnIndex("AttendanceId"));
                int Employee = cur.getInt(cur.getColumnIndex("EmployeeId"));
                int StreamId = cur.getInt(cur.getColumnIndex("StreamId"));
                int StandardId = cur.getInt(cur.getColumnIndex("StandardId"));
                int SubjectId = cur.getInt(cur.getColumnIndex("SubjectId"));
                int lecCount = cur.getInt(cur.getColumnIndex("lecCount"));

                String SubSubjectName = cur.getString(cur.getColumnIndex("SubSubjectName"));
                String DivisionName = cur.getString(cur.getColumnIndex("DivisionName"));
                long FromDate = cur.getLong(cur.getColumnIndex("FromDate"));
                String lecType = cur.getString(cur.getColumnIndex("lecType"));
                String lecNos = cur.getString(cur.getColumnIndex("lecNos"));
                int SessionId = cur.getInt(cur.getColumnIndex("SessionId"));
                // The local is named Tokens because Java does not allow a local variable to reuse
                // the parameter name Token.
                String Tokens = cur.getString(cur.getColumnIndex("Token"));

                String SendSmsToAllUser = cur.getString(cur.getColumnIndex("SendSmsToAllUser"));
                String SendSmsToNotAppUser = cur.getString(cur.getColumnIndex("SendSmsToNonAppUser"));
                String SendNotice = cur.getString(cur.getColumnIndex("SendNotice"));


                // Uses the token read from the row, which equals the requested one since the query
                // filters on it.
                obj = new AttendanceEntryBean_new(AttendanceIds, Employee, StreamId, StandardId,
                        SubjectId, lecCount, SubSubjectName, DivisionName, FromDate, lecType, lecNos, SessionId, Tokens, SendSmsToAllUser, SendSmsToNotAppUser, SendNotice);

                try {
                    obj.send = cur.getInt(cur.getColumnIndex("send"));
                } catch (Exception ex) {

                }

                try {
                    obj.DeleteStatus = cur.getString(cur.getColumnIndex("DeleteStatus"));
                } catch (Exception ex) {

                }

                try {
                    obj.IsDeleteFromMobile = cur.getString(cur.getColumnIndex("IsDeleteFromMobile"));
                } catch (Exception ex) {

                }
                try {
                    obj.IsUpdateFromMobile = cur.getString(cur.getColumnIndex("IsUpdateFromMobile"));
                } catch (Exception ex) {

                }

                try {
                    obj.SendSMS = (cur.getInt(cur.getColumnIndex("SendSMS")));
                } catch (Exception ex) {

                }
                try {
                    obj.Batch = (cur.getString(cur.getColumnIndex("Batch")));
                } catch (Exception ex) {

                }

                cur.moveToNext();
            }
        }
        if (cur != null) cur.close();
        db.close();
        return obj;
    }


    /**
     * Removes every row for this employee, regardless of DeleteStatus, institute or upload state,
     * including entries still waiting with id -1.
     */
    public void deleteAttenanceOfEmp(int EmpId) {
        NewDBHELPER dbs = new NewDBHELPER(context);
        SQLiteDatabase db = dbs.getWritableDatabase();
        // The number of deleted rows is kept in i but is not logged or returned.
        int i = db.delete("AttendanceMainEntry", "EmployeeId=" + EmpId, null);
        db.close();
    }
}
