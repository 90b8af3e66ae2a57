/*
 * Fills a day-summary row from one JSON string. Names and the id come from "mainObject",
 * DivisionName and Status are optional, and the three counts come from "detailsObject" or
 * "detailObject". Any other parse failure is swallowed and the same partly filled object is
 * returned.
 */
package menu.bioattendance;

import org.json.JSONObject;

public class BioDaySummaryBean {
	public int AttendanceId;
	public long FromDate;
	public String StreamName;
	public String StandardName;
	public  String DivisionName;
	public String Status;
	public int total, present, absent;

	public BioDaySummaryBean parse(String details) {
		try {
			JSONObject obj = new JSONObject(details);
			// A missing "mainObject" or one of these keys aborts the whole parse, so the counts
			// stay 0 and the names stay null.
			AttendanceId=obj.getJSONObject("mainObject").getInt("AttendanceId");
			StreamName=obj.getJSONObject("mainObject").getString("StreamName");
			StandardName=obj.getJSONObject("mainObject").getString("StandardName");
			try {
				DivisionName = obj.getJSONObject("mainObject").getString("DivisionName");
			}catch (Exception e){}
			try {

				Status = obj.getJSONObject("mainObject").getString("Status");
			}catch(Exception e){}
			if (!obj.isNull("detailsObject")) {

				JSONObject details1=obj.getJSONObject("detailsObject");
				total=details1.getInt("total");
				present=details1.getInt("present");
				absent=details1.getInt("absent");
			}
			// Both key spellings are accepted; when both are present, "detailObject" is read last
			// and its counts win.
			if(!obj.isNull("detailObject")){

				JSONObject details1=obj.getJSONObject("detailObject");
				total=details1.getInt("total");
				present=details1.getInt("present");
				absent=details1.getInt("absent");
			}
		} catch (Exception e) {
		}
		return this;
	}
}
