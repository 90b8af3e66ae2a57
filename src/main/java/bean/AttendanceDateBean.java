/*
 * Holds one row of a day-wise attendance report entirely as strings: student, date, day name,
 * attendance value and number of classes conducted, with no parsing done.
 */
package bean;

public class AttendanceDateBean {

    public  String StudentName;
    public  String FromDate;
    public  String AttendanceDayName;
    public  String Attendance;
    public  String NoOfClassesConducted;



    public AttendanceDateBean(String StudentName,String FromDate,String AttendanceDayName,String Attendance,String NoOfClassesConducted){
        this.StudentName=StudentName;
        this.FromDate=FromDate;
        this.AttendanceDayName=AttendanceDayName;
        this.Attendance=Attendance;
        this.NoOfClassesConducted=NoOfClassesConducted;

    }


}
