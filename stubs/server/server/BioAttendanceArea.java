package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Students' biometric attendance. A punch ("bioPunches": BiometricUserID, the student's general
 * register number; a day as DayOffset or Date and a Time HH:mm, or a LogDate in ms) comes from the
 * device or is marked by hand (markMannual). getBioPunchLog lists a student's punches;
 * calculateAbsenty turns the punches of each day that has any into one attendance entry a class
 * (present: punched), kept with the teachers' entries (AttendanceArea); getDailyAttendanceReports
 * sums each class's entry of a day.
 */
class BioAttendanceArea {
	private final Store store;

	private final AttendanceArea attendance;

	private BioAttendanceArea(Store store) {
		this.store = store;
		attendance = new AttendanceArea(store);
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		BioAttendanceArea a = new BioAttendanceArea(store);
		r.put("markMannual", a::markByHand);
		r.put("getBioPunchLog", a::punchLog);
		r.put("calculateAbsenty", a::calculate);
		r.put("getDailyAttendanceReports", a::daySummary);
	}

	private static long logDate(JsonObject p) {
		if (Store.num(p, "LogDate") > 0)
			return Store.num(p, "LogDate");
		return StaffAttendanceArea.at(StaffAttendanceArea.day(p), Store.str(p, "Time"));
	}

	private List<JsonObject> punches(long inst) {
		return store.rows("bioPunches", p -> Store.num(p, "InstituteId") == inst);
	}

	/** markMannual?LogDate=&BiometricUserID=&DeviceID=&InstituteId=&reason= : "Send" once stored. */
	Object markByHand(Request q) {
		String id = q.str("BiometricUserID").trim();
		JsonObject s = store.first("students", x -> Store.num(x, "InstituteId") == q.num("InstituteId")
				&& Store.str(x, "GeneralRegNo").equalsIgnoreCase(id));
		if (s == null || id.isEmpty())
			return new StandInServer.Reply(200, "\"No such student\"");
		JsonObject p = new JsonObject();
		p.addProperty("LogID", store.nextId("bioPunches", "LogID"));
		p.addProperty("InstituteId", q.num("InstituteId"));
		p.addProperty("BiometricUserID", id);
		p.addProperty("DeviceID", q.str("DeviceID"));
		p.addProperty("LogDate", q.num("LogDate") > 0 ? q.num("LogDate") : System.currentTimeMillis());
		p.addProperty("AttendanceStatus", "In");
		p.addProperty("EnteredUsing", "Manual");
		p.addProperty("Reason", q.str("reason"));
		store.table("bioPunches").add(p);
		return new StandInServer.Reply(200, "\"Send\"");
	}

	/** getBioPunchLog?StudentmainId=&InstituteId=&fromDate=&toDate= (days in ms, both whole): the student's punches. */
	Object punchLog(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentmainId"));
		if (s == null)
			return out;
		LocalDate from = AttendanceArea.day(q.num("fromDate")), to = AttendanceArea.day(q.num("toDate"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject p : punches(q.num("InstituteId"))) {
			LocalDate d = AttendanceArea.day(logDate(p));
			if (Store.str(p, "BiometricUserID").equalsIgnoreCase(Store.str(s, "GeneralRegNo")) && !d.isBefore(from) && !d.isAfter(to))
				rows.add(p);
		}
		rows.sort((a, b) -> Long.compare(logDate(a), logDate(b)));
		for (JsonObject p : rows) {
			JsonObject o = new JsonObject();
			o.add("LogID", p.get("LogID"));
			o.addProperty("BiometricUserID", Store.str(p, "BiometricUserID"));
			o.addProperty("DeviceID", Store.str(p, "DeviceID"));
			o.addProperty("AttendanceStatus", Store.str(p, "AttendanceStatus"));
			o.addProperty("EnteredUsing", Store.str(p, "EnteredUsing"));
			o.addProperty("NoticeStatus", Store.str(p, "EnteredUsing").equals("Manual") ? "Marked by hand" : "Device");
			o.addProperty("LogDate", Store.date(logDate(p)));
			o.addProperty("CurrentTime", Store.date(logDate(p)));
			out.add(o);
		}
		return out;
	}

	/**
	 * calculateAbsenty (POST InstituteId, YearId, fromDate, toDate): for each day in the range on
	 * which anyone punched, an entry for each class and division, present those who punched.
	 */
	Object calculate(Request q) {
		long inst = q.num("InstituteId");
		LocalDate from = AttendanceArea.day(q.num("fromDate")), to = AttendanceArea.day(q.num("toDate"));
		if (to.isBefore(from) || from.plusDays(366).isBefore(to))
			return new StandInServer.Reply(200, "\"Invalid range\"");
		for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
			Set<String> punched = new LinkedHashSet<>();
			for (JsonObject p : punches(inst)) {
				if (AttendanceArea.day(logDate(p)).equals(d))
					punched.add(Store.str(p, "BiometricUserID").toUpperCase());
			}
			if (punched.isEmpty())
				continue;
			for (JsonObject div : store.rows("divisions", x -> Store.num(x, "InstituteId") == inst)) {
				List<JsonObject> students = store.roll(s -> Store.num(s, "InstituteId") == inst
						&& Store.num(s, "StreamId") == Store.num(div, "StreamId") && Store.num(s, "StandardId") == Store.num(div, "StandardId")
						&& Store.str(s, "DivisionName").equalsIgnoreCase(Store.str(div, "DivisionName")));
				if (students.isEmpty())
					continue;
				JsonObject body = new JsonObject();
				body.addProperty("Token", "bio-" + d + "-" + Store.num(div, "DivisionId"));
				body.addProperty("InstituteId", inst);
				body.addProperty("AcademicYearId", q.num("YearId"));
				body.addProperty("STREAMID", Store.num(div, "StreamId"));
				body.addProperty("STANDARDID", Store.num(div, "StandardId"));
				body.addProperty("DivisionName", Store.str(div, "DivisionName"));
				body.addProperty("NoOfClassesConducted", 1);
				body.addProperty("lectureType", "Biometric");
				body.addProperty("FromDate", d.getDayOfMonth() + "-" + d.getMonthValue() + "-" + d.getYear());
				JsonArray marks = new JsonArray();
				for (JsonObject s : students) {
					JsonObject m = new JsonObject();
					m.add("studentId", s.get("StudentId"));
					m.add("studentMainId", s.get("StudentMainId"));
					m.addProperty("attendance", punched.contains(Store.str(s, "GeneralRegNo").toUpperCase()) ? 1 : 0);
					marks.add(m);
				}
				body.add("studlit", marks);
				attendance.save(Request.of(body));
			}
		}
		return new StandInServer.Reply(200, "\"Process Complete\"");
	}

	/** getDailyAttendanceReports?InstituteId=&date= : each class's entry of that day with its counts. */
	Object daySummary(Request q) {
		JsonArray out = new JsonArray();
		LocalDate day = AttendanceArea.day(q.num("date"));
		for (JsonObject a : store.rows("attendances", a -> Store.num(a, "InstituteId") == q.num("InstituteId")
				&& AttendanceArea.day(Store.millis(a.get("FromDate"))).equals(day))) {
			JsonObject stream = store.byId("streams", "StreamId", Store.num(a, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(a, "StandardId"));
			JsonObject main = new JsonObject();
			main.add("AttendanceId", a.get("AttendanceId"));
			main.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			main.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			main.addProperty("DivisionName", Store.str(a, "DivisionName"));
			main.addProperty("Status", "Taken");
			JsonObject o = new JsonObject();
			o.add("mainObject", main);
			o.add("detailsObject", counts(a));
			out.add(o);
		}
		return out;
	}

	/** An entry's counts: {total, present, absent} of its marks. */
	static JsonObject counts(JsonObject a) {
		int total = 0, present = 0;
		for (com.google.gson.JsonElement e : a.getAsJsonArray("Details")) {
			total++;
			if (Store.num(e.getAsJsonObject(), "attendance") > 0)
				present++;
		}
		JsonObject counts = new JsonObject();
		counts.addProperty("total", total);
		counts.addProperty("present", present);
		counts.addProperty("absent", total - present);
		return counts;
	}
}
