/*
 * Holds an institute's id, name and alias plus a selection flag, all private behind getter and
 * setter pairs.
 */
package bean;

public class InstituteDetailsBean {

	private int InstituteId;
	private String InstituteName;
	private String InstituteAlias;
	private boolean isSelected;
	
	
	public int getInstituteId() {
		return InstituteId;
	}
	
	public void setInstituteId(int instituteId) {
		InstituteId = instituteId;
	}
	
	public String getInstituteName() {
		return InstituteName;
	}
	
	public void setInstituteName(String instituteName) {
		InstituteName = instituteName;
	}
	
	public String getInstituteAlias() {
		return InstituteAlias;
	}
	
	public void setInstituteAlias(String instituteAlias) {
		InstituteAlias = instituteAlias;
	}
	
	/**
	 * The flag follows the boolean accessor pattern isSelected/setSelected, so JavaBeans
	 * introspection sees a property named selected.
	 */
	public boolean isSelected() {
		return isSelected;
	}
	
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	
}
