package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * New students, staff and users: a student registered from the login screen
 * (Create_Student_WithKey1), who waits in the institute's applied list (GetAppliedStudent) until
 * activated or turned down (UpdateRegisterStudent); a student or employee created by the office
 * (Create_Student1, GetMastersForEmployeeCreation, CreateEmployee1), the staff profiles
 * (GetEmpInfo, the same list for Edit Employee as GetEmployeesOfInstitute1), an employee changed
 * or deleted (UpdateEmployee) with its logins (GetUsersOfEmployee1), the student list
 * (GetStudentListForStreamStdDiv_Sort) and a new login for chosen students (AddUser). A new
 * student's parents get a login whose user name and password are the mobile number. The office
 * finds the registered students by name and class (GetStudentListFilter), opens one with its
 * logins (GetUsersOfStudent), changes it (Update_Student) or deletes it (Delete_Student), and
 * adds a login to a student or an employee (Create_NewUser1, CreateNewUserOfEmployee1).
 */
class RegistrationArea {
	private final Store store;

	private RegistrationArea(Store store) {
		this.store = store;
	}

	static void register(Map<String, StandInServer.Handler> r, Store store) {
		RegistrationArea a = new RegistrationArea(store);
		r.put("Create_Student_WithKey1", q -> a.createStudent(q, "Applied"));
		r.put("Create_Student1", q -> a.createStudent(q, "Active"));
		r.put("GetAppliedStudent", a::applied);
		r.put("UpdateRegisterStudent", a::updateRegistered);
		r.put("GetMastersForEmployeeCreation", a::employeeMasters);
		r.put("CreateEmployee1", a::createEmployee);
		r.put("GetEmpInfo", a::empInfo);
		r.put("GetEmployeesOfInstitute1", a::empInfo);
		r.put("UpdateEmployee", a::updateEmployee);
		r.put("GetUsersOfEmployee1", a::usersOfEmployee);
		r.put("GetStudentListForStreamStdDiv_Sort", a::studentList);
		r.put("AddUser", a::addUser);
		r.put("GetStudentListFilter", a::studentFilter);
		r.put("GetUsersOfStudent", a::usersOfStudent);
		r.put("Update_Student", a::updateStudent);
		r.put("Delete_Student", a::deleteStudent);
		r.put("Create_NewUser1", q -> a.newLogin(q, store.student(q.num("StudentMainId")), q.str("UserPassword")));
		r.put("CreateNewUserOfEmployee1", q -> a.newLogin(q, store.employee(q.num("EmployeeId")), q.str("Password")));
	}

	// ---- students ----

	/**
	 * Create_Student_WithKey1 / Create_Student1 (POST the student with StreamId, StandardId,
	 * DivisionName, names, RollNoNumeric, parents' mobile numbers and isToCreateFatherUser /
	 * isToCreateMotherUser): {msg, student: {StudentMainId}, users}. A registration from the login
	 * screen waits as "Applied"; one made by the office is active at once.
	 */
	Object createStudent(Request q, String status) {
		long inst = q.num("InstituteId");
		JsonObject year = store.year(inst);
		JsonObject out = new JsonObject();
		JsonObject created = new JsonObject();
		out.add("student", created);
		out.add("users", new JsonArray());
		if (store.institute(inst) == null || year == null || q.str("FirstName").trim().isEmpty()) {
			created.addProperty("StudentMainId", 0);
			out.addProperty("msg", "Student not created");
			return out;
		}
		long id = store.nextId("students", "StudentMainId");
		String first = q.str("FirstName").trim(), middle = q.str("MiddleName").trim(), last = q.str("LastName").trim();
		String name = (first + " " + middle + " " + last).replaceAll("\\s+", " ").trim();
		JsonObject s = new JsonObject();
		s.addProperty("StudentMainId", id);
		s.addProperty("StudentId", id);
		s.addProperty("InstituteId", inst);
		s.addProperty("YearId", Store.num(year, "YearId"));
		s.addProperty("StreamId", q.num("StreamId"));
		s.addProperty("StandardId", q.num("StandardId"));
		s.addProperty("DivisionName", q.str("DivisionName").replace("Select", ""));
		s.addProperty("BatchName", q.str("Batch"));
		s.addProperty("SemesterName", "");
		s.addProperty("RollNo", q.str("RollNoNumeric"));
		s.addProperty("AdmissionRefNo", 0);
		s.addProperty("GeneralRegNo", "");
		s.addProperty("FirstName", first);
		s.addProperty("MiddleName", middle);
		s.addProperty("LastName", last);
		s.addProperty("StudentName", name);
		for (String f : new String[]{"MotherName", "FatherName", "PermanentAddress", "CorrespondanceAddress", "CityName",
				"CasteName", "SubCasteName", "ReligionName", "AdharCardNo", "StudentMobileNo", "StudentEmailAddress",
				"BloodGroup", "BankName", "BankAccNo", "BranchName", "IFSCCodeNo", "MICRNo", "Gender", "PhotoPath"})
			s.addProperty(f, "");
		s.addProperty("AdmissionType", "Regular");
		s.addProperty("IsGetScholarship", "false");
		s.addProperty("IsHandicap", "false");
		s.addProperty("BirthDate", "");
		s.addProperty("FatherMobileNo", q.str("FatherMobileNo").trim());
		s.addProperty("MotherMobileNo", q.str("MotherMobileNo").trim());
		s.addProperty("RegistrationStatus", status);
		s.addProperty("EnteredBy", q.str("EnteredBy"));
		s.addProperty("EnteredDate", System.currentTimeMillis());
		store.table("students").add(s);
		created.addProperty("StudentMainId", id);

		return parentLogins(q, s, name, out, "created");
	}

	/** The parents' logins that the request asks for, and the message: the student's name, what was done and the logins. */
	private JsonObject parentLogins(Request q, JsonObject s, String name, JsonObject out, String done) {
		StringBuilder logins = new StringBuilder();
		if (q.bool("isToCreateFatherUser"))
			parentLogin(s, q.str("FatherMobileNo").trim(), "Father of " + name, out, logins);
		if (q.bool("isToCreateMotherUser"))
			parentLogin(s, q.str("MotherMobileNo").trim(), "Mother of " + name, out, logins);
		out.addProperty("msg", "Student " + name + " " + done + logins);
		return out;
	}

	/**
	 * Update_Student (POST the student as Create_Student1 takes it, with StudentMainId): the
	 * student's class, names, roll number, batch and parents' mobile numbers changed; a parent's
	 * number gets its login as on creation. Answers as Create_Student1 does.
	 */
	Object updateStudent(Request q) {
		JsonObject s = store.student(q.num("StudentMainId"));
		JsonObject out = new JsonObject();
		JsonObject updated = new JsonObject();
		out.add("student", updated);
		out.add("users", new JsonArray());
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId") || q.str("FirstName").trim().isEmpty()) {
			updated.addProperty("StudentMainId", 0);
			out.addProperty("msg", "Student not updated");
			return out;
		}
		String first = q.str("FirstName").trim(), middle = q.str("MiddleName").trim(), last = q.str("LastName").trim();
		String name = (first + " " + middle + " " + last).replaceAll("\\s+", " ").trim();
		s.addProperty("StreamId", q.num("StreamId"));
		s.addProperty("StandardId", q.num("StandardId"));
		s.addProperty("DivisionName", q.str("DivisionName").replace("Select", ""));
		s.addProperty("BatchName", q.str("Batch"));
		s.addProperty("RollNo", q.str("RollNoNumeric"));
		s.addProperty("FirstName", first);
		s.addProperty("MiddleName", middle);
		s.addProperty("LastName", last);
		s.addProperty("StudentName", name);
		s.addProperty("FatherMobileNo", q.str("FatherMobileNo").trim());
		s.addProperty("MotherMobileNo", q.str("MotherMobileNo").trim());
		s.addProperty("ChangedBy", q.str("ChangedBy"));
		s.addProperty("ChangedDate", System.currentTimeMillis());
		updated.add("StudentMainId", s.get("StudentMainId"));

		return parentLogins(q, s, name, out, "updated");
	}

	/** Delete_Student (POST StudentMainId, InstituteId): the student marked deleted, off the search and the class lists. */
	Object deleteStudent(Request q) {
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId"))
			return new JsonPrimitive("Not found");
		s.addProperty("DeleteStatus", true);
		return new JsonPrimitive("Success");
	}

	/**
	 * GetUsersOfStudent (POST studentMainId, instituteId): the logins that hold the student, as the
	 * app's GsonUserBean, each with the student's batch (Batchname).
	 */
	Object usersOfStudent(Request q) {
		JsonArray out = new JsonArray();
		JsonObject s = store.student(q.num("studentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("instituteId"))
			return out;
		for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == q.num("instituteId")
				&& Store.listHas(Store.str(u, "StudentIds"), Store.str(s, "StudentMainId")))) {
			JsonObject o = userBean(u);
			o.add("StudentIds", u.get("StudentIds"));
			o.add("MobileNo", u.get("MobileNo"));
			o.addProperty("Batchname", Store.str(s, "BatchName"));
			out.add(o);
		}
		return out;
	}

	/** The parent's login for a new student: an existing one of that mobile number gets the child added. */
	private void parentLogin(JsonObject student, String mobile, String name, JsonObject out, StringBuilder logins) {
		if (mobile.length() < 3)
			return;
		long inst = Store.num(student, "InstituteId");
		JsonObject user = store.first("users", u -> Store.str(u, "UserName").equals(mobile) && Store.num(u, "InstituteId") == inst);
		if (user == null) {
			user = new JsonObject();
			user.addProperty("UserId", store.nextId("users", "UserId"));
			user.addProperty("InstituteId", inst);
			user.addProperty("UserName", mobile);
			user.addProperty("Password", mobile);
			user.addProperty("Name", name);
			user.addProperty("RoleName", "Parent");
			user.addProperty("EmployeeId", "0");
			user.addProperty("StudentIds", Store.str(student, "StudentMainId"));
			user.addProperty("UserPhoto", "");
			user.addProperty("MobileNo", mobile);
			store.table("users").add(user);
		} else if (!Store.listHas(Store.str(user, "StudentIds"), Store.str(student, "StudentMainId"))) {
			String ids = Store.ids(Store.str(user, "StudentIds")).isEmpty() ? "" : Store.str(user, "StudentIds") + ",";
			user.addProperty("StudentIds", ids + Store.str(student, "StudentMainId"));
		}
		JsonObject u = new JsonObject();
		u.add("UserId", user.get("UserId"));
		u.add("UserName", user.get("UserName"));
		out.getAsJsonArray("users").add(u);
		logins.append(logins.length() == 0 ? "; login " : ", ").append(mobile);
	}

	/** GetAppliedStudent?InstituteId=&YearId=&UserId= : the registrations that wait for the institute. */
	Object applied(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject s : store.rows("students", s -> Store.num(s, "InstituteId") == q.num("InstituteId")
				&& Store.str(s, "RegistrationStatus").equals("Applied"))) {
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("StudentMainId", s.get("StudentMainId"));
			o.add("StudentId", s.get("StudentId"));
			o.add("InstituteId", s.get("InstituteId"));
			o.add("FirstName", s.get("FirstName"));
			o.add("Middlename", s.get("MiddleName"));
			o.add("LastName", s.get("LastName"));
			o.add("StudentName", s.get("StudentName"));
			o.add("streamId", s.get("StreamId"));
			o.add("StandardId", s.get("StandardId"));
			o.addProperty("Streamname", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("Standardname", std == null ? "" : Store.str(std, "StandardName"));
			o.add("Div", s.get("DivisionName"));
			o.add("Batch", s.get("BatchName"));
			o.add("JointRollNo", s.get("RollNo"));
			String mobile = Store.str(s, "FatherMobileNo").isEmpty() ? Store.str(s, "MotherMobileNo") : Store.str(s, "FatherMobileNo");
			o.addProperty("MobileNo", mobile);
			out.add(o);
		}
		return out;
	}

	/** UpdateRegisterStudent?InstituteId=&StudentMainId=&status=Activate|DeActivate */
	Object updateRegistered(Request q) {
		JsonObject s = store.student(q.num("StudentMainId"));
		if (s == null || Store.num(s, "InstituteId") != q.num("InstituteId") || !Store.str(s, "RegistrationStatus").equals("Applied"))
			return new StandInServer.Reply(404, "No such registration");
		boolean activate = q.str("status").equalsIgnoreCase("Activate");
		s.addProperty("RegistrationStatus", activate ? "Active" : "Deactivated");
		s.addProperty("ChangedBy", q.str("UserId"));
		return new JsonPrimitive(activate ? "Activated" : "Deactivated");
	}

	/**
	 * GetStudentListFilter (POST name, streamId, standardId, division, instituteId, yearId; 0 or
	 * "" for any): the registered students whose name holds the text, as the app's StudentBean,
	 * with the year's promotion score.
	 */
	Object studentFilter(Request q) {
		JsonArray out = new JsonArray();
		String name = q.str("name").equals("null") ? "" : q.str("name").trim().toLowerCase();
		String div = q.str("division").equals("null") ? "" : q.str("division").trim();
		for (JsonObject s : store.roll(s -> Store.num(s, "InstituteId") == q.num("instituteId")
				&& (q.num("streamId") == 0 || Store.num(s, "StreamId") == q.num("streamId"))
				&& (q.num("standardId") == 0 || Store.num(s, "StandardId") == q.num("standardId"))
				&& (div.isEmpty() || Store.str(s, "DivisionName").equalsIgnoreCase(div))
				&& Store.str(s, "StudentName").toLowerCase().contains(name))) {
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("StudentId", s.get("StudentId"));
			o.add("StudentMainid", s.get("StudentMainId"));
			o.add("InstituteId", s.get("InstituteId"));
			o.add("YearId", s.get("YearId"));
			o.add("StreamId", s.get("StreamId"));
			o.add("StandardId", s.get("StandardId"));
			o.add("DivisionName", s.get("DivisionName"));
			o.add("FirstName", s.get("FirstName"));
			o.add("MiddleName", s.get("MiddleName"));
			o.add("LastName", s.get("LastName"));
			o.add("StudentName", s.get("StudentName"));
			o.addProperty("FatherMobNo", Store.str(s, "FatherMobileNo"));
			o.addProperty("MotherMobNo", Store.str(s, "MotherMobileNo"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			o.addProperty("RollNoNumeric", Store.num(s, "RollNo"));
			o.addProperty("Batch", Store.str(s, "BatchName"));
			// The promotion's score entry searches with this list too (ExamArea keeps the scores).
			JsonObject score = store.first("promotionScores", x -> Store.num(x, "StudentMainId") == Store.num(s, "StudentMainId")
					&& Store.num(x, "YearId") == q.num("yearId"));
			o.addProperty("Score", score == null ? 0 : Double.parseDouble(Store.str(score, "Score")));
			out.add(o);
		}
		return out;
	}

	/**
	 * GetStudentListForStreamStdDiv_Sort?InstituteId=&YearId=[&StreamId=&StandardId=&Division=] :
	 * the institute's active students by class and roll number.
	 */
	Object studentList(Request q) {
		JsonArray out = new JsonArray();
		java.util.List<JsonObject> list = store.roll(s -> Store.num(s, "InstituteId") == q.num("InstituteId")
				&& (q.num("StreamId") == 0 || Store.num(s, "StreamId") == q.num("StreamId"))
				&& (q.num("StandardId", "StdId") == 0 || Store.num(s, "StandardId") == q.num("StandardId", "StdId"))
				&& (q.str("Division", "Div").isEmpty() || Store.str(s, "DivisionName").equalsIgnoreCase(q.str("Division", "Div"))));
		list.sort((a, b) -> {
			int c = Long.compare(Store.num(a, "StandardId"), Store.num(b, "StandardId"));
			if (c == 0)
				c = Store.str(a, "DivisionName").compareTo(Store.str(b, "DivisionName"));
			return c != 0 ? c : Long.compare(Store.num(a, "RollNo"), Store.num(b, "RollNo"));
		});
		for (JsonObject s : list) {
			JsonObject stream = store.byId("streams", "StreamId", Store.num(s, "StreamId"));
			JsonObject std = store.byId("standards", "StandardId", Store.num(s, "StandardId"));
			JsonObject o = new JsonObject();
			o.add("StudentId", s.get("StudentId"));
			o.add("StudentMainId", s.get("StudentMainId"));
			o.addProperty("JointRollNo", Store.str(s, "RollNo"));
			o.add("StreamId", s.get("StreamId"));
			o.add("StandardId", s.get("StandardId"));
			o.add("AcademicYearId", s.get("YearId"));
			o.addProperty("SemesterId", 0);
			o.add("StudentName", s.get("StudentName"));
			o.add("DivisionName", s.get("DivisionName"));
			o.addProperty("onDuety", "false");
			o.addProperty("BatchName", Store.str(s, "BatchName"));
			o.addProperty("Term", Store.str(s, "SemesterName"));
			o.addProperty("GeneralRegNo", Store.str(s, "GeneralRegNo"));
			o.addProperty("Gender", Store.str(s, "Gender"));
			o.addProperty("StreamName", stream == null ? "" : Store.str(stream, "StreamName"));
			o.addProperty("StandardName", std == null ? "" : Store.str(std, "StandardName"));
			out.add(o);
		}
		return out;
	}

	/**
	 * AddUser (POST enterByUserName, enterByUserPass, userName, userPass, name, studentMainIds,
	 * instituteId): a parent's login for the chosen students, made by a principal or admin who
	 * gives their own login. Answers the new user, or UserId 0 when the user name is taken or the
	 * login does not match.
	 */
	Object addUser(Request q) {
		long inst = q.num("instituteId");
		JsonObject out = new JsonObject();
		out.addProperty("UserId", 0);
		StringBuilder ids = new StringBuilder();
		for (long id : Store.ids(q.str("studentMainIds"))) {
			JsonObject s = store.student(id);
			if (s != null && Store.num(s, "InstituteId") == inst)
				ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		JsonObject user = ids.length() == 0 ? null
				: newUser(inst, q.str("enterByUserName"), q.str("enterByUserPass"), q.str("userName").trim(), q.str("userPass"));
		if (user == null)
			return out;
		user.addProperty("Name", q.str("name").trim());
		user.addProperty("RoleName", "Parent");
		user.addProperty("EmployeeId", "0");
		user.addProperty("StudentIds", ids.toString());
		out.add("UserId", user.get("UserId"));
		out.add("UserName", user.get("UserName"));
		out.add("StudentIds", user.get("StudentIds"));
		return out;
	}

	/**
	 * A new login of the institute, made by a principal or admin who gives their own login: null
	 * when that login does not match or the user name is empty or taken.
	 */
	private JsonObject newUser(long inst, String adminName, String adminPassword, String userName, String password) {
		JsonObject admin = store.login(adminName, inst);
		if (admin == null || !Store.str(admin, "Password").equals(adminPassword)
				|| !(Store.str(admin, "RoleName").equalsIgnoreCase("Principal") || Store.str(admin, "RoleName").equalsIgnoreCase("Admin")))
			return null;
		if (userName.isEmpty() || store.first("users", u -> Store.str(u, "UserName").equalsIgnoreCase(userName)
				&& Store.num(u, "InstituteId") == inst) != null)
			return null;
		JsonObject user = new JsonObject();
		user.addProperty("UserId", store.nextId("users", "UserId"));
		user.addProperty("InstituteId", inst);
		user.addProperty("UserName", userName);
		user.addProperty("Password", password);
		user.addProperty("UserPhoto", "");
		user.addProperty("MobileNo", "");
		store.table("users").add(user);
		return user;
	}

	/**
	 * Create_NewUser1 (POST the student as GetStudentListFilter gives it, with StudentMainId,
	 * UserName, UserPassword, adminUserName, adminPassword): a parent's login for the student;
	 * CreateNewUserOfEmployee1 (POST the employee as GetEmpInfo gives it, with UserName, Password,
	 * communcationName, adminUserName, adminPassword, InstituteId): a login of the employee in the
	 * employee's role. Each is made as AddUser makes one and answers the message that the screen
	 * shows as it is.
	 */
	Object newLogin(Request q, JsonObject of, String password) {
		long inst = q.num("InstituteId");
		String userName = q.str("UserName").trim();
		JsonObject user = of == null || Store.num(of, "InstituteId") != inst ? null
				: newUser(inst, q.str("adminUserName"), q.str("adminPassword"), userName, password);
		if (user == null)
			return new StandInServer.Reply(200, "User " + userName + " not created: the user name is taken or your login does not match");
		boolean student = of.has("StudentMainId");
		String name = Store.str(of, student ? "StudentName" : "EmployeeName");
		String shown = q.str("communcationName").trim();
		user.addProperty("Name", student ? "Parent of " + name : shown.isEmpty() ? name : shown);
		user.addProperty("RoleName", student ? "Parent" : Store.str(of, "RoleName"));
		user.addProperty("EmployeeId", student ? "0" : Store.str(of, "EmployeeId"));
		user.addProperty("StudentIds", student ? Store.str(of, "StudentMainId") : "NULL");
		return new StandInServer.Reply(200, "User " + userName + " created for " + name);
	}

	// ---- staff ----

	/** GetMastersForEmployeeCreation (POST instituteId): departments, employee types and designations. */
	Object employeeMasters(Request q) {
		long inst = q.num("instituteId");
		JsonObject out = new JsonObject();
		JsonArray depts = new JsonArray();
		for (JsonObject d : store.rows("departments", d -> Store.num(d, "InstituteId") == inst)) {
			JsonObject o = new JsonObject();
			o.add("DepartmentId", d.get("DepartmentId"));
			o.add("DepartmentName", d.get("DepartmentName"));
			depts.add(o);
		}
		out.add("deptList", depts);
		JsonArray types = new JsonArray();
		for (JsonObject t : store.rows("employeeTypes", t -> Store.num(t, "InstituteId") == inst))
			types.add(Store.str(t, "EmployeeType"));
		out.add("eTypeList", types);
		JsonArray des = new JsonArray();
		for (JsonObject d : store.rows("designations", d -> Store.num(d, "InstituteId") == inst)) {
			JsonObject o = new JsonObject();
			o.add("DesignationId", d.get("DesignationId"));
			o.add("DesignationName", d.get("DesignationName"));
			des.add(o);
		}
		out.add("eDesList", des);
		return out;
	}

	/**
	 * CreateEmployee1 (POST instituteId, departmentId, employeeDesignationId, employeeType,
	 * employeeName, employeeAddress, mobileNo, dateOfBirth): the new employee's id, or 0 when the
	 * name is empty or the department or designation is not the institute's.
	 */
	Object createEmployee(Request q) {
		long inst = q.num("instituteId");
		JsonObject dept = store.byId("departments", "DepartmentId", q.num("departmentId"));
		JsonObject des = store.byId("designations", "DesignationId", q.num("employeeDesignationId"));
		if (q.str("employeeName").trim().isEmpty() || dept == null || Store.num(dept, "InstituteId") != inst
				|| des == null || Store.num(des, "InstituteId") != inst)
			return new JsonPrimitive(0);
		JsonObject e = new JsonObject();
		long id = store.nextId("employees", "EmployeeId");
		e.addProperty("EmployeeId", id);
		e.addProperty("InstituteId", inst);
		e.addProperty("EmployeeName", q.str("employeeName").trim());
		e.addProperty("RoleName", "Teacher");
		e.add("DepartmentId", dept.get("DepartmentId"));
		e.add("DesignationId", des.get("DesignationId"));
		e.add("Designation", des.get("DesignationName"));
		e.addProperty("EmployeeType", q.str("employeeType"));
		e.addProperty("MobileNo", q.str("mobileNo").trim());
		e.addProperty("Email", "");
		e.addProperty("Gender", "");
		e.addProperty("Address", q.str("employeeAddress"));
		e.addProperty("JoiningDate", q.num("dateOfBirth"));
		store.table("employees").add(e);
		return new JsonPrimitive(id);
	}

	/**
	 * UpdateEmployee (POST employeeId and the fields CreateEmployee1 takes, IsEmployeeDelete): the
	 * employee changed, answering its id (0 as CreateEmployee1 does); or deleted, answering 0, or 1
	 * when a login still holds it (in use).
	 */
	Object updateEmployee(Request q) {
		long inst = q.num("instituteId");
		JsonObject e = store.employee(q.num("employeeId"));
		if (e == null || Store.num(e, "InstituteId") != inst)
			return new StandInServer.Reply(404, "No such employee");
		if (q.bool("IsEmployeeDelete")) {
			if (store.first("users", u -> Store.num(u, "EmployeeId") == Store.num(e, "EmployeeId")) != null)
				return new JsonPrimitive(1);
			store.table("employees").remove(e);
			return new JsonPrimitive(0);
		}
		JsonObject dept = store.byId("departments", "DepartmentId", q.num("departmentId"));
		JsonObject des = store.byId("designations", "DesignationId", q.num("employeeDesignationId"));
		if (q.str("employeeName").trim().isEmpty() || dept == null || Store.num(dept, "InstituteId") != inst
				|| des == null || Store.num(des, "InstituteId") != inst)
			return new JsonPrimitive(0);
		e.addProperty("EmployeeName", q.str("employeeName").trim());
		e.add("DepartmentId", dept.get("DepartmentId"));
		e.add("DesignationId", des.get("DesignationId"));
		e.add("Designation", des.get("DesignationName"));
		e.addProperty("EmployeeType", q.str("employeeType"));
		e.addProperty("MobileNo", q.str("mobileNo").trim());
		e.addProperty("Address", q.str("employeeAddress"));
		e.addProperty("JoiningDate", q.num("dateOfBirth"));
		return e.get("EmployeeId");
	}

	/** A login as the app's GsonUserBean reads it. */
	private static JsonObject userBean(JsonObject u) {
		JsonObject o = new JsonObject();
		o.add("UserId", u.get("UserId"));
		o.add("UserName", u.get("UserName"));
		o.add("UserPassword", u.get("Password"));
		o.add("Name", u.get("Name"));
		o.add("RoleName", u.get("RoleName"));
		return o;
	}

	/** GetUsersOfEmployee1 (POST employeeId, instituteId): the logins of the employee, as the app's GsonUserBean. */
	Object usersOfEmployee(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject u : store.rows("users", u -> Store.num(u, "InstituteId") == q.num("instituteId")
				&& Store.num(u, "EmployeeId") == q.num("employeeId"))) {
			out.add(userBean(u));
		}
		return out;
	}

	/** GetEmpInfo / GetEmployeesOfInstitute1 (POST instituteId, yearId): the staff profiles. */
	Object empInfo(Request q) {
		JsonArray out = new JsonArray();
		for (JsonObject e : store.rows("employees", e -> Store.num(e, "InstituteId") == q.num("instituteId"))) {
			JsonObject dept = store.byId("departments", "DepartmentId", Store.num(e, "DepartmentId"));
			JsonObject o = new JsonObject();
			o.add("EmployeeMainId", e.get("EmployeeId"));
			o.add("EmployeeId", e.get("EmployeeId"));
			o.add("InstituteId", e.get("InstituteId"));
			o.add("DepartmentId", e.get("DepartmentId"));
			o.addProperty("DepartmentName", dept == null ? "" : Store.str(dept, "DepartmentName"));
			o.addProperty("DesignationId", Store.num(e, "DesignationId"));
			o.add("DesignationName", e.get("Designation"));
			o.add("EmployeeName", e.get("EmployeeName"));
			o.addProperty("Honorifics", Store.str(e, "Gender").equalsIgnoreCase("Female") ? "Mrs." : Store.str(e, "Gender").isEmpty() ? "" : "Mr.");
			o.addProperty("Gender", Store.str(e, "Gender"));
			o.addProperty("Qualification", Store.str(e, "Qualification"));
			o.addProperty("EmpExperience", Store.str(e, "Experience"));
			o.addProperty("BloodGroup", Store.str(e, "BloodGroup"));
			o.addProperty("MobileNo1", Store.str(e, "MobileNo"));
			o.addProperty("EmailId1", Store.str(e, "Email"));
			o.addProperty("PermanentAddress", Store.str(e, "Address"));
			o.addProperty("PhotoPath", Store.str(e, "PhotoPath"));
			o.addProperty("EmployeeType", Store.str(e, "EmployeeType"));
			o.addProperty("JoiningDate", Store.str(e, "JoiningDate").isEmpty() ? "" : Store.date(e, "JoiningDate"));
			o.addProperty("DateOfBirth", Store.str(e, "BirthDate").isEmpty() ? "" : Store.date(e, "BirthDate"));
			o.addProperty("Status", "Active");
			o.add("UserName", JsonNull.INSTANCE);
			out.add(o);
		}
		return out;
	}
}
