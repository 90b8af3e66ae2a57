/*
 * Represents one calendar event: ids, a date range stored as longs, time, venue, names, contact
 * details, flags kept as text, and details. It can turn its start date into a calendar widget day,
 * and it reports itself as a non-header item.
 */
package bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.Calendar;
import java.util.Date;

public class CalndarBean implements CalendarMaster {

    public int CalendarId;
    public int InstituteId;
    public int YearId;
    public String EventName;
    public String GuestName;
    public String CoOrdinatorName;
    public String ContactDetails;
    public String AttendanceCompulsory;
    public String EventType;
    public String RegistrationRequired;
    public String OrganizedBy;
    /**
     * Attachment is not a constructor parameter and stays null until assigned.
     */
    public String Attachment;
    public String Details;
    public String DeleteStatus;
    public long FromDate;
    public long ToDate;
    public String Time;
    public String Venue;

    public CalndarBean(int CalendarId,int InstituteId,int YearId,long FromDate,long ToDate,String Time,String EventName,String GuestName,String CoOrdinatorName,String ContactDetails,String OrganizedBy,String AttendanceCompulsory,String RegistrationRequired,String Details,String DeleteStatus,String Venue,String EventType)
    {
        this.CalendarId=CalendarId;
        this.InstituteId=InstituteId;
        this.YearId=YearId;
        this.FromDate=FromDate;
        this.ToDate=ToDate;
        this.Time=Time;
        this.EventName=EventName;
        this.GuestName=GuestName;
        this.CoOrdinatorName=CoOrdinatorName;
        this.ContactDetails=ContactDetails;
        this.OrganizedBy=OrganizedBy;
        this.AttendanceCompulsory=AttendanceCompulsory;
        this.RegistrationRequired=RegistrationRequired;
        this.Details=Details;
        this.DeleteStatus=DeleteStatus;
        this.EventType=EventType;
        this.Venue=Venue;
    }


   /**
    * Builds a Date from FromDate, read as milliseconds since the epoch, copies it into a Calendar
    * in the default time zone and converts that with CalendarDay.from. Any exception yields null,
    * so callers must check for null. Only FromDate is read, so ToDate never affects the result,
    * and a multi-day event maps to its first day.
    */
   public CalendarDay toCalendatDay(){
        try {
            Date date=new Date(FromDate);
            Calendar calendar= Calendar.getInstance();
            calendar.setTime(date);

            CalendarDay day=CalendarDay.from(calendar);
            return day;
        } catch (Exception ex) {
                return null;
        }

    }
    @Override
    public boolean isHeader() {
        return false;
    }
}
