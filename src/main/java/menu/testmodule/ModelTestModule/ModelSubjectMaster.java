/*
 * Links a subject to its stream and standard by id and name; toString yields only the subject
 * name.
 */
package menu.testmodule.ModelTestModule;

public class ModelSubjectMaster {

    public int SubjectId;
    public String SubjectName;
    public int StreamId;
    public String StreamName;
    public int StandardId;
    public String StandardName;
    @Override
    public String toString() {
        return SubjectName;
    }
}
