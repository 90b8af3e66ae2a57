/*
 * Holds one student's record: ids for institute, year, stream, standard and division, names,
 * parent mobile numbers, roll number, login data, score, status flags and audit values. Each
 * accessor reads or writes one private field with no checks or conversion, so nothing here keeps
 * related fields consistent. Several accessors use a different name than their field, which
 * matters when a tool maps by fields rather than by getters and setters.
 */
package talnotra;

public class StudentBean {

    /**
     * A string key held apart from the numeric ids; nothing in this class derives it from them.
     */
    private String key;
    private long StudentId;
    /**
     * The field ends in lowercase "id" while the accessors spell StudentMainId, so field-based and
     * property-based mapping see different names.
     */
    private long StudentMainid;
    private long InstituteId;
    private long YearId;
    private long StreamId;
    private long StandardId;
    private long DivisionId;
    private String DivisionName;
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String FatherMobNo;
    private String MotherMobNo;
    /**
     * StudentName is its own field; nothing here builds it from FirstName, MiddleName and
     * LastName, so the two can disagree.
     */
    private String StreamName, StandardName,StudentName;
    /**
     * Exposed as getRollNo and setRollNo, so the bean property is rollNo rather than the field
     * name; an int, so 0 until set.
     */
    private int RollNoNumeric;
    /**
     * Reached through isToCreateFatherUser and setToCreateFatherUser, giving the bean property
     * toCreateFatherUser; both parent flags start false.
     */
    private boolean isToCreateFatherUser;
    private boolean isToCreateMotherUser;
    /**
     * EnteredDate and ChangedDate are strings, while enteredTime and changedTime are separate long
     * fields; setting one kind leaves the other unchanged.
     */
    private String EnteredBy, EnteredDate, ChangedBy, ChangedDate;
    private String UserPassword;
    private String UserName;
    private String Batch;
    /**
     * A float, so callers passing a double must narrow it first.
     */
    private float Score;
    private boolean deleteStatus;
    /**
     * Written by both setIsActive and setActive, which assign the same field, so whichever runs
     * last wins; isActive() reads it.
     */
    private boolean isActive;
    private long changedTime;
    private long enteredTime;
    private String adminPassword;
    private String adminUserName;

    public String getBatch() {
        return Batch;
    }

    public void setBatch(String batch) {
        Batch = batch;
    }

    public long getChangedTime() {
        return changedTime;
    }

    public void setChangedTime(long changedTime) {
        this.changedTime = changedTime;
    }

    public long getEnteredTime() {
        return enteredTime;
    }

    public void setEnteredTime(long enteredTime) {
        this.enteredTime = enteredTime;
    }

    public String getEnteredBy() {
        return EnteredBy;
    }

    public void setEnteredBy(String enteredBy) {
        EnteredBy = enteredBy;
    }

    public String getEnteredDate() {
        return EnteredDate;
    }

    public void setEnteredDate(String enteredDate) {
        EnteredDate = enteredDate;
    }

    public String getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(String changedBy) {
        ChangedBy = changedBy;
    }

    public String getChangedDate() {
        return ChangedDate;
    }

    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * DivisionId and DivisionName are independent fields; setting one leaves the other as it was.
     */
    public long getDivisionId() {
        return DivisionId;
    }

    public void setDivisionId(long divisionId) {
        DivisionId = divisionId;
    }

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long studentId) {
        StudentId = studentId;
    }

    public long getStudentMainId() {
        return StudentMainid;
    }

    public void setStudentMainId(long studentMainId) {
        StudentMainid = studentMainId;
    }

    public long getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(long instituteId) {
        InstituteId = instituteId;
    }

    public long getYearId() {
        return YearId;
    }

    public void setYearId(long yearId) {
        YearId = yearId;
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

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getFatherMobNo() {
        return FatherMobNo;
    }

    public void setFatherMobNo(String fatherMobNo) {
        FatherMobNo = fatherMobNo;
    }

    public String getMotherMobNo() {
        return MotherMobNo;
    }

    public void setMotherMobNo(String motherMobNo) {
        MotherMobNo = motherMobNo;
    }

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
     * Returns the RollNoNumeric field under the shorter property name.
     */
    public int getRollNo() {
        return RollNoNumeric;
    }

    public void setRollNo(int rollNo) {
        RollNoNumeric = rollNo;
    }

    public boolean isToCreateFatherUser() {
        return isToCreateFatherUser;
    }

    public void setToCreateFatherUser(boolean toCreateFatherUser) {
        isToCreateFatherUser = toCreateFatherUser;
    }

    public boolean isToCreateMotherUser() {
        return isToCreateMotherUser;
    }

    public void setToCreateMotherUser(boolean toCreateMotherUser) {
        isToCreateMotherUser = toCreateMotherUser;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float score) {
        Score = score;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }

    public void setAdminUserName(String adminUserName) {
        this.adminUserName = adminUserName;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public boolean isDeleteStatus() {
        return deleteStatus;
    }

    /**
     * Same effect as setActive; having both lets either property-name style find a setter for this
     * field.
     */
    public void setIsActive(boolean active) {
        isActive = active;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }
}
