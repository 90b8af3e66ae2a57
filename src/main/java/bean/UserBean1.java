/*
 * Holds a user's id, names, type, institute count and id list, academic and account year ids and a
 * display year, nearly all filled by one constructor.
 */
package bean;

public class UserBean1 {
    public long UserId;
    public int AcademicYearID;
    public int AccountYearID;
    public int CountofInstitutes;
    public String UserName;
    public String UserFullName;
    public String UserTypeMastId;
    public String instituteids;
    /**
     * pass is not a constructor argument, so it stays null until it is assigned directly.
     */
    public String pass;

    public String DisplayYear;

    public UserBean1(long userId, int academicYearID, int accountYearID, int countofInstitutes, String userName, String userFullName, String userTypeMastId, String instituteids, String displayYear) {
        UserId = userId;
        AcademicYearID = academicYearID;
        AccountYearID = accountYearID;
        CountofInstitutes = countofInstitutes;
        UserName = userName;
        UserFullName = userFullName;
        UserTypeMastId = userTypeMastId;
        this.instituteids = instituteids;
        DisplayYear = displayYear;
    }
}
