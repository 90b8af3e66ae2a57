/*
 * Selectable list row state: isHeader marks a header row labelled by HeaderName, and isChecked
 * holds the row's selection.
 */
package talnotra;

public class EmployeeListBean {
	public boolean isHeader, isChecked;
	public String HeaderName;

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

}
