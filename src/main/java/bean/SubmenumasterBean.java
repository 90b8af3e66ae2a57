/*
 * Holds one sub-menu master row: sub-menu and parent menu ids and names, a sequence number, an
 * institute id, and delete and specific-user markers kept as strings. Every field is public and
 * also has a getter and a setter.
 */
package bean;

public class SubmenumasterBean {

	
	public String IsSpecificUser;
	public String getIsSpecificUser() {
		return IsSpecificUser;
	}
	public void setIsSpecificUser(String isSpecificUser) {
		IsSpecificUser = isSpecificUser;
	}
	public int getSubMenuId() {
		return SubMenuId;
	}
	public void setSubMenuId(int subMenuId) {
		SubMenuId = subMenuId;
	}
	public int getMenuId() {
		return MenuId;
	}
	public void setMenuId(int menuId) {
		MenuId = menuId;
	}
	public int getSequenceNo() {
		return SequenceNo;
	}
	public void setSequenceNo(int sequenceNo) {
		SequenceNo = sequenceNo;
	}
	public int getInstituteId() {
		return InstituteId;
	}
	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}
	public String getSubMenuName() {
		return SubMenuName;
	}
	public void setSubMenuName(String subMenuName) {
		SubMenuName = subMenuName;
	}
	public String getDeleteStatus() {
		return DeleteStatus;
	}
	public void setDeleteStatus(String deleteStatus) {
		DeleteStatus = deleteStatus;
	}
	public String getMenuName() {
		return MenuName;
	}
	public void setMenuName(String menuName) {
		MenuName = menuName;
	}

	/**
	 * The fields are declared after their accessors. Being public, they can also be read or set
	 * directly, and the setters do nothing but assign.
	 */
	public int SubMenuId;
	public int MenuId;
	public int SequenceNo;
	public int InstituteId;
	public String SubMenuName;
	public String DeleteStatus;
	public String MenuName;
	
	
}
