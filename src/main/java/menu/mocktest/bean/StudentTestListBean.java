/*
 * Row for a student allocated to a mock test slot: AllocationRecId is a string while the slot and
 * student ids are numbers, and it implements IStudentTest like the doubt list row.
 */
package menu.mocktest.bean;

public class StudentTestListBean implements IStudentTest{

    public String AllocationRecId;
    public long MockTestDetailId;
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

    public long StudentId, StudentMainId;
}
