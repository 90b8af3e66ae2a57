/*
 * Records one student's exam registration in public fields with no methods. It holds personal and
 * passport details, exam choice and attempt count, fee payment, contact details and confirmation
 * state.
 */
package talnotra;

public class GsonStudentExamRegistration {
    public long RecId;
    public long StudentMainId;
    public String EnterBy;
    public String EnterDate;
    public String ChangedBy;
    public String ChangedDate;
    /**
     * DeleteStatus and ConfirmStatus are booleans, while IsConfirm beside them is a String. Each
     * is set independently.
     */
    public boolean DeleteStatus ;
    public int InstituteId;
    public int YearId;
    public String ConfirmBy;

    public String FirstName;
    public String MiddleName;
    public String LastName;
    public String DBO;
    public String PlaceOfExam;
    public String PassportNo ;
    public String PassportExpiry ;
    public String ExamDate ;
    public String ExamType;
    public String ExamTypeName;
    public long AttemptCount;
    /**
     * Fees and dates are Strings, so any arithmetic or date comparison needs parsing first.
     */
    public String PaidFees ;
    public String PaidDate ;
    public boolean ConfirmStatus;
    public String EmailId ;
    public String ContactNo1;
    public String ContactNo2 ;
    public String IsConfirm;
    public String RejectReason;
}
