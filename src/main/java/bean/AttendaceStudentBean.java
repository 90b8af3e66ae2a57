/*
 * Represents one student on an attendance sheet: year, class and semester ids, roll and register
 * numbers, names, gender and on-duty text, plus a mutable attendance value and checked flag.
 */
package bean;

public class AttendaceStudentBean {
    public int AcademicYearId;
    public int StandardId;
    public int StreamId;
    public long StudentId;
    public long StudentMainId;
    /**
     * Attendance starts at 2 because the constructor does not set it, unlike the other unset int
     * fields, which start at 0.
     */
    public int Attendance = 2;
    public String JointRollNo;
    public String StudentName;
    public String DivisionName;
    public String onDuety;
    public boolean isChecked;
    public String BatchName;
    public String Term;
    public String GeneralRegNo;
    public String Gender;
    public int SemesterId;
    public int AttendanceId;
    public String StandardName;
    public String StreamName;

    /**
     * Arguments run StudentId, JointRollNo, StudentMainId, then the remaining ints and strings, an
     * order unlike the field order. isChecked, AttendanceId, StandardName and StreamName are left
     * at their defaults.
     */
    public AttendaceStudentBean(long StudentId, String JointRollNo, long StudentMainId, int StreamId, int StandardId, int AcademicYearId, int SemesterId,
                                String StudentName, String DivisionName, String onDuety, String BatchName, String Term, String GeneralRegNo, String Gender){

        this.StudentId=StudentId;
        this.JointRollNo=JointRollNo;
        this.StudentMainId=StudentMainId;
        this.StreamId=StreamId;
        this.StandardId=StandardId;
        this.AcademicYearId=AcademicYearId;
        this.SemesterId=SemesterId;
        this.StudentName=StudentName;
        this.DivisionName=DivisionName;
        this.onDuety=onDuety;
        this.BatchName=BatchName;
        this.Term=Term;
        this.GeneralRegNo=GeneralRegNo;
        this.Gender=Gender;
    }


}
