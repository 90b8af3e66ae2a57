/*
 * Mutable record of one app user tied to a student: the student's name, a roll number kept both as
 * text and as a number, login name and password, a GCMID string, and student, student main and
 * user ids.
 */
package talnotra;

public class GsonAppUserStatus {


	public String getStudentName() {
		return StudentName;
	}
	public void setStudentName(String studentName) {
		StudentName = studentName;
	}
	/**
	 * Fields are package-private and declared between the accessors; RollNoNumeric and UserId are
	 * declared at the end of the class but belong with the rest.
	 */
	String StudentName;
	String JointRollNo;
	String username;
	String Userpassword;
	String GCMID;
	int StudentId;
	public String getJointRollNo() {
		return JointRollNo;
	}
	public void setJointRollNo(String jointRollNo) {
		JointRollNo = jointRollNo;
	}
	int StudentMainId;
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUserpassword() {
		return Userpassword;
	}
	public void setUserpassword(String userpassword) {
		Userpassword = userpassword;
	}
	public String getGCMID() {
		return GCMID;
	}
	public void setGCMID(String gcmid) {
		GCMID = gcmid;
	}
	public int getStudentId() {
		return StudentId;
	}
	public void setStudentId(int studentId) {
		StudentId = studentId;
	}
	public int getStudentMainId() {
		return StudentMainId;
	}
	public void setStudentMainId(int studentMainId) {
		StudentMainId = studentMainId;
	}
	/**
	 * RollNoNumeric is set separately from JointRollNo; nothing here derives one from the other.
	 */
	public int getRollNoNumeric() {
		return RollNoNumeric;
	}
	public void setRollNoNumeric(int rollNoNumeric) {
		RollNoNumeric = rollNoNumeric;
	}
	public int getUserId() {
		return UserId;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	int RollNoNumeric;
	int UserId;

}
