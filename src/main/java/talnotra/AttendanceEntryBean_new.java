/*
 * Holds one lecture attendance entry: employee, stream, standard, subject, division, lecture count
 * and type, a long date, and options for sending SMS or notices. Two constructors fill either the
 * core fields or the core plus session, token and send options. Every other field keeps its
 * default until it is assigned.
 */
package talnotra;

public class AttendanceEntryBean_new {
	
	public int AttendanceId;
	public int EmployeeId;
	public int StreamId;
    public int StandardId;
    public int SubjectId;
    public int LecCount;
    public String SubSubjectName;
    public String DivisionName;
    /**
     * The delete marker is a string that starts as "false", as do IsDeleteFromMobile and
     * IsUpdateFromMobile below, while send and SendSMS start at 0.
     */
    public String DeleteStatus="false";
    public long FromDate;
    public String lecType;
    public String lecNos;
    public  int send=0;
    public  int SendSMS=0;
    public  int InstituteId;
    public  int SessionId;
    public String Token;
    public String IsDeleteFromMobile="false";
    public String SendSmsToAllUser;
    public String SendSmsToNonAppUser;
    public String SendNotice;
    public String IsUpdateFromMobile="false";
    public String Batch;


    /**
     * Fills only the core lecture fields. lecType, lecNos, SessionId, Token, InstituteId, Batch
     * and the three send-option strings stay null or 0.
     */
    public AttendanceEntryBean_new(int attendanceId, int employeeId, int streamId,
                                   int standardId, int subjectId, int lecCount,
                                   String subSubjectName,String divisionName, long date) {
        AttendanceId = attendanceId;
        EmployeeId = employeeId;
        StreamId = streamId;
        StandardId = standardId;
        SubjectId = subjectId;
        LecCount = lecCount;
        SubSubjectName = subSubjectName;
        DivisionName = divisionName;
        FromDate = date;
    }


    /**
     * Sets the same core fields plus lecture type and numbers, session, token and the three
     * send-option strings. InstituteId and Batch are still left unset, and the date argument goes
     * into FromDate.
     */
    public AttendanceEntryBean_new(int attendanceId, int employeeId, int streamId,
                                   int standardId, int subjectId, int lecCount,
                                   String subSubjectName, String divisionName,
                                   long date, String lecType, String lecNos, int sessionId,
                                   String token, String sendSmsToAllUser, String sendSmsToNonAppUser, String sendNotice) {
        AttendanceId = attendanceId;
        EmployeeId = employeeId;
        StreamId = streamId;
        StandardId = standardId;
        SubjectId = subjectId;
        LecCount = lecCount;
        SubSubjectName = subSubjectName;
        DivisionName = divisionName;
        FromDate = date;
        this.lecType = lecType;
        this.lecNos = lecNos;
        SessionId = sessionId;
        Token = token;

        SendSmsToAllUser=sendSmsToAllUser;
        SendSmsToNonAppUser=sendSmsToNonAppUser;

        SendNotice=sendNotice;

    }




	}
