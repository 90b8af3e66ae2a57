/*
 * Fetches one student's attendance reports from a web service and passes the parsed rows to the
 * screen that owns the context. The one-argument constructor starts a background sync that stores
 * months and semesters in local tables. The spinner setup methods read those tables back. Each
 * load method first saves its inputs in fields (segmentBar, from, to, MonthId) and then starts an
 * AsyncTask. Each task shows a progress dialog, posts a JSON body on a worker thread, and parses
 * the JSON array on the UI thread into a shared list or a local one. It then calls back into the
 * context, which must be the matching activity type.
 */
package bussinesslogic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import bean.AttendanceDateBean;
import bean.AttendanceMonthBean;
import bean.StandardBean;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.natasa.progressviews.CircleSegmentBar;

import common.Common;
import common.DateAndOther;
import common.SetStringListner;

import databases.ItemDAOMonth;
import databases.ItemDAOStudentSemester;

import java.util.ArrayList;

import menu.attendance.AttendanceMonthDemo;
import menu.attendance.AttendanceReport;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModoleAttendanceReport {
    /**
     * StandardId of the chosen month, kept as Object. The spinner listener and loadDayWise set it,
     * and it is sent as "MonthId" in the day-wise request.
     */
    public Object MonthId;
    /**
     * Filled from the local DAO tables. Spinner labels are built in the same order, so a spinner
     * position indexes straight into these lists.
     */
    public ArrayList<StandardBean> semlist, monthlist;
    /**
     * Cleared and refilled by LoadSubjectWiseRpt before AttendanceReport.setSubjectWiseData is
     * called, so the activity reads it as the current result.
     */
    public ArrayList<AttendanceMonthBean> subjectwiselist = new ArrayList<>();
    /**
     * Cleared and refilled by LoadDateWiseRpt before AttendanceReport.setDateWiseData is called.
     */
    public ArrayList<AttendanceDateBean> daywiselist = new ArrayList<>();

    public ListView lv;
    /**
     * Must be assigned by the caller before setSemesterAdapter, setMonthAdapter or loadDayWise
     * runs, because all three dereference it.
     */
    public Spinner sp;
    public String monthName;
    Context context;
    CircleSegmentBar segmentBar;
    /**
     * Date range sent as fromDate/toDate by the subject and day requests. Only loadSubjectWise
     * sets it, so a day-wise request before any subject load sends 0 and 0.
     */
    private long from;
    private long to;

    /**
     * String form of the stored student id. When no id is stored this is "0", because
     * getStudenMainId defaults to 0.
     */
    String StudentMainId;

    /**
     * Starts the month/semester sync at once. The context is used to build dialogs, so it must be
     * an activity.
     */
    public ModoleAttendanceReport(Context context) {
        this.context = context;
        StudentMainId = getStudenMainId() + "";
        new AsynTask().execute();
    }

    /**
     * Reads the stored student id but starts no sync, so the local month and semester tables must
     * already be filled by an earlier instance.
     */
    public ModoleAttendanceReport(AttendanceReport context, int index) {
        this.context = context;
        StudentMainId = getStudenMainId() + "";
    }

    /**
     * Re-reads the selected student from the "students" preferences. Call it after the selection
     * changes so the string field matches the stored value.
     */
    public void setStudenMainId() {
        SharedPreferences sb = context.getSharedPreferences("students", Context.MODE_PRIVATE);
        int vStudentIndex = sb.getInt("SelectedStudentIndex", 0);
        StudentMainId = sb.getLong("SelectedStudentMainId", 0) + "";
    }

    /**
     * Returns the stored student id, or 0 when the key is absent. The tasks call this on their
     * worker threads.
     */
    public long getStudenMainId() {
        SharedPreferences sb = context.getSharedPreferences("students", Context.MODE_PRIVATE);
        int vStudentIndex = sb.getInt("SelectedStudentIndex", 0);
        return sb.getLong("SelectedStudentMainId", 0);
    }

    /**
     * The bar is kept in a field before the task starts. The month report is delivered to
     * AttendanceMonthDemo, so the context must be of that type.
     */
    public void loadMonthWiseAttendance(CircleSegmentBar segmentBar) {
        this.segmentBar = segmentBar;
        new LoadMonthWiseRpt().execute();
    }

    /**
     * Both bounds are stored before execute because doInBackground reads the fields on the worker
     * thread.
     */
    public void loadSubjectWise(long from, long to) {
        this.from = from;
        this.to = to;
        new LoadSubjectWiseRpt().execute();
    }

    /**
     * Builds labels from the semester table, passing 0 to the DAO, and shows them in sp. No
     * selection listener is set, so the choice is read later from sp.
     */
    public void setSemesterAdapter() {
        ItemDAOStudentSemester dao = new ItemDAOStudentSemester(context);
        semlist = dao.getStreamList(0);
        ArrayList<String> lalist = new ArrayList<String>();
        for (int i = 0; i < semlist.size(); i++) {
            lalist.add(semlist.get(i).StandardName);
        }
        if (semlist != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, lalist);
            sp.setAdapter(adapter);
        }
    }

    /**
     * Binds month names to sp, and each selection copies that month's StandardId into MonthId.
     * Afterwards the spinner jumps to the index from DateAndOther.getCurrentMonthIndex, which must
     * be a valid position in monthlist.
     */
    public void setMonthAdapter() {
        ItemDAOMonth dao = new ItemDAOMonth(context);
        monthlist = dao.getStreamList(0);
        ArrayList<String> lalist = new ArrayList<String>();
        for (int i = 0; i < monthlist.size(); i++) {
            lalist.add(monthlist.get(i).StandardName);
        }
        if (monthlist != null) {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, lalist);
            sp.setAdapter(adapter);
            sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    MonthId = monthlist.get(position).StandardId;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        // The index is used directly as a spinner position, so the local month table must be in
        // the order that helper expects.
        sp.setSelection(DateAndOther.getCurrentMonthIndex(System.currentTimeMillis()));
    }

    /**
     * Reads MonthId from the visible spinner position instead of waiting for the listener, so the
     * request matches what is shown. setMonthAdapter must have run first, or monthlist is null.
     */
    public void loadDayWise(String monthName) {
        this.monthName = monthName;
        MonthId = monthlist.get(sp.getSelectedItemPosition()).StandardId;
        new LoadDateWiseRpt(monthName).execute();
    }

    /**
     * Loads per-day attendance for the chosen month and student.
     */
    class LoadDateWiseRpt extends AsyncTask<Void, Void, String> {
        ProgressDialog pd ;
        private String conString;
        String monthName;
        private ACProgressFlower dialog;
        private int InstituteId;

        {
            pd = new ProgressDialog(context);
        }

        public LoadDateWiseRpt(String monthName) {
            this.monthName = monthName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadDateWiseRpt.this.cancel(true);
                }
            });

            // Only this flower dialog is shown. Touching outside cancels it and calls
            // cancel(true), and a cancelled AsyncTask skips onPostExecute, so the list and the
            // screen stay as they were.
            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadDateWiseRpt.this.cancel(true);
                }
            });
            dialog.show();

            // Read on the UI thread before the worker starts. The institute id falls back to 0
            // when the key is missing.
            conString = Common.getConString(context);
            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                // A nonzero id held by AttendanceReport wins; otherwise the id stored in
                // preferences is sent.
                if (AttendanceReport.vStudentMainId == 0) {
                    jsonObject.put("StudentMainId", getStudenMainId());
                } else {
                    jsonObject.put("StudentMainId", AttendanceReport.vStudentMainId);
                }
                jsonObject.put("InstituteId", InstituteId);
                jsonObject.put("Yearid", Common.getInstitutePrefernce(context).getInt("YearId", 0));
                jsonObject.put("MonthId", MonthId);
                jsonObject.put("fromDate", from);
                jsonObject.put("toDate", to);
                jsonObject.put("connectionString", conString);
                HttpURLConnectionExample httpConn = new HttpURLConnectionExample();
                // Any failure while building or sending leaves response null, and parsing then
                // reports it.
                response = httpConn.performPostCallJson(Common.url + "dayattendance", jsonObject.toString());
            } catch (Exception e) {
                Log.d("RRR 1", e.toString());
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed after parsing. Parse errors show an alert but are caught, so
            // the dismiss still runs.
            parseDatewise(result);
            setAdapter();
            dialog.dismiss();
        }

        private void parseDatewise(String result) {
            try {
                // Cleared first, so a failed parse leaves only the rows added before the error.
                daywiselist.clear();
                // A null or non-array response throws here and ends in the alert below.
                JSONArray jsonarray = new JSONArray(result);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String FromDate = jsonobject.getString("FromDate");
                    String AttendanceDayName = jsonobject.getString("AttendanceDayName");
                    String NoOfClassesConducted = jsonobject.getString("NoOfClassesConducted");
                    String Attendance = jsonobject.getString("Attendance");
                    String StudentName = jsonobject.getString("StudentName");
                    String Column1 = jsonobject.getString("Column1");
                    // The bean takes Column1 first, then date, day name, attendance and classes
                    // conducted. This order differs from the order the fields are read in.
                    AttendanceDateBean stdBean = new AttendanceDateBean(Column1,FromDate,
                            AttendanceDayName, Attendance, NoOfClassesConducted);
                    daywiselist.add(stdBean);

                    // A non-numeric classes count is ignored. A non-numeric Attendance throws
                    // after its row was already added. For example, "P" on the third row keeps two
                    // earlier rows plus that one, then jumps to the alert.
                    try {
                        Integer.parseInt(NoOfClassesConducted);
                    } catch (Exception e) {}
                    Integer.parseInt(Attendance);
                }
                ((SetStringListner) context).setString(Common.getSelectedStudentName(context));
                // Wrapped so a context that is not AttendanceReport just skips the refresh instead
                // of showing the alert.
                try {
                    ((AttendanceReport) context).setDateWiseData();
                } catch (Exception e) {}

                monthName = "";
            }catch (Exception e){
                // The alert message includes daywiselist.size(), the count of rows added before
                // the failure.
                new AlertDialog.Builder(context).setMessage(e.getMessage()+" fff"+e.toString()+"----"+daywiselist.size()).show();
            }
        }

        private void setAdapter() {
        }
    }


    /**
     * Loads per-subject attendance between from and to.
     */
    class LoadSubjectWiseRpt extends AsyncTask<Void, Void, String> {
        ProgressDialog pd ;
        private int InstituteId;
        private String conString;
        private ACProgressFlower dialog;

        {
            pd = new ProgressDialog(context);
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadSubjectWiseRpt.this.cancel(true);
                }
            });

            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadSubjectWiseRpt.this.cancel(true);
                }
            });
            dialog.show();
            conString = Common.getConString(context);
            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                if (AttendanceReport.vStudentMainId == 0) {
                    jsonObject.put("StudentMainId", getStudenMainId());
                } else {
                    jsonObject.put("StudentMainId", AttendanceReport.vStudentMainId);
                }
                jsonObject.put("InstituteId", InstituteId);
                jsonObject.put("Yearid", Common.getInstitutePrefernce(context).getInt("YearId", 0));
                // The semester filter is always sent as 0.
                jsonObject.put("SemesterId", 0);
                jsonObject.put("fromDate", from);
                jsonObject.put("toDate", to);
                jsonObject.put("connectionString", conString);
                HttpURLConnectionExample httpConn = new HttpURLConnectionExample();
                response = httpConn.performPostCallJson(Common.url + "subjectattendance", jsonObject.toString());
            } catch (Exception e) {
                Log.d("RRR 1", e.toString());
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new AlertDialog.Builder(context).setMessage("" + result);

            parseSubjectWiseRpt(result);
            setAdapter();
            dialog.dismiss();
        }

        /**
         * Unlike the day-wise parser, there is no numeric check here, so any string values are
         * accepted.
         */
        private void parseSubjectWiseRpt(String result) {
            try {
                subjectwiselist.clear();
                JSONArray jsonarray = new JSONArray(result);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String Subjectname = jsonobject.getString("Subjectname");
                    String SubSubjectName = jsonobject.getString("SubSubjectName");
                    String NoOfClassesConducted = jsonobject.getString("NoOfClassesConducted");
                    String Attendance = jsonobject.getString("Attendance");
                    String StudentName = jsonobject.getString("StudentName");
                    // The fourth argument here is the sub-subject name. The month report passes
                    // the student name in the same position.
                    AttendanceMonthBean stdBean = new AttendanceMonthBean(Subjectname,
                            NoOfClassesConducted, Attendance,SubSubjectName);
                    subjectwiselist.add(stdBean);
                }
                ((SetStringListner) context).setString(Common.getSelectedStudentName(context));
                ((AttendanceReport) context).setSubjectWiseData();
            } catch (Exception e) {
                // This catch also covers the casts to SetStringListner and AttendanceReport, so a
                // context of another type ends here after the list is already filled.
                new AlertDialog.Builder(context).setMessage(e.toString()).show();
            }
        }

        private void setAdapter() {
        }
    }

    /**
     * Loads the monthly summary. The request carries no month or date range, only student,
     * institute and year.
     */
    class LoadMonthWiseRpt extends AsyncTask<Void, Void, String> {
        ProgressDialog pd ;
        {
            pd = new ProgressDialog(context);
        }
        ACProgressFlower dialog;


        private String conString;
        private int InstituteId;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses Common.getLangString, so the text follows the app's language, unlike the fixed
            // "Loading" in the other tasks.
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.setOnCancelListener(new DialogInterface.OnCancelListener(){
                @Override
                public void onCancel(DialogInterface dialog) {
                    LoadMonthWiseRpt.this.cancel(true);
                }
            });
            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text(Common.getLangString("Loading"))
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    LoadMonthWiseRpt.this.cancel(true);
                }
            });
            dialog.show();
            conString = Common.getConString(context);
            InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);
        }

        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                if (AttendanceReport.vStudentMainId == 0) {
                    jsonObject.put("StudentMainId", getStudenMainId());
                } else {
                    jsonObject.put("StudentMainId", AttendanceReport.vStudentMainId);
                }
                jsonObject.put("InstituteId", InstituteId);
                jsonObject.put("Yearid", Common.getInstitutePrefernce(context).getInt("YearId", 0));
                jsonObject.put("connectionString", conString);
                HttpURLConnectionExample httpConn = new HttpURLConnectionExample();
                response = httpConn.performPostCallJson(Common.url + "monthattendance", jsonObject.toString());
            } catch (Exception e) {
                // Unlike the other tasks, the failure is not logged, and the null result goes
                // straight to the alert path.
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new AlertDialog.Builder(context).setMessage("" + result);
            parseMonthRpt(result);
            dialog.dismiss();
        }

        private void parseMonthRpt(String result) {
            // This local list hides the monthlist field, so the month spinner's data is left
            // untouched.
            ArrayList<AttendanceMonthBean> monthlist = new ArrayList<>();
            try {
                JSONArray jsonarray = new JSONArray(result);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String AttaindanceMonthName = jsonobject.getString("AttaindanceMonthName");
                    String NoOfClassesConducted = jsonobject.getString("NoOfClassesConducted");
                    String Attendance = jsonobject.getString("Attendance");
                    String StudentName = jsonobject.getString("StudentName");
                    AttendanceMonthBean stdBean = new AttendanceMonthBean(AttaindanceMonthName,
                            NoOfClassesConducted, Attendance, StudentName);
                    monthlist.add(stdBean);
                    try {
                        Integer.parseInt(NoOfClassesConducted);
                    } catch (Exception e) {
                    }
                    // A non-numeric Attendance aborts the whole report. SetAddanceReport is called
                    // only after the loop, so no partial list is delivered.
                    Integer.parseInt(Attendance);
                }
                ((AttendanceMonthDemo) context).SetAddanceReport(monthlist);
            } catch (Exception e) {
                new AlertDialog.Builder(context).setMessage(e.toString()).show();
            }
        }

        private void setAdapter() {
        }
    }

    // Downloads months and semesters into the local tables
    class AsynTask extends AsyncTask<Void, Void, String> {
        ProgressDialog pd ;
        {
            pd = new ProgressDialog(context);
        }

        private ACProgressFlower dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is shown only when the month table, queried with 1, is empty. Later
            // launches sync without a visible dialog.
            dialog = new ACProgressFlower.Builder(context)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLUE)
                    .text("Loading")
                    .fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            ItemDAOMonth daomm = new ItemDAOMonth(context);
            if(daomm.getStreamList(1).size() == 0){dialog.show();}

            // Registered after show, which is fine, since cancelling can only happen later from
            // the UI thread.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    AsynTask.this.cancel(true);
                }
            });

            pd.setMessage("Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {
            String str = null;
            try {

                JSONObject jsonObject = new JSONObject();
                // Uses the same id choice as the report tasks, with the check written the other
                // way round.
                if (AttendanceReport.vStudentMainId != 0) {
                    jsonObject.put("StudentMainId", AttendanceReport.vStudentMainId);
                }else {
                    jsonObject.put("StudentMainId", getStudenMainId());
                }
                // The institute id here comes from the institute preferences, while the report
                // tasks read it from the "IY" preferences.
                SharedPreferences sp = Common.getInstitutePrefernce(context);
                jsonObject.put("InstituteId", sp.getInt("InstituteId", 0));
                jsonObject.put("connectionString", Common.getConString(context));
                HttpURLConnectionExample httpConn = new HttpURLConnectionExample();
                str = httpConn.performPostCallJson(Common.url + "GetMonthAndSem", jsonObject.toString());


                // The response must be an object with "months" and "sems" arrays. A null or
                // malformed response throws, is logged, and nothing is inserted.
                JSONObject root = new JSONObject(str);
                JSONArray jArray = root.getJSONArray("months");

                //Download month start
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject1 = jArray.getJSONObject(i);
                    int CityId = jsonObject1.getInt("MonthId");
                    String CityName = jsonObject1.getString("MonthName");
                    // Each month insert has its own catch, so one failing insert is skipped and
                    // the rest continue.
                    try {
                        StandardBean stdBean = new StandardBean(jsonObject1.getInt("MonthId"), jsonObject1.getString("MonthName"));
                        ItemDAOMonth dao = new ItemDAOMonth(context);
                        dao.insertRecord(stdBean);
                    } catch (Exception e) {}
                }

                //Download Sem start
                JSONArray jsonarray1 = root.getJSONArray("sems");
                for (int i = 0; i < jsonarray1.length(); i++) {
                    JSONObject jsonobject = jsonarray1.getJSONObject(i);
                    int StandardId = jsonobject.getInt("SemesterId");
                    String StandardName = jsonobject.getString("SemesterName");

                    // Semester inserts have no inner catch. A failure stops the remaining
                    // semesters and is only logged.
                    StandardBean stdBean = new StandardBean(jsonobject.getInt("SemesterId"), jsonobject.getString("SemesterName"));
                    ItemDAOStudentSemester dao = new ItemDAOStudentSemester(context);
                    dao.insertRecord(stdBean);
                }


            } catch (Exception e) {
                Log.d("RRR 1", e.toString());
            }
            // The raw response is returned, but onPostExecute uses it only to finish and dismiss
            // the dialog.
            return str;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing a dialog that was never shown, when the table was already filled, has no
            // visible effect.
            dialog.dismiss();
        }
    }
}
