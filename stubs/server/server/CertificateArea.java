package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Certificates: the kinds of certificate that an institute issues and its years
 * (getCertificateMaster, with the student's applications), a student's application for one
 * (CertificateRequest) and the student's applications (getStudentCertificate), which start as
 * "Pending".
 */
class CertificateArea {
	private final Store store;

	private CertificateArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		CertificateArea a = new CertificateArea(store);
		r.put("getCertificateMaster", a::master);
		r.put("CertificateRequest", a::request);
		r.put("getStudentCertificate", a::applications);
	}

	/** getCertificateMaster?InstituteId=&StudentId= : {years, certificateList, studentRequest}. */
	Object master(Request q) {
		long inst = q.num("InstituteId");
		JsonObject out = new JsonObject();
		JsonArray years = new JsonArray();
		for (JsonObject y : store.rows("years", y -> Store.num(y, "InstituteId") == inst)) {
			JsonObject o = new JsonObject();
			o.add("YearId", y.get("YearId"));
			o.add("DisplayYear", y.get("DisplayYear"));
			years.add(o);
		}
		out.add("years", years);
		JsonArray certificates = new JsonArray();
		for (JsonObject c : store.rows("certificates", c -> Store.num(c, "InstituteId") == inst && !Store.bool(c, "DeleteStatus"))) {
			JsonObject o = new JsonObject();
			o.add("CertificateId", c.get("CertificateId"));
			o.add("CertificateName", c.get("CertificateName"));
			certificates.add(o);
		}
		out.add("certificateList", certificates);
		out.add("studentRequest", applications(q));
		return out;
	}

	/**
	 * CertificateRequest (POST InstituteId, AcademicYearID, CertificateId, StudentId, Reason): the
	 * new application. An unknown certificate, year or student is refused (404).
	 */
	Object request(Request q) {
		long inst = q.num("InstituteId");
		JsonObject c = store.byId("certificates", "CertificateId", q.num("CertificateId"));
		JsonObject y = store.byId("years", "YearId", q.num("AcademicYearID"));
		JsonObject s = store.student(q.num("StudentId"));
		if (c == null || Store.num(c, "InstituteId") != inst || y == null || Store.num(y, "InstituteId") != inst
				|| s == null || Store.num(s, "InstituteId") != inst)
			return new StandInServer.Reply(404, "Certificate, year or student not found");
		JsonObject app = new JsonObject();
		app.addProperty("ApplicationId", store.nextId("certificateApplications", "ApplicationId"));
		app.addProperty("InstituteId", inst);
		app.addProperty("ApplicationDate", System.currentTimeMillis());
		app.add("StudentId", s.get("StudentMainId"));
		app.add("CertificateId", c.get("CertificateId"));
		app.add("AcademicYearID", y.get("YearId"));
		app.addProperty("ApplicationStatus", "Pending");
		app.addProperty("Reason", q.str("Reason"));
		store.table("certificateApplications").add(app);
		return reply(app);
	}

	/** getStudentCertificate?InstituteId=&StudentId= : the student's applications, oldest first. */
	JsonArray applications(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject app : store.rows("certificateApplications", a -> Store.num(a, "InstituteId") == q.num("InstituteId")
				&& Store.num(a, "StudentId") == q.num("StudentId")))
			out.add(reply(app));
		return out;
	}

	private static JsonObject reply(JsonObject app) {
		JsonObject o = app.deepCopy();
		o.addProperty("ApplicationDate", Store.date(app, "ApplicationDate"));
		return o;
	}
}
