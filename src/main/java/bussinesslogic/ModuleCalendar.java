/*
 * Downloads calendar events for the current institute, year, employee and selected student, stores
 * them through ItemDAOCalendar, and builds display lists from the stored events. loadCalender
 * starts Task. Task reads connection settings on the UI thread, then fetches and parses the JSON
 * in the background through parseCalendar. It then stops the refresh indicator and reports "parse"
 * to the Calender screen, or to the context as a DownloadTask when no screen was given. The list
 * builders query a time range from the store and insert a CalendarHeaderBean before the first
 * event of each distinct FromDate. parseCalendar also records the sync day that checkFill compares
 * with today.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.CalendarHeaderBean;
import bean.CalendarMaster;
import bean.CalndarBean;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOCalendar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import menu.Calender;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleCalendar {
	Context context;
	/**
	 * The employee and selected-student ids are read once at construction, so a later change of
	 * selected student needs a new instance before the request URL reflects it.
	 */
	private final long Empid;
	long StudentMainId=0;
	/**
	 * Null when built with the one-argument constructor; Task then sends its completion to the
	 * context instead.
	 */
	Calender calendar;

	public ModuleCalendar(Context context) {
		this.context = context;
		Common common = new Common();
		Empid = Common.getEmpId(context);
		StudentMainId = Common.getSelectedStudenMainId(context);
	}

	public ModuleCalendar(Context context, Calender calendar) {
		this.context = context;
		try {

			this.calendar = calendar;
		} catch (Exception e) {

		}
		Common common = new Common();
		Empid = Common.getEmpId(context);
		StudentMainId = Common.getSelectedStudenMainId(context);
	}


	/**
	 * Does nothing without a connection: no task runs, the refresh indicator is not touched and no
	 * completion callback is made.
	 */
	public void loadCalender(SwipeRefreshLayout swipeLayout) {
		ConnectionDetector detector = new ConnectionDetector(context);
		if (detector.isConnectingToInternet()) {
			Task loadCalendar = new Task(swipeLayout);
			loadCalendar.execute();
		}
	}
	class Task extends AsyncTask<Void, Void, String> {
		int InstituteId;
		String connectionString;
		SwipeRefreshLayout swipeLayout;

		public Task(SwipeRefreshLayout swipeLayout) {
			this.swipeLayout = swipeLayout;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Both values are filled here on the UI thread before doInBackground reads them;
			// InstituteId falls back to 0 when the "IY" preferences lack it.
			connectionString = Common.getConString(context);
			InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);
			if (swipeLayout != null) {
				swipeLayout.post(new Runnable() {
					@Override
					public void run() {
						swipeLayout.setRefreshing(true);
					}
				});
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			String response = null;
			try {

				// The query string carries the institute, the year (0 if unset), the connection
				// string, and the employee and student ids, appended as they are without URL
				// encoding.
				String urlDetails = Common.url + "GetCalendarStreamStdEmp?InstitiuteId="
						+ InstituteId
						+ "&YearId="
						+ Common.getInstitutePrefernce(context).getInt("YearId",0)
						+ "&connectionString="
						+ connectionString
						+ "&empid="
						+ Empid+"&StudentMainId="+StudentMainId;

				Common.setURL(context);
				GetServerData getTimeTableData = new GetServerData();
				response = getTimeTableData.downloadUrl(urlDetails);
				// Parsing and database writes happen here on the background thread; if the
				// download throws IOException, parsing is skipped, null is returned and
				// onPostExecute still runs.
				parseCalendar(response);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);


			if (swipeLayout != null) {
				swipeLayout.post(new Runnable() {
					@Override
					public void run() {

						swipeLayout.setRefreshing(false);
					}
				});
			}
			// Without a Calender the context must implement DownloadTask, or the cast throws. The
			// same "parse" signal is sent whether the download and parsing succeeded or not.
			if (calendar != null) {
				calendar.onComplete("parse");
			} else
			((DownloadTask) context)
					.onComplete("parse");
		}

	}

	/**
	 * Reads straight from the local store, so it reflects what was last stored, not the server.
	 */
	public List<CalndarBean> getHolidays() {
		ItemDAOCalendar calendar_dao = new ItemDAOCalendar(context);
		return calendar_dao.getHolidays();
	}

	/**
	 * Expects a JSON array of event objects. A response that is not an array, or any failure while
	 * storing a record, is logged and ends the method; records written before that point stay
	 * stored and LastDate is not updated. An empty array leaves the store untouched but still
	 * records today as the last sync.
	 */
	void parseCalendar(String response) {

		int CalendarId = 0;
		int InstituteId = 0;
		int YearId = 0;
		long FromDate = 0;
		long ToDate = 0;
		String Time = "";
		String EventName = "";
		String GuestName = "";
		String CoOrdinatorName = "";
		String ContactDetails = "";
		String OrganizedBy = "";
		String AttendanceCompulsory = "";
		String RegistrationRequired = "";
		String Details = "";
		String DeleteStatus = "";
		String Venue = "";
		String EventType = "";
		String Attachment = "";


		ArrayList<CalndarBean> calndarBeans = new ArrayList<>();

		try {

			JSONArray jsonArray = new JSONArray(response);
			// Every record's required fields are read once before the store is cleared, so a
			// record missing one leaves the stored events in place.
			for (int k = 0; k < jsonArray.length(); k++) {
				JSONObject record = jsonArray.getJSONObject(k);
				record.getInt("CalendarId");
				record.getInt("InstituteId");
				record.getInt("YearId");
				for (String key : new String[]{"Time", "EventName", "GuestName", "CoOrdinatorName",
						"ContactDetails", "OrganizedBy", "AttendanceCompulsory",
						"RegistrationRequired", "Details", "DeleteStatus", "Venue"}) {
					record.getString(key);
				}
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				// Clear all stored events before the first record is written
				if(i==0)
				new ItemDAOCalendar(context).deleteRecord();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// These values are reset for each record, so a missing or unparsable value becomes
				// 0 or empty instead of carrying over from the previous record.
				FromDate = 0;
				ToDate = 0;
				EventType = "";
				Attachment = "";

				CalendarId = jsonObject.getInt("CalendarId");
				InstituteId = jsonObject.getInt("InstituteId");
				YearId = jsonObject.getInt("YearId");
				try {
					// Strips backslashes, slashes, the word Date and parentheses, so
					// "\/Date(1500000000000)\/" becomes 1500000000000 milliseconds; anything that
					// is still not a plain long, such as a value with an offset suffix like +0530,
					// leaves the date at 0.
					FromDate = Long.parseLong(jsonObject
							.getString("FromDate").replace("\\", "")
							.replace("/", "").replace("Date", "")
							.replace("(", "").replace(")", ""));
				} catch (Exception ex_start) {
				}

				try {
					ToDate = Long.parseLong(jsonObject.getString("ToDate")
							.replace("\\", "").replace("/", "").replace("Date", "")
							.replace("(", "").replace(")", ""));
				} catch (Exception ex_start) {
				}

				Time = jsonObject.getString("Time");
				EventName = jsonObject.getString("EventName");
				GuestName = jsonObject.getString("GuestName");
				CoOrdinatorName = jsonObject.getString("CoOrdinatorName");
				ContactDetails = jsonObject.getString("ContactDetails");
				OrganizedBy = jsonObject.getString("OrganizedBy");
				AttendanceCompulsory = jsonObject
						.getString("AttendanceCompulsory");
				RegistrationRequired = jsonObject
						.getString("RegistrationRequired");
				Details = jsonObject.getString("Details");
				DeleteStatus = jsonObject.getString("DeleteStatus");
				Venue = jsonObject.getString("Venue");
				// Both optional fields share one try: if EventType is absent, Attachment is never
				// read and both stay empty; if only Attachment is absent, EventType is kept.
				try {
					EventType = jsonObject.getString("EventType");
					Attachment = jsonObject.getString("Attachment");
				} catch (Exception ex) {
				}
				calndarBeans.add(new CalndarBean(CalendarId, InstituteId, YearId,
						FromDate, ToDate, Time, EventName, GuestName,
						CoOrdinatorName, ContactDetails, OrganizedBy,
						AttendanceCompulsory, RegistrationRequired, Details,
						DeleteStatus, Venue, EventType));
				// Index i addresses the bean just added, since exactly one bean is appended per
				// record.
				calndarBeans.get(i).Attachment=Attachment;
				ItemDAOCalendar calendar_dao = new ItemDAOCalendar(context);
				// Deleting by id before inserting means a later record with a repeated CalendarId
				// replaces the earlier one instead of duplicating it.
				calendar_dao.deleteRecord(CalendarId);
				calendar_dao.insertRecordwithAttachment(CalendarId, InstituteId,
						YearId, FromDate, ToDate, Time, EventName, GuestName,
						CoOrdinatorName, ContactDetails, OrganizedBy,
						AttendanceCompulsory, RegistrationRequired, Details,
						DeleteStatus, Venue, EventType, Attachment);
			}

			// Reached only after every record is stored; checkFill compares this value with
			// today's date.
			SharedPreferences.Editor editor = context.getSharedPreferences("ViewLastCalendar", context.MODE_PRIVATE).edit();
			editor.putString("LastDate", DateAndOther.currentDate());
			editor.commit();


		}catch (JSONException ex_more) {
			Log.d("", ex_more.toString());
		} catch (Exception ex) {
			Log.d("", ex.toString());
		}

	}

	/**
	 * Uses the same record format as parseCalendar but merges into the store instead of replacing
	 * it. Each event is deleted by id and reinserted without an attachment, other stored events
	 * are kept, and LastDate is not touched. Parse failures are logged and stop processing at the
	 * failing record.
	 */
	public void parseGCMCalender(String response){

		int CalendarId = 0;
		int InstituteId = 0;
		int YearId = 0;
		long FromDate = 0;
		long ToDate = 0;
		String Time = "";
		String EventName = "";
		String GuestName = "";
		String CoOrdinatorName = "";
		String ContactDetails = "";
		String OrganizedBy = "";
		String AttendanceCompulsory = "";
		String RegistrationRequired = "";
		String Details = "";
		String DeleteStatus = "";
		String Venue = "";
		String EventType = "";

		ArrayList<CalndarBean> calndarBeans = new ArrayList<CalndarBean>();

		try {

			JSONArray jsonArray = new JSONArray(response);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				CalendarId = jsonObject.getInt("CalendarId");
				InstituteId = jsonObject.getInt("InstituteId");
				YearId = jsonObject.getInt("YearId");
				try {
					FromDate = Long.parseLong(jsonObject
							.getString("FromDate").replace("\\", "")
							.replace("/", "").replace("Date", "")
							.replace("(", "").replace(")", ""));
				} catch (Exception ex_start) {
				}

				try {
					ToDate = Long.parseLong(jsonObject.getString("ToDate")
							.replace("\\", "").replace("/", "").replace("Date", "")
							.replace("(", "").replace(")", ""));
				} catch (Exception ex_start) {
				}

				Time = jsonObject.getString("Time");
				EventName = jsonObject.getString("EventName");
				GuestName = jsonObject.getString("GuestName");
				CoOrdinatorName = jsonObject.getString("CoOrdinatorName");
				ContactDetails = jsonObject.getString("ContactDetails");
				OrganizedBy = jsonObject.getString("OrganizedBy");
				AttendanceCompulsory = jsonObject
						.getString("AttendanceCompulsory");
				RegistrationRequired = jsonObject
						.getString("RegistrationRequired");
				Details = jsonObject.getString("Details");
				DeleteStatus = jsonObject.getString("DeleteStatus");
				Venue = jsonObject.getString("Venue");
				try{
					EventType = jsonObject.getString("EventType");
				}catch (Exception ex){}
				calndarBeans.add(new CalndarBean(CalendarId, InstituteId, YearId,
						FromDate, ToDate, Time, EventName, GuestName,
						CoOrdinatorName, ContactDetails, OrganizedBy,
						AttendanceCompulsory, RegistrationRequired, Details,
						DeleteStatus, Venue, EventType));

				ItemDAOCalendar calendar_dao = new ItemDAOCalendar(context);
				calendar_dao.deleteRecord(CalendarId);
				calendar_dao.insertRecord(CalendarId, InstituteId,
						YearId, FromDate, ToDate, Time, EventName, GuestName,
						CoOrdinatorName, ContactDetails, OrganizedBy,
						AttendanceCompulsory, RegistrationRequired, Details,
						DeleteStatus, Venue, EventType);

			}


		} catch (JSONException ex_more) {
			Log.d("", ex_more.toString());
		} catch (Exception ex) {
			Log.d("", ex.toString());
		}

	}

	// get calendar list
	public ArrayList<CalendarMaster> getCalendarList() {

		// Builds the full list from every stored event, in the order the store returns them, with
		// a header before the first event of each distinct FromDate.
		ArrayList<CalendarMaster> calendarMasterLists = new ArrayList<CalendarMaster>();
		ArrayList<CalndarBean> available_date = new ArrayList<>();
		ArrayList<CalndarBean> calendarLists = new ItemDAOCalendar(context)
				.getCalendarList();
		for (int i = 0; i < calendarLists.size(); i++) {

			if (available(calendarLists.get(i), available_date))
				calendarMasterLists.add(new CalendarHeaderBean(calendarLists.get(i).FromDate));
			calendarMasterLists.add(calendarLists.get(i));
		}
		return calendarMasterLists;
	}

	/**
	 * Returns true the first time a FromDate value is seen and records that event in
	 * available_date, so each caller's list gets at most one header per value. Matching is by
	 * exact milliseconds: two events on the same day with different FromDate values get separate
	 * headers, and a repeated value that appears later, even if not adjacent, gets none.
	 */
	private boolean available(CalndarBean calndarBean,
			ArrayList<CalndarBean> available_date) {
		for (int i = 0; i < available_date.size(); i++) {
			if (available_date.get(i).FromDate == calndarBean.FromDate)
				return false;

		}
		available_date.add(calndarBean);
		return true;
	}

	public String getCurrentMonth() {
		long millis = System.currentTimeMillis();
		return DateAndOther.getMonth(millis);
	}

	public CharSequence getCurrentDay() {

		// Takes the first two dash-separated parts of DateAndOther.currentDate() as the day and
		// the month number, so parts 05 and 03 give "05 " followed by getMonth(3). This relies on
		// currentDate putting the day first and the month second.
		return DateAndOther.currentDate().split("-")[0]+" "+DateAndOther.getMonth(Integer.parseInt(DateAndOther.currentDate().split("-")[1]));

	}

	public ArrayList<CalendarMaster> getMonthRecord() {


		// The range runs from the first to the last day of the current month, as computed by
		// DateAndOther.
		long mills_start = DateAndOther.getFirstDate(DateAndOther.getCurrentMonthInt(), DateAndOther.getCurrentYearInt());
		long mills_end = DateAndOther.getLastDate(DateAndOther.getCurrentMonthInt(), DateAndOther.getCurrentYearInt());

		// Each value is moved back to the start of its day in the device's time zone.
		mills_start = startOfLocalDay(mills_start);
		mills_end = startOfLocalDay(mills_end);
		ArrayList<CalendarMaster> calendarMasters = new ArrayList<>();
		ArrayList<CalndarBean> available_date = new ArrayList<>();
		SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
		Date end_date = new Date(mills_end);
		String end_day = date_format.format(end_date);

		// The end bound is midnight at the start of the month's last day, not the end of that day.
		ArrayList<CalndarBean> calendarLists = new ItemDAOCalendar(context).getCalendarList(mills_start, mills_end);
		for (int i = 0; i < calendarLists.size(); i++) {

			if (available(calendarLists.get(i), available_date))
				calendarMasters.add(new CalendarHeaderBean(calendarLists.get(i).FromDate));
			calendarMasters.add(calendarLists.get(i));
		}


		return calendarMasters;
	}

	public ArrayList<CalendarMaster> getWeekRecord() {
		long mills = System.currentTimeMillis();
		// The range runs from midnight today to midnight on the day reached by moving seven days
		// forward with DateAndOther.getForwordDay.
		long mills_after_seven_days = DateAndOther.getForwordDay(System.currentTimeMillis(),7);
		mills = startOfLocalDay(mills);
		mills_after_seven_days = startOfLocalDay(mills_after_seven_days);
		ArrayList<CalendarMaster> calendarMasters = new ArrayList<>();
		ArrayList<CalndarBean> available_date = new ArrayList<>();
		SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
		Date end_date = new Date(mills_after_seven_days);
		String end_day = date_format.format(end_date);

		ArrayList<CalndarBean> calendarLists = new ItemDAOCalendar(context).getCalendarList(mills,mills_after_seven_days);
		for (int i = 0; i < calendarLists.size(); i++) {

			if (available(calendarLists.get(i), available_date))
				calendarMasters.add(new CalendarHeaderBean(calendarLists.get(i).FromDate));
			calendarMasters.add(calendarLists.get(i));
		}


		return calendarMasters;
	}


	public ArrayList<CalendarMaster> getDayRecord() {
		long mills_start = System.currentTimeMillis();
		long mills_end = System.currentTimeMillis();
		Log.d("Day bs",""+mills_start);
		mills_start = startOfLocalDay(mills_start);
		Log.d("Day As",""+mills_start);
		Log.d("Day be",""+mills_end);
		// Both bounds become the same value, midnight at the start of today, so the query range
		// collapses to that single instant.
		mills_end = startOfLocalDay(mills_end);
		Log.d("Day Ae",""+mills_end);
		ArrayList<CalendarMaster> calendarMasters = new ArrayList<>();
		ArrayList<CalndarBean> available_date = new ArrayList<>();
		SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
		Date end_date = new Date(mills_end);
		String end_day = date_format.format(end_date);

		ArrayList<CalndarBean> calendarLists = new ItemDAOCalendar(context).getCalendarList(mills_start, mills_end);
		for (int i = 0; i < calendarLists.size(); i++) {

			if (available(calendarLists.get(i), available_date))
				calendarMasters.add(new CalendarHeaderBean(calendarLists.get(i).FromDate));
			calendarMasters.add(calendarLists.get(i));
		}


		return calendarMasters;
	}

	public int getMonthCurrentMonthIndex() {
		String[] month = getMonthList();
		for (int i = 0; i < month.length; i++) {

			// Compares getCurrentMonth() case-insensitively with the three-letter names; if none
			// match, 0 is returned, which cannot be told apart from January.
			if (month[i].equalsIgnoreCase(getCurrentMonth())) {
				return i;
			}
		}

		return 0;
	}

	public ArrayList<CalendarMaster> getMonthList(int position, int year) {
		// position and year are passed unchanged to DateAndOther, so the month numbering here is
		// whatever getFirstDate and getLastDate expect.
		long mills_start = DateAndOther.getFirstDate(position,year);
		long mills_end = DateAndOther.getLastDate(position,year);

		mills_start = startOfLocalDay(mills_start);
		mills_end = startOfLocalDay(mills_end);
		ArrayList<CalendarMaster> calendarMasters = new ArrayList<>();
		ArrayList<CalndarBean> available_date = new ArrayList<>();
		SimpleDateFormat date_format = new SimpleDateFormat("dd-MM-yyyy");
		Date end_date = new Date(mills_end);
		String end_day = date_format.format(end_date);

		ArrayList<CalndarBean> calendarLists = new ItemDAOCalendar(context).getCalendarList(mills_start, mills_end);
		for (int i = 0; i < calendarLists.size(); i++) {

			if (available(calendarLists.get(i), available_date))
				calendarMasters.add(new CalendarHeaderBean(calendarLists.get(i).FromDate));
			calendarMasters.add(calendarLists.get(i));
		}


		return calendarMasters;
	}

	public boolean checkFill(){

		// True only when the last full parseCalendar run stored today's date string.
		SharedPreferences prefs = context.getSharedPreferences("ViewLastCalendar",context.MODE_PRIVATE);
		String date = prefs.getString("LastDate", "");
		if(date.equals(DateAndOther.currentDate())){
			return true;
		}else {
				return false;
			}
	}

	public String[] getMonthList(){
		return new String[]{"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	}

	/**
	 * Uses java.util.Calendar with the device's default time zone, so the same instant can map to
	 * a different midnight on a device set to another zone.
	 */
	private long startOfLocalDay(long mills) {
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTimeInMillis(mills);
		cal.set(java.util.Calendar.HOUR_OF_DAY, 0);
		cal.set(java.util.Calendar.MINUTE, 0);
		cal.set(java.util.Calendar.SECOND, 0);
		cal.set(java.util.Calendar.MILLISECOND, 0);
		return cal.getTimeInMillis();
	}

}
