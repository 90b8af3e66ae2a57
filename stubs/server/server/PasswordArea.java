package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Forgotten passwords: a user asks for a new password (CreateChangePassRequest), the institute
 * lists the requests (GetChangePassRequests), looks up the user's password (GetPassword) or sets
 * a new one (ResetPassword), which closes the request.
 */
class PasswordArea {
	private final Store store;

	private PasswordArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		PasswordArea a = new PasswordArea(store);
		r.put("CreateChangePassRequest", a::create);
		r.put("GetChangePassRequests", a::list);
		r.put("GetPassword", a::password);
		r.put("ResetPassword", a::reset);
	}

	/** CreateChangePassRequest (POST the request bean); the same Token twice keeps one request. */
	Object create(Request q) {
		JsonObject same = store.first("passwordRequests", p -> !q.str("Token").isEmpty() && Store.str(p, "Token").equals(q.str("Token")));
		if (same != null)
			return same;
		JsonObject req = q.object().deepCopy();
		JsonObject stream = store.byId("streams", "StreamId", q.num("StreamId"));
		JsonObject std = store.byId("standards", "StandardId", q.num("StandardId"));
		req.addProperty("Id", store.nextId("passwordRequests", "Id"));
		req.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
		req.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
		req.addProperty("IsActive", true);
		req.addProperty("DeleteStatus", false);
		req.addProperty("EnterDate", Store.date(System.currentTimeMillis()));
		store.table("passwordRequests").add(req);
		return req;
	}

	/** GetChangePassRequests (POST instituteId, yearId): the open requests. */
	Object list(Request q) {
		return LoginArea.copies(store.rows("passwordRequests", p -> Store.num(p, "InstituteId") == q.num("instituteId")
				&& (q.num("yearId") == 0 || Store.num(p, "yearId") == q.num("yearId"))
				&& Store.bool(p, "IsActive") && !Store.bool(p, "DeleteStatus")));
	}

	/** GetPassword (POST the request bean): the requesting user's account, password included. */
	Object password(Request q) {
		JsonObject user = store.login(q.str("UserName"), q.num("InstituteId"));
		if (user == null)
			return new StandInServer.Reply(404, "User not found");
		JsonObject o = new JsonObject();
		o.add("UserId", user.get("UserId"));
		o.addProperty("EmployeeId", Store.num(user, "EmployeeId"));
		o.add("UserName", user.get("UserName"));
		o.add("UserPassword", user.get("Password"));
		o.add("Name", user.get("Name"));
		o.add("RoleName", user.get("RoleName"));
		o.add("UserType", user.get("RoleName"));
		o.add("StudentIds", user.get("StudentIds"));
		o.add("MobileNo", user.get("MobileNo"));
		return o;
	}

	/**
	 * ResetPassword (POST the request bean with NewPassword, AdminUserName, AdminPassword): only a
	 * principal or admin of the institute, with the right password, sets the new password.
	 */
	Object reset(Request q) {
		JsonObject admin = store.login(q.str("AdminUserName"), q.num("InstituteId"));
		if (admin == null || !Store.str(admin, "Password").equals(q.str("AdminPassword"))
				|| !(Store.str(admin, "RoleName").equalsIgnoreCase("Principal") || Store.str(admin, "RoleName").equalsIgnoreCase("Admin")))
			return new StandInServer.Reply(403, "Not allowed");
		JsonObject user = store.login(q.str("UserName"), q.num("InstituteId"));
		if (user == null || q.str("NewPassword").isEmpty())
			return new StandInServer.Reply(404, "User not found");
		user.addProperty("Password", q.str("NewPassword"));
		JsonObject req = store.byId("passwordRequests", "Id", q.num("Id"));
		if (req != null) {
			req.addProperty("IsActive", false);
			req.addProperty("ChangedDate", Store.date(System.currentTimeMillis()));
			return req;
		}
		JsonObject o = new JsonObject();
		o.add("UserName", user.get("UserName"));
		return o;
	}
}
