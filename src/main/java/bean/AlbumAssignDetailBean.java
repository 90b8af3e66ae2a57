/*
 * Public fields for one album assignment row: an album id plus student, parent, employee and class
 * identifiers.
 */
package bean;

public class AlbumAssignDetailBean {

    public long recId;
    public long albumId;
    public long studentId;
    public long parentId;
    public long employeeId;
    public long stdId;
    public long streamId;
    public String standardName;
    public String div;
    public String streamName;
    public String deleteStatus;

}
