package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

/**
 * Staff attendance from the staff's punches ("staffPunches": EmployeeId, a day given as DayOffset,
 * days before the server's start, or as Date yyyy-MM-dd, and InTime/OutTime HH:mm): the day's
 * summary with the departments and staff (getEmpAttendanceSummary), each member's status on a day
 * (getEmpPresenty, getEmpPresentyWithInout: "P" with the times, "A" without a punch) and the
 * punches over a range (getEmpPresentyLog, for one department or member or all).
 */
class StaffAttendanceArea {
	private final Store store;

	private StaffAttendanceArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		StaffAttendanceArea a = new StaffAttendanceArea(store);
		r.put("getEmpAttendanceSummary", a::summary);
		r.put("getEmpPresenty", a::dayStatus);
		r.put("getEmpPresentyWithInout", a::dayStatus);
		r.put("getEmpPresentyLog", a::log);
	}

	/** The day of a seed row: Date, or DayOffset days before today. */
	static LocalDate day(JsonObject row) {
		if (!Store.str(row, "Date").isEmpty())
			return LocalDate.parse(Store.str(row, "Date").substring(0, 10));
		return LocalDate.now().minusDays(Store.num(row, "DayOffset"));
	}

	static long at(LocalDate day, String hhmm) {
		return day.atTime(LocalTime.parse(hhmm)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	/** A day sent as milliseconds (or as d/M/yyyy). */
	static LocalDate dayOf(String sent) {
		if (sent.trim().matches("-?\\d+"))
			return AttendanceArea.day(Long.parseLong(sent.trim()));
		return AttendanceArea.day(AttendanceArea.dayMillis(sent));
	}

	private List<JsonObject> staff(long inst) {
		return store.rows("employees", e -> Store.num(e, "InstituteId") == inst);
	}

	private String department(JsonObject e) {
		JsonObject d = store.byId("departments", "DepartmentId", Store.num(e, "DepartmentId"));
		return d == null ? "" : Store.str(d, "DepartmentName");
	}

	private JsonObject punch(long employeeId, LocalDate day) {
		return store.first("staffPunches", p -> Store.num(p, "EmployeeId") == employeeId && day(p).equals(day));
	}

	/** One member on one day, as the status and log screens read it. */
	private JsonObject row(JsonObject e, LocalDate day, JsonObject punch) {
		JsonObject o = new JsonObject();
		o.add("EmployeeMainId", e.get("EmployeeId"));
		o.addProperty("EmployeeName", Store.str(e, "EmployeeName"));
		o.add("DempartMentId", e.get("DepartmentId"));
		o.addProperty("Department", department(e));
		o.addProperty("DesignationName", Store.str(e, "Designation"));
		long dayStart = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		o.addProperty("InDate", Store.date(dayStart));
		o.addProperty("OutDate", Store.date(dayStart));
		if (punch == null) {
			o.addProperty("Status", "A");
			o.addProperty("InTime", Store.date(0));
			o.addProperty("OutTime", Store.date(0));
		} else {
			o.addProperty("Status", "P");
			o.addProperty("InTime", Store.date(at(day, Store.str(punch, "InTime"))));
			o.addProperty("OutTime", Store.str(punch, "OutTime").isEmpty() ? Store.date(0) : Store.date(at(day, Store.str(punch, "OutTime"))));
		}
		return o;
	}

	/** getEmpAttendanceSummary?InstituteId=&fromdate= : {"presenty", "deptList", "empList"}. */
	Object summary(Request q) {
		long inst = q.num("InstituteId");
		LocalDate day = dayOf(q.str("fromdate"));
		JsonArray presenty = new JsonArray(), emps = new JsonArray(), depts = new JsonArray();
		for (JsonObject e : staff(inst)) {
			presenty.add(row(e, day, punch(Store.num(e, "EmployeeId"), day)));
			JsonObject o = new JsonObject();
			o.add("EmployeeMainId", e.get("EmployeeId"));
			o.add("EmployeeId", e.get("EmployeeId"));
			o.addProperty("EmployeeName", Store.str(e, "EmployeeName"));
			o.addProperty("DesignationName", Store.str(e, "Designation"));
			o.addProperty("DepartmentName", department(e));
			o.addProperty("RoleName", Store.str(e, "RoleName"));
			emps.add(o);
		}
		for (JsonObject d : store.rows("departments", d -> Store.num(d, "InstituteId") == inst)) {
			JsonObject o = new JsonObject();
			o.add("DepartmentId", d.get("DepartmentId"));
			o.add("DepartmentName", d.get("DepartmentName"));
			depts.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("presenty", presenty);
		out.add("deptList", depts);
		out.add("empList", emps);
		return out;
	}

	/** getEmpPresenty / getEmpPresentyWithInout ?InstituteId=&fromdate= : every member's status that day. */
	Object dayStatus(Request q) {
		LocalDate day = dayOf(q.str("fromdate"));
		JsonArray out = new JsonArray();
		for (JsonObject e : staff(q.num("InstituteId")))
			out.add(row(e, day, punch(Store.num(e, "EmployeeId"), day)));
		return out;
	}

	/** getEmpPresentyLog?InstituteId=&fromdate=&toDate=&DeptId=&EmpMainId= : the punches in the range, by member then day. */
	Object log(Request q) {
		LocalDate from = dayOf(q.str("fromdate")), to = dayOf(q.str("toDate"));
		JsonArray out = new JsonArray();
		for (JsonObject e : staff(q.num("InstituteId"))) {
			if (q.num("EmpMainId") > 0 && Store.num(e, "EmployeeId") != q.num("EmpMainId"))
				continue;
			if (q.num("DeptId") > 0 && Store.num(e, "DepartmentId") != q.num("DeptId"))
				continue;
			for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
				JsonObject p = punch(Store.num(e, "EmployeeId"), d);
				if (p != null)
					out.add(row(e, d, p));
			}
		}
		return out;
	}
}
