/*
 * Describes one attendance-taking session: the employee who recorded it, its stream, standard,
 * subject and division, the date, and the number of lectures.
 */
package bean;

public  class AttendanceEntryBean {

    public int AttendanceId,StandardId,StreamId,SubjectId,SessionId;
    public String SubSubjectName  ;
    public int lecCount;
    public String DivisionName;
    public long FromDate;
    public int EmployeeId;
    public String lecType;
    public String lecNos;






    /**
     * The shorter constructor leaves lecType and lecNos null and SessionId 0.
     */
    public AttendanceEntryBean(int AttendanceId,int EmployeeId,int StreamId, int StandardId, int SubjectId, int lecCount, String SubSubjectName, String DivisionName, long FromDate)
    {
        this.AttendanceId=AttendanceId;
        this.EmployeeId=EmployeeId;
        this.StreamId=StreamId;
        this.StandardId=StandardId;
        this.SubjectId=SubjectId;
        this.lecCount=lecCount;
        this.SubSubjectName=SubSubjectName;
        this.DivisionName=DivisionName;
        this.FromDate=FromDate;
    }


    /**
     * The fuller constructor sets every field the shorter one does, plus lecture type, lecture
     * numbers and SessionId. The shared assignments are repeated in both constructors, so a change
     * to one must be mirrored in the other.
     */
    public AttendanceEntryBean(int AttendanceId,int EmployeeId,int StreamId, int StandardId, int SubjectId, int lecCount,
                               String SubSubjectName, String DivisionName, long FromDate, String lecType, String lecNos,int SessionId)
    {
        this.AttendanceId=AttendanceId;
        this.EmployeeId=EmployeeId;
        this.StreamId=StreamId;
        this.StandardId=StandardId;
        this.SubjectId=SubjectId;
        this.lecCount=lecCount;
        this.SubSubjectName=SubSubjectName;
        this.DivisionName=DivisionName;
        this.FromDate=FromDate;

        this.lecType=lecType;
        this.lecNos=lecNos;
        this.SessionId=SessionId;

    }

}
