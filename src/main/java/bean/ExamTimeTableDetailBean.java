/*
 * Holds one subject paper's timetable detail and converts it into a preview row.
 */
package bean;

public class ExamTimeTableDetailBean {

    public int ExamTimeTableDetailId;
    public int ExamTimeTableId;
    public int SubjectId;
    public String SubsubjectName;
    public long ExamDate;
    public float Marks;
    public int SequenceNo;
    public String Venue;
    public String PaperMode;
    public String FromTime;
    public String ToTime;
    public String Duration;


    /**
     * Copies only the exam date, times, sub-subject, marks and duration into a new
     * ExamTimeTableBean. SubjectId, Venue, PaperMode and SequenceNo are not carried over, and the
     * result's string ExamDate stays null, since only the long examDate is set.
     */
    public ExamTimeTableBean convertToPreviewTimeTable(){
        ExamTimeTableBean ptTImeTableBean=new ExamTimeTableBean();
        ptTImeTableBean.examDate=this.ExamDate;
        ptTImeTableBean.FromTime=this.FromTime;
        ptTImeTableBean.ToTime=this.ToTime;
        ptTImeTableBean.SubsubjectName=this.SubsubjectName;
        ptTImeTableBean.Marks=this.Marks;
        ptTImeTableBean.Duration=this.Duration;

        return ptTImeTableBean;
    }

}
