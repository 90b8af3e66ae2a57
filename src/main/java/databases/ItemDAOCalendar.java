/*
 * Stores and reads event rows of the SQLite table "Calendar", opening a new DBHELPER database at
 * the start of every method and closing it before that method returns, so no connection is held
 * between calls. Both insert methods copy their arguments into a ContentValues keyed by column
 * name. The readers run one query, walk the cursor once, and build a CalndarBean from each row's
 * columns looked up by name. getAllCalendar and getAllCalendarHolidays also turn each bean into a
 * CalendarDay and return both lists in a CalendarDatesBean. The two delete methods remove either
 * one event by id or every row.
 */
package databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import bean.CalendarDatesBean;
import bean.CalndarBean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

public class ItemDAOCalendar {

	/**
	 * Held for the life of this object and handed to a new DBHELPER in each method. No database
	 * handle is cached in a field.
	 */
	Context context;

	public ItemDAOCalendar(Context context) {
		this.context = context;
	}

	/**
	 * Inserts one event without an Attachment value. It returns the row id that
	 * SQLiteDatabase.insert gives back, which is -1 when the insert fails rather than an
	 * exception.
	 */
	public long insertRecord(int CalendarId, int InstituteId, int YearId,
			long FromDate, long ToDate, String Time, String EventName,
			String GuestName, String CoOrdinatorName, String ContactDetails,
			String OrganizedBy, String AttendanceCompulsory,
			String RegistrationRequired, String Details, String DeleteStatus,
			String Venue, String TypeEvent) {

		DBHELPER helper = new DBHELPER(context);
		// Each call opens its own writable database. The sqdb.close() before the return must stay
		// paired with this open.
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("CalendarId", CalendarId);
		values.put("InstituteId", InstituteId);
		values.put("YearId", YearId);
		values.put("Venue", Venue);
		values.put("TypeEvent", TypeEvent);
		// FromDate and ToDate are stored as long values. The readers sort and filter on FromDate
		// as a number, so callers must use the same timestamp unit for the range queries to line
		// up.
		values.put("FromDate", FromDate);
		values.put("ToDate", ToDate);
		values.put("Time", Time);
		values.put("Time", Time);
		values.put("EventName", EventName);
		values.put("GuestName", GuestName);

		values.put("CoOrdinatorName", CoOrdinatorName);
		values.put("ContactDetails", ContactDetails);
		values.put("OrganizedBy", OrganizedBy);
		values.put("AttendanceCompulsory", AttendanceCompulsory);
		values.put("RegistrationRequired", RegistrationRequired);
		values.put("Details", Details);
		values.put("DeleteStatus", DeleteStatus);

		long id = sqdb.insert("Calendar", null, values);

		sqdb.close();
		return id;
	}

	/**
	 * Same column mapping as insertRecord, plus the Attachment column taken from Attachment2. The
	 * result is again the new row id, or -1 on failure.
	 */
	public long insertRecordwithAttachment(int CalendarId, int InstituteId,
			int YearId, long FromDate, long ToDate, String Time,
			String EventName, String GuestName, String CoOrdinatorName,
			String ContactDetails, String OrganizedBy,
			String AttendanceCompulsory, String RegistrationRequired,
			String Details, String DeleteStatus, String Venue,
			String TypeEvent, String Attachment2) {

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("CalendarId", CalendarId);
		values.put("InstituteId", InstituteId);
		values.put("YearId", YearId);
		values.put("Venue", Venue);
		values.put("TypeEvent", TypeEvent);
		values.put("FromDate", FromDate);
		values.put("ToDate", ToDate);
		values.put("Time", Time);
		values.put("Time", Time);
		values.put("EventName", EventName);
		values.put("GuestName", GuestName);

		values.put("CoOrdinatorName", CoOrdinatorName);
		values.put("ContactDetails", ContactDetails);
		values.put("OrganizedBy", OrganizedBy);
		values.put("AttendanceCompulsory", AttendanceCompulsory);
		values.put("RegistrationRequired", RegistrationRequired);
		values.put("Details", Details);
		values.put("DeleteStatus", DeleteStatus);
		values.put("Attachment", Attachment2);

		long id = sqdb.insert("Calendar", null, values);

		sqdb.close();
		return id;
	}

	/**
	 * Returns every row ordered by ascending FromDate, with no filter on DeleteStatus or
	 * TypeEvent. An empty table gives an empty list, never null.
	 */
	public ArrayList<CalndarBean> getCalendarList() {
		ArrayList<CalndarBean> list = new ArrayList<CalndarBean>();

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();

		Cursor cursor = sqdb
				.rawQuery("SELECT * FROM Calendar order by FromDate", null);
		if (cursor != null) {
			// moveToFirst returns false when the result is empty, so the loop is skipped and the
			// list stays empty.
			if (cursor.moveToFirst()) {
				// Runs getCount() times and calls moveToNext at the end of each pass. Removing
				// that call would build the first row's bean over and over.
				for (int i = 0; i < cursor.getCount(); i++) {
					CalndarBean bean = new CalndarBean(
							cursor.getInt(cursor.getColumnIndex("CalendarId")),
							cursor.getInt(cursor.getColumnIndex("InstituteId")),
							cursor.getInt(cursor.getColumnIndex("YearId")),
							cursor.getLong(cursor.getColumnIndex("FromDate")),
							cursor.getLong(cursor.getColumnIndex("ToDate")),
							cursor.getString(cursor.getColumnIndex("Time")),
							cursor.getString(cursor.getColumnIndex("EventName")),
							cursor.getString(cursor.getColumnIndex("GuestName")),
							cursor.getString(cursor
									.getColumnIndex("CoOrdinatorName")),
							cursor.getString(cursor
									.getColumnIndex("ContactDetails")),
							cursor.getString(cursor
									.getColumnIndex("OrganizedBy")),
							cursor.getString(cursor
									.getColumnIndex("AttendanceCompulsory")),
							cursor.getString(cursor
									.getColumnIndex("RegistrationRequired")),
							cursor.getString(cursor.getColumnIndex("Details")),
							cursor.getString(cursor
									.getColumnIndex("DeleteStatus")),
							cursor.getString(cursor.getColumnIndex("Venue")),
							cursor.getString(cursor.getColumnIndex("TypeEvent")));
					
					// Attachment is not a constructor argument, so it is set afterwards. Rows
					// stored through insertRecord have no Attachment value and yield whatever
					// getString returns for that column.
					bean.Attachment=cursor.getString(cursor.getColumnIndex("Attachment"));
					list.add(bean);
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();
		sqdb.close();
		return list;
	}

	/**
	 * Range overload: both bounds are inclusive and apply only to FromDate. With timeStampFrom=100
	 * and tmeStampTo=200, events starting at 100 or 200 are returned, but an event starting at 99
	 * is not, even if its ToDate reaches 150.
	 */
	public ArrayList<CalndarBean> getCalendarList(long timeStampFrom, long tmeStampTo) {
		ArrayList<CalndarBean> list = new ArrayList<CalndarBean>();

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();

		// The two long values are written into the SQL text as plain decimal numbers. The logged
		// string therefore shows the exact range that was queried.
		String sql="SELECT * FROM Calendar where FromDate>="+ timeStampFrom +" and FromDate<="+tmeStampTo+" order by FromDate ";
		Log.d("CMS", sql);
		
		Cursor cursor = sqdb
				.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CalndarBean bean = new CalndarBean(
							cursor.getInt(cursor.getColumnIndex("CalendarId")),
							cursor.getInt(cursor.getColumnIndex("InstituteId")),
							cursor.getInt(cursor.getColumnIndex("YearId")),
							cursor.getLong(cursor.getColumnIndex("FromDate")),
							cursor.getLong(cursor.getColumnIndex("ToDate")),
							cursor.getString(cursor.getColumnIndex("Time")),
							cursor.getString(cursor.getColumnIndex("EventName")),
							cursor.getString(cursor.getColumnIndex("GuestName")),
							cursor.getString(cursor
									.getColumnIndex("CoOrdinatorName")),
							cursor.getString(cursor
									.getColumnIndex("ContactDetails")),
							cursor.getString(cursor
									.getColumnIndex("OrganizedBy")),
							cursor.getString(cursor
									.getColumnIndex("AttendanceCompulsory")),
							cursor.getString(cursor
									.getColumnIndex("RegistrationRequired")),
							cursor.getString(cursor.getColumnIndex("Details")),
							cursor.getString(cursor
									.getColumnIndex("DeleteStatus")),
							cursor.getString(cursor.getColumnIndex("Venue")),
							cursor.getString(cursor.getColumnIndex("TypeEvent")));
					
					bean.Attachment=cursor.getString(cursor.getColumnIndex("Attachment"));
					list.add(bean);
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();
		sqdb.close();
		return list;
	}

	/**
	 * Reads every row ordered by FromDate and fills two lists in step. For example, days.get(2) is
	 * the CalendarDay built from Calist.get(2).
	 */
	public CalendarDatesBean getAllCalendar() {
		CalendarDatesBean bean = new CalendarDatesBean();
		ArrayList<CalndarBean> Calist = new ArrayList<CalndarBean>();
		ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		String str="SELECT * FROM Calendar  order by FromDate ";
		Log.d("CMS", str);
		Cursor cursor = sqdb.rawQuery(str, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CalndarBean b = new CalndarBean(
							cursor.getInt(cursor.getColumnIndex("CalendarId")),
							cursor.getInt(cursor.getColumnIndex("InstituteId")),
							cursor.getInt(cursor.getColumnIndex("YearId")),
							cursor.getLong(cursor.getColumnIndex("FromDate")),
							cursor.getLong(cursor.getColumnIndex("ToDate")),
							cursor.getString(cursor.getColumnIndex("Time")),
							cursor.getString(cursor.getColumnIndex("EventName")),
							cursor.getString(cursor.getColumnIndex("GuestName")),
							cursor.getString(cursor
									.getColumnIndex("CoOrdinatorName")),
							cursor.getString(cursor
									.getColumnIndex("ContactDetails")),
							cursor.getString(cursor
									.getColumnIndex("OrganizedBy")),
							cursor.getString(cursor
									.getColumnIndex("AttendanceCompulsory")),
							cursor.getString(cursor
									.getColumnIndex("RegistrationRequired")),
							cursor.getString(cursor.getColumnIndex("Details")),
							cursor.getString(cursor
									.getColumnIndex("DeleteStatus")),
							cursor.getString(cursor.getColumnIndex("Venue")),
							cursor.getString(cursor.getColumnIndex("TypeEvent")));
					b.Attachment=cursor.getString(cursor.getColumnIndex("Attachment"));
					Calist.add(b);

					// Adding the day in the same pass as the bean keeps the two lists the same
					// length and in the same order.
					days.add(b.toCalendatDay());
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();
		sqdb.close();
		// The lists are attached only after the cursor and database are closed. The beans already
		// hold copies of the column values, so closing first is fine.
		bean.dates = days;
		bean.list = Calist;
		return bean;
	}

	/**
	 * Removes the rows whose calendarId equals the argument. SQLite compares column names without
	 * regard to case, so this matches the CalendarId column. The logged count is 0 when no row
	 * matched.
	 */
	public void deleteRecord(int calendarId) {

		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		int rmv = sqdb.delete("Calendar", "calendarId=" + calendarId, null);
		Log.d("calendarId Remove Rows:", rmv + "");
		sqdb.close();
	}

	/**
	 * Returns true when the table has at least one row. It only reads getCount and never moves the
	 * cursor, so no rows are turned into beans.
	 */
	public boolean checkFill() {
		boolean flag = false;
		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		String str="SELECT * FROM Calendar ";
		Log.d("CMS", str);
		Cursor cursor = sqdb
				.rawQuery(str, null);
		if (cursor != null) {
			// A count of zero leaves flag at false, which is also the result when the cursor is
			// null.
			if (cursor.getCount() > 0)
				flag = true;
			cursor.close();
		}
		sqdb.close();
		return flag;
	}

	/**
	 * Passing a null where clause to delete removes every row of Calendar. The count of removed
	 * rows is logged.
	 */
	public void deleteRecord() {

		DBHELPER helper = new DBHELPER(context);

		SQLiteDatabase sqdb = helper.getWritableDatabase();

		int rmv = sqdb.delete("Calendar",null,null);
		Log.d("calendarId Remove Rows:", rmv + "");
		sqdb.close();
	}

	/**
	 * Returns holiday events whose DeleteStatus text is exactly 'false'. The query has no ORDER
	 * BY, so rows come back in whatever order SQLite returns them. Attachment is not read into
	 * these beans.
	 */
	public ArrayList<CalndarBean> getHolidays() {
		ArrayList<CalndarBean> list = new ArrayList<CalndarBean>();

		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		// Upper is applied to both sides, so 'HOLIDAY', 'holiday' and 'Holidays' all match. A
		// value with extra spaces, such as 'Holiday ', does not.
		String str="SELECT * FROM Calendar where ( Upper(TypeEvent) = Upper('Holiday') or Upper(TypeEvent) = Upper('Holidays') ) and DeleteStatus='false' ";
		Log.d("CMS", str);
		Cursor cursor = sqdb
				.rawQuery(str, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CalndarBean bean = new CalndarBean(
							cursor.getInt(cursor.getColumnIndex("CalendarId")),
							cursor.getInt(cursor.getColumnIndex("InstituteId")),
							cursor.getInt(cursor.getColumnIndex("YearId")),
							cursor.getLong(cursor.getColumnIndex("FromDate")),
							cursor.getLong(cursor.getColumnIndex("ToDate")),
							cursor.getString(cursor.getColumnIndex("Time")),
							cursor.getString(cursor.getColumnIndex("EventName")),
							cursor.getString(cursor.getColumnIndex("GuestName")),
							cursor.getString(cursor
									.getColumnIndex("CoOrdinatorName")),
							cursor.getString(cursor
									.getColumnIndex("ContactDetails")),
							cursor.getString(cursor
									.getColumnIndex("OrganizedBy")),
							cursor.getString(cursor
									.getColumnIndex("AttendanceCompulsory")),
							cursor.getString(cursor
									.getColumnIndex("RegistrationRequired")),
							cursor.getString(cursor.getColumnIndex("Details")),
							cursor.getString(cursor
									.getColumnIndex("DeleteStatus")),
							cursor.getString(cursor.getColumnIndex("Venue")),
							cursor.getString(cursor.getColumnIndex("TypeEvent")));
					list.add(bean);
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();
		sqdb.close();
		return list;
	}

	/**
	 * Builds a CalendarDatesBean like getAllCalendar but only for holidays, ordered by FromDate.
	 * Unlike getHolidays, the match here is case-sensitive and DeleteStatus is not checked. So
	 * 'holiday' is left out here but included by getHolidays, while deleted holidays are included
	 * here.
	 */
	public CalendarDatesBean getAllCalendarHolidays() {
		CalendarDatesBean bean = new CalendarDatesBean();
		ArrayList<CalndarBean> Calist = new ArrayList<CalndarBean>();
		ArrayList<CalendarDay> days = new ArrayList<CalendarDay>();
		DBHELPER helper = new DBHELPER(context);
		SQLiteDatabase sqdb = helper.getWritableDatabase();
		String str="SELECT * FROM Calendar where TypeEvent='Holiday' or TypeEvent='Holidays' order by FromDate ";
		Log.d("CMS", str);
		Cursor cursor = sqdb
				.rawQuery(str,null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				for (int i = 0; i < cursor.getCount(); i++) {
					CalndarBean b = new CalndarBean(
							cursor.getInt(cursor.getColumnIndex("CalendarId")),
							cursor.getInt(cursor.getColumnIndex("InstituteId")),
							cursor.getInt(cursor.getColumnIndex("YearId")),
							cursor.getLong(cursor.getColumnIndex("FromDate")),
							cursor.getLong(cursor.getColumnIndex("ToDate")),
							cursor.getString(cursor.getColumnIndex("Time")),
							cursor.getString(cursor.getColumnIndex("EventName")),
							cursor.getString(cursor.getColumnIndex("GuestName")),
							cursor.getString(cursor
									.getColumnIndex("CoOrdinatorName")),
							cursor.getString(cursor
									.getColumnIndex("ContactDetails")),
							cursor.getString(cursor
									.getColumnIndex("OrganizedBy")),
							cursor.getString(cursor
									.getColumnIndex("AttendanceCompulsory")),
							cursor.getString(cursor
									.getColumnIndex("RegistrationRequired")),
							cursor.getString(cursor.getColumnIndex("Details")),
							cursor.getString(cursor
									.getColumnIndex("DeleteStatus")),
							cursor.getString(cursor.getColumnIndex("Venue")),
							cursor.getString(cursor.getColumnIndex("TypeEvent")));
					
					b.Attachment=cursor.getString(cursor.getColumnIndex("Attachment"));
					Calist.add(b);

					// As in getAllCalendar, each CalendarDay is added in the same pass as its
					// bean, so the two lists share indexes.
					days.add(b.toCalendatDay());
					cursor.moveToNext();
				}
			}
		}

		if (cursor != null)
			cursor.close();
		sqdb.close();
		bean.dates = days;
		bean.list = Calist;
		return bean;
	}
}
