/*
 * Carries one assignment's full record: its ids; its class placement by stream, standard,
 * semester, division and batch; topic and detail text; format and sample; teacher and subject
 * names; audit fields; dates; rating; and marks.
 */
package bean;

public class AssignmentBean {

    public int  AssignmentMasterId;
    public int AssignmentNo;
    public String AssignmentName;
    public int StreamId;
    public String StreamName;
    public int StandardId;
    public String StandardName;
    public String Division;
    public String Batch;
    public int SemesterId;
    public String SemesterName;
    public String TopicName;
    public String AssignmentDatail;
    public int InstituteId;
    public String AssignmentFormate;
    public String AssignmentSample;
    public String Teacher;
    public String Subject;
    public String SubSubject;
    public String EnterBy;
    public String ChangedBy;
    public String DeleteStatus;
    /**
     * All four dates here, EnterDate, ChangedDate, AssignmentDate and SubmissionDate, are long
     * numbers rather than date objects or strings.
     */
    public long EnterDate;
    public long ChangedDate;
    public long RateCount;
    public int Rate;
    public float Marks;
    public long  AssignmentDate;
    public long  SubmissionDate;

    /**
     * Arguments come as the six int ids first, then the strings, then the four long dates and the
     * float marks, an order unlike the field order. Many neighbouring parameters share a type, so
     * swapping two compiles without error and silently stores the wrong value. RateCount and Rate
     * are not parameters and stay 0 until assigned.
     */
    public AssignmentBean(int  AssignmentMasterId,int AssignmentNo,int StreamId,int StandardId,int SemesterId,int InstituteId,String AssignmentName,
                          String Division,String Batch,String TopicName,String AssignmentDatail,String AssignmentFormate,String AssignmentSample,
                          String Teacher,String Subject,String SubSubject,String EnterBy,String ChangedBy,String DeleteStatus,String StandardName,
                          String StreamName,String SemesterName,long  AssignmentDate,long  SubmissionDate,long EnterDate,long ChangedDate,float marks)
    {
        this.AssignmentMasterId=AssignmentMasterId;
        this.AssignmentNo=AssignmentNo;
        this.StreamId=StreamId;
        this.StandardId=StandardId;
        this.SemesterId=SemesterId;
        this.InstituteId=InstituteId;
        this.AssignmentName=AssignmentName;
        this.Division=Division;
        this.Batch=Batch;
        this.TopicName=TopicName;
        this.AssignmentDatail=AssignmentDatail;
        this.AssignmentFormate=AssignmentFormate;
        this.AssignmentSample=AssignmentSample;
        this.Teacher=Teacher;
        this.Subject=Subject;
        this.SubSubject=SubSubject;
        this.EnterBy=EnterBy;
        this.ChangedBy=ChangedBy;
        this.DeleteStatus=DeleteStatus;
        this.StandardName=StandardName;
        this.StreamName=StreamName;
        this.SemesterName=SemesterName;
        this.AssignmentDate=AssignmentDate;
        this.SubmissionDate=SubmissionDate;
        this.EnterDate=EnterDate;
        this.ChangedDate=ChangedDate;
        this.Marks=marks;
    }

}
