/*
 * Holds an exam timetable header: institute, stream, standard, semester, exam and year ids,
 * division, display date range as longs, audit fields and an int mode.
 */
package bean;

public class ExamMasterTimeTableBean {
    public int ExamTimeTableId;
    public int InstituteId;
    public int StreamId;
    public int StandardId;
    public int SemesterId;
    public int ExamId;
    public String DivisionName;
    public long DisplayFromDate;

    public long DisplayToDate;
    public String ChangedBy;
    public String EnteredBy;
    public boolean DeleteStatus;
    public long EnteredDate;
    public long ChangedDate;
public int AcademicYearId;
    public int mode;


}
