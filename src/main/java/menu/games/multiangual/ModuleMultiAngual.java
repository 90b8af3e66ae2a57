/*
 * Downloads all languages and their translated strings in one request, parses them into two lists,
 * and filters the strings for a chosen language. getLangaugesAndData starts the request.
 * onComplete parses the reply and then forwards a success call to the Context, which must itself
 * implement DownloadUtility. Callers read lMasterList and call getDetailsOFSelectedLang only after
 * that call.
 */
package menu.games.multiangual;

import android.content.Context;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleMultiAngual implements DownloadUtility {
  public   List<LangMaster> lMasterList;
   public List<LangDetail> lDetailList;

   Context context;
    public ModuleMultiAngual(Context context)
    {
        lMasterList=new ArrayList<LangMaster>();
        lDetailList=new ArrayList<LangDetail>();
        this.context=context;

    }
    public void getLangaugesAndData() {
        Common.setURL(context);
        // The 1 passed here is the methodName value that onComplete acts on.
        AsyncUtilities asyncUtilities=new AsyncUtilities(context,true,Common.url+ "GetLangWiseStrings", "",
                1,this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String response, int methodName, int responseCode) {
        // A Context that does not implement DownloadUtility makes this cast throw
        // ClassCastException.
        DownloadUtility listener=(DownloadUtility)context;
        if(methodName==1 && responseCode==200)
        {
            try {
                if (parseLang(response)) {
                    listener.onComplete("Success", methodName, responseCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean parseLang(String response) throws JSONException
    {
        JSONObject jObj = new JSONObject(response);
        JSONArray jsonArrayMaster = jObj.getJSONArray("masterList");
        JSONArray jsonArrayDetail = jObj.getJSONArray("detailsList");
        Gson gson = new Gson();
        // Each element is turned back into JSON text with getString and mapped by Gson; entries
        // are appended to what the lists already hold.
        for (int i = 0; i < jsonArrayMaster.length(); i++) {

            LangMaster lm = gson.fromJson(jsonArrayMaster.getString(i), LangMaster.class);
            lMasterList.add(lm);


        }
        for (int i = 0; i < jsonArrayDetail.length(); i++) {

            LangDetail lm = gson.fromJson(jsonArrayDetail.getString(i), LangDetail.class);
            lDetailList.add(lm);


        }
        return true;
    }

    public List<LangDetail> getDetailsOFSelectedLang(long langId)
    {
        List<LangDetail> details=new ArrayList<LangDetail>();

        for(LangDetail langDetail1: lDetailList)
        {
            // Builds a new list on each call; an id with no strings gives an empty list, not null.
            if(langDetail1.getLangId()==langId)
            {
                details.add(langDetail1);
            }
        }
        return details;
    }

}
