package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Feedback: the institute's feedback forms ("feedbackTemplates", each naming the staff it asks
 * about in EmployeeIds) and their questions ("feedbackQuestions": Optional ones with answers and
 * their marks, Descriptive ones), the forms a student is to fill (GetFeedbackData), one form for
 * one teacher with the student's earlier answers (getQuestionList) and the filled form
 * (saveFeedback), which replaces the student's earlier one for that teacher.
 */
class FeedbackArea {
	private final Store store;

	private FeedbackArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		FeedbackArea a = new FeedbackArea(store);
		r.put("GetFeedbackData", a::forms);
		r.put("getQuestionList", a::questions);
		r.put("saveFeedback", a::save);
	}

	private JsonObject given(long templateId, long studentMainId, long empId) {
		return store.first("feedbackEntries", e -> Store.num(e, "FeedbackTemplateID") == templateId
				&& Store.num(e, "FeedbackGivenByStudentMainID") == studentMainId && Store.num(e, "FBOfEmpMainID") == empId);
	}

	/** GetFeedbackData?instituteid=&yearid=&studentmainid= : the forms, each with its teachers and whether given. */
	Object forms(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject t : store.rows("feedbackTemplates", t -> Store.num(t, "InstituteId") == q.num("instituteid")
				&& !Store.bool(t, "DeleteStatus"))) {
			JsonObject o = new JsonObject();
			o.add("FeedbackTemplateId", t.get("FeedbackTemplateId"));
			o.add("FeedbackName", t.get("FeedbackName"));
			o.add("FeedbackCategory", t.get("FeedbackCategory"));
			o.add("FeedbackCategoryId", t.get("FeedbackCategoryId"));
			o.addProperty("fDate", new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(Store.millis(t.get("FeedbackDate")))));
			o.addProperty("IsSubjective", 0);
			JsonArray teachers = new JsonArray();
			for (long empId : Store.ids(Store.str(t, "EmployeeIds"))) {
				JsonObject e = store.employee(empId);
				if (e == null)
					continue;
				boolean done = given(Store.num(t, "FeedbackTemplateId"), q.num("studentmainid"), empId) != null;
				JsonObject te = new JsonObject();
				te.add("EmpName", e.get("EmployeeName"));
				te.add("EmployeeMainId", e.get("EmployeeId"));
				te.add("DesigNation", e.get("Designation"));
				te.addProperty("IsGiven", done ? 1 : 0);
				te.addProperty("GivenCnt", done ? 1 : 0);
				teachers.add(te);
			}
			o.add("teacherList", teachers);
			out.add(o);
		}
		return out;
	}

	/**
	 * getQuestionList?Instituteid=&YearId=&StudentMainId=&FeedbackId=&EmpId= : the form's questions
	 * in one entry (the form is not subject-wise), filled with the student's earlier answers.
	 */
	Object questions(Request q) {
		JsonObject t = store.byId("feedbackTemplates", "FeedbackTemplateId", q.num("FeedbackId"));
		JsonObject e = store.employee(q.num("EmpId"));
		if (t == null || Store.num(t, "InstituteId") != q.num("Instituteid") || e == null
				|| !Store.listHas(Store.str(t, "EmployeeIds"), String.valueOf(q.num("EmpId"))))
			return new StandInServer.Reply(404, "No such feedback form for this teacher");
		JsonObject earlier = given(Store.num(t, "FeedbackTemplateId"), q.num("StudentMainId"), q.num("EmpId"));
		JsonObject out = new JsonObject();
		out.add("FeedbackTemplateId", t.get("FeedbackTemplateId"));
		out.add("EmpId", e.get("EmployeeId"));
		out.add("OtherName", e.get("EmployeeName"));
		JsonObject entry = new JsonObject();
		entry.addProperty("SubjectId", 0);
		entry.addProperty("SubjectName", "");
		entry.addProperty("Comments", earlier == null ? "" : Store.str(earlier, "Comments"));
		JsonArray questions = new JsonArray();
		int n = 0;
		for (JsonObject qu : store.rows("feedbackQuestions", x -> Store.num(x, "FeedbackTemplateId") == Store.num(t, "FeedbackTemplateId"))) {
			JsonObject o = new JsonObject();
			o.addProperty("Number", ++n);
			o.add("QuestionId", qu.get("QuestionId"));
			o.add("QuestionType", qu.get("QuestionType"));
			o.add("QuestionName", qu.get("QuestionName"));
			o.add("ans", qu.has("ans") ? qu.get("ans").deepCopy() : new JsonArray());
			o.addProperty("FilledDescriptive", "");
			o.addProperty("SelectedAnswerId", 0);
			o.addProperty("SelectedMarks", 0);
			if (earlier != null) {
				for (JsonElement a : earlier.getAsJsonArray("Answers")) {
					JsonObject ans = a.getAsJsonObject();
					if (Store.num(ans, "QuestionID") != Store.num(qu, "QuestionId"))
						continue;
					o.add("FilledDescriptive", ans.get("FeedbackDescription"));
					o.add("SelectedMarks", ans.get("Marks"));
					for (JsonElement opt : o.getAsJsonArray("ans")) {
						if (Store.str(opt.getAsJsonObject(), "Description").equals(Store.str(ans, "FeedbackDescription")))
							o.add("SelectedAnswerId", opt.getAsJsonObject().get("AnswerId"));
					}
				}
			}
			questions.add(o);
		}
		entry.add("questionList", questions);
		JsonArray entries = new JsonArray();
		entries.add(entry);
		out.add("entryDetails", entries);
		return out;
	}

	/**
	 * saveFeedback (POST {entry: {FeedbackTemplateID, FeedbackGivenByStudentMainID, FBOfEmpMainID,
	 * Comments, ...}, list: [{QuestionID, FeedbackDescription, Marks}]}): every question of the form
	 * must be answered; the student's earlier entry for the teacher is replaced.
	 */
	Object save(Request q) {
		JsonObject body = q.object();
		if (!body.has("entry") || !body.get("entry").isJsonObject() || !body.has("list") || !body.get("list").isJsonArray())
			return new StandInServer.Reply(400, "entry and list are needed");
		JsonObject entry = body.getAsJsonObject("entry");
		JsonArray answers = body.getAsJsonArray("list");
		JsonObject t = store.byId("feedbackTemplates", "FeedbackTemplateId", Store.num(entry, "FeedbackTemplateID"));
		if (t == null || Store.num(t, "InstituteId") != Store.num(entry, "InstituteID")
				|| !Store.listHas(Store.str(t, "EmployeeIds"), Store.str(entry, "FBOfEmpMainID")))
			return new StandInServer.Reply(404, "No such feedback form for this teacher");
		for (JsonObject qu : store.rows("feedbackQuestions", x -> Store.num(x, "FeedbackTemplateId") == Store.num(t, "FeedbackTemplateId"))) {
			boolean answered = false;
			for (JsonElement a : answers)
				answered |= Store.num(a.getAsJsonObject(), "QuestionID") == Store.num(qu, "QuestionId");
			if (!answered)
				return new StandInServer.Reply(400, "Question " + Store.str(qu, "QuestionId") + " is not answered");
		}
		JsonObject earlier = given(Store.num(t, "FeedbackTemplateId"), Store.num(entry, "FeedbackGivenByStudentMainID"), Store.num(entry, "FBOfEmpMainID"));
		if (earlier != null)
			store.remove("feedbackEntries", earlier);
		JsonObject saved = entry.deepCopy();
		saved.addProperty("FeedbackEntryId", store.nextId("feedbackEntries", "FeedbackEntryId"));
		saved.add("Answers", answers.deepCopy());
		saved.addProperty("EnteredDate", System.currentTimeMillis());
		store.table("feedbackEntries").add(saved);
		JsonObject out = new JsonObject();
		out.add("FeedbackEntryId", saved.get("FeedbackEntryId"));
		out.addProperty("Status", "Saved");
		return out;
	}
}
