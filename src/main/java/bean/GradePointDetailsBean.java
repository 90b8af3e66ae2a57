/*
 * Holds one grade row as public fields: two ids, a grade name, a FromMark to ToMark mark range and
 * a remark.
 */
package bean;

public class GradePointDetailsBean {
	public int GradePointDetailId;
	public int GradePointId;
	public String GradeName;
	public double FromMark;
	public double ToMark;
	public String Remark;	
}
