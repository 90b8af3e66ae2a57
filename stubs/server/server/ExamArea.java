package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Exams: a student's exams, marks (exam-wise, subject-wise, beside the topper) and time tables
 * (masterExam, getExamMarkSheetWithTopperCampairForAbsent, getExamSubjectMarkSheetWithTopperForAbsent,
 * CompairWithTopper, GetExamsTimeTable, GetExamsTimeTableOfStandard); mark entry of a class for an
 * exam, on the phone or by sheet (GetExamsOfInstitutes, GeExcelDataOfExam, ExamMarkEntryByExcel);
 * the exam, time table and grade point masters (CreateExam, CreateExamTimeTableMaster,
 * CreateExamTimeTableDetails, deleteExamTimeTableDetails, gradepoint); exam registration
 * (mockExamRegistration); and promotion: levels, the students of a class and their scores
 * (LevelUtility, GetStudentListFilter, MockStudentMarkEntry, MockStudentMarkEntryBunch).
 *
 * An exam is held for a class when a time table (examTimeTables) names the exam and the class;
 * the time table's details give its subjects, dates and marks. Marks (examMarks) are kept one row
 * per student, exam, subject and sub-subject; -9999 marks an absent student.
 */
class ExamArea {
	private final Store store;

	private ExamArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		ExamArea a = new ExamArea(store);
		r.put("masterExam", a::masterExam);
		r.put("getExamMarkSheetWithTopperCampairForAbsent", a::examMarkSheet);
		r.put("getExamSubjectMarkSheetWithTopperForAbsent", a::subjectMarkSheet);
		r.put("CompairWithTopper", a::compareWithTopper);
		r.put("GetExamsTimeTable", a::studentTimeTable);
		r.put("GetExamsTimeTableOfStandard", a::classTimeTable);
		r.put("GetExamsOfInstitutes", a::examsOfInstitute);
		r.put("GeExcelDataOfExam", a::markSheetOfClass);
		r.put("ExamMarkEntryByExcel", a::saveMarks);
		r.put("CreateExam", a::createExam);
		r.put("CreateExamTimeTableMaster", a::saveTimeTableMaster);
		r.put("CreateExamTimeTableDetails", a::timeTableDetails);
		r.put("deleteExamTimeTableDetails", a::deleteTimeTableDetail);
		r.put("gradepoint", a::saveGradePoint);
		r.put("mockExamRegistration", a::registration);
		r.put("LevelUtility", a::levels);
		// The student search is the student creation area's too; this one stands only where that
		// area has not registered its own.
		r.putIfAbsent("GetStudentListFilter", a::studentsOfClass);
		r.put("MockStudentMarkEntry", a::saveScore);
		r.put("MockStudentMarkEntryBunch", a::saveScores);
	}

	// ---- the data an exam rests on ----

	private JsonObject exam(long examId) {
		return store.byId("exams", "ExamId", examId);
	}

	private String subjectName(long subjectId) {
		JsonObject s = store.byId("subjects", "SubjectId", subjectId);
		return s == null ? "" : Store.str(s, "SubjectName");
	}

	private List<JsonObject> exams(long instituteId) {
		return store.rows("exams", e -> Store.num(e, "InstituteId") == instituteId && !Store.bool(e, "DeleteStatus"));
	}

	private List<JsonObject> timeTables(long instituteId) {
		return store.rows("examTimeTables", t -> Store.num(t, "InstituteId") == instituteId && !Store.bool(t, "DeleteStatus"));
	}

	private static boolean sameDivision(String a, String b) {
		return a.isEmpty() || b.isEmpty() || a.equalsIgnoreCase(b);
	}

	/** The time tables of an exam held for a class (division "" matches any). */
	private List<JsonObject> timeTablesOf(long examId, long streamId, long standardId, String division) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject t : store.rows("examTimeTables", t -> !Store.bool(t, "DeleteStatus"))) {
			if ((examId == 0 || Store.num(t, "ExamId") == examId) && Store.num(t, "StreamId") == streamId
					&& Store.num(t, "StandardId") == standardId && sameDivision(Store.str(t, "DivisionName"), division))
				out.add(t);
		}
		return out;
	}

	private List<JsonObject> details(long timeTableId) {
		List<JsonObject> out = store.rows("examTimeTableDetails", d -> Store.num(d, "ExamTimeTableId") == timeTableId);
		out.sort((x, y) -> Long.compare(Store.num(x, "SequenceNo"), Store.num(y, "SequenceNo")));
		return out;
	}

	/** The exams held for a student's class, in exam order. */
	private List<JsonObject> examsOfStudent(JsonObject student) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject e : exams(Store.num(student, "InstituteId"))) {
			if (!timeTablesOf(Store.num(e, "ExamId"), Store.num(student, "StreamId"), Store.num(student, "StandardId"),
					Store.str(student, "DivisionName")).isEmpty())
				out.add(e);
		}
		out.sort((x, y) -> Long.compare(Store.num(x, "SequenceNumber"), Store.num(y, "SequenceNumber")));
		return out;
	}

	private List<JsonObject> marks(long examId, long studentMainId) {
		return store.rows("examMarks", m -> Store.num(m, "ExamId") == examId && Store.num(m, "StudentMainId") == studentMainId);
	}

	private static double obtained(JsonObject m) {
		return Double.parseDouble(Store.str(m, "SubjectMarks").isEmpty() ? "0" : Store.str(m, "SubjectMarks"));
	}

	/** The highest mark of an exam's subject, among those present. */
	private double topper(long examId, long subjectId, String subSubject) {
		double top = 0;
		for (JsonObject m : store.rows("examMarks", m -> Store.num(m, "ExamId") == examId && Store.num(m, "SubjectId") == subjectId
				&& Store.str(m, "SubSubjectName").equals(subSubject)))
			top = Math.max(top, obtained(m));
		return top;
	}

	/** The grade of a percentage by the exam's grade point (empty when it has none). */
	private String grade(JsonObject exam, double obtained, double max) {
		if (obtained == -9999)
			return "AB";
		double percent = max <= 0 ? 0 : obtained * 100 / max;
		long gradePoint = exam == null ? 0 : Store.num(exam, "GradePointId");
		for (JsonObject g : store.rows("gradeDetails", g -> Store.num(g, "GradePointId") == gradePoint)) {
			double from = Double.parseDouble(Store.str(g, "FromMarks")), to = Double.parseDouble(Store.str(g, "ToMarks"));
			if (percent >= from && percent <= to + 0.0099)
				return Store.str(g, "GradeName");
		}
		return "";
	}

	// ---- a student's marks and time tables ----

	/**
	 * masterExam (POST InstituteId, YearId, StudentMainId): {exams, subject, examList}: the exams
	 * and subjects of the student's class, or of the whole institute for staff (StudentMainId 0),
	 * who look at another student's marks.
	 */
	Object masterExam(Request q) {
		JsonObject out = new JsonObject();
		JsonArray exams = new JsonArray(), subjects = new JsonArray(), examList = new JsonArray();
		JsonObject student = store.student(q.num("StudentMainId"));
		if (student != null || q.num("StudentMainId") == 0) {
			Map<Long, String> subjectIds = new LinkedHashMap<>();
			List<JsonObject> held = student != null ? examsOfStudent(student) : exams(q.num("InstituteId"));
			held.sort((x, y) -> Long.compare(Store.num(x, "SequenceNumber"), Store.num(y, "SequenceNumber")));
			for (JsonObject e : held) {
				JsonObject o = new JsonObject();
				o.add("ExamId", e.get("ExamId"));
				o.add("ExamName", e.get("ExamName"));
				exams.add(o);
				JsonObject year = store.byId("years", "YearId", Store.num(e, "AcademicYearId"));
				JsonObject y = new JsonObject();
				y.add("ExamId", e.get("ExamId"));
				y.add("ExamName", e.get("ExamName"));
				y.addProperty("YearId", Store.num(e, "AcademicYearId"));
				y.addProperty("DisplayYear", year == null ? "" : Store.str(year, "DisplayYear"));
				examList.add(y);
				List<JsonObject> tts = student == null ? store.rows("examTimeTables", t -> Store.num(t, "ExamId") == Store.num(e, "ExamId") && !Store.bool(t, "DeleteStatus"))
						: timeTablesOf(Store.num(e, "ExamId"), Store.num(student, "StreamId"), Store.num(student, "StandardId"), Store.str(student, "DivisionName"));
				for (JsonObject t : tts)
					for (JsonObject d : details(Store.num(t, "ExamTimeTableId")))
						subjectIds.put(Store.num(d, "SubjectId"), subjectName(Store.num(d, "SubjectId")));
			}
			for (Map.Entry<Long, String> s : subjectIds.entrySet()) {
				JsonObject o = new JsonObject();
				o.addProperty("SubjectId", s.getKey());
				o.addProperty("SubjectName", s.getValue());
				subjects.add(o);
			}
		}
		out.add("exams", exams);
		out.add("subject", subjects);
		out.add("examList", examList);
		return out;
	}

	/** getExamMarkSheetWithTopperCampairForAbsent (POST InstituteId, YearId, StudentMainId, ExamId): {list, topperList}. */
	Object examMarkSheet(Request q) {
		JsonObject exam = exam(q.num("ExamId"));
		JsonArray list = new JsonArray(), toppers = new JsonArray();
		for (JsonObject m : marks(q.num("ExamId"), q.num("StudentMainId"))) {
			double max = Double.parseDouble(Store.str(m, "TotalSubjectMarks")), got = obtained(m);
			String subject = subjectName(Store.num(m, "SubjectId"));
			JsonObject o = new JsonObject();
			o.addProperty("ExamName", exam == null ? "" : Store.str(exam, "ExamName"));
			o.addProperty("SubjectName", subject);
			o.addProperty("SubSubjectName", Store.str(m, "SubSubjectName"));
			o.addProperty("MaxMarks", max);
			o.addProperty("PassMarks", Double.parseDouble(Store.str(m, "PassSubjectMarks")));
			o.addProperty("ObtainedMarks", got);
			o.addProperty("Grade", grade(exam, got, max));
			list.add(o);
			JsonObject t = new JsonObject();
			t.addProperty("subjectName", subject);
			t.addProperty("marks", got == -9999 ? 0 : got);
			t.addProperty("maxMarks", max);
			t.addProperty("topperMarks", topper(q.num("ExamId"), Store.num(m, "SubjectId"), Store.str(m, "SubSubjectName")));
			toppers.add(t);
		}
		JsonObject out = new JsonObject();
		out.add("list", list);
		out.add("topperList", toppers);
		return out;
	}

	/** getExamSubjectMarkSheetWithTopperForAbsent (POST InstituteId, YearId, StudentMainId, SubjectId): the subject's marks in each exam. */
	Object subjectMarkSheet(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject m : store.rows("examMarks", m -> Store.num(m, "StudentMainId") == q.num("StudentMainId")
				&& Store.num(m, "SubjectId") == q.num("SubjectId"))) {
			JsonObject exam = exam(Store.num(m, "ExamId"));
			if (exam == null || (q.num("YearId") > 0 && Store.num(exam, "AcademicYearId") != q.num("YearId")))
				continue;
			double max = Double.parseDouble(Store.str(m, "TotalSubjectMarks")), got = obtained(m);
			JsonObject o = new JsonObject();
			o.add("ExamName", exam.get("ExamName"));
			o.addProperty("SubjectName", subjectName(Store.num(m, "SubjectId")));
			o.addProperty("SubSubjectName", Store.str(m, "SubSubjectName"));
			o.addProperty("MaxMarks", max);
			o.addProperty("PassMarks", Double.parseDouble(Store.str(m, "PassSubjectMarks")));
			o.addProperty("ObtainedMarks", got);
			o.addProperty("Grade", grade(exam, got, max));
			o.addProperty("TopperMarks", topper(Store.num(m, "ExamId"), Store.num(m, "SubjectId"), Store.str(m, "SubSubjectName")));
			out.add(o);
		}
		return out;
	}

	/** CompairWithTopper (POST instituteId, yearId, studentMainId, examId): the student's and the topper's marks per subject. */
	Object compareWithTopper(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject m : marks(q.num("examId"), q.num("studentMainId"))) {
			JsonObject o = new JsonObject();
			o.addProperty("subjectName", subjectName(Store.num(m, "SubjectId")));
			o.addProperty("marks", obtained(m) == -9999 ? 0 : obtained(m));
			o.addProperty("topperMarks", topper(q.num("examId"), Store.num(m, "SubjectId"), Store.str(m, "SubSubjectName")));
			out.add(o);
		}
		return out;
	}

	/** The time table rows of a class, one per exam subject, the way ExamTimeTableBean reads them. */
	private JsonArray timeTableOf(long instituteId, long streamId, long standardId, String division) {
		JsonArray out = new JsonArray();
		for (JsonObject e : exams(instituteId)) {
			for (JsonObject t : timeTablesOf(Store.num(e, "ExamId"), streamId, standardId, division)) {
				for (JsonObject d : details(Store.num(t, "ExamTimeTableId"))) {
					JsonObject o = new JsonObject();
					o.add("ExamId", e.get("ExamId"));
					o.add("ExamName", e.get("ExamName"));
					o.addProperty("DisplayFromDate", Store.date(t, "DisplayFromDate"));
					o.addProperty("DisplayToDate", Store.date(t, "DisplayToDate"));
					o.addProperty("SubjectName", subjectName(Store.num(d, "SubjectId")));
					o.addProperty("SubsubjectName", Store.str(d, "SubsubjectName"));
					o.addProperty("ExamDate", Store.date(d, "ExamDate"));
					o.addProperty("Marks", Double.parseDouble(Store.str(d, "Marks")));
					o.addProperty("FromTime", Store.str(d, "FromTime"));
					o.addProperty("ToTime", Store.str(d, "ToTime"));
					o.addProperty("SequenceNo", Store.str(d, "SequenceNo"));
					o.addProperty("Duration", Store.str(d, "Duration"));
					o.addProperty("PaperMode", Store.str(d, "PaperMode"));
					out.add(o);
				}
			}
		}
		return out;
	}

	/** GetExamsTimeTable (POST instituteId, yearId, studentMainId): the time table of the student's class. */
	Object studentTimeTable(Request q) {
		JsonObject s = store.student(q.num("studentMainId"));
		if (s == null)
			return new JsonArray();
		return timeTableOf(q.num("instituteId"), Store.num(s, "StreamId"), Store.num(s, "StandardId"), Store.str(s, "DivisionName"));
	}

	/** GetExamsTimeTableOfStandard (POST instituteId, yearId, StreamId, StandardId, Div). */
	Object classTimeTable(Request q) {
		return timeTableOf(q.num("instituteId"), q.num("StreamId"), q.num("StandardId"), q.str("Div"));
	}

	// ---- mark entry ----

	/** GetExamsOfInstitutes (POST instituteId, yearId): one row per exam and class it is held for. */
	Object examsOfInstitute(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject t : timeTables(q.num("instituteId"))) {
			JsonObject e = exam(Store.num(t, "ExamId"));
			if (e == null || Store.bool(e, "DeleteStatus") || (q.num("yearId") > 0 && Store.num(e, "AcademicYearId") != q.num("yearId")))
				continue;
			JsonObject stream = store.byId("streams", "StreamId", Store.num(t, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(t, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("ExamId", e.get("ExamId"));
			o.add("ExamName", e.get("ExamName"));
			o.add("StreamId", t.get("StreamId"));
			o.add("StandardId", t.get("StandardId"));
			o.addProperty("DivisionName", Store.str(t, "DivisionName"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			out.add(o);
		}
		return out;
	}

	/**
	 * GeExcelDataOfExam (POST instituteId, yearId, examId, streamId, standardId, division): one row
	 * per student of the class and subject of the exam's time table, with the marks entered so far.
	 */
	Object markSheetOfClass(Request q) {
		JsonArray out = new JsonArray();
		JsonObject exam = exam(q.num("examId"));
		if (exam == null)
			return out;
		String division = q.str("division");
		List<JsonObject> students = store.roll(s -> Store.num(s, "InstituteId") == q.num("instituteId")
				&& Store.num(s, "StreamId") == q.num("streamId") && Store.num(s, "StandardId") == q.num("standardId")
				&& sameDivision(division, Store.str(s, "DivisionName")));
		students.sort((x, y) -> Long.compare(Store.num(x, "RollNo"), Store.num(y, "RollNo")));
		for (JsonObject t : timeTablesOf(q.num("examId"), q.num("streamId"), q.num("standardId"), division)) {
			for (JsonObject d : details(Store.num(t, "ExamTimeTableId"))) {
				for (JsonObject s : students) {
					if (!sameDivision(Store.str(t, "DivisionName"), Store.str(s, "DivisionName")))
						continue;
					String sub = Store.str(d, "SubsubjectName");
					JsonObject m = store.first("examMarks", x -> Store.num(x, "ExamId") == q.num("examId")
							&& Store.num(x, "StudentMainId") == Store.num(s, "StudentMainId")
							&& Store.num(x, "SubjectId") == Store.num(d, "SubjectId") && Store.str(x, "SubSubjectName").equals(sub));
					JsonObject o = new JsonObject();
					o.add("StudentId", s.get("StudentId"));
					o.add("StudentMainId", s.get("StudentMainId"));
					o.add("StreamId", s.get("StreamId"));
					o.add("StandardId", s.get("StandardId"));
					o.addProperty("DivisionName", Store.str(s, "DivisionName"));
					o.add("ExamId", exam.get("ExamId"));
					o.add("ExamName", exam.get("ExamName"));
					o.add("SubjectId", d.get("SubjectId"));
					o.addProperty("SubjectName", subjectName(Store.num(d, "SubjectId")));
					o.addProperty("SubSubjectName", sub);
					o.addProperty("StudentName", Store.str(s, "StudentName"));
					o.addProperty("RollNo", Store.str(s, "RollNo"));
					o.addProperty("NumericRollNo", Store.num(s, "RollNo"));
					o.addProperty("TotalSubjectMarks", m == null ? Double.parseDouble(Store.str(d, "Marks")) : Double.parseDouble(Store.str(m, "TotalSubjectMarks")));
					o.addProperty("PassSubjectMarks", m == null ? 0 : Double.parseDouble(Store.str(m, "PassSubjectMarks")));
					o.addProperty("SubjectMarks", m == null ? 0 : obtained(m));
					out.add(o);
				}
			}
		}
		return out;
	}

	/** ExamMarkEntryByExcel (POST examExcelData, instituteId, yearId): stores each row's marks; the rows stored. */
	Object saveMarks(Request q) {
		JsonArray out = new JsonArray();
		JsonElement rows = q.object().get("examExcelData");
		if (rows == null || !rows.isJsonArray())
			return new StandInServer.Reply(400, "examExcelData missing");
		for (JsonElement e : rows.getAsJsonArray()) {
			Request r = Request.of(e.getAsJsonObject());
			if (r.num("StudentMainId") == 0 || r.num("ExamId") == 0 || r.num("SubjectId") == 0)
				continue;
			String sub = r.str("SubSubjectName").equals("-") ? "" : r.str("SubSubjectName");
			JsonObject m = store.first("examMarks", x -> Store.num(x, "ExamId") == r.num("ExamId")
					&& Store.num(x, "StudentMainId") == r.num("StudentMainId") && Store.num(x, "SubjectId") == r.num("SubjectId")
					&& Store.str(x, "SubSubjectName").equals(sub));
			if (m == null) {
				m = new JsonObject();
				m.addProperty("InstituteId", q.num("instituteId"));
				m.addProperty("YearId", q.num("yearId"));
				m.addProperty("ExamId", r.num("ExamId"));
				m.addProperty("StudentMainId", r.num("StudentMainId"));
				m.addProperty("SubjectId", r.num("SubjectId"));
				m.addProperty("SubSubjectName", sub);
				store.table("examMarks").add(m);
			}
			m.addProperty("TotalSubjectMarks", Double.parseDouble(r.str("TotalSubjectMarks")));
			m.addProperty("PassSubjectMarks", Double.parseDouble(r.str("PassSubjectMarks")));
			m.addProperty("SubjectMarks", Double.parseDouble(r.str("SubjectMarks")));
			m.addProperty("EnterByName", r.str("EnterByName"));
			out.add(m.deepCopy());
		}
		return out;
	}

	// ---- exam, time table and grade point masters ----

	private static long millis(Request q, String name) {
		return Store.millis(new com.google.gson.JsonPrimitive(q.str(name).isEmpty() ? "0" : q.str(name)));
	}

	/** The reply of every master call: {responseMessage, responseClientMessage, responseBody}. */
	private JsonObject masters(long instituteId, String message, String clientMessage) {
		JsonObject body = new JsonObject();
		JsonArray examNames = new JsonArray();
		for (JsonObject e : exams(instituteId))
			examNames.add(e.deepCopy());
		body.add("examNameList", examNames);
		JsonArray tts = new JsonArray();
		for (JsonObject t : timeTables(instituteId)) {
			JsonObject o = t.deepCopy();
			for (String f : new String[]{"DisplayFromDate", "DisplayToDate", "EnteredDate", "ChangedDate"})
				o.addProperty(f, Store.date(t, f));
			tts.add(o);
		}
		body.add("examTimeTableMasterList", tts);
		body.add("gradePointList", LoginArea.copies(store.rows("gradePoints", g -> Store.num(g, "InstituteId") == instituteId && !Store.bool(g, "DeleteStatus"))));
		body.add("gradeDetails", LoginArea.copies(store.rows("gradeDetails", g -> Store.num(g, "InstituteId") == instituteId)));
		JsonObject out = new JsonObject();
		out.addProperty("responseMessage", message);
		out.addProperty("responseClientMessage", clientMessage);
		out.add("responseBody", body);
		return out;
	}

	/** CreateExam (POST mode 3 lists, 1 adds, 2 edits or with DeleteStatus removes): the masters. */
	Object createExam(Request q) {
		long inst = q.num("InstituteId");
		long mode = q.num("mode");
		if (mode == 1 || mode == 2) {
			String name = q.str("ExamName").trim();
			JsonObject same = store.first("exams", e -> Store.num(e, "InstituteId") == inst && !Store.bool(e, "DeleteStatus")
					&& Store.str(e, "ExamName").equalsIgnoreCase(name) && Store.num(e, "ExamId") != q.num("ExamId"));
			if (name.isEmpty())
				return masters(inst, "Error", "Exam name is required");
			if (same != null)
				return masters(inst, "Error", "Exam " + name + " already exists");
			JsonObject e = mode == 2 ? exam(q.num("ExamId")) : null;
			if (mode == 2 && e == null)
				return masters(inst, "Error", "Exam not found");
			if (e == null) {
				e = new JsonObject();
				e.addProperty("ExamId", store.nextId("exams", "ExamId"));
				e.addProperty("InstituteId", inst);
				e.addProperty("AcademicYearId", q.num("AcademicYearId"));
				e.addProperty("EnteredBy", q.str("EnteredBy"));
				e.addProperty("ExamCode", "");
				e.addProperty("ExamAlias", "");
				e.addProperty("ConsiderGrade", true);
				store.table("exams").add(e);
			}
			e.addProperty("ExamName", name);
			e.addProperty("SequenceNumber", q.num("SequenceNumber"));
			e.addProperty("GradePointId", q.num("GradePointId"));
			e.addProperty("IsActive", !q.has("IsActive") || q.bool("IsActive"));
			e.addProperty("ChangedBy", q.has("ChangedBy") ? q.str("ChangedBy") : q.str("EnteredBy"));
			for (String f : new String[]{"ExamCode", "ExamAlias"})
				if (q.has(f))
					e.addProperty(f, q.str(f));
			if (q.has("ConsiderGrade"))
				e.addProperty("ConsiderGrade", q.bool("ConsiderGrade"));
			e.addProperty("DeleteStatus", false);
			if (q.bool("DeleteStatus"))
				store.remove("exams", e);
		}
		return masters(inst, "OK", "");
	}

	/** CreateExamTimeTableMaster (POST an exam time table master with mode): adds or edits it; the masters. */
	Object saveTimeTableMaster(Request q) {
		long inst = q.num("InstituteId");
		JsonObject t = q.num("ExamTimeTableId") > 0 ? store.byId("examTimeTables", "ExamTimeTableId", q.num("ExamTimeTableId")) : null;
		if (t == null) {
			t = new JsonObject();
			t.addProperty("ExamTimeTableId", store.nextId("examTimeTables", "ExamTimeTableId"));
			t.addProperty("InstituteId", inst);
			t.addProperty("EnteredBy", q.str("EnteredBy"));
			t.addProperty("EnteredDate", System.currentTimeMillis());
			store.table("examTimeTables").add(t);
		}
		for (String f : new String[]{"ExamId", "StreamId", "StandardId", "SemesterId", "AcademicYearId"})
			t.addProperty(f, q.num(f));
		t.addProperty("DivisionName", q.str("DivisionName"));
		t.addProperty("DisplayFromDate", millis(q, "DisplayFromDate"));
		t.addProperty("DisplayToDate", millis(q, "DisplayToDate"));
		t.addProperty("ChangedBy", q.has("ChangedBy") ? q.str("ChangedBy") : q.str("EnteredBy"));
		t.addProperty("ChangedDate", System.currentTimeMillis());
		t.addProperty("DeleteStatus", false);
		if (q.bool("DeleteStatus"))
			store.remove("examTimeTables", t);
		return masters(inst, "OK", "");
	}

	private JsonObject detailList(long timeTableId) {
		JsonArray list = new JsonArray();
		for (JsonObject d : details(timeTableId)) {
			JsonObject o = d.deepCopy();
			o.addProperty("ExamDate", Store.date(d, "ExamDate"));
			list.add(o);
		}
		JsonObject body = new JsonObject();
		body.add("list", list);
		JsonObject out = new JsonObject();
		out.addProperty("responseMessage", "OK");
		out.add("responseBody", body);
		return out;
	}

	/** CreateExamTimeTableDetails (POST mode 3 lists a time table's subjects, mode 2 saves mList): {responseBody: {list}}. */
	Object timeTableDetails(Request q) {
		long ttId = q.num("ExamTimeTableId");
		JsonElement list = q.object().get("mList");
		if (q.num("mode") == 2 && list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				Request r = Request.of(e.getAsJsonObject());
				JsonObject d = r.num("ExamTimeTableDetailId") > 0 ? store.byId("examTimeTableDetails", "ExamTimeTableDetailId", r.num("ExamTimeTableDetailId")) : null;
				if (d == null) {
					d = new JsonObject();
					d.addProperty("ExamTimeTableDetailId", store.nextId("examTimeTableDetails", "ExamTimeTableDetailId"));
					store.table("examTimeTableDetails").add(d);
				}
				d.addProperty("ExamTimeTableId", ttId);
				d.addProperty("SubjectId", r.num("SubjectId"));
				d.addProperty("ExamDate", millis(r, "ExamDate"));
				d.addProperty("Marks", Double.parseDouble(r.str("Marks").isEmpty() ? "0" : r.str("Marks")));
				d.addProperty("SequenceNo", r.num("SequenceNo"));
				for (String f : new String[]{"FromTime", "ToTime", "Duration", "PaperMode", "SubsubjectName", "Venue"})
					d.addProperty(f, r.str(f));
			}
		}
		return detailList(ttId);
	}

	/** deleteExamTimeTableDetails?UserId=&InstituteId=&ExamTimeTableDetailId=&ExamTimeTableId= */
	Object deleteTimeTableDetail(Request q) {
		JsonObject d = store.byId("examTimeTableDetails", "ExamTimeTableDetailId", q.num("ExamTimeTableDetailId"));
		if (d != null)
			store.remove("examTimeTableDetails", d);
		return detailList(q.num("ExamTimeTableId"));
	}

	/** gradepoint (POST Mode, master, details): adds (no id) or edits a grade point with its grades; the masters. */
	Object saveGradePoint(Request q) {
		JsonObject master = q.object().has("master") ? q.object().getAsJsonObject("master") : new JsonObject();
		Request m = Request.of(master);
		long inst = q.num("InstituteId");
		JsonObject g = m.num("GradePointId") > 0 ? store.byId("gradePoints", "GradePointId", m.num("GradePointId")) : null;
		if (g == null) {
			g = new JsonObject();
			g.addProperty("GradePointId", store.nextId("gradePoints", "GradePointId"));
			g.addProperty("InstituteId", inst);
			store.table("gradePoints").add(g);
		}
		long id = Store.num(g, "GradePointId");
		g.addProperty("GradePointName", m.str("GradePointName"));
		g.addProperty("EnterBy", m.str("EnterBy"));
		g.addProperty("DeleteStatus", m.bool("DeleteStatus"));
		for (JsonObject old : store.rows("gradeDetails", d -> Store.num(d, "GradePointId") == id))
			store.remove("gradeDetails", old);
		JsonElement details = q.object().get("details");
		if (details != null && details.isJsonArray() && !m.bool("DeleteStatus")) {
			for (JsonElement e : details.getAsJsonArray()) {
				Request r = Request.of(e.getAsJsonObject());
				JsonObject d = new JsonObject();
				d.addProperty("GradeDetailId", store.nextId("gradeDetails", "GradeDetailId"));
				d.addProperty("GradePointId", id);
				d.addProperty("InstituteId", inst);
				d.addProperty("FromMarks", Double.parseDouble(r.str("FromMark")));
				d.addProperty("ToMarks", Double.parseDouble(r.str("ToMark")));
				d.addProperty("GradeName", r.str("GradeName"));
				d.addProperty("Remark", r.str("Remark"));
				store.table("gradeDetails").add(d);
			}
		}
		if (m.bool("DeleteStatus"))
			store.remove("gradePoints", g);
		return masters(inst, "OK", "");
	}

	// ---- exam registration ----

	private static final String[] REG_TEXT = {"FirstName", "MiddleName", "LastName", "PlaceOfExam", "PassportNo", "ExamType",
			"ExamTypeName", "PaidFees", "EmailId", "ContactNo1", "ContactNo2"};
	private static final String[] REG_DATES = {"DBO", "PassportExpiry", "ExamDate", "PaidDate"};

	/** A date the way the registration form reads it back, "yyyy-MM-ddT00:00:00". */
	private static String isoDate(long millis) {
		return millis == 0 ? "" : java.time.Instant.ofEpochMilli(millis).atZone(java.time.ZoneId.systemDefault()).toLocalDate() + "T00:00:00";
	}

	private JsonArray registrations(long instituteId, long studentMainId) {
		JsonArray out = new JsonArray();
		for (JsonObject r : store.rows("examRegistrations", r -> Store.num(r, "InstituteId") == instituteId
				&& (studentMainId == 0 || Store.num(r, "StudentMainId") == studentMainId))) {
			JsonObject o = r.deepCopy();
			for (String f : REG_DATES)
				o.addProperty(f, isoDate(Store.millis(r.get(f))));
			o.addProperty("IsConfirm", String.valueOf(!Store.str(r, "ConfirmBy").isEmpty()));
			out.add(o);
		}
		return out;
	}

	/**
	 * mockExamRegistration (POST InstituteId, YearId, Mode and the record): Mode 0 lists every
	 * registration, 5 a student's, 4 adds the student's registration, 2 confirms or rejects one
	 * (ConfirmBy, ConfirmStatus) with its fields, 3 removes one. Answers the list that the caller
	 * sees: a student's own, or all of them for staff.
	 */
	Object registration(Request q) {
		long inst = q.num("InstituteId");
		long mode = q.num("Mode");
		JsonObject byUser = store.user(q.num("ConfirmBy"));
		boolean staff = byUser != null && Store.num(byUser, "EmployeeId") > 0;
		if (mode == 0)
			return registrations(inst, 0);
		if (mode == 5)
			return registrations(inst, q.num("StudentMainId"));
		JsonObject r = null;
		if (mode == 2 || mode == 3) {
			r = store.byId("examRegistrations", "RecId", q.num("RecId"));
			if (r == null || Store.num(r, "InstituteId") != inst)
				return new StandInServer.Reply(404, "Registration not found");
		}
		if (mode == 3) {
			store.remove("examRegistrations", r);
			return registrations(inst, staff ? 0 : q.num("StudentMainId"));
		}
		if (mode == 4) {
			if (q.num("StudentMainId") == 0)
				return new StandInServer.Reply(400, "Only a student registers");
			r = new JsonObject();
			r.addProperty("RecId", store.nextId("examRegistrations", "RecId"));
			r.addProperty("InstituteId", inst);
			r.addProperty("YearId", q.num("YearId"));
			r.addProperty("StudentMainId", q.num("StudentMainId"));
			r.addProperty("EnterBy", q.str("EnterBy"));
			r.addProperty("EnterDate", Store.date(System.currentTimeMillis()));
			r.addProperty("ConfirmBy", "");
			r.addProperty("ConfirmStatus", false);
			r.addProperty("DeleteStatus", false);
			store.table("examRegistrations").add(r);
		} else if (mode != 2) {
			return new StandInServer.Reply(400, "Unknown mode " + mode);
		}
		for (String f : REG_TEXT)
			r.addProperty(f, q.str(f));
		for (String f : REG_DATES)
			r.addProperty(f, q.has(f) ? q.num(f) : 0);
		r.addProperty("AttemptCount", q.num("AttemptCount"));
		r.addProperty("ChangedBy", q.str("ChangedBy"));
		r.addProperty("ChangedDate", Store.date(System.currentTimeMillis()));
		if (mode == 2) {
			r.addProperty("ConfirmBy", q.str("ConfirmBy"));
			r.addProperty("ConfirmStatus", q.bool("ConfirmStatus"));
		}
		return registrations(inst, mode == 4 || !staff ? Store.num(r, "StudentMainId") : 0);
	}

	// ---- promotion ----

	/** LevelUtility (POST a LevelBean: action 0 lists, 1 adds, 2 edits or with DeleteStatus removes): the levels. */
	Object levels(Request q) {
		long inst = q.num("InstituteId");
		long action = q.num("action");
		if (action == 1 || action == 2) {
			JsonObject l = action == 2 ? store.byId("promotionLevels", "LevelId", q.num("LevelId")) : null;
			if (action == 2 && l == null)
				return new StandInServer.Reply(404, "Level not found");
			if (l == null) {
				l = new JsonObject();
				l.addProperty("LevelId", store.nextId("promotionLevels", "LevelId"));
				l.addProperty("InstituteId", inst);
				store.table("promotionLevels").add(l);
			}
			l.addProperty("Name", q.str("Name"));
			l.addProperty("FromScore", Double.parseDouble(q.str("FromScore").isEmpty() ? "0" : q.str("FromScore")));
			l.addProperty("ToScore", Double.parseDouble(q.str("ToScore").isEmpty() ? "0" : q.str("ToScore")));
			l.addProperty("DeleteStatus", false);
			if (q.bool("DeleteStatus"))
				store.remove("promotionLevels", l);
		}
		JsonArray out = new JsonArray();
		for (JsonObject l : store.rows("promotionLevels", l -> Store.num(l, "InstituteId") == inst && !Store.bool(l, "DeleteStatus")))
			out.add(l.deepCopy());
		return out;
	}

	private double score(long studentMainId, long yearId) {
		JsonObject s = store.first("promotionScores", x -> Store.num(x, "StudentMainId") == studentMainId && Store.num(x, "YearId") == yearId);
		return s == null ? 0 : Double.parseDouble(Store.str(s, "Score"));
	}

	/**
	 * GetStudentListFilter (POST name, streamId, standardId, division, instituteId, yearId,
	 * isMocktestRequest): the students of a class (and name part), with their promotion score.
	 */
	Object studentsOfClass(Request q) {
		JsonArray out = new JsonArray();
		String name = q.str("name").equals("null") ? "" : q.str("name").trim().toLowerCase();
		String div = q.str("division").equals("null") ? "" : q.str("division");
		for (JsonObject s : store.roll(s -> Store.num(s, "InstituteId") == q.num("instituteId"))) {
			if ((q.num("streamId") > 0 && Store.num(s, "StreamId") != q.num("streamId"))
					|| (q.num("standardId") > 0 && Store.num(s, "StandardId") != q.num("standardId"))
					|| !sameDivision(div, Store.str(s, "DivisionName"))
					|| (!name.isEmpty() && !Store.str(s, "StudentName").toLowerCase().contains(name)))
				continue;
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject o = s.deepCopy();
			o.add("StudentMainid", s.get("StudentMainId"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			o.addProperty("Score", score(Store.num(s, "StudentMainId"), q.num("yearId")));
			out.add(o);
		}
		return out;
	}

	private JsonObject storeScore(Request r) {
		JsonObject s = store.first("promotionScores", x -> Store.num(x, "StudentMainId") == r.num("StudentMainId")
				&& Store.num(x, "YearId") == r.num("YearId"));
		if (s == null) {
			s = new JsonObject();
			s.addProperty("ScoreId", store.nextId("promotionScores", "ScoreId"));
			s.addProperty("StudentMainId", r.num("StudentMainId"));
			s.addProperty("InstituteId", r.num("InstituteId"));
			s.addProperty("YearId", r.num("YearId"));
			store.table("promotionScores").add(s);
		}
		s.addProperty("Score", Double.parseDouble(r.str("Score").isEmpty() ? "0" : r.str("Score")));
		if (r.has("EnterBy"))
			s.addProperty("EnterBy", r.str("EnterBy"));
		return s;
	}

	/** MockStudentMarkEntry (POST one student's score): the score stored. */
	Object saveScore(Request q) {
		if (q.num("StudentMainId") == 0 || store.student(q.num("StudentMainId")) == null)
			return new StandInServer.Reply(404, "null");
		return storeScore(q).deepCopy();
	}

	/** MockStudentMarkEntryBunch (POST an array of {StudentMainId, InstituteId, YearId, Score}): the scores stored. */
	Object saveScores(Request q) {
		JsonArray out = new JsonArray();
		if (q.json == null || !q.json.isJsonArray())
			return new StandInServer.Reply(400, "An array of scores is expected");
		for (JsonElement e : q.json.getAsJsonArray()) {
			Request r = Request.of(e.getAsJsonObject());
			if (store.student(r.num("StudentMainId")) != null)
				out.add(storeScore(r).deepCopy());
		}
		return out;
	}
}
