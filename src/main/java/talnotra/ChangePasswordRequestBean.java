/*
 * Carries one account request that combines login and password fields, device and token ids,
 * student roll and class details, employee and student ids, and audit and delete markers. Most
 * fields are private behind getters and setters, while IsChecked and InstituteId are public as
 * well. Several fields have a setter and no getter in this class, so they cannot be read back
 * through it.
 */
package talnotra;

public class ChangePasswordRequestBean {


    /**
     * These two fields are public and also wrapped by isChecked/setChecked and
     * getInstituteId/setInstituteId below, so a direct write and a setter call change the same
     * value.
     */
    public boolean IsChecked;
    public int InstituteId;


    public String getAdminUserName() {
        return AdminUserName;
    }

    public void setAdminUserName(String adminUserName) {
        AdminUserName = adminUserName;
    }


    /**
     * The fields are declared next to or after their accessors rather than in one block, so find a
     * property by name before adding or changing it.
     */
    private  String AdminUserName;

    public String getAdminPassword() {
        return AdminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        AdminPassword = adminPassword;
    }

    /**
     * The password fields are plain String values, and their setters store the text exactly as
     * given.
     */
    private  String AdminPassword;
    public String getNewPassword() {
        return NewPassword;
    }

    public void setNewPassword(String newPassword) {
        NewPassword = newPassword;
    }

    private String NewPassword;
    private String Token;
    private String UserName;

    public String getStreamName() {
        return StreamName;
    }

    public void setStreamName(String streamName) {
        StreamName = streamName;
    }

    private String StreamName;

    public String getStandardName() {
        return StandardName;
    }

    public void setStandardName(String standardName) {
        StandardName = standardName;
    }

    private String StandardName;

    public String getAuthenticatinKey() {
        return AuthenticatinKey;
    }

    public void setAuthenticatinKey(String authenticatinKey) {
        AuthenticatinKey = authenticatinKey;
    }

    private String AuthenticatinKey;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    /**
     * The boolean accessors follow the is/set pattern, so JavaBeans introspection sees a property
     * named checked, not IsChecked.
     */
    public boolean isChecked() {
        return IsChecked;
    }

    public void setChecked(boolean checked) {
        IsChecked = checked;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public String getJointRollNo() {
        return JointRollNo;
    }

    public void setJointRollNo(String jointRollNo) {
        JointRollNo = jointRollNo;
    }

    private String JointRollNo;
    private String RollNo;
    /**
     * LastRemeberedPassword, RollNo and MobileNo are private and reached through their getters and
     * setters further down.
     */
    private String LastRemeberedPassword;
    private String MobileNo;

    public String getGCMID() {
        return GCMID;
    }

    public void setGCMID(String gcmid) {
        GCMID = gcmid;
    }

    private String GCMID;

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getLastRemeberedPassword() {
        return LastRemeberedPassword;
    }

    public void setLastRemeberedPassword(String lastRemeberedPassword) {
        LastRemeberedPassword = lastRemeberedPassword;

    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }



    public String getDivision() {
        return Division;
    }

    public void setDivision(String division) {
        Division = division;
    }

    private String Division;


    /**
     * IsActive has only setIsActive below; this class has no getter for it.
     */
    private boolean IsActive;


    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    private String DeviceId;




    /**
     * studentMainId, employeeMainId, studentDeleteUser and employeeUserDelete are only written, by
     * the setters at the end. StandardId, StreamId, Id, yearId and the audit fields have both
     * accessors.
     */
    private long StandardId;
    private long StreamId;
    private long studentMainId;
    private long employeeMainId;
    private long Id;
    private int yearId;

    private boolean DeleteStatus;
    /**
     * The dates are strings while ChangedBy and EnterBy are long ids, so the two pairs use
     * different types.
     */
    private String ChangedDate;
    private String EnterDate;
    private long ChangedBy;
    private long EnterBy;
    private boolean studentDeleteUser;
    private boolean employeeUserDelete;





    public long getStandardId() {
        return StandardId;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }

    public long getStreamId() {
        return StreamId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }







    public long getId() {
        return Id;
    }

    /**
     * Takes an int and widens it into the long Id, so getId returns the same number as a long. An
     * id beyond the int range cannot be set through this method.
     */
    public void setId(int id) {
        Id = id;
    }

    public void setYearId(int yearId) {
        this.yearId = yearId;
    }

    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public String getChangedDate() {
        return ChangedDate;
    }

    public void setChangedDate(String changedDate) {
        ChangedDate = changedDate;
    }

    public String getEnterDate() {
        return EnterDate;
    }

    public void setEnterDate(String enterDate) {
        EnterDate = enterDate;
    }

    public long getChangedBy() {
        return ChangedBy;
    }

    public void setChangedBy(long changedBy) {
        ChangedBy = changedBy;
    }

    public long getEnterBy() {
        return EnterBy;
    }

    public void setEnterBy(long enterBy) {
        EnterBy = enterBy;
    }


    public int getYearId() {
        return yearId;
    }

    public void setIsActive(boolean isActive) {
        IsActive = isActive;
    }



    /**
     * These four setters write fields that have no getter in this class.
     */
    public  void setEmployeeUserDelete(boolean value)
    {
        employeeUserDelete=value;
    }
    public  void setEmployeeMainId(long value)
    {
        employeeMainId=value;
    }

    public  void setstudentDeleteUser(boolean value)
    {
        studentDeleteUser=value;
    }

    public  void setStudentMainId(long value)
    {
        studentMainId=value;
    }
}
