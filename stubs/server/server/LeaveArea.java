package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Leave. Staff: the leave types, who approves and the staff who can take a substitute's periods
 * (getLeaveMaster), applying with the periods adjusted (SaveLeave: the new application's id), the
 * member's applications with their forwarding and adjustments (ViewRecentApplication) and
 * cancelling one (CancelLeave). Students and parents: the staff to send to, the leave types and
 * the applications that the user sent or received (getRecentLeaveApplication), applying
 * (student_LeaveApplication) and approving or rejecting (update_StudentLeaveApplication); each
 * answers {"responseBody": {personList, leaveTypes, recentLeaveApplication}}.
 */
class LeaveArea {
	private final Store store;

	private LeaveArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		LeaveArea a = new LeaveArea(store);
		r.put("getLeaveMaster", a::master);
		r.put("SaveLeave", a::save);
		r.put("ViewRecentApplication", a::recent);
		r.put("CancelLeave", a::cancel);
		r.put("getRecentLeaveApplication", a::studentLeaves);
		r.put("student_LeaveApplication", a::studentApply);
		r.put("update_StudentLeaveApplication", a::studentDecide);
	}

	private List<JsonObject> types(long inst) {
		return store.rows("leaveTypes", t -> Store.num(t, "InstituteId") == inst && !Store.bool(t, "DeleteStatus"));
	}

	private String employeeName(long id) {
		JsonObject e = store.employee(id);
		return e == null ? "" : Store.str(e, "EmployeeName");
	}

	// ---- staff ----

	/** getLeaveMaster?InstituteId=&EmpId= : {"leaveType", "leaveAuthority", "leaveEmployeeList"}. */
	Object master(Request q) {
		long inst = q.num("InstituteId");
		JsonObject out = new JsonObject();
		JsonArray types = new JsonArray(), authority = new JsonArray(), staff = new JsonArray();
		for (JsonObject t : types(inst)) {
			JsonObject o = new JsonObject();
			o.add("LeaveTypeId", t.get("LeaveTypeId"));
			o.add("LeaveTypeName", t.get("TypeName"));
			types.add(o);
		}
		for (JsonObject e : store.rows("employees", e -> Store.num(e, "InstituteId") == inst && Store.num(e, "EmployeeId") != q.num("EmpId"))) {
			JsonObject o = new JsonObject();
			o.add("EmployeeMainId", e.get("EmployeeId"));
			o.add("EmployeeName", e.get("EmployeeName"));
			o.add("Designation", e.get("Designation"));
			staff.add(o);
			if (Store.str(e, "RoleName").equals("Principal"))
				authority.add(o);
		}
		out.add("leaveType", types);
		out.add("leaveAuthority", authority);
		out.add("leaveEmployeeList", staff);
		return out;
	}

	/** SaveLeave (POST {InstituteId, inputApplication, inputAdjust, inputForword}): the new application's id. */
	Object save(Request q) {
		JsonObject in = q.object();
		if (!in.has("inputApplication") || !in.get("inputApplication").isJsonObject())
			return new StandInServer.Reply(400, "inputApplication required");
		JsonObject app = in.getAsJsonObject("inputApplication");
		if (Store.num(app, "EmployeeMainId") == 0 || Store.str(app, "ResonForLeave").trim().isEmpty())
			return new StandInServer.Reply(400, "Employee and reason required");
		JsonObject a = new JsonObject();
		long id = store.nextId("leaveApplications", "ApplicationId");
		a.addProperty("ApplicationId", id);
		for (String f : new String[]{"ApplicationType", "HalfDaySession", "ResonForLeave", "AddressDuringLeave", "PhoneNo", "MobileNo", "Remark"})
			a.addProperty(f, Store.str(app, f));
		for (String f : new String[]{"EmployeeMainId", "InstituteId", "YearId", "LeaveTypeId", "FromDate", "ToDate", "ApplicationDate", "ApproveEmployeeId"})
			a.addProperty(f, Store.num(app, f));
		a.addProperty("ApplicationNo", id);
		a.addProperty("IsHalfDay", Store.bool(app, "bit"));
		a.addProperty("TotalDays", Store.str(app, "TotalDays"));
		a.addProperty("ActualDeductedLeave", Store.str(app, "ActualDeductedLeave"));
		a.addProperty("ApplicationStatus", "Applied");
		a.addProperty("IsCancelled", false);
		a.addProperty("CancellationStatus", "");
		a.addProperty("CancellationRequestDate", 0);
		a.addProperty("DeleteStatus", false);
		a.addProperty("EnteredDate", System.currentTimeMillis());
		JsonArray adjust = new JsonArray();
		JsonElement list = in.get("inputAdjust");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				JsonObject x = e.getAsJsonObject();
				JsonObject o = new JsonObject();
				o.addProperty("AdjustedId", store.nextId("leaveAdjustments", "AdjustedId"));
				o.addProperty("AdjustedEmployeeId", Store.num(x, "AdjustedEmployeeId"));
				o.addProperty("AdjustedFromDate", Store.str(x, "AdjustedFromDate"));
				o.addProperty("AdjustedToDate", Store.str(x, "AdjustedToDate"));
				o.addProperty("PeriodNo", Store.str(x, "PeriodNo"));
				o.addProperty("Remark", Store.str(x, "Remark"));
				o.addProperty("AdjustedStatus", "Requested");
				store.table("leaveAdjustments").add(o);
				adjust.add(o);
			}
		}
		a.add("Adjust", adjust);
		store.table("leaveApplications").add(a);
		return new StandInServer.Reply(200, String.valueOf(id));
	}

	/** ViewRecentApplication?InstituteId=&EmpId= : [{app, forword, adjustList}], newest first. */
	Object recent(Request q) {
		JsonArray out = new JsonArray();
		List<JsonObject> rows = store.rows("leaveApplications", a -> Store.num(a, "InstituteId") == q.num("InstituteId")
				&& Store.num(a, "EmployeeMainId") == q.num("EmpId"));
		rows.sort(Comparator.comparingLong((JsonObject a) -> Store.num(a, "ApplicationId")).reversed());
		for (JsonObject a : rows) {
			JsonObject app = new JsonObject();
			JsonObject type = store.byId("leaveTypes", "LeaveTypeId", Store.num(a, "LeaveTypeId"));
			app.addProperty("Column1", type == null ? Store.str(a, "ApplicationType") : Store.str(type, "TypeName"));
			for (String f : new String[]{"ApplicationId", "ApplicationType", "ApplicationNo", "EmployeeMainId", "InstituteId", "YearId",
					"LeaveTypeId", "HalfDaySession", "TotalDays", "ActualDeductedLeave", "ResonForLeave", "AddressDuringLeave", "PhoneNo",
					"MobileNo", "Remark", "ApplicationStatus", "ApproveEmployeeId", "IsHalfDay", "IsCancelled", "CancellationStatus", "DeleteStatus"})
				app.addProperty(f, Store.str(a, f));
			for (String f : new String[]{"ApplicationDate", "FromDate", "ToDate", "CancellationRequestDate", "EnteredDate"})
				app.addProperty(f, Store.date(Store.millis(a.get(f))));
			app.addProperty("ApprovedLeaves", "0");
			app.addProperty("CancellationEmployeeId", Store.bool(a, "IsCancelled") ? Store.str(a, "EmployeeMainId") : "0");
			app.addProperty("ApprovedOnDate", Store.date(0));
			app.addProperty("CancelledOnDate", Store.date(Store.millis(a.get("CancelledOnDate"))));
			app.addProperty("IsForcefullLeave", "false");
			app.addProperty("EnteredBy", Store.str(a, "EmployeeMainId"));
			app.addProperty("ChangedBy", Store.str(a, "EmployeeMainId"));
			app.addProperty("ChangedDate", Store.date(Store.millis(a.get("EnteredDate"))));
			JsonObject fw = new JsonObject();
			fw.addProperty("EmpNameRequest", employeeName(Store.num(a, "EmployeeMainId")));
			fw.addProperty("EmpNameForword", employeeName(Store.num(a, "ApproveEmployeeId")));
			fw.addProperty("ForwardId", Store.str(a, "ApplicationId"));
			fw.addProperty("ApplicationId", Store.str(a, "ApplicationId"));
			fw.addProperty("ApplicationType", Store.str(a, "ApplicationType"));
			fw.addProperty("RequestedEmployeeId", Store.str(a, "EmployeeMainId"));
			fw.addProperty("ForwardEmployeeId", Store.str(a, "ApproveEmployeeId"));
			fw.addProperty("RequestedDateTime", Store.date(Store.millis(a.get("EnteredDate"))));
			fw.addProperty("ApprovalStatus", Store.str(a, "ApplicationStatus"));
			fw.addProperty("StatusChangedDate", Store.date(Store.millis(a.get("EnteredDate"))));
			fw.addProperty("Remark", Store.str(a, "Remark"));
			JsonArray adjust = new JsonArray();
			for (JsonElement e : a.getAsJsonArray("Adjust")) {
				JsonObject x = e.getAsJsonObject();
				JsonObject emp = store.employee(Store.num(x, "AdjustedEmployeeId"));
				JsonObject o = new JsonObject();
				o.addProperty("AdjustedId", Store.str(x, "AdjustedId"));
				o.addProperty("ApplicationId", Store.str(a, "ApplicationId"));
				o.addProperty("AdjustedEmployeeId", Store.str(x, "AdjustedEmployeeId"));
				o.addProperty("AdjustedStatus", Store.str(x, "AdjustedStatus"));
				o.addProperty("AdjustedFromDate", sentDate(Store.str(x, "AdjustedFromDate")));
				o.addProperty("AdjustedToDate", sentDate(Store.str(x, "AdjustedToDate")));
				o.addProperty("PeriodNo", Store.str(x, "PeriodNo"));
				o.addProperty("StatusChangedDate", Store.date(Store.millis(a.get("EnteredDate"))));
				o.addProperty("Remark", Store.str(x, "Remark"));
				o.addProperty("EmployeeName", emp == null ? "" : Store.str(emp, "EmployeeName"));
				o.addProperty("Designation", emp == null ? "" : Store.str(emp, "Designation"));
				adjust.add(o);
			}
			JsonObject row = new JsonObject();
			row.add("app", app);
			row.add("forword", fw);
			row.add("adjustList", adjust);
			out.add(row);
		}
		return out;
	}

	/** A date as the app sent it (milliseconds, or month-day-year text) the way the service writes dates. */
	private static String sentDate(String sent) {
		if (sent.matches("\\d+"))
			return Store.date(Long.parseLong(sent));
		if (sent.matches("\\d{1,2}-\\d{1,2}-\\d{4}"))
			return Store.date(java.time.LocalDate.parse(sent, java.time.format.DateTimeFormatter.ofPattern("M-d-yyyy"))
					.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
		return sent;
	}

	/** CancelLeave (POST {"inputApplication": {"ApplicationNo", "Mode": 2}}): marks it cancelled; the application's id. */
	Object cancel(Request q) {
		JsonObject in = q.object().has("inputApplication") ? q.object().getAsJsonObject("inputApplication") : new JsonObject();
		JsonObject a = store.first("leaveApplications", x -> Store.num(x, "ApplicationNo") == Store.num(in, "ApplicationNo")
				&& Store.num(x, "InstituteId") == q.num("InstituteId"));
		if (a == null)
			return new StandInServer.Reply(404, "No such application");
		a.addProperty("IsCancelled", true);
		a.addProperty("ApplicationStatus", "Cancelled");
		a.addProperty("CancellationStatus", "Cancelled");
		a.addProperty("CancellationRequestDate", System.currentTimeMillis());
		a.addProperty("CancelledOnDate", System.currentTimeMillis());
		return new StandInServer.Reply(200, Store.str(a, "ApplicationId"));
	}

	// ---- students ----

	/** The answer of every student leave call: who to send to, the types, and the user's applications. */
	private JsonObject studentReply(long inst, long userId, long studentMainId) {
		JsonArray persons = new JsonArray(), types = new JsonArray(), apps = new JsonArray();
		for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == inst && Store.num(u, "EmployeeId") > 0)) {
			JsonObject o = new JsonObject();
			o.add("UserId", u.get("UserId"));
			o.add("UserName", u.get("UserName"));
			o.addProperty("CommunicationName", Store.str(u, "Name"));
			o.add("RoleName", u.get("RoleName"));
			o.addProperty("UserPhoto", Store.str(u, "UserPhoto"));
			persons.add(o);
		}
		for (JsonObject t : types(inst)) {
			JsonObject o = new JsonObject();
			o.add("LeaveTypeId", t.get("LeaveTypeId"));
			o.add("TypeName", t.get("TypeName"));
			o.addProperty("DeleteStatus", false);
			types.add(o);
		}
		List<JsonObject> rows = store.rows("studentLeaves", l -> Store.num(l, "InstituteId") == inst
				&& ((studentMainId > 0 && Store.num(l, "StudentMainId") == studentMainId) || Store.num(l, "SentTo") == userId));
		rows.sort(Comparator.comparingLong((JsonObject l) -> Store.num(l, "RecId")).reversed());
		for (JsonObject l : rows) {
			JsonObject s = store.student(Store.num(l, "StudentMainId"));
			JsonObject to = store.user(Store.num(l, "SentTo"));
			JsonObject type = store.byId("leaveTypes", "LeaveTypeId", Store.num(l, "LeaveTypeId"));
			JsonObject stream = s == null ? null : store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = s == null ? null : store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("RecId", l.get("RecId"));
			o.addProperty("DeleteStatus", false);
			o.addProperty("IsHalfDay", Store.bool(l, "IsHalfDay"));
			o.addProperty("TypeName", type == null ? "" : Store.str(type, "TypeName"));
			o.addProperty("LeaveTypeId", Store.num(l, "LeaveTypeId"));
			o.addProperty("AppicationDate", Store.date(Store.num(l, "AppicationDate")));
			o.addProperty("ApprovedDate", Store.date(Store.num(l, "ApprovedDate")));
			o.addProperty("ChangedDate", Store.date(Store.num(l, "ChangedDate")));
			o.addProperty("FromDate", Store.date(Store.num(l, "FromDate")));
			o.addProperty("ToDate", Store.date(Store.num(l, "ToDate")));
			for (String f : new String[]{"TotalDays", "Desciption", "Attachment", "ApprovedStatus", "RejectedReason"})
				o.addProperty(f, Store.str(l, f));
			o.addProperty("RoleName", to == null ? "" : Store.str(to, "RoleName"));
			o.addProperty("Name", to == null ? "" : Store.str(to, "Name"));
			o.addProperty("EmployeeName", to == null ? "" : Store.str(to, "Name"));
			o.addProperty("StudentName", s == null ? "" : Store.str(s, "StudentName"));
			o.addProperty("FirstName", s == null ? "" : Store.str(s, "FirstName"));
			o.addProperty("MiddleName", s == null ? "" : Store.str(s, "MiddleName"));
			o.addProperty("LastName", s == null ? "" : Store.str(s, "LastName"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("DivisionName", s == null ? "" : Store.str(s, "DivisionName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			o.addProperty("CommunicationName", to == null ? "" : Store.str(to, "Name"));
			o.addProperty("UserId", Store.num(l, "UserId"));
			o.addProperty("StudentmainId", Store.num(l, "StudentMainId"));
			o.addProperty("SentTo", Store.num(l, "SentTo"));
			o.addProperty("EmployeeId", to == null ? 0 : Store.num(to, "EmployeeId"));
			o.addProperty("InstituteId", Store.num(l, "InstituteId"));
			o.addProperty("YearId", Store.num(l, "YearId"));
			apps.add(o);
		}
		JsonObject body = new JsonObject();
		body.add("personList", persons);
		body.add("leaveTypes", types);
		body.add("recentLeaveApplication", apps);
		JsonObject out = new JsonObject();
		out.add("responseBody", body);
		return out;
	}

	/** getRecentLeaveApplication?InstituteId=&UserId=&StudentMainId= */
	Object studentLeaves(Request q) {
		return studentReply(q.num("InstituteId"), q.num("UserId"), q.num("StudentMainId"));
	}

	/** student_LeaveApplication (POST StudentmainId, LeaveTypeId, SentTo, UserId, FromDate, ToDate, IsHalfDay, Desciption, ...): counts the days. */
	Object studentApply(Request q) {
		if (store.student(q.num("StudentmainId")) == null || q.num("SentTo") == 0 || q.str("Desciption").trim().isEmpty())
			return new StandInServer.Reply(400, "Student, recipient and description required");
		long now = System.currentTimeMillis();
		JsonObject l = new JsonObject();
		l.addProperty("RecId", store.nextId("studentLeaves", "RecId"));
		l.addProperty("InstituteId", q.num("InstituteId"));
		l.addProperty("YearId", q.num("YearId"));
		l.addProperty("StudentMainId", q.num("StudentmainId"));
		l.addProperty("UserId", q.num("UserId"));
		l.addProperty("SentTo", q.num("SentTo"));
		l.addProperty("LeaveTypeId", q.num("LeaveTypeId"));
		l.addProperty("IsHalfDay", q.bool("IsHalfDay"));
		l.addProperty("FromDate", q.num("FromDate"));
		l.addProperty("ToDate", q.num("ToDate"));
		double days = Math.round((q.num("ToDate") - q.num("FromDate")) / 86400000d) + 1 - (q.bool("IsHalfDay") ? 0.5 : 0);
		l.addProperty("TotalDays", days % 1 == 0 ? String.valueOf((long) days) : String.valueOf(days));
		l.addProperty("Desciption", q.str("Desciption"));
		l.addProperty("Attachment", q.str("Attachment"));
		l.addProperty("ApprovedStatus", "Pending");
		l.addProperty("RejectedReason", "");
		l.addProperty("AppicationDate", now);
		l.addProperty("ChangedDate", now);
		l.addProperty("ApprovedDate", 0);
		store.table("studentLeaves").add(l);
		return studentReply(q.num("InstituteId"), q.num("UserId"), q.num("StudentmainId"));
	}

	/** update_StudentLeaveApplication (POST RecId, ApprovedStatus, RejectedReason, SentTo: the deciding user). */
	Object studentDecide(Request q) {
		JsonObject l = store.byId("studentLeaves", "RecId", q.num("RecId"));
		if (l == null || Store.num(l, "SentTo") != q.num("SentTo"))
			return new StandInServer.Reply(404, "No such application sent to this user");
		long now = System.currentTimeMillis();
		l.addProperty("ApprovedStatus", q.str("ApprovedStatus"));
		l.addProperty("RejectedReason", q.str("RejectedReason"));
		l.addProperty("ApprovedDate", now);
		l.addProperty("ChangedDate", now);
		return studentReply(q.num("InstituteId"), q.num("SentTo"), 0);
	}
}
