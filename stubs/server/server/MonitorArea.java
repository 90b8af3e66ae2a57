package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Central monitoring: the institutes and roles a monitor works on (LoadInstitutes), an
 * institute's staff with what each created (GetEmployees, for the virtual login), the app users
 * of a class (GetStreamStdWiseAppUserStatus) and of each role (GetCountOfUsers), and the "seen"
 * records that the app sends (SaveUserActivityDetails, kept in "userActivity"), the referrals of
 * the institute that users share (SaveAppSharingLogData, kept in "appSharingLog"), and a class's
 * attendance from the teachers' entries in "attendances": its counts of each marked day in a
 * range (getClasswiseAttendanceReportSummary) and each student's mark of a day
 * (getClasswiseDailyAttendanceReport).
 *
 * A user has the app when the login has brought its push token (the user's GCMId).
 */
class MonitorArea {
	private final Store store;

	private MonitorArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		MonitorArea a = new MonitorArea(store);
		r.put("LoadInstitutes", a::institutes);
		r.put("GetEmployees", a::employees);
		r.put("GetStreamStdWiseAppUserStatus", a::classAppUsers);
		r.put("GetCountOfUsers", a::appUsersByRole);
		r.put("SaveUserActivityDetails", a::saveActivity);
		r.put("SaveAppSharingLogData", a::saveSharing);
		r.put("getClasswiseAttendanceReportSummary", a::classDays);
		r.put("getClasswiseDailyAttendanceReport", a::classDay);
	}

	/** The monitor's institutes: those of the institute the monitor belongs to (the seed has one). */
	private List<JsonObject> institutes(long instituteId) {
		return store.rows("institutes", i -> Store.num(i, "InstituteId") == instituteId);
	}

	private static boolean hasApp(JsonObject user) {
		return Store.str(user, "GCMId").length() > 10;
	}

	/** LoadInstitutes (POST userId, instituteId, yearId): {"institutes": [...], "roles": [...]}. */
	Object institutes(Request q) {
		JsonArray institutes = new JsonArray();
		Set<String> roles = new LinkedHashSet<>();
		for (JsonObject inst : institutes(q.num("instituteId"))) {
			JsonObject o = new JsonObject();
			o.add("InstituteId", inst.get("InstituteId"));
			o.addProperty("InstituteAlias", Store.str(inst, "conString"));
			o.add("InstituteName", inst.get("InstituteName"));
			institutes.add(o);
			for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == Store.num(inst, "InstituteId")))
				roles.add(Store.str(u, "RoleName"));
		}
		JsonArray roleList = new JsonArray();
		roles.forEach(roleList::add);
		JsonObject out = new JsonObject();
		out.add("institutes", institutes);
		out.add("roles", roleList);
		return out;
	}

	/**
	 * GetEmployees (POST instituteId): the staff users, and at the same index what each created;
	 * with the institute's streams, standards, subjects and semesters, by which the virtual login
	 * names the classes of what they created.
	 */
	Object employees(Request q) {
		long inst = q.num("instituteId");
		JsonArray employees = new JsonArray(), counts = new JsonArray();
		for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == inst && Store.num(u, "EmployeeId") > 0)) {
			long userId = Store.num(u, "UserId"), empId = Store.num(u, "EmployeeId");
			JsonObject e = new JsonObject();
			e.addProperty("GCMId", Store.str(u, "GCMId"));
			e.addProperty("UserId", userId);
			e.addProperty("Name", Store.str(u, "Name"));
			e.addProperty("RoleName", Store.str(u, "RoleName"));
			e.addProperty("EmployeeId", empId);
			employees.add(e);
			JsonObject c = new JsonObject();
			c.addProperty("noticeCnt", store.rows("notices", n -> Store.num(n, "InstituteId") == inst && !Store.bool(n, "DeleteStatus")
					&& (Store.num(n, "CreatedBy") == userId || Store.num(n, "EmployeeMainId") == empId)).size());
			c.addProperty("assCnt", store.rows("assignments", a -> Store.num(a, "InstituteId") == inst && !Store.bool(a, "DeleteStatus")
					&& Store.num(a, "EmployeeMainId") == empId).size());
			c.addProperty("attCnt", store.rows("attendances", a -> Store.num(a, "InstituteId") == inst && Store.num(a, "EmployeeId") == empId).size());
			counts.add(c);
		}
		JsonObject out = new JsonObject();
		out.add("employees", employees);
		out.add("cntList", counts);
		for (String t : new String[]{"streams", "standards", "subjects", "semesters"})
			out.add(t, LoginArea.copies(store.rows(t, r -> Store.num(r, "InstituteId") == inst)));
		return out;
	}

	/**
	 * GetStreamStdWiseAppUserStatus (POST streamId, standardId, div, sort, instituteId): the class's
	 * students by roll number, each with the student's own login and its push token (GCMID).
	 */
	Object classAppUsers(Request q) {
		JsonArray out = new JsonArray();
		List<JsonObject> students = store.roll(s -> Store.num(s, "InstituteId") == q.num("instituteId")
				&& Store.num(s, "StreamId") == q.num("streamId") && Store.num(s, "StandardId") == q.num("standardId")
				&& (q.str("div").isEmpty() || Store.str(s, "DivisionName").equalsIgnoreCase(q.str("div"))));
		students.sort((a, b) -> Long.compare(Store.num(a, "RollNo"), Store.num(b, "RollNo")));
		for (JsonObject s : students) {
			JsonObject user = store.first("users", u -> Store.str(u, "RoleName").equalsIgnoreCase("Student")
					&& Store.listHas(Store.str(u, "StudentIds"), Store.str(s, "StudentMainId")));
			JsonObject o = new JsonObject();
			o.add("StudentName", s.get("StudentName"));
			o.add("StudentId", s.get("StudentId"));
			o.add("StudentMainId", s.get("StudentMainId"));
			o.addProperty("RollNoNumeric", Store.num(s, "RollNo"));
			o.addProperty("JointRollNo", Store.str(s, "RollNo"));
			o.addProperty("UserId", user == null ? 0 : Store.num(user, "UserId"));
			o.addProperty("username", user == null ? "" : Store.str(user, "UserName"));
			o.addProperty("GCMID", user == null ? "" : Store.str(user, "GCMId"));
			out.add(o);
		}
		return out;
	}

	/** GetCountOfUsers (POST instituteId): per institute, the users who have the app, by role. */
	Object appUsersByRole(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject inst : institutes(q.num("instituteId"))) {
			Map<String, Integer> byRole = new java.util.LinkedHashMap<>();
			for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == Store.num(inst, "InstituteId")))
				byRole.merge(Store.str(u, "RoleName"), hasApp(u) ? 1 : 0, Integer::sum);
			JsonArray result = new JsonArray();
			for (Map.Entry<String, Integer> e : byRole.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("mCount", e.getValue());
				o.addProperty("RoleName", e.getKey());
				o.add("InstituteName", inst.get("InstituteName"));
				result.add(o);
			}
			JsonObject o = new JsonObject();
			o.add("instituteId", inst.get("InstituteId"));
			o.add("result", result);
			out.add(o);
		}
		return out;
	}

	/**
	 * SaveUserActivityDetails (POST InstituteId, YearId, UserActivityDetails): keeps each record
	 * once per user, type and item, and answers the stored records with their ActivityId.
	 */
	Object saveActivity(Request q) {
		JsonArray out = new JsonArray();
		JsonElement list = q.object().get("UserActivityDetails");
		if (list == null || !list.isJsonArray())
			return out;
		for (JsonElement e : list.getAsJsonArray()) {
			JsonObject in = e.getAsJsonObject();
			JsonObject row = store.first("userActivity", r -> Store.num(r, "UserId") == Store.num(in, "UserId")
					&& Store.str(r, "Type").equals(Store.str(in, "Type")) && Store.num(r, "DynamicId") == Store.num(in, "DynamicId"));
			if (row == null) {
				row = in.deepCopy();
				row.addProperty("ActivityId", store.nextId("userActivity", "ActivityId"));
				row.addProperty("InstituteId", q.num("InstituteId"));
				row.addProperty("YearId", q.num("YearId"));
				store.table("userActivity").add(row);
			}
			out.add(row.deepCopy());
		}
		return out;
	}

	/** SaveAppSharingLogData (POST UserId, InstituteId): the referral that the user is sharing, stored and answered. */
	Object saveSharing(Request q) {
		JsonObject row = new JsonObject();
		row.addProperty("AppSharingLogId", store.nextId("appSharingLog", "AppSharingLogId"));
		row.addProperty("UserId", q.num("UserId"));
		row.addProperty("InstituteId", q.num("InstituteId"));
		row.addProperty("SharedDate", Store.date(System.currentTimeMillis()));
		store.table("appSharingLog").add(row);
		return row.deepCopy();
	}

	/** The attendance entries of a class (StreamId, StandardId, div: all divisions when empty), oldest first. */
	private List<JsonObject> classEntries(Request q) {
		List<JsonObject> out = store.rows("attendances", a -> Store.num(a, "InstituteId") == q.num("InstituteId")
				&& Store.num(a, "StreamId") == q.num("StreamId") && Store.num(a, "StandardId") == q.num("StandardId")
				&& (q.str("div").isEmpty() || Store.str(a, "DivisionName").equalsIgnoreCase(q.str("div"))) && !Store.bool(a, "DeleteStatus"));
		out.sort((a, b) -> Long.compare(Store.millis(a.get("FromDate")), Store.millis(b.get("FromDate"))));
		return out;
	}

	/**
	 * getClasswiseAttendanceReportSummary?StreamId=&StandardId=&div=&InstituteId=&YearId=&frmDate=&toDate=
	 * (days in ms, both whole): each entry of the class in the range, {"mainObject": {..., FromDate
	 * yyyy-MM-ddT00:00:00}, "detailObject": {total, present, absent}}.
	 */
	Object classDays(Request q) {
		JsonArray out = new JsonArray();
		java.time.LocalDate from = AttendanceArea.day(q.num("frmDate")), to = AttendanceArea.day(q.num("toDate"));
		for (JsonObject a : classEntries(q)) {
			java.time.LocalDate d = AttendanceArea.day(Store.millis(a.get("FromDate")));
			if (d.isBefore(from) || d.isAfter(to))
				continue;
			JsonObject main = new JsonObject();
			main.add("AttendanceId", a.get("AttendanceId"));
			main.addProperty("DivisionName", Store.str(a, "DivisionName"));
			main.addProperty("FromDate", d + "T00:00:00");
			JsonObject o = new JsonObject();
			o.add("mainObject", main);
			o.add("detailObject", BioAttendanceArea.counts(a));
			out.add(o);
		}
		return out;
	}

	/**
	 * getClasswiseDailyAttendanceReport?StreamId=&StandardId=&div=&InstituteId=&YearId=&date= : the
	 * class's students marked on that day (an entry's marks in the order taken), each with its mark
	 * (Attendance: the classes attended, 0 when absent).
	 */
	Object classDay(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject a : classEntries(q)) {
			if (!AttendanceArea.day(Store.millis(a.get("FromDate"))).equals(AttendanceArea.day(q.num("date"))))
				continue;
			for (JsonElement e : a.getAsJsonArray("Details")) {
				JsonObject s = store.student(Store.num(e.getAsJsonObject(), "StudentMainId"));
				if (s == null)
					continue;
				JsonObject o = new JsonObject();
				o.add("StudentMainId", s.get("StudentMainId"));
				o.add("StudentName", s.get("StudentName"));
				o.addProperty("RollNoNumeric", Store.num(s, "RollNo"));
				o.addProperty("Attendance", Store.num(e.getAsJsonObject(), "attendance"));
				out.add(o);
			}
		}
		return out;
	}
}
