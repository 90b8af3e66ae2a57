/*
 * Holds a message count and body with a text date and a separate long date1.
 */
package bean;

public class SmsReportInputOne{
	
	public int noOfMsgs;
	public String messageBody;
	public String date;
	public long date1;
}
