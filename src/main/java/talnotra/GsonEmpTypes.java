/*
 * Employee type id and name pair whose string form is the name.
 */
package talnotra;

public class GsonEmpTypes {
	
	
	public String EmployeeTypeName;
	public int EmployeeTypeID;	
	
	public String getEmployeeTypeName() {
		return EmployeeTypeName;
	}
	/**
	 * The parameter is named loginName, but the method sets EmployeeTypeName.
	 */
	public void setEmployeeTypeName(String loginName) {
		EmployeeTypeName = loginName;
	}
	public int getEmployeeTypeID() {
		return EmployeeTypeID;
	}
	public void setEmployeeTypeID(int employeeTypeID) {
		EmployeeTypeID = employeeTypeID;
	}
	
	@Override
    public String toString() {
		
        return EmployeeTypeName;
    }
}
