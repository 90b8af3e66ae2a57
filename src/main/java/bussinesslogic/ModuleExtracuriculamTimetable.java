/*
 * Fetches the extra-curricular activity list from the server and posts edits to it, keeping the
 * last server reply cached in SharedPreferences and parsed into the public list. Both requests run
 * through AsyncUtilities with this object as callback, tagged 1 for fetch and 2 for edit. On a 200
 * reply that parses as a JSON array, onComplete caches it, calls parseData to refill the list, and
 * then forwards the raw reply to the Context. That Context must therefore also implement
 * DownloadUtility.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.ExtraCuriiculamTimeTableBean;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleExtracuriculamTimetable implements DownloadUtility {
    Context context;

    /**
     * Filled only by parseData. It is cleared first on every call, so it mirrors the cached reply
     * rather than growing.
     */
    public ArrayList<ExtraCuriiculamTimeTableBean> list = new ArrayList<>();

    public ModuleExtracuriculamTimetable(Context context) {
        this.context = context;


    }

    public void getExtraCurriculamTimeTable() {

        // Institute and year ids come from the context through Common, so the query always targets
        // the current session's institute and year.
        String url = Common.url + "getExtraActivity?InstituteId=" + Common.getInstituteId(context) + "&YearId=" + Common.getYearId(context);

        AsyncUtilities downloadUtility = new AsyncUtilities(context, false, url, "", 1, this);
        downloadUtility.execute();
    }

    public void editExtraCurricullamTimeTable(ExtraCuriiculamTimeTableBean tableBean) {

        JSONObject obj = new JSONObject();

        try {
            obj.put("InstituteId", Common.getInstituteId(context));
            obj.put("YearId", Common.getYearId(context));
            obj.put("ExtraActivityId", tableBean.ExtraActivityId);
            obj.put("UserId", Common.getUserId(context));
            obj.put("EnterBy", Common.getUserName(context));
            obj.put("ActivityName", tableBean.ActivityName);
            obj.put("Caption", tableBean.Caption);
            obj.put("DeleteStatus", tableBean.DeleteStatus);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = Common.url + "createExtraActivity";

        // The payload is sent even if a put above threw, so the server can receive a partly filled
        // object.
        AsyncUtilities downloadUtility = new AsyncUtilities(context, true, url, obj.toString(), 2, this);
        downloadUtility.execute();

    }

    @Override
    public void onComplete(String result, int utilityNumber, int responceCode) {

        if (utilityNumber == 1 && responceCode == 200) {
            try {
                // The array is built only as a check: a reply that is not a JSON array throws
                // here, so nothing is cached and the caller is never notified.
                JSONArray jsonArray = new JSONArray(result);

                SharedPreferences extraCurriculamTimeTable = context.getSharedPreferences("ExtraCurriculamTimeTable", Context.MODE_PRIVATE);
                extraCurriculamTimeTable.edit().putString("ExtraCurriculamTimeTable", result).commit();

                parseData();
                ((DownloadUtility) context).onComplete(result, utilityNumber, responceCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The edit reply is handled like a fetch, so the server is expected to return the full
        // updated activity array, which replaces the cache.
        if (utilityNumber == 2 && responceCode == 200) {

            try {

                JSONArray jsonArray = new JSONArray(result);

                SharedPreferences extraCurriculamTimeTable = context.getSharedPreferences("ExtraCurriculamTimeTable", Context.MODE_PRIVATE);
                extraCurriculamTimeTable.edit().putString("ExtraCurriculamTimeTable", result).commit();

                parseData();
                ((DownloadUtility) context).onComplete(result, utilityNumber, responceCode);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }

    public void parseData() {

        SharedPreferences extraCurriculamTimeTable = context.getSharedPreferences("ExtraCurriculamTimeTable", Context.MODE_PRIVATE);
        // The default "[]" leaves the list empty when nothing has been cached yet.
        String result = extraCurriculamTimeTable.getString("ExtraCurriculamTimeTable", "[]");

        list.clear();

        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {

                ExtraCuriiculamTimeTableBean extraCuriiculamTimeTableBean = new ExtraCuriiculamTimeTableBean();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // A missing key or wrong type throws, and the catch below stops the loop, so the
                // list keeps only the entries parsed before the bad one.
                extraCuriiculamTimeTableBean.ExtraActivityId = jsonObject.getLong("ExtraActivityId");
                extraCuriiculamTimeTableBean.ActivityName = jsonObject.getString("ActivityName");
                extraCuriiculamTimeTableBean.Url = jsonObject.getString("Url");
                extraCuriiculamTimeTableBean.Caption = jsonObject.getString("Caption");


                list.add(extraCuriiculamTimeTableBean);

            }

        } catch (Exception e) {

        }
    }
}
