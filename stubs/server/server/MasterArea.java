package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The institute's masters: streams, standards, divisions, semesters, subjects, sessions and
 * the lists that the app caches after a log in (GetStreamStdSemDivDetail), and the stream,
 * standard and division lists and edits (Mission_Str_1, Mission_Std_1, Mission_Dv_1).
 */
class MasterArea {
	private final Store store;

	private MasterArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		MasterArea a = new MasterArea(store);
		r.put("GetStreamStdSemDivDetail", a::streamStdSemDivDetail);
		r.put("Mission_Str_1", q -> a.mission(q, "streams", "StreamId", "StreamName"));
		r.put("Mission_Std_1", q -> a.mission(q, "standards", "StandardId", "StandardName"));
		r.put("Mission_Dv_1", q -> a.mission(q, "divisions", "DivisionId", "DivisionName"));
	}

	private List<JsonObject> of(String table, long instituteId) {
		return store.rows(table, r -> Store.num(r, "InstituteId") == instituteId && !Store.bool(r, "DeleteStatus"));
	}

	/** GetStreamStdSemDivDetail?InstituteId= */
	Object streamStdSemDivDetail(Request q) {
		long inst = q.num("InstituteId");
		JsonObject out = new JsonObject();

		JsonArray streams = new JsonArray();
		JsonArray streamStd = new JsonArray();
		JsonArray streamStdDiv = new JsonArray();
		for (JsonObject s : of("streams", inst)) {
			JsonObject o = new JsonObject();
			o.add("StreamId", s.get("StreamId"));
			o.add("InstituteId", s.get("InstituteId"));
			o.add("StreamName", s.get("StreamName"));
			o.addProperty("CourseName", Store.str(s, "CourseName"));
			streams.add(o);

			JsonObject ss = new JsonObject();
			ss.add("StreamId", s.get("StreamId"));
			JsonArray stdIds = new JsonArray();
			for (JsonObject std : of("standards", inst)) {
				if (Store.num(std, "StreamId") != Store.num(s, "StreamId"))
					continue;
				stdIds.add(Store.num(std, "StandardId"));
				JsonObject sd = new JsonObject();
				sd.add("StreamId", s.get("StreamId"));
				sd.add("StandardId", std.get("StandardId"));
				JsonArray divs = new JsonArray();
				for (JsonObject d : of("divisions", inst)) {
					if (Store.num(d, "StreamId") == Store.num(s, "StreamId") && Store.num(d, "StandardId") == Store.num(std, "StandardId"))
						divs.add(Store.str(d, "DivisionName"));
				}
				sd.add("Div", divs);
				streamStdDiv.add(sd);
			}
			ss.add("StandardIds", stdIds);
			streamStd.add(ss);
		}
		out.add("streams", streams);
		out.add("complexStreamStdList", streamStd);
		out.add("complexStreamStdDivList", streamStdDiv);

		JsonArray stds = new JsonArray();
		for (JsonObject std : of("standards", inst)) {
			JsonObject o = new JsonObject();
			o.add("StandardId", std.get("StandardId"));
			o.add("StandardName", std.get("StandardName"));
			stds.add(o);
		}
		out.add("stds", stds);

		JsonArray subs = new JsonArray();
		JsonArray allSubject = new JsonArray();
		for (JsonObject cs : of("classSubjects", inst)) {
			JsonObject subject = store.byId("subjects", "SubjectId", Store.num(cs, "SubjectId"));
			JsonObject stream = store.byId("streams", "StreamId", Store.num(cs, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(cs, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("StrStdSemSubDetailId", cs.get("StrStdSemSubId"));
			o.add("StrStdSemSubId", cs.get("StrStdSemSubId"));
			o.add("SubjectId", cs.get("SubjectId"));
			o.add("InstituteId", cs.get("InstituteId"));
			o.add("StreamId", cs.get("StreamId"));
			o.add("StandardId", cs.get("StandardId"));
			o.add("SemesterId", cs.get("SemesterId"));
			o.addProperty("SubSubjectName", Store.str(cs, "SubSubjectName"));
			o.addProperty("SubjectName", subject == null ? "" : Store.str(subject, "SubjectName"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			subs.add(o);
			JsonObject a = o.deepCopy();
			a.remove("StrStdSemSubDetailId");
			a.addProperty("SemesterId", Store.str(cs, "SemesterId"));
			allSubject.add(a);
		}
		out.add("subs", subs);
		out.add("allsubject", allSubject);

		JsonArray subjectList = new JsonArray();
		for (JsonObject s : of("subjects", inst)) {
			JsonObject o = new JsonObject();
			o.add("SubjectId", s.get("SubjectId"));
			o.add("SubjectName", s.get("SubjectName"));
			subjectList.add(o);
		}
		out.add("subjectList", subjectList);

		out.add("Sessions", LoginArea.copies(of("sessions", inst)));
		JsonArray sems = new JsonArray();
		for (JsonObject s : store.rows("semesters", r -> Store.num(r, "InstituteId") == inst))
			sems.add(s.deepCopy());
		out.add("sems", sems);
		JsonArray eventTypes = new JsonArray();
		for (JsonObject e : store.rows("eventTypes", r -> Store.num(r, "InstituteId") == inst)) {
			JsonObject o = e.deepCopy();
			o.addProperty("EnteredDate", Store.date(e, "EnteredDate"));
			o.addProperty("ChangedDate", Store.date(e, "ChangedDate"));
			eventTypes.add(o);
		}
		out.add("eventType", eventTypes);
		out.add("SteamStdDivbatchList", LoginArea.copies(of("batches", inst)));
		out.add("noticecate", LoginArea.copies(of("noticeCategories", inst)));
		out.add("templates", LoginArea.copies(store.rows("noticeTemplates", t -> Store.num(t, "InstituteId") == inst
				&& !Store.bool(t, "DeleteStatus") && Store.bool(t, "IsActive"))));
		out.add("smsTemplate", LoginArea.copies(of("smsTemplates", inst)));
		return out;
	}

	/**
	 * Mission_Str_1 / Mission_Std_1 / Mission_Dv_1 (POST InstituteId, Mode, name, id, DeleteStatus):
	 * Mode 1 adds a row, Mode 2 renames it or, with DeleteStatus true, removes it; every mode
	 * answers the institute's stream, standard and division lists.
	 */
	Object mission(Request q, String table, String idField, String nameField) {
		long inst = q.num("InstituteId");
		long mode = q.num("Mode");
		if (mode == 1) {
			JsonObject row = new JsonObject();
			row.addProperty(idField, store.nextId(table, idField));
			row.addProperty("InstituteId", inst);
			row.addProperty(nameField, q.str(nameField));
			store.table(table).add(row);
		} else if (mode == 2) {
			JsonObject row = store.byId(table, idField, q.num(idField));
			if (row == null || Store.num(row, "InstituteId") != inst)
				return status("Not found");
			if (q.bool("DeleteStatus"))
				store.remove(table, row);
			else
				row.addProperty(nameField, q.str(nameField));
		}
		JsonObject out = status("OK");
		out.add("stream_list", list("streams", inst, "StreamId", "StreamName"));
		out.add("standard_list", list("standards", inst, "StandardId", "StandardName"));
		// Divisions are kept per class; the list names each division once.
		JsonArray divisions = new JsonArray();
		Set<String> seen = new LinkedHashSet<>();
		for (JsonObject d : of("divisions", inst)) {
			if (seen.add(Store.str(d, "DivisionName").toUpperCase())) {
				JsonObject o = new JsonObject();
				o.add("DivisionId", d.get("DivisionId"));
				o.add("InstituteId", d.get("InstituteId"));
				o.add("DivisionName", d.get("DivisionName"));
				divisions.add(o);
			}
		}
		out.add("division_list", divisions);
		return out;
	}

	private JsonArray list(String table, long inst, String idField, String nameField) {
		JsonArray out = new JsonArray();
		for (JsonObject r : of(table, inst)) {
			JsonObject o = new JsonObject();
			o.add(idField, r.get(idField));
			o.add("InstituteId", r.get("InstituteId"));
			o.add(nameField, r.get(nameField));
			out.add(o);
		}
		return out;
	}

	private static JsonObject status(String s) {
		JsonObject o = new JsonObject();
		o.addProperty("response_status", s);
		return o;
	}
}
