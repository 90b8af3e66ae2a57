/*
 * Public fields for one event assignment row: a calendar id plus student, parent, employee and
 * class identifiers.
 */
package bean;

public class EventAssignDetailBean {

    public long recId;
    public long calenderId;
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
