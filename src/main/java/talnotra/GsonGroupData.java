/*
 * Records one member of a group, together with that member's division, standard and stream names.
 * A row can name an employee, a student, or both. Apart from the public isRemoved flag, every
 * property goes through a plain getter and setter.
 */
package talnotra;

public class GsonGroupData {
    /**
     * GroupDetailId is long, while GroupId is int, so the two ids have different ranges.
     */
    private long GroupDetailId;
    private String DivisionName;
    private String StandardName;

    private String StreamName;
    private String StudentName;
    private String EmployeeName;
    private String GroupName;

    /**
     * These ids are boxed Integer, so either one can be null when a row has no employee or no
     * student. Assigning a null from the getter to an int throws NullPointerException when it is
     * unboxed.
     */
    private Integer EmployeeMainId;
    private Integer StudentMainId;
    private int GroupId;

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public Integer getEmployeeMainId() {
        return EmployeeMainId;
    }

    public void setEmployeeMainId(Integer employeeMainId) {
        EmployeeMainId = employeeMainId;
    }

    public Integer getStudentMainId() {
        return StudentMainId;
    }

    public void setStudentMainId(Integer studentMainId) {
        StudentMainId = studentMainId;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public long getGroupDetailId() {
        return GroupDetailId;
    }

    public void setGroupDetailId(long groupDetailId) {
        GroupDetailId = groupDetailId;
    }

    /**
     * A public field with no accessor. It defaults to false, and callers read and write it
     * directly.
     */
    public boolean isRemoved;
}
