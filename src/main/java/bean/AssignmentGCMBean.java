/*
 * Groups stream, standard and assignment ids with the class names and batch.
 */
package bean;

public class AssignmentGCMBean {
    public int streamId;
    public int standardId;
    public int assignmentId;
    public String streamName,standardName;
    public String batch,divisionName;

}
