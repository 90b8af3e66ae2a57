/*
 * Holds one applied student filled by Gson, so field names must match the server's JSON keys
 * exactly, including case.
 */
package menu.stud_creation;

class StudentAppliedModel {
    String Batch;
    String Div;
    String FirstName;
    int InstituteId;
    String JointRollNo;
    String LastName;
    String Middlename;
    String MobileNo;
    int StandardId;
    String Standardname;
    String Streamname;
    int StudentId;
    int StudentMainId;
    String StudentName;
    int streamId;
}
