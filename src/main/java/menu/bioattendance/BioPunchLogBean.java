/*
 * Fills one punch-log entry from a JSON string. Required keys are read first, then the four
 * optional message fields, each in its own try, and finally the two dates through
 * Common.parseDate. Any failure outside the inner tries stops the parse but still returns this
 * with the fields set so far.
 */
package menu.bioattendance;

import common.Common;

import org.json.JSONObject;

public class BioPunchLogBean {
	
	public long LogID;
	public String BiometricUserID;
	public String DeviceID;
	public String AttendanceStatus;
	public long LogDate;
	public long CurrentTime;
	public String EnteredUsing;
	public  long MLogId;
	public  boolean DeleteStatus;
	public String SMSNumber;
	public String NoticeStatus;
	public String SMSDeliveryStatus;
	public String NoticeGCMStatus;

	public BioPunchLogBean parse(String details) {
		try {
			JSONObject obj = new JSONObject(details);
			LogID=obj.getLong("LogID");
			BiometricUserID=obj.getString("BiometricUserID");
			DeviceID=obj.getString("DeviceID");
			AttendanceStatus=obj.getString("AttendanceStatus");
			EnteredUsing=obj.getString("EnteredUsing");
			BiometricUserID=obj.getString("BiometricUserID");
			// A missing optional key leaves its field null without stopping the parse.
			try {
				SMSNumber = obj.getString("SMSNumber");
			}catch(Exception e){}
						try {
				NoticeStatus = obj.getString("NoticeStatus");
			}catch(Exception e){}
				try {
				SMSDeliveryStatus = obj.getString("SMSDeliveryStatus");
			}catch(Exception e){}
						try {
				NoticeGCMStatus = obj.getString("NoticeGCMStatus");
			}catch(Exception e){}
			// The dates are parsed last, so a bad date still leaves the text fields above filled.
			LogDate=Common.parseDate(obj.getString("LogDate"));
			CurrentTime=Common.parseDate(obj.getString("CurrentTime"));
		} catch (Exception e) {
		}
		return this;
	}
}
