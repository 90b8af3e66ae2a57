/*
 * Holds one attendance row for a summary: attendance id, employee ids, stream and standard ids and
 * names, and the division name. SummaryMainBean collects these in its attendance list. Every field
 * is private and reached through a plain getter and setter with no checks.
 */
package talnotra;

public class SummaryAttendanceBean {
    /**
     * Five long ids share one declaration and stay 0 until set.
     */
    private long AttendanceId, EmployeeId, EmployeeMainId, StreamId, StandardId;
    private String DivisionName;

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

    /**
     * Declared after the accessors that use them, which Java permits; the names are not derived
     * from StreamId or StandardId.
     */
    private String StandardName;
    private String StreamName;


    /**
     * Returns null until setDivisionName is called.
     */
    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public long getAttendanceId() {
        return AttendanceId;
    }

    public void setAttendanceId(long attendanceId) {
        AttendanceId = attendanceId;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }

    public long getEmployeeMainId() {
        return EmployeeMainId;
    }

    public void setEmployeeMainId(long employeeMainId) {
        EmployeeMainId = employeeMainId;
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
}
