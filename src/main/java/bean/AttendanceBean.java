/*
 * Holds one student's stored attendance entry: entry, attendance and student ids, the attendance
 * value, registration number, on-duty text, reason, name and gender.
 */
package bean;

public class AttendanceBean {

    public int AttendanceId;
    public int Attendance;
    public int StudentMainId;
    public int StudentId;
    public int RegistrationNo;
    public String OnDuty;
    public String Reason;
    public int AttendanceEntryDetailId;
    public String Name;
    public String Gendar;

    /**
     * The first argument is AttendanceEntryDetailId, not AttendanceId, so callers must pass the
     * two ids in that order.
     */
    public AttendanceBean(int AttendanceEntryDetailId,int AttendanceId,int StudentId,int StudentMainId, int Attendance,int RegistrationNo,String OnDuty,String Reason,
                          String Name,String Gendar)
    {
        this.AttendanceId=AttendanceId;
        this.Attendance=Attendance;
        this.StudentId=StudentId;
        this.StudentMainId=StudentMainId;
        this.RegistrationNo=RegistrationNo;
        this.OnDuty=OnDuty;
        this.Reason=Reason;
        this.AttendanceEntryDetailId=AttendanceEntryDetailId;
        this.Name=Name;
        this.Gendar=Gendar;

    }

}
