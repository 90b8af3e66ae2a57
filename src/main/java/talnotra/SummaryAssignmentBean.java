package talnotra;

/**
 * Holds one assignment row for a summary: assignment name and id, stream and standard ids and
 * names, division, sub-subject and employee ids. SummaryMainBean keeps a list of these beside its
 * notice and attendance rows. All state is private and reached only through getters and setters
 * that copy values without checks.
 */
public class SummaryAssignmentBean {
    private String AssignmentName;
    /**
     * Five long ids share one declaration; each stays 0 until its setter is called.
     */
    private long AssignmentMasterId,StreamId,StandardId,EmployeeMainId,EmployeeId;

    public String getAssignmentName() {
        return AssignmentName;
    }

    public void setAssignmentName(String assignmentName) {
        AssignmentName = assignmentName;
    }

    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    /**
     * Declared after its accessors; Java lets a method use a field declared later in the class, so
     * this order has no effect.
     */
    private String Division;

    public String getSubSubjectName() {
        return SubSubjectName;
    }

    public void setSubSubjectName(String subSubjectName) {
        SubSubjectName = subSubjectName;
    }

    /**
     * Like Division, a plain string set independently of the ids; a missing value stays null.
     */
    private String SubSubjectName;

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    /**
     * The names sit beside StreamId and StandardId with nothing linking them, so a caller must set
     * both to keep them matched.
     */
    private String StreamName;
    private String StandardName;

    public long getAssignmentMasterId() {
        return AssignmentMasterId;
    }

    public void setAssignmentMasterId(long assignmentMasterId) {
        AssignmentMasterId = assignmentMasterId;
    }

    public long getStreamId() {
        return StreamId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getStandardId() {
        return StandardId;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }

    public long getEmployeeMainId() {
        return EmployeeMainId;
    }

    public void setEmployeeMainId(long employeeMainId) {
        EmployeeMainId = employeeMainId;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }
}
