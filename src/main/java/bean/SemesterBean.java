/*
 * Starts each instance at SemesterName "Select" and SemesterId -1; toString returns the name.
 */
package bean;

public class SemesterBean {
	public String SemesterName="Select";
	public int SemesterId=-1;
	public String toString() 
	{
		return SemesterName;
	}
}
