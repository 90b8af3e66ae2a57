/*
 * Holds a standard's id and name with accessors and two constructors; toString returns the name.
 */
package bean;

public class StandardBean {
	public String StandardName;
	public int StandardId;
	public String getStandardName() {
		return StandardName;
	}
	public void setStandardName(String standardName) {
		StandardName = standardName;
	}
	public int getStandardId() {
		return StandardId;
	}
	public void setStandardId(int standardId) {
		StandardId = standardId;
	}
	public StandardBean(int standardId,String standardName) {
		this.StandardId = standardId;
		this.StandardName = standardName;
	}
	/**
	 * This constructor leaves StandardName null, so toString then returns null.
	 */
	public StandardBean() {
	}
	public String toString() {
		return StandardName;
	}
}
