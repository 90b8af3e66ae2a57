package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Notices: a user's notices (GetAllNotices, GetNoticeDetail), creating, editing, verifying and
 * deleting them (CreateNoticeWithTokenAndApprove, DeleteNoticeWithToken, CreateNoticeWithToken),
 * the creator's and the verifier's lists, who a notice reaches, likes, notice templates and
 * categories, the staff list to send to, and the SMS sent with a notice.
 *
 * A notice reaches: everyone (DisplayToAll); the students of a class, and their parents
 * (SelectedClass: StreamId, StandardId, Division); chosen students and staff (SelectedStudent:
 * StudentIds, EmployeeIds); staff (SelectedEmployee: EmployeeIds, or all staff when empty).
 * Others see it only once approved (IsVerifiedByPrincipal and PrincipalVerificationResult).
 */
class NoticeArea {
	private final Store store;

	private NoticeArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		NoticeArea a = new NoticeArea(store);
		r.put("GetAllNotices", a::allNotices);
		r.put("GetNoticeDetail", a::noticeDetail);
		r.put("CreateNoticeWithTokenAndApprove", q -> a.master(a.save(q.object())));
		r.put("DeleteNoticeWithToken", a::saveMany);
		r.put("CreateNoticeWithToken", a::createSimple);
		r.put("GetNoticesOfUser", q -> a.mastersAndDetails(q.num("InstituteId"), n -> Store.num(n, "CreatedBy") == q.num("UserId")));
		r.put("GetNoticesForVerification", q -> a.mastersAndDetails(q.num("InstituteId"), n -> !Store.bool(n, "IsVerifiedByPrincipal")));
		r.put("GetSNoticeDetailsView", a::recipients);
		r.put("SendRating", a::rating);
		r.put("GetNoticeTemplatesWithActiveField", a::templates);
		r.put("InsertNoticeTemplate", a::saveTemplate);
		r.put("UpdateNoticeTemplate", a::saveTemplate);
		r.put("CreateUpdateNOticeCategory", a::categories);
		r.put("GetEmployeesForNotice", a::employeesForNotice);
		r.put("CreateSmsCheckPreCondition", a::smsPreCondition);
		r.put("CreateSms", a::createSms);
	}

	// ---- who a notice reaches ----

	static boolean approved(JsonObject n) {
		return Store.bool(n, "IsVerifiedByPrincipal") && Store.bool(n, "PrincipalVerificationResult");
	}

	/** Whether a student (and so the student's parents) is among the notice's readers. */
	static boolean reaches(JsonObject n, JsonObject student, String role) {
		if (Store.bool(n, "OnlyParent") && !role.equalsIgnoreCase("Parent"))
			return false;
		if (Store.bool(n, "OnlyStudent") && !role.equalsIgnoreCase("Student"))
			return false;
		if (Store.bool(n, "DisplayToAll"))
			return true;
		if (Store.bool(n, "SelectedClass") && Store.num(n, "StreamId") == Store.num(student, "StreamId")
				&& Store.num(n, "StandardId") == Store.num(student, "StandardId")
				&& (Store.str(n, "Division").isEmpty() || Store.listHas(Store.str(n, "Division"), Store.str(student, "DivisionName"))))
			return true;
		return Store.bool(n, "SelectedStudent") && Store.listHas(Store.str(n, "StudentIds"), Store.str(student, "StudentMainId"));
	}

	/** Whether a staff member is among the notice's readers. */
	private static boolean reachesEmployee(JsonObject n, long employeeId) {
		if (Store.bool(n, "OnlyParent") || Store.bool(n, "OnlyStudent"))
			return false;
		if (Store.bool(n, "DisplayToAll"))
			return true;
		String ids = Store.str(n, "EmployeeIds");
		if (Store.bool(n, "SelectedEmployee") && Store.ids(ids).isEmpty())
			return true;
		return (Store.bool(n, "SelectedEmployee") || Store.bool(n, "SelectedStudent")) && Store.listHas(ids, String.valueOf(employeeId));
	}

	private boolean visibleTo(JsonObject n, JsonObject user) {
		if (Store.num(n, "CreatedBy") == Store.num(user, "UserId"))
			return true;
		if (!approved(n) && (AssignmentArea.verificationOn(store, Store.num(n, "InstituteId")) || Store.bool(n, "IsVerifiedByPrincipal")))
			return false;
		long emp = Store.num(user, "EmployeeId");
		if (emp > 0 && reachesEmployee(n, emp))
			return true;
		for (JsonObject s : store.studentsOf(user)) {
			if (reaches(n, s, Store.str(user, "RoleName")))
				return true;
		}
		return false;
	}

	private List<JsonObject> notices(long instituteId) {
		return store.rows("notices", n -> Store.num(n, "InstituteId") == instituteId && !Store.bool(n, "DeleteStatus"));
	}

	// ---- reading ----

	/** GetAllNotices?userid=&InstituteId= : the notices that reach the user, not yet expired. */
	Object allNotices(Request q) {
		JsonArray out = new JsonArray();
		JsonObject user = store.user(q.num("userid"));
		if (user == null)
			return new JsonPrimitive("logout");
		long now = System.currentTimeMillis();
		for (JsonObject n : notices(q.num("InstituteId"))) {
			long expiry = Store.millis(n.get("ExpiryDate"));
			if ((expiry == 0 || expiry + 86400000L > now) && visibleTo(n, user))
				out.add(forReader(n, Store.num(user, "UserId")));
		}
		return out;
	}

	/** GetNoticeDetail?InstituteId=&NoticeId= : a one-element array (empty when the notice is gone). */
	Object noticeDetail(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject n : notices(q.num("InstituteId"))) {
			if (Store.num(n, "NoticeId") == q.num("NoticeId"))
				out.add(forReader(n, q.num("UserId")));
		}
		return out;
	}

	/** A notice the way a reader's list takes it. */
	private JsonObject forReader(JsonObject n, long userId) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"NoticeId", "NoticeCategoryId", "Topic", "Importance", "Attachment", "SequenceNo",
				"Status", "Notice", "InstituteId", "YearId", "EnteredBy", "ChangedBy"})
			o.add(f, n.get(f));
		o.addProperty("PublishingDate", Store.date(n, "PublishingDate"));
		o.addProperty("ExpiryDate", Store.date(n, "ExpiryDate"));
		o.addProperty("ChangedDate", Store.date(n, "ChangedDate"));
		o.addProperty("DeleteStatus", String.valueOf(Store.bool(n, "DeleteStatus")));
		o.addProperty("DisplayToInstitute", String.valueOf(Store.bool(n, "DisplayToAll")));
		o.addProperty("DisplayToStreamStandardDivision", String.valueOf(Store.bool(n, "SelectedClass")));
		o.addProperty("DisplayToStudent", String.valueOf(Store.bool(n, "SelectedStudent")));
		o.addProperty("DisplayToEmployee", String.valueOf(Store.bool(n, "SelectedEmployee")));
		o.addProperty("DisplayToDepartment", String.valueOf(Store.bool(n, "SelectedDepartment")));
		o.addProperty("DisplayToParent", String.valueOf(Store.bool(n, "OnlyParent")));
		o.addProperty("DisplayToStreamIds", Store.num(n, "StreamId") == 0 ? "" : Store.str(n, "StreamId"));
		o.addProperty("DisplayToStandardIds", Store.num(n, "StandardId") == 0 ? "" : Store.str(n, "StandardId"));
		o.addProperty("DisplayToDivisions", Store.str(n, "Division"));
		o.addProperty("DisplayToDepartmentIds", Store.str(n, "DepartmentIds"));
		o.addProperty("DisplayToInstituteIds", Store.str(n, "InstituteIds"));
		o.addProperty("DisplayToEmployeeIds", Store.str(n, "EmployeeIds"));
		o.addProperty("DisplayToStudentIds", Store.str(n, "StudentIds"));
		o.addProperty("DisplayToParentIds", "");
		JsonObject cat = store.byId("noticeCategories", "NoticeCategoryId", Store.num(n, "NoticeCategoryId"));
		o.addProperty("NoticeCategory", cat == null ? "" : Store.str(cat, "NoticeCategory"));
		JsonObject mine = store.first("ratings", r -> Store.num(r, "UniqueId") == Store.num(n, "NoticeId") && Store.num(r, "UserId") == userId
				&& Store.str(r, "RatingType").equalsIgnoreCase("Notice"));
		o.addProperty("Rate", mine == null ? 0 : Store.num(mine, "Rate"));
		o.addProperty("Rating", likes(Store.num(n, "NoticeId")));
		return o;
	}

	private long likes(long noticeId) {
		long sum = 0;
		for (JsonObject r : store.rows("ratings", r -> Store.num(r, "UniqueId") == noticeId && Store.str(r, "RatingType").equalsIgnoreCase("Notice")))
			sum += Store.num(r, "Rate");
		return sum;
	}

	/** GetNoticesOfUser / GetNoticesForVerification: {"masters": [...], "details": [...]}. */
	private Object mastersAndDetails(long instituteId, Predicate<JsonObject> filter) {
		JsonArray masters = new JsonArray();
		JsonArray details = new JsonArray();
		for (JsonObject n : notices(instituteId)) {
			if (!filter.test(n))
				continue;
			masters.add(master(n));
			JsonObject d = new JsonObject();
			d.add("NoticeDetailId", n.get("NoticeId"));
			d.add("NoticeId", n.get("NoticeId"));
			d.add("InstituteId", n.get("InstituteId"));
			d.add("YearId", n.get("YearId"));
			d.add("StreamId", n.get("StreamId"));
			d.add("StandardId", n.get("StandardId"));
			d.addProperty("Division", Store.str(n, "Division"));
			d.addProperty("StudentMainIds", Store.str(n, "StudentIds"));
			d.addProperty("EmployeeIds", Store.str(n, "EmployeeIds"));
			d.addProperty("DepartmentIds", Store.str(n, "DepartmentIds"));
			d.add("Token", n.get("Token"));
			d.add("EnterBy", n.get("EnteredBy"));
			d.add("ChangedBy", n.get("ChangedBy"));
			d.addProperty("ChangedDate", Store.date(n, "ChangedDate"));
			d.addProperty("DeleteStatus", "false");
			details.add(d);
		}
		JsonObject out = new JsonObject();
		out.add("masters", masters);
		out.add("details", details);
		return out;
	}

	/** A notice the way its creator's and verifier's lists take it (and the reply to a save). */
	private JsonObject master(JsonObject n) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"NoticeId", "NoticeCategoryId", "Topic", "Importance", "Attachment", "SequenceNo",
				"Status", "Notice", "InstituteId", "YearId", "EnteredBy", "ChangedBy", "CreatedBy", "RejectReason", "Token",
				"InstituteIds", "Roles", "EmployeeMainId"})
			o.add(f, n.get(f) == null ? new JsonPrimitive("") : n.get(f));
		for (String f : new String[]{"DisplayToAll", "SelectedClass", "SelectedStudent", "SelectedDepartment", "SelectedEmployee",
				"DeleteStatus", "OnlyParent", "OnlyStudent", "IsVerifiedByPrincipal", "PrincipalVerificationResult", "IsCommonNotice"})
			o.addProperty(f, Store.bool(n, f));
		for (String f : new String[]{"PublishingDate", "EnteredDate", "ExpiryDate", "ChangedDate"})
			o.addProperty(f, Store.date(n, f));
		return o;
	}

	// ---- saving ----

	/** Stored notice fields: name, type (s, n or b), then the names callers send it under. */
	private static final String[][] FIELDS = {
			{"CreatedBy", "n", "CreatedBy"}, {"EnteredBy", "s", "EnteredBy"}, {"EnteredDate", "n", "EnteredDate", "EnterDate"},
			{"InstituteId", "n", "InstituteId"}, {"YearId", "n", "YearId"}, {"NoticeCategoryId", "n", "CategoryId"},
			{"Topic", "s", "Topic"}, {"Notice", "s", "Detail"}, {"Attachment", "s", "Attachment"}, {"Importance", "s", "Imp"},
			{"SequenceNo", "n", "SequenceNo"}, {"Status", "s", "Status"}, {"PublishingDate", "n", "PublishingDate"},
			{"ExpiryDate", "n", "ExpiryDate"}, {"EmployeeMainId", "n", "EmployeeId"}, {"ChangedBy", "s", "ChangedBy"},
			{"DisplayToAll", "b", "DisplayAll"}, {"SelectedClass", "b", "DisplayClass"}, {"SelectedStudent", "b", "DisplayStudent"},
			{"SelectedEmployee", "b", "SelectedEmployee", "DisplayToEmployee"}, {"SelectedDepartment", "b", "SelectedDepartment"},
			{"OnlyParent", "b", "OnlyParent"}, {"OnlyStudent", "b", "OnlyStudent"}, {"StreamId", "n", "StreamId"},
			{"StandardId", "n", "Stdid"}, {"Division", "s", "Div"}, {"StudentIds", "s", "StudentIds"},
			{"EmployeeIds", "s", "EmployeeIds"}, {"IsCommonNotice", "b", "IsCommonNotice"}, {"InstituteIds", "s", "InstituteIds"},
			{"Roles", "s", "Roles"}, {"IsForNonAppUsers", "b", "IsForNonAppUsers"}, {"IsSendSMS", "b", "IsSendSMS"},
			{"IsVerifiedByPrincipal", "b", "IsVerifiedByPrincipal"}, {"PrincipalVerificationResult", "b", "PrincipalVerificationResult"},
			{"RejectReason", "s", "RejectReason"}};

	/**
	 * Saves one notice as CreateNoticeWithTokenAndApprove sends it: a new Token adds it, a known
	 * Token (or NoticeId) edits or verifies it (with the fields sent) or, with DeleteStatus true,
	 * deletes it. The author is the creating user's name; a new notice with IsSendSMS sends its SMS.
	 */
	JsonObject save(JsonObject in) {
		Request q = Request.of(in);
		String token = q.str("Token");
		JsonObject n = store.first("notices", r -> (!token.isEmpty() && Store.str(r, "Token").equals(token))
				|| (q.num("NoticeId") > 0 && Store.num(r, "NoticeId") == q.num("NoticeId")));
		long now = System.currentTimeMillis();
		boolean isNew = n == null;
		if (isNew) {
			n = new JsonObject();
			n.addProperty("NoticeId", store.nextId("notices", "NoticeId"));
			n.addProperty("Token", token);
			store.table("notices").add(n);
		}
		for (String[] f : FIELDS) {
			String[] names = Arrays.copyOfRange(f, 2, f.length);
			if (!q.has(names)) {
				if (isNew)
					n.add(f[0], f[1].equals("s") ? new JsonPrimitive("") : f[1].equals("n") ? new JsonPrimitive(0) : new JsonPrimitive(false));
				continue;
			}
			if (f[1].equals("s"))
				n.addProperty(f[0], q.str(names).equals("null") ? "" : q.str(names));
			else if (f[1].equals("n"))
				n.addProperty(f[0], q.num(names));
			else
				n.addProperty(f[0], q.bool(names));
		}
		if (Store.millis(n.get("EnteredDate")) <= 0)
			n.addProperty("EnteredDate", now);
		if (Store.millis(n.get("PublishingDate")) <= 0)
			n.addProperty("PublishingDate", now);
		if (Store.str(n, "Status").isEmpty())
			n.addProperty("Status", "Active");
		JsonObject creator = store.user(Store.num(n, "CreatedBy"));
		if (Store.str(n, "EnteredBy").isEmpty() && creator != null)
			n.add("EnteredBy", creator.get("Name"));
		n.addProperty("ChangedDate", now);
		if (q.bool("DeleteStatus")) {
			n.addProperty("DeleteStatus", true);
			store.remove("notices", n);
		} else {
			n.addProperty("DeleteStatus", false);
		}
		if (isNew && Store.bool(n, "IsSendSMS")) {
			JsonObject sms = in.deepCopy();
			sms.addProperty("Detail", "Notice Title: " + Store.str(n, "Topic") + "\\n Details :" + Store.str(n, "Notice"));
			sms.addProperty("RefId", Store.num(n, "NoticeId"));
			sms.addProperty("RefType", "Notice");
			sms.addProperty("UserId", Store.num(n, "CreatedBy"));
			createSms(Request.of(sms));
		}
		return n;
	}

	/** DeleteNoticeWithToken (POST an array of notices as above): the saved notices. */
	Object saveMany(Request q) {
		JsonArray out = new JsonArray();
		if (q.json != null && q.json.isJsonArray()) {
			for (JsonElement e : q.json.getAsJsonArray())
				out.add(master(save(e.getAsJsonObject())));
		}
		return out;
	}

	/** CreateNoticeWithToken (POST, from ModuleCreateNotice): adds a notice published at once. */
	Object createSimple(Request q) {
		JsonObject in = q.object().deepCopy();
		if (!in.has("Token"))
			in.addProperty("Token", "srv-" + System.nanoTime());
		JsonObject creator = store.first("users", u -> Store.num(u, "EmployeeId") == q.num("EmployeeId") && q.num("EmployeeId") > 0);
		if (!in.has("CreatedBy") && creator != null)
			in.add("CreatedBy", creator.get("UserId"));
		if (!in.has("EnteredBy") && creator != null)
			in.add("EnteredBy", creator.get("Name"));
		in.addProperty("IsVerifiedByPrincipal", true);
		in.addProperty("PrincipalVerificationResult", true);
		return master(save(in));
	}

	/** GetSNoticeDetailsView?NoticeId=&InstituteId= : the names of the students and staff it reaches. */
	Object recipients(Request q) {
		JsonArray out = new JsonArray();
		JsonObject n = store.first("notices", r -> Store.num(r, "NoticeId") == q.num("NoticeId")
				&& Store.num(r, "InstituteId") == q.num("InstituteId"));
		if (n == null)
			return out;
		for (JsonObject s : store.roll(s -> Store.num(s, "InstituteId") == q.num("InstituteId"))) {
			if (reaches(n, s, "Student") || reaches(n, s, "Parent"))
				out.add(Store.str(s, "StudentName"));
		}
		for (JsonObject e : store.rows("employees", e -> Store.num(e, "InstituteId") == q.num("InstituteId"))) {
			if (reachesEmployee(n, Store.num(e, "EmployeeId")))
				out.add(Store.str(e, "EmployeeName"));
		}
		return out;
	}

	/** SendRating (POST DynamicId, Rate, UserId, RatingType): the user's like, with the notice's total. */
	Object rating(Request q) {
		long noticeId = q.num("DynamicId");
		JsonObject r = store.first("ratings", x -> Store.num(x, "UniqueId") == noticeId && Store.num(x, "UserId") == q.num("UserId")
				&& Store.str(x, "RatingType").equalsIgnoreCase(q.str("RatingType")));
		if (r == null) {
			r = new JsonObject();
			r.addProperty("RatingMasterId", store.nextId("ratings", "RatingMasterId"));
			r.addProperty("UniqueId", noticeId);
			r.addProperty("UserId", q.num("UserId"));
			r.addProperty("RatingType", q.str("RatingType"));
			r.addProperty("EnterBy", q.num("UserId"));
			r.addProperty("EnterDate", Store.date(System.currentTimeMillis()));
			store.table("ratings").add(r);
		}
		r.addProperty("Rate", q.num("Rate"));
		r.addProperty("ChangedBy", q.num("UserId"));
		r.addProperty("ChangedDate", Store.date(System.currentTimeMillis()));
		r.addProperty("DeleteStatus", false);
		JsonObject out = r.deepCopy();
		out.addProperty("Rating", likes(noticeId));
		return out;
	}

	// ---- templates and staff ----

	/** GetNoticeTemplatesWithActiveField?InstituteId= : the templates, active or not. */
	Object templates(Request q) {
		return LoginArea.copies(store.rows("noticeTemplates", t -> Store.num(t, "InstituteId") == q.num("InstituteId") && !Store.bool(t, "DeleteStatus")));
	}

	/** InsertNoticeTemplate / UpdateNoticeTemplate (POST Id, Title, Description, IsActive, DeleteStatus). */
	Object saveTemplate(Request q) {
		JsonObject t = q.num("Id") > 0 ? store.byId("noticeTemplates", "Id", q.num("Id")) : null;
		if (t == null) {
			t = new JsonObject();
			t.addProperty("Id", store.nextId("noticeTemplates", "Id"));
			t.addProperty("EnterBy", q.str("EnterBy"));
			store.table("noticeTemplates").add(t);
		}
		t.addProperty("InstituteId", q.num("InstituteId"));
		t.addProperty("Title", q.str("Title"));
		t.addProperty("Description", q.str("Description"));
		t.addProperty("IsActive", q.bool("IsActive"));
		t.addProperty("DeleteStatus", q.bool("DeleteStatus"));
		if (q.bool("DeleteStatus"))
			store.remove("noticeTemplates", t);
		return t.deepCopy();
	}

	/**
	 * CreateUpdateNOticeCategory (POST InstituteId, Mode, NoticeCategoryName, NoticeCategoryId,
	 * DeleteStatus, UserId): Mode 0 adds a category, Mode 1 renames it or, with DeleteStatus,
	 * deletes it (its notices keep its name); every mode answers the institute's categories.
	 */
	Object categories(Request q) {
		long inst = q.num("InstituteId");
		JsonObject c = store.byId("noticeCategories", "NoticeCategoryId", q.num("NoticeCategoryId"));
		if (q.num("Mode") == 0) {
			c = new JsonObject();
			c.addProperty("NoticeCategoryId", store.nextId("noticeCategories", "NoticeCategoryId"));
			c.addProperty("InstituteId", inst);
			c.addProperty("EnteredBy", q.num("UserId"));
			store.table("noticeCategories").add(c);
		}
		if ((q.num("Mode") == 0 || q.num("Mode") == 1) && c != null && Store.num(c, "InstituteId") == inst) {
			c.addProperty("NoticeCategory", q.str("NoticeCategoryName").trim());
			c.addProperty("DeleteStatus", q.bool("DeleteStatus"));
		}
		return LoginArea.copies(store.rows("noticeCategories", r -> Store.num(r, "InstituteId") == inst && !Store.bool(r, "DeleteStatus")));
	}

	/** GetEmployeesForNotice (POST instituteId): the staff to choose from. */
	Object employeesForNotice(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject e : store.rows("employees", e -> Store.num(e, "InstituteId") == q.num("instituteId"))) {
			JsonObject dept = store.byId("departments", "DepartmentId", Store.num(e, "DepartmentId"));
			JsonObject o = new JsonObject();
			o.add("EmployeeMainId", e.get("EmployeeId"));
			o.add("EmployeeId", e.get("EmployeeId"));
			o.add("EmployeeName", e.get("EmployeeName"));
			o.add("DesignationName", e.get("Designation"));
			o.addProperty("DepartmentName", dept == null ? "" : Store.str(dept, "DepartmentName"));
			o.add("RoleName", e.get("RoleName"));
			out.add(o);
		}
		return out;
	}

	// ---- SMS sent with a notice ----

	/** The parents' mobile numbers that a message to these readers goes to, each once. */
	private List<String> smsNumbers(JsonObject target, long instituteId) {
		List<String> out = new ArrayList<>();
		for (JsonObject s : store.roll(s -> Store.num(s, "InstituteId") == instituteId)) {
			if (!reaches(target, s, "Parent"))
				continue;
			String father = Store.str(s, "FatherMobileNo"), mother = Store.str(s, "MotherMobileNo");
			if (!father.isEmpty())
				out.add(father);
			else if (!mother.isEmpty())
				out.add(mother);
		}
		return out.stream().distinct().collect(java.util.stream.Collectors.toList());
	}

	/** The SMS parts of a text, as the app's preview counts them: 160 (153 a part) GSM characters, or 70 (67) unicode. */
	static int smsParts(String text) {
		String gsm = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
		String extension = "\f^{}\\[~]|€";
		int length = 0;
		for (char c : text.toCharArray()) {
			if (gsm.indexOf(c) < 0 && extension.indexOf(c) < 0)
				return text.length() <= 70 ? 1 : (text.length() + 66) / 67;
			length += extension.indexOf(c) < 0 ? 1 : 2;
		}
		return length <= 160 ? 1 : (length + 152) / 153;
	}

	private static JsonObject target(Request q) {
		JsonObject t = new JsonObject();
		t.addProperty("DisplayToAll", q.bool("DisplayAll"));
		t.addProperty("SelectedClass", q.bool("DisplayClass"));
		t.addProperty("SelectedStudent", q.bool("DisplayStudent"));
		t.addProperty("StreamId", q.num("StreamId"));
		t.addProperty("StandardId", q.num("Stdid"));
		t.addProperty("Division", q.str("Div"));
		t.addProperty("StudentIds", q.str("StudentIds"));
		return t;
	}

	/** CreateSmsCheckPreCondition (POST the readers): how many messages, and whether the balance covers them. */
	Object smsPreCondition(Request q) {
		JsonObject inst = store.institute(q.num("InstituteId"));
		long balance = inst == null ? 0 : Store.num(inst, "SmsBalance");
		int count = smsNumbers(target(q), q.num("InstituteId")).size();
		JsonObject user = store.user(q.num("UserId", "EnteredBy"));
		JsonObject o = new JsonObject();
		o.addProperty("IsValidUserForSendSms", user != null && Store.num(user, "EmployeeId") > 0);
		o.addProperty("CanDeliverdCurrentSMSList", count <= balance);
		o.addProperty("ActualBalance", balance);
		o.addProperty("CurrentSMSRecipientCount", count);
		return o;
	}

	/** CreateSms (POST the message and its readers): sends it when the balance covers its numbers times its parts. */
	Object createSms(Request q) {
		JsonObject inst = store.institute(q.num("InstituteId"));
		if (inst == null)
			return new StandInServer.Reply(404, "Institute not found");
		JsonObject same = store.first("sms", s -> !q.str("Token").isEmpty() && Store.str(s, "Token").equals(q.str("Token")));
		if (same != null)
			return same;
		List<String> numbers = smsNumbers(target(q), q.num("InstituteId"));
		int count = numbers.size();
		long cost = (long) count * smsParts(q.str("Detail"));
		long balance = Store.num(inst, "SmsBalance");
		long now = System.currentTimeMillis();
		JsonObject s = new JsonObject();
		s.addProperty("SmsId", store.nextId("sms", "SmsId"));
		s.addProperty("RefId", q.num("RefId"));
		s.addProperty("RefType", q.str("RefType"));
		s.addProperty("Token", q.str("Token"));
		s.addProperty("SmsStatus", cost <= balance ? "Sent" : "Insufficient Balance");
		s.addProperty("SmsDetails", q.str("Detail"));
		s.addProperty("DisplayToAll", q.bool("DisplayAll"));
		s.addProperty("DisplayToClass", q.bool("DisplayClass"));
		s.addProperty("DisplayToStudents", q.bool("DisplayStudent"));
		s.addProperty("ClassInfo", q.str("ClassInfo"));
		s.addProperty("StudentsInfo", q.str("StudentsInfo"));
		s.addProperty("RecipientCount", count);
		s.addProperty("MobileNos", String.join(",", numbers));
		s.addProperty("InstituteId", q.num("InstituteId"));
		s.addProperty("YearId", q.num("YearId"));
		s.addProperty("DeleteStatus", false);
		s.addProperty("EnteredBy", q.num("UserId", "EnterBy"));
		s.addProperty("EnteredDate", Store.date(now));
		s.addProperty("ChangedDate", Store.date(now));
		if (cost <= balance)
			inst.addProperty("SmsBalance", balance - cost);
		store.table("sms").add(s);
		return s;
	}
}
