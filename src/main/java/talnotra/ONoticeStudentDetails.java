/*
 * Holds one student's details: ids, name, division, year, register number, semester, term, batch,
 * roll number and gender.
 */
package talnotra;

public class ONoticeStudentDetails {
    public long studentMainId;

    public String studentName;

    public String divisionName;

    public long academicYearId;

    public String generalRegNo;

    public long semesterId;

    public String term;

    public String batchName;

    public long joinRollNo;

    public String gender;

    public String onDuety;

    public String tokenNo;

    public long studentId;
}
