/*
 * Row for a student in a doubt allocation list; compared with StudentDoubtListBean it adds the
 * doubt record id and student ids as numbers and implements IStudentTest alongside
 * StudentTestListBean.
 */
package menu.mocktest.bean;

public class StudentTestDoubtListBean implements IStudentTest{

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
    public long DoubtRecId;
    public long StudentMainId;
    public long StudentId;

}
