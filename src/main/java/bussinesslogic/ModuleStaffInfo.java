/*
 * Loads staff profiles for the current institute and year. It posts instituteId and yearId as JSON
 * to GetEmpInfo through AsyncUtilities, caches the raw reply array in shared preferences, and
 * parses the cache into empProfiles with Gson. The outcome goes to the context, which must
 * implement DownloadUtility, as "Success" or "Server Communication Failed" with the same request
 * and status codes. parseAndLoad can also rebuild the list from the last cached reply.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import talnotra.EmpInfoBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleStaffInfo implements DownloadUtility {

	public List<EmpInfoBean> empProfiles = new ArrayList<EmpInfoBean>(); // stores the Profiles of the Staff
	Context context;
	
	public ModuleStaffInfo(Context context) {
		this.context = context;
		
	}


	public void loadAllStaffInfo() throws JSONException{
		
		Common.setURL(context);  
		
	
		JSONObject jObject = new JSONObject();
		jObject.put("instituteId", Common.getInstituteId(context));
		jObject.put("yearId", Common.getYearId(context));
	
		// Request code 1 is how onComplete recognises this call.
		AsyncUtilities async = new AsyncUtilities(context, true, Common.url+"GetEmpInfo", jObject.toString(), 1, this);
		async.execute();
	}
	
	
	
	@Override
	public void onComplete(String res, int requestCode, int connectionStatusCode) {
	
		DownloadUtility listener = (DownloadUtility) context;   
		if(requestCode==1 && connectionStatusCode == 200)  // 1 for loading staff profile, 200 when the connection call succeeded
			{
					try {
						new JSONArray(res); // throws if the body is not a profile array
						// Saved before parsing, so a reply that is an array but holds an
						// unreadable profile is still cached while failure is reported.
						saveRes(res);
					    boolean isParsed = parseAndLoad();
						if(isParsed)
							listener.onComplete("Success",requestCode,connectionStatusCode);
					} catch (Exception e) {
						e.printStackTrace();
						listener.onComplete("Server Communication Failed",requestCode,connectionStatusCode);
					}
			}
		else
			listener.onComplete("Server Communication Failed",requestCode,connectionStatusCode);
	}
	
	
	
	public boolean parseAndLoad()  throws  JSONException{
		
		SharedPreferences sp = context.getSharedPreferences("EmpInfo", Context.MODE_PRIVATE);
		// With nothing cached, the default empty array leaves empProfiles empty.
		String empInfoString = sp.getString("EmpInfo", "[]");
		empProfiles.clear();
		JSONArray arry = new JSONArray(empInfoString);
		Gson gson = new Gson();
		for (int i = 0; i < arry.length(); i++){

				String profileString = arry.getString(i);
				EmpInfoBean pBean = gson.fromJson(profileString, EmpInfoBean.class);
				pBean.parseDates(); // parse the date strings of the profile
				empProfiles.add(pBean);
					
		}
		
		// Always true; every parse failure surfaces as an exception instead.
		return true;
		
	}
	
	private void saveRes(String res) {
		SharedPreferences sp=context.getSharedPreferences("EmpInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=sp.edit();
		edit.putString("EmpInfo", res);
		edit.commit();
		
	}

}
