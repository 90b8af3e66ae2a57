/*
 * Fetches leave master data and recent applications from a server, caches the raw JSON under the
 * "LeaveMaster" shared preferences, and builds and posts new leave applications. LoadMaster and
 * loadRecent start background tasks. When a task succeeds, it stores the response and opens the
 * next screen. The parse methods and getRececntLeave only read those cached strings back, so they
 * return data only once the matching key holds a response. createLeaveObject builds the request
 * body from the institute, year and employee ids read in the constructor, plus the appno field,
 * and SaveLeave posts that body. Every task shows its dialogs and starts its activities on the
 * context passed to the constructor.
 */
package menu.leave;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import cc.cloudist.acplibrary.ACProgressFlower;

import common.Common;
import common.DateAndOther;

import java.io.IOException;
import java.util.ArrayList;

import netrequest.GetServerData;
import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MOduleLeave
{
    Context context;
    /**
     * Parallel lists: leaveIds.get(i) and leavenms.get(i) describe the same leave type, and
     * parseLeaveType refills both in one pass.
     */
    ArrayList<Integer> leaveIds = new ArrayList<Integer>();
    ArrayList<String> leavenms = new ArrayList<String>();
    /**
     * Parallel lists of approving authorities, index-aligned and refilled together by
     * parseLeaveAuthority.
     */
    ArrayList<Integer> forwordIds = new ArrayList<Integer>();
    ArrayList<String> forwordnms = new ArrayList<String>();
    /**
     * Read once in the constructor, so a later change to the preferences is not seen by an
     * existing instance; 0 when the key is absent.
     */
    private int InstituteId, YearId;
    private int EmployeeId;
    /**
     * Parallel lists of employees, index-aligned and refilled together by parseEmployees.
     */
    ArrayList<Integer> employeesIds = new ArrayList<Integer>();
    ArrayList<String> employeesnms = new ArrayList<String>();
    /**
     * Sent as ApplicationNo by createLeaveObject; nothing in this class assigns it, so it stays 0
     * unless a caller sets it before building the object.
     */
    public int appno;

    public MOduleLeave(Context context)
    {
        this.context = context;
        // InstituteId comes from the "IY" preferences, while YearId is read through Common's
        // institute preference accessor.
        InstituteId = context.getSharedPreferences("IY", Context.MODE_PRIVATE).getInt("InstituteId", 0);
        YearId = Common.getInstitutePrefernce(context).getInt("YearId", 0);

        SharedPreferences emppre=context.getSharedPreferences("UserExtra",Context.MODE_PRIVATE);
        // The employee id is stored as a string; a non-numeric value such as "" makes parseInt
        // throw, the exception is swallowed, and EmployeeId keeps its default 0, while "12" gives
        // 12.
        try {
            EmployeeId=Integer.parseInt(emppre.getString("EmployeeId","0"));
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns at once; the master data arrives later, and only a parsable response is cached and
     * opens LeaveApplicaion.
     */
    public void LoadMaster()
    {
        new LoadMasterData().execute();
    }

    /**
     * Rebuilds the leave-type lists from the cached master JSON; clearing first keeps repeated
     * calls from duplicating entries.
     */
    public void parseLeaveType()
    {
        JSONObject jo;
        JSONArray jarray;
        SharedPreferences pref = context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
        try
        {
            leaveIds.clear();
            leavenms.clear();
            // With nothing cached, the default "{}" has no "leaveType" key, so getJSONArray throws
            // and both lists stay empty; a bad entry partway through stops the loop with the
            // entries read so far kept.
            jo = new JSONObject(pref.getString("LeaveMaster", "{}"));
            jarray = jo.getJSONArray("leaveType");
            JSONObject jsonObject;
            for (int i = 0; i < jarray.length(); i++)
            {
                jsonObject = jarray.getJSONObject(i);
                leaveIds.add(jsonObject.getInt("LeaveTypeId"));
                leavenms.add(jsonObject.getString("LeaveTypeName"));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as parseLeaveType, reading the "leaveAuthority" array of the cached master JSON
     * into the forword lists.
     */
    public void parseLeaveAuthority()
    {
        JSONObject jo;
        JSONArray jarray;
        SharedPreferences pref = context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
        try
        {
            forwordIds.clear();
            forwordnms.clear();
            jo = new JSONObject(pref.getString("LeaveMaster", "{}"));
            jarray = jo.getJSONArray("leaveAuthority");
            JSONObject jsonObject;
            for (int i = 0; i < jarray.length(); i++)
            {
                jsonObject = jarray.getJSONObject(i);
                forwordIds.add(jsonObject.getInt("EmployeeMainId"));
                forwordnms.add(jsonObject.getString("EmployeeName"));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again, reading the "leaveEmployeeList" array into the employee lists; a missing
     * key leaves them empty.
     */
    public void parseEmployees()
    {
        JSONObject jo;
        JSONArray jarray;
        SharedPreferences pref = context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
        try
        {
            employeesIds.clear();
            employeesnms.clear();
            jo = new JSONObject(pref.getString("LeaveMaster", "{}"));
            jarray = jo.getJSONArray("leaveEmployeeList");
            JSONObject jsonObject;
            for (int i = 0; i < jarray.length(); i++)
            {
                jsonObject = jarray.getJSONObject(i);
                employeesIds.add(jsonObject.getInt("EmployeeMainId"));
                employeesnms.add(jsonObject.getString("EmployeeName"));
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the body for SaveLeave, with InstituteId, the application object, the adjustment
     * array and an empty forward object at the top level. ApplicationDate is the current time, and
     * the from/to strings are converted by DateAndOther.getMillisecond. The mobile number fills
     * both PhoneNo and MobileNo. A NaN or infinite totalDays or realDays makes put throw
     * JSONException.
     */
    public String createLeaveObject(String fromdate,String todate,String description,String restext,String mobile,String editAppType,int selectedLeaveId,long autorityid,boolean isHalf,float totalDays,float realDays,String hfSession,JSONArray jsonArray) throws JSONException
    {
        JSONObject inputApplication=new JSONObject();
        inputApplication.put("ApplicationType",editAppType);
        inputApplication.put("ApplicationNo",appno);
        inputApplication.put("ApplicationDate",new DateAndOther().getCurrentMillisec());
        inputApplication.put("EmployeeMainId",EmployeeId);
        inputApplication.put("InstituteId",InstituteId);
        inputApplication.put("YearId",YearId);
        inputApplication.put("LeaveTypeId",selectedLeaveId);
        inputApplication.put("FromDate",DateAndOther.getMillisecond(fromdate));
        inputApplication.put("ToDate",DateAndOther.getMillisecond(todate));
        // The half-day flag is sent under the key "bit", and the session string is sent as given.
        inputApplication.put("bit",isHalf);
        inputApplication.put("HalfDaySession",hfSession);
        inputApplication.put("TotalDays",totalDays);
        inputApplication.put("ActualDeductedLeave",realDays);
        inputApplication.put("ResonForLeave",description);
        inputApplication.put("AddressDuringLeave","");
        inputApplication.put("PhoneNo",mobile);
        inputApplication.put("MobileNo",mobile);
        inputApplication.put("Remark",restext);
        // Every new application is sent with status "Applied" and Mode 1, and with the chosen
        // authority as approver.
        inputApplication.put("ApplicationStatus","Applied");
        inputApplication.put("ApproveEmployeeId",autorityid);
        inputApplication.put("Mode",1);
        JSONObject inputParent=new JSONObject();
        inputParent.put("InstituteId",InstituteId);
        inputParent.accumulate("inputApplication",inputApplication);
        JSONObject inputforword=new JSONObject();
        // A null adjustment list is sent as an empty array, so the "inputAdjust" key is always
        // present.
        if(jsonArray==null)
        {
            inputParent.accumulate("inputAdjust",new JSONArray());
        }
        else
        {
            inputParent.accumulate("inputAdjust",jsonArray);
        }
        // The forward part is always an empty object here.
        inputParent.accumulate("inputForword",inputforword);
        return inputParent.toString();
    }

    /**
     * Posts the body in the background; the outcome is shown in a dialog by SaveLeaveTask.
     */
    public void SaveLeave(String inputData)
    {
        new SaveLeaveTask(inputData).execute();
    }

    /**
     * Returns at once; a valid response is cached under "LeaveRecent" and opens
     * RecentLeaveApplication.
     */
    public void loadRecent()
    {
        new LoadRecentData().execute();
    }

    /**
     * Rebuilds beans from the cached "LeaveRecent" array. Each element must have an "app" object,
     * a "forword" object and an "adjustList" array.
     */
    public ArrayList<RecentLeaveAppBean> getRececntLeave()
    {
        SharedPreferences sp = this.context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
        sp.getString("LeaveRecent", "[]");
        ArrayList<RecentLeaveAppBean> list=new ArrayList<>();
        try
        {
            JSONArray array=new JSONArray(sp.getString("LeaveRecent", "[]"));
            RecentLeaveAppBean bean;
            JSONObject jobject;
            for(int i=0;i<array.length();i++)
            {
                bean=new RecentLeaveAppBean();
                jobject= array.getJSONObject(i);
                bean=parseAplication(jobject.getJSONObject("app"));
                bean.forword=parseForword(jobject.getJSONObject("forword"));
                bean.adjust=parseAdust(jobject.getJSONArray("adjustList"));
                list.add(bean);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(context,e.toString(),Toast.LENGTH_LONG).show();
        }
        return list;
    }

    /**
     * Copies every application field with getString; a missing key throws JSONException, which
     * getRececntLeave catches.
     */
    private RecentLeaveAppBean parseAplication(JSONObject jsonObject) throws JSONException
    {
        RecentLeaveAppBean bean=new RecentLeaveAppBean();
        bean.Column1=jsonObject.getString("Column1");
        bean.ApplicationId=jsonObject.getString("ApplicationId");
        bean.ApplicationType=jsonObject.getString("ApplicationType");
        bean.ApplicationNo=jsonObject.getString("ApplicationNo");
        bean.ApplicationDate=jsonObject.getString("ApplicationDate");
        bean.EmployeeMainId=jsonObject.getString("EmployeeMainId");
        bean.InstituteId=jsonObject.getString("InstituteId");
        bean.YearId=jsonObject.getString("YearId");
        bean.LeaveTypeId=jsonObject.getString("LeaveTypeId");
        bean.FromDate=jsonObject.getString("FromDate");
        bean.ToDate=jsonObject.getString("ToDate");
        bean.IsHalfDay=jsonObject.getString("IsHalfDay");
        bean.HalfDaySession=jsonObject.getString("HalfDaySession");
        bean.TotalDays=jsonObject.getString("TotalDays");
        bean.ActualDeductedLeave=jsonObject.getString("ActualDeductedLeave");
        bean.ApprovedLeaves=jsonObject.getString("ApprovedLeaves");
        bean.ResonForLeave=jsonObject.getString("ResonForLeave");
        bean.AddressDuringLeave=jsonObject.getString("AddressDuringLeave");
        bean.PhoneNo=jsonObject.getString("PhoneNo");
        bean.MobileNo=jsonObject.getString("MobileNo");
        bean.Remark=jsonObject.getString("Remark");
        bean.ApplicationStatus=jsonObject.getString("ApplicationStatus");
        bean.ApproveEmployeeId=jsonObject.getString("ApproveEmployeeId");
        bean.IsCancelled=jsonObject.getString("IsCancelled");
        bean.CancellationStatus=jsonObject.getString("CancellationStatus");
        bean.CancellationRequestDate=jsonObject.getString("CancellationRequestDate");
        bean.CancellationEmployeeId=jsonObject.getString("CancellationEmployeeId");
        bean.ApprovedOnDate=jsonObject.getString("ApprovedOnDate");
        bean.CancelledOnDate=jsonObject.getString("CancelledOnDate");
        bean.IsForcefullLeave=jsonObject.getString("IsForcefullLeave");
        bean.EnteredBy=jsonObject.getString("EnteredBy");
        bean.EnteredDate=jsonObject.getString("EnteredDate");
        bean.ChangedBy=jsonObject.getString("ChangedBy");
        bean.ChangedDate=jsonObject.getString("ChangedDate");
        bean.DeleteStatus=jsonObject.getString("DeleteStatus");
        return bean;
    }

    /**
     * Copies the forward record field by field; a missing key throws to the caller like
     * parseAplication.
     */
    private RecentForwordBean parseForword(JSONObject forword) throws JSONException
    {
        RecentForwordBean bean=new RecentForwordBean();
        bean.EmpNameRequest=forword.getString("EmpNameRequest");
        bean.EmpNameForword=forword.getString("EmpNameForword");
        bean.ForwardId=forword.getString("ForwardId");
        bean.ApplicationId=forword.getString("ApplicationId");
        bean.ApplicationType=forword.getString("ApplicationType");
        bean.RequestedEmployeeId=forword.getString("RequestedEmployeeId");
        bean.ForwardEmployeeId=forword.getString("ForwardEmployeeId");
        bean.RequestedDateTime=forword.getString("RequestedDateTime");
        bean.ApprovalStatus=forword.getString("ApprovalStatus");
        bean.StatusChangedDate=forword.getString("StatusChangedDate");
        bean.Remark=forword.getString("Remark");
        return bean;
    }

    /**
     * One bean per array element, in array order; an empty array gives an empty list.
     */
    private ArrayList<RecentAdjustBean> parseAdust(JSONArray array) throws JSONException
    {
        ArrayList<RecentAdjustBean> list=new ArrayList<>();
        JSONObject jsonObject;
        for(int i=0;i<array.length();i++)
        {
            jsonObject=array.getJSONObject(i);
            RecentAdjustBean bean=new RecentAdjustBean();
            bean.AdjustedId=jsonObject.getString("AdjustedId");
            bean.ApplicationId=jsonObject.getString("ApplicationId");
            bean.AdjustedEmployeeId=jsonObject.getString("AdjustedEmployeeId");
            bean.AdjustedStatus=jsonObject.getString("AdjustedStatus");
            bean.AdjustedFromDate=jsonObject.getString("AdjustedFromDate");
            bean.AdjustedToDate=jsonObject.getString("AdjustedToDate");
            bean.PeriodNo=jsonObject.getString("PeriodNo");
            bean.StatusChangedDate=jsonObject.getString("StatusChangedDate");
            bean.Remark=jsonObject.getString("Remark");
            bean.EmployeeName=jsonObject.getString("EmployeeName");
            bean.Designation=jsonObject.getString("Designation");
            list.add(bean);
        }
        return list;
    }

    /**
     * Posts a leave body to the server's "SaveLeave" endpoint and reports the returned application
     * id or a failure.
     */
    public class SaveLeaveTask extends AsyncTask<Void, Void, String>
    {
        ProgressDialog pd = new ProgressDialog(context);
        String body;
        private ACProgressFlower dialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd.setMessage("Loading..."
            );
            pd.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                }
            });
            // The flower dialog is what is shown. Cancelling it, including by touching outside,
            // cancels the task, so AsyncTask skips onPostExecute and no result dialog appears.
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE).text("Loading").fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                }
            });
            dialog.show();
        }

        public SaveLeaveTask(String body)
        {
            this.body = body;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String str = null;
            try
            {
                // setURL runs before Common.url is read, so the endpoint is built from the value
                // it sets.
                Common.setURL(context);
                HttpURLConnectionExample ht = new HttpURLConnectionExample();
                // Any exception during the post leaves str null, which onPostExecute treats as a
                // failure.
                str = ht.performPostCallJson(Common.url + "SaveLeave", body);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // The progress dialog is dismissed before parsing, so it closes whether or not the
            // save succeeded.
            dialog.dismiss();
            try
            {
                // Success means the response text is an integer: "154" shows "Application Id is :
                // 154", while null or any non-numeric text throws and shows "Not Submitted".
                int applicationId=Integer.parseInt(s);
                AlertDialog.Builder build=new AlertDialog.Builder(context);
                build.setTitle("Submitted");
                build.setMessage("Application Id is : "+s);
                // Both OK and cancel call onBackPressed on the context cast to LeaveApplicaion, so
                // this dialog needs the context to be that activity.
                build.setPositiveButton("Ok\t",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LeaveApplicaion)context).onBackPressed();
                    }
                });
                build.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((LeaveApplicaion)context).onBackPressed();
                    }
                });
                build.show();
            }
            catch (Exception e)
            {
                AlertDialog.Builder build=new AlertDialog.Builder(context);
                build.setTitle("Not Submitted");
                build.setMessage("Error Occured while Submitting");
                build.show();
            }
        }
    }

    /**
     * Downloads the employee's recent applications, caches the raw array, and opens the list
     * screen.
     */
    public class LoadRecentData extends AsyncTask<Void, Void, String>
    {
        private ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE).text("Loading").fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                }
            });
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String str = null;
            try
            {
                Common.setURL(context);
                // The query uses the institute and employee ids captured in the constructor.
                String url = Common.url + "ViewRecentApplication?InstituteId=" + InstituteId + "&EmpId=" + EmployeeId;
                Log.d("RRR 1",url);
                GetServerData sd = new GetServerData();
                // An IOException leaves str null, and onPostExecute then fails to parse it.
                str = sd.downloadUrl(url);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            try
            {
                // Parsing as a JSONArray checks the response before caching: a null or non-array
                // response throws, the toast is shown, and the old cached value stays.
                JSONArray ja=new JSONArray(s);
                SharedPreferences sp = context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("LeaveRecent", s);
                // commit writes before the activity is started, so getRececntLeave sees the new
                // array.
                editor.commit();
                Intent list=new Intent(context,RecentLeaveApplication.class);
                context.startActivity(list);
            }
            catch (Exception e)
            {
                Toast.makeText(context,"Error Occured while Loading",Toast.LENGTH_LONG).show();
            }
            // Dismissed after both the success and the error path.
            dialog.dismiss();
        }
    }

    /**
     * Downloads the leave master object (leave types, authorities, employees), caches it under
     * "LeaveMaster", and opens LeaveApplicaion.
     */
    public class LoadMasterData extends AsyncTask<Void, Void, String>
    {
        private ProgressDialog pd = new ProgressDialog(context);
        private ACProgressFlower dialog;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pd.setMessage("Loading..."
            );
            pd.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                }
            });
            dialog = new ACProgressFlower.Builder(context)
                    .direction(100)
                    .themeColor(Color.BLUE).text("Loading").fadeColor(Color.GREEN).build();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(DialogInterface dialog)
                {
                    cancel(true);
                }
            });
            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String str = null;
            try
            {
                Common.setURL(context);
                String url = Common.url + "getLeaveMaster?InstituteId=" + InstituteId + "&EmpId=" + EmployeeId;
                Log.d("RRR 1",url);
                GetServerData sd = new GetServerData();
                str = sd.downloadUrl(url);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            try
            {
                // Only a response that parses as a JSON object is cached, under the key the three
                // parse methods read.
                JSONObject jo=new JSONObject(s);
                SharedPreferences sp = context.getSharedPreferences("LeaveMaster", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("LeaveMaster", s);
                editor.commit();
                Intent start=new Intent(context,LeaveApplicaion.class);
                context.startActivity(start);
            }
            catch (Exception e)
            {
                Toast.makeText(context,"Error Occured while Loading",Toast.LENGTH_LONG).show();
            }
            // Dismissed whether the load succeeded or not.
            dialog.dismiss();
        }
    }
}
