/*
 * Holds the count of active users for one role name and institute name, through plain getters and
 * setters that check nothing.
 */
package bean;

/**
 * Count of active users of one role in one institute.
 */
public class ActiveUserBean {
	/**
	 * Stays 0 until setCount runs.
	 */
	private int Count;
	private String RoleName;
	private String InstituteName;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getRoleName() {
		return RoleName;
	}

	public void setRoleName(String roleName) {
		RoleName = roleName;
	}

	public String getInstituteName() {
		return InstituteName;
	}

	public void setInstituteName(String instituteName) {
		InstituteName = instituteName;
	}
}
