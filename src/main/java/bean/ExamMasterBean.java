/*
 * Public fields for an exam definition: naming, alias, code, parent exam, grading settings, year,
 * and active and delete flags.
 */
package bean;

public class ExamMasterBean {

    public int ExamId;
    public int InstituteId;
    public String ChangedBy;
    public String EnteredBy;
    public int SequenceNumber;
    public String ExamName;
    public String ExamAlias;
    public String ExamCode;
    public int ParentExamId;
    public boolean IsActive;
    public int GradePointId;
    public boolean ConsiderGrade;
    public int AcademicYearId;
    public boolean DeleteStatus;





/**
 * Returns ExamName, so list widgets show the exam name.
 */
public String toString(){
    return ExamName;
}


}
