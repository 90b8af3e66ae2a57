/*
 * Holds one month's attendance summary for a student, entirely as strings.
 */
package bean;

public class AttendanceMonthBean {


    public String AttaindanceMonthName;
    public String NoOfClassesConducted;
    public String Attendance;
    public String StudentName;

    public AttendanceMonthBean(String AttaindanceMonthName,String NoOfClassesConducted,String Attendance,String StudentName){
        this.AttaindanceMonthName=AttaindanceMonthName;
        this.NoOfClassesConducted=NoOfClassesConducted;
        this.Attendance=Attendance;
        this.StudentName=StudentName;

    }

    /**
     * The copy constructor copies all four fields, then appends the student name in parentheses to
     * the month name. For example, month March and student name X give March (X), and a null
     * student name gives March (null).
     */
    public AttendanceMonthBean(AttendanceMonthBean obj){
        this.AttaindanceMonthName=obj.AttaindanceMonthName;
        this.NoOfClassesConducted=obj.NoOfClassesConducted;
        this.Attendance=obj.Attendance;
        this.StudentName=obj.StudentName;
        this.AttaindanceMonthName = this.AttaindanceMonthName + " (" + this.StudentName + ")";

    }


}
