/*
 * Holds one absence record: an int id, a date string and detail text.
 */
package bean;

public class AbsentBean
{
    public AbsentBean(int Id,String Detail,String Date ){
        this.Id=Id;
        this.date=Date;
        this.Detail=Detail;
    }

    public int Id;
    public String date;
    public String Detail;

}
