package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Calendar and events: the calendar of a user (GetCalendarStreamStdEmp), creating,
 * changing, deleting and listing events with the classes they are for (EventCreateAndAssign,
 * EventUpdate, GetEventsOfInstitutes), event types (CreateUpdateEventType), birthdays (getStudentRecords), the class timetable (ShowTimeTable),
 * the timetable blocks (BlockUtility) and the extra-curricular timetable (getExtraActivity,
 * createExtraActivity, UploadExtraActivity).
 *
 * Tables: "events" (holidays are events of the type "Holiday"), "eventAssignDetails" (the classes
 * an event for students is for: CalenderId, StreamId, StdId, Div), "eventTypes",
 * "employeeBirthDates" (EmployeeId, DateOfBirth), "timetable" (StreamId, StandardId, Division,
 * DayName, Time, SubjectId, EmployeeId, BlockId), "blocks", "extraActivities".
 */
class CalendarArea {
	private final Store store;

	CalendarArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		CalendarArea a = new CalendarArea(store);
		r.put("GetCalendarStreamStdEmp", a::calendar);
		r.put("EventCreateAndAssign", a::saveEvent);
		r.put("EventUpdate", a::saveEvent);
		r.put("GetEventsOfInstitutes", a::eventsOfInstitute);
		r.put("CreateUpdateEventType", a::eventTypes);
		r.put("getStudentRecords", a::birthdays);
		r.put("ShowTimeTable", a::timetable);
		r.put("BlockUtility", a::blocks);
		r.put("getExtraActivity", q -> a.extraActivities(q.num("InstituteId"), q.num("YearId")));
		r.put("createExtraActivity", a::editExtraActivity);
		r.put("UploadExtraActivity", a::uploadExtraActivity);
	}

	// ---- events and the calendar ----

	private List<JsonObject> events(long instituteId, long yearId) {
		return store.rows("events", e -> Store.num(e, "InstituteId") == instituteId
				&& (yearId == 0 || Store.num(e, "YearId") == yearId) && !Store.bool(e, "DeleteStatus"));
	}

	private List<JsonObject> assigns(long calendarId) {
		return store.rows("eventAssignDetails", d -> Store.num(d, "CalenderId") == calendarId && !Store.bool(d, "DeleteStatus"));
	}

	/** Whether an event is for this employee (empid above 0) or this student (StudentMainId above 0). */
	private boolean reaches(JsonObject e, long empId, long studentMainId) {
		if (empId > 0 && Store.bool(e, "DisplayToEmployee"))
			return true;
		return reaches(e, studentMainId > 0 ? store.student(studentMainId) : null);
	}

	/** Whether an event is for everyone or for the class of this student (its StreamId, StandardId and DivisionName). */
	boolean reaches(JsonObject e, JsonObject s) {
		if (Store.bool(e, "DisplayToInstitute"))
			return true;
		if (s == null || !Store.bool(e, "DisplayToStudent"))
			return false;
		for (JsonObject d : assigns(Store.num(e, "CalendarId"))) {
			if (Store.num(d, "StreamId") == Store.num(s, "StreamId") && Store.num(d, "StdId") == Store.num(s, "StandardId")
					&& (Store.str(d, "Div").isEmpty() || Store.str(d, "Div").equalsIgnoreCase(Store.str(s, "DivisionName"))))
				return true;
		}
		return false;
	}

	private String typeName(JsonObject e) {
		JsonObject t = store.byId("eventTypes", "EventTypeId", Store.num(e, "EventTypeId"));
		return t == null ? "" : Store.str(t, "EventType");
	}

	/** GetCalendarStreamStdEmp?InstitiuteId=&YearId=&empid=&StudentMainId= : the events the user sees. */
	Object calendar(Request q) {
		JsonArray out = new JsonArray();
		long inst = q.num("InstitiuteId", "InstituteId");
		for (JsonObject e : events(inst, q.num("YearId"))) {
			if (!reaches(e, q.num("empid"), q.num("StudentMainId")))
				continue;
			JsonObject o = new JsonObject();
			o.add("CalendarId", e.get("CalendarId"));
			o.add("InstituteId", e.get("InstituteId"));
			o.add("YearId", e.get("YearId"));
			o.addProperty("FromDate", Store.date(e, "FromDate"));
			o.addProperty("ToDate", Store.date(e, "ToDate"));
			for (String f : new String[]{"Time", "EventName", "GuestName", "CoOrdinatorName", "ContactDetails", "OrganizedBy",
					"Details", "Venue", "Attachment"})
				o.addProperty(f, Store.str(e, f));
			o.addProperty("AttendanceCompulsory", String.valueOf(Store.bool(e, "AttendanceCompulsory")));
			o.addProperty("RegistrationRequired", String.valueOf(Store.bool(e, "RegistrationRequired")));
			o.addProperty("DeleteStatus", "false");
			o.addProperty("EventType", typeName(e));
			out.add(o);
		}
		return out;
	}

	private static final String[] TEXTS = {"EventName", "Venue", "Time", "GuestName", "CoOrdinatorName", "ContactDetails",
			"OrganizedBy", "Details", "EnteredBy", "Attachment"};
	private static final String[] FLAGS = {"DisplayToEmployee", "DisplayToStudent", "DisplayToInstitute", "DisplayToParent",
			"AttendanceCompulsory", "RegistrationRequired", "DeleteStatus"};

	/**
	 * EventCreateAndAssign / EventUpdate (POST {"EventDetails": {...}, "AssignDetails": [...]}):
	 * saves the event (a new one without CalendarId) and the classes it is for; DeleteStatus true
	 * deletes it. Answers the event as saved, in the shape that GetEventsOfInstitutes lists.
	 */
	Object saveEvent(Request q) {
		JsonObject body = q.object();
		JsonObject in = body.has("EventDetails") && body.get("EventDetails").isJsonObject() ? body.getAsJsonObject("EventDetails") : null;
		if (in == null)
			return new StandInServer.Reply(400, "EventDetails missing");
		long now = System.currentTimeMillis();
		JsonObject e = Store.num(in, "CalendarId") > 0 ? store.byId("events", "CalendarId", Store.num(in, "CalendarId")) : null;
		if (Store.num(in, "CalendarId") > 0 && e == null)
			return new StandInServer.Reply(404, "No such event");
		if (e == null) {
			e = new JsonObject();
			e.addProperty("CalendarId", store.nextId("events", "CalendarId"));
			e.addProperty("EnteredDate", now);
			store.table("events").add(e);
		}
		e.addProperty("InstituteId", Store.num(in, "InstituteId"));
		e.addProperty("YearId", Store.num(in, "YearId"));
		e.addProperty("EventTypeId", Store.num(in, "EventTypeId"));
		e.addProperty("FromDate", Store.num(in, "FromDate"));
		e.addProperty("ToDate", Store.num(in, "ToDate"));
		e.addProperty("ChangedDate", now);
		for (String f : TEXTS) {
			if (in.has(f) || !e.has(f))
				e.addProperty(f, Store.str(in, f));
		}
		for (String f : FLAGS) {
			if (in.has(f) || !e.has(f))
				e.addProperty(f, Store.bool(in, f));
		}
		long id = Store.num(e, "CalendarId");
		JsonElement assigns = body.get("AssignDetails");
		if (assigns != null && assigns.isJsonArray()) {
			for (JsonElement el : assigns.getAsJsonArray()) {
				JsonObject d = el.getAsJsonObject();
				JsonObject row = Store.num(d, "RecId") > 0 ? store.byId("eventAssignDetails", "RecId", Store.num(d, "RecId")) : null;
				if (row == null) {
					row = new JsonObject();
					row.addProperty("RecId", store.nextId("eventAssignDetails", "RecId"));
					store.table("eventAssignDetails").add(row);
				}
				row.addProperty("CalenderId", id);
				row.addProperty("StreamId", Store.num(d, "StreamId"));
				row.addProperty("StdId", Store.num(d, "StdId"));
				row.addProperty("Div", Store.str(d, "Div"));
				row.addProperty("DeleteStatus", Store.bool(d, "DeleteStatus"));
			}
		}
		return eventWithAssigns(e);
	}

	private JsonObject eventWithAssigns(JsonObject e) {
		JsonObject m = new JsonObject();
		m.add("CalendarId", e.get("CalendarId"));
		m.add("EventTypeId", e.get("EventTypeId"));
		m.add("InstituteId", e.get("InstituteId"));
		m.add("YearId", e.get("YearId"));
		for (String f : TEXTS)
			m.addProperty(f, Store.str(e, f));
		for (String f : FLAGS)
			m.addProperty(f, Store.bool(e, f));
		for (String f : new String[]{"FromDate", "ToDate", "EnteredDate", "ChangedDate"})
			m.addProperty(f, Store.date(e, f));
		JsonArray details = new JsonArray();
		for (JsonObject d : assigns(Store.num(e, "CalendarId"))) {
			JsonObject o = d.deepCopy();
			o.addProperty("DeleteStatus", Store.bool(d, "DeleteStatus"));
			details.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("EventDetails", m);
		out.add("AssignDetails", details);
		return out;
	}

	/** GetEventsOfInstitutes (POST yearId, instituteId): the institute's events, each with its classes. */
	Object eventsOfInstitute(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject e : events(q.num("instituteId"), q.num("yearId")))
			out.add(eventWithAssigns(e));
		return out;
	}

	/**
	 * CreateUpdateEventType (POST InstituteId, Mode, EventTypeId, EventName, UserId, DeleteStatus):
	 * Mode 0 adds a type, 1 renames it or (DeleteStatus true) deletes it, 3 only lists. Answers
	 * the institute's types.
	 */
	Object eventTypes(Request q) {
		long inst = q.num("InstituteId");
		long mode = q.num("Mode");
		String name = q.str("EventName").trim();
		if ((mode == 0 || mode == 1 && !q.bool("DeleteStatus")) && name.isEmpty())
			return new StandInServer.Reply(400, "EventName missing");
		String today = LocalDate.now().toString();
		if (mode == 0) {
			JsonObject t = new JsonObject();
			t.addProperty("EventTypeId", store.nextId("eventTypes", "EventTypeId"));
			t.addProperty("InstituteId", inst);
			t.addProperty("EventType", name);
			t.addProperty("DeleteStatus", "false");
			t.addProperty("EnteredBy", q.str("UserId"));
			t.addProperty("ChangedBy", q.str("UserId"));
			t.addProperty("EnteredDate", today);
			t.addProperty("ChangedDate", today);
			store.table("eventTypes").add(t);
		} else if (mode == 1) {
			JsonObject t = store.first("eventTypes", r -> Store.num(r, "EventTypeId") == q.num("EventTypeId") && Store.num(r, "InstituteId") == inst);
			if (t == null)
				return new StandInServer.Reply(404, "No such event type");
			if (q.bool("DeleteStatus")) {
				store.remove("eventTypes", t);
			} else {
				t.addProperty("EventType", name);
				t.addProperty("ChangedBy", q.str("UserId"));
				t.addProperty("ChangedDate", today);
			}
		}
		JsonArray out = new JsonArray();
		for (JsonObject t : store.rows("eventTypes", r -> Store.num(r, "InstituteId") == inst && !Store.bool(r, "DeleteStatus"))) {
			JsonObject o = t.deepCopy();
			o.addProperty("DeleteStatus", "false");
			o.addProperty("EnteredDate", Store.date(t, "EnteredDate"));
			o.addProperty("ChangedDate", Store.date(t, "ChangedDate"));
			out.add(o);
		}
		return out;
	}

	// ---- birthdays ----

	/** Days from today to the next birthday of someone born on this date (0 for today). */
	private static long daysToBirthday(long birthMillis) {
		LocalDate today = LocalDate.now();
		LocalDate born = java.time.Instant.ofEpochMilli(birthMillis).atZone(ZoneId.systemDefault()).toLocalDate();
		LocalDate next = MonthDay.from(born).atYear(today.getYear());
		if (next.isBefore(today))
			next = MonthDay.from(born).atYear(today.getYear() + 1);
		return next.toEpochDay() - today.toEpochDay();
	}

	/**
	 * getStudentRecords?InstituteId=&YearId=&UserId= : {"studBirthday": [...], "empBirthday": [...]},
	 * the institute's students of the year and its staff, each soonest birthday first.
	 */
	Object birthdays(Request q) {
		long inst = q.num("InstituteId");
		List<JsonObject> students = new ArrayList<>(store.roll(s -> Store.num(s, "InstituteId") == inst
				&& Store.num(s, "YearId") == q.num("YearId") && Store.millis(s.get("BirthDate")) != 0));
		students.sort(Comparator.comparingLong(s -> daysToBirthday(Store.millis(s.get("BirthDate")))));
		JsonArray stud = new JsonArray();
		for (JsonObject s : students) {
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject str = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject o = new JsonObject();
			o.add("StudentId", s.get("StudentId"));
			o.addProperty("JointRollNo", Store.str(s, "RollNo"));
			o.add("StudentMainId", s.get("StudentMainId"));
			o.add("StreamId", s.get("StreamId"));
			o.add("StandardId", s.get("StandardId"));
			o.add("AcademicYearId", s.get("YearId"));
			o.addProperty("SemesterId", 0);
			o.add("StudentName", s.get("StudentName"));
			o.addProperty("DivisionName", Store.str(s, "DivisionName"));
			o.addProperty("onDuety", "false");
			o.addProperty("BatchName", Store.str(s, "BatchName"));
			o.addProperty("Term", Store.str(s, "SemesterName"));
			o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
			o.addProperty("Gender", Store.str(s, "Gender"));
			o.addProperty("Birthday", Store.date(s, "BirthDate"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			o.addProperty("StreamName", str == null ? "" : Store.str(str, "StreamName"));
			o.addProperty("PhotoPath", Store.str(s, "PhotoPath"));
			stud.add(o);
		}
		List<JsonObject[]> staff = new ArrayList<>();
		for (JsonObject e : store.rows("employees", e -> Store.num(e, "InstituteId") == inst)) {
			JsonObject b = store.byId("employeeBirthDates", "EmployeeId", Store.num(e, "EmployeeId"));
			if (b != null && Store.millis(b.get("DateOfBirth")) != 0)
				staff.add(new JsonObject[]{e, b});
		}
		staff.sort(Comparator.comparingLong(p -> daysToBirthday(Store.millis(p[1].get("DateOfBirth")))));
		JsonArray emp = new JsonArray();
		for (JsonObject[] p : staff) {
			JsonObject o = new JsonObject();
			o.add("EmployeeId", p[0].get("EmployeeId"));
			o.add("EmployeeMainId", p[0].get("EmployeeId"));
			o.addProperty("DateOfBirth", Store.date(p[1], "DateOfBirth"));
			o.addProperty("EmployeeType", Store.str(p[0], "Designation"));
			o.add("EmployeeName", p[0].get("EmployeeName"));
			emp.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("studBirthday", stud);
		out.add("empBirthday", emp);
		return out;
	}

	// ---- timetables ----

	/** ShowTimeTable (POST studentMainId, instituteId, yearId): the periods of the student's class. */
	Object timetable(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("studentMainId"));
		if (s == null)
			return out;
		for (JsonObject t : store.rows("timetable", t -> Store.num(t, "InstituteId") == q.num("instituteId")
				&& Store.num(t, "StreamId") == Store.num(s, "StreamId") && Store.num(t, "StandardId") == Store.num(s, "StandardId")
				&& (Store.str(t, "Division").isEmpty() || Store.str(t, "Division").equalsIgnoreCase(Store.str(s, "DivisionName"))))) {
			JsonObject sub = store.byId("subjects", "SubjectId", Store.num(t, "SubjectId"));
			JsonObject emp = store.employee(Store.num(t, "EmployeeId"));
			JsonObject block = store.byId("blocks", "BlockId", Store.num(t, "BlockId"));
			JsonObject o = new JsonObject();
			o.addProperty("DayName", Store.str(t, "DayName"));
			o.addProperty("SubjectName", sub == null ? "" : Store.str(sub, "SubjectName"));
			o.addProperty("TeacherName", emp == null ? "" : Store.str(emp, "EmployeeName"));
			o.addProperty("Time", Store.str(t, "Time"));
			o.addProperty("BlockName", block == null ? "" : Store.str(block, "BlockName"));
			out.add(o);
		}
		return out;
	}

	/** BlockUtility (POST whichOperation 0, or 1 with the new block to insert): the blocks (rooms) that periods are held in. */
	Object blocks(Request q) {
		if (q.num("whichOperation") == 1) {
			JsonObject b = q.object();
			b.addProperty("BlockId", store.nextId("blocks", "BlockId"));
			b.addProperty("whichOperation", 0);
			store.table("blocks").add(b);
		} else if (q.num("whichOperation") != 0)
			return new StandInServer.Reply(400, "Unknown operation");
		return LoginArea.copies(store.rows("blocks", b -> true));
	}

	// ---- extra-curricular timetable ----

	private JsonArray extraActivities(long instituteId, long yearId) {
		return LoginArea.copies(store.rows("extraActivities", a -> Store.num(a, "InstituteId") == instituteId
				&& Store.num(a, "YearId") == yearId && !Store.bool(a, "DeleteStatus")));
	}

	/** createExtraActivity (POST the entry; DeleteStatus true deletes it): the year's entries. */
	Object editExtraActivity(Request q) {
		JsonObject a = store.first("extraActivities", r -> Store.num(r, "ExtraActivityId") == q.num("ExtraActivityId")
				&& Store.num(r, "InstituteId") == q.num("InstituteId"));
		if (a == null)
			return new StandInServer.Reply(404, "No such activity");
		if (q.bool("DeleteStatus"))
			store.remove("extraActivities", a);
		else {
			a.addProperty("ActivityName", q.str("ActivityName"));
			a.addProperty("Caption", q.str("Caption"));
		}
		return extraActivities(q.num("InstituteId"), q.num("YearId"));
	}

	/**
	 * UploadExtraActivity (POST the picture's bytes; headers filename, InstituteId, YearId, UserId,
	 * ActivityName): adds an entry with that picture. Answers the year's entries.
	 */
	Object uploadExtraActivity(Request q) {
		String name = q.header("filename").replaceAll("[^A-Za-z0-9._-]", "_");
		String title = q.header("ActivityName").trim();
		long inst = Long.parseLong("0" + q.header("InstituteId").replaceAll("\\D", ""));
		long year = Long.parseLong("0" + q.header("YearId").replaceAll("\\D", ""));
		if (name.isEmpty() || q.body.isEmpty() || title.isEmpty())
			return new StandInServer.Reply(400, "File and title needed");
		JsonObject a = new JsonObject();
		long id = store.nextId("extraActivities", "ExtraActivityId");
		a.addProperty("ExtraActivityId", id);
		a.addProperty("InstituteId", inst);
		a.addProperty("YearId", year);
		a.addProperty("UserId", q.header("UserId"));
		a.addProperty("ActivityName", title);
		a.addProperty("Url", "~/Uploads/etc/" + id + "_" + name);
		a.addProperty("Caption", q.header("Caption"));
		a.addProperty("DeleteStatus", false);
		store.table("extraActivities").add(a);
		return extraActivities(inst, year);
	}
}
