/*
 * Stores calendar events and the rows that assign them to people or classes in a local SQLite
 * database reached through NewDBHELPER, and reads them back as GsonEventMaster and
 * GsonEventAssignDetail objects. Each public method opens its own writable database, runs its
 * statements and closes it, so no connection is held between calls. Saving is replace-by-key: the
 * row with the same CalendarId or RecId is deleted first, then the new values are inserted. Reads
 * copy each column into the object, turning stored integers back into booleans with a
 * greater-than-zero test, and the event list is narrowed to the institute and year that Common
 * reports for the current context.
 */
package databases1;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import talnotra.GsonEventAssignDetail;
import talnotra.GsonEventMaster;

import common.Common;

import java.util.ArrayList;
import java.util.List;

public class ItemDAOEvent {

    /**
     * Used only to build a new NewDBHELPER on each call and, in getEventList, to look up the
     * current institute and year through Common.
     */
    Context context;

    public ItemDAOEvent(Context ctx) {
        context = ctx;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 if the insert fails; the count
     * from the preceding delete is ignored, and when no row had this CalendarId the delete simply
     * removes nothing.
     */
    public long saveEventMaster(GsonEventMaster item) {
        deleteById(item);
        long id = 0;
        // A second database handle is opened here because deleteById has already closed its own.
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.insert("CalenderMaster", null, toContentValues(item));
        db.close();
        return id;
    }

    /**
     * Boolean fields are put as Boolean values, which SQLite stores as 1 or 0; that is why the
     * readers below test getInt(...) > 0 and getEventList filters on DeleteStatus='0'.
     */
    private ContentValues toContentValues(GsonEventMaster item) {
        ContentValues values = new ContentValues();
        values.put("CalendarId", item.getCalendarId());
        values.put("EventTypeId", item.getEventTypeId());
        values.put("Venue", item.getVenue());
        values.put("AttendanceCompulsory", item.isAttendanceCompulsory());
        values.put("RegistrationRequired", item.isRegistrationRequired());
        values.put("Attachment", item.getAttachment());
        values.put("ContactDetails", item.getContactDetails());
        values.put("CoOrdinatorName", item.getCoOrdinatorName());
        values.put("Details", item.getDetails());
        values.put("DeleteStatus", item.isDeleteStatus());
        values.put("EnteredBy", item.getEnteredBy());
        values.put("ChangedBy", item.getChangedBy());
        // The four date fields are written from public long fields rather than getters and are
        // read back with getLong, so both sides must keep the same numeric form.
        values.put("EnteredDate", item.enteredDate);
        values.put("ChangedDate", item.changedDate);
        values.put("Time", item.getTime());
        values.put("GuestName", item.getGuestName());
        values.put("FromDate", item.fromDate);
        values.put("ToDate", item.toDate);
        values.put("YearId", item.getYearId());
        values.put("InstituteId", item.getInstituteId());
        values.put("OrganizedBy", item.getOrganizedBy());
        values.put("DisplayToEmployee", item.isDisplayToEmployee());
        values.put("DisplayToStudent", item.isDisplayToStudent());
        values.put("DisplayToInstitute", item.isDisplayToInstitute());
        values.put("DisplayToParent", item.isDisplayToParent());
        values.put("EventName", item.getEventName());
        values.put("AllowOtherEventOnSameDate", item.isAllowOtherEventOnSameDate());
        return values;
    }

    /**
     * Same delete-then-insert pattern as saveEventMaster, keyed on RecId instead of CalendarId.
     */
    public long saveEventAssignDetails(GsonEventAssignDetail item) {
        deleteById(item);
        long id = 0;
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        id = db.insert("EventAssignDetail", null, toContentValues(item));
        db.close();
        return id;
    }

    /**
     * Returns the number of rows removed, or -1 if opening the database or deleting throws; the
     * RecId is concatenated straight into the where clause, so for RecId 42 it becomes RecId=42.
     */
    private long deleteById(GsonEventAssignDetail item) {
        long id = 0;
        try {
            SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
            id = db.delete("EventAssignDetail", "RecId=" + item.getRecId(), null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
        return id;
    }

    /**
     * RecId is written along with the other columns so the stored row keeps the key that
     * deleteById matches on the next save.
     */
    private ContentValues toContentValues(GsonEventAssignDetail item) {
        ContentValues values = new ContentValues();
        values.put("RecId", item.getRecId());
        values.put("CalenderId", item.getCalenderId());
        values.put("Div", item.getDiv());
        values.put("EmployeeId", item.getEmployeeId());
        values.put("ParentId", item.getParentId());
        values.put("StdId", item.getStdId());
        values.put("StreamId", item.getStreamId());
        values.put("StudentId", item.getStudentId());
        values.put("DeleteStatus", item.isDeleteStatus());
        return values;
    }


    /**
     * Always returns an object, never null: if no row has this CalendarId the result is a fresh
     * GsonEventMaster with its default field values. Every matching row is copied onto the same
     * object, so with more than one match the values of the last row remain.
     */
    public GsonEventMaster getEventMasterById(long id) {
        GsonEventMaster item = new GsonEventMaster();
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        Cursor c = db.rawQuery("Select * from CalenderMaster where CalendarId=" + id, null);
        // moveToFirst returns false on an empty result, which skips the loop and leaves the
        // default object.
        if (c != null && c.moveToFirst()) {
            // The loop runs getCount times and advances the cursor after each pass, so every row
            // is visited once.
            for (int tC = 0; c.getCount() > tC; tC++, c.moveToNext()) {
                item.setAllowOtherEventOnSameDate(c.getInt(c.getColumnIndex("AllowOtherEventOnSameDate")) > 0);
                item.setAttachment(c.getString(c.getColumnIndex("Attachment")));
                item.setAttendanceCompulsory(c.getInt(c.getColumnIndex("AttendanceCompulsory")) > 0);
                item.setCalendarId(c.getLong(c.getColumnIndex("CalendarId")));
                item.setChangedBy(c.getString(c.getColumnIndex("ChangedBy")));
                item.setCoOrdinatorName(c.getString(c.getColumnIndex("CoOrdinatorName")));
                item.setContactDetails(c.getString(c.getColumnIndex("ContactDetails")));
                // Dates are assigned to public fields directly; there is no setter call for them
                // here.
                item.changedDate = (c.getLong(c.getColumnIndex("ChangedDate")));
                item.setEnteredBy(c.getString(c.getColumnIndex("EnteredBy")));
                item.enteredDate = (c.getLong(c.getColumnIndex("EnteredDate")));
                item.setEventName(c.getString(c.getColumnIndex("EventName")));
                item.setEventTypeId(c.getInt(c.getColumnIndex("EventTypeId")));
                item.fromDate = (c.getLong(c.getColumnIndex("FromDate")));
                item.setGuestName(c.getString(c.getColumnIndex("GuestName")));
                item.setInstituteId(c.getInt(c.getColumnIndex("InstituteId")));
                item.setOrganizedBy(c.getString(c.getColumnIndex("OrganizedBy")));
                item.setRegistrationRequired(c.getInt(c.getColumnIndex("RegistrationRequired")) > 0);
                item.setTime(c.getString(c.getColumnIndex("Time")));
                item.toDate = (c.getLong(c.getColumnIndex("ToDate")));
                item.setVenue(c.getString(c.getColumnIndex("Venue")));
                item.setYearId(c.getInt(c.getColumnIndex("YearId")));
                item.setDisplayToStudent(c.getInt(c.getColumnIndex("DisplayToStudent")) > 0);
                item.setDisplayToEmployee(c.getInt(c.getColumnIndex("DisplayToEmployee")) > 0);
                item.setDisplayToInstitute(c.getInt(c.getColumnIndex("DisplayToInstitute")) > 0);
                item.setDisplayToParent(c.getInt(c.getColumnIndex("DisplayToParent")) > 0);
                item.setDetails(c.getString(c.getColumnIndex("Details")));
            }
        }
        if (c != null) c.close();
        db.close();
        return item;
    }


    /**
     * Returns only rows for the current institute and year that are not marked deleted, newest
     * FromDate first, or an empty list when none match.
     */
    public List<GsonEventMaster> getEventList() {
        List<GsonEventMaster> list = new ArrayList<>();
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        // The institute and year ids are concatenated into the SQL text, so they come from
        // whatever Common returns at the moment of the call.
        Cursor c = db.rawQuery("Select * from CalenderMaster where InstituteId=" + Common.getInstituteId(context) + " and DeleteStatus='0' and YearId="
                + Common.getYearId(context) + " Order by FromDate desc", null);
        if (c != null && c.moveToFirst()) {
            for (int tC = 0; c.getCount() > tC; tC++, c.moveToNext()) {
                // A new object per row, so each list entry is independent, unlike the single
                // object filled in getEventMasterById.
                GsonEventMaster item = new GsonEventMaster();
                item.setAllowOtherEventOnSameDate(c.getInt(c.getColumnIndex("AllowOtherEventOnSameDate")) > 0);
                item.setAttachment(c.getString(c.getColumnIndex("Attachment")));
                item.setAttendanceCompulsory(c.getInt(c.getColumnIndex("AttendanceCompulsory")) > 0);
                item.setCalendarId(c.getLong(c.getColumnIndex("CalendarId")));
                item.setChangedBy(c.getString(c.getColumnIndex("ChangedBy")));
                item.setCoOrdinatorName(c.getString(c.getColumnIndex("CoOrdinatorName")));
                item.changedDate = (c.getLong(c.getColumnIndex("ChangedDate")));
                item.setEnteredBy(c.getString(c.getColumnIndex("EnteredBy")));
                item.enteredDate = (c.getLong(c.getColumnIndex("EnteredDate")));
                item.setEventName(c.getString(c.getColumnIndex("EventName")));
                item.setEventTypeId(c.getInt(c.getColumnIndex("EventTypeId")));
                item.fromDate = (c.getLong(c.getColumnIndex("FromDate")));
                item.setGuestName(c.getString(c.getColumnIndex("GuestName")));
                item.setInstituteId(c.getInt(c.getColumnIndex("InstituteId")));
                item.setOrganizedBy(c.getString(c.getColumnIndex("OrganizedBy")));
                item.setRegistrationRequired(c.getInt(c.getColumnIndex("RegistrationRequired")) > 0);
                item.setTime(c.getString(c.getColumnIndex("Time")));
                item.toDate = (c.getLong(c.getColumnIndex("ToDate")));
                item.setVenue(c.getString(c.getColumnIndex("Venue")));
                item.setYearId(c.getInt(c.getColumnIndex("YearId")));
                item.setDisplayToStudent(c.getInt(c.getColumnIndex("DisplayToStudent")) > 0);
                item.setDisplayToEmployee(c.getInt(c.getColumnIndex("DisplayToEmployee")) > 0);
                item.setDisplayToInstitute(c.getInt(c.getColumnIndex("DisplayToInstitute")) > 0);
                item.setDisplayToParent(c.getInt(c.getColumnIndex("DisplayToParent")) > 0);
                item.setDetails(c.getString(c.getColumnIndex("Details")));
                list.add(item);
            }
        }
        if (c != null) c.close();
        db.close();
        return list;
    }

    /**
     * Public overload used by saveEventMaster; returns the count of rows removed. On an exception
     * it prints the stack trace and returns whatever id held, which is 0 if the delete itself
     * threw.
     */
    public long deleteById(GsonEventMaster item) {
        long id = 0;
        try {
            SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
            id = db.delete("CalenderMaster", "CalendarId=" + item.getCalendarId(), null);
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns every assignment row for the given calendar id, including rows whose DeleteStatus is
     * set, since the query applies no status filter; an empty list if none exist.
     */
    public List<GsonEventAssignDetail> getEventAssingDetailsById(long id) {
        List<GsonEventAssignDetail> list = new ArrayList<>();
        SQLiteDatabase db = new NewDBHELPER(context).getWritableDatabase();
        Cursor c = db.rawQuery("Select * from EventAssignDetail where CalenderId =" + id, null);
        // On a new cursor positioned before the first row, moveToNext lands on the first row, so
        // this has the same effect as moveToFirst.
        if (c != null && c.moveToNext()) {
            for (int tC = 0; c.getCount() > tC; tC++, c.moveToNext()) {
                GsonEventAssignDetail item = new GsonEventAssignDetail();
                // Fields are assigned directly; DeleteStatus is converted back from its stored
                // integer with the same greater-than-zero test used for events.
                item.CalenderId = (c.getInt(c.getColumnIndex("CalenderId")));
                item.RecId = (c.getInt(c.getColumnIndex("RecId")));
                item.EmployeeId = (c.getInt(c.getColumnIndex("EmployeeId")));
                item.ParentId = (c.getInt(c.getColumnIndex("ParentId")));
                item.StudentId = (c.getInt(c.getColumnIndex("StudentId")));
                item.StdId = (c.getInt(c.getColumnIndex("StdId")));
                item.StreamId = (c.getInt(c.getColumnIndex("StreamId")));
                item.Div = (c.getString(c.getColumnIndex("Div")));
                item.DeleteStatus = (c.getInt(c.getColumnIndex("DeleteStatus"))) > 0;
                list.add(item);
            }
        }
        if (c != null) c.close();
        db.close();
        return list;
    }

}
