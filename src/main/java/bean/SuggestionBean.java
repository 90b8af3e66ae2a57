/*
 * Carries one message record from a sender id to a text list of recipient ids. It holds category,
 * institute, year, subject, body, the Reed markers, per-side and overall delete markers, name and
 * mobile fields, a long timestamp and a reference id.
 */
package bean;

public class SuggestionBean {




    public long MsgId;
    public long fromId;
    public int MsgCateId;
    public int InstituteId;
    public  int YearId;
    public String toIds;
    public String SubjectName;
    public String Detail;
    public String Reed;
    public String DeleteBySender;
    public String DeleteByReciever;
    public String DeleteStatus;
    public String UserNames;
    public String Name1;
    public String MobileNo1;
    public long MsgDate;
    public long ReferenceId;

    /**
     * The constructor does not set these four fields, so they stay null until a caller assigns
     * them.
     */
    public String Stud_StreamStdDIv;
    public String StreamStdDIv;
    public String ServerReed;

    public String Attachment;



    /**
     * Assigns all seventeen arguments. The parameters fromId and toIds match their field names
     * exactly and need this, while the rest differ from their fields only by the capital first
     * letter.
     */
    public SuggestionBean(long msgId, long fromId, int msgCateId, int instituteId, int yearId, String toIds, String subjectName, String detail, String reed, String deleteBySender, String deleteByReciever, String deleteStatus, String userNames, String name1, String mobileNo1, long msgDate, long referenceId) {
        MsgId = msgId;
        this.fromId = fromId;
        MsgCateId = msgCateId;
        InstituteId = instituteId;
        YearId = yearId;
        this.toIds = toIds;
        SubjectName = subjectName;
        Detail = detail;
        Reed = reed;
        DeleteBySender = deleteBySender;
        DeleteByReciever = deleteByReciever;
        DeleteStatus = deleteStatus;
        UserNames = userNames;
        Name1 = name1;
        MobileNo1 = mobileNo1;
        MsgDate = msgDate;
        ReferenceId = referenceId;
    }










}
