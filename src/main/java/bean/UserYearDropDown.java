/*
 * Holds one institute and year pairing with the year's display text.
 */
package bean;

public class UserYearDropDown {


    public int InstituteId;
    public int YearId;
    public String DisplayYear;

    /**
     * Joins the three fields with hyphens: institute 3, year 7 and display "X" give "3-7-X".
     */
    @Override
    public String toString() {
        return InstituteId+"-"+YearId+"-"+DisplayYear;
    }

    public UserYearDropDown(int instituteId, int yearId, String displayYear) {
        InstituteId = instituteId;
        YearId = yearId;
        DisplayYear = displayYear;
    }

}
