/*
 * Sends group requests through AsyncUtilities, tagging each with a request code: 1 for a named
 * group operation, 2 for loading groups, 3 for adding members. Each request names this object as
 * its listener. onComplete reacts to the code and the HTTP status and forwards results to the
 * Context, which must implement DownloadUtility. A group list that arrives as a JSON array is kept
 * in the "GroupSh" preferences.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleGroup implements DownloadUtility{

	
	Context context;
	public ModuleGroup(Context context) {
		this.context=context;
	}
	public void groupNameOperation(String GroupName, int Mode, boolean DeleteStatus) {
		try{
			JSONObject object=new JSONObject();
			object.put("GroupName", GroupName);
			object.put("Mode", Mode);
			object.put("DeleteStatus", DeleteStatus);
			object.put("InstituteId",Common.getInstituteId(context));
			object.put("YearId",Common.getYearId(context));
			object.put("DeleteStatus",DeleteStatus);
			object.put("CreatedBy",Common.getUserId(context));
			new AsyncUtilities(context, true, Common.url+"GroupOperation", object.toString(), 1, this).execute();
						
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mode 0 is sent for loading, and the reply is stored by parseGroupData under request code 2.
	 */
	public void loadGroupInfo() throws JSONException{
		JSONObject object=new JSONObject();
		object.put("Mode", 0);
		object.put("InstituteId", Common.getInstituteId(context));
		object.put("YearId", Common.getYearId(context));
		object.put("CreatedBy", Common.getUserId(context));
		new AsyncUtilities(context, true, Common.url+"GroupOperation", object.toString(), 2, this).execute();
	}
	
	public void addNewMember(JSONArray array) throws JSONException{
		Common.setURL(context);
		JSONObject objet=new JSONObject();
		// On a new object, accumulate stores the array as the plain value of "groupMemList".
		objet.accumulate("groupMemList", array);
		objet.put("InstituteId", Common.getInstituteId(context));
		objet.put("YearId", Common.getYearId(context));
		new AsyncUtilities(context, true, Common.url+"AddGroupMember", objet.toString(), 3, this).execute();
	}
	
 @Override
public void onComplete(String response, int requestCode, int ResponseCode) {
	// The cast throws ClassCastException if the Context does not implement DownloadUtility.
	DownloadUtility listner= (DownloadUtility)context;
	if ((requestCode==1 || requestCode==2) && ResponseCode==200) {
		// If parsing fails, the alert is shown instead of the success callback.
		if (parseGroupData(response))
			listner.onComplete("Success", requestCode, ResponseCode);
		else
			Common.alert(context, "Server Communication failed");
	}
	else if (requestCode==3 && ResponseCode==200) {
		// Member additions pass the raw response on without parsing it.
		listner.onComplete(response, requestCode, ResponseCode);
	}else{
		Common.alert(context, "Server Communication failed");
	}
}

 /**
  * A JSON object returns true and stores nothing, a JSON array is saved under "GroupSh" and
  * returns true, and any other text returns false; for example, "[]" is stored, while plain "ok"
  * fails both parses.
  */
 private boolean parseGroupData(String Data) {

		try {
			try {
				// A JSON object response carries no group list to store
				new JSONObject(Data);
				return true;
			} catch (JSONException je) {
				new JSONArray(Data);
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"GroupSh", Context.MODE_PRIVATE).edit();
				editor.putString("GroupSh", Data);
				editor.commit();
				return true;
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

	}
	
}
