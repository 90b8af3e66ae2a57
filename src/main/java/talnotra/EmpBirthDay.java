/*
 * Adds an employee's name, ids and type, plus a separate long DateOfBirth, to the inherited DOB
 * field.
 */
package talnotra;

public class EmpBirthDay extends BirthDAyBean{

    public String EmployeeName;
    public long EmployeeMainId;
    public long EmployeeId;
    public String EmployeeType;
    public  long DateOfBirth;
}
