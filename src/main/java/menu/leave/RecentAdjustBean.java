/*
 * Holds one adjustment entry of a recent leave application, with every field kept as the string
 * parseAdust read from server JSON.
 */
package menu.leave;

public class RecentAdjustBean
{
    public String AdjustedId;
    public String ApplicationId;
    public String AdjustedEmployeeId;
    public String AdjustedStatus;
    public String AdjustedFromDate;
    public String AdjustedToDate;
    public String PeriodNo;
    public String StatusChangedDate;
    public String Remark;
    public String EmployeeName;
    public String Designation;
}
