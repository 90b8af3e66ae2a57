package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Morals, vocabulary and the word game: the morals (thoughts and stories) of an
 * institute (GetTodaysMorals), its vocabulary (GetTodaysVocab for the word lists by type, GetAllVocab
 * for VocabService's sync), each sending only what is newer than the caller's lastSeen id, and
 * the word game's languages with their strings (GetLangWiseStrings).
 *
 * Tables: "morals" (Mid, InstituteId 0 for every institute, Category Thoughts or Stories),
 * "vocab" (Vid, InstituteId, Type, Word1, Word2, Question, Option1-4, Answer), "languages" and
 * "langWiseStrings" (LangId, StringCode, StringName, StringValue).
 */
class MoralsArea {
	private final Store store;

	private MoralsArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		MoralsArea a = new MoralsArea(store);
		r.put("GetTodaysMorals", a::morals);
		r.put("GetTodaysVocab", a::vocab);
		r.put("GetAllVocab", a::vocab);
		r.put("GetLangWiseStrings", a::langWiseStrings);
	}

	/** The rows of an institute (or of every institute, InstituteId 0) with an id above lastSeen, oldest first. */
	private List<JsonObject> newer(String table, String idField, Request q) {
		List<JsonObject> rows = store.rows(table, r -> (Store.num(r, "InstituteId") == 0 || Store.num(r, "InstituteId") == q.num("InstituteId"))
				&& Store.num(r, idField) > q.num("lastSeen") && !Store.bool(r, "DeleteStatus"));
		rows.sort(Comparator.comparingLong(r -> Store.num(r, idField)));
		return rows;
	}

	/** GetTodaysMorals (POST InstituteId, lastSeen): the morals newer than lastSeen. */
	Object morals(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject m : newer("morals", "Mid", q)) {
			JsonObject o = m.deepCopy();
			o.addProperty("InstituteId", q.num("InstituteId"));
			o.addProperty("DeleteStatus", false);
			o.addProperty("IsReed", false);
			o.addProperty("LastSeen", Store.num(m, "Mid"));
			o.addProperty("EnterDate", Store.date(m, "EnterDate"));
			o.addProperty("ChangedDate", Store.date(m, "ChangedDate"));
			for (String f : new String[]{"Summary", "ImageIcon", "Path1", "Path2", "EnterBy", "ChangedBy"})
				o.addProperty(f, Store.str(m, f));
			out.add(o);
		}
		return out;
	}

	/** GetTodaysVocab / GetAllVocab (POST InstituteId, lastSeen): the words newer than lastSeen. */
	Object vocab(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject v : newer("vocab", "Vid", q)) {
			JsonObject o = new JsonObject();
			o.add("Vid", v.get("Vid"));
			o.addProperty("InstituteId", q.num("InstituteId"));
			for (String f : new String[]{"Type", "Word1", "Word2", "Question", "Option1", "Option2", "Option3", "Option4",
					"Answer", "Path1", "Path2", "EnterBy", "ChangedBy"})
				o.addProperty(f, Store.str(v, f));
			o.addProperty("DeleteStatus", "false");
			o.addProperty("Refference", 0);
			o.addProperty("LastSeen", Store.num(v, "Vid"));
			o.addProperty("EnterDate", Store.date(v, "EnterDate"));
			o.addProperty("ChangedDate", Store.date(v, "ChangedDate"));
			out.add(o);
		}
		return out;
	}

	/** GetLangWiseStrings: {"masterList": the languages, "detailsList": their strings}. */
	Object langWiseStrings(Request q) {
		JsonArray masters = new JsonArray();
		for (JsonObject l : store.rows("languages", l -> true)) {
			JsonObject o = new JsonObject();
			o.add("LangId", l.get("LanguageId"));
			o.add("LangCode", l.get("LanguageId"));
			o.add("LangName", l.get("LanguageName"));
			o.addProperty("Desciption", Store.str(l, "Desciption"));
			o.addProperty("Alias", Store.str(l, "Alias"));
			masters.add(o);
		}
		JsonArray details = new JsonArray();
		for (JsonObject d : store.rows("langWiseStrings", d -> store.byId("languages", "LanguageId", Store.num(d, "LangId")) != null)) {
			JsonObject o = d.deepCopy();
			o.addProperty("Alias", Store.str(d, "Alias"));
			details.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("masterList", masters);
		out.add("detailsList", details);
		return out;
	}
}
