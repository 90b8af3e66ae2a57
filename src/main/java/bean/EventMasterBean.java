/*
 * Holds one calendar event's full record: event text, venue, attachment, date range and time,
 * audit stamps, type id, notification and same-date flags, and many display-to fields naming which
 * institutes, departments, streams, standards, divisions, employees, parents and students see it.
 */
package bean;

public class EventMasterBean {
    public long    calendarId              ;
    public String  eventName               ;
    public String guestName;
    /**
     * getCoOrdinatorName is a plain String field despite its name and is separate from
     * coOrdinatorName; nothing here keeps the two in step.
     */
    public String getCoOrdinatorName;
    public String coOrdinatorName       ;
    public  String attendanceCompulsory     ;
    public String  details                  ;
    public  String  venue                   ;
    public  String  attachment              ;
    public String  registrationRequired     ;

    public long  instituteId             ;
    public long    yearId                   ;
    public long    enteredDate              ;
    public String  enteredBy                ;
    public long    changedDate              ;
    public String  ChangedBy                ;
    public long eventTypeId;


    public String displayToParent;
    public String displayToStudent;

    public String     displayToDepartmentIds   ;
    public String     displayToStreamIds       ;
    public String     displayToStandardIds     ;
    public String     displayToDivisions       ;

    public String     displayToStreamStandardDivision;

    public String     deleteStatus             ;


    public long fromDate;
    public long toDate;
    public String time;
    public String organizedBy;
    public String contactDetails;

    public boolean isSendNotification;
    public String  allowOtherEventOnSameDate ;

    public String displayToDepartment;
    public String displayToInstituteIds;
    public String displayToInstitute;


    public String displayToEmployee;
    public String displayToEmployeeIds;

    public String displayToParentIds;

    public String displayToStudentIds ;


    /**
     * Returns the event name alone, so adapters that call toString display just that name.
     */
    public String toString()
    {
        return this.eventName;
    }



}
