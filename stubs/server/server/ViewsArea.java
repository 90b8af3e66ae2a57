package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Who saw and who liked a notice or an assignment, as the verify and edit screens report it:
 * from the seen records that the app's UserActivityService sends (MonitorArea keeps them in
 * "userActivity", GetNoticeAssViewedReport) and from the likes that SendRating keeps in
 * "ratings" (ratingLikeUser).
 */
class ViewsArea {
	private final Store store;

	private ViewsArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		ViewsArea a = new ViewsArea(store);
		r.put("GetNoticeAssViewedReport", a::viewedReport);
		r.put("ratingLikeUser", a::likeReport);
	}

	private String name(String table, String idField, long id, String nameField) {
		JsonObject o = store.byId(table, idField, id);
		return o == null ? "" : Store.str(o, nameField);
	}

	/**
	 * GetNoticeAssViewedReport (POST DynamicId, Type, InstituteId): who saw it, first seen first:
	 * a student (or a parent, for the child) with the class, a staff member by name.
	 */
	Object viewedReport(Request q) {
		List<JsonObject> seen = new ArrayList<>(store.rows("userActivity", a -> Store.num(a, "DynamicId") == q.num("DynamicId")
				&& Store.str(a, "Type").equalsIgnoreCase(q.str("Type")) && Store.num(a, "InstituteId") == q.num("InstituteId")
				&& Store.bool(a, "IsSeen") && !Store.bool(a, "DeleteStatus")));
		seen.sort((x, y) -> Long.compare(Store.num(x, "SeenTime"), Store.num(y, "SeenTime")));
		JsonArray out = new JsonArray();
		for (JsonObject a : seen) {
			JsonObject o = new JsonObject();
			o.addProperty("activityId", Store.num(a, "ActivityId"));
			o.addProperty("userid", Store.num(a, "UserId"));
			o.addProperty("IsSeen", true);
			o.addProperty("SeenTime", Store.date(Store.num(a, "SeenTime")));
			o.addProperty("EnteredTime", Store.date(Store.num(a, "EnteredTime")));
			o.addProperty("LongSeenTime", Store.num(a, "SeenTime"));
			o.addProperty("LongEnteredTime", Store.num(a, "EnteredTime"));
			JsonObject s = Store.num(a, "StudentMainId") > 0 ? store.student(Store.num(a, "StudentMainId")) : null;
			if (s != null) {
				o.addProperty("ActStudentId", Store.num(s, "StudentMainId"));
				o.addProperty("ShowName", Store.str(s, "StudentName"));
				o.addProperty("StreamName", name("streams", "StreamId", Store.num(s, "StreamId"), "StreamName"));
				o.addProperty("StandardName", name("standards", "StandardId", Store.num(s, "StandardId"), "StandardName"));
				o.addProperty("DivisionName", Store.str(s, "DivisionName"));
				o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
				o.addProperty("RollNoNumeric", Store.str(s, "RollNo"));
			} else {
				JsonObject e = store.employee(Store.num(a, "EmployeeMainId"));
				JsonObject u = store.user(Store.num(a, "UserId"));
				o.addProperty("EmployeeId", Store.num(a, "EmployeeMainId"));
				o.addProperty("ActEmployeeId", Store.num(a, "EmployeeMainId"));
				o.addProperty("ShowName", e != null ? Store.str(e, "EmployeeName") : u != null ? Store.str(u, "Name") : "");
			}
			out.add(o);
		}
		return out;
	}

	/**
	 * ratingLikeUser?InstituteId=&uniqueId=&type= : the users who like it (their rating's Rate
	 * above 0): Name, RoleName, EmployeeName for staff, studentnames for a student or parent.
	 */
	Object likeReport(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject r : store.rows("ratings", r -> Store.num(r, "UniqueId") == q.num("uniqueId")
				&& Store.str(r, "RatingType").equalsIgnoreCase(q.str("type")) && Store.num(r, "Rate") > 0)) {
			JsonObject u = store.user(Store.num(r, "UserId"));
			if (u == null || Store.num(u, "InstituteId") != q.num("InstituteId"))
				continue;
			List<String> children = new ArrayList<>();
			for (JsonObject s : store.studentsOf(u))
				children.add(Store.str(s, "StudentName"));
			JsonObject e = Store.num(u, "EmployeeId") > 0 ? store.employee(Store.num(u, "EmployeeId")) : null;
			JsonObject o = new JsonObject();
			o.addProperty("Name", Store.str(u, "Name"));
			o.addProperty("RoleName", Store.str(u, "RoleName"));
			o.addProperty("EmployeeName", e == null ? "" : Store.str(e, "EmployeeName"));
			o.addProperty("studentnames", String.join(", ", children));
			out.add(o);
		}
		return out;
	}
}
