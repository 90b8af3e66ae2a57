/*
 * Holds one exam timetable row, first as text, with the display dates, exam date, sequence and
 * times as strings. After setOGValue runs, the same row also has parsed numeric copies in seqNo,
 * dfromDate, dToDate and examDate. setOGValue reads the strings through the getters, so it must
 * run after they are set. ExamTimeTableDetailBean builds instances by filling examDate directly,
 * which leaves the string dates null.
 */
package bean;

import common.Common;

public class ExamTimeTableBean {



    public String DisplayFromDate;
    public String DisplayToDate;
    public String ExamName;
    public String SubjectName;
    public String ExamDate;

    public float Marks;

    public String FromTime;
    public String ToTime;
    public String SequenceNo;
    public String Duration;
    public String PaperMode;

    public int ExamId;
    public String SubsubjectName;

    public int seqNo;
    /**
     * These are the parsed forms of the string dates. They are filled by setOGValue or by direct
     * assignment, and they stay 0 until then.
     */
    public long dfromDate,dToDate,examDate;



    public String getDisplayFromDate() {
        return DisplayFromDate;
    }

    public void setDisplayFromDate(String displayFromDate) {
        DisplayFromDate = displayFromDate;
    }

    public String getDisplayToDate() {
        return DisplayToDate;
    }

    public void setDisplayToDate(String displayToDate) {
        DisplayToDate = displayToDate;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getExamDate() {
        return ExamDate;
    }

    public void setExamDate(String examDate) {
        ExamDate = examDate;
    }

    public String getFromTime() {
        return FromTime;
    }

    public void setFromTime(String fromTime) {
        FromTime = fromTime;
    }

    public String getToTime() {
        return ToTime;
    }

    public void setToTime(String toTime) {
        ToTime = toTime;
    }

    public String getSequenceNo() {
        return SequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        SequenceNo = sequenceNo;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getPaperMode() {
        return PaperMode;
    }

    public void setPaperMode(String paperMode) {
        PaperMode = paperMode;
    }

    public String getSubsubjectName() {
        return SubsubjectName;
    }

    public void setSubsubjectName(String subsubjectName) {
        SubsubjectName = subsubjectName;
    }

    public float getMarks() {
        return Marks;
    }

    public void setMarks(float marks) {
        Marks = marks;
    }

    public int getExamId() {
        return ExamId;
    }

    public void setExamId(int examId) {
        ExamId = examId;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public long getDfromDate() {
        return dfromDate;
    }

    public void setDfromDate(long dfromDate) {
        this.dfromDate = dfromDate;
    }

    public long getdToDate() {
        return dToDate;
    }

    public void setdToDate(long dToDate) {
        this.dToDate = dToDate;
    }

    /**
     * This overload takes a long and sets examDate, while the String overload sets ExamDate. The
     * argument type picks which one runs, so setExamDate(0L) touches only the parsed field.
     */
    public void setExamDate(long examDate) {
        this.examDate = examDate;
    }
    /**
     * Parses SequenceNo into seqNo. A non-numeric or null value is caught and printed, and seqNo
     * keeps its old value: SequenceNo 3 gives seqNo 3, while abc leaves seqNo unchanged. The three
     * date calls sit outside the try, so any exception from Common.parseDate reaches the caller.
     */
    public void setOGValue()
    {
        try {
            seqNo=(Integer.parseInt(getSequenceNo()));
        }catch (Exception ex){ex.printStackTrace();}
        dfromDate= Common.parseDate(getDisplayFromDate());
        dToDate= Common.parseDate(getDisplayToDate());
        examDate=Common.parseDate(getExamDate());
    }

}
