package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * Mock tests: the rooms (MockRoomMaster), the tests (getMockTestMaster, and createMockTestMaster
 * by its Mode: 1 create, 2 edit or delete, 25 the test's details, 3 and 4 add and remove room
 * slots, 5 generate the tickets, 102 who booked; a "bookingInput" books a student's slot and
 * answers the student's tickets). Tables: mockRooms, mockTests, mockTestDetails (a test's room
 * slots), mockTestDoubts (a slot's doubt sessions), mockBookings and mockDoubtBookings.
 * Every test reply is {"responseBody": {TestMaster, RoomMaster, TestDetails, ...}}.
 */
class MockTestArea {
	private final Store store;

	private MockTestArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		MockTestArea a = new MockTestArea(store);
		r.put("MockRoomMaster", a::rooms);
		r.put("getMockTestMaster", a::tests);
		r.put("createMockTestMaster", a::test);
	}

	// ---- rooms ----

	private List<JsonObject> rooms(long inst) {
		return store.rows("mockRooms", r -> Store.num(r, "InstituteId") == inst && !Store.bool(r, "DeleteStatus"));
	}

	/** MockRoomMaster (POST a room with Mode 0 load, 1 add, 2 edit): {"responseBody": the institute's rooms}. */
	Object rooms(Request q) {
		long inst = q.num("InstituteId");
		long mode = q.num("Mode");
		if (mode == 1 || mode == 2) {
			if (q.str("RoomName").trim().isEmpty())
				return new StandInServer.Reply(400, "RoomName required");
			JsonObject room = mode == 2 ? store.byId("mockRooms", "RoomId", q.num("RoomId")) : null;
			if (room == null) {
				room = new JsonObject();
				room.addProperty("RoomId", store.nextId("mockRooms", "RoomId"));
				store.table("mockRooms").add(room);
			}
			room.addProperty("InstituteId", inst);
			room.addProperty("RoomName", q.str("RoomName").trim());
			room.addProperty("Strength", q.num("Strength"));
			room.addProperty("DeleteStatus", q.bool("DeleteStatus"));
		}
		JsonObject out = new JsonObject();
		out.add("responseBody", LoginArea.copies(rooms(inst)));
		return out;
	}

	// ---- tests ----

	private JsonObject master(JsonObject t) {
		JsonObject o = t.deepCopy();
		o.addProperty("ExamDate", Store.date(t, "ExamDate"));
		return o;
	}

	/** getMockTestMaster?InstituteId=&YearId= : the tests, deleted ones flagged. */
	Object tests(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject t : store.rows("mockTests", t -> Store.num(t, "InstituteId") == q.num("InstituteId")))
			out.add(master(t));
		return out;
	}

	private JsonObject room(long roomId) {
		JsonObject r = store.byId("mockRooms", "RoomId", roomId);
		return r == null ? new JsonObject() : r;
	}

	/** createMockTestMaster (POST, by Mode as above). */
	Object test(Request q) {
		long inst = q.num("InstituteId");
		long mode = q.num("Mode");
		JsonObject in = q.object();
		JsonObject t = store.byId("mockTests", "MockTestId", q.num("MockTestId"));
		if (mode == 1) {
			if (q.str("TestName").trim().isEmpty())
				return new StandInServer.Reply(400, "TestName required");
			t = new JsonObject();
			t.addProperty("MockTestId", store.nextId("mockTests", "MockTestId"));
			t.addProperty("InstituteId", inst);
			t.addProperty("YearId", q.num("YearId"));
			t.addProperty("TestName", q.str("TestName").trim());
			t.addProperty("ExamDate", q.num("ExamDate"));
			t.addProperty("EnterBy", q.str("EnterBy"));
			t.addProperty("IsConducted", false);
			t.addProperty("IsTicketGenerated", false);
			t.addProperty("DeleteStatus", false);
			store.table("mockTests").add(t);
			return details(t, 0);
		}
		if (t == null || Store.num(t, "InstituteId") != inst)
			return new StandInServer.Reply(404, "Mock test not found");
		long testId = Store.num(t, "MockTestId");
		if (mode == 2) {
			t.addProperty("TestName", q.str("TestName").trim());
			t.addProperty("ExamDate", q.num("ExamDate"));
			t.addProperty("DeleteStatus", q.bool("DeleteStatus"));
			if (q.has("IsConducted"))
				t.addProperty("IsConducted", q.bool("IsConducted"));
		} else if ((mode == 3 || mode == 4) && in.has("roomList")) {
			for (JsonElement e : in.getAsJsonArray("roomList")) {
				JsonObject slot = e.getAsJsonObject();
				if (mode == 3)
					addSlot(testId, slot);
				else
					store.table("mockTestDetails").remove(store.first("mockTestDetails", d -> Store.num(d, "MockTestId") == testId
							&& Store.num(d, "RoomId") == Store.num(slot, "RoomId") && Store.str(d, "FromTime").equals(Store.str(slot, "FromTime"))));
			}
		} else if (mode == 5 && !in.has("bookingInput")) {
			if (store.rows("mockTestDetails", d -> Store.num(d, "MockTestId") == testId).isEmpty())
				return new StandInServer.Reply(400, "No rooms");
			t.addProperty("IsTicketGenerated", true);
		}
		long student = 0;
		String status = "";
		if (in.has("bookingInput")) {
			JsonElement b = in.get("bookingInput");
			JsonObject booking = b.isJsonArray() ? b.getAsJsonArray().get(0).getAsJsonObject() : b.getAsJsonObject();
			student = Store.num(booking, "StudentMainId");
			if (Store.num(booking, "Mode") == 21)
				status = book(t, booking);
		}
		JsonObject out = details(t, student);
		if (!status.isEmpty())
			out.getAsJsonObject("responseBody").getAsJsonObject("BookingOutput").addProperty("bookingTestDetailStatus", status);
		return out;
	}

	private void addSlot(long testId, JsonObject slot) {
		JsonObject d = new JsonObject();
		long detailId = store.nextId("mockTestDetails", "MockTestDetailId");
		d.addProperty("MockTestDetailId", detailId);
		d.addProperty("MockTestId", testId);
		d.addProperty("RoomId", Store.num(slot, "RoomId"));
		d.addProperty("SequenceNo", Store.num(slot, "SequenceNo"));
		d.addProperty("Strength", Store.num(slot, "Strength"));
		d.addProperty("FromTime", Store.str(slot, "FromTime"));
		d.addProperty("ToTime", Store.str(slot, "ToTime"));
		d.addProperty("Token", Store.str(slot, "Token"));
		store.table("mockTestDetails").add(d);
		if (slot.has("doubtDetailsList") && slot.get("doubtDetailsList").isJsonArray()) {
			for (JsonElement e : slot.getAsJsonArray("doubtDetailsList")) {
				JsonObject s = e.getAsJsonObject();
				if (Store.num(s, "RoomId") == 0)
					continue;
				JsonObject x = new JsonObject();
				x.addProperty("DoubtRecId", store.nextId("mockTestDoubts", "DoubtRecId"));
				x.addProperty("MockTestDetailId", detailId);
				x.addProperty("Type", Store.str(s, "Type"));
				x.addProperty("RoomId", Store.num(s, "RoomId"));
				x.addProperty("FromTime", Store.str(s, "FromTime"));
				x.addProperty("ToTime", Store.str(s, "ToTime"));
				x.addProperty("Strength", Store.num(s, "Strength"));
				store.table("mockTestDoubts").add(x);
			}
		}
	}

	/** Books the student's slot (MockTestDetailId) or doubt session (MockTestDetailDoubtDetailId): "" when booked, else why not. */
	private String book(JsonObject t, JsonObject b) {
		long testId = Store.num(t, "MockTestId"), student = Store.num(b, "StudentMainId");
		if (!Store.bool(t, "IsTicketGenerated"))
			return "Tickets are not generated yet";
		if (Store.num(b, "MockTestDetailId") > 0) {
			JsonObject slot = store.first("mockTestDetails", d -> Store.num(d, "MockTestDetailId") == Store.num(b, "MockTestDetailId")
					&& Store.num(d, "MockTestId") == testId);
			if (slot == null)
				return "Slot not found";
			if (store.first("mockBookings", x -> Store.num(x, "MockTestId") == testId && Store.num(x, "StudentMainId") == student) != null)
				return "Already Booked";
			if (store.rows("mockBookings", x -> Store.num(x, "MockTestDetailId") == Store.num(slot, "MockTestDetailId")).size() >= Store.num(slot, "Strength"))
				return "Not Available";
			JsonObject x = new JsonObject();
			x.addProperty("AllocationRecId", store.nextId("mockBookings", "AllocationRecId"));
			x.addProperty("MockTestId", testId);
			x.add("MockTestDetailId", slot.get("MockTestDetailId"));
			x.addProperty("StudentMainId", student);
			x.addProperty("CheckoutTime", "");
			store.table("mockBookings").add(x);
		} else if (Store.num(b, "MockTestDetailDoubtDetailId") > 0) {
			JsonObject s = store.byId("mockTestDoubts", "DoubtRecId", Store.num(b, "MockTestDetailDoubtDetailId"));
			if (s == null)
				return "Slot not found";
			if (store.rows("mockDoubtBookings", x -> Store.num(x, "DoubtRecId") == Store.num(s, "DoubtRecId")).size() >= Store.num(s, "Strength"))
				return "Not Available";
			JsonObject x = new JsonObject();
			x.addProperty("AllocationDoubtRecId", store.nextId("mockDoubtBookings", "AllocationDoubtRecId"));
			x.addProperty("MockTestId", testId);
			x.add("DoubtRecId", s.get("DoubtRecId"));
			x.addProperty("StudentMainId", student);
			store.table("mockDoubtBookings").add(x);
		}
		return "";
	}

	private JsonObject studentRow(long studentMainId) {
		JsonObject s = store.student(studentMainId);
		JsonObject o = new JsonObject();
		if (s == null)
			return o;
		for (String f : new String[]{"StudentName", "FirstName", "MiddleName", "LastName", "BatchName", "DivisionName", "Gender", "GeneralRegNo"})
			o.addProperty(f, Store.str(s, f));
		o.addProperty("RollNoNumeric", Store.str(s, "RollNo"));
		o.addProperty("JointRollNo", Store.str(s, "RollNo"));
		JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
		JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
		o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
		o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
		return o;
	}

	/** The test with its rooms, slots, doubt sessions, booking counts, who booked, and the given student's tickets. */
	private JsonObject details(JsonObject t, long student) {
		long testId = Store.num(t, "MockTestId");
		JsonObject body = new JsonObject();
		JsonArray master = new JsonArray();
		master.add(master(t));
		body.add("TestMaster", master);
		body.add("RoomMaster", LoginArea.copies(rooms(Store.num(t, "InstituteId"))));
		JsonArray slots = new JsonArray(), doubts = new JsonArray(), slotCounts = new JsonArray(), doubtCounts = new JsonArray();
		JsonArray students = new JsonArray(), doubtStudents = new JsonArray();
		for (JsonObject d : store.rows("mockTestDetails", d -> Store.num(d, "MockTestId") == testId)) {
			JsonObject o = d.deepCopy();
			o.addProperty("RoomName", Store.str(room(Store.num(d, "RoomId")), "RoomName"));
			slots.add(o);
			List<JsonObject> booked = store.rows("mockBookings", x -> Store.num(x, "MockTestDetailId") == Store.num(d, "MockTestDetailId"));
			JsonObject c = new JsonObject();
			c.add("MockTestDetailId", d.get("MockTestDetailId"));
			c.addProperty("BooKCount", booked.size());
			c.add("TotalCount", d.get("Strength"));
			slotCounts.add(c);
			for (JsonObject x : booked) {
				JsonObject s = studentRow(Store.num(x, "StudentMainId"));
				s.addProperty("AllocationRecId", Store.str(x, "AllocationRecId"));
				s.add("MockTestDetailId", x.get("MockTestDetailId"));
				s.addProperty("CheckoutTime", Store.str(x, "CheckoutTime"));
				students.add(s);
			}
			for (JsonObject s : store.rows("mockTestDoubts", s -> Store.num(s, "MockTestDetailId") == Store.num(d, "MockTestDetailId"))) {
				JsonObject o2 = s.deepCopy();
				o2.add("DetailId", s.get("MockTestDetailId"));
				o2.addProperty("RoomName", Store.str(room(Store.num(s, "RoomId")), "RoomName"));
				doubts.add(o2);
				List<JsonObject> dBooked = store.rows("mockDoubtBookings", x -> Store.num(x, "DoubtRecId") == Store.num(s, "DoubtRecId"));
				JsonObject c2 = new JsonObject();
				c2.add("DoubtRecId", s.get("DoubtRecId"));
				c2.addProperty("BooKCount", dBooked.size());
				c2.add("TotalCount", s.get("Strength"));
				doubtCounts.add(c2);
				for (JsonObject x : dBooked) {
					JsonObject st = studentRow(Store.num(x, "StudentMainId"));
					st.addProperty("AllocationDoubtRecId", Store.str(x, "AllocationDoubtRecId"));
					st.add("DoubtRecId", x.get("DoubtRecId"));
					doubtStudents.add(st);
				}
			}
		}
		body.add("TestDetails", slots);
		body.add("TestDoubtDetails", doubts);
		body.add("TestAllocationCount", slotCounts);
		body.add("TestDoubtAllocationCount", doubtCounts);
		body.add("studentTestList", students);
		body.add("studentDoubtList", doubtStudents);
		JsonObject booking = new JsonObject();
		JsonArray tickets = new JsonArray(), doubtTickets = new JsonArray();
		for (JsonObject x : store.rows("mockBookings", x -> student > 0 && Store.num(x, "MockTestId") == testId && Store.num(x, "StudentMainId") == student)) {
			JsonObject slot = store.byId("mockTestDetails", "MockTestDetailId", Store.num(x, "MockTestDetailId"));
			JsonObject o = x.deepCopy();
			o.addProperty("FromTime", slot == null ? "" : Store.str(slot, "FromTime"));
			o.addProperty("ToTime", slot == null ? "" : Store.str(slot, "ToTime"));
			o.addProperty("RoomName", slot == null ? "" : Store.str(room(Store.num(slot, "RoomId")), "RoomName"));
			tickets.add(o);
		}
		for (JsonObject x : store.rows("mockDoubtBookings", x -> student > 0 && Store.num(x, "MockTestId") == testId && Store.num(x, "StudentMainId") == student)) {
			JsonObject s = store.byId("mockTestDoubts", "DoubtRecId", Store.num(x, "DoubtRecId"));
			JsonObject o = x.deepCopy();
			o.addProperty("Type", s == null ? "" : Store.str(s, "Type"));
			o.addProperty("FromTime", s == null ? "" : Store.str(s, "FromTime"));
			o.addProperty("ToTime", s == null ? "" : Store.str(s, "ToTime"));
			o.addProperty("RoomName", s == null ? "" : Store.str(room(Store.num(s, "RoomId")), "RoomName"));
			doubtTickets.add(o);
		}
		booking.add("bookingTestDetails", tickets);
		booking.add("bookDoubtTestDetails", doubtTickets);
		booking.addProperty("bookingTestDetailStatus", tickets.size() > 0 ? "Booked" : "");
		booking.addProperty("bookingTestDoubtStatus", doubtTickets.size() > 0 ? "Booked" : "");
		body.add("BookingOutput", booking);
		JsonObject out = new JsonObject();
		out.add("responseBody", body);
		return out;
	}
}
