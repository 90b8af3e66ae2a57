package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The start and the log in: the institute code, the user's log in (and its monthly refresh),
 * the guest menu, the institute and year choice, the menus (and the extra ones given to a user:
 * getMenusOfUser, AddExtraMenu), the password change, the app version and the language texts.
 */
class LoginArea {
	private final Store store;

	private LoginArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		LoginArea a = new LoginArea(store);
		r.put("GetInstitutePremises", a::institutePremises);
		r.put("MobileLogin", a::mobileLogin);
		r.put("MonthlyLogin", a::mobileLogin);
		r.put("GetGuestMenu", a::guestMenu);
		r.put("GetUserWiseInstitutes", a::userWiseInstitutes);
		r.put("GetConnectionStringAndYearForInstitute", a::yearsAndConString);
		r.put("GetMobileUserMenuAndExtraDetail", a::userMenuAndExtraDetail);
		r.put("getMenusOfUser", a::menusOfUser);
		r.put("AddExtraMenu", a::addExtraMenus);
		r.put("userpasswordupdate", a::passwordUpdate);
		r.put("GetMobileVersion", a::mobileVersion);
		r.put("SyncLanguageData", a::languageData);
	}

	/** GetInstitutePremises?InstituteId= : the institute's details; an unknown code is a 404. */
	Object institutePremises(Request q) {
		JsonObject inst = store.institute(q.num("InstituteId"));
		if (inst == null)
			return new StandInServer.Reply(404, "Institute not found");
		return premises(inst);
	}

	/** What LoginWithInstituteCoce saves through Common.saveInstituteDetails (also MobileLogin's instituteDetail). */
	JsonObject premises(JsonObject inst) {
		JsonObject detail = new JsonObject();
		for (String f : new String[]{"InstituteId", "InstituteName", "InstituteAddress", "TrustName", "City", "District",
				"StateName", "PrincipalName", "ContactNo", "Landline", "Email", "Website", "IsBackground", "Background1",
				"Background2", "Logo", "LanguageVersion", "IsAllowKey"})
			detail.add(f, inst.get(f));
		detail.addProperty("IsSchool", Store.bool(inst, "isSchool"));
		JsonObject out = new JsonObject();
		out.addProperty("isSchool", Store.bool(inst, "isSchool"));
		out.addProperty("conString", Store.str(inst, "conString"));
		out.add("insti_detail", detail);
		return out;
	}

	/**
	 * MobileLogin / MonthlyLogin ?UserName=&Password=&InstituteId=... : a wrong user name or
	 * password answers a userDetail with UserId 0, which the app shows as "Invalid User".
	 */
	Object mobileLogin(Request q) {
		long instituteId = q.num("InstituteId");
		JsonObject inst = store.institute(instituteId);
		JsonObject year = store.year(instituteId);
		if (inst == null || year == null)
			return new JsonPrimitive("Academic Year Not Found");
		JsonObject user = store.login(q.str("UserName"), instituteId);
		JsonObject out = new JsonObject();
		if (user == null || !Store.str(user, "Password").equals(q.str("Password"))) {
			JsonObject none = new JsonObject();
			none.addProperty("UserId", 0);
			none.addProperty("UserName", "");
			none.addProperty("Name", "");
			out.add("userDetail", none);
			return out;
		}
		// The push token that the login carries (GCMId): the app users' status and the virtual login read it.
		if (!q.str("GCMId").isEmpty() && !q.str("GCMId").equals("null"))
			user.addProperty("GCMId", q.str("GCMId"));
		long yearId = Store.num(year, "YearId");
		out.add("userDetail", userDetail(user, yearId));
		out.addProperty("yearid", yearId);
		out.addProperty("Institutename", Store.str(inst, "InstituteName"));
		out.add("mobmenuList", menus(Store.str(user, "RoleName"), instituteId, Store.str(user, "UserName")));
		out.add("years", years(instituteId));
		JsonArray students = new JsonArray();
		for (JsonObject s : store.studentsOf(user))
			students.add(ProfileArea.record(store, s));
		out.add("students", students);
		out.add("alumni", AlumniArea.of(store, user));
		JsonObject appSetting = new JsonObject();
		appSetting.addProperty("InstituteId", instituteId);
		appSetting.addProperty("LanguageVersion", Store.str(inst, "LanguageVersion"));
		appSetting.addProperty("IsAllowKey", Store.bool(inst, "IsAllowKey"));
		for (JsonObject s : store.rows("appSettings", s -> Store.num(s, "InstituteId") == instituteId))
			s.entrySet().forEach(e -> appSetting.add(e.getKey(), e.getValue()));
		out.add("appSetting", appSetting);
		out.addProperty("TeacherFile", Store.str(inst, "TeacherFile"));
		out.addProperty("StudentFile", Store.str(inst, "StudentFile"));
		out.add("instituteDetail", premises(inst));
		out.add("mobSubMenuList", copies(store.rows("subMenus", m -> Store.num(m, "InstituteId") == instituteId)));
		out.add("subMenuUserDetails", copies(store.rows("subMenuUsers", d -> Store.num(d, "UserId") == Store.num(user, "UserId")
				|| Store.str(d, "RoleName").equalsIgnoreCase(Store.str(user, "RoleName")))));
		return out;
	}

	JsonObject userDetail(JsonObject user, long yearId) {
		JsonObject d = new JsonObject();
		d.add("UserId", user.get("UserId"));
		d.add("UserName", user.get("UserName"));
		d.add("Name", user.get("Name"));
		d.add("RoleName", user.get("RoleName"));
		d.add("UserType", user.get("RoleName"));
		d.add("EmployeeId", user.get("EmployeeId"));
		d.add("StudentIds", user.get("StudentIds"));
		d.add("UserPhoto", user.get("UserPhoto"));
		d.add("MobileNo", user.get("MobileNo"));
		d.add("InstituteId", user.get("InstituteId"));
		d.addProperty("IsStudent", String.valueOf(Store.str(user, "RoleName").equalsIgnoreCase("Student")));
		d.addProperty("AccountYearID", yearId);
		d.addProperty("YearId", yearId);
		return d;
	}

	/** The menu entries of a role (the seed's menus whose Roles name it), as the app's menu table takes them. */
	JsonArray menus(String role, long instituteId) {
		return menus(role, instituteId, "");
	}

	/**
	 * As above; an entry with UserNames is only for the users that it names (a module given to some
	 * users of a role). The extra menus given to the user (AddExtraMenu) follow, each once.
	 */
	JsonArray menus(String role, long instituteId, String userName) {
		JsonArray out = new JsonArray();
		Set<String> names = new HashSet<>();
		for (JsonElement e : store.table("menus")) {
			JsonObject m = e.getAsJsonObject();
			boolean forRole = false;
			for (JsonElement r : m.getAsJsonArray("Roles"))
				forRole |= r.getAsString().equalsIgnoreCase(role);
			if (!forRole || (m.has("UserNames") && !m.getAsJsonArray("UserNames").contains(new JsonPrimitive(userName))))
				continue;
			names.add(Store.str(m, "MenuName"));
			out.add(menu(m, instituteId));
		}
		JsonArray extra = extraMenus(userName.isEmpty() ? null : store.login(userName, instituteId));
		for (JsonElement e : store.table("menus")) {
			JsonObject m = e.getAsJsonObject();
			if (extra.contains(m.get("MenuName")) && names.add(Store.str(m, "MenuName")))
				out.add(menu(m, instituteId));
		}
		return out;
	}

	/** A menu entry as the app's menu table takes it. */
	private static JsonObject menu(JsonObject m, long instituteId) {
		JsonObject o = new JsonObject();
		o.add("MobMenuId", m.get("MobMenuId"));
		o.add("ModuleId", m.get("ModuleId"));
		o.addProperty("MenuIcon", Store.str(m, "MenuIcon"));
		o.add("MenuName", m.get("MenuName"));
		o.add("SequenceNo", m.get("SequenceNo"));
		o.add("MenuType", m.get("MenuType"));
		o.addProperty("DynamicPagePath", Store.str(m, "DynamicPagePath"));
		o.addProperty("TextDetail", Store.str(m, "TextDetail"));
		o.addProperty("ImagePath", Store.str(m, "ImagePath"));
		o.addProperty("InstituteId", instituteId);
		o.add("ModuleName", m.get("ModuleName"));
		o.addProperty("IsEmpType", Store.str(m, "IsEmpType"));
		o.addProperty("IsFinal", "true");
		return o;
	}

	/** The names of the extra menus given to a user (none for no user). */
	private static JsonArray extraMenus(JsonObject user) {
		return user == null || !user.has("ExtraMenus") ? new JsonArray() : user.getAsJsonArray("ExtraMenus");
	}

	/**
	 * getMenusOfUser?InstituteId=&UserId= : the menus that a user can be given (allmenu: every
	 * menu's name, once) and those given to that user (usermenu), each as {MenuName}.
	 */
	Object menusOfUser(Request q) {
		JsonObject user = store.user(q.num("UserId"));
		Set<String> all = new LinkedHashSet<>();
		for (JsonElement e : store.table("menus"))
			all.add(Store.str(e.getAsJsonObject(), "MenuName"));
		JsonObject out = new JsonObject();
		out.add("allmenu", named(all));
		Set<String> given = new LinkedHashSet<>();
		if (user != null && Store.num(user, "InstituteId") == q.num("InstituteId"))
			extraMenus(user).forEach(m -> given.add(m.getAsString()));
		out.add("usermenu", named(given));
		return out;
	}

	private static JsonArray named(Set<String> names) {
		JsonArray out = new JsonArray();
		for (String n : names) {
			JsonObject o = new JsonObject();
			o.addProperty("MenuName", n);
			out.add(o);
		}
		return out;
	}

	/**
	 * AddExtraMenu (POST InstituteId, UserId, menus: the names checked): the user's extra
	 * menus become those; answers as getMenusOfUser.
	 */
	Object addExtraMenus(Request q) {
		JsonObject user = store.user(q.num("UserId"));
		JsonElement menus = q.object().get("menus");
		if (user == null || Store.num(user, "InstituteId") != q.num("InstituteId") || menus == null || !menus.isJsonArray())
			return new StandInServer.Reply(404, "User not found");
		user.add("ExtraMenus", menus.deepCopy());
		return menusOfUser(q);
	}

	JsonArray years(long instituteId) {
		JsonArray out = new JsonArray();
		for (JsonObject y : store.rows("years", y -> Store.num(y, "InstituteId") == instituteId)) {
			JsonObject o = new JsonObject();
			o.add("YearId", y.get("YearId"));
			o.add("DisplayYear", y.get("DisplayYear"));
			out.add(o);
		}
		return out;
	}

	static JsonArray copies(Iterable<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject r : rows)
			out.add(r.deepCopy());
		return out;
	}

	/** GetGuestMenu?InstituteId= : the guest's menu entries. */
	Object guestMenu(Request q) {
		JsonObject out = new JsonObject();
		out.add("mobmenuList", menus("Guest", q.num("InstituteId")));
		return out;
	}

	/** GetUserWiseInstitutes?UserId= : the user's institutes with their current year. */
	Object userWiseInstitutes(Request q) {
		JsonArray out = new JsonArray();
		JsonObject user = store.user(q.num("UserId"));
		if (user == null)
			return out;
		JsonObject inst = store.institute(Store.num(user, "InstituteId"));
		JsonObject year = store.year(Store.num(user, "InstituteId"));
		if (inst != null && year != null) {
			JsonObject o = new JsonObject();
			o.add("InstituteId", inst.get("InstituteId"));
			o.add("InstituteName", inst.get("InstituteName"));
			o.add("YearId", year.get("YearId"));
			o.add("DisplayYear", year.get("DisplayYear"));
			out.add(o);
		}
		return out;
	}

	/** GetConnectionStringAndYearForInstitute?InstituteId= */
	Object yearsAndConString(Request q) {
		JsonObject inst = store.institute(q.num("InstituteId"));
		if (inst == null)
			return new StandInServer.Reply(404, "Institute not found");
		JsonObject out = new JsonObject();
		out.add("yearMasterList", years(q.num("InstituteId")));
		out.addProperty("conString", Store.str(inst, "conString"));
		return out;
	}

	/** GetMobileUserMenuAndExtraDetail?InstitiuteId=&userId= (the caller spells InstitiuteId so). */
	Object userMenuAndExtraDetail(Request q) {
		long instituteId = q.num("InstitiuteId", "InstituteId");
		JsonObject user = store.user(q.num("userId"));
		if (user == null || Store.num(user, "InstituteId") != instituteId)
			return new StandInServer.Reply(404, "User not found");
		JsonObject year = store.year(instituteId);
		JsonObject out = new JsonObject();
		out.add("userDetail", userDetail(user, year == null ? 0 : Store.num(year, "YearId")));
		out.add("menu", menus(Store.str(user, "RoleName"), instituteId, Store.str(user, "UserName")));
		return out;
	}

	/** userpasswordupdate (POST UserName, Password, NewPassword, InstituteId): "Updated" or "Unmatch Password". */
	Object passwordUpdate(Request q) {
		JsonObject user = store.login(q.str("UserName"), q.num("InstituteId"));
		if (user == null || !Store.str(user, "Password").equals(q.str("Password")))
			return new JsonPrimitive("Unmatch Password");
		user.addProperty("Password", q.str("NewPassword"));
		return new JsonPrimitive("Updated");
	}

	/** GetMobileVersion?InstituteId= : a one-element array with the newest VersionCode. */
	Object mobileVersion(Request q) {
		JsonArray out = new JsonArray();
		JsonObject inst = store.institute(q.num("InstituteId"));
		if (inst != null) {
			JsonObject o = new JsonObject();
			o.add("InstituteId", inst.get("InstituteId"));
			o.addProperty("VersionCode", Store.num(inst, "MobileVersionCode"));
			out.add(o);
		}
		return out;
	}

	/** SyncLanguageData (POST instituteId, yearId): the languages and their texts. */
	Object languageData(Request q) {
		JsonObject out = new JsonObject();
		out.add("mobLangMasters", withAudit(store.table("languages")));
		out.add("stringResources", withAudit(store.table("stringResources")));
		out.add("langResourceDetails", copies(store.rows("langResourceDetails", d -> true)));
		return out;
	}

	private static JsonArray withAudit(JsonArray rows) {
		JsonArray out = new JsonArray();
		for (JsonElement e : rows) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("CreatedBy", 0);
			o.addProperty("ChangedBy", 0);
			o.addProperty("CreatedDate", "");
			o.addProperty("ChangedDate", "");
			o.addProperty("ChangedDated", "");
			o.addProperty("DeleteStatus", "false");
			out.add(o);
		}
		return out;
	}
}
