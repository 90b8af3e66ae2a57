/*
 * Holds one audience row of an assignment: standard, stream and division, string lists of student,
 * department and employee ids, audit data and the assignmentMasterId of its master.
 */
package talnotra;

public class OAssignmentDetail {
    public long assignmentDetailId;

    public long standardId;

    public long streamId;

    public String division;

    public String studentMainIds;

    public String departmentIds;

    public String employeeIds;

    public boolean deleteStatus;

    public String enterBy;

    public long enterDate;

    public String changedBy;

    public long changedDate;

    public long yearId;

    public long instituteId;

    public long assignmentMasterId;

    public boolean isDeleteFromMobile;

    /**
     * Starts false; isDeleteFromMobile has no initializer and also defaults to false.
     */
    public boolean isUpdateFromMobile = false;

    public String token;
}
