/*
 * Common type for calendar items; isHeader tells header entries apart from event entries.
 */
package bean;

public interface CalendarMaster {
    public abstract boolean isHeader();
}
