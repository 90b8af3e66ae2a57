/*
 * Sends event create, update and list requests to a web service, stores the events that come back
 * in a local database, and reads event types cached in shared preferences. createEvent,
 * updateEvent and loadEvents build JSON bodies and hand them to AsyncUtilities with this object as
 * the callback. onComplete then uses the request flag (1 for create or update, 2 for the list) to
 * pick a parser, and the parsers save through ItemDAOEvent. A result string is forwarded to the
 * context, which must itself implement DownloadUtility, and the getters at the end read back what
 * the parsers saved.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bean.EventMasterBean;
import bean.EventTypeBean;

import talnotra.GsonEventAndAssignDetailsBean;
import talnotra.GsonEventAssignDetail;
import talnotra.GsonEventMaster;

import com.google.gson.Gson;

import common.Common;

import databases1.ItemDAOEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleEvent implements DownloadUtility {

	/**
	 * Used for preferences, the DAO and requests, and also cast to DownloadUtility in onComplete,
	 * so the context passed in must implement that interface or replies fail with a
	 * ClassCastException.
	 */
	Context context;

	public ModuleEvent(Context context){
		this.context=context;
	}

	/**
	 * Posts {"EventDetails": {...}, "AssignDetails": [...]} to EventCreateAndAssign under flag 1.
	 * The master object carries IsSendNotification and Attachment but no CalendarId.
	 */
	public void createEvent(EventMasterBean eventBean, JSONArray assignRecipients) throws JSONException {
		JSONObject root = new JSONObject();

		JSONObject masterEvent = new JSONObject();
		masterEvent.put("EventTypeId", eventBean.eventTypeId);
		masterEvent.put("Venue", eventBean.venue);
		masterEvent.put("AttendanceCompulsory", eventBean.attendanceCompulsory);
		masterEvent.put("RegistrationRequired", eventBean.registrationRequired);
		masterEvent.put("ContactDetails", eventBean.contactDetails);
		masterEvent.put("CoOrdinatorName", eventBean.coOrdinatorName);
		masterEvent.put("Details", eventBean.details);
		masterEvent.put("DeleteStatus", eventBean.deleteStatus);
		masterEvent.put("EnteredBy", eventBean.enteredBy);
		masterEvent.put("EnteredDate", eventBean.enteredDate);
		masterEvent.put("Time", eventBean.time);
		masterEvent.put("GuestName", eventBean.guestName);
		masterEvent.put("FromDate",eventBean .fromDate);
		masterEvent.put("ToDate", eventBean.toDate);
		masterEvent.put("YearId", eventBean.yearId);
		masterEvent.put("InstituteId", eventBean.instituteId);
		masterEvent.put("OrganizedBy", eventBean.organizedBy);
		masterEvent.put("DisplayToEmployee", eventBean.displayToEmployee);
		masterEvent.put("DisplayToStudent", eventBean.displayToStudent);
		masterEvent.put("DisplayToInstitute", eventBean.displayToInstitute);
		masterEvent.put("EventName", eventBean.eventName);
		masterEvent.put("IsSendNotification", eventBean.isSendNotification);
		masterEvent.put("Attachment", eventBean.attachment);

		// On a fresh JSONObject, accumulate just stores the value, so each key holds one object or
		// array rather than a wrapping array.
		root.accumulate("EventDetails", masterEvent);
		root.accumulate("AssignDetails", assignRecipients);

		Log.e("Json ", root.toString());

		// Called before Common.url is read, as in each request method here.
		Common.setURL(context);

		AsyncUtilities event = new AsyncUtilities(context, true, Common.url+"EventCreateAndAssign",root.toString() , 1, this);
		event.execute();

	}

	/**
	 * Sends the same body shape as createEvent, but adds CalendarId and leaves out
	 * IsSendNotification and Attachment. It also uses flag 1, so its reply is parsed exactly like
	 * a create reply.
	 */
	public void updateEvent(EventMasterBean eventBean, JSONArray assignRecipients) throws JSONException {
		JSONObject root = new JSONObject();

		JSONObject masterEvent = new JSONObject();


		masterEvent.put("EventTypeId", eventBean.eventTypeId);
		masterEvent.put("Venue", eventBean.venue);
		masterEvent.put("AttendanceCompulsory", eventBean.attendanceCompulsory);
		masterEvent.put("RegistrationRequired", eventBean.registrationRequired);
		masterEvent.put("CalendarId", eventBean.calendarId);
		masterEvent.put("ContactDetails", eventBean.contactDetails);
		masterEvent.put("CoOrdinatorName", eventBean.coOrdinatorName);
		masterEvent.put("Details", eventBean.details);
		masterEvent.put("DeleteStatus", eventBean.deleteStatus);
		masterEvent.put("EnteredBy", eventBean.enteredBy);
		masterEvent.put("EnteredDate", eventBean.enteredDate);
		masterEvent.put("Time", eventBean.time);
		masterEvent.put("GuestName", eventBean.guestName);
		masterEvent.put("FromDate",eventBean .fromDate);
		masterEvent.put("ToDate", eventBean.toDate);
		masterEvent.put("YearId", eventBean.yearId);
		masterEvent.put("InstituteId", eventBean.instituteId);
		masterEvent.put("OrganizedBy", eventBean.organizedBy);
		masterEvent.put("DisplayToEmployee", eventBean.displayToEmployee);
		masterEvent.put("DisplayToStudent", eventBean.displayToStudent);
		masterEvent.put("DisplayToInstitute", eventBean.displayToInstitute);
		masterEvent.put("EventName", eventBean.eventName);


		root.accumulate("EventDetails", masterEvent);
		root.accumulate("AssignDetails", assignRecipients);

		Log.e("Json ", root.toString());

		Common.setURL(context);
		AsyncUtilities event = new AsyncUtilities(context, true, Common.url+"EventUpdate",root.toString() , 1, this);
		event.execute();

	}

	/**
	 * The body holds only yearId and instituteId. Flag 2 makes onComplete treat the reply as an
	 * array of events.
	 */
	public void loadEvents() throws JSONException{

		Common.setURL(context);

		JSONObject root = new JSONObject();
		root.put("yearId", Common.getYearId(context));
		root.put("instituteId", Common.getInstituteId(context));

		AsyncUtilities event = new AsyncUtilities(context, true,
				Common.url + "GetEventsOfInstitutes", root.toString(), 2, this);

		event.execute();


	}

	/**
	 * Reads a JSON array stored as text under the key "EventTypes" in the preferences file of the
	 * same name. If that text cannot be parsed, the exception is printed and null is returned
	 * instead of a list.
	 */
	public List<EventTypeBean> getEventTypes() {

		SharedPreferences preferences = context.getSharedPreferences("EventTypes", Context.MODE_PRIVATE);
		String jsonData = preferences.getString("EventTypes", "");

		try {
			return parseToEventList(jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Every element must have all eight keys with the expected types. One missing key or wrong
	 * type throws, and the whole list is lost rather than just that entry.
	 */
	private List<EventTypeBean> parseToEventList(String data) throws JSONException{
		
		JSONArray jsonArray = new JSONArray(data);
		List<EventTypeBean> returnList = new ArrayList<EventTypeBean>();
		
		for(int i = 0; i < jsonArray.length(); i++){
			
			EventTypeBean bean = new EventTypeBean();
			JSONObject json = jsonArray.getJSONObject(i);

			bean.changedBy = json.getString("ChangedBy");
			bean.enteredBy = json.getString("EnteredBy");
			bean.changedDate = Common.parseDate(json.getString("ChangedDate"));
			bean.enteredDate = Common.parseDate(json.getString("EnteredDate"));
			bean.eventTypeId = json.getInt("EventTypeId");
			bean.eventType = json.getString("EventType");
			bean.deleteStatus = json.getString("DeleteStatus");
			bean.instituteId = json.getInt("InstituteId");
			
			returnList.add(bean);
		}
		
		
		return returnList;
	}


	@Override
	public void onComplete(String result, int flag, int status) {

		// The cast happens on every call, before the flag or status is checked.
		DownloadUtility utility = (DownloadUtility) context;

		// A status other than 200, or a flag other than 1 or 2, falls to the final branch and
		// reports "Server Communication Failed".
		if (flag == 1 && status == 200) {
			try {

				// This is true only if the Gson parse, the date conversion and every save succeed.
				boolean callSuccess = ParseEventAndDetails(result);

				if (callSuccess)
					utility.onComplete("Success", flag, status);
				else
					utility.onComplete(
							"Server Communication Failed", flag, status);


			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		else if(flag == 2 && status == 200){
			try {

				// When this returns false, no callback reaches the context for this request.
				boolean success = parseListOfEvents(result);

				if (success)
					utility.onComplete("Success", flag, status);


			} catch (Exception e) {
			}
		}

		else
			utility.onComplete("Server Communication Failed", flag, status);
	}


	/**
	 * Each element is turned back into JSON text and handed to ParseEventAndDetails, whose result
	 * is ignored. A bad element is therefore skipped while the method still returns true. It
	 * returns false only when result is not a JSON array or an element cannot be read.
	 */
	private boolean parseListOfEvents(String result) throws JSONException {
		try {

			JSONArray eventsList = new JSONArray(result);

			Gson gson = new Gson();
			ItemDAOEvent itemDAOEvent = new ItemDAOEvent(context);
			for (int i = 0; i < eventsList.length(); i++) {

				ParseEventAndDetails(eventsList.getString(i));

			}

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;

	}




	@SuppressWarnings("deprecation")
	private boolean ParseEventAndDetails(String result) {

		try {

			Gson gson = new Gson();
			GsonEventAndAssignDetailsBean event = gson.fromJson(result,
					GsonEventAndAssignDetailsBean.class);

			// The service sends dates as strings, and these are converted into the parsed date
			// fields before saving.
			event.EventDetails.changedDate = Common.parseDate(event.EventDetails.ChangedDate);
			event.EventDetails.toDate = Common.parseDate(event.EventDetails.ToDate);
			event.EventDetails.fromDate = Common.parseDate(event.EventDetails.FromDate);
			event.EventDetails.enteredDate = Common.parseDate(event.EventDetails.EnteredDate);

			ItemDAOEvent itemDAOEvent = new ItemDAOEvent(context);


			itemDAOEvent.saveEventMaster(event.EventDetails);
			for (int i = 0; i < event.AssignDetails.size(); i++) {
				itemDAOEvent.saveEventAssignDetails(event.AssignDetails.get(i));
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}


	}


	/**
	 * Reads from the same store that ParseEventAndDetails writes to, using a new DAO on each call.
	 */
	public List<GsonEventMaster> getEvents(){

		ItemDAOEvent dao = new ItemDAOEvent(context);
		return dao.getEventList();
	}

	public GsonEventMaster getEventMasterById(long eventId){
		return new ItemDAOEvent(context).getEventMasterById(eventId);
	}

	/**
	 * Returns the assignment rows saved for the given event id.
	 */
	public List<GsonEventAssignDetail> getAssignDetailsById(long eventId){
		return new ItemDAOEvent(context).getEventAssingDetailsById(eventId);
	}




}
