/*
 * Builds and posts requests for creating notices. The constructor reads the institute, year and
 * employee ids from Common and loads the notice categories from SharedPreferences. Callers set the
 * package fields (stream, class, division, topic, Flag and so on) and then call saveNotice.
 * PostNoticeAsync copies those fields into JSON, posts them to CreateNoticeWithToken and reports
 * "save" to the context cast to DownloadTask. checkSMSPreview posts to CreateSmsCheckPreCondition
 * under request id 101, and onComplete forwards that result to the context cast to
 * DownloadUtility. The context therefore has to implement whichever interface its path uses.
 */
package menu.createnotice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.Toast;

import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleCreateNotice implements DownloadUtility {
    Context context;
    int InstituteId;
    int YearId, StandardId, StreamId;
    String Div, Topic, Detail, StudentIds, employeeIds, token;
    long ExpiryDate, Empid;
    int CategoryId, Flag;
    String Imp, Attachment;
    /**
     * cateids and cateNames are parallel lists: position i in one belongs to position i in the
     * other.
     */
    ArrayList<Integer> cateids = new ArrayList<>();
    ArrayList<String> cateNames = new ArrayList<>();

    public ModuleCreateNotice(Context context) {
        this.context = context;
        InstituteId = Common.getInstituteId(context);
        YearId = Common.getYearId(context);
        Empid = new Common().getEmpId(context);
        parseCategory();
    }

    /**
     * Every call starts a new task. The fields are read when the task starts, so they must be set
     * before this call.
     */
    public void saveNotice() {
        new PostNoticeAsync().execute();
    }

    /**
     * JSONException is thrown out to the caller rather than handled here.
     */
    public void checkSMSPreview(ONoticeBean noticeBean1, ONoticeDetailBean detailBean) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("DisplayAll", noticeBean1.displayToAll);
        jsonObject.put("EmployeeId", noticeBean1.employeeMainId);
        jsonObject.put("EnteredBy", noticeBean1.enteredBy);
        jsonObject.put("EnterDate", noticeBean1.enteredDate);
        jsonObject.put("InstituteId", Common.getInstituteId(context));
        jsonObject.put("DisplayClass", noticeBean1.selectedClass);
        jsonObject.put("SelectedEmployee", noticeBean1.selectedEmployee);
        jsonObject.put("DisplayStudent", noticeBean1.selectedStudent);
        jsonObject.put("YearId", Common.getYearId(context));
        jsonObject.put("CreatedBy", noticeBean1.createdBy);
        jsonObject.put("SequenceNo", noticeBean1.sequenceNo);

        jsonObject.put("StreamId", detailBean.streamId);
        jsonObject.put("Stdid", detailBean.standardId);
        jsonObject.put("Div", detailBean.division);

        jsonObject.put("StudentIds", detailBean.studentMainIds);
        jsonObject.put("EmployeeIds", detailBean.employeeIds);
        jsonObject.put("UserId", Common.getUserId(context));
        // 101 is the request id that onComplete uses to recognise this call's result.
        new AsyncUtilities(context, true, Common.url + "CreateSmsCheckPreCondition", jsonObject.toString(), 101, this).execute();
    }


    public class PostNoticeAsync extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;
        HttpURLConnectionExample1 con;
        JSONObject jobj = new JSONObject();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            // Touching outside this dialog cancels it, which cancels the task and tries to close
            // the connection.
            dialog = new ACProgressFlower.Builder(context).
                    direction(ACProgressConstant.DIRECT_CLOCKWISE).
                    themeColor(Color.BLUE).
                    text("Loading").
                    fadeColor(Color.GREEN).
                    build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PostNoticeAsync.this.cancel(true);
                    try {
                        // con is still null if the cancel comes before doInBackground has created
                        // it; the empty catch absorbs that case.
                        con.closeConnection();
                    } catch (Exception e) {

                    }
                }
            });
            dialog.show();
            // Flag picks the audience. 0 sets DisplayAll, 1 DisplayClass, 3 DisplayToEmployee, and
            // 2 sets DisplayStudent together with the student and employee ids, creator and token.
            // Any other value adds no display key. A failure part-way leaves a partly filled jobj
            // that is still sent.
            try {
                jobj.put("InstituteId", InstituteId);
                jobj.put("YearId", YearId);
                jobj.put("StreamId", StreamId);
                jobj.put("Stdid", StandardId);
                jobj.put("ExpiryDate", ExpiryDate);
                jobj.put("Div", Div);
                jobj.put("EmployeeId", Empid);
                jobj.put("CategoryId", CategoryId);
                jobj.put("Topic", Topic);
                jobj.put("Detail", Detail);
                jobj.put("Imp", Imp);
                jobj.put("Attachment", Attachment);
                if (Flag == 0) {
                    jobj.put("DisplayAll", true);
                } else if (Flag == 1) {
                    jobj.put("DisplayClass", true);
                } else if (Flag == 2) {
                    jobj.put("DisplayStudent", true);
                    jobj.put("StudentIds", StudentIds);
                    jobj.put("EmployeeIds", employeeIds);
                    jobj.put("CreatedBy", Common.getUserId(context));
                    jobj.put("Token", token);
                } else if (Flag == 3) {
                    jobj.put("DisplayToEmployee", true);
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                // setURL runs first so that Common.url has its value before the address is built.
                Common.setURL(context);
                con = new HttpURLConnectionExample1();
                // response stays null if the call throws.
                response = con.performPostCallJson(Common.url + "CreateNoticeWithToken", jobj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // The parse only checks that the reply is a JSON object. A null or non-JSON reply
                // goes to the error toast instead of the "save" callback.
                JSONObject jsonObject = new JSONObject(s);
                ((DownloadTask) context).onComplete("save");
            } catch (Exception e) {
                Toast.makeText(context, "Error while Creating Notice", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is dismissed on success and on failure alike.
            dialog.dismiss();
        }
    }

    @Override
    public void onComplete(String result, int ReqID, int responseCode) {
        DownloadUtility du = (DownloadUtility) context;
        // Only request 101 is forwarded to the context. Any other id shows a failure alert.
        if (ReqID == 101) {
            du.onComplete(result, ReqID, responseCode);
        } else {
            Common.alert(context, "Server Communication failed");
        }
    }

    /**
     * Reads the stored JSON array; a missing preference defaults to "[]", which gives empty lists.
     * Both lists are cleared first, so repeated calls never duplicate entries. Each element needs
     * an int NoticeCategoryId and a string NoticeCategory. A bad element stops the loop and leaves
     * the lists filled only up to it.
     */
    void parseCategory() {
        try {
            SharedPreferences sp = context.getSharedPreferences("NoticeCategory", context.MODE_PRIVATE);
            JSONArray jsonArray = new JSONArray(sp.getString("NoticeCategory", "[]"));
            cateids.clear();
            cateNames.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                cateids.add(jsonArray.getJSONObject(i).getInt("NoticeCategoryId"));
                cateNames.add(jsonArray.getJSONObject(i).getString("NoticeCategory"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
