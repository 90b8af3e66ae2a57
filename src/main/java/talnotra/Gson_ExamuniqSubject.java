/*
 * Describes one subject in an exam, with subject and sub-subject names, subject id, and total and
 * pass marks.
 */
package talnotra;

public class Gson_ExamuniqSubject {
    public String SubjectName;
    public String SubSubjectName;
    public String ExamName;
    public long SubjectId;
    public float TotalSubjectMarks;
    public float PassSubjectMarks;

    /**
     * For example, "Maths" with no sub-subject renders as "Maths - null", because null
     * concatenates as text.
     */
    @Override
    public String toString() {
        return SubjectName + " - " + SubSubjectName;
    }
}
