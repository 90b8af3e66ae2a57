package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The test module (menu.testmodule): a teacher's tests of a subject (tmTests; a test's id is its
 * TopicId), their questions (tmQuestions) and answers (tmAnswers), and the students' attempts
 * (tmAttempts, one per PostStudentAnswerDetailsMaster) with their answers (tmAttemptAnswers).
 * A test is created with its name and assignment (PostTestMasterAndTestAssignToDetails) and set up
 * later (PostTestMasterDeatils): until then its settings are null, which the app reads as "not set
 * up". Deleted tests and questions keep their rows, flagged DeleteStatus. Dates go out as
 * "/Date(ms)/".
 */
class TestModuleArea {
	private final Store store;

	private TestModuleArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		TestModuleArea a = new TestModuleArea(store);
		r.put("GetTestsUnderSubjectId", a::testsOfSubject);
		r.put("CheckTestStatus", a::testStatus);
		r.put("PostTestMasterAndTestAssignToDetails", a::createTest);
		r.put("GetTestAssignToDetailsFromPk", a::assignTo);
		r.put("PostTestMasterDeatils", a::setUpTest);
		r.put("deleteTestinTestMaster", a::deleteTest);
		r.put("GetTestQuestionMasterDeatils", a::questionsOfTest);
		r.put("PostQuestionAndAnswers", a::addQuestion);
		r.put("PostTestAnswersOfQuestion", a::addAnswers);
		r.put("UpdateTotalMarksInTestMaster", a::updateTotalMarks);
		r.put("GetQuestionDetailsOfTestForDelete", a::questionDetails);
		r.put("deleteQuestioninQuestionMaster", a::deleteQuestion);
		r.put("GetQuestionModelForTest", a::questionModel);
		r.put("GetStudentMasterDetailsFromStudentMainId", a::studentTests);
		r.put("GetTotalObtainedMarks", a::totalObtained);
		r.put("PostStudentAnswerDetailsMaster", a::startAttempt);
		r.put("InsertStudentTestAnswerDetails", a::attemptAnswers);
		r.put("Usp_Sel_StudentAnswersDetails", a::attemptSummary);
		r.put("GetTestwiseSummeryWithRank", a::testwiseSummary);
	}

	// ---- lookups ----

	private JsonObject test(long topicId, long inst) {
		JsonObject t = store.byId("tmTests", "TopicId", topicId);
		return t == null || Store.num(t, "InstituteId") != inst || Store.bool(t, "DeleteStatus") ? null : t;
	}

	private List<JsonObject> questions(long topicId) {
		return store.rows("tmQuestions", x -> Store.num(x, "TopicId") == topicId && !Store.bool(x, "DeleteStatus"));
	}

	private List<JsonObject> answers(long questionId) {
		List<JsonObject> out = store.rows("tmAnswers", x -> Store.num(x, "QuestionId") == questionId);
		out.sort(Comparator.comparingLong(x -> Store.num(x, "AnswerId")));
		return out;
	}

	private static JsonElement orNull(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null ? JsonNull.INSTANCE : e;
	}

	private static JsonElement dateOrNull(JsonObject o, String field) {
		JsonElement e = o.get(field);
		return e == null || e.isJsonNull() ? JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(Store.date(o, field));
	}

	private static StandInServer.Reply notFound(String what) {
		return new StandInServer.Reply(404, what + " not found");
	}

	// ---- the teacher's tests ----

	/** GetTestsUnderSubjectId?InstituteId=&AcademicYearId=&SubjectId= : [{TopicId, TestName, QuestionCount}]. */
	Object testsOfSubject(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject t : store.rows("tmTests", t -> Store.num(t, "InstituteId") == q.num("InstituteId")
				&& Store.num(t, "AcademicYearId") == q.num("AcademicYearId") && Store.num(t, "SubjectId") == q.num("SubjectId")
				&& !Store.bool(t, "DeleteStatus"))) {
			JsonObject o = new JsonObject();
			o.add("TopicId", t.get("TopicId"));
			o.add("TestName", t.get("TestName"));
			o.addProperty("QuestionCount", questions(Store.num(t, "TopicId")).size());
			out.add(o);
		}
		return out;
	}

	/** A test's settings as the service sends them: unset ones null. */
	private JsonObject settings(JsonObject t) {
		JsonObject o = new JsonObject();
		o.add("TopicId", t.get("TopicId"));
		o.add("TestName", t.get("TestName"));
		o.add("Topic", orNull(t, "Topic"));
		o.add("Subject", orNull(t, "Subject"));
		o.add("SubjectId", orNull(t, "SubjectId"));
		o.add("Duration", orNull(t, "Duration"));
		o.add("MinimumMark", orNull(t, "MinimumMark"));
		o.add("TotalQuestion", orNull(t, "TotalQuestion"));
		o.add("TotalMarks", orNull(t, "TotalMarks"));
		o.add("Instructions", orNull(t, "Instructions"));
		o.add("TestFor", orNull(t, "TestFor"));
		o.add("TestStatus", orNull(t, "TestStatus"));
		o.add("RetestAllowance", orNull(t, "RetestAllowance"));
		o.add("DisplayFrom", dateOrNull(t, "DisplayFrom"));
		o.add("ToDate", dateOrNull(t, "ToDate"));
		return o;
	}

	/** CheckTestStatus?TestId=&InstituteId= : [the test's settings], [] when there is no such test. */
	Object testStatus(Request q) {
		JsonArray out = new JsonArray();
		JsonObject t = test(q.num("TestId"), q.num("InstituteId"));
		if (t != null)
			out.add(settings(t));
		return out;
	}

	/** PostTestMasterAndTestAssignToDetails (POST {TestName, SubjectId, Subject, AssignedTo, Stream...}): the new test. */
	Object createTest(Request q) {
		if (q.str("TestName").trim().isEmpty())
			return new StandInServer.Reply(400, "TestName required");
		JsonObject t = new JsonObject();
		t.addProperty("TopicId", store.nextId("tmTests", "TopicId"));
		t.addProperty("InstituteId", q.num("InstituteId"));
		t.addProperty("AcademicYearId", q.num("AcademicYearId"));
		t.addProperty("SubjectId", q.num("SubjectId"));
		t.addProperty("Subject", q.str("Subject"));
		t.addProperty("TestName", q.str("TestName").trim());
		t.addProperty("AssignedTo", q.str("AssignedTo"));
		if (!q.str("AssignedTo").equalsIgnoreCase("Everyone")) {
			t.addProperty("Stream", q.str("Stream"));
			t.addProperty("StreamId", q.num("StreamId"));
			t.addProperty("Standerd", q.str("Standerd"));
			t.addProperty("StanderdId", q.num("StanderdId"));
			t.addProperty("Division", q.str("Division"));
		}
		t.addProperty("TotalMarks", 0);
		t.addProperty("DeleteStatus", false);
		store.table("tmTests").add(t);
		return settings(t);
	}

	/** GetTestAssignToDetailsFromPk?testId=&InstituteId= : [{TestName, AssignedTo, Subject, SubjectId, Stream, Standerd, Division}]. */
	Object assignTo(Request q) {
		JsonArray out = new JsonArray();
		JsonObject t = test(q.num("testId"), q.num("InstituteId"));
		if (t != null) {
			JsonObject o = new JsonObject();
			for (String f : new String[] { "TopicId", "TestName", "AssignedTo", "Subject", "SubjectId", "Stream", "StreamId", "Standerd", "StanderdId", "Division" })
				o.add(f, orNull(t, f));
			out.add(o);
		}
		return out;
	}

	/** PostTestMasterDeatils (POST the settings with TopicId): {TopicId}. */
	Object setUpTest(Request q) {
		JsonObject t = test(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return notFound("Test");
		if (!q.has("Duration") || !q.has("TotalQuestion") || !q.has("MinimumMark"))
			return new StandInServer.Reply(400, "Duration, TotalQuestion and MinimumMark required");
		t.addProperty("Topic", q.str("Topic"));
		t.addProperty("Duration", q.num("Duration"));
		t.addProperty("RetestAllowance", q.bool("RetestAllowance"));
		t.addProperty("TestFor", q.str("TestFor"));
		t.addProperty("DisplayFrom", q.num("DisplayFrom"));
		t.addProperty("ToDate", q.num("ToDate"));
		t.addProperty("TestStatus", q.bool("TestStatus"));
		t.addProperty("TotalQuestion", q.num("TotalQuestion"));
		t.addProperty("MinimumMark", q.num("MinimumMark"));
		t.addProperty("Instructions", q.str("Instructions"));
		t.addProperty("AnswerVisiblity", q.num("AnswerVisiblity") == 1);
		t.addProperty("QuestionBank", q.num("QuestionBank") == 1);
		JsonObject out = new JsonObject();
		out.add("TopicId", t.get("TopicId"));
		return out;
	}

	/** deleteTestinTestMaster?TestId=&InstituteId= : [the deleted test]; it leaves the lists. */
	Object deleteTest(Request q) {
		JsonObject t = test(q.num("TestId"), q.num("InstituteId"));
		if (t == null)
			return notFound("Test");
		t.addProperty("DeleteStatus", true);
		JsonArray out = new JsonArray();
		out.add(settings(t));
		return out;
	}

	// ---- questions ----

	/** GetTestQuestionMasterDeatils?TopicId= : [{QuestionId, Questions, DeleteStatus, TotalMarks}], deleted ones flagged. */
	Object questionsOfTest(Request q) {
		JsonArray out = new JsonArray();
		JsonObject t = test(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return out;
		for (JsonObject x : store.rows("tmQuestions", x -> Store.num(x, "TopicId") == q.num("TopicId"))) {
			JsonObject o = new JsonObject();
			o.add("QuestionId", x.get("QuestionId"));
			o.add("Questions", x.get("Questions"));
			o.addProperty("DeleteStatus", Store.bool(x, "DeleteStatus") ? "True" : "False");
			o.addProperty("TotalMarks", Store.num(t, "TotalMarks"));
			out.add(o);
		}
		return out;
	}

	/** PostQuestionAndAnswers (POST {TopicId, QuestionType, Questions, QuestionUrl, QuestionMarks, CorrectAnswerId}): {QuestionId}. */
	Object addQuestion(Request q) {
		JsonObject t = test(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return notFound("Test");
		if (q.str("Questions").trim().isEmpty())
			return new StandInServer.Reply(400, "Questions required");
		JsonObject x = new JsonObject();
		x.addProperty("QuestionId", store.nextId("tmQuestions", "QuestionId"));
		x.add("TopicId", t.get("TopicId"));
		x.addProperty("QuestionType", q.str("QuestionType"));
		x.addProperty("Questions", q.str("Questions").trim());
		if (!q.str("QuestionUrl").isEmpty())
			x.addProperty("QuestionUrl", q.str("QuestionUrl"));
		x.addProperty("Marks", q.num("QuestionMarks"));
		// the position (from 1) of the correct answer among the answers posted next
		x.addProperty("CorrectAnswer", q.num("CorrectAnswerId"));
		x.addProperty("DeleteStatus", false);
		store.table("tmQuestions").add(x);
		JsonObject out = new JsonObject();
		out.add("QuestionId", x.get("QuestionId"));
		return out;
	}

	/** PostTestAnswersOfQuestion (POST [{QuestionId, Answers, UploadFile}]): {QuestionId, AnswerCount}. */
	Object addAnswers(Request q) {
		if (q.json == null || !q.json.isJsonArray())
			return new StandInServer.Reply(400, "A list of answers expected");
		long questionId = 0;
		int count = 0;
		for (JsonElement e : q.json.getAsJsonArray()) {
			Request a = Request.of(e.getAsJsonObject());
			JsonObject question = store.byId("tmQuestions", "QuestionId", a.num("QuestionId"));
			if (question == null)
				return notFound("Question");
			questionId = a.num("QuestionId");
			JsonObject row = new JsonObject();
			row.addProperty("AnswerId", store.nextId("tmAnswers", "AnswerId"));
			row.addProperty("QuestionId", questionId);
			row.addProperty("Answers", a.str("Answers"));
			// no file is kept as null, not ""
			if (!a.str("UploadFile").isEmpty())
				row.addProperty("UploadFile", a.str("UploadFile"));
			store.table("tmAnswers").add(row);
			count++;
		}
		JsonObject out = new JsonObject();
		out.addProperty("QuestionId", questionId);
		out.addProperty("AnswerCount", count);
		return out;
	}

	/** UpdateTotalMarksInTestMaster?TopicId= : the test's total becomes its questions' marks; [{TopicId, TotalMarks}]. */
	Object updateTotalMarks(Request q) {
		JsonObject t = test(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return notFound("Test");
		long total = 0;
		for (JsonObject x : questions(Store.num(t, "TopicId")))
			total += Store.num(x, "Marks");
		t.addProperty("TotalMarks", total);
		JsonArray out = new JsonArray();
		JsonObject o = new JsonObject();
		o.add("TopicId", t.get("TopicId"));
		o.addProperty("TotalMarks", total);
		out.add(o);
		return out;
	}

	/** A question with its answers, {Qustion: {...}, AnswerList: [...]}; CorrectAnswerId is the correct answer's AnswerId. */
	private JsonObject questionModel(JsonObject x) {
		List<JsonObject> list = answers(Store.num(x, "QuestionId"));
		JsonObject question = new JsonObject();
		question.add("QuestionId", x.get("QuestionId"));
		question.add("TopicId", x.get("TopicId"));
		question.add("Questions", x.get("Questions"));
		question.add("QuestionType", x.get("QuestionType"));
		question.add("QuestionUrl", orNull(x, "QuestionUrl"));
		question.add("Marks", x.get("Marks"));
		int correct = (int) Store.num(x, "CorrectAnswer");
		question.addProperty("CorrectAnswerId", correct >= 1 && correct <= list.size() ? Store.num(list.get(correct - 1), "AnswerId") : 0);
		JsonArray answers = new JsonArray();
		for (JsonObject a : list) {
			JsonObject o = new JsonObject();
			o.add("AnswerId", a.get("AnswerId"));
			o.add("Answers", a.get("Answers"));
			o.add("UploadFile", orNull(a, "UploadFile"));
			answers.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("Qustion", question);
		out.add("AnswerList", answers);
		return out;
	}

	/** GetQuestionDetailsOfTestForDelete?QuestionId= : [the question with its answers]. */
	Object questionDetails(Request q) {
		JsonArray out = new JsonArray();
		JsonObject x = store.byId("tmQuestions", "QuestionId", q.num("QuestionId"));
		if (x != null && !Store.bool(x, "DeleteStatus") && test(Store.num(x, "TopicId"), q.num("InstituteId")) != null)
			out.add(questionModel(x));
		return out;
	}

	/** deleteQuestioninQuestionMaster?QuestionId= : [{QuestionId, DeleteStatus}]. */
	Object deleteQuestion(Request q) {
		JsonObject x = store.byId("tmQuestions", "QuestionId", q.num("QuestionId"));
		if (x == null || test(Store.num(x, "TopicId"), q.num("InstituteId")) == null)
			return notFound("Question");
		x.addProperty("DeleteStatus", true);
		JsonArray out = new JsonArray();
		JsonObject o = new JsonObject();
		o.add("QuestionId", x.get("QuestionId"));
		o.addProperty("DeleteStatus", "True");
		out.add(o);
		return out;
	}

	/** GetQuestionModelForTest?TopicId= : the test's questions with their answers. */
	Object questionModel(Request q) {
		JsonArray out = new JsonArray();
		if (test(q.num("TopicId"), q.num("InstituteId")) == null)
			return out;
		for (JsonObject x : questions(q.num("TopicId")))
			out.add(questionModel(x));
		return out;
	}

	// ---- students ----

	/** Whether an active test is given to the student: to everyone, or to the student's stream, standard and division. */
	private boolean givenTo(JsonObject t, JsonObject s) {
		if (Store.bool(t, "DeleteStatus") || !Store.bool(t, "TestStatus") || Store.num(t, "InstituteId") != Store.num(s, "InstituteId"))
			return false;
		if (Store.str(t, "AssignedTo").equalsIgnoreCase("Everyone"))
			return true;
		return Store.num(t, "StreamId") == Store.num(s, "StreamId") && Store.num(t, "StanderdId") == Store.num(s, "StandardId")
				&& Store.str(t, "Division").equalsIgnoreCase(Store.str(s, "DivisionName"));
	}

	/** The student's latest attempt at a test, or null. */
	private JsonObject lastAttempt(long topicId, long studentMainId) {
		JsonObject last = null;
		for (JsonObject a : store.rows("tmAttempts", a -> Store.num(a, "TopicId") == topicId && Store.num(a, "StudentMainId") == studentMainId)) {
			if (last == null || Store.num(a, "StudentAnswersMasterId") > Store.num(last, "StudentAnswersMasterId"))
				last = a;
		}
		return last;
	}

	private List<JsonObject> attemptAnswers(long attemptId) {
		return store.rows("tmAttemptAnswers", a -> Store.num(a, "StudentAnswersMasterId") == attemptId);
	}

	private long obtained(JsonObject attempt) {
		long sum = 0;
		if (attempt != null)
			for (JsonObject a : attemptAnswers(Store.num(attempt, "StudentAnswersMasterId")))
				sum += Store.num(a, "ObtainedMarks");
		return sum;
	}

	private String subjectName(JsonObject t) {
		JsonObject subject = store.byId("subjects", "SubjectId", Store.num(t, "SubjectId"));
		return subject != null ? Store.str(subject, "SubjectName") : Store.str(t, "Subject");
	}

	/** GetStudentMasterDetailsFromStudentMainId?StudentMainId=&SubjectId=&YearId= : the student's tests of the subject, with the latest result. */
	Object studentTests(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null)
			return out;
		for (JsonObject t : store.rows("tmTests", t -> givenTo(t, s) && Store.num(t, "SubjectId") == q.num("SubjectId")
				&& Store.num(t, "AcademicYearId") == q.num("YearId"))) {
			JsonObject attempt = lastAttempt(Store.num(t, "TopicId"), Store.num(s, "StudentMainId"));
			JsonObject o = settings(t);
			o.addProperty("SubjectName", subjectName(t));
			o.addProperty("ObtainedMarks", obtained(attempt));
			o.addProperty("SolvedStatus", attempt == null ? "Not Solved" : "Solved");
			out.add(o);
		}
		return out;
	}

	/** GetTotalObtainedMarks?TestId= : [{StudentMainId, TotalMarks}] of each latest attempt at the test. */
	Object totalObtained(Request q) {
		JsonArray out = new JsonArray();
		List<Long> seen = new ArrayList<>();
		for (JsonObject a : store.rows("tmAttempts", a -> Store.num(a, "TopicId") == q.num("TestId"))) {
			long student = Store.num(a, "StudentMainId");
			if (seen.contains(student))
				continue;
			seen.add(student);
			JsonObject o = new JsonObject();
			o.addProperty("StudentMainId", student);
			o.addProperty("TotalMarks", obtained(lastAttempt(q.num("TestId"), student)));
			out.add(o);
		}
		return out;
	}

	/** PostStudentAnswerDetailsMaster (POST {TopicId, StudentMainId, TestSolved, ...}): {StudentAnswersMasterId}. */
	Object startAttempt(Request q) {
		JsonObject t = test(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return notFound("Test");
		if (store.student(q.num("StudentMainId")) == null)
			return notFound("Student");
		JsonObject a = new JsonObject();
		a.addProperty("StudentAnswersMasterId", store.nextId("tmAttempts", "StudentAnswersMasterId"));
		a.add("TopicId", t.get("TopicId"));
		a.addProperty("StudentMainId", q.num("StudentMainId"));
		a.addProperty("TestSolved", q.str("TestSolved"));
		a.addProperty("HowManyTimeTestAttempted", q.num("HowManyTimeTestAttempted"));
		a.addProperty("StudentFeedback", q.str("StudentFeedback"));
		a.addProperty("AttemptedOn", System.currentTimeMillis());
		store.table("tmAttempts").add(a);
		JsonObject out = new JsonObject();
		out.add("StudentAnswersMasterId", a.get("StudentAnswersMasterId"));
		return out;
	}

	/**
	 * InsertStudentTestAnswerDetails (POST one answer, or a list of them, each {StudentAnswersMasterId,
	 * QuestionId, CorrectAnswerId (the chosen answer), ObtainedMarks, TotalTimeToCompleteTest,
	 * TestSolvedStatus, AnswerDiescription}): {StudentAnswersMasterId, Saved}. A question answered
	 * again in the same attempt replaces its answer.
	 */
	Object attemptAnswers(Request q) {
		List<Request> items = new ArrayList<>();
		if (q.json != null && q.json.isJsonArray())
			for (JsonElement e : q.json.getAsJsonArray())
				items.add(Request.of(e.getAsJsonObject()));
		else
			items.add(q);
		long attemptId = 0;
		for (Request a : items) {
			attemptId = a.num("StudentAnswersMasterId");
			JsonObject attempt = store.byId("tmAttempts", "StudentAnswersMasterId", attemptId);
			if (attempt == null)
				return notFound("Attempt");
			long questionId = a.num("QuestionId");
			long id = attemptId;
			store.table("tmAttemptAnswers").remove(store.first("tmAttemptAnswers",
					x -> Store.num(x, "StudentAnswersMasterId") == id && Store.num(x, "QuestionId") == questionId));
			JsonObject row = new JsonObject();
			row.addProperty("StudentAnswersMasterId", attemptId);
			row.addProperty("QuestionId", questionId);
			row.addProperty("AnswerId", a.num("CorrectAnswerId"));
			row.addProperty("ObtainedMarks", a.num("ObtainedMarks"));
			row.addProperty("TotalTimeToCompleteTest", a.num("TotalTimeToCompleteTest"));
			row.addProperty("TestSolvedStatus", a.str("TestSolvedStatus"));
			row.addProperty("AnswerDiescription", a.str("AnswerDiescription"));
			store.table("tmAttemptAnswers").add(row);
		}
		JsonObject out = new JsonObject();
		out.addProperty("StudentAnswersMasterId", attemptId);
		out.addProperty("Saved", items.size());
		return out;
	}

	/**
	 * Usp_Sel_StudentAnswersDetails?StudentAnswersMasterId= : one row per question of the test,
	 * {QuestionId, ObtainedMarks, TotalTimeToCompleteTest, TestSolvedStatus (null when not
	 * answered), TotalMarks (the attempt's score)}.
	 */
	Object attemptSummary(Request q) {
		JsonArray out = new JsonArray();
		JsonObject attempt = store.byId("tmAttempts", "StudentAnswersMasterId", q.num("StudentAnswersMasterId"));
		if (attempt == null || test(Store.num(attempt, "TopicId"), q.num("InstituteId")) == null)
			return out;
		long score = obtained(attempt);
		for (JsonObject x : questions(Store.num(attempt, "TopicId"))) {
			JsonObject a = store.first("tmAttemptAnswers", r -> Store.num(r, "StudentAnswersMasterId") == Store.num(attempt, "StudentAnswersMasterId")
					&& Store.num(r, "QuestionId") == Store.num(x, "QuestionId"));
			JsonObject o = new JsonObject();
			o.add("QuestionId", x.get("QuestionId"));
			o.addProperty("ObtainedMarks", a == null ? 0 : Store.num(a, "ObtainedMarks"));
			o.addProperty("TotalTimeToCompleteTest", a == null ? 0 : Store.num(a, "TotalTimeToCompleteTest"));
			o.add("TestSolvedStatus", a == null || Store.str(a, "TestSolvedStatus").isEmpty() ? JsonNull.INSTANCE : a.get("TestSolvedStatus"));
			o.addProperty("TotalMarks", score);
			out.add(o);
		}
		return out;
	}

	/**
	 * GetTestwiseSummeryWithRank?StudentMainId=&YearId= : each test given to the student, {SubjectName,
	 * TestName, TotalMarks, ObtainedMarks, totaltime (seconds), TestSolved ("Solved" or "Not
	 * Solved"), Rank (among the students who took it, by their latest score; 0 when not taken)}.
	 */
	Object testwiseSummary(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null)
			return out;
		for (JsonObject t : store.rows("tmTests", t -> givenTo(t, s) && Store.num(t, "AcademicYearId") == q.num("YearId"))) {
			long topicId = Store.num(t, "TopicId");
			JsonObject attempt = lastAttempt(topicId, Store.num(s, "StudentMainId"));
			long mine = obtained(attempt);
			long time = 0;
			int rank = 0;
			if (attempt != null) {
				for (JsonObject a : attemptAnswers(Store.num(attempt, "StudentAnswersMasterId")))
					time += Store.num(a, "TotalTimeToCompleteTest");
				rank = 1;
				List<Long> others = new ArrayList<>();
				for (JsonObject a : store.rows("tmAttempts", a -> Store.num(a, "TopicId") == topicId && Store.num(a, "StudentMainId") != Store.num(s, "StudentMainId"))) {
					long other = Store.num(a, "StudentMainId");
					if (!others.contains(other)) {
						others.add(other);
						if (obtained(lastAttempt(topicId, other)) > mine)
							rank++;
					}
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("SubjectName", subjectName(t));
			o.add("TestName", t.get("TestName"));
			o.addProperty("TotalMarks", Store.num(t, "TotalMarks"));
			o.addProperty("ObtainedMarks", mine);
			o.addProperty("totaltime", time / 1000);
			o.addProperty("TestSolved", attempt == null ? "Not Solved" : "Solved");
			o.addProperty("Rank", rank);
			out.add(o);
		}
		return out;
	}
}
