package Model;

/**
 * A subject name in the student's subject spinner.
 */
public class StudentSubjectModel {

    public String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * The spinner shows the name, and the selected row is matched by it.
     */
    @Override
    public String toString() {
        return subjectName;
    }
}
