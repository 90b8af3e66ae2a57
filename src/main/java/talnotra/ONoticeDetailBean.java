/*
 * Holds one audience row of a notice: standard, stream, division, string lists of student,
 * department and employee ids, audit fields and the owning noticeId.
 */
package talnotra;

public class ONoticeDetailBean {
    public long noticeDetailId;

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

    public long noticeId;

    public String token;
}
