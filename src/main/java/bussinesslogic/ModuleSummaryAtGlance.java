/*
 * Loads an employee summary for the stored institute and year, converts each JSON object in the
 * reply into a SummaryMainBean with Gson, and keeps the results in the public summaryList. It then
 * reports "Success", "Parsing_error" or "Server Communication Failed" to the context, which is
 * cast to DownloadUtility.
 */
package bussinesslogic;

import android.content.Context;

import talnotra.SummaryMainBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleSummaryAtGlance implements DownloadUtility {

	public List<SummaryMainBean> summaryList=new ArrayList<SummaryMainBean>();

	Context context;

	public ModuleSummaryAtGlance(Context someContext) {
		context = someContext;
	}

	/**
	 * Sends the GET as request type 1, the only type onComplete accepts.
	 */
	public void loadSummary() {
		AsyncUtilities asy = new AsyncUtilities(context, false, Common.url + "getEmployeeSummry" +
				"?instituteId=" + Common.getInstituteId(context) +
				"&yearid=" + Common.getYearId(context), "",
				1,this);
		asy.execute();
	}

	public void onComplete(String response, int type, int code) {

		DownloadUtility listener = (DownloadUtility) context;
		if (type == 1 && code == 200) {

			boolean isSuccessfull=parseSummary(response);
			if(isSuccessfull){
				listener.onComplete("Success", type, code);
			} else {
				listener.onComplete("Parsing_error", type, code);
			}
		} else {
			listener.onComplete("Server Communication Failed", type, code);
		}
	}

	/**
	 * The list is cleared before the loop, so after a mid-array failure it holds only the beans
	 * parsed before it, and the method returns false.
	 */
	private boolean parseSummary(String response){
		try {
			Gson gson=new Gson();
			JSONArray result =new JSONArray(response);
			summaryList.clear();
			for(int i=0; i<result.length(); i++) {
				JSONObject obj=result.getJSONObject(i);
				SummaryMainBean bean=gson.fromJson(obj.toString(),SummaryMainBean.class);
				summaryList.add(bean);
			}
		} catch (Exception e) {
		e.printStackTrace();
		return false;
		}
		return  true;
	}
}
