package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Assignments: a student's assignments (GetStudentAssignment, GetAssignmentDetail), the subjects
 * to set one in (getAssignmentMasterRecord), creating, editing, verifying and deleting them
 * (CreateAssignmentWithTokenAndApprove), the creator's and the verifier's lists
 * (GetAssignmentsOfUser, LoadAssignmentsToVerify), and the students' completion reports
 * (getAssignmentReport, markAssignmentAsComplete).
 *
 * An assignment is for a class (StreamId, StandardId and Division, all divisions when empty).
 * Where the institute's appSettings ask for principal verification, students see it only once
 * approved (IsVerifiedByPrincipal and PrincipalVerificationResult).
 */
class AssignmentArea {
	private final Store store;

	private AssignmentArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		AssignmentArea a = new AssignmentArea(store);
		r.put("GetStudentAssignment", a::studentAssignments);
		r.put("GetAssignmentDetail", a::detail);
		r.put("getAssignmentMasterRecord", a::subjects);
		r.put("CreateUpdateSubject", a::saveSubject);
		r.put("CreateAssignmentWithTokenAndApprove", a::save);
		r.put("GetAssignmentsOfUser", q -> a.masters(q, m -> Store.num(m, "EmployeeMainId") == q.num("EmployeeMainId"), (int) Math.max(q.num("Count"), 0)));
		r.put("LoadAssignmentsToVerify", q -> a.masters(q, m -> !Store.bool(m, "IsVerifiedByPrincipal"), 0));
		r.put("getAssignmentReport", a::report);
		r.put("markAssignmentAsComplete", a::markComplete);
	}

	/** Whether the institute asks the principal to verify notices and assignments (its appSettings row). */
	static boolean verificationOn(Store store, long instituteId) {
		return store.first("appSettings", r -> Store.num(r, "InstituteId") == instituteId && Store.bool(r, "IsPrincipalVerification")) != null;
	}

	private boolean visibleToStudents(JsonObject m) {
		if (!verificationOn(store, Store.num(m, "InstituteId")))
			return true;
		return Store.bool(m, "IsVerifiedByPrincipal") && Store.bool(m, "PrincipalVerificationResult");
	}

	private static boolean forStudent(JsonObject m, JsonObject s) {
		return Store.num(m, "StreamId") == Store.num(s, "StreamId") && Store.num(m, "StandardId") == Store.num(s, "StandardId")
				&& (Store.str(m, "Division").isEmpty() || Store.listHas(Store.str(m, "Division"), Store.str(s, "DivisionName")));
	}

	private java.util.List<JsonObject> assignments(long instituteId) {
		return store.rows("assignments", m -> Store.num(m, "InstituteId") == instituteId && !Store.bool(m, "DeleteStatus"));
	}

	private String name(String table, String idField, long id, String nameField) {
		JsonObject o = store.byId(table, idField, id);
		return o == null ? "" : Store.str(o, nameField);
	}

	// ---- the student's side ----

	/** GetStudentAssignment?StudentId=&InstituteId=&UserId= : the assignments of the student's class. */
	Object studentAssignments(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentId"));
		if (s == null)
			return out;
		for (JsonObject m : assignments(q.num("InstituteId"))) {
			if (forStudent(m, s) && visibleToStudents(m))
				out.add(forReader(m, q.num("UserId")));
		}
		return out;
	}

	/** GetAssignmentDetail?InstituteId=&AssignmentMasterId= : a one-element array (empty when it is gone). */
	Object detail(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject m : assignments(q.num("InstituteId"))) {
			if (Store.num(m, "AssignmentMasterId") == q.num("AssignmentMasterId"))
				out.add(forReader(m, q.num("UserId")));
		}
		return out;
	}

	/** An assignment the way a student's list takes it. */
	private JsonObject forReader(JsonObject m, long userId) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"AssignmentMasterId", "AssignmentNo", "AssignmentName", "StreamId", "StandardId", "SemesterId",
				"InstituteId", "SubSubjectName", "Division", "Batch", "TopicName", "AssignmentDatail", "AssignmentFormate",
				"AssignmentSample", "EnterBy", "ChangedBy", "Marks"})
			o.add(f, m.get(f) == null ? new JsonPrimitive("") : m.get(f));
		o.addProperty("DeleteStatus", "false");
		o.addProperty("EmployeeName", name("employees", "EmployeeId", Store.num(m, "EmployeeMainId"), "EmployeeName"));
		o.addProperty("SubjectName", name("subjects", "SubjectId", Store.num(m, "SubjectId"), "SubjectName"));
		o.addProperty("StandardName", name("standards", "StandardId", Store.num(m, "StandardId"), "StandardName"));
		o.addProperty("StreamName", name("streams", "StreamId", Store.num(m, "StreamId"), "StreamName"));
		o.addProperty("SemesterName", name("semesters", "SemesterId", Store.num(m, "SemesterId"), "SemesterName"));
		for (String f : new String[]{"AssignmentDate", "SubmissionDate", "EnterDate", "ChangedDate"})
			o.addProperty(f, Store.date(m, f));
		long id = Store.num(m, "AssignmentMasterId");
		JsonObject mine = store.first("ratings", r -> Store.num(r, "UniqueId") == id && Store.num(r, "UserId") == userId
				&& Store.str(r, "RatingType").equalsIgnoreCase("Assignment"));
		o.addProperty("Rate", mine == null ? 0 : Store.num(mine, "Rate"));
		long likes = 0;
		for (JsonObject r : store.rows("ratings", r -> Store.num(r, "UniqueId") == id && Store.str(r, "RatingType").equalsIgnoreCase("Assignment")))
			likes += Store.num(r, "Rate");
		o.addProperty("Rating", likes);
		return o;
	}

	/** getAssignmentMasterRecord?InstituteId= : the subjects an assignment can be set in. */
	Object subjects(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : store.rows("subjects", s -> Store.num(s, "InstituteId") == q.num("InstituteId"))) {
			JsonObject o = new JsonObject();
			o.add("SubjectId", s.get("SubjectId"));
			o.add("SubjectName", s.get("SubjectName"));
			out.add(o);
		}
		return out;
	}

	/**
	 * CreateUpdateSubject (POST InstituteId, Mode, SubjectName, SubjectId, DeleteStatus): Mode 0
	 * adds the subject, Mode 1 renames it or, with DeleteStatus true, deletes it, Mode 3 only lists.
	 * Answers the institute's subjects as getAssignmentMasterRecord does.
	 */
	Object saveSubject(Request q) {
		JsonObject s = q.num("Mode") == 1 ? store.first("subjects", r -> Store.num(r, "SubjectId") == q.num("SubjectId")
				&& Store.num(r, "InstituteId") == q.num("InstituteId")) : null;
		if (q.num("Mode") == 0) {
			s = new JsonObject();
			s.addProperty("SubjectId", store.nextId("subjects", "SubjectId"));
			s.addProperty("InstituteId", q.num("InstituteId"));
			store.table("subjects").add(s);
		}
		if (s != null && q.bool("DeleteStatus"))
			store.remove("subjects", s);
		else if (s != null)
			s.addProperty("SubjectName", q.str("SubjectName"));
		return subjects(q);
	}

	// ---- the creator's and the verifier's side ----

	/** Stored fields that a save takes as sent: name and type (s, n or b). */
	private static final String[][] FIELDS = {
			{"InstituteId", "n"}, {"YearId", "n"}, {"StreamId", "n"}, {"StandardId", "n"}, {"SemesterId", "n"}, {"Division", "s"},
			{"EmployeeMainId", "n"}, {"SubjectId", "n"}, {"AssignmentName", "s"}, {"TopicName", "s"}, {"AssignmentDatail", "s"},
			{"AssignmentFormate", "s"}, {"AssignmentSample", "s"}, {"Marks", "s"}, {"SubmissionDate", "n"}, {"EnterBy", "s"},
			{"EnterDate", "n"}, {"ChangedBy", "s"}, {"IsSendSMS", "b"}, {"IsForNonAppUsers", "b"}, {"CreatedBy", "n"},
			{"IsVerifiedByPrincipal", "b"}, {"PrincipalVerificationResult", "b"}, {"RejectReason", "s"}};

	/**
	 * CreateAssignmentWithTokenAndApprove (POST one assignment): a new TOKEN adds it, a known TOKEN
	 * edits or verifies it with the fields sent or, with DeleteStatus true, deletes it. The reply
	 * is the stored assignment.
	 */
	Object save(Request q) {
		String token = q.str("TOKEN");
		if (token.isEmpty())
			return new StandInServer.Reply(400, "TOKEN required");
		JsonObject m = store.first("assignments", r -> Store.str(r, "TOKEN").equals(token));
		long now = System.currentTimeMillis();
		if (m == null) {
			m = new JsonObject();
			m.addProperty("AssignmentMasterId", store.nextId("assignments", "AssignmentMasterId"));
			m.addProperty("TOKEN", token);
			m.addProperty("AssignmentDate", now);
			m.addProperty("Batch", "");
			m.addProperty("SubSubjectName", "");
			long instituteId = q.num("InstituteId");
			m.addProperty("AssignmentNo", store.rows("assignments", r -> Store.num(r, "InstituteId") == instituteId).size() + 1);
			for (String[] f : FIELDS)
				m.add(f[0], f[1].equals("s") ? new JsonPrimitive("") : f[1].equals("n") ? new JsonPrimitive(0) : new JsonPrimitive(false));
			store.table("assignments").add(m);
		}
		for (String[] f : FIELDS) {
			if (!q.has(f[0]))
				continue;
			if (f[1].equals("s"))
				m.addProperty(f[0], q.str(f[0]).equals("null") ? "" : q.str(f[0]));
			else if (f[1].equals("n"))
				m.addProperty(f[0], q.num(f[0]));
			else
				m.addProperty(f[0], q.bool(f[0]));
		}
		if (Store.millis(m.get("EnterDate")) <= 0)
			m.addProperty("EnterDate", now);
		m.addProperty("ChangedDate", now);
		m.addProperty("DeleteStatus", q.bool("DeleteStatus"));
		if (q.bool("DeleteStatus"))
			store.remove("assignments", m);
		return master(m);
	}

	/** GetAssignmentsOfUser / LoadAssignmentsToVerify: the institute's assignments that pass the filter, newest first. */
	private Object masters(Request q, Predicate<JsonObject> filter, int count) {
		JsonArray out = new JsonArray();
		java.util.List<JsonObject> found = assignments(q.num("InstituteId"));
		java.util.Collections.reverse(found);
		for (JsonObject m : found) {
			if (filter.test(m) && (count == 0 || out.size() < count))
				out.add(master(m));
		}
		return out;
	}

	/** An assignment the way its creator's and verifier's lists take it (and the reply to a save). */
	private JsonObject master(JsonObject m) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"AssignmentMasterId", "AssignmentNo", "InstituteId", "YearId", "StreamId", "StandardId",
				"SemesterId", "Division", "EmployeeMainId", "SubjectId", "SubSubjectName", "AssignmentName", "TopicName",
				"AssignmentDatail", "AssignmentFormate", "AssignmentSample", "Marks", "EnterBy", "ChangedBy", "TOKEN", "RejectReason"})
			o.add(f, m.get(f) == null ? new JsonPrimitive("") : m.get(f));
		o.add("EmployeeId", m.get("EmployeeMainId"));
		for (String f : new String[]{"DeleteStatus", "DisplayToAll", "OnlyParent", "OnlyStudent", "SelectedDepartment",
				"SelectedEmployee", "SelectedStudent", "IsVerifiedByPrincipal", "PrincipalVerificationResult"})
			o.addProperty(f, Store.bool(m, f));
		o.addProperty("SelectedClass", true);
		for (String f : new String[]{"AssignmentDate", "SubmissionDate", "EnterDate", "ChangedDate"})
			o.addProperty(f, Store.date(m, f));
		return o;
	}

	// ---- completion reports ----

	/**
	 * getAssignmentReport?AssignmentId=&StudentMainId= : the student's completion of the assignment
	 * (empty when not done); without StudentMainId, every student's who completed it.
	 */
	Object report(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject c : store.rows("assignmentCompletions", c -> Store.num(c, "AssignmentId") == q.num("AssignmentId")
				&& (q.num("StudentMainId") == 0 || Store.num(c, "StudentMainId") == q.num("StudentMainId")))) {
			JsonObject o = c.deepCopy();
			JsonObject s = store.student(Store.num(c, "StudentMainId"));
			o.addProperty("StudentName", s == null ? "" : Store.str(s, "StudentName"));
			o.addProperty("CompletedDate", Store.date(c, "CompletedDate"));
			out.add(o);
		}
		return out;
	}

	/** markAssignmentAsComplete?AssignmentId=&StudentMainId=&UserId= : records it once; answers "Saved". */
	Object markComplete(Request q) {
		if (store.first("assignments", m -> Store.num(m, "AssignmentMasterId") == q.num("AssignmentId")) == null)
			return new StandInServer.Reply(404, "Assignment not found");
		JsonObject c = store.first("assignmentCompletions", r -> Store.num(r, "AssignmentId") == q.num("AssignmentId")
				&& Store.num(r, "StudentMainId") == q.num("StudentMainId"));
		if (c == null) {
			c = new JsonObject();
			c.addProperty("Id", store.nextId("assignmentCompletions", "Id"));
			c.addProperty("AssignmentId", q.num("AssignmentId"));
			c.addProperty("StudentMainId", q.num("StudentMainId"));
			c.addProperty("UserId", q.num("UserId"));
			c.addProperty("InstituteId", q.num("InstituteId"));
			c.addProperty("CompletedDate", System.currentTimeMillis());
			store.table("assignmentCompletions").add(c);
		}
		return new JsonPrimitive("Saved");
	}
}
