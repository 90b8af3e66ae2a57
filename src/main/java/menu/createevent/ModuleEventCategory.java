/*
 * Sends load, create, update and delete requests for event types to the server's
 * CreateUpdateEventType endpoint and relays each outcome to the Context it was built with. Each
 * method builds a JSON body holding the institute id and a Mode, then posts it through
 * AsyncUtilities with a request code (1 load, 2 save, 3 update, 4 delete) and this object as
 * callback. onComplete caches any JSON-array reply under the "EventTypes" preference and then
 * calls the Context's own onComplete, so that Context must implement DownloadUtility.
 */
package menu.createevent;

import android.content.Context;
import android.content.SharedPreferences;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleEventCategory implements DownloadUtility {
    /**
     * Used to read ids and preferences and as the callback target; a Context that does not
     * implement DownloadUtility throws ClassCastException in onComplete.
     */
    private Context context;

    public ModuleEventCategory(Context context) {
        this.context = context;
    }
    public void loadEventCategory() {
        JSONObject loadFeeCategoryObject=new JSONObject();
        try {
            // A JSONException here is only printed; the request is still sent with whatever fields
            // were already added.
            loadFeeCategoryObject.put("InstituteId",Common.getInstituteId(context));
            // Mode 3 with no name or id is the load request; its reply is cached like the others.
            loadFeeCategoryObject.put("Mode",3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncUtilities findPostalConnection=new AsyncUtilities(context,true,Common.url+"CreateUpdateEventType",loadFeeCategoryObject.toString(),1,this );
        findPostalConnection.execute();
    }
    public void saveEventCategory(String FeeCategoryName) {
        JSONObject FeeTypeObject=new JSONObject();
        try {
            FeeTypeObject.put("InstituteId",Common.getInstituteId(context));
            // Mode 0 sends a name but no EventTypeId.
            FeeTypeObject.put("Mode",0);
            FeeTypeObject.put("EventName",FeeCategoryName);
            FeeTypeObject.put("UserId",Common.getUserId(context));
            FeeTypeObject.put("DeleteStatus",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncUtilities findPostalConnection=new AsyncUtilities(context,true,Common.url+"CreateUpdateEventType",FeeTypeObject.toString(),2,this);
        findPostalConnection.execute();
    }
    public void updateEventCategory(String FeeCategoryName,int FeeCategoryId) {
        JSONObject FeeCategoryObject=new JSONObject();
        try {
            FeeCategoryObject.put("InstituteId",Common.getInstituteId(context));
            // Update and delete both send Mode 1 with the id; only DeleteStatus tells them apart,
            // false here and true in deleteEventCategory.
            FeeCategoryObject.put("Mode",1);
            FeeCategoryObject.put("EventTypeId",FeeCategoryId);
            FeeCategoryObject.put("EventName",FeeCategoryName);
            FeeCategoryObject.put("UserId",Common.getUserId(context));
            FeeCategoryObject.put("DeleteStatus",false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncUtilities findPostalConnection=new AsyncUtilities(context,true,Common.url+"CreateUpdateEventType",FeeCategoryObject.toString(),3,this);
        findPostalConnection.execute();
    }
    public void deleteEventCategory(String FeeCategoryName, int FeeCategoryId) {
        JSONObject FeeCategoryObject=new JSONObject();
        try {
            FeeCategoryObject.put("InstituteId",Common.getInstituteId(context));
            FeeCategoryObject.put("Mode",1);
            FeeCategoryObject.put("EventTypeId",FeeCategoryId);
            FeeCategoryObject.put("EventName",FeeCategoryName);
            FeeCategoryObject.put("UserId",Common.getUserId(context));
            FeeCategoryObject.put("DeleteStatus",true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Request code 4 keeps this reply apart from an update's, even though the body differs
        // only in DeleteStatus.
        AsyncUtilities findPostalConnection=new AsyncUtilities(context,true,Common.url+"CreateUpdateEventType",FeeCategoryObject.toString(),4,this);
        findPostalConnection.execute();
    }

    @Override
    public void onComplete(String response, int requestCode, int status) {
        // Any status other than 200 is reported to the context as a communication failure.
        if (status != 200) {
            ((DownloadUtility)context).onComplete("Server Communication Failed",requestCode,200);
            return;
        }
        // All four codes are handled alike: a reply that parses as a JSON array replaces the whole
        // cached string, so after a save, update or delete the cache holds whatever array that
        // reply contained.
        if (requestCode==1  && status == 200) { //Load event categories
            try{
                // Parsing checks that the response is a JSON array before caching it
                JSONArray FeeCategoryDataArray=new JSONArray(response);
                SharedPreferences preferences= context.getSharedPreferences("EventTypes",Context.MODE_PRIVATE);
                // commit() writes synchronously, so the list is stored before the Context is told
                // "Success" and may reread it.
                preferences.edit().putString("EventTypes",response).commit();
                ((DownloadUtility)context).onComplete("Success",requestCode,200);
            }
            catch (Exception e){
                ((DownloadUtility)context).onComplete("Server Communication Failed",requestCode,200);
            }
        }
        if (requestCode==2  && status == 200) { //Save event category
            try{
                // A reply of "[...]" is cached and reported as "Success", while a plain-text reply
                // fails to parse and reaches the Context as "Server Communication Failed" with
                // status 200, so callers must check the message rather than the status.
                JSONArray FeeCategoryDataArray=new JSONArray(response);
                SharedPreferences preferences= context.getSharedPreferences("EventTypes",Context.MODE_PRIVATE);
                preferences.edit().putString("EventTypes",response).commit();
                ((DownloadUtility)context).onComplete("Success",requestCode,200);
            }
            catch (Exception e){
                ((DownloadUtility)context).onComplete("Server Communication Failed",requestCode,200);
            }
        }
        if (requestCode==3  && status == 200) { //Update event category
            try{
                JSONArray FeeCategoryDataArray=new JSONArray(response);
                SharedPreferences preferences= context.getSharedPreferences("EventTypes",Context.MODE_PRIVATE);
                preferences.edit().putString("EventTypes",response).commit();
                ((DownloadUtility)context).onComplete("Success",requestCode,200);
            }
            catch (Exception e){
                ((DownloadUtility)context).onComplete("Server Communication Failed",requestCode,200);
            }
        }
        // A status-200 reply with a request code outside 1 to 4 produces no callback at all.
        if (requestCode==4  && status == 200) { //Delete event category
            try{
                JSONArray FeeCategoryDataArray=new JSONArray(response);
                SharedPreferences preferences= context.getSharedPreferences("EventTypes",Context.MODE_PRIVATE);
                preferences.edit().putString("EventTypes",response).commit();

                ((DownloadUtility)context).onComplete("Success",requestCode,200);
            }
            catch (Exception e){
                ((DownloadUtility)context).onComplete("Server Communication Failed",requestCode,200);
            }
        }
    }
}
