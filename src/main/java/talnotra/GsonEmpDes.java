/*
 * Designation id and name pair whose string form is the name.
 */
package talnotra;

//DesignationId,DesignationName
public class GsonEmpDes {

	public int DesignationId;
	public String DesignationName;

	public String getDesignationName() {
		return DesignationName;
	}

	/**
	 * The parameter is named loginName, but the method sets DesignationName.
	 */
	public void setDesignationName(String loginName) {
		DesignationName = loginName;
	}

	public int getDesignationId() {
		return DesignationId;
	}

	public void setDesignationId(int designationId) {
		DesignationId = designationId;
	}

	@Override
	public String toString() {
		return DesignationName;
	}
}
