/*
 * Holds a leave application as public fields, together with the student, employee and class names
 * that come with it; toString joins five of them with hyphens.
 */
package bean;

public class LeaveApplicationBean {
	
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
	
	public long ApprovedDate;
	public long AppicationDate;
	public int YearId;
	public int InstituteId;

	public long UserId;

	public long SentTo;
	
	public String StudentName;
	public String CommunicationName;
	
	public String FirstName;
	public String MiddleName;
	public String LastName;
	public String EmployeeName;
	
	public String StreamName;
	public String DivisionName;
	public String StandardName;	
	public String RoleName;
	public String Name;
	
	public long EmployeeId;
	public String TypeName;
	
	@Override
	public String toString() {
		// With StudentName "S", StreamName "Arts", StandardName "X", DivisionName "A" and
		// ApprovedStatus "Approved", the result is "S-Arts-X-A-Approved"; an unset field appears
		// as the text null.
		return StudentName +"-" +StreamName +"-" +StandardName +"-" +DivisionName +"-" +ApprovedStatus;
	}
	
	public long ChangedDate;
	
	
}
