/*
 * Holds one user account. It carries identity and login fields, role and type, audit fields, and
 * scope lists for institutes, students, companies, departments, parent users, streams, standards
 * and divisions, plus the device id and GCMId. Each private field has a plain getter and setter.
 * Batchname is the one public field and has no accessor. toString joins role, user name, device id
 * and GCMId into one line and includes no password field.
 */
package talnotra;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of public members.
 */
@SuppressWarnings("WeakerAccess")
public class GsonUserBean {
    private long UserId;
    private long EmployeeId;
    /**
     * Flags such as IsStudent, IsActive and DeleteStatus are Strings, not booleans, so a test of
     * them is a text comparison.
     */
    private String IsStudent;
    private String DeleteStatus;
    private String IsActive;
    private String UserName;
    /**
     * UserPassword and OldPassword are plain Strings. Their getters return them unchanged, and
     * toString leaves them out.
     */
    private String UserPassword;
    private String ExpiryDate;
    private String UserStatus;
    private String RoleName;
    /**
     * Each "...Ids" field holds all its ids in one String. Any splitting into separate ids is left
     * to the caller.
     */
    private String StudentIds;
    private String InstituteIds;
    private String UserPhoto;
    private String UserTheme;
    private String EnteredBy;
    private String EnteredDate;
    private String ChangedBy;
    private String ChangedDate;
    private String Name;
    private String MobileNo;
    private String EmailId;
    private String OldPassword;
    private String PasswordRenewDate;
    private String LastLoginDate;
    /**
     * DeviceAllowed and LoginCount are Strings, so a caller must parse them before counting or
     * comparing.
     */
    private String DeviceAllowed;
    private String LoginCount;
    private String UserType;
    private String CompanyIds;
    private String DepartmentIds;
    private String ParentUserIds;
    private String StreamIds;
    private String StandardIds;
    private String DivisionIds;

    /**
     * GCMId and DeviceId are the only device fields, and both appear in toString.
     */
    private String GCMId;
    private String DeviceId;

    /**
     * Builds the text by string concatenation, so an unset field appears as "null". For example,
     * RoleName "Admin", UserName "u1", DeviceId null and GCMId "g" give "Admin-u1 - null -- g".
     */
    @Override
    public String toString() {
        return RoleName+"-"+UserName + " - " + DeviceId + " -- " + GCMId;
    }

    public long getUserId() {
        return UserId;
    }

    public void setUserId(long userId) {
        UserId = userId;
    }

    public long getEmployeeId() {
        return EmployeeId;
    }

    public void setEmployeeId(long employeeId) {
        EmployeeId = employeeId;
    }

    public String getIsStudent() {
        return IsStudent;
    }

    public void setIsStudent(String isStudent) {
        IsStudent = isStudent;
    }

    public String getDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(String deleteStatus) {
        DeleteStatus = deleteStatus;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getUserStatus() {
        return UserStatus;
    }

    public void setUserStatus(String userStatus) {
        UserStatus = userStatus;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String roleName) {
        RoleName = roleName;
    }

    public String getStudentIds() {
        return StudentIds;
    }

    public void setStudentIds(String studentIds) {
        StudentIds = studentIds;
    }

    public String getInstituteIds() {
        return InstituteIds;
    }

    public void setInstituteIds(String instituteIds) {
        InstituteIds = instituteIds;
    }

    public String getUserPhoto() {
        return UserPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        UserPhoto = userPhoto;
    }

    public String getUserTheme() {
        return UserTheme;
    }

    public void setUserTheme(String userTheme) {
        UserTheme = userTheme;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getOldPassword() {
        return OldPassword;
    }

    public void setOldPassword(String oldPassword) {
        OldPassword = oldPassword;
    }

    public String getPasswordRenewDate() {
        return PasswordRenewDate;
    }

    public void setPasswordRenewDate(String passwordRenewDate) {
        PasswordRenewDate = passwordRenewDate;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public String getDeviceAllowed() {
        return DeviceAllowed;
    }

    public void setDeviceAllowed(String deviceAllowed) {
        DeviceAllowed = deviceAllowed;
    }

    public String getLoginCount() {
        return LoginCount;
    }

    public void setLoginCount(String loginCount) {
        LoginCount = loginCount;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getDepartmentIds() {
        return DepartmentIds;
    }

    public void setDepartmentIds(String departmentIds) {
        DepartmentIds = departmentIds;
    }

    public String getStreamIds() {
        return StreamIds;
    }

    public void setStreamIds(String streamIds) {
        StreamIds = streamIds;
    }

    public String getStandardIds() {
        return StandardIds;
    }

    public void setStandardIds(String standardIds) {
        StandardIds = standardIds;
    }

    public String getDivisionIds() {
        return DivisionIds;
    }

    public void setDivisionIds(String divisionIds) {
        DivisionIds = divisionIds;
    }

    public String getCompanyIds() {
        return CompanyIds;
    }

    public void setCompanyIds(String companyIds) {
        CompanyIds = companyIds;
    }

    public String getParentUserIds() {
        return ParentUserIds;
    }

    public void setParentUserIds(String parentUserIds) {
        ParentUserIds = parentUserIds;
    }

    public String getGCMId() {
        return GCMId;
    }

    /**
     * The parameter is spelled gcmId, but it sets the GCMId field.
     */
    public void setGCMId(String gcmId) {
        GCMId = gcmId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    /**
     * A public field with no getter or setter. Callers read and write it directly, and it is not
     * part of toString.
     */
    public String Batchname;

}
