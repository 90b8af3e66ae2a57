/*
 * Holds one employee's record as mutable fields behind getters and setters, with ids as longs and
 * most personal, contact and login details as strings. Joining date and date of birth arrive as
 * text, and parseDates turns them into the long fields JDate and dob through Common.parseDate.
 * Callers therefore set the two strings first and call parseDates before reading the longs.
 * longDOB is a separate long that only setLongDOB writes, and the delete flag has two setters that
 * write the same field.
 */
package talnotra;

import common.Common;

public class EmpInfoBean {
	/**
	 * EmployeeMainId and EmployeeId are separate long ids; nothing here derives one from the
	 * other.
	 */
	private long EmployeeMainId;
	private long EmployeeId;
	private long DepartmentId;
	/**
	 * DepartmentName and DesignationName are set independently of DepartmentId and DesignationId,
	 * so keeping each name matched to its id is up to the caller.
	 */
	private String DepartmentName;
	private long DesignationId;
	private String Honorifics;
	private String FirstName;
	private String MiddleName;
	private String LastName;
	private String FatherName;
	private String MotherName;
	/**
	 * EmployeeName is stored as given; it is not built from the honorific and name parts above.
	 */
	private String EmployeeName;
	private String DesignationName;
	private String Gender;
	/**
	 * Text that parseDates converts into dob; the accepted format is whatever Common.parseDate
	 * reads.
	 */
	private String DateOfBirth;

	/**
	 * Age is kept as text and is not computed from DateOfBirth here.
	 */
	private String Age;
	private String BloodGroup;
	private String Qualification;
	private String CorrespondenceAddress;
	private String PermanentAddress;
	private String MobileNo1;
	private String MobileNo2;
	private String EmailId1;
	private String EmailId2;
	private String PhotoPath;

	/**
	 * Text that parseDates converts into JDate.
	 */
	private String JoiningDate;

	private String Status;
	private long InstituteId;
	/**
	 * JDate and dob hold the parsed forms of JoiningDate and DateOfBirth; they stay 0 until
	 * parseDates or their own setters run.
	 */
	private long JDate;
	private long dob;
	private String UserName;
	private String Password;
	private String EmployeeType;
	/**
	 * Stored as int but returned as long by getEmployeeTypeId, so a value such as 3 comes back as
	 * 3L.
	 */
	private int emplyeeTypeId;
	private String EmployeeCategory;
	private String ClassTeacher;
	private String EmpExperience;
	private String adminUserName;
	private String adminPassword;
	/**
	 * Independent of dob: parseDates does not touch it, and only setLongDOB writes it.
	 */
	private long longDOB;
	private String communcationName;
	/**
	 * Defaults to false; setIsEmployeeDelete and setEmployeeDelete both write it, and
	 * isEmployeeDelete reads it.
	 */
	private boolean IsEmployeeDelete;

	public long getEmployeeMainId() {
		return EmployeeMainId;
	}

	public void setEmployeeMainId(long employeeMainId) {
		EmployeeMainId = employeeMainId;
	}

	public long getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(long employeeId) {
		EmployeeId = employeeId;
	}

	public long getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(long departmentId) {
		DepartmentId = departmentId;
	}

	public long getDesignationId() {
		return DesignationId;
	}

	public void setDesignationId(long desinationId) {
		this.DesignationId = desinationId;
	}

	public long getJDate() {
		return JDate;
	}

	public void setJDate(long jDate) {
		JDate = jDate;
	}

	public long getDob() {
		return dob;
	}

	public void setDob(long dob) {
		this.dob = dob;
	}

	public String getEmployeeCategory() {
		return EmployeeCategory;
	}

	public void setEmployeeCategory(String employeeCategory) {
		EmployeeCategory = employeeCategory;
	}

	public String getEmployeeType() {
		return EmployeeType;
	}

	public void setEmployeeType(String employeeType) {
		EmployeeType = employeeType;
	}

	public String getFirstName() {
		return FirstName;
	}

	public void setFirstName(String firstName) {
		FirstName = firstName;
	}

	public String getMiddleName() {
		return MiddleName;
	}

	public void setMiddleName(String middleName) {
		MiddleName = middleName;
	}

	public String getLastName() {
		return LastName;
	}

	public void setLastName(String lastName) {
		LastName = lastName;
	}

	public String getEmployeeName() {
		return EmployeeName;
	}

	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}

	public String getGender() {
		return Gender;
	}

	public void setGender(String gender) {
		Gender = gender;
	}

	public String getDateOfBirth() {
		return DateOfBirth;
	}

	public void setDateOfBirth(String dateOfBirth) {
		DateOfBirth = dateOfBirth;
	}

	public String getAge() {
		return Age;
	}

	public void setAge(String age) {
		Age = age;
	}

	public String getBloodGroup() {
		return BloodGroup;
	}

	public void setBloodGroup(String bloodGroup) {
		BloodGroup = bloodGroup;
	}

	public String getQualification() {
		return Qualification;
	}

	public void setQualification(String qualification) {
		Qualification = qualification;
	}

	public String getCorrespondenceAddress() {
		return CorrespondenceAddress;
	}

	public void setCorrespondenceAddress(String correspondenceAddress) {
		CorrespondenceAddress = correspondenceAddress;
	}

	public String getPermanentAddress() {
		return PermanentAddress;
	}

	public void setPermanentAddress(String permanentAddress) {
		PermanentAddress = permanentAddress;
	}

	public String getMobileNo1() {
		return MobileNo1;
	}

	public void setMobileNo1(String mobileNo1) {
		MobileNo1 = mobileNo1;
	}

	public String getMobileNo2() {
		return MobileNo2;
	}

	public void setMobileNo2(String mobileNo2) {
		MobileNo2 = mobileNo2;
	}

	public String getEmailId1() {
		return EmailId1;
	}

	public void setEmailId1(String emailId1) {
		EmailId1 = emailId1;
	}

	public String getEmailId2() {
		return EmailId2;
	}

	public void setEmailId2(String emailId2) {
		EmailId2 = emailId2;
	}

	public String getPhotoPath() {
		return PhotoPath;
	}

	public void setPhotoPath(String photoPath) {
		PhotoPath = photoPath;
	}

	public String getJoiningDate() {
		return JoiningDate;
	}

	public void setJoiningDate(String joiningDate) {
		JoiningDate = joiningDate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getHonorifics() {
		return Honorifics;
	}

	public void setHonorifics(String honorifics) {
		Honorifics = honorifics;
	}

	public String getFatherName() {
		return FatherName;
	}

	public void setFatherName(String fatherName) {
		FatherName = fatherName;
	}

	public String getMotherName() {
		return MotherName;
	}

	public void setMotherName(String motherName) {
		MotherName = motherName;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getDesignationName() {
		return DesignationName;
	}

	public void setDesignationName(String designationName) {
		DesignationName = designationName;
	}

	public String getClassTeacher() {
		return ClassTeacher;
	}

	public void setClassTeacher(String classTeacher) {
		ClassTeacher = classTeacher;
	}

	public String getEmpExperience() {
		return EmpExperience;
	}

	public void setEmpExperience(String empExperience) {
		EmpExperience = empExperience;
	}

	/**
	 * Call after setJoiningDate and setDateOfBirth. Calling earlier parses whatever those fields
	 * hold at that moment, and a later call overwrites both longs again.
	 */
	public void parseDates() {

		setJDate(Common.parseDate(getJoiningDate()));
		setDob(Common.parseDate(getDateOfBirth()));
	}

	public void setEmplyeeTypeId(int emplyeeTypeId) {
		this.emplyeeTypeId = emplyeeTypeId;

	}
	/**
	 * Widens the int field to long; because the setter takes an int, the stored value never
	 * exceeds int range.
	 */
	public long getEmployeeTypeId() {
		return emplyeeTypeId;

	}
	public void setLongDOB(long DOB) {

		this.longDOB = DOB;

	}
	public long getLongDOB() {

		return longDOB;

	}
	

	public void setAdminUserName(String userName) {
		this.adminUserName = userName;

	}

	public void setAdminPassword(String password) {
		this.adminPassword = password;

	}

	public void setUserName(String userName) {
		this.UserName = userName;

	}

	/**
	 * Writes the Password field even though the method name differs from the field name.
	 */
	public void setUserPassword(String password) {
		this.Password = password;

	}

	
	public void setCommuncationName(String communcationName) {
		this.communcationName = communcationName ;
		
	}
	public void setIsEmployeeDelete(boolean isEmployeeDelete) {
		this.IsEmployeeDelete=isEmployeeDelete;
	}

	public boolean isEmployeeDelete() {
		return IsEmployeeDelete;
	}

	/**
	 * Same effect as setIsEmployeeDelete; this name pairs with isEmployeeDelete under the usual
	 * bean property naming.
	 */
	public void setEmployeeDelete(boolean isEmployeeDelete) {
		this.IsEmployeeDelete=isEmployeeDelete;
		
	}
}
