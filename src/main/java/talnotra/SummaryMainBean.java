/*
 * Gathers one user's summary: user id, role and name, three counts and lists of SummaryNoticeBean,
 * SummaryAssignmentBean and SummaryAttendanceBean rows. The counts and lists are set separately,
 * so nothing here keeps totalNotice equal to the notice list's size, and likewise for the other
 * two. Each list is stored and returned by reference.
 */
package talnotra;

import java.util.List;

public class SummaryMainBean {

    /**
     * The four longs start at 0 and stay there until their setters run.
     */
    private long userId,totalNotice,totalAssignment,totalAttendace;
    private String roleName;
    private List<SummaryNoticeBean> classwiseNoticeList;
    private List<SummaryAssignmentBean> assignmentList;
    private List<SummaryAttendanceBean> attendanceList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTotalNotice() {
        return totalNotice;
    }

    public void setTotalNotice(long totalNotice) {
        this.totalNotice = totalNotice;
    }

    public long getTotalAssignment() {
        return totalAssignment;
    }

    public void setTotalAssignment(long totalAssignment) {
        this.totalAssignment = totalAssignment;
    }

    public long getTotalAttendace() {
        return totalAttendace;
    }

    public void setTotalAttendace(long totalAttendace) {
        this.totalAttendace = totalAttendace;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after its accessors, which Java allows; it starts null like roleName.
     */
    private String name;

    /**
     * Returns the stored list itself, so a caller that adds to it changes this bean's list; null
     * if never set.
     */
    public List<SummaryNoticeBean> getClasswiseNoticeList() {
        return classwiseNoticeList;
    }

    /**
     * Keeps the caller's reference without copying, so later changes the caller makes to the list
     * show here too.
     */
    public void setClasswiseNoticeList(List<SummaryNoticeBean> classwiseNoticeList) {
        this.classwiseNoticeList = classwiseNoticeList;
    }

    public List<SummaryAssignmentBean> getAssignmentList() {
        return assignmentList;
    }

    public void setAssignmentList(List<SummaryAssignmentBean> assignmentList) {
        this.assignmentList = assignmentList;
    }

    public List<SummaryAttendanceBean> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<SummaryAttendanceBean> attendanceList) {
        this.attendanceList = attendanceList;
    }


}
