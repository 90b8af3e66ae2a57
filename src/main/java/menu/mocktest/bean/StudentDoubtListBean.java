/*
 * Flat row for a student assigned to a doubt allocation, holding name parts, roll numbers, class
 * placement, gender and checkout time, all as strings.
 */
package menu.mocktest.bean;

public class StudentDoubtListBean {

    public String AllocationDoubtRecId;

    public String StudentName;

    public String FirstName;

    public String MiddleName;

    public String LastName;

    public String RollNoNumeric;

    public String BatchName;

    public String StandardName;

    public String StreamName;

    public String DivisionName;

    public String Gender;

    public String JointRollNo;

    public String CheckoutTime;

    public String GeneralRegNo;
}
