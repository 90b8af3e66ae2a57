/*
 * Holds a leave type's id, name and delete flag; toString returns TypeName alone.
 */
package bean;

public class LeaveType {
	public int LeaveTypeId;
	public String TypeName;
	public boolean DeleteStatus;
	
	@Override
	public String toString() {
		return TypeName;
	}
}
