/*
 * Holds the forwarding record of a recent leave application, with every field kept as the string
 * parseForword read from server JSON.
 */
package menu.leave;

public class RecentForwordBean
{
    public String EmpNameRequest;
    public String EmpNameForword;
    public String ForwardId;
    public String ApplicationId;
    public String ApplicationType;
    public String RequestedEmployeeId;
    public String ForwardEmployeeId;
    public String RequestedDateTime;
    public String ApprovalStatus;
    public String StatusChangedDate;
    public String Remark;
}
