package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Communication, SMS and groups: messages between the institute's users (getSuggestionsFilter,
 * InsertSuggestions, UpdateSuggestions), the SMS that a user sent (GetMessagesOfUser) and the SMS
 * reports (GetSmsReportFirst, GetSmsReportSecond), and groups of students and staff
 * (GroupOperation, AddGroupMember). SMS themselves are sent by NoticeArea's CreateSms.
 *
 * Staff may write to every other user of the institute; students and parents to the staff.
 */
class CommunicationArea {
	private final Store store;

	private CommunicationArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		CommunicationArea a = new CommunicationArea(store);
		r.put("getSuggestionsFilter", a::messages);
		r.put("InsertSuggestions", a::insertMessage);
		r.put("UpdateSuggestions", a::updateMessage);
		r.put("GetMessagesOfUser", a::smsOfUser);
		r.put("GetSmsReportFirst", a::smsReportFirst);
		r.put("GetSmsReportSecond", a::smsReportSecond);
		r.put("GroupOperation", a::groupOperation);
		r.put("AddGroupMember", a::addGroupMembers);
	}

	// ---- messages ----

	private static boolean isStaff(JsonObject user) {
		return Store.num(user, "EmployeeId") > 0;
	}

	/** The users that this user may write to. */
	private List<JsonObject> persons(JsonObject user) {
		return store.rows("users", u -> Store.num(u, "InstituteId") == Store.num(user, "InstituteId")
				&& Store.num(u, "UserId") != Store.num(user, "UserId") && (isStaff(user) || isStaff(u)));
	}

	/** getSuggestionsFilter (POST UserId, InstituteId): {sent, inbox, person, personsList}. */
	Object messages(Request q) {
		JsonObject user = store.user(q.num("UserId"));
		JsonObject out = new JsonObject();
		JsonArray sent = new JsonArray(), inbox = new JsonArray(), person = new JsonArray(), personsList = new JsonArray();
		if (user != null) {
			String id = Store.str(user, "UserId");
			for (JsonObject m : store.rows("suggestions", m -> Store.num(m, "InstituteId") == q.num("InstituteId"))) {
				if (Store.str(m, "fromId").equals(id) && !Store.bool(m, "DeleteBySender"))
					sent.add(sentShape(m));
				if (Store.listHas(Store.str(m, "toIds"), id) && !Store.bool(m, "DeleteByReciever"))
					inbox.add(inboxShape(m));
			}
			for (JsonObject u : persons(user)) {
				JsonObject p = new JsonObject();
				p.add("UserId", u.get("UserId"));
				p.add("UserName", u.get("UserName"));
				p.add("Name", u.get("Name"));
				p.add("RoleName", u.get("RoleName"));
				person.add(p);
				JsonObject pl = new JsonObject();
				pl.add("UserId", u.get("UserId"));
				pl.add("UserName", u.get("UserName"));
				pl.addProperty("CommunicationName", Store.str(u, "Name") + " (" + Store.str(u, "RoleName") + ")");
				pl.add("RoleName", u.get("RoleName"));
				pl.addProperty("UserPhoto", Store.str(u, "UserPhoto"));
				personsList.add(pl);
			}
		}
		out.add("sent", sent);
		out.add("inbox", inbox);
		out.add("person", person);
		out.add("personsList", personsList);
		return out;
	}

	private JsonObject common(JsonObject m) {
		JsonObject o = new JsonObject();
		for (String f : new String[]{"MsgId", "fromId", "MsgCateId", "InstituteId", "YearId", "toIds", "SubjectName", "Detail",
				"ReferenceId", "Attachment"})
			o.add(f, m.get(f));
		o.addProperty("Reed", String.valueOf(Store.bool(m, "Reed")));
		o.addProperty("DeleteBySender", String.valueOf(Store.bool(m, "DeleteBySender")));
		o.addProperty("DeleteByReciever", String.valueOf(Store.bool(m, "DeleteByReciever")));
		o.addProperty("DeleteStatus", "false");
		o.addProperty("MsgDate", Store.date(m, "MsgDate"));
		return o;
	}

	/** A sent message: Name, RoleName and MobileNo1 are the recipient's. */
	private JsonObject sentShape(JsonObject m) {
		JsonObject o = common(m);
		JsonObject to = store.user(Store.ids(Store.str(m, "toIds")).stream().findFirst().orElse(0L));
		o.addProperty("Name", to == null ? "" : Store.str(to, "Name"));
		o.addProperty("UserNames", to == null ? "" : Store.str(to, "UserName"));
		o.addProperty("RoleName", to == null ? "" : Store.str(to, "RoleName"));
		o.addProperty("UserName", to == null ? "" : Store.str(to, "UserName"));
		o.addProperty("MobileNo1", to == null ? "" : Store.str(to, "MobileNo"));
		return o;
	}

	/** A received message: Name1, RoleName and MobileNo1 are the sender's. */
	private JsonObject inboxShape(JsonObject m) {
		JsonObject o = common(m);
		JsonObject from = store.user(Store.num(m, "fromId"));
		o.addProperty("Name1", from == null ? "" : Store.str(from, "Name"));
		o.addProperty("UserNames", from == null ? "" : Store.str(from, "UserName"));
		o.addProperty("UserName", from == null ? "" : Store.str(from, "UserName"));
		o.addProperty("RoleName", from == null ? "" : Store.str(from, "RoleName"));
		o.addProperty("MobileNo1", from == null ? "" : Store.str(from, "MobileNo"));
		return o;
	}

	private static JsonObject suggestion(Request q) {
		JsonElement s = q.object().get("suggestion");
		return s != null && s.isJsonObject() ? s.getAsJsonObject() : q.object();
	}

	/** InsertSuggestions (POST {suggestion: {fromId, toIds, SubjectName, Detail, ...}}): the stored message, as sent. */
	Object insertMessage(Request q) {
		Request s = Request.of(suggestion(q));
		JsonObject from = store.user(s.num("fromId"));
		if (from == null || s.str("toIds").trim().isEmpty())
			return new StandInServer.Reply(400, "Sender and recipient required");
		JsonObject m = new JsonObject();
		m.addProperty("MsgId", store.nextId("suggestions", "MsgId"));
		m.add("fromId", from.get("UserId"));
		m.addProperty("toIds", s.str("toIds"));
		m.addProperty("SubjectName", s.str("SubjectName"));
		m.addProperty("Detail", s.str("Detail"));
		m.addProperty("ReferenceId", s.num("ReferenceId"));
		m.addProperty("MsgCateId", s.num("MsgCateId"));
		m.addProperty("Attachment", s.str("Attachment"));
		m.addProperty("InstituteId", s.num("InstituteId"));
		m.addProperty("YearId", s.num("YearId"));
		m.addProperty("MsgDate", System.currentTimeMillis());
		m.addProperty("Reed", false);
		m.addProperty("DeleteBySender", false);
		m.addProperty("DeleteByReciever", false);
		store.table("suggestions").add(m);
		return sentShape(m);
	}

	/** UpdateSuggestions (POST {suggestion: {MsgId, Reed, DeleteBySender, DeleteByReciever}}): the message. */
	Object updateMessage(Request q) {
		Request s = Request.of(suggestion(q));
		JsonObject m = store.byId("suggestions", "MsgId", s.num("MsgId"));
		if (m == null)
			return new StandInServer.Reply(404, "Message not found");
		m.addProperty("Reed", s.bool("Reed"));
		m.addProperty("DeleteBySender", Store.bool(m, "DeleteBySender") || s.bool("DeleteBySender"));
		m.addProperty("DeleteByReciever", Store.bool(m, "DeleteByReciever") || s.bool("DeleteByReciever"));
		return common(m);
	}

	// ---- SMS lists and reports ----

	private List<JsonObject> smsOf(Request q) {
		return store.rows("sms", s -> Store.num(s, "InstituteId") == q.num("instituteId") && Store.num(s, "EnteredBy") == q.num("userId")
				&& !Store.bool(s, "DeleteStatus"));
	}

	/** GetMessagesOfUser (POST instituteId, yearId, userId): the SMS the user sent, as CreateSms answers them. */
	Object smsOfUser(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : smsOf(q)) {
			if (q.num("yearId") == 0 || Store.num(s, "YearId") == q.num("yearId")) {
				JsonObject o = s.deepCopy();
				o.addProperty("EnteredDate", Store.date(s, "EnteredDate"));
				o.addProperty("ChangedDate", Store.date(s, "ChangedDate"));
				out.add(o);
			}
		}
		return out;
	}

	/** The user's SMS entered from fromDate to the end of toDate (milliseconds). */
	private List<JsonObject> smsBetween(Request q) {
		long from = q.num("fromDate"), to = q.num("toDate") + 86400000L;
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject s : smsOf(q)) {
			long at = Store.millis(s.get("EnteredDate"));
			if (at >= from && at < to)
				out.add(s);
		}
		return out;
	}

	/** GetSmsReportFirst (POST fromDate, toDate, userId, instituteId): one row per SMS with its message count (numbers times parts). */
	Object smsReportFirst(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : smsBetween(q)) {
			long at = Store.millis(s.get("EnteredDate"));
			JsonObject o = new JsonObject();
			o.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy").format(new Date(at)));
			o.addProperty("Date1", Store.date(at));
			o.addProperty("MessageBody", Store.str(s, "SmsDetails"));
			o.addProperty("NumberOfMsg", String.valueOf(Store.ids(Store.str(s, "MobileNos")).size() * NoticeArea.smsParts(Store.str(s, "SmsDetails"))));
			out.add(o);
		}
		return out;
	}

	/** GetSmsReportSecond (POST as above): one row per mobile number that an SMS went to. */
	Object smsReportSecond(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : smsBetween(q)) {
			long at = Store.millis(s.get("EnteredDate"));
			for (String no : Store.str(s, "MobileNos").split(",")) {
				if (no.trim().isEmpty())
					continue;
				JsonObject o = new JsonObject();
				o.addProperty("Date", new SimpleDateFormat("dd/MM/yyyy").format(new Date(at)));
				o.addProperty("Date1", Store.date(at));
				o.addProperty("Time", new SimpleDateFormat("HH:mm").format(new Date(at)));
				o.addProperty("MobileNo", no.trim());
				o.addProperty("Message", Store.str(s, "SmsDetails"));
				o.addProperty("deliveryStatus", Store.str(s, "SmsStatus").equals("Sent") ? "Delivered" : Store.str(s, "SmsStatus"));
				out.add(o);
			}
		}
		return out;
	}

	// ---- groups ----

	/**
	 * GroupOperation (POST Mode, GroupName, InstituteId, YearId, CreatedBy): Mode 1 adds a group and
	 * answers it as an object; Mode 0 lists the creator's groups: per group a row with
	 * GroupDetailId 0, then one row per member.
	 */
	Object groupOperation(Request q) {
		if (q.num("Mode") == 1) {
			JsonObject g = new JsonObject();
			g.addProperty("GroupId", store.nextId("groups", "GroupId"));
			g.addProperty("GroupName", q.str("GroupName"));
			g.addProperty("InstituteId", q.num("InstituteId"));
			g.addProperty("YearId", q.num("YearId"));
			g.addProperty("CreatedBy", q.num("CreatedBy"));
			g.addProperty("DeleteStatus", q.bool("DeleteStatus"));
			store.table("groups").add(g);
			return g.deepCopy();
		}
		JsonArray out = new JsonArray();
		for (JsonObject g : store.rows("groups", g -> Store.num(g, "InstituteId") == q.num("InstituteId")
				&& Store.num(g, "CreatedBy") == q.num("CreatedBy") && !Store.bool(g, "DeleteStatus"))) {
			JsonObject head = new JsonObject();
			head.addProperty("GroupDetailId", 0);
			head.add("GroupId", g.get("GroupId"));
			head.add("GroupName", g.get("GroupName"));
			out.add(head);
			for (JsonObject d : store.rows("groupMembers", d -> Store.num(d, "GroupId") == Store.num(g, "GroupId")))
				out.add(member(g, d));
		}
		return out;
	}

	private JsonObject member(JsonObject g, JsonObject d) {
		JsonObject o = new JsonObject();
		o.add("GroupDetailId", d.get("GroupDetailId"));
		o.add("GroupId", g.get("GroupId"));
		o.add("GroupName", g.get("GroupName"));
		JsonObject s = Store.num(d, "StudentMainId") > 0 ? store.student(Store.num(d, "StudentMainId")) : null;
		if (s != null) {
			o.add("StudentMainId", s.get("StudentMainId"));
			o.add("StudentName", s.get("StudentName"));
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			o.add("DivisionName", s.get("DivisionName"));
		} else {
			JsonObject e = store.employee(Store.num(d, "EmployeeMainId"));
			o.add("EmployeeMainId", d.get("EmployeeMainId"));
			o.addProperty("EmployeeName", e == null ? "" : Store.str(e, "EmployeeName"));
		}
		return o;
	}

	/**
	 * AddGroupMember (POST groupMemList: [{GroupId, StudentMainId or EmployeeMainId, DeleteStatus,
	 * GroupDetailId}]): adds the members (a member already in the group is not added twice) or,
	 * with DeleteStatus true, removes them. Answers the rows changed.
	 */
	Object addGroupMembers(Request q) {
		JsonArray out = new JsonArray();
		JsonElement list = q.object().get("groupMemList");
		if (list == null || !list.isJsonArray())
			return new StandInServer.Reply(400, "groupMemList required");
		for (JsonElement e : list.getAsJsonArray()) {
			Request m = Request.of(e.getAsJsonObject());
			JsonObject g = store.byId("groups", "GroupId", m.num("GroupId"));
			if (g == null)
				continue;
			JsonObject d = store.first("groupMembers", x -> Store.num(x, "GroupId") == m.num("GroupId")
					&& ((m.num("GroupDetailId") > 0 && Store.num(x, "GroupDetailId") == m.num("GroupDetailId"))
					|| (m.num("StudentMainId") > 0 && Store.num(x, "StudentMainId") == m.num("StudentMainId"))
					|| (m.num("EmployeeMainId") > 0 && Store.num(x, "EmployeeMainId") == m.num("EmployeeMainId"))));
			if (m.bool("DeleteStatus")) {
				if (d != null) {
					store.remove("groupMembers", d);
					out.add(member(g, d));
				}
				continue;
			}
			if (d == null) {
				d = new JsonObject();
				d.addProperty("GroupDetailId", store.nextId("groupMembers", "GroupDetailId"));
				d.addProperty("GroupId", m.num("GroupId"));
				d.addProperty("StudentMainId", m.num("StudentMainId"));
				d.addProperty("EmployeeMainId", m.num("EmployeeMainId"));
				store.table("groupMembers").add(d);
			}
			out.add(member(g, d));
		}
		return out;
	}
}
