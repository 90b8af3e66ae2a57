/*
 * Holds one department's absent and present counts, as public int fields.
 */
package talnotra;

public class Gson_EmpAttendanceDeptWise {
    public int DeapermentId;
    public String Department;
    public int absent;
    public int present;
}
