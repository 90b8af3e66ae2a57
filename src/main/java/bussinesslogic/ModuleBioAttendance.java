/*
 * Sends biometric attendance requests to the server and turns the replies into data for the
 * calling screen. Each public method builds a URL from Common's base URL and the institute and
 * year ids, then runs it through AsyncUtilities with a request code (1 to 4) and this object as
 * callback. onComplete routes each reply by that code: punch logs and daily summaries are parsed
 * into the public lists and counters, and results go on to the context, which must implement
 * DownloadUtility.
 */
package bussinesslogic;

import android.content.Context;

import common.Common;

import java.net.URLEncoder;
import java.util.ArrayList;

import menu.bioattendance.BioDaySummaryBean;
import menu.bioattendance.BioPunchLogBean;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleBioAttendance implements DownloadUtility {
	Context context;
	public ArrayList<BioPunchLogBean> logList = new ArrayList<BioPunchLogBean>();
	public ArrayList<BioDaySummaryBean> daySummaryList = new ArrayList<BioDaySummaryBean>();
	public int total, present, absent;

	public ModuleBioAttendance(final Context context) {
		this.context = context;
	}

	public void markAttendance(final String biometricUserId, final long logdate, final String reason) {
		try {
			// Only the reason is URL-encoded, since it is the one free-text value; the other
			// values are numbers or ids.
			String url = Common.url + "markMannual?LogDate=" + logdate + "&BiometricUserID=" + biometricUserId + "&DeviceID=1&InstituteId=" + Common.getInstituteId(context) + "&reason="
					+ URLEncoder.encode(reason, "UTF-8");
			new AsyncUtilities(context, false, url, "", 1, this).execute();
		} catch (Exception e) {

		}

	}

	public void calculateAbsenty(final long fromDate, final long toDate) {
		try {
			JSONObject job = new JSONObject();
			job.put("InstituteId", Common.getInstituteId(context));
			job.put("YearId", Common.getYearId(context));
			job.put("fromDate", fromDate);
			job.put("toDate", toDate);
			new AsyncUtilities(context, true, Common.url + "calculateAbsenty", job.toString(), 2, this).execute();
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the student currently selected in Common; the overload below takes the student id
	 * directly.
	 */
	public void getpunchLogDetails(final long startdate, final long enddate) {
		String url = Common.url + "getBioPunchLog?StudentmainId=" + Common.getSelectedStudenMainId(context) + "&InstituteId=" + Common.getInstituteId(context) + "&YearId="
				+ Common.getYearId(context) + "&fromDate=" + startdate + "&toDate=" + enddate;
		new AsyncUtilities(context, false, url, "", 3, this).execute();

	}

	public void getpunchLogDetails(final long startdate, final long enddate, final long studenMainid) {
		String url = Common.url + "getBioPunchLog?StudentmainId=" + studenMainid + "&InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context)
				+ "&fromDate=" + startdate + "&toDate=" + enddate;
		new AsyncUtilities(context, false, url, "", 3, this).execute();

	}

	/**
	 * Counters and list are reset before the request, so the screen sees empty values until the
	 * reply arrives.
	 */
	public void loadDailySummary(long date) {
		total = 0;
		present = 0;
		absent = 0;
		daySummaryList.clear();
		String url = Common.url + "getDailyAttendanceReports?InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context) + "&date=" + date;
		new AsyncUtilities(context, false, url, "", 4, this).execute();
	}

	@Override
	public void onComplete(String result, int requestCode, int httpcode) {
		DownloadUtility intrfc = (DownloadUtility) context;
		switch (requestCode) {
		case 1:
			if (httpcode == 200) {
				// A manual mark is passed on, as code 177, only for a 200 reply whose body
				// contains "Send"; any other reply produces no callback.
				if (result.contains("Send")) {
					intrfc.onComplete(result, 177, httpcode);
				}
			}
			break;
		case 2:
			if (httpcode == 200) {
				intrfc.onComplete(result, 2, httpcode);
			}
			break;
		case 3:
			// The log list is cleared even for a failed reply, but the context is called only on
			// 200.
			logList.clear();
			if (httpcode == 200) {
				try {
					JSONArray jarray = new JSONArray(result);
					for (int i = 0; i < jarray.length(); i++) {
						BioPunchLogBean log = new BioPunchLogBean();
						log.parse(jarray.getJSONObject(i).toString());
						logList.add(log);
					}
				} catch (Exception e) {
				}
				intrfc.onComplete(result, 3, httpcode);

			}
			break;

		case 4:
			if (httpcode == 200) {
				try {
					// Totals add up the per-row counts; rows with present 30 and 25 give present
					// 55. A parse error keeps the rows read so far and still notifies the context.
					total = 0;
					present = 0;
					absent = 0;
					JSONArray jarray = new JSONArray(result);
					for (int i = 0; i < jarray.length(); i++) {
						BioDaySummaryBean log = new BioDaySummaryBean();
						log.parse(jarray.getJSONObject(i).toString());
						daySummaryList.add(log);
						total += log.total;
						present += log.present;
						absent += log.absent;
					}
				} catch (Exception e) {
				}
				intrfc.onComplete(result, 4, httpcode);
			}
			break;
		}
	}

}
