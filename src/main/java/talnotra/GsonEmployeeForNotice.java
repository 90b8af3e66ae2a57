/*
 * Employee row that also carries the header and checked state inherited from EmployeeListBean, so
 * one list can hold both header rows and selectable employee rows.
 */
package talnotra;

public class GsonEmployeeForNotice extends EmployeeListBean {
	/**
	 * Ids are int here, unlike the long ids in EmpInfoBean; DepartmentName has no accessor and is
	 * reached as a public field.
	 */
	public int EmployeeMainId, EmployeeId;
	public String EmployeeName, DesignationName, DepartmentName, RoleName;
	
	public String getRoleName() {
		return RoleName;
	}
	public void setRoleName(String roleName) {
		RoleName = roleName;
	}
	public String getDesignationName() {
		return DesignationName;
	}
	public void setDesignationName(String designationName) {
		DesignationName = designationName;
	}
	public String getEmployeeName() {
		return EmployeeName;
	}
	public void setEmployeeName(String employeeName) {
		EmployeeName = employeeName;
	}
	public int getEmployeeMainId() {
		return EmployeeMainId;
	}
	public void setEmployeeMainId(int employeeMainId) {
		EmployeeMainId = employeeMainId;
	}
	public int getEmployeeId() {
		return EmployeeId;
	}
	public void setEmployeeId(int employeeId) {
		EmployeeId = employeeId;
	}
	/**
	 * Shows the employee name, or null if it is unset.
	 */
	@Override
	public String toString(){
		return EmployeeName;
	}

}
