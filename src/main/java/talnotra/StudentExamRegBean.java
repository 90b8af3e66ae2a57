/*
 * A plain holder of four strings, filled all at once through the four-argument constructor or one
 * by one through the setters after the empty one; nothing is checked, so any field left unset
 * stays null.
 */
package talnotra;

/**
 * Name and contact number of a student registered for an exam.
 */
public class StudentExamRegBean {
    private String FirstName;
    private String MiddleName;
    private String LastName;
    private String ContactNo;

    public StudentExamRegBean() {
    }

    public StudentExamRegBean(String firstName, String middleName, String lastName, String contactNo) {
        FirstName = firstName;
        MiddleName = middleName;
        LastName = lastName;
        ContactNo = contactNo;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setContactNo(String contactNo) {
        ContactNo = contactNo;
    }
}
