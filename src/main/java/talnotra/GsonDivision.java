/*
 * Division record holding long ids for the division and its institute plus a name, all private and
 * reached only through the accessors.
 */
package talnotra;

public class GsonDivision {

	private long DivisionId, InstituteId;
	private String DivisionName;

	public long getDivisionId() {
		return this.DivisionId;
	}

	public void setDivisionId(long divisionId) {
		this.DivisionId = divisionId;
	}

	public long getInstituteId() {
		return this.InstituteId;
	}

	public void setInstituteId(long instituteId) {
		this.InstituteId = instituteId;
	}

	public String getDivisionName() {
		return this.DivisionName;
	}

	public void setDivisionName(String divisionName) {
		this.DivisionName = divisionName;
	}
	/**
	 * Goes through the getter, so it returns null when no name has been set.
	 */
	@Override
    public String toString() {
        return this.getDivisionName();
    }
}
