package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Alumni: a former student registers from the login screen (RegisterAlumini) and gets a login
 * whose user name and password are the mobile number; the log in carries the alumnus's record
 * (MobileLogin's "alumni", see of), which the alumnus updates (UpdateAlumniProfile). The
 * institute checks new profiles (GetAlumniListForVerification, VerifyProfile), and alumni find
 * each other among the approved ones (GetAlumniListForFriend).
 */
class AlumniArea {
	/** Text fields of a record that UpdateAlumniProfile may change. */
	private static final String[] TEXT_FIELDS = {"PassingYear", "BranchName", "FirstName", "LastName", "Gender",
			"CorrespondanceAddress", "EmailAddress", "FacebookAddress", "LinkedIn", "Organization", "OrganizationName",
			"OrganizationCity", "DesignationName", "EmploymentType"};

	private final Store store;

	private AlumniArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		AlumniArea a = new AlumniArea(store);
		r.put("RegisterAlumini", a::registerAlumni);
		r.put("UpdateAlumniProfile", a::update);
		r.put("GetAlumniListForVerification", a::forVerification);
		r.put("VerifyProfile", a::verify);
		r.put("GetAlumniListForFriend", a::search);
	}

	/** The user's alumni record as the app keeps it, or an empty object (AlumniID 0) when the user has none. */
	static JsonObject of(Store store, JsonObject user) {
		JsonObject a = store.first("alumni", r -> Store.num(r, "UserId") == Store.num(user, "UserId") && !Store.bool(r, "DeleteStatus"));
		return a == null ? new JsonObject() : record(a);
	}

	/** A record in the app's shape (AlumniServerModel): dates as /Date(ms)/. */
	static JsonObject record(JsonObject a) {
		JsonObject o = a.deepCopy();
		o.remove("UserId");
		// No middle name is sent as none, which the app's list leaves out of the name.
		if (Store.str(a, "MiddleName").isEmpty())
			o.add("MiddleName", com.google.gson.JsonNull.INSTANCE);
		o.addProperty("DateOfBirth", Store.str(a, "DateOfBirth").isEmpty() ? null : Store.date(a, "DateOfBirth"));
		o.addProperty("EnteredDate", Store.date(a, "EnteredDate"));
		o.addProperty("ChangedDate", Store.date(a, "ChangedDate"));
		return o;
	}

	/**
	 * RegisterAlumini (POST PassingYear, BranchName, FirstName, LastName, Mobile, InstituteId):
	 * {ServerResponse}. A mobile number that already has a login is refused (409).
	 */
	Object registerAlumni(Request q) {
		long inst = q.num("InstituteId");
		String mobile = q.str("Mobile").trim();
		if (store.institute(inst) == null)
			return new StandInServer.Reply(404, "Institute not found");
		if (mobile.isEmpty() || q.str("FirstName").trim().isEmpty() || q.str("LastName").trim().isEmpty())
			return new StandInServer.Reply(400, "First name, last name and mobile number are needed");
		if (store.first("users", u -> Store.str(u, "UserName").equalsIgnoreCase(mobile) && Store.num(u, "InstituteId") == inst) != null)
			return new StandInServer.Reply(409, "Mobile number already registered");
		String name = q.str("FirstName").trim() + " " + q.str("LastName").trim();
		JsonObject user = new JsonObject();
		user.addProperty("UserId", store.nextId("users", "UserId"));
		user.addProperty("InstituteId", inst);
		user.addProperty("UserName", mobile);
		user.addProperty("Password", mobile);
		user.addProperty("Name", name);
		user.addProperty("RoleName", "Alumni");
		user.addProperty("EmployeeId", "0");
		user.addProperty("StudentIds", "NULL");
		user.addProperty("UserPhoto", "");
		user.addProperty("MobileNo", mobile);
		store.table("users").add(user);

		long now = System.currentTimeMillis();
		JsonObject a = new JsonObject();
		a.addProperty("AlumniID", store.nextId("alumni", "AlumniID"));
		a.add("UserId", user.get("UserId"));
		a.addProperty("InstituteID", inst);
		a.addProperty("StudentMainID", 0);
		a.addProperty("AcademicYearID", 0);
		for (String f : TEXT_FIELDS)
			a.addProperty(f, "");
		a.addProperty("PassingYear", q.str("PassingYear").trim());
		a.addProperty("BranchName", q.str("BranchName").trim());
		a.addProperty("FirstName", q.str("FirstName").trim());
		a.addProperty("MiddleName", "");
		a.addProperty("LastName", q.str("LastName").trim());
		a.addProperty("StudentName", name);
		a.addProperty("MobileNo1", mobile);
		a.addProperty("PhotoPath", "");
		a.addProperty("DateOfBirth", "");
		a.addProperty("IsHelpInTraining", false);
		a.addProperty("IsPlacement", false);
		a.addProperty("IsGuestLecture", false);
		a.addProperty("IsVerified", false);
		a.addProperty("VerifiedRemarks", "");
		a.addProperty("DeleteStatus", false);
		a.addProperty("EnteredBy", Store.str(user, "UserId"));
		a.addProperty("EnteredDate", now);
		a.addProperty("ChangedBy", "");
		a.addProperty("ChangedDate", now);
		store.table("alumni").add(a);
		JsonObject out = new JsonObject();
		out.addProperty("ServerResponse", "Registration Successful");
		out.add("AlumniID", a.get("AlumniID"));
		return out;
	}

	/**
	 * UpdateAlumniProfile (POST AlumniID, InstituteId and the profile's fields; PhotoPath when a
	 * new photo was uploaded): the updated record.
	 */
	Object update(Request q) {
		JsonObject a = store.byId("alumni", "AlumniID", q.num("AlumniID"));
		if (a == null || Store.num(a, "InstituteID") != q.num("InstituteId"))
			return new StandInServer.Reply(404, "No such alumni profile");
		for (String f : TEXT_FIELDS) {
			if (q.has(f))
				a.addProperty(f, q.str(f).trim());
		}
		if (q.has("Mobile"))
			a.addProperty("MobileNo1", q.str("Mobile").trim());
		for (String f : new String[]{"IsHelpInTraining", "IsPlacement", "IsGuestLecture"}) {
			if (q.has(f))
				a.addProperty(f, q.bool(f));
		}
		if (q.num("DateOfBirth") != 0)
			a.addProperty("DateOfBirth", q.num("DateOfBirth"));
		if (!q.str("PhotoPath").trim().isEmpty())
			a.addProperty("PhotoPath", q.str("PhotoPath").trim());
		a.addProperty("StudentName", Store.str(a, "FirstName") + " " + Store.str(a, "LastName"));
		a.addProperty("ChangedDate", System.currentTimeMillis());
		return record(a);
	}

	/** GetAlumniListForVerification (POST InstituteId): the profiles not yet approved or rejected. */
	Object forVerification(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject a : store.rows("alumni", a -> Store.num(a, "InstituteID") == q.num("InstituteId")
				&& !Store.bool(a, "DeleteStatus") && Store.str(a, "VerifiedRemarks").isEmpty()))
			out.add(record(a));
		return out;
	}

	/** VerifyProfile (POST AlumniID, VerifiedRemarks "Approved" or "Reject", InstituteId): the record. */
	Object verify(Request q) {
		JsonObject a = store.byId("alumni", "AlumniID", q.num("AlumniID"));
		if (a == null || Store.num(a, "InstituteID") != q.num("InstituteId"))
			return new StandInServer.Reply(404, "No such alumni profile");
		a.addProperty("VerifiedRemarks", q.str("VerifiedRemarks"));
		a.addProperty("IsVerified", q.str("VerifiedRemarks").equalsIgnoreCase("Approved"));
		a.addProperty("ChangedDate", System.currentTimeMillis());
		return record(a);
	}

	/**
	 * GetAlumniListForFriend (POST InstituteId and any of FirstName, BranchName, PassingYear,
	 * EmploymentType, Organization, CorrespondanceAddress): the approved alumni whose fields hold
	 * each given text (FirstName is matched against the whole name).
	 */
	Object search(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject a : store.rows("alumni", a -> Store.num(a, "InstituteID") == q.num("InstituteId")
				&& !Store.bool(a, "DeleteStatus") && Store.bool(a, "IsVerified"))) {
			String fullName = Store.str(a, "FirstName") + " " + Store.str(a, "MiddleName") + " " + Store.str(a, "LastName");
			if (holds(fullName, q.str("FirstName")) && holds(Store.str(a, "BranchName"), q.str("BranchName"))
					&& holds(Store.str(a, "PassingYear"), q.str("PassingYear"))
					&& holds(Store.str(a, "EmploymentType"), q.str("EmploymentType"))
					&& holds(Store.str(a, "Organization") + " " + Store.str(a, "OrganizationName"), q.str("Organization"))
					&& holds(Store.str(a, "CorrespondanceAddress") + " " + Store.str(a, "OrganizationCity"), q.str("CorrespondanceAddress")))
				out.add(record(a));
		}
		return out;
	}

	private static boolean holds(String value, String wanted) {
		return wanted.trim().isEmpty() || value.toLowerCase().contains(wanted.trim().toLowerCase());
	}
}
