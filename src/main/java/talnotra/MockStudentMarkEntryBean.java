/*
 * Carries one student's score entry with its year, institute, remark, sequence number, entering
 * user and delete flag. The fields are public and also exposed through plain getters and setters,
 * so direct access and bean-style access reach the same values.
 */
package talnotra;

public class MockStudentMarkEntryBean {
    public String EnterBy;
    /**
     * Written by setScoreDetailedId, whose parameter is named examId; the value lands in this
     * field, as no other field holds it.
     */
    public long ScoreDetailedId;
    public long StudentMainId;
    /**
     * Stored as a double here, while LevelBean and StudentBean hold their scores as float.
     */
    public double Score;
    public int YearId;
    public int InstituteId;
    public boolean DeleteStatus;
    public String Remark;
    public int SequenceNo;
    public int getSequenceNo() {
        return SequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        SequenceNo = sequenceNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isDeleteStatus() {
        return DeleteStatus;
    }

    public void setDeleteStatus(boolean deleteStatus) {
        this.DeleteStatus = deleteStatus;
    }

    public String getEnterBy() {
        return EnterBy;
    }

    public void setEnterBy(String enterBy) {
        EnterBy = enterBy;
    }

    public double getScore() {
        return Score;
    }

    public void setScore(double score) {
        Score = score;
    }

    public int getYearId() {
        return YearId;
    }

    public void setYearId(int yearId) {
        YearId = yearId;
    }

    public int getInstituteId() {
        return InstituteId;
    }

    public void setInstituteId(int instituteId) {
        InstituteId = instituteId;
    }

    public long getStudentMainId() {
        return StudentMainId;
    }

    public void setStudentMainId(long studentMainId) {
        StudentMainId = studentMainId;
    }

    public long getScoreDetailedId() {
        return ScoreDetailedId;
    }

    public void setScoreDetailedId(long examId) {
        ScoreDetailedId = examId;
    }
}
