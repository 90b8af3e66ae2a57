package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Student profiles: reading one (GetStudentProfile1), a change sent by the student or parent
 * (UpdateUserProfile), which waits for the institute's check (GetProfilesForVerification) and is
 * then approved into the student's record or rejected (UpdateStudentProfile).
 */
class ProfileArea {
	/** Profile fields that a change may carry: stored name, then the names callers send it under. */
	private static final String[][] FIELDS = {
			{"FirstName"}, {"MiddleName"}, {"LastName"}, {"StudentName"}, {"MotherName"}, {"FatherName"},
			{"PermanentAddress"}, {"CorrespondanceAddress"}, {"PhotoPath"}, {"CityName"}, {"AdharCardNo"},
			{"StudentMobileNo"}, {"StudentEmailAddress"}, {"BloodGroup"}, {"Gender"}, {"BankAccNo"}, {"BankName"},
			{"BranchName"}, {"IFSCCodeNo", "ifscCode"}, {"MICRNo", "MIcrNo"}};

	private final Store store;

	private ProfileArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		ProfileArea a = new ProfileArea(store);
		r.put("GetStudentProfile1", a::studentProfile);
		r.put("UpdateUserProfile", a::updateUserProfile);
		r.put("GetProfilesForVerification", a::profilesForVerification);
		r.put("UpdateStudentProfile", a::verify);
	}

	/** GetStudentProfile1?StudentId=&InstituteId= : a one-element array with the student's record. */
	Object studentProfile(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentId"));
		if (s != null && Store.num(s, "InstituteId") == q.num("InstituteId"))
			out.add(record(store, s));
		return out;
	}

	/** A student's record as the app keeps it (GetStudentProfile1 and MobileLogin's "students"). */
	static JsonObject record(Store store, JsonObject s) {
		JsonObject o = s.deepCopy();
		JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
		JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
		o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
		o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
		o.addProperty("BirthDate", Store.date(s, "BirthDate"));
		return o;
	}

	/** UpdateUserProfile (POST the changed profile): saved as the student's one waiting change. */
	Object updateUserProfile(Request q) {
		JsonObject student = store.student(q.num("studentMainId"));
		if (student == null)
			return new StandInServer.Reply(404, "Student not found");
		store.rows("profileRequests", p -> Store.num(p, "StudentMainId") == Store.num(student, "StudentMainId")
				&& !Store.bool(p, "IsVerify")).forEach(p -> store.remove("profileRequests", p));
		JsonObject req = new JsonObject();
		req.addProperty("VerifyStudentDetailId", store.nextId("profileRequests", "VerifyStudentDetailId"));
		req.add("InstituteId", student.get("InstituteId"));
		req.add("StudentMainId", student.get("StudentMainId"));
		req.addProperty("YearId", q.num("acadamicYearId"));
		for (String[] f : FIELDS)
			req.add(f[0], student.get(f[0]));
		req.addProperty("BirthDate", Store.millis(student.get("BirthDate")));
		copyFields(q, req);
		req.addProperty("IsVerify", false);
		req.addProperty("EnterBy", q.str("enterBy"));
		req.addProperty("EnterDate", System.currentTimeMillis());
		req.addProperty("ChangedBy", "");
		req.addProperty("ChangedDate", 0);
		req.addProperty("ApprovedBy", "");
		req.addProperty("ApprovedDate", 0);
		req.addProperty("DeleteStatus", false);
		store.table("profileRequests").add(req);
		return reply(req);
	}

	/** Copies the fields that the request carries. */
	private static void copyFields(Request q, JsonObject into) {
		for (String[] f : FIELDS) {
			if (q.has(f))
				into.addProperty(f[0], q.str(f));
		}
		if (q.has("BirthDate"))
			into.addProperty("BirthDate", Store.millis(new JsonPrimitive(q.str("BirthDate"))));
	}

	/** GetProfilesForVerification?InstituteId= : the institute's waiting changes. */
	Object profilesForVerification(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject p : store.rows("profileRequests", r -> Store.num(r, "InstituteId") == q.num("InstituteId")
				&& !Store.bool(r, "IsVerify") && !Store.bool(r, "DeleteStatus")))
			out.add(reply(p));
		return out;
	}

	/**
	 * UpdateStudentProfile (POST VerificationId, ResultFlag 1 or -1, the checked fields): 1 copies
	 * the change into the student's record, -1 rejects it with RejectReason.
	 */
	Object verify(Request q) {
		JsonObject req = store.byId("profileRequests", "VerifyStudentDetailId", q.num("VerificationId"));
		if (req == null || Store.bool(req, "IsVerify"))
			return new StandInServer.Reply(404, "No such waiting profile change");
		copyFields(q, req);
		req.addProperty("IsVerify", true);
		req.addProperty("ResultFlag", q.num("ResultFlag"));
		req.addProperty("RejectReason", q.str("RejectReason"));
		req.addProperty("ApprovedBy", q.str("ApprovedBy"));
		req.addProperty("ApprovedDate", System.currentTimeMillis());
		if (q.num("ResultFlag") == 1) {
			JsonObject student = store.student(Store.num(req, "StudentMainId"));
			for (String[] f : FIELDS)
				student.add(f[0], req.get(f[0]));
			student.addProperty("BirthDate", Store.num(req, "BirthDate"));
		}
		return reply(req);
	}

	/** A change the way the app reads it (StudentMobileNo a number, dates as /Date(ms)/). */
	private static JsonObject reply(JsonObject req) {
		JsonObject o = req.deepCopy();
		String mobile = Store.str(req, "StudentMobileNo").replaceAll("\\D", "");
		o.addProperty("StudentMobileNo", mobile.isEmpty() ? 0 : Long.parseLong(mobile));
		for (String d : new String[]{"BirthDate", "EnterDate", "ChangedDate", "ApprovedDate"})
			o.addProperty(d, Store.date(req, d));
		o.addProperty("IsVerify", String.valueOf(Store.bool(req, "IsVerify")));
		o.addProperty("DeleteStatus", String.valueOf(Store.bool(req, "DeleteStatus")));
		return o;
	}
}
