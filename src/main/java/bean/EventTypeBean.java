/*
 * Holds an event type's ids, type text and audit fields; toString returns just the type text for
 * display.
 */
package bean;

public class EventTypeBean {
    public long eventTypeId;
    public long instituteId;

    public String	 deleteStatus;

    public long enteredDate;
    public String enteredBy;
    public long changedDate;
    public String changedBy;
    public String eventType;


    public String toString()
    {
        return this.eventType;
    }

}
