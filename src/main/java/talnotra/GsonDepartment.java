/*
 * Department id and name pair whose string form is the name.
 */
package talnotra;

public class GsonDepartment {
	public int DepartmentId;
	public String DepartmentName;

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public int getDepartmentId() {
		return DepartmentId;
	}

	public void setDepartmentId(int deptId) {
		DepartmentId = deptId;
	}

	/**
	 * Returns DepartmentName directly, so the result is null if the name was never set.
	 */
	@Override
	public String toString() {

		return DepartmentName;
	}
}
