package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The dashboards: the principal's (GetPricipalDashBoard: the students, the last marked day's
 * attendance and the counts of each activity), its per-class notice, assignment and event
 * summaries (GetNoticeSummary, GetAssignmentSummary, getEventSummary, getPhotoSummary), a
 * student's (GetStudentDashboard), and the summary at a glance of each staff member's notices,
 * assignments and attendance entries (getEmployeeSummry). Every count is made from the other areas' tables as they
 * stand: "notices", "assignments", "events", "albums" and "attendances" (an entry's "Details"
 * hold each student's mark; 0 is absent). An activity is counted for the year (all rows), the
 * current month and yesterday, by the day it was entered.
 */
class DashboardArea {
	private final Store store;
	private final CalendarArea calendar;

	private DashboardArea(Store store) {
		this.store = store;
		this.calendar = new CalendarArea(store);
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		DashboardArea a = new DashboardArea(store);
		r.put("GetPricipalDashBoard", a::principal);
		r.put("GetNoticeSummary", q -> a.perClass(q.num("InstituteId"), a.notices(q.num("InstituteId")), (n, s) -> NoticeArea.reaches(n, s, "Student")));
		r.put("GetAssignmentSummary", q -> a.perClass(q.num("InstituteId"), a.rows("assignments", q.num("InstituteId")), DashboardArea::forClass));
		r.put("getEventSummary", q -> a.perClass(q.num("InstituteId"), a.rows("events", q.num("InstituteId")), a.calendar::reaches));
		r.put("getPhotoSummary", q -> a.perClass(q.num("InstituteId"), a.rows("albums", q.num("InstituteId")), (e, s) -> true));
		r.put("GetStudentDashboard", a::student);
		r.put("getEmployeeSummry", a::staffSummary);
	}

	interface Reach {
		boolean test(JsonObject row, JsonObject student);
	}

	// ---- the rows counted ----

	List<JsonObject> rows(String table, long instituteId) {
		return store.rows(table, r -> Store.num(r, "InstituteId") == instituteId && !Store.bool(r, "DeleteStatus"));
	}

	List<JsonObject> notices(long instituteId) {
		return store.rows("notices", n -> Store.num(n, "InstituteId") == instituteId && !Store.bool(n, "DeleteStatus") && NoticeArea.approved(n));
	}

	/** An assignment given to the student's class (no division named: the whole standard). */
	static boolean forClass(JsonObject a, JsonObject s) {
		return Store.num(a, "StreamId") == Store.num(s, "StreamId") && Store.num(a, "StandardId") == Store.num(s, "StandardId")
				&& (Store.str(a, "Division").isEmpty() || Store.listHas(Store.str(a, "Division"), Store.str(s, "DivisionName")));
	}

	/** The day a row was entered. */
	static LocalDate day(JsonObject r) {
		for (String f : new String[]{"EnteredDate", "EnterDate", "AssignmentDate", "FromDate", "CreatedDate"}) {
			long ms = Store.millis(r.get(f));
			if (ms > 0)
				return java.time.Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate();
		}
		return null;
	}

	/** {year, month, yesterday} counts of the rows. */
	static long[] counts(List<JsonObject> rows, Predicate<JsonObject> filter) {
		LocalDate today = LocalDate.now();
		long[] c = new long[3];
		for (JsonObject r : rows) {
			if (!filter.test(r))
				continue;
			LocalDate d = day(r);
			c[0]++;
			if (d != null && d.getYear() == today.getYear() && d.getMonth() == today.getMonth())
				c[1]++;
			if (d != null && d.equals(today.minusDays(1)))
				c[2]++;
		}
		return c;
	}

	// ---- the principal's dashboard ----

	/** GetPricipalDashBoard?Instituteid=&YearId= : Gson_PricipalDashBoardModel. */
	Object principal(Request q) {
		long inst = q.num("Instituteid");
		List<JsonObject> students = store.roll(s -> Store.num(s, "InstituteId") == inst);
		JsonObject o = new JsonObject();
		o.addProperty("StudentStrength", students.size());
		o.addProperty("MaleCnt", students.stream().filter(s -> Store.str(s, "Gender").equalsIgnoreCase("Male")).count());
		o.addProperty("FemaleCnt", students.stream().filter(s -> Store.str(s, "Gender").equalsIgnoreCase("Female")).count());
		// the last day on which attendance was marked, and each student's mark of that day
		List<JsonObject> marked = rows("attendances", inst);
		long last = 0;
		for (JsonObject a : marked)
			last = Math.max(last, Store.millis(a.get("FromDate")));
		Set<Long> onRoll = new HashSet<>();
		for (JsonObject s : students)
			onRoll.add(Store.num(s, "StudentMainId"));
		// a student marked more than once that day counts once: present when any mark is
		Map<Long, Boolean> day = new HashMap<>();
		for (JsonObject a : marked) {
			if (last == 0 || Store.millis(a.get("FromDate")) != last || !a.has("Details"))
				continue;
			for (JsonElement d : a.getAsJsonArray("Details")) {
				long id = Store.num(d.getAsJsonObject(), "StudentMainId");
				if (onRoll.contains(id))
					day.merge(id, Store.num(d.getAsJsonObject(), "attendance") > 0, Boolean::logicalOr);
			}
		}
		long present = day.values().stream().filter(p -> p).count();
		o.addProperty("PresentCnt", present);
		o.addProperty("AbsentCnt", day.size() - present);
		o.addProperty("NotMarkedCnt", students.size() - day.size());
		if (last == 0)
			o.add("LastAttendanceDate", com.google.gson.JsonNull.INSTANCE);
		else
			o.addProperty("LastAttendanceDate", Store.date(last));
		JsonArray activities = new JsonArray();
		activities.add(activity("Notice", 1, counts(notices(inst), n -> true)));
		activities.add(activity("Assignment", 4, counts(rows("assignments", inst), a -> true)));
		activities.add(activity("Events", 8, counts(rows("events", inst), e -> true)));
		activities.add(activity("Photos", 0, counts(rows("albums", inst), a -> true)));
		o.add("activitySummery", activities);
		return o;
	}

	private static JsonObject activity(String name, long menuId, long[] c) {
		JsonObject o = new JsonObject();
		o.addProperty("ActivityName", name);
		o.addProperty("TotalCnt", c[0]);
		o.addProperty("MonthlyCnt", c[1]);
		o.addProperty("YesterdayCnt", c[2]);
		o.addProperty("MenuId", menuId);
		return o;
	}

	/** The per-class summaries: one row per class (stream, standard, division) with what reached it. */
	Object perClass(long inst, List<JsonObject> rows, Reach reach) {
		JsonArray out = new JsonArray();
		for (JsonObject div : store.rows("divisions", d -> Store.num(d, "InstituteId") == inst)) {
			JsonObject pupil = new JsonObject();
			pupil.add("StreamId", div.get("StreamId"));
			pupil.add("StandardId", div.get("StandardId"));
			pupil.add("DivisionName", div.get("DivisionName"));
			pupil.addProperty("StudentMainId", 0);
			long[] c = counts(rows, r -> reach.test(r, pupil));
			JsonObject stream = store.byId("streams", "StreamId", Store.num(div, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(div, "StandardId"));
			JsonObject o = new JsonObject();
			o.addProperty("Stream", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("Std", std == null ? "" : Store.str(std, "StandardName"));
			o.addProperty("Div", Store.str(div, "DivisionName"));
			o.addProperty("Yearly", c[0]);
			o.addProperty("Monthly", c[1]);
			o.addProperty("YesterDay", c[2]);
			out.add(o);
		}
		return out;
	}

	// ---- a student's dashboard ----

	/** GetStudentDashboard?InstituteId=&YearId=&StudentmaniId= : one row per activity of the student. */
	Object student(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentmaniId"));
		long inst = q.num("InstituteId");
		if (s == null || Store.num(s, "InstituteId") != inst)
			return out;
		out.add(row("Notice", counts(notices(inst), n -> NoticeArea.reaches(n, s, "Student"))));
		out.add(row("Assignment", counts(rows("assignments", inst), a -> forClass(a, s))));
		out.add(row("Events", counts(rows("events", inst), e -> calendar.reaches(e, s))));
		// days present: the marked days on which the student's mark is above 0
		out.add(row("Attendance", counts(rows("attendances", inst), a -> {
			if (!a.has("Details"))
				return false;
			for (JsonElement d : a.getAsJsonArray("Details")) {
				if (Store.num(d.getAsJsonObject(), "StudentMainId") == Store.num(s, "StudentMainId"))
					return Store.num(d.getAsJsonObject(), "attendance") > 0;
			}
			return false;
		})));
		return out;
	}

	private static JsonObject row(String name, long[] c) {
		JsonObject o = new JsonObject();
		o.addProperty("ActivityName", name);
		o.addProperty("Yearly", c[0]);
		o.addProperty("Monthly", c[1]);
		o.addProperty("YesterDay", c[2]);
		return o;
	}

	// ---- summary at a glance ----

	private String name(String table, String idField, long id, String field) {
		JsonObject r = store.byId(table, idField, id);
		return r == null ? "" : Store.str(r, field);
	}

	/** The class fields of a summary entry: ids and names of the stream and standard, and the division under the given name. */
	private void classOf(JsonObject o, JsonObject r, String division, String divisionField) {
		o.addProperty("StreamId", Store.num(r, "StreamId"));
		o.addProperty("StandardId", Store.num(r, "StandardId"));
		o.addProperty("StreamName", Store.num(r, "StreamId") == 0 ? "All" : name("streams", "StreamId", Store.num(r, "StreamId"), "StreamName"));
		o.addProperty("StandardName", name("standards", "StandardId", Store.num(r, "StandardId"), "StandardName"));
		o.addProperty(divisionField, division);
	}

	/**
	 * getEmployeeSummry?instituteId=&yearid= : each staff user with the notices they created (one
	 * entry per notice, under its class; a notice to all is under "All"), the assignments they gave
	 * and the attendance they marked, with the totals.
	 */
	Object staffSummary(Request q) {
		long inst = q.num("instituteId");
		JsonArray out = new JsonArray();
		for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == inst && Store.num(u, "EmployeeId") > 0)) {
			long userId = Store.num(u, "UserId"), empId = Store.num(u, "EmployeeId");
			JsonArray notices = new JsonArray(), assignments = new JsonArray(), attendance = new JsonArray();
			for (JsonObject n : store.rows("notices", n -> Store.num(n, "InstituteId") == inst && !Store.bool(n, "DeleteStatus")
					&& (Store.num(n, "CreatedBy") == userId || Store.num(n, "EmployeeMainId") == empId))) {
				JsonObject o = new JsonObject();
				o.add("NoticeId", n.get("NoticeId"));
				o.add("NoticeCategoryId", n.get("NoticeCategoryId"));
				o.addProperty("CreatedBy", userId);
				o.add("Topic", n.get("Topic"));
				classOf(o, n, Store.str(n, "Division"), "Division");
				notices.add(o);
			}
			for (JsonObject a : rows("assignments", inst)) {
				if (Store.num(a, "EmployeeMainId") != empId && Store.num(a, "CreatedBy") != userId)
					continue;
				JsonObject o = new JsonObject();
				o.add("AssignmentMasterId", a.get("AssignmentMasterId"));
				o.add("AssignmentName", a.get("AssignmentName"));
				o.addProperty("EmployeeMainId", empId);
				o.addProperty("EmployeeId", empId);
				o.addProperty("SubSubjectName", Store.str(a, "SubSubjectName"));
				classOf(o, a, Store.str(a, "Division"), "Division");
				assignments.add(o);
			}
			for (JsonObject a : rows("attendances", inst)) {
				if (Store.num(a, "EmployeeId") != empId)
					continue;
				JsonObject o = new JsonObject();
				o.add("AttendanceId", a.get("AttendanceId"));
				o.addProperty("EmployeeId", empId);
				o.addProperty("EmployeeMainId", empId);
				classOf(o, a, Store.str(a, "DivisionName"), "DivisionName");
				attendance.add(o);
			}
			JsonObject o = new JsonObject();
			o.addProperty("userId", userId);
			o.addProperty("name", Store.str(u, "Name"));
			o.addProperty("roleName", Store.str(u, "RoleName"));
			o.addProperty("totalNotice", notices.size());
			o.addProperty("totalAssignment", assignments.size());
			o.addProperty("totalAttendace", attendance.size());
			o.add("classwiseNoticeList", notices);
			o.add("assignmentList", assignments);
			o.add("attendanceList", attendance);
			out.add(o);
		}
		return out;
	}
}
