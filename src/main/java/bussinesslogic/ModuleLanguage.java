/*
 * Syncs language data by posting the institute and year ids to "SyncLanguageData" through
 * AsyncParsingUtilities. This object is passed in as both the download listener and the parser.
 * parseStreamingData hands the response to parseLangData, which writes languages, string resources
 * and resource details through ItemDAOLanguage and rebuilds the languages list. onComplete
 * forwards "Success" to the Context for a 200 status. getAllLanguages and setLangResourceMap later
 * reload the language list and the shared resource map from the database.
 */
package bussinesslogic;

import android.content.Context;

import talnotra.GsonLangMaster;
import talnotra.GsonLangResDetail;
import talnotra.GsonStringResourceMaster;

import com.google.gson.Gson;

import common.Common;

import databases1.ItemDAOLanguage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncParsingUtilities;
import zentato.DownloadUtility;
import zentato.ParsingUtilities;

/**
 * 
 * MOdule For Language Sync
 *
 */
public class ModuleLanguage implements DownloadUtility,ParsingUtilities {

	Context context;
	/**
	 * Filled by parseLangData or getAllLanguages, and both clear it before adding.
	 */
	public List<GsonLangMaster> languages=new ArrayList<GsonLangMaster>();
	public ModuleLanguage(Context context) {
		this.context=context;
	}
	
	/**
	 * Call For Synchronization of Language Data
	 * @throws JSONException
	 */
	public void callForLanguageData() throws JSONException {
		Common.setURL(context);
		
		JSONObject object=new JSONObject();
		object.put("instituteId",Common.getInstituteId(context));
		object.put("yearId", Common.getYearId(context));
		
		AsyncParsingUtilities as=new AsyncParsingUtilities(context, true, Common.url+"SyncLanguageData", object.toString(), 1, this,this);
		// The progress dialog cannot be cancelled while the sync runs.
		as.setCancableDialoge(false);
		as.execute();
	}
	
	/**
	 * Call For Synchronization of Language Data
	 * @param type request code passed back on completion
	 * @throws JSONException
	 */
	public void callForLanguageDataRequest(int type) throws JSONException {
		Common.setURL(context);
		
		JSONObject object=new JSONObject();
		object.put("instituteId",Common.getInstituteId(context));
		object.put("yearId", Common.getYearId(context));
		
		AsyncParsingUtilities as=new AsyncParsingUtilities(context, true, Common.url+"SyncLanguageData", object.toString(), type, this,this);
		
		as.setCancableDialoge(false);
		as.execute();
	}

	@Override
	public void onComplete(String response, int requestCode, int ResponseCode) {
		DownloadUtility listner= (DownloadUtility)context;

		// Both branches forward "Success", so any 200 status gets it whatever the request code;
		// other statuses show an alert.
		if (requestCode ==1 && ResponseCode==200) {
			listner.onComplete("Success", requestCode, ResponseCode);
		}else if (ResponseCode==200) {
			listner.onComplete("Success", requestCode, ResponseCode);
		}else{
			Common.alert(context, "Server Communication failed");
		}
	}


	/**
	 * PArse Gson Language Data
	 * @param response
	 * @return true when all data was stored
	 * @throws Exception
	 */
	private boolean parseLangData(String response) throws Exception {
		try{
			
			Gson gson=new Gson();
			ItemDAOLanguage dbLanguage=new ItemDAOLanguage(context);
			
			// All three arrays are fetched before any write, so a response missing one of the keys
			// fails before the database or the languages list is touched.
			JSONObject object=new JSONObject(response);
			JSONArray mobLangMasters=object.getJSONArray("mobLangMasters");
			JSONArray stringResources=object.getJSONArray("stringResources");
			JSONArray langResourceDetails=object.getJSONArray("langResourceDetails");
			
			languages.clear();
			
			for (int i = 0; i < mobLangMasters.length(); i++) {
				
				GsonLangMaster langMaster=gson.fromJson(mobLangMasters.getString(i), GsonLangMaster.class);
				
				// Deleting before inserting replaces a stored row that matches instead of adding a
				// second copy; the other two loops do the same.
				dbLanguage.delete(langMaster);
				dbLanguage.insert(langMaster);
				
				// The list is cleared before this loop, so it holds only the languages of this
				// response.
				languages.add(langMaster);
			}
			
			for (int i = 0; i < stringResources.length(); i++) {
				
				GsonStringResourceMaster resourceMaster=gson.fromJson(stringResources.getString(i), GsonStringResourceMaster.class);
				dbLanguage.delete(resourceMaster);
				dbLanguage.insert(resourceMaster);
			}
			
			for (int i = 0; i < langResourceDetails.length(); i++) {
				
			GsonLangResDetail resDetail=gson.fromJson(langResourceDetails.getString(i),GsonLangResDetail.class);
				dbLanguage.delete(resDetail);
				dbLanguage.insert(resDetail);
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// The original exception is printed and replaced by a plain Exception. Rows written
			// before the failure remain in the database.
			throw new Exception();
		}
		
		return true;
		
	}
	
	/**
	 * Get All Language List Description From Database
	 */
	public void getAllLanguages()
	{
		ItemDAOLanguage dbLanguage=new ItemDAOLanguage(context);
		
		languages.clear();
		languages.addAll(dbLanguage.getAllLanguages());
	}
	
	
	/**
	 * Store Resource Id and Language description into map
	 */
	public void setLangResourceMap()
	{
		ItemDAOLanguage dbLanguage=new ItemDAOLanguage(context);
		Common.stringResourceMapList.clear();
		// Only the entries for the current Common.languageId are loaded, after clearing the shared
		// map.
		Common.stringResourceMapList.putAll(dbLanguage.getLangResMapList(Common.languageId));
		
	}

	/*
	 * Parses the streamed language data instead of the default parsing.
	 */
	@Override
	 
	public boolean parseStreamingData(String response) {
		try {
			
			parseLangData(response);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
}
