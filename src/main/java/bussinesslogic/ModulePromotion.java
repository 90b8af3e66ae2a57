/*
 * Sends a level bean to the server and caches the returned level list in preferences for later
 * reads. levelUtility posts the request with this object as its callback, and onComplete stores
 * the reply through parseLevel and forwards success to the context, which must implement
 * DownloadUtility. getLevelList rebuilds levelList from that cache.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import talnotra.LevelBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModulePromotion implements DownloadUtility  
{
	Context context;
	public List<LevelBean> levelList= new ArrayList<LevelBean>();
	
	public ModulePromotion(Context context) 
	{
		this.context=context;
	}

	public void levelUtility(LevelBean levelBean) throws JSONException
	{
		Gson gson=new Gson();
		String levelStr=gson.toJson(levelBean, LevelBean.class);
		
		new AsyncUtilities(context, true, Common.url+"LevelUtility", levelStr.toString(), 1, this).execute();
	}

	@Override
	public void onComplete(String response, int requestCode, int status) 
	{
		// The cast runs on every completion, including failures, so a context that isn't a
		// DownloadUtility throws here.
		DownloadUtility downloadUtility=(DownloadUtility)context;
		
		if(requestCode==1 && status==200)
		{
			if(parseLevel(response))
			{
				downloadUtility.onComplete("Success", requestCode, status);
			}
		}
		else
		{
			Common.alert(context, "Server Communication failed");
		}
	}

	public void getLevelList() throws Exception 
	{
		levelList.clear();
		SharedPreferences pref = context.getSharedPreferences("LevelMaster",Context.MODE_PRIVATE);

		// Defaults to an empty array, so before any successful fetch the list ends up empty; the
		// stored reply must be a JSON array of level objects or this throws.
		String str = pref.getString("LevelMasterList", "[]");
		Gson g = new Gson();
		
		JSONArray jsonArray = new JSONArray(str);

		for (int i = 0; i < jsonArray.length(); i++) 
		{
			LevelBean levelBean = g.fromJson(jsonArray.getString(i),LevelBean.class);
	    	
            levelList.add(levelBean);
		}
	}
	
	private boolean parseLevel(String response) 
	{
		try
		{
			SharedPreferences pref = context.getSharedPreferences("LevelMaster", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			// Clearing first also drops every other key stored in this preferences file.
			editor.clear();
			editor.putString("LevelMasterList", response);
			
			editor.commit();
			return true;
		}catch (Exception e) 
		{
			return false;
		}
	}
}
