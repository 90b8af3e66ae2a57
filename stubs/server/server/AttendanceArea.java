package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Students' attendance: the class list to mark (GetStudentListForStreamStdDivAttendance), a
 * teacher's marked attendance saved, edited or deleted by its Token (insertpresentyschool_token),
 * the teacher's recent entries (GetEmployeeRecentAttendance), and a student's reports: months
 * and terms (GetMonthAndSem), day-wise (dayattendance), month-wise (monthattendance) and
 * subject-wise (subjectattendance). An entry is kept in "attendances" with its students' marks
 * in "Details" (attendance: the classes attended, 0 when absent).
 */
class AttendanceArea {
	private final Store store;

	AttendanceArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		AttendanceArea a = new AttendanceArea(store);
		r.put("GetStudentListForStreamStdDivAttendance", a::classList);
		r.put("insertpresentyschool_token", a::save);
		r.put("GetEmployeeRecentAttendance", a::recent);
		r.put("GetMonthAndSem", a::monthsAndTerms);
		r.put("dayattendance", a::dayWise);
		r.put("monthattendance", a::monthWise);
		r.put("subjectattendance", a::subjectWise);
	}

	/** The students of a class and division, by roll number. */
	private List<JsonObject> students(long inst, long stream, long std, String div) {
		List<JsonObject> out = store.roll(s -> Store.num(s, "InstituteId") == inst && Store.num(s, "StreamId") == stream
				&& Store.num(s, "StandardId") == std && (div.isEmpty() || Store.str(s, "DivisionName").equalsIgnoreCase(div)));
		out.sort(Comparator.comparingLong(s -> Store.num(s, "RollNo")));
		return out;
	}

	/** A student the way the attendance screens read one. */
	private static JsonObject student(JsonObject s, long yearId) {
		JsonObject o = new JsonObject();
		o.add("StudentId", s.get("StudentId"));
		o.add("StudentMainId", s.get("StudentMainId"));
		o.addProperty("JointRollNo", Store.str(s, "RollNo"));
		o.add("StreamId", s.get("StreamId"));
		o.add("StandardId", s.get("StandardId"));
		o.addProperty("AcademicYearId", yearId > 0 ? yearId : Store.num(s, "YearId"));
		o.addProperty("SemesterId", 0);
		o.addProperty("StudentName", Store.str(s, "StudentName"));
		o.addProperty("DivisionName", Store.str(s, "DivisionName"));
		o.addProperty("onDuety", "false");
		o.addProperty("BatchName", Store.str(s, "BatchName"));
		o.addProperty("Term", Store.str(s, "SemesterName"));
		o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
		o.addProperty("Gender", Store.str(s, "Gender"));
		return o;
	}

	/** GetStudentListForStreamStdDivAttendance?InstituteId=&AcademicYearId=&STREAMID=&STANDARDID=&DivisionName= */
	Object classList(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : students(q.num("InstituteId"), q.num("STREAMID"), q.num("STANDARDID"), q.str("DivisionName").trim()))
			out.add(student(s, q.num("AcademicYearId")));
		return out;
	}

	/** A date as the app sends it (d-M-yyyy, dd-MM-yyyy or dd/MM/yyyy), in milliseconds; 0 when unreadable. */
	static long dayMillis(String dmy) {
		String[] p = dmy.trim().split("[-/.]");
		try {
			return LocalDate.of(Integer.parseInt(p[2].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[0].trim()))
					.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (Exception e) {
			return 0;
		}
	}

	static LocalDate day(long millis) {
		return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
	}

	/**
	 * insertpresentyschool_token (POST the entry and its "studlit"): a new Token adds the entry, a
	 * known one replaces its marks, and DeleteStatus true deletes it. The reply is the entry as
	 * stored, with its students' marks.
	 */
	Object save(Request q) {
		String token = q.str("Token");
		if (token.isEmpty() || token.equals("null"))
			return new StandInServer.Reply(400, "Token required");
		JsonObject a = store.first("attendances", r -> Store.str(r, "Token").equals(token));
		long now = System.currentTimeMillis();
		if (a == null) {
			a = new JsonObject();
			a.addProperty("AttendanceId", store.nextId("attendances", "AttendanceId"));
			a.addProperty("Token", token);
			a.addProperty("EnteredDate", now);
			a.addProperty("EnteredBy", q.str("EmployeeId"));
			store.table("attendances").add(a);
		}
		a.addProperty("InstituteId", q.num("InstituteId"));
		a.addProperty("AcademicYearId", q.num("AcademicYearId"));
		a.addProperty("EmployeeId", q.num("EmployeeId"));
		a.addProperty("EmployeeMainId", q.num("EmployeeMainId", "EmployeeId"));
		a.addProperty("StreamId", q.num("STREAMID"));
		a.addProperty("StandardId", q.num("STANDARDID"));
		a.addProperty("SubjectId", q.num("SubjectId"));
		a.addProperty("SubSubjectName", q.str("subsubjectname").equals("null") ? "" : q.str("subsubjectname"));
		a.addProperty("DivisionName", q.str("DivisionName"));
		a.addProperty("BatchName", q.str("BatchName"));
		a.addProperty("SessionId", q.num("sessionId"));
		a.addProperty("LectureType", q.str("lectureType"));
		a.addProperty("LectureNo", q.str("lecNos"));
		a.addProperty("NoOfClassesConducted", q.num("NoOfClassesConducted"));
		a.addProperty("FromDate", dayMillis(q.str("FromDate")));
		a.addProperty("send", q.num("send"));
		a.addProperty("SendSMS", q.num("SendSMS"));
		a.addProperty("ChangedDate", now);
		a.addProperty("ChangedBy", q.str("EmployeeId"));
		JsonArray details = new JsonArray();
		JsonElement list = q.object().get("studlit");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject m = e.getAsJsonObject();
				JsonObject d = new JsonObject();
				d.addProperty("StudentId", Store.num(m, "studentId"));
				d.addProperty("StudentMainId", Store.num(m, "studentMainId"));
				d.addProperty("attendance", Store.num(m, "attendance"));
				details.add(d);
			}
		}
		a.add("Details", details);
		boolean deleted = q.bool("DeleteStatus");
		a.addProperty("DeleteStatus", deleted);
		if (deleted)
			store.remove("attendances", a);
		return entry(a);
	}

	/** An entry as the app reads it: {"tokenAttendanceMaster": {...}, "attndanceDetails": [...]}. */
	private JsonObject entry(JsonObject a) {
		JsonObject m = new JsonObject();
		for (String f : new String[]{"AttendanceId", "EmployeeId", "EmployeeMainId", "StreamId", "StandardId", "AcademicYearId",
				"InstituteId", "SessionId", "SubjectId", "NoOfClassesConducted", "send"})
			m.addProperty(f, Store.num(a, f));
		m.addProperty("SemesterId", 0);
		m.addProperty("FromDate", Store.date(Store.millis(a.get("FromDate"))));
		m.addProperty("EnteredDate", Store.date(Store.millis(a.get("EnteredDate"))));
		m.addProperty("ChangedDate", Store.date(Store.millis(a.get("ChangedDate"))));
		m.addProperty("Term", "");
		for (String f : new String[]{"SubSubjectName", "DivisionName", "BatchName", "LectureType", "LectureNo", "EnteredBy", "ChangedBy", "Token"})
			m.addProperty(f, Store.str(a, f));
		m.addProperty("DeleteStatus", String.valueOf(Store.bool(a, "DeleteStatus")));
		m.addProperty("SendNotice", String.valueOf(Store.num(a, "send") == 1));
		m.addProperty("SendSmsToAllUser", String.valueOf(Store.num(a, "SendSMS") == 1));
		m.addProperty("SendSmsToNonAppUser", "false");
		JsonArray details = new JsonArray();
		for (JsonElement e : a.getAsJsonArray("Details")) {
			JsonObject d = e.getAsJsonObject();
			JsonObject s = store.student(Store.num(d, "StudentMainId"));
			if (s == null)
				continue;
			JsonObject o = student(s, Store.num(a, "AcademicYearId"));
			o.addProperty("attendance", Store.num(d, "attendance"));
			details.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("tokenAttendanceMaster", m);
		out.add("attndanceDetails", details);
		return out;
	}

	/** GetEmployeeRecentAttendance?InstituteId=&EmployeeMainId=&YearId= : the teacher's entries, oldest first. */
	Object recent(Request q) {
		JsonArray out = new JsonArray();
		List<JsonObject> rows = store.rows("attendances", a -> Store.num(a, "InstituteId") == q.num("InstituteId")
				&& Store.num(a, "EmployeeMainId") == q.num("EmployeeMainId")
				&& (q.num("YearId") == 0 || Store.num(a, "AcademicYearId") == q.num("YearId")));
		rows.sort(Comparator.comparingLong(a -> Store.millis(a.get("EnteredDate"))));
		for (JsonObject a : rows)
			out.add(entry(a));
		return out;
	}

	// ---- a student's reports ----

	/** One mark of a student: the entry and the classes attended. */
	private static class Mark {
		final JsonObject entry;
		final long attended;

		Mark(JsonObject entry, long attended) {
			this.entry = entry;
			this.attended = attended;
		}

		long conducted() {
			return Math.max(1, Store.num(entry, "NoOfClassesConducted"));
		}

		LocalDate day() {
			return AttendanceArea.day(Store.millis(entry.get("FromDate")));
		}
	}

	private List<Mark> marks(long studentMainId, long inst) {
		List<Mark> out = new ArrayList<>();
		for (JsonObject a : store.rows("attendances", a -> Store.num(a, "InstituteId") == inst)) {
			for (JsonElement e : a.getAsJsonArray("Details")) {
				if (Store.num(e.getAsJsonObject(), "StudentMainId") == studentMainId)
					out.add(new Mark(a, Math.min(Store.num(e.getAsJsonObject(), "attendance"), Math.max(1, Store.num(a, "NoOfClassesConducted")))));
			}
		}
		out.sort(Comparator.comparingLong(m -> Store.millis(m.entry.get("FromDate"))));
		return out;
	}

	private String studentName(long studentMainId) {
		JsonObject s = store.student(studentMainId);
		return s == null ? "" : Store.str(s, "StudentName");
	}

	/** GetMonthAndSem (POST StudentMainId, InstituteId): {"months": [MonthId, MonthName], "sems": [SemesterId, SemesterName]}. */
	Object monthsAndTerms(Request q) {
		JsonObject out = new JsonObject();
		JsonArray months = new JsonArray();
		for (int m = 1; m <= 12; m++) {
			JsonObject o = new JsonObject();
			o.addProperty("MonthId", m);
			o.addProperty("MonthName", java.time.Month.of(m).getDisplayName(TextStyle.FULL, Locale.ENGLISH));
			months.add(o);
		}
		out.add("months", months);
		JsonArray sems = new JsonArray();
		for (JsonObject s : store.rows("semesters", s -> Store.num(s, "InstituteId") == q.num("InstituteId") && !Store.bool(s, "DeleteStatus"))) {
			JsonObject o = new JsonObject();
			o.add("SemesterId", s.get("SemesterId"));
			o.add("SemesterName", s.get("SemesterName"));
			sems.add(o);
		}
		out.add("sems", sems);
		return out;
	}

	/** dayattendance (POST StudentMainId, InstituteId, MonthId): one row a day of that month. */
	Object dayWise(Request q) {
		JsonArray out = new JsonArray();
		long id = q.num("StudentMainId");
		for (Mark m : marks(id, q.num("InstituteId"))) {
			if (m.day().getMonthValue() != q.num("MonthId"))
				continue;
			JsonObject o = new JsonObject();
			o.addProperty("FromDate", Store.date(Store.millis(m.entry.get("FromDate"))));
			o.addProperty("AttendanceDayName", String.valueOf(m.day().getDayOfMonth()));
			o.addProperty("NoOfClassesConducted", String.valueOf(m.conducted()));
			o.addProperty("Attendance", String.valueOf(m.attended));
			o.addProperty("StudentName", studentName(id));
			o.addProperty("Column1", m.day().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
			out.add(o);
		}
		return out;
	}

	/** monthattendance (POST StudentMainId, InstituteId): one row a month, classes held and attended. */
	Object monthWise(Request q) {
		JsonArray out = new JsonArray();
		long id = q.num("StudentMainId");
		Map<String, long[]> months = new java.util.LinkedHashMap<>();
		for (Mark m : marks(id, q.num("InstituteId"))) {
			String name = m.day().getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + m.day().getYear();
			long[] t = months.computeIfAbsent(name, k -> new long[2]);
			t[0] += m.conducted();
			t[1] += m.attended;
		}
		for (Map.Entry<String, long[]> e : months.entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("AttaindanceMonthName", e.getKey());
			o.addProperty("NoOfClassesConducted", String.valueOf(e.getValue()[0]));
			o.addProperty("Attendance", String.valueOf(e.getValue()[1]));
			o.addProperty("StudentName", studentName(id));
			out.add(o);
		}
		return out;
	}

	/** subjectattendance (POST StudentMainId, InstituteId, fromDate, toDate in ms): one row a subject. */
	Object subjectWise(Request q) {
		JsonArray out = new JsonArray();
		long id = q.num("StudentMainId");
		long from = q.num("fromDate"), to = q.num("toDate");
		Map<String, long[]> subjects = new java.util.LinkedHashMap<>();
		for (Mark m : marks(id, q.num("InstituteId"))) {
			long day = Store.millis(m.entry.get("FromDate"));
			if ((from > 0 && day < from) || (to > 0 && day > to))
				continue;
			JsonObject sub = store.byId("subjects", "SubjectId", Store.num(m.entry, "SubjectId"));
			String name = (sub == null ? "All subjects" : Store.str(sub, "SubjectName")) + "\u0000" + Store.str(m.entry, "SubSubjectName");
			long[] t = subjects.computeIfAbsent(name, k -> new long[2]);
			t[0] += m.conducted();
			t[1] += m.attended;
		}
		for (Map.Entry<String, long[]> e : subjects.entrySet()) {
			String[] n = e.getKey().split("\u0000", -1);
			JsonObject o = new JsonObject();
			o.addProperty("Subjectname", n[0]);
			o.addProperty("SubSubjectName", n[1]);
			o.addProperty("NoOfClassesConducted", String.valueOf(e.getValue()[0]));
			o.addProperty("Attendance", String.valueOf(e.getValue()[1]));
			o.addProperty("StudentName", studentName(id));
			out.add(o);
		}
		return out;
	}
}
