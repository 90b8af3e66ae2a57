/*
 * Holds one seen-status row for a notice or activity. It records who it concerns (student and
 * employee ids, names, roll and register numbers, class names) and when it was entered and seen.
 * Times are kept both as Strings and as Longs. Every property has a plain getter and setter, and
 * no setter converts one form into the other.
 */
package talnotra;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of public members.
 */
@SuppressWarnings("WeakerAccess")
public class GsonNoticeAssViewBean {
    /**
     * The accessors for this field are isSeen and setSeen. Bean-style introspection therefore sees
     * a property named "seen", while the field name stays IsSeen.
     */
    private boolean IsSeen;
    private String EnteredTime;
    private String SeenTime;
    private String Studentids;
    /**
     * Every id and time here is a boxed Long and may be null. Unboxing a null into long throws
     * NullPointerException.
     */
    private Long ActStudentId;
    /**
     * Male and Gender are separate Strings, and each setter sets only its own field.
     */
    private String Male;
    private String Gender;
    private String GeneralRegNo;
    private String RollNoNumeric;
    private String StandardName;
    private String StreamName;
    private String DivisionName;
    private String ShowName;
    private Long EmployeeId;
    /**
     * LongEnteredTime and LongSeenTime sit beside the String EnteredTime and SeenTime. They are
     * set independently, so a caller that needs both forms must fill both.
     */
    private Long LongEnteredTime;
    private Long LongSeenTime;
    private Long ActEmployeeId;
    /**
     * These two fields start with a lower-case letter, unlike the rest. Their setters use this.
     * because the parameter has the same name.
     */
    private Long userid;
    private Long activityId;

    public boolean isSeen() {
        return IsSeen;
    }

    public void setSeen(boolean seen) {
        IsSeen = seen;
    }

    public String getEnteredTime() {
        return EnteredTime;
    }

    public void setEnteredTime(String enteredTime) {
        EnteredTime = enteredTime;
    }

    public String getSeenTime() {
        return SeenTime;
    }

    public void setSeenTime(String seenTime) {
        SeenTime = seenTime;
    }

    public String getStudentids() {
        return Studentids;
    }

    public void setStudentids(String studentids) {
        Studentids = studentids;
    }

    public String getMale() {
        return Male;
    }

    public void setMale(String male) {
        Male = male;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getGeneralRegNo() {
        return GeneralRegNo;
    }

    public void setGeneralRegNo(String generalRegNo) {
        GeneralRegNo = generalRegNo;
    }

    public String getRollNoNumeric() {
        return RollNoNumeric;
    }

    public void setRollNoNumeric(String rollNoNumeric) {
        RollNoNumeric = rollNoNumeric;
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

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getShowName() {
        return ShowName;
    }

    public void setShowName(String showName) {
        ShowName = showName;
    }

    public Long getActStudentId() {
        return ActStudentId;
    }

    public void setActStudentId(Long actStudentId) {
        ActStudentId = actStudentId;
    }

    public Long getLongEnteredTime() {
        return LongEnteredTime;
    }

    public void setLongEnteredTime(Long longEnteredTime) {
        LongEnteredTime = longEnteredTime;
    }

    public Long getLongSeenTime() {
        return LongSeenTime;
    }

    public void setLongSeenTime(Long longSeenTime) {
        LongSeenTime = longSeenTime;
    }

    public Long getActEmployeeId() {
        return ActEmployeeId;
    }

    public void setActEmployeeId(Long actEmployeeId) {
        ActEmployeeId = actEmployeeId;
    }

    public Long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(Long employeeId) {
        EmployeeId = employeeId;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }
}
