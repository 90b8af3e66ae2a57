/*
 * Sends notice-category requests to the CreateUpdateNOticeCategory endpoint, with Mode 3 to load,
 * 0 to create and 1 to edit or delete. They go out under request ids 1 to 4. onComplete handles a
 * 200 reply by checking that it parses as a JSON array and passing it to
 * ModuleAttendanceStdSelection.saveNoticeCategory. It then reports "Success", or "Server
 * Communication Failed" if either step throws, to the context cast to DownloadUtility under the
 * same request id. A reply with any other response code gets no callback.
 */
package menu.createnotice;

import android.content.Context;

import bussinesslogic.ModuleAttendanceStdSelection;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleNoticeCategory implements DownloadUtility {
    Context context;

    public ModuleNoticeCategory(Context context) {
        this.context = context;
    }

    public int Mode;

    public void loadNoticeCategory() {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("InstituteId", Common.getInstituteId(context));
            jobj.put("Mode", 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url + "CreateUpdateNOticeCategory", jobj.toString(), 1, this).execute();
    }

    public void saveNoticeCategory(String str) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("InstituteId", Common.getInstituteId(context));
            jobj.put("Mode", 0);
            jobj.put("NoticeCategoryName", str);
            jobj.put("UserId", Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url + "CreateUpdateNOticeCategory", jobj.toString(), 2, this).execute();
    }

    public void updateNoticeCategory(String name, int id, boolean isdelete) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.put("InstituteId", Common.getInstituteId(context));
            jobj.put("Mode", 1);
            jobj.put("NoticeCategoryName", name);
            jobj.put("UserId", Common.getUserId(context));
            jobj.put("NoticeCategoryId", id);
            jobj.put("DeleteStatus", isdelete);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Edit and delete send the same payload except for DeleteStatus. They differ in request
        // id, 3 for an edit and 4 for a delete, so the caller can tell them apart.
        if (!isdelete) {
            new AsyncUtilities(context, true, Common.url + "CreateUpdateNOticeCategory", jobj.toString(), 3, this).execute();
        } else {
            new AsyncUtilities(context, true, Common.url + "CreateUpdateNOticeCategory", jobj.toString(), 4, this).execute();
        }
    }

    @Override
    public void onComplete(String result, int ReqID, int responseCode) {
        if (ReqID == 1) {
            if (responseCode == 200) {

                try {
                    // Parsing only validates the reply. The raw string, not the parsed array, is
                    // what gets saved.
                    JSONArray jsonarray = new JSONArray(result);
                    new ModuleAttendanceStdSelection(context).saveNoticeCategory(result);
                    ((DownloadUtility) context).onComplete("Success", ReqID, 200);
                } catch (Exception e) {
                    ((DownloadUtility) context).onComplete("Server Communication Failed", ReqID, 200);
                }
            }
        } else {
            // Requests 3 and 4 also reach this else branch but fail the test for 2; the separate
            // checks below handle them.
            if (ReqID == 2 && responseCode == 200) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    new ModuleAttendanceStdSelection(context).saveNoticeCategory(result);
                    ((DownloadUtility) context).onComplete("Success", ReqID, 200);
                } catch (Exception e) {
                    ((DownloadUtility) context).onComplete("Server Communication Failed", ReqID, 200);
                }
            }
        }
        if (ReqID == 3) {
            if (responseCode == 200) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    new ModuleAttendanceStdSelection(context).saveNoticeCategory(result);
                    ((DownloadUtility) context).onComplete("Success", ReqID, 200);
                } catch (Exception e) {
                    ((DownloadUtility) context).onComplete("Server Communication Failed", ReqID, 200);
                }
            }
        }
        if (ReqID == 4) {
            if (responseCode == 200) {
                try {
                    JSONArray jsonarray = new JSONArray(result);
                    new ModuleAttendanceStdSelection(context).saveNoticeCategory(result);
                    ((DownloadUtility) context).onComplete("Success", ReqID, 200);
                } catch (Exception e) {
                    ((DownloadUtility) context).onComplete("Server Communication Failed", ReqID, 200);
                }
            }
        }
    }
}
