/*
 * Holds a grade scheme's id, name, maximum and pass marks plus owner and delete fields; toString
 * returns GradePointName alone, or null when it is unset.
 */
package bean;

public class GradePointMasterBean {
	
	public int GradePointId;			
	public String GradePointName;
	public double MaxMark;
	public double PassMark;
	
	public int InstituteId;
	public String EnterBy;
	public boolean DeleteStatus;
	
	public long UserId;	
	
	@Override
	public String toString() {
		return GradePointName;
	}	
}
