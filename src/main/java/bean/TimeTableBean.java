/*
 * Holds one timetable slot as private strings for day, time, subject, teacher and block name. The
 * fields are reached through getters and setters that do no checks or conversion.
 */
package bean;

public class TimeTableBean {
    /**
     * Time is a plain string, so its format is whatever the caller stores; nothing here parses or
     * validates it.
     */
    private String DayName;
    private String SubjectName;
    private String Time;
    private String TeacherName;
    private String blockName;

    public String getBlockName() {
        return blockName;
    }

    public void setBlockName(String blockName) {
        this.blockName = blockName;
    }

    public String getTeacherName() {
        return TeacherName;
    }

    public void setTeacherName(String teacherName) {
        TeacherName = teacherName;
    }

    public String getDayName() {
        return DayName;
    }

    public void setDayName(String dayName) {
        DayName = dayName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }



    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }


}
