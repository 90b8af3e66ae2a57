/*
 * Holds a leave request as public fields, with FromDate and ToDate as longs and TotalDays as a
 * string; nothing is validated or computed.
 */
package bean;

public class InputLeaveApplication {
	
	public long RecId;
	public long StudentmainId;	
	public int LeaveTypeId;
			
	public long FromDate;
	public long ToDate;
	public String TotalDays;
	public boolean IsHalfDay;

	public String Desciption;	
	public String Attachment;
	public String ApprovedStatus;
	public String RejectedReason;
	public boolean DeleteStatus;
	
	public int YearId;
	public int InstituteId;

	public long UserId;

	public long SentTo;
}
