/*
 * Holds one leave application record as plain public fields, with its adjustment entries and one
 * forwarding entry attached. Every scalar value is kept as a String, including dates, day counts
 * and yes/no flags, so callers must parse these before doing arithmetic or comparisons. The class
 * has no methods, and callers fill and read the fields directly.
 */
package menu.leave;

import java.util.ArrayList;

public class RecentLeaveAppBean {

	public String ApplicationId;
	public String ApplicationNo;
	public String ApplicationDate;
	public String EmployeeMainId;
	public String FromDate;
	public String ToDate;
	public String TotalDays;
	public String DeleteStatus;
	public String ApproveEmployeeId;
	public String ApprovedOnDate;
	public String Remark;
	public String EnteredBy;
	public String EnteredDate;
	public String ChangedBy;
	public String ChangedDate;
	public String CancellationEmployeeId;
	public String CancellationRequestDate;
	public String CancellationStatus;
	public String IsForcefullLeave;
	public String InstituteId;
	public String YearId;
	public String LeaveTypeId;
	public String Column1;
	public String IsCancelled;
	public String CancelledOnDate;
	public String PhoneNo;
	public String AddressDuringLeave;
	public String MobileNo;
	public String ApprovedLeaves;
	public String ResonForLeave;
	public String ActualDeductedLeave;
	public String HalfDaySession;
	public String IsHalfDay;
	public String ApplicationStatus;
	public String ApplicationType;

	/**
	 * Starts out null. A caller must assign a list before iterating it.
	 */
	public ArrayList<RecentAdjustBean> adjust;
	public RecentForwordBean forword;

}
