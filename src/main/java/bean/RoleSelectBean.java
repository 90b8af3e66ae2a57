package bean;

/**
 * A role name with its check state in a role picker.
 */
public class RoleSelectBean {
	private String RoleName;
	private boolean isSelected;

	public RoleSelectBean(String roleName, boolean isSelected) {
		RoleName = roleName;
		this.isSelected = isSelected;
	}

	public String getRoleName() {
		return RoleName;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}
}
