package bean;

/**
 * A user: the row of the USER1 table (rid, name, addr, email, pass, contact, gcmid), and in the
 * virtual login list an employee with role and the counts of notices, assignments and attendance
 * that the employee entered.
 */
public class UserBean {
	private int rid;
	private String name;
	private String addr;
	private String email;
	private String pass;
	private String contact;
	private String gcmid;
	private String RoleName;
	private int EmployeeId;
	private int NoticeCount;
	private int AssignmentCount;
	public int attCnt;

	public UserBean() {
	}

	public UserBean(int rid, String name, String addr, String email, String pass, String contact) {
		this.rid = rid;
		this.name = name;
		this.addr = addr;
		this.email = email;
		this.pass = pass;
		this.contact = contact;
	}

	public int getRid() {
		return rid;
	}

	public void setRid(int rid) {
		this.rid = rid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGcmid() {
		return gcmid;
	}

	public void setGcmid(String gcmid) {
		this.gcmid = gcmid;
	}

	public String getRoleName() {
		return RoleName;
	}

	public void setRoleName(String roleName) {
		RoleName = roleName;
	}

	public int getEmployeeId() {
		return EmployeeId;
	}

	public void setEmployeeId(int employeeId) {
		EmployeeId = employeeId;
	}

	public int getNoticeCount() {
		return NoticeCount;
	}

	public void setNoticeCount(int noticeCount) {
		NoticeCount = noticeCount;
	}

	public int getAssignmentCount() {
		return AssignmentCount;
	}

	public void setAssignmentCount(int assignmentCount) {
		AssignmentCount = assignmentCount;
	}
}
