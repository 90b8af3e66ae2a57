package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;

/**
 * Learning resources (com.learning.modelapplication): a subject's chapters (lrResources, given
 * to everyone or to the classes in lrAssign), each chapter's topics (lrTopics, with an uploaded
 * file or a link), the categories (lrCategories) and which student has read which topic
 * (lrViews). Staff see per subject how many chapters and topics there are; a student sees the
 * topics given to the student's class, and how many are new or unread.
 */
class LearningArea {
	private final Store store;

	private LearningArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		LearningArea a = new LearningArea(store);
		r.put("GetResourseNameTopicCountBySubjectId", a::subjectCounts);
		r.put("GetDataForChapters", a::chapters);
		r.put("SaveEveroneDetails", a::saveChapter);
		r.put("SaveAssignedDetails", a::saveChapter);
		r.put("GetCategoryMasterRecord", a::categories);
		r.put("GetLearningDetails", a::chapterDetails);
		r.put("DeleteResourceMasterRecord", a::deleteChapter);
		r.put("SaveLearningResourceDetails", a::saveTopic);
		r.put("GetLearningDetailsByTopicId", a::topicDetails);
		r.put("DeleteLearningResourceRecord", a::deleteTopic);
		r.put("GetLearningResourceSummaryByStudentMainId", a::studentSummary);
		r.put("GetStudentDetailsRecordByForStudentMainId", a::studentChapters);
		r.put("GetTopicListByid", a::studentTopicsOfChapter);
		r.put("GetTopicListByTopicIdAndStudentMainId", a::studentTopic);
		r.put("GetTopicsViewdByStudentId", a::topicRead);
		r.put("GetResourceNamesByResID", a::chapterName);
	}

	// ---- lookups ----

	private List<JsonObject> chaptersOf(long inst, long year, long subjectId) {
		List<JsonObject> out = store.rows("lrResources", c -> Store.num(c, "InstituteId") == inst && Store.num(c, "AcademicYearId") == year
				&& (subjectId == 0 || Store.num(c, "SubjectId") == subjectId) && !Store.bool(c, "DeleteStatus"));
		out.sort((x, y) -> Long.compare(Store.num(x, "SequenceNo"), Store.num(y, "SequenceNo")));
		return out;
	}

	private JsonObject chapter(long resId, long inst) {
		JsonObject c = store.byId("lrResources", "ResId", resId);
		return c == null || Store.num(c, "InstituteId") != inst || Store.bool(c, "DeleteStatus") ? null : c;
	}

	private List<JsonObject> topicsOf(long resId) {
		List<JsonObject> out = store.rows("lrTopics", t -> Store.num(t, "ResId") == resId && !Store.bool(t, "DeleteStatus"));
		out.sort((x, y) -> Long.compare(Store.num(x, "LessonNumber"), Store.num(y, "LessonNumber")));
		return out;
	}

	private JsonObject topic(long topicId, long inst) {
		JsonObject t = store.byId("lrTopics", "TopicId", topicId);
		return t == null || Store.bool(t, "DeleteStatus") || chapter(Store.num(t, "ResId"), inst) == null ? null : t;
	}

	/** Whether a chapter is given to the student: to everyone, or to the student's stream and standard (and division, unless "Select"). */
	private boolean givenTo(JsonObject c, JsonObject s) {
		if (Store.str(c, "AssignTo").equalsIgnoreCase("everyone"))
			return true;
		for (JsonObject a : store.rows("lrAssign", a -> Store.num(a, "ResId") == Store.num(c, "ResId"))) {
			String div = Store.str(a, "Division");
			if (Store.num(a, "StreamId") == Store.num(s, "StreamId") && Store.num(a, "StandardId") == Store.num(s, "StandardId")
					&& (div.isEmpty() || div.equalsIgnoreCase("Select") || div.equalsIgnoreCase(Store.str(s, "DivisionName"))))
				return true;
		}
		return false;
	}

	private boolean read(JsonObject topic, long studentMainId) {
		return store.first("lrViews", v -> Store.num(v, "TopicId") == Store.num(topic, "TopicId") && Store.num(v, "StudentMainId") == studentMainId) != null;
	}

	private String subjectName(long subjectId) {
		JsonObject s = store.byId("subjects", "SubjectId", subjectId);
		return s == null ? "" : Store.str(s, "SubjectName");
	}

	/** A topic the way the service lists it. */
	private JsonObject topicRow(JsonObject t) {
		JsonObject o = new JsonObject();
		for (String f : new String[] { "TopicId", "ResId", "Topic", "TopicDetails", "LessonNumber", "UploadFile", "AllowDownload", "Instruction", "Status", "DeleteStatus" })
			o.add(f, t.has(f) ? t.get(f) : JsonNull.INSTANCE);
		o.addProperty("Link", Store.str(t, "Link"));
		o.addProperty("EnterDate", Store.date(t, "EnterDate"));
		return o;
	}

	// ---- staff ----

	/** GetResourseNameTopicCountBySubjectId?InstituteId=&AcademicYearId= : [{SubjectId, SubjectName, Chapters, Topics}] of each subject. */
	Object subjectCounts(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : store.rows("subjects", s -> Store.num(s, "InstituteId") == q.num("InstituteId") && !Store.bool(s, "DeleteStatus"))) {
			List<JsonObject> chapters = chaptersOf(q.num("InstituteId"), q.num("AcademicYearId"), Store.num(s, "SubjectId"));
			int topics = 0;
			for (JsonObject c : chapters)
				topics += topicsOf(Store.num(c, "ResId")).size();
			JsonObject o = new JsonObject();
			o.add("SubjectId", s.get("SubjectId"));
			o.add("SubjectName", s.get("SubjectName"));
			o.addProperty("Chapters", chapters.size());
			o.addProperty("Topics", topics);
			out.add(o);
		}
		return out;
	}

	/** GetDataForChapters?InstituteId=&AcademicYearId=&SubjectId= : [{ResId, ResName, SequenceNo, TopicCnt}]. */
	Object chapters(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject c : chaptersOf(q.num("InstituteId"), q.num("AcademicYearId"), q.num("SubjectId"))) {
			JsonObject o = new JsonObject();
			o.add("ResId", c.get("ResId"));
			o.add("ResName", c.get("ResName"));
			o.add("SequenceNo", c.get("SequenceNo"));
			o.addProperty("TopicCnt", topicsOf(Store.num(c, "ResId")).size());
			out.add(o);
		}
		return out;
	}

	/**
	 * SaveEveroneDetails / SaveAssignedDetails (POST {ResName, SequenceNo, SubjectId, SubSubjectId,
	 * AssignTo, composit: {StreamId, StandardId, DivisionId}}): the new chapter, {ResId, ...}.
	 */
	Object saveChapter(Request q) {
		if (q.str("ResName").trim().isEmpty() || q.str("SequenceNo").trim().isEmpty())
			return new StandInServer.Reply(400, "ResName and SequenceNo required");
		JsonObject c = new JsonObject();
		c.addProperty("ResId", store.nextId("lrResources", "ResId"));
		c.addProperty("InstituteId", q.num("InstituteId"));
		c.addProperty("AcademicYearId", q.num("AcademicYearId"));
		c.addProperty("SubjectId", q.num("SubjectId"));
		c.addProperty("ResName", q.str("ResName").trim());
		c.addProperty("SequenceNo", q.num("SequenceNo"));
		c.addProperty("SubSubject", q.str("SubSubjectId"));
		c.addProperty("AssignTo", q.str("AssignTo").isEmpty() ? "everyone" : q.str("AssignTo"));
		c.addProperty("DeleteStatus", false);
		store.table("lrResources").add(c);
		JsonObject composit = q.object().has("composit") && q.object().get("composit").isJsonObject() ? q.object().getAsJsonObject("composit") : null;
		if (composit != null && !Store.str(c, "AssignTo").equalsIgnoreCase("everyone")) {
			JsonObject a = new JsonObject();
			a.add("ResId", c.get("ResId"));
			a.addProperty("StreamId", Store.num(composit, "StreamId"));
			a.addProperty("StandardId", Store.num(composit, "StandardId"));
			a.addProperty("Division", Store.str(composit, "DivisionId"));
			store.table("lrAssign").add(a);
		}
		return c.deepCopy();
	}

	/** GetCategoryMasterRecord : [{CategoryId, CategoryName}]. */
	Object categories(Request q) {
		return LoginArea.copies(store.rows("lrCategories", c -> true));
	}

	/**
	 * GetLearningDetails?ResId= : {Resource_Master_Record: {ResName, SequenceNo, SubjectId,
	 * SubjectName (the sub-subject chosen), AssignTo}, Resource_Assign_To_Details_Record: [the
	 * classes], Learning_Resource_Details_Record: [{TopicId, Topic, TopicDetails}]}.
	 */
	Object chapterDetails(Request q) {
		JsonObject c = chapter(q.num("ResId"), q.num("InstituteId"));
		if (c == null)
			return new StandInServer.Reply(404, "Resource not found");
		JsonObject master = new JsonObject();
		master.add("ResId", c.get("ResId"));
		master.add("ResName", c.get("ResName"));
		master.add("SequenceNo", c.get("SequenceNo"));
		master.add("SubjectId", c.get("SubjectId"));
		master.addProperty("SubjectName", Store.str(c, "SubSubject"));
		master.add("AssignTo", c.get("AssignTo"));
		JsonArray assigned = new JsonArray();
		for (JsonObject a : store.rows("lrAssign", a -> Store.num(a, "ResId") == Store.num(c, "ResId"))) {
			JsonObject o = a.deepCopy();
			o.add("ResName", c.get("ResName"));
			o.add("SequenceNo", c.get("SequenceNo"));
			o.add("SubjectId", c.get("SubjectId"));
			o.addProperty("SubSubject", Store.str(c, "SubSubject"));
			o.add("AssignTo", c.get("AssignTo"));
			assigned.add(o);
		}
		JsonArray topics = new JsonArray();
		for (JsonObject t : topicsOf(Store.num(c, "ResId"))) {
			JsonObject o = new JsonObject();
			o.add("TopicId", t.get("TopicId"));
			o.add("Topic", t.get("Topic"));
			o.add("TopicDetails", t.get("TopicDetails"));
			topics.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("Resource_Master_Record", master);
		out.add("Resource_Assign_To_Details_Record", assigned);
		out.add("Learning_Resource_Details_Record", topics);
		return out;
	}

	/** DeleteResourceMasterRecord?ResId= : [the deleted chapter]; it leaves the lists with its topics. */
	Object deleteChapter(Request q) {
		JsonObject c = chapter(q.num("ResId"), q.num("InstituteId"));
		if (c == null)
			return new StandInServer.Reply(404, "Resource not found");
		c.addProperty("DeleteStatus", true);
		JsonArray out = new JsonArray();
		out.add(c.deepCopy());
		return out;
	}

	/** SaveLearningResourceDetails (POST {ResId, Topic, TopicDetails, LessonNo, Instruction, UrlLink, UploadFile, AllowDownload, Status}): {TopicId}. */
	Object saveTopic(Request q) {
		JsonObject c = chapter(q.num("ResId"), q.num("InstituteId"));
		if (c == null)
			return new StandInServer.Reply(404, "Resource not found");
		if (q.str("Topic").trim().isEmpty())
			return new StandInServer.Reply(400, "Topic required");
		JsonObject t = new JsonObject();
		t.addProperty("TopicId", store.nextId("lrTopics", "TopicId"));
		t.add("ResId", c.get("ResId"));
		t.addProperty("Topic", q.str("Topic").trim());
		t.addProperty("TopicDetails", q.str("TopicDetails"));
		t.addProperty("LessonNumber", q.num("LessonNo"));
		t.addProperty("Instruction", q.str("Instruction"));
		// no link or file is kept as null, not ""
		if (!q.str("UrlLink").isEmpty())
			t.addProperty("Link", q.str("UrlLink"));
		if (!q.str("UploadFile").isEmpty())
			t.addProperty("UploadFile", q.str("UploadFile"));
		t.addProperty("AllowDownload", q.bool("AllowDownload"));
		t.addProperty("Status", q.bool("Status"));
		t.addProperty("EnterDate", System.currentTimeMillis());
		t.addProperty("DeleteStatus", false);
		store.table("lrTopics").add(t);
		JsonObject out = new JsonObject();
		out.add("TopicId", t.get("TopicId"));
		return out;
	}

	/** GetLearningDetailsByTopicId?TopicId= : [the topic]. */
	Object topicDetails(Request q) {
		JsonArray out = new JsonArray();
		JsonObject t = topic(q.num("TopicId"), q.num("InstituteId"));
		if (t != null)
			out.add(topicRow(t));
		return out;
	}

	/** DeleteLearningResourceRecord?TopicId= : [the deleted topic]. */
	Object deleteTopic(Request q) {
		JsonObject t = topic(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return new StandInServer.Reply(404, "Topic not found");
		t.addProperty("DeleteStatus", true);
		JsonArray out = new JsonArray();
		out.add(topicRow(t));
		return out;
	}

	// ---- students ----

	/**
	 * GetLearningResourceSummaryByStudentMainId?StudentMainId=&AcademicYearId= : per subject of the
	 * student's class, {sub_id, sub_name, yearly_cnt, monthly_cnt, yest_cnt, unread_cnt}: the active
	 * topics given to the student, those added this month and yesterday, and those not yet read.
	 */
	Object studentSummary(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null)
			return out;
		LocalDate today = LocalDate.now();
		List<Long> seen = new java.util.ArrayList<>();
		for (JsonObject cs : store.rows("classSubjects", cs -> Store.num(cs, "InstituteId") == Store.num(s, "InstituteId")
				&& Store.num(cs, "StreamId") == Store.num(s, "StreamId") && Store.num(cs, "StandardId") == Store.num(s, "StandardId"))) {
			long subjectId = Store.num(cs, "SubjectId");
			if (seen.contains(subjectId))
				continue;
			seen.add(subjectId);
			int yearly = 0, monthly = 0, yesterday = 0, unread = 0;
			for (JsonObject c : chaptersOf(Store.num(s, "InstituteId"), q.num("AcademicYearId"), subjectId)) {
				if (!givenTo(c, s))
					continue;
				for (JsonObject t : topicsOf(Store.num(c, "ResId"))) {
					if (!Store.bool(t, "Status"))
						continue;
					LocalDate on = java.time.Instant.ofEpochMilli(Store.millis(t.get("EnterDate"))).atZone(ZoneId.systemDefault()).toLocalDate();
					yearly++;
					if (on.getYear() == today.getYear() && on.getMonth() == today.getMonth())
						monthly++;
					if (on.equals(today.minusDays(1)))
						yesterday++;
					if (!read(t, Store.num(s, "StudentMainId")))
						unread++;
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("sub_id", subjectId);
			o.addProperty("sub_name", subjectName(subjectId));
			o.addProperty("yearly_cnt", yearly);
			o.addProperty("monthly_cnt", monthly);
			o.addProperty("yest_cnt", yesterday);
			o.addProperty("unread_cnt", unread);
			out.add(o);
		}
		return out;
	}

	private JsonObject studentRecord(JsonObject s) {
		JsonObject o = new JsonObject();
		o.add("InstituteId", s.get("InstituteId"));
		o.add("StudentId", s.get("StudentMainId"));
		o.add("StudentName", s.get("StudentName"));
		o.add("StreamId", s.get("StreamId"));
		o.add("StandardId", s.get("StandardId"));
		o.add("DivisionName", s.get("DivisionName"));
		o.addProperty("DeleteStatus", false);
		o.addProperty("IsActive", true);
		return o;
	}

	/**
	 * GetStudentDetailsRecordByForStudentMainId?StudentMainId=&SubjectId= : {details_record_obj: the
	 * student, master_record_obj: [the chapters given to the student, {ResId, ResName, SequenceNo,
	 * TopicCnt (active topics), SubjectName1}], assign_record_obj: [their active topics]}.
	 */
	Object studentChapters(Request q) {
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null)
			return new StandInServer.Reply(404, "Student not found");
		JsonArray master = new JsonArray();
		JsonArray topics = new JsonArray();
		for (JsonObject c : chaptersOf(Store.num(s, "InstituteId"), q.num("AcademicYearId"), q.num("SubjectId"))) {
			if (!givenTo(c, s))
				continue;
			int count = 0;
			for (JsonObject t : topicsOf(Store.num(c, "ResId"))) {
				if (Store.bool(t, "Status")) {
					topics.add(topicRow(t));
					count++;
				}
			}
			JsonObject o = new JsonObject();
			o.add("ResId", c.get("ResId"));
			o.add("ResName", c.get("ResName"));
			o.add("SequenceNo", c.get("SequenceNo"));
			o.addProperty("TopicCnt", count);
			o.addProperty("SubjectName1", subjectName(Store.num(c, "SubjectId")));
			o.add("CategoryName", JsonNull.INSTANCE);
			master.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("details_record_obj", studentRecord(s));
		out.add("master_record_obj", master);
		out.add("assign_record_obj", topics);
		return out;
	}

	/** GetTopicListByid?ResId=&StudentMainId= : {..., student_topics: [the chapter's active topics, with LessonRead "Yes" or "No"]}. */
	Object studentTopicsOfChapter(Request q) {
		JsonObject s = store.student(q.num("StudentMainId"));
		JsonObject c = chapter(q.num("ResId"), q.num("InstituteId"));
		if (s == null || c == null || !givenTo(c, s))
			return new StandInServer.Reply(404, "Resource not found");
		JsonArray topics = new JsonArray();
		for (JsonObject t : topicsOf(Store.num(c, "ResId"))) {
			if (!Store.bool(t, "Status"))
				continue;
			JsonObject o = topicRow(t);
			o.addProperty("LessonRead", read(t, Store.num(s, "StudentMainId")) ? "Yes" : "No");
			topics.add(o);
		}
		JsonObject out = new JsonObject();
		out.add("details_record_obj", studentRecord(s));
		out.add("master_record_obj", c.deepCopy());
		out.add("assign_record_obj", new JsonArray());
		out.add("student_topics", topics);
		return out;
	}

	/** GetTopicListByTopicIdAndStudentMainId?TopicId=&StudentMainId= : [the topic, with StudentViewedTopicId when read]. */
	Object studentTopic(Request q) {
		JsonArray out = new JsonArray();
		JsonObject t = topic(q.num("TopicId"), q.num("InstituteId"));
		if (t == null)
			return out;
		JsonObject o = topicRow(t);
		JsonObject v = store.first("lrViews", x -> Store.num(x, "TopicId") == Store.num(t, "TopicId") && Store.num(x, "StudentMainId") == q.num("StudentMainId"));
		if (v != null) {
			o.add("StudentViewedTopicId", v.get("TopicViewId"));
			o.add("StudentMainId", v.get("StudentMainId"));
		}
		out.add(o);
		return out;
	}

	/** GetTopicsViewdByStudentId?TopicId=&StudentMainId= : marks the topic read; [{TopicViewId, TopicId, StudentMainId}]. */
	Object topicRead(Request q) {
		JsonObject t = topic(q.num("TopicId"), q.num("InstituteId"));
		if (t == null || store.student(q.num("StudentMainId")) == null)
			return new StandInServer.Reply(404, "Topic not found");
		JsonObject v = store.first("lrViews", x -> Store.num(x, "TopicId") == Store.num(t, "TopicId") && Store.num(x, "StudentMainId") == q.num("StudentMainId"));
		if (v == null) {
			v = new JsonObject();
			v.addProperty("TopicViewId", store.nextId("lrViews", "TopicViewId"));
			v.add("TopicId", t.get("TopicId"));
			v.addProperty("StudentMainId", q.num("StudentMainId"));
			v.addProperty("ViewedOn", System.currentTimeMillis());
			store.table("lrViews").add(v);
		}
		JsonArray out = new JsonArray();
		out.add(v.deepCopy());
		return out;
	}

	/** GetResourceNamesByResID?ResId= : [{ResId, ResName}] of that chapter. */
	Object chapterName(Request q) {
		JsonArray out = new JsonArray();
		JsonObject c = store.byId("lrResources", "ResId", q.num("ResId"));
		if (c != null && !Store.bool(c, "DeleteStatus")) {
			JsonObject o = new JsonObject();
			o.add("ResId", c.get("ResId"));
			o.add("ResName", c.get("ResName"));
			out.add(o);
		}
		return out;
	}
}
