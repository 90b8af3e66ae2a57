/*
 * Pairs exam and year ids with their names; toString shows the exam name.
 */
package bean;

public class ExamYearBean {
    public int ExamId;
    public int YearId;

    public String ExamName;
    public String DisplayYear;

    public String toString(){
        return ExamName;
    }

}
