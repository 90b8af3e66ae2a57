/*
 * Holds one mark row that ties a student to an exam and a subject. It carries numeric ids, a roll
 * number in both text and numeric form, display names, and three float mark values for obtained,
 * total and pass marks. Each property is a private field with a plain getter and setter. No setter
 * validates or converts its value, so nulls, negative marks and mismatched ids are stored exactly
 * as given.
 */
package talnotra;

/**
 * Silences the IDE inspection that suggests narrowing the visibility of public members, so the
 * public accessors stay as they are.
 */
@SuppressWarnings("WeakerAccess")
public class GsonExamExcelDataBean {
    /**
     * Field names keep their capitalised spelling, and the accessors are named after them.
     * Renaming a field changes the name that any reflection-based mapping sees, even when the
     * getter and setter are left alone.
     */
    private long StudentId;
    private long StudentMainId;
    private long StreamId;
    private long StandardId;
    private long ExamId;
    private long SubjectId;
    /**
     * NumericRollNo and the String RollNo are set separately, so nothing keeps the two forms
     * consistent. A text roll number like "12A" has no numeric equivalent in this class.
     */
    private long NumericRollNo;
    private String DivisionName;
    private String RollNo;
    private String StudentName;
    private String SubSubjectName;
    private String SubjectName;
    private String ExamName;
    /**
     * Marks are floats. Halves such as 37.5 are held exactly, but a value like 0.1 is not, so a
     * comparison against PassSubjectMarks works at float precision.
     */
    private float SubjectMarks;
    private float TotalSubjectMarks;
    private float PassSubjectMarks;

    public long getStudentId() {
        return StudentId;
    }

    public void setStudentId(long studentId) {
        StudentId = studentId;
    }

    public long getStudentMainId() {
        return StudentMainId;
    }

    public void setStudentMainId(long studentMainId) {
        StudentMainId = studentMainId;
    }

    public long getStreamId() {
        return StreamId;
    }

    public void setStreamId(long streamId) {
        StreamId = streamId;
    }

    public long getStandardId() {
        return StandardId;
    }

    public void setStandardId(long standardId) {
        StandardId = standardId;
    }

    public long getExamId() {
        return ExamId;
    }

    public void setExamId(long examId) {
        ExamId = examId;
    }

    public long getSubjectId() {
        return SubjectId;
    }

    public void setSubjectId(long subjectId) {
        SubjectId = subjectId;
    }

    public long getNumericRollNo() {
        return NumericRollNo;
    }

    public void setNumericRollNo(long numericRollNo) {
        NumericRollNo = numericRollNo;
    }

    public String getDivisionName() {
        return DivisionName;
    }

    public void setDivisionName(String divisionName) {
        DivisionName = divisionName;
    }

    public String getRollNo() {
        return RollNo;
    }

    public void setRollNo(String rollNo) {
        RollNo = rollNo;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getSubSubjectName() {
        return SubSubjectName;
    }

    public void setSubSubjectName(String subSubjectName) {
        SubSubjectName = subSubjectName;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String subjectName) {
        SubjectName = subjectName;
    }

    public String getExamName() {
        return ExamName;
    }

    public void setExamName(String examName) {
        ExamName = examName;
    }

    public float getSubjectMarks() {
        return SubjectMarks;
    }

    public void setSubjectMarks(float subjectMarks) {
        SubjectMarks = subjectMarks;
    }

    public float getTotalSubjectMarks() {
        return TotalSubjectMarks;
    }

    public void setTotalSubjectMarks(float totalSubjectMarks) {
        TotalSubjectMarks = totalSubjectMarks;
    }

    public float getPassSubjectMarks() {
        return PassSubjectMarks;
    }

    public void setPassSubjectMarks(float passSubjectMarks) {
        PassSubjectMarks = passSubjectMarks;
    }
}
