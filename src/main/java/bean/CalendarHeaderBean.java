/*
 * Marks a calendar list header carrying a long day value; isHeader returns true.
 */
package bean;

public class CalendarHeaderBean implements CalendarMaster {
    public long day;

    public CalendarHeaderBean(long value)
    {
        day=value;
    }
    @Override
    public boolean isHeader() {
        return true;
    }

}
