/*
 * Fetches the institute and role lists for the signed-in user, and per-stream user status, from
 * the server through AsyncUtilities, passing itself as the callback. Each request carries a method
 * code, 1 for institutes and 2 for user status, which onComplete uses to decide what to forward to
 * the context; the context must implement DownloadUtility. The institute and role arrays are
 * cached in the "InstitutesData" preferences, and getInstitutes and getRoles read them back later
 * without network access.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.InstituteDetailsBean;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleCentralMonitor implements DownloadUtility {

    Context context;
    public ModuleCentralMonitor(Context context){
        this.context = context;
    }

    /**
     * Method to load the Institutes from the Web service
     * @throws JSONException
     */
    public void loadInstitutes() throws JSONException {
        // Refreshes Common.url before it is used to build the request address below.
        Common.setURL(context);
        JSONObject object = new JSONObject();
        object.put("userId", Common.getUserId(context));
        object.put("instituteId", Common.getInstituteId(context));
        object.put("yearId",Common.getYearId(context));
        new AsyncUtilities(context, true, Common.url + "LoadInstitutes", object
                .toString(), 1, this).execute();
    }


    public void getUserStatusbyStreamStd(long streamId,long standardId,long instituteId,String div,int rollnofrm) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("streamId",streamId);
        object.put("standardId",standardId);
       // The placeholder "Select" means no division; putting null removes the key, so the request
       // leaves div out entirely.
       if(div.equals("Select")){
           object.put("div",null);
       }else {
           object.put("div", div);
       }
        // rollnofrm is sent under the key sort.
        object.put("sort",rollnofrm);
        object.put("instituteId",instituteId);
        new AsyncUtilities(context,true,Common.url+"GetStreamStdWiseAppUserStatus",object.toString(),
                2,this).execute();
    }

    /**
     * Overriden method which would be called on completion of Async task
     */
    @Override
    public void onComplete(String result,int method,int statusCode) {
        // The context must implement DownloadUtility, or this cast throws.
        DownloadUtility utility = (DownloadUtility)context;
        // Method 1 reports Success only if both arrays were saved; a failed save falls through,
        // fails the method 2 test and reports the failure message. Method 2 forwards the raw body
        // on 200, and any other status or method code reports failure with the original status
        // code.
        if(method == 1 && statusCode == 200){
            boolean status = saveToSharedPref(result);
            if(status){
                utility.onComplete("Success",method,statusCode);
                return;
            }
        }

        if(method == 2 && statusCode==200){
            utility.onComplete(result,method,statusCode);
        }
       else {
            utility.onComplete("Server Communication Failed",method,statusCode);
        }

    }

    /**
     * Both the institutes and roles arrays must be present; if either is missing, nothing is
     * written and false is returned.
     */
    private boolean saveToSharedPref(String result){
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("institutes");
            JSONArray array1 = jsonObject.getJSONArray("roles");
            SharedPreferences.Editor editor = context.getSharedPreferences("InstitutesData",Context.MODE_PRIVATE).edit();
            editor.putString("InstitutesData",array.toString());
            editor.putString("RolesData",array1.toString());
            editor.commit();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Method to get the institutes's List in form of InstituteDetailsBean data structure
     */
    public List<InstituteDetailsBean> getInstitutes(){
        List<InstituteDetailsBean> list = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("InstitutesData",Context.MODE_PRIVATE);
        String result = prefs.getString("InstitutesData","");
        // Returns an empty list when nothing is cached; if an entry is malformed, the beans parsed
        // before it are still returned.
        if(result.equals("")){

        }else {
            try{
                JSONArray jsonArray = new JSONArray(result);
                InstituteDetailsBean bean;
                for(int i=0;i<jsonArray.length();i++){
                    bean = new InstituteDetailsBean();
                    JSONObject object = jsonArray.getJSONObject(i);
                    bean.setInstituteId(object.getInt("InstituteId"));
                    bean.setInstituteAlias(object.getString("InstituteAlias"));
                    bean.setInstituteName(object.getString("InstituteName"));
                    list.add(bean);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Unlike getInstitutes, a malformed cache throws JSONException to the caller.
     */
    public List<String> getRoles() throws JSONException {
        List<String> list = new ArrayList<>();
        SharedPreferences prefs = context.getSharedPreferences("InstitutesData",Context.MODE_PRIVATE);
        String result = prefs.getString("RolesData","");
        if(result.equals("")){

        }else {
            JSONArray jsonArray = new JSONArray(result);
            for(int i=0;i<jsonArray.length();i++){
                list.add(jsonArray.getString(i));
            }
        }
        return list;
    }
}
