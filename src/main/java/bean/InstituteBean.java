/*
 * Holds an institute id and name with a year id and display year, all set by its one constructor.
 */
package bean;

public class InstituteBean {
	public int InstituteId;
	public String InstituteName;
	public int YearId;
	public String DisplayYear;

	// Constructor
	public InstituteBean(int InstituteId, String InstituteName,
			String DisplayYear, int YearId) {
		// The constructor takes DisplayYear before YearId, the reverse of the field order.
		super();
		this.InstituteId = InstituteId;
		this.InstituteName = InstituteName;
		this.YearId = YearId;
		this.DisplayYear = DisplayYear;
	}
}
