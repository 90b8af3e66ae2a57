/*
 * Holds one SMS report row with a text date and a separate long date1.
 */
package bean;

public class SMSReportSecond{
	public String mobileNo;
	public String date;
	public String time;
	public String message;
	public String dStatus;
	public long date1;
}
