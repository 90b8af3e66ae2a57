/*
 * Public fields for one extra-curricular activity entry: ids, activity name, URL, caption, audit
 * fields and a boolean delete flag.
 */
package bean;

public class ExtraCuriiculamTimeTableBean{

    public long ExtraActivityId;
    public int InstituteId;
    public int YearId;
    public long UserId;
    public String ActivityName;
    public String Url;
    public String Caption;
    public String EnterBy;
    public long EnterDate;
    public boolean DeleteStatus;
    public long ChangedDate;
    public String ChangedBy;



}
