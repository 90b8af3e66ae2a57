/*
 * Fetches per-institute active user counts from the server, caches the raw response in
 * SharedPreferences, and rebuilds it as beans on demand. loadActiveUsers posts the current user,
 * institute and year to GetCountOfUsers with this object as the callback. onComplete stores the
 * response text under the key ActiveUser in the ActiveUser preferences file and then notifies the
 * hosting context, which must implement DownloadUtility. getActiveUsers reads that same key, so it
 * returns an empty map until one successful load has been saved.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.ActiveUserBean;

import common.Common;

import java.util.LinkedHashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleActiveUser implements DownloadUtility {

    Context context;

    public ModuleActiveUser(Context context) {
        this.context = context;
    }

    //Read cached active user counts, grouped by institute
    public LinkedHashMap<Integer, Vector<ActiveUserBean>> getActiveUsers() {

        // Insertion order follows the cached array. A repeated instituteId replaces the earlier
        // vector but keeps its first position. If parsing throws midway, the institutes already
        // put are still returned.
        LinkedHashMap<Integer, Vector<ActiveUserBean>> actUsr = new LinkedHashMap<Integer, Vector<ActiveUserBean>>();

        try {
            SharedPreferences prefs = context.getSharedPreferences("ActiveUser", context.MODE_PRIVATE);
            String jsonplanner = prefs.getString("ActiveUser", "");
            // An empty string means nothing has been cached yet, which gives an empty map.
            if (!jsonplanner.equals("")) {
                JSONArray jsonmain = new JSONArray(jsonplanner);
                for (int j = 0; j < jsonmain.length(); j++) {
                    JSONObject json = jsonmain.getJSONObject(j);
                    int instituteId = json.getInt("instituteId");
                    JSONArray jsonList = json.getJSONArray("result");
                    Vector<ActiveUserBean> activeUsrBeanVect = new Vector<ActiveUserBean>();
                    for (int i = 0; i < jsonList.length(); i++) {
                        ActiveUserBean bean = new ActiveUserBean();
                        JSONObject json1 = jsonList.getJSONObject(i);
                        bean.setCount(json1.getInt("mCount"));
                        bean.setRoleName(json1.getString("RoleName"));
                        bean.setInstituteName(json1.getString("InstituteName"));
                        activeUsrBeanVect.add(bean);
                    }
                    actUsr.put(instituteId, activeUsrBeanVect);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return actUsr;
    }

    public void loadActiveUsers() throws JSONException {

        Common.setURL(context);
        JSONObject req = new JSONObject();
        req.put("UserId", Common.getUserId(context));
        req.put("instituteId", Common.getInstituteId(context));
        req.put("yearId", Common.getYearId(context));

        AsyncUtilities task = new AsyncUtilities(context, true, Common.url + "GetCountOfUsers", req.toString(), 1, this);
        task.execute();
    }

    @Override
    public void onComplete(String result, int methodResult, int serverResult) {
        DownloadUtility callBack = (DownloadUtility) context;
        // The context is notified only when both codes match; any other result returns without a
        // callback.
        if (methodResult == 1 && serverResult == 200) {
            if (parseAndSave(result)) {
                callBack.onComplete("Success", 1, 200);
            }
        }
    }

    private boolean parseAndSave(String result) {
        SharedPreferences prefs = context.getSharedPreferences("ActiveUser", context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("ActiveUser", result);
        editor.commit();
        // Stores the response unparsed, and commit writes synchronously, so a following
        // getActiveUsers call sees it.
        return true;
    }
}
