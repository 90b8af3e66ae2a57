/*
 * Holds a notice template's id, title, description, institute and flags.
 */
package bean;

public class NoticeTemplate {
	
	public long Id;
	public String Title;
	public String Description;
	public int InstituteId;
	public boolean DeleteStatus;
	public String EnterBy;
	public boolean IsActive;
	
	public String toString() {
		return Title;
	}
	
	/**
	 * Returns Title followed by two spaces, a newline and a space; a null title gives "null"
	 * first.
	 */
	public String getStringForView() {
		return Title + "  \n " ;
	}
	
	
}
