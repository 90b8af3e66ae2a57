/*
 * Lists an employee's recent attendance entries from a local database, then downloads the server's
 * recent entries, stores them with their student details, and refreshes the list. onCreate fills
 * the list from the store in reversed order and starts LoadRecenetAsync, whose background thread
 * passes each entry through parseMainObject and parseStudentDetails, both writing to the database.
 * The field list is the adapter's data: every refresh path clears and refills that same object and
 * then notifies the adapter. When Common.isVLogged returns true, the ids, titles and adapter mode
 * come from that user and the refresh menu is not inflated. A "RefreshAttendance" broadcast
 * reloads the list from the store.
 */
package menu.attendance;

import adapter.AttendanceEnteryAdapter_new;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
    Recent Staff Attendance Entry List
 */
public class AttendaceEntryMainList extends AppCompatActivity implements AdapterView.OnItemClickListener{
    /**
     * Select which stored rows are listed and go into the server query. onCreate sets them from
     * the signed-in employee and replaces them with the VLogged ids when that mode is active.
     */
    long empId=0; int instituteId=0;
    AttendanceEnteryAdapter_new adapter;
    /**
     * Shared with the adapter, so it is refilled in place, never reassigned. It always holds the
     * database order reversed: the row getAttendanceList returns last is shown first.
     */
    private ArrayList<AttendanceEntryBean_new> list;
    /**
     * In VLogged mode its stream, standard and subject maps are passed to the adapter after
     * loadStreamStdSubLists has filled them.
     */
    OModuleAssignment oModuleAssignment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the layout is set. It is unregistered in finish(), or in onDestroy() when not finishing, and a failed
        // registration is ignored.
        super.onCreate(savedInstanceState);  try{registerReceiver(mMessageReceiver, new IntentFilter ("RefreshAttendance"));}catch(Exception ex){}
        setContentView(R.layout.setting1);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Previous Attendace"));
        getSupportActionBar().setTitle(Common.getLangString("Previous Attendance"));

        oModuleAssignment = new OModuleAssignment(this);
        // Defaults; overwritten just below when VLogged mode is active.
        empId = Common.getEmpId(this); instituteId = Common.getInstituteId(this);
        if(Common.isVLogged(this)) {
            getSupportActionBar().setTitle(Common.getLangString("User Activity"));
            getSupportActionBar().setSubtitle(Common.getLangString("Attendance taken by ")+Common.getVLoggedUserName(this));
            empId = Common.getVLoggedEmpId(this); instituteId = Common.getVLoggedInstituteId(this);
        }

        list = new ItemDAOAttendanceEntry_New(this).getAttendanceList(empId,instituteId);
        // Reversing here matches notifyDataSetChanged, the receiver and parseInside, so every
        // refresh keeps the same newest-first order.
        Collections.reverse(list);

        if(Common.isVLogged(this)) {
            try {
                // If this throws JSONException, the trace is printed and the adapter is still
                // built with whatever the maps hold.
                oModuleAssignment.loadStreamStdSubLists(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only VLogged mode gets the lookup maps and the true flag; the normal path passes
            // nulls and false.
            adapter= new AttendanceEnteryAdapter_new(this, list,oModuleAssignment.lMapStreams,oModuleAssignment.lMapStandards,oModuleAssignment.lMapSubjects,true);
        }else{
            adapter= new AttendanceEnteryAdapter_new(this, list,null,null,null,false);
        }
        ListView listView1 = (ListView)findViewById(R.id.listView1);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(this);

        // Common.setURL must run first, because onPreExecute builds the query from Common.url.
        Common.setURL(this); new LoadRecenetAsync().execute();
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int position = i;
        // The click position indexes list directly, which holds because the adapter was built on
        // this same list.
        int AttendanceId = list.get(position).AttendanceId;

        Intent intent = new Intent(this, AttendanceMarkEntryUpdate.class);
        intent.putExtra("AttendanceId",AttendanceId);
        intent.putExtra("Token", list.get(position).Token);
        // FromDate is a long from Common.parseDate, or 0 when the server date was missing or could
        // not be parsed.
        intent.putExtra("date", list.get(position).FromDate);

        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh action exists only outside VLogged mode, so that mode never reloads from the
        // server after onCreate.
        if(!Common.isVLogged(this)) {
            MenuInflater inflater1 = getMenuInflater();
            inflater1.inflate(R.menu.menurefresh, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_refresh:
                // A new task is needed per refresh because an AsyncTask instance can execute only
                // once.
                new LoadRecenetAsync().execute();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Reloads from the database and reverses. On any exception, or a null result, the current rows
     * stay on screen.
     */
    void notifyDataSetChanged(){
        try {
            ArrayList<AttendanceEntryBean_new> newSideList = new ItemDAOAttendanceEntry_New(this).getAttendanceList(empId, instituteId);
            if(newSideList!=null){
                list.clear(); list.addAll(newSideList); Collections.reverse(list); adapter.notifyDataSetChanged();
            }
        }catch(Exception ex){}
    }
    /**
     * Any missing required key makes getInt or getString throw; the outer catch logs it and
     * returns null, or returns an unstored bean if the failure comes after construction. Optional
     * keys default: semester, session, subject and class count to 0, the "send" flag to 1, and
     * dates to 0.
     */
    public AttendanceEntryBean_new parseMainObject(JSONObject json, Context context){
        AttendanceEntryBean_new bean = null;
        try {
            int AttendanceId = json.getInt("AttendanceId");
            int EmployeeId = json.getInt("EmployeeId");
            int EmployeeMainId = json.getInt("EmployeeMainId");
            int StreamId = json.getInt("StreamId");;
            int StandardId = json.getInt("StandardId");
            int SemesterId = 0;
            try{SemesterId = json.getInt("SemesterId");}catch(Exception ex){}
            int AcademicYearId = json.getInt("AcademicYearId");
            int InstituteId = json.getInt("InstituteId");
            int SessionId = 0;
            try{SessionId = json.getInt("SessionId");}catch(Exception ex){}
            int SubjectId = 0;
            try{SubjectId = json.getInt("SubjectId");}catch(Exception ex){}
            int NoOfClassesConducted = 0;
            try{NoOfClassesConducted = json.getInt("NoOfClassesConducted");}catch(Exception ex){}
            int IsSendSMSOrNotify = 1;
            try{IsSendSMSOrNotify = json.getInt("send");}catch(Exception ex){}
            long FromDate=0;
            try{FromDate = Common.parseDate(json.getString("FromDate"));}catch(Exception ex){}
            long ToDate=0;
            try{ToDate = Common.parseDate(json.getString("ChangedDate"));}catch(Exception ex){}
            long ChangedDate=0;
            try{ChangedDate = Common.parseDate(json.getString("EnteredDate"));}catch(Exception ex){}
            String Term = json.getString("Term");
            String Units = json.getString("SubSubjectName");
            String Division = json.getString("DivisionName");
            String Batch = json.getString("BatchName");
            String LectureType = json.getString("LectureType");
            String LectureNo = json.getString("LectureNo");
            String EnteredBy = json.getString("EnteredBy");
            String ChangedBy = json.getString("ChangedBy");
            String DeleteStatus = json.getString("DeleteStatus");
            String SendNotice = json.getString("SendNotice");
            String SendSmsToAllUser = json.getString("SendSmsToAllUser");
            String SendSmsToNonAppUser = json.getString("SendSmsToNonAppUser");
            String Token = json.getString("Token");
                try{DeleteStatus = json.getString("DeleteStatus");}catch(Exception ex){}
            bean = new AttendanceEntryBean_new(AttendanceId,EmployeeMainId,StreamId,StandardId,SubjectId,NoOfClassesConducted,Units, Division,FromDate,LectureType,LectureNo,SessionId,Token,SendSmsToAllUser,SendSmsToNonAppUser,SendNotice);
            bean.DeleteStatus = DeleteStatus;
            bean.InstituteId = InstituteId;
            ItemDAOAttendanceEntry_New idaoaen = new ItemDAOAttendanceEntry_New(context);
            // A token that is null or the text "null" yields a bean that is returned but not
            // written to the database.
            if(Token!=null && !Token.equalsIgnoreCase("null")) {
                // The stored copy with the same token supplies the local IsUpdateFromMobile and
                // IsDeleteFromMobile flags. When no copy exists, old is null, both copies below
                // throw and are ignored, and the bean keeps its defaults.
                AttendanceEntryBean_new old = idaoaen.getAttendanceEntryyByToken(Token);
                // A server DeleteStatus of "true" sets the stored copy's delete flag, which the
                // copy at the next step then carries into the new bean.
                if(bean.DeleteStatus.equalsIgnoreCase("true") && old!=null){
                    old.IsDeleteFromMobile="true";
                }
                try {
                    bean.IsUpdateFromMobile = old.IsUpdateFromMobile;
                } catch (Exception ex) {}
                try {
                    bean.IsDeleteFromMobile = old.IsDeleteFromMobile;
                } catch (Exception ex) {}
                bean.Batch=json.getString("BatchName");
                idaoaen.insertRecord(bean);
            }

        }catch(Exception ex){Log.e("DB Eeeor",ex.toString());}
        return bean;
    }
    /**
     * All stored detail rows for the token are deleted first, so the server's list replaces them;
     * an empty array leaves none. Any bad element stops the loop silently: students before it stay
     * stored and returned, later ones are lost.
     */
    public ArrayList<AttendanceStudentBean_new> parseStudentDetails(JSONArray jsonArray, String token, Context context) {
        ItemDAOAttendanceDetail_New idado = new ItemDAOAttendanceDetail_New(context);
        idado.deleteRecordByToken(token);
        ArrayList<AttendanceStudentBean_new> attendanceStudentBeanList = new ArrayList<>();
        try {
            attendanceStudentBeanList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long StudentId = jsonObject.getLong("StudentId");
                String JointRollNo = jsonObject.getString("JointRollNo");
                long StudentMainId = jsonObject.getLong("StudentMainId");
                int StreamId = jsonObject.getInt("StreamId");
                int StandardId = jsonObject.getInt("StandardId");
                int AcademicYearId = jsonObject.getInt("AcademicYearId");
                int SemesterId = 0;try{SemesterId = jsonObject.getInt("SemesterId");}catch(Exception ex){}
                String StudentName = jsonObject.getString("StudentName");
                String DivisionName = jsonObject.getString("DivisionName");
                String onDuety = jsonObject.getString("onDuety");
                String BatchName = jsonObject.getString("BatchName");
                String Term = jsonObject.getString("Term");
                String GeneralRegNo = jsonObject.getString("GeneralRegNo");
                String Gender = jsonObject.getString("Gender");
                AttendanceStudentBean_new bean = new AttendanceStudentBean_new(StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId, StudentName, DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender, token);
                try{
                    // When "attendance" is missing, the bean's own default value is kept.
                    bean.Attendance = jsonObject.getInt("attendance");
                }catch(Exception ex){}
                attendanceStudentBeanList.add(bean);
                new ItemDAOAttendanceDetail_New(context).insertRecord(bean,bean.AttendanceId,bean.Attendance);
            }
        } catch (Exception ex) {

        }
        return attendanceStudentBeanList;
    }
    class LoadRecenetAsync extends AsyncTask<Void,Void,String> {
        /**
         * This dialog is replaced in onPreExecute; only that later one is shown.
         */
        ProgressDialog pd= new ProgressDialog(AttendaceEntryMainList.this);  private String query ="";  ArrayList<AttendanceEntryBean_new> newSideList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute(); pd= new ProgressDialog(AttendaceEntryMainList.this);
            pd.setMessage(Common.getLangString("Loading")); pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the dialog cancels the task. AsyncTask then skips onPostExecute,
                    // so the list is not refilled from newSideList and the pending service is not
                    // started.
                    LoadRecenetAsync.this.cancel(true);
                }
            });
            // With instituteId 5, empId 12 and year id 3, this is Common.url +
            // "GetEmployeeRecentAttendance?InstituteId=5&EmployeeMainId=12&YearId=3".
            query = Common.url+"GetEmployeeRecentAttendance?InstituteId="+instituteId+"&EmployeeMainId="+empId+"&YearId="+Common.getYearId(AttendaceEntryMainList.this);
        }
        @Override
        protected String doInBackground(Void... voids) {
            String s="";
            try {
                // Parsing and database writes run here on the background thread. After an
                // IOException, parseInside is skipped and an empty string is returned.
                s=new GetServerData().downloadUrl(query); parseInside(s);
            }catch (IOException e){e.printStackTrace();}
            return s;
        }
        // Stores every downloaded entry; the list on screen is refreshed once, as soon as the first live entry is stored.
        void parseInside(String result){
            try{
                // Once set, hasToken stays true; count keeps the early refresh below to a single
                // run.
                JSONArray array = new JSONArray(result); boolean hasToken = false; int count=0;
                for (int i=0;i<array.length(); i++){
                    JSONObject jsonObject = array.getJSONObject(i);
                    // An element without "tokenAttendanceMaster" throws, and the outer catch ends
                    // the loop: later entries are skipped and newSideList stays null.
                    JSONObject dataJSONObject = jsonObject.getJSONObject("tokenAttendanceMaster");
                    AttendanceEntryBean_new bean = parseMainObject(dataJSONObject,AttendaceEntryMainList.this);
                    // A null bean means its JSON failed to parse; that entry adds neither student
                    // rows nor a refresh.
                    if(bean==null) continue;
                    if(bean.Token!=null && !bean.Token.equalsIgnoreCase("null")) {
                        JSONArray dataJSONArray = jsonObject.getJSONArray("attndanceDetails");
                        parseStudentDetails(dataJSONArray,bean.Token,AttendaceEntryMainList.this);
                    }
                    // Counts as live only when DeleteStatus is "false" and the token is longer
                    // than 10 characters.
                    if(bean.DeleteStatus.equalsIgnoreCase("false") && bean.Token!=null && bean.Token.length()>10) {
                        hasToken = true;
                    }
                    if(hasToken && count==0){
                        count++;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                                // hide() keeps the dialog so onPostExecute can still dismiss it.
                                pd.hide();
                            }
                        });
                        try{
                            Thread.sleep(500);
                        }catch(Exception ex){}
                    }
                }
                // Loaded and reversed on the background thread; onPostExecute copies it without
                // reversing again.
                newSideList = new ItemDAOAttendanceEntry_New(AttendaceEntryMainList.this).getAttendanceList(empId,instituteId);
                Collections.reverse(newSideList);
            }catch(Exception ex){}
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try{ pd.dismiss();}catch(Exception ex){}
            try{
                // When parsing failed before this list was built, the screen keeps whatever the
                // early refresh or onCreate showed.
                if(newSideList!=null){
                    list.clear(); list.addAll(newSideList); adapter.notifyDataSetChanged();
                }
            }catch(Exception ex){}

            // Started after every completed run, including when the download failed or returned
            // nothing.
            startService(new Intent(AttendaceEntryMainList.this,AttendancePendingService.class));
        }
    }
    /**
     * Reloads the same way notifyDataSetChanged does, but prints exceptions instead of ignoring
     * them.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ArrayList<AttendanceEntryBean_new> newSideList = new ItemDAOAttendanceEntry_New(AttendaceEntryMainList.this).getAttendanceList(empId, instituteId);
                if(newSideList!=null) {
                    list.clear(); list.addAll(newSideList); Collections.reverse(list); adapter.notifyDataSetChanged();
                }
            }catch(Exception ex){ex.printStackTrace();}
        }
    };
    /**
     * Unregistering here means onDestroy skips it when finishing. The catch covers a receiver that
     * was never registered or was already removed.
     */
    public void finish(){ super.finish();
        try{ unregisterReceiver(mMessageReceiver); }catch(Exception ex){}
    }
    @Override
    protected void onDestroy(){
        // Covers destruction without finish(), such as the system ending the activity; the
        // isFinishing check avoids unregistering twice.
        if(!isFinishing()) try{ unregisterReceiver(mMessageReceiver); }catch(Exception ex){}
        super.onDestroy();
    }
}
