/*
 * Holds one employee attendance log row in public fields: employee, department, designation,
 * status, and in and out dates and times in both text and long form. equals and hashCode compare
 * EmployeeMainId and nothing else. Two rows for the same employee on different days therefore
 * count as equal, and a HashSet keeps only one of them.
 */
package talnotra;

import android.os.Build;

public class Gson_Emp_Atte_log {

    public int EmployeeMainId;
    public String EmployeeName;
    public int DempartMentId;
    public String Department;
    public long InDatelong;
    public String InDate;
    public String InTime;
    public String OutDate;
    public String OutTime;
    public String Status;
    public long InTimelong;
    public long OutDatelong;
    public long OutTimelong;
    public String DesignationName;

    /**
     * Any Gson_Emp_Atte_log with the same EmployeeMainId is equal, whatever its dates, times or
     * status. For example, rows (7, Monday) and (7, Tuesday) are equal. null and other types give
     * false, because instanceof fails.
     */
    @Override
    public boolean equals(Object o) {


        return o instanceof Gson_Emp_Atte_log && ((Gson_Emp_Atte_log) o).EmployeeMainId == EmployeeMainId;
    }

    /**
     * Returns EmployeeMainId on KitKat and later, and 0 on earlier API levels. Both results give
     * equal objects equal hashes, as equals requires. The constant 0 puts every row in one hash
     * bucket.
     */
    @Override
    public int hashCode() {

        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? EmployeeMainId : 0;
    }
}
