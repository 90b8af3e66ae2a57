/*
 * Loads one student's exam data from a server, keeps it in SharedPreferences or in public lists,
 * and reports back to the hosting Context. The constructor reads the institute, year and student
 * ids and sets Common.url, which every request builds on. LoadMasterData fetches the master data
 * (exams, subjects, exam-per-year rows) and stores it as raw JSON under "ExamMaster";
 * fillExamSpiiner or fillSubjectSpiiner parse it later. Timetable and topper requests go through
 * AsyncUtilities and come back through onComplete with a service code. The mark sheet tasks parse
 * their responses straight into marksheetList and topperCList. Callers set mYearId and ExamId or
 * SubjectId before loadExamData or loadSubjectData, and the Context must implement DownloadTask
 * and DownloadUtility for results to reach it.
 */
package menu.exam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import bean.ExamTimeTableBean;
import bean.ExamYearBean;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.google.gson.Gson;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleExam implements DownloadUtility {

    /**
     * Listener for LoadMasterData, set by LoadMasterData(DownloadTask); the other tasks call back
     * on the Context instead.
     */
    DownloadTask task;
    public List<ExamTimeTableBean> examTimeTableBeanList = new ArrayList<>();
    /**
     * Timetable rows grouped by ExamId in arrival order, filled by getExamTimeTable together with
     * examTimeTableBeanList.
     */
    public LinkedHashMap<Integer, List<ExamTimeTableBean>> examWiseListMap = new LinkedHashMap<>();
    /**
     * Parallel with examnms: examids.get(i) is the id of the exam named examnms.get(i).
     */
    public ArrayList<Integer> examids = new ArrayList<>();
    public ArrayList<String> examnms = new ArrayList<>();
    ArrayList<ExamYearBean> examYearList = new ArrayList<>();
    /**
     * Exam-per-year rows keyed by YearId; the LinkedHashMap keeps years in the order they first
     * appear in "examList".
     */
    LinkedHashMap<Integer, ArrayList<ExamYearBean>> mYearWiseArray = new LinkedHashMap<>();
    ArrayList<Integer> subjectids = new ArrayList<>();
    ArrayList<String> subjectnm = new ArrayList<>();
    /**
     * Filled by LoadExamData and LoadSubjectData; topperCList is filled by LoadExamData and by
     * parseMarks, so whichever finished last decides its contents.
     */
    ArrayList<MarkBean> marksheetList = new ArrayList<>();
    ArrayList<MarkBean> topperCList= new ArrayList<>();
    /**
     * Inputs for the next LoadExamData or LoadSubjectData request; they are read in onPreExecute,
     * so set them before starting the task.
     */
    public int ExamId, SubjectId;


    public long StudentMainId;
    private int InstituteId, EmployeeId;
    Context context;
    /**
     * Year sent by the mark sheet requests, while YearId, read from preferences, is what
     * LoadMasterData sends.
     */
    public int mYearId;
    private int YearId;

    public ModuleExam(Context contxt) {
        this.context = contxt;
        SharedPreferences prefs = contxt.getSharedPreferences("IY",
                Context.MODE_PRIVATE);
        // Falls back to 0 when the "IY" preferences hold no InstituteId.
        InstituteId = prefs.getInt("InstituteId", 0);
        YearId = Common.getInstitutePrefernce(contxt).getInt("YearId", 0);
        new Common();
        StudentMainId = Common.getStudenMainId(contxt);
        // Sets Common.url, the base that each endpoint name below is appended to; each request
        // sets it again before use.
        Common.setURL(contxt);
    }


    /**
     * Stores the listener before starting, since LoadMasterData.onPostExecute calls
     * task.onComplete.
     */
    public void LoadMasterData(DownloadTask context) {
        this.task = context;
        new LoadMasterData().execute();
    }

    public void fillExamSpiiner(Spinner s) {
        // Until master data has been saved, this falls back to an object with empty "exams" and
        // "subject" arrays and no "examList".
        String savedData = context.getSharedPreferences("ExamMaster", Context.MODE_PRIVATE).getString("ExamMaster", "{\"exams\": [], \"subject\": []}");

        try {
            JSONObject jo = new JSONObject(savedData);
            JSONArray ja = jo.getJSONArray("exams");

            examids.clear();
            examnms.clear();

            // If a row lacks ExamId or ExamName, the loop stops there and the lists keep only the
            // rows read before it.
            for (int rw = 0; rw < ja.length(); rw++) {
                JSONObject joo = ja.getJSONObject(rw);
                examids.add(joo.getInt("ExamId"));
                examnms.add(joo.getString("ExamName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A separate try, so a missing or bad "examList" does not undo the exams parsed above;
            // with the fallback JSON, getJSONArray throws before the clears, so examYearList and
            // mYearWiseArray keep their earlier contents.
            JSONArray ja = new JSONObject(savedData).getJSONArray("examList");

            examYearList.clear();
            mYearWiseArray.clear();

            for (int rw = 0; rw < ja.length(); rw++) {
                JSONObject joo = ja.getJSONObject(rw);
                ExamYearBean bean = new ExamYearBean();

                bean.DisplayYear = joo.getString("DisplayYear");
                bean.YearId = joo.getInt("YearId");
                bean.ExamName = joo.getString("ExamName");
                bean.ExamId = joo.getInt("ExamId");
                examYearList.add(bean);
                // Example: rows with YearId 5, 5, 6 give {5: [first, second], 6: [third]}, while
                // examYearList holds all three in order.
                if (mYearWiseArray.get(bean.YearId) == null) {
                    ArrayList<ExamYearBean> list = new ArrayList<>();
                    list.add(bean);

                    mYearWiseArray.put(bean.YearId, list);
                } else {
                    ArrayList<ExamYearBean> list = mYearWiseArray.get(bean.YearId);
                    list.add(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Works like fillExamSpiiner, reading "subject" instead of "exams", and also binds the subject
     * names to the Spinner.
     */
    public void fillSubjectSpiiner(Spinner s) {
        String savedData = context.getSharedPreferences("ExamMaster", Context.MODE_PRIVATE).getString("ExamMaster", "{\"exams\": [], \"subject\": []}");
        try {
            JSONObject jo = new JSONObject(savedData);
            JSONArray ja = jo.getJSONArray("subject");

            subjectids.clear();
            subjectnm.clear();

            for (int rw = 0; rw < ja.length(); rw++) {
                JSONObject joo = ja.getJSONObject(rw);
                subjectids.add(joo.getInt("SubjectId"));
                subjectnm.add(joo.getString("SubjectName"));
            }
        } catch (Exception e) {
        }
        // The adapter shows subjectnm, so a selected position indexes subjectids to get the
        // matching id.
        s.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, subjectnm));

        // Rebuilds the same year lists as fillExamSpiiner, with the same behaviour when "examList"
        // is absent.
        try {
            JSONArray ja = new JSONObject(savedData).getJSONArray("examList");

            examYearList.clear();
            mYearWiseArray.clear();

            for (int rw = 0; rw < ja.length(); rw++) {
                JSONObject joo = ja.getJSONObject(rw);
                ExamYearBean bean = new ExamYearBean();

                bean.DisplayYear = joo.getString("DisplayYear");
                bean.YearId = joo.getInt("YearId");
                bean.ExamName = joo.getString("ExamName");
                bean.ExamId = joo.getInt("ExamId");
                examYearList.add(bean);
                if (mYearWiseArray.get(bean.YearId) == null) {
                    ArrayList<ExamYearBean> list = new ArrayList<>();
                    list.add(bean);

                    mYearWiseArray.put(bean.YearId, list);
                } else {
                    ArrayList<ExamYearBean> list = mYearWiseArray.get(bean.YearId);
                    list.add(bean);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a request with service code 1, the code that onComplete answers by filling topperCList
     * through parseMarks.
     */
    public void loadTopperMarks(int examId) throws JSONException {
        Common.setURL(context);
        JSONObject jobj=new JSONObject();
        jobj.put("instituteId",Common.getInstituteId(context));
        jobj.put("yearId",Common.getYearId(context));
        jobj.put("studentMainId",Common.getStudenMainId(context));
        jobj.put("examId",examId);
        AsyncUtilities util=new AsyncUtilities(context,true,Common.url+"CompairWithTopper",jobj.toString(),1,this);
        util.execute();
    }


    /**
     * Requests the student's timetable with code 2, which makes onComplete store the raw response
     * for getExamTimeTable.
     */
    public void loadExamTimeTable() throws JSONException {
        Common.setURL(context);
        JSONObject jobj = new JSONObject();
        jobj.put("instituteId", Common.getInstituteId(context));
        jobj.put("yearId", Common.getYearId(context));
        jobj.put("studentMainId", Common.getStudenMainId(context));
        AsyncUtilities util = new AsyncUtilities(context, true, Common.url + "GetExamsTimeTable", jobj.toString(), 2, this);
        util.execute();
    }

    /**
     * Requests the timetable of a stream, standard and division rather than of a student, with the
     * same code 2 handling.
     */
    public void loadExamTimeTable(int streamId, int standardId, String div) throws JSONException {
        Common.setURL(context);
        JSONObject jobj = new JSONObject();
        jobj.put("instituteId", Common.getInstituteId(context));
        jobj.put("yearId", Common.getYearId(context));
        jobj.put("StreamId", streamId);
        jobj.put("StandardId",standardId);
        jobj.put("Div", div);

        AsyncUtilities util = new AsyncUtilities(context, true, Common.url + "GetExamsTimeTableOfStandard", jobj.toString(), 2, this);
        util.execute();
    }

    /**
     * Casts the Context to DownloadUtility before any branch, so a Context without that interface
     * throws ClassCastException here.
     */
    @Override
    public void onComplete(String response, int serviceCode, int statusCode) {
        // Every branch reports to the context, including a failed parse under code 1, which is
        // reported as a failure.
        DownloadUtility parent = (DownloadUtility) context;
        if (serviceCode == 1 && statusCode == 200) {
            try {
                // parseMarks returns true once it reaches the end, so a fully parsed array is
                // reported as "Success".
                if(parseMarks(response)){
                    parent.onComplete("Success",serviceCode,statusCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                parent.onComplete("Server Communication Failed", serviceCode, statusCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (serviceCode == 2 && statusCode == 200) {
            // Saved before the callback, so the parent can call getExamTimeTable from onComplete
            // and read the new data.
            saveExamTimeTableData(response);
            parent.onComplete("Success", serviceCode, statusCode);
        } else {
            // Any non-200 status, or a code other than 1 or 2, is reported as a failure with the
            // status passed through.
            parent.onComplete("Server Communication Failed", serviceCode, statusCode);
        }
    }


    private void saveExamTimeTableData(String response) {
        SharedPreferences sp = context.getSharedPreferences("ExamTimeTable", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ExamTimeTableData", response);
        // commit writes synchronously, and the order of steps in onComplete relies on that.
        editor.commit();
    }

    /**
     * Expects a top-level array of objects with marks, topperMarks and subjectName; a missing key
     * throws JSONException after topperCList was cleared, leaving it partly filled.
     */
    private boolean parseMarks(String result) throws JSONException {
        JSONArray listArray=new JSONArray(result);
        topperCList.clear();
        for(int i=0;i<listArray.length();i++){
            JSONObject jobj=listArray.getJSONObject(i);
            MarkBean bean=new MarkBean();
            bean.ObtainedMarks=(float)jobj.getDouble("marks");
            bean.MaxMarks=(float)jobj.getDouble("topperMarks");
            bean.SubjectName = jobj.getString("subjectName");
            topperCList.add(bean);
        }
        return true;
    }

    /**
     * Rebuilds both timetable collections from the stored response; with nothing stored, the "[]"
     * default leaves them empty.
     */
    public void getExamTimeTable() {
        String jsonResult = context.getSharedPreferences("ExamTimeTable", Context.MODE_PRIVATE).getString("ExamTimeTableData", "[]");
        Gson gson = new Gson();
        examTimeTableBeanList.clear();
        examWiseListMap.clear();

        try {
            JSONArray jarray = new JSONArray(jsonResult);
            for (int i = 0; i < jarray.length(); i++) {
                // getString returns the element's JSON text, which Gson maps onto
                // ExamTimeTableBean.
                ExamTimeTableBean bean = gson.fromJson(jarray.getString(i), ExamTimeTableBean.class);
                bean.setOGValue();
                examTimeTableBeanList.add(bean);
                // Example: ExamIds 3, 3, 7 give {3: [first, second], 7: [third]}.
                List<ExamTimeTableBean> list = examWiseListMap.get(bean.ExamId);
                if (list == null) {
                    list = new ArrayList<ExamTimeTableBean>();
                    list.add(bean);
                    examWiseListMap.put(bean.ExamId, list);
                } else
                    list.add(bean);


            }

        } catch (JSONException e) {
            // A bad element stops the loop, keeping the rows read before it.
            e.printStackTrace();
        }
    }


    public void loadExamData() {
        new LoadExamData().execute();
    }

    public void loadSubjectData() {
        new LoadSubjectData().execute();
    }

    /**
     * Fetches the mark sheet and the topper comparison for ExamId in mYearId, then notifies the
     * Context as a DownloadTask.
     */
    public class LoadExamData extends AsyncTask<Void, Void, String> {

        private android.app.ProgressDialog pd;
        JSONObject jobj = new JSONObject();
        private ACProgressFlower dialog;

        LoadExamData() {
            pd = new android.app.ProgressDialog(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            // Cancelling either dialog cancels the task, and AsyncTask then skips onPostExecute.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadExamData.this.cancel(true);
                }
            });
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            // A touch outside cancels the flower dialog, which stops the request through the
            // listener below.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadExamData.this.cancel(true);
                }
            });
            dialog.show();
            // The values are copied into jobj here on the UI thread, so later changes to ExamId or
            // mYearId do not affect a running request.
            try {
                jobj.put("InstituteId", InstituteId);
                jobj.put("YearId", mYearId);
                jobj.put("StudentMainId", StudentMainId);
                jobj.put("ExamId", ExamId);
            } catch (Exception e) {
            }
        }

        /**
         * Returns null on any exception, and onPostExecute handles that like an unparsable
         * response.
         */
        protected String doInBackground(Void... urls) {
            try {
                Common.setURL(context);
                HttpURLConnectionExample http = new HttpURLConnectionExample();
                return http.performPostCallJson(Common.url + "getExamMarkSheetWithTopperCampairForAbsent", jobj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // A null or unparsable response throws here and the exception is swallowed, so the
                // Context gets no callback, but the dialog is still dismissed.
                JSONObject jobj = new JSONObject(response);
                JSONArray jsonArray = jobj.getJSONArray("list");
                marksheetList.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    MarkBean bean = new MarkBean();
                    JSONObject lbn = jsonArray.getJSONObject(i);
                    // The value is discarded, yet a row without ExamName still throws and ends
                    // parsing.
                    lbn.getString("ExamName");
                    String s1 = lbn.getString("SubjectName");
                    String s2 = lbn.getString("SubSubjectName");
                    // Example: SubjectName "Maths" and SubSubjectName "Algebra" give "Maths
                    // (Algebra)".
                    bean.SubjectName = s1 + " (" + s2 + ")";
                    bean.MaxMarks = (float) lbn.getDouble("MaxMarks");
                    bean.PassMarks = (float) lbn.getDouble("PassMarks");
                    bean.ObtainedMarks = (float) lbn.getDouble("ObtainedMarks");
                    bean.Grade = lbn.getString("Grade");
                    marksheetList.add(bean);
                }

                // Read after "list", so a failure here still means no callback even though
                // marksheetList was already rebuilt.
                JSONArray topperListArray=jobj.getJSONArray("topperList");
                topperCList.clear();
                for(int i=0;i<topperListArray.length();i++) {
                    JSONObject lbn = topperListArray.getJSONObject(i);
                    MarkBean bean = new MarkBean();
                    bean.ObtainedMarks = (float) lbn.getDouble("marks");
                    bean.MaxMarks = (float) lbn.getDouble("maxMarks");
                    bean.SubjectName = lbn.getString("subjectName");
                    bean.TopMarks = (float) lbn.getDouble("topperMarks");
                    topperCList.add(bean);
                }

                // Reached only when both arrays parsed; the empty string carries no data, and the
                // results sit in marksheetList and topperCList.
                DownloadTask task = (DownloadTask) context;
                task.onComplete("");
            } catch (Exception ee) {
            }
            // Runs after success or failure, since the catch does not rethrow.
            dialog.dismiss();
        }
    }


    /**
     * Downloads the exam master data for YearId from preferences and caches it under "ExamMaster"
     * for the fill methods.
     */
    public class LoadMasterData extends AsyncTask<Void, Void, String> {

        private android.app.ProgressDialog pd;
        JSONObject jobj = new JSONObject();
        private ACProgressFlower dialog;

        LoadMasterData() {

            pd = new android.app.ProgressDialog(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadMasterData.this.cancel(true);
                }
            });
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadMasterData.this.cancel(true);
                }
            });
            dialog.show();
            try {
                jobj.put("InstituteId", InstituteId);
                jobj.put("YearId", YearId);
                jobj.put("StudentMainId", StudentMainId);

            } catch (Exception e) {
            }
        }

        protected String doInBackground(Void... urls) {
            try {
                Common.setURL(context);
                HttpURLConnectionExample http = new HttpURLConnectionExample();
                return http.performPostCallJson(Common.url + "masterExam", jobj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // only store the response if it is a valid JSON object
                new JSONObject(response);

                // Reached only after the check above, so a failed or non-object response keeps the
                // previous cache and skips task.onComplete.
                SharedPreferences sp = context.getSharedPreferences("ExamMaster", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ExamMaster", response);
                editor.commit();

                // Notifies the listener passed to LoadMasterData(DownloadTask), not the Context.
                task.onComplete("");

            } catch (Exception ee) {
            }
            dialog.dismiss();

        }
    }

    /**
     * Fetches the marks for SubjectId in mYearId, with the topper mark in each row, into
     * marksheetList.
     */
    public class LoadSubjectData extends AsyncTask<Void, Void, String> {

        private android.app.ProgressDialog pd;
        JSONObject jobj = new JSONObject();
        private ACProgressFlower dialog;

        LoadSubjectData() {

            pd = new android.app.ProgressDialog(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadSubjectData.this.cancel(true);
                }
            });
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadSubjectData.this.cancel(true);
                }
            });
            dialog.show();
            try {
                jobj.put("InstituteId", InstituteId);
                jobj.put("YearId", mYearId);
                jobj.put("StudentMainId", StudentMainId);
                jobj.put("SubjectId", SubjectId);
            } catch (Exception e) {
            }
        }

        protected String doInBackground(Void... urls) {
            try {
                Common.setURL(context);
                HttpURLConnectionExample http = new HttpURLConnectionExample();
                return http.performPostCallJson(Common.url + "getExamSubjectMarkSheetWithTopperForAbsent", jobj.toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Unlike the LoadExamData response, this one is a top-level array; anything else
                // throws and no callback follows.
                JSONArray jsonarry = new JSONArray(response);
                marksheetList.clear();
                for (int i = 0; i < jsonarry.length(); i++) {
                    MarkBean bean = new MarkBean();
                    JSONObject lbn = jsonarry.getJSONObject(i);
                    String s = lbn.getString("ExamName");
                    String s1 = lbn.getString("SubjectName");
                    String s2 = lbn.getString("SubSubjectName");
                    // ExamName is kept on each bean here, unlike in LoadExamData, so each row can
                    // be labelled by exam.
                    bean.ExamName = s;
                    bean.SubjectName = s1 + " (" + s2 + ")";
                    bean.MaxMarks = (float) lbn.getDouble("MaxMarks");
                    bean.PassMarks = (float) lbn.getDouble("PassMarks");
                    bean.ObtainedMarks = (float) lbn.getDouble("ObtainedMarks");
                    bean.Grade = lbn.getString("Grade");
                    // TopperMarks is required in every row; a row without it ends parsing.
                    bean.TopMarks = (float) lbn.getDouble("TopperMarks");

                    marksheetList.add(bean);
                }

                DownloadTask task = (DownloadTask) context;
                task.onComplete("");

            } catch (Exception ee) {
            }
            // Dismissed whether or not parsing succeeded.
            dialog.dismiss();
        }
    }
}
