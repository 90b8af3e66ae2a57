/*
 * Logs a user in against the server and stores the returned user, menu, year, student and settings
 * data on the device. performLogin URL-encodes the credentials into fields and starts
 * DownLoadDataFromServer, which builds a MobileLogin query from those fields, InstituteId and a
 * device id, downloads it off the UI thread, and on HTTP 200 with a non-empty body hands it to
 * parseData. parseData fills several SharedPreferences files and DAO tables, then runs
 * parseSubmenus and finally the hosting activity's LoginCallBack. Callers must set InstituteId
 * before performLogin, since it is sent in the query and parsed as an integer. loginGuest takes a
 * separate path through LoadGuestLogin that stores a fixed guest user and the guest menu, then
 * opens SpecialActivity.
 */
package bussinesslogic;

import android.app.Activity;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bean.AppMenuBean;
import bean.SubMenuDetailsBean;
import bean.SubmenumasterBean;
import bean.UserBean1;

import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.ACProgressPie;

import com.lanvinix.Launch;
import com.lanvinix.Login;
import com.lanvinix.LoginSelectInstitude;
import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOMobMenu;
import databases.ItemDAOMonthlyLoginCheck;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserModule;
import databases.ItemDAOUserYearDropDown;

import databases1.ItemDAOSubmenu;
import databases1.ItemDAOSubmenuDetail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.LoginCallBack;

public class ModuleLaunch1 {

    Activity context;

    /**
     * Set by performLogin and read by DownLoadDataFromServer when it builds the query, so each
     * retry reuses the same credentials.
     */
    String gcmid, userid, pass;
    /**
     * Filled by parseData from userDetail.UserId; zero is treated as an invalid user.
     */
    long UserId;
    public UserBean1 userBean;
    /**
     * Must be set by the caller before performLogin; parseData runs Integer.parseInt on it, so a
     * null or non-numeric value throws there and ends parseData in its outer catch.
     */
    public String InstituteId;
    public String DeviceId;
    /**
     * Built fresh in each onPreExecute and dismissed in onPostExecute, so a retry replaces it.
     */
    ACProgressFlower dialog;
    ACProgressPie dialog1;
    /**
     * Needed only when flowerDialougeVisibility is false; if it is null on a failed background
     * login, the post call throws and the exception is only printed.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Filled in onPreExecute from Common.getConString and appended unencoded to the login query.
     */
    String conString = "";

    public ModuleLaunch1(Activity context) {
        this.context = context;
    }

    public void performLogin(String userid1, String pass1, String gcmid) {
        // Resets the attempt counter so every performLogin call gets its own three attempts.
        loginCnt = 0;

        try {
            pass1 = URLEncoder.encode(pass1, "UTF-8");
            userid1 = URLEncoder.encode(userid1, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        this.userid = userid1;
        this.pass = pass1;
        this.gcmid = gcmid;

        dialog1 = new ACProgressPie.Builder(context)
                .ringColor(Color.RED)
                .pieColor(Color.BLUE)
                .updateType(200)
                .build();

        // An AsyncTask instance can run only once, so each attempt, including the retry in
        // onPostExecute, creates a new one.
        DownLoadDataFromServer fetchData = new DownLoadDataFromServer();
        fetchData.execute();
    }

    /**
     * Incremented in onPreExecute; the first attempt makes it 1, retries start while it is 1 or 2,
     * and after the third attempt it is 3, so no further retry starts.
     */
    int loginCnt = 0;
    /**
     * True means an interactive login with a visible progress dialog and retries; false means a
     * background refresh driven by swipeRefreshLayout, where failures log the user out.
     */
    boolean flowerDialougeVisibility = true;

    public void setFlowerDialougeVisibility(boolean flowerDialougeVisibility) {
        this.flowerDialougeVisibility = flowerDialougeVisibility;
    }

    /**
     * One login attempt: prepares the dialog and device id on the UI thread, downloads in the
     * background, then branches on the HTTP code and body.
     */
    class DownLoadDataFromServer extends AsyncTask<Void, Void, String> {
        ProgressDialog pd = new ProgressDialog(context);
        /**
         * Shadows the outer DeviceId; the query and etcinfo use this copy, filled in onPreExecute.
         */
        private String DeviceId;
        /**
         * Copied from GetServerData after the download; it stays 0 if the download throws, which
         * onPostExecute treats as a failed attempt.
         */
        int responseCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading") + " ...");
            dialog = new ACProgressFlower.Builder(context).direction(100)
                    .themeColor(Color.BLUE).text(Common.getLangString("Loading")).fadeColor(Color.GREEN).build();
            // Touching outside or cancelling the dialog cancels the task, so AsyncTask calls
            // onCancelled instead of onPostExecute and neither a retry nor parsing happens.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            dialog.setCanceledOnTouchOutside(true);

            // Counted here rather than in performLogin so retries started from onPostExecute are
            // counted too.
            loginCnt++;
            if (flowerDialougeVisibility)
                dialog.show();
            // The device id is computed on the UI thread before doInBackground, which reads it
            // when building the query.
            DeviceUuidFactory duf = new DeviceUuidFactory(context);
            DeviceId = duf.getDeviceUuid().toString();
            conString = Common.getConString(context);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = "";
            try {
                // Called before Common.url is read in the next statement.
                Common.setURL(context);
                String d = Common.url + "MobileLogin?" + "UserName=" + userid
                        + "&Password=" + URLEncoder.encode(pass, "UTF-8") + "&DeviceId=" + DeviceId
                        + "&InstituteId=" + InstituteId + "&connectionString="
                        + conString + "&GCMId=" + gcmid;

                // The password is masked in the log output
                Log.d("RRR 1", d.replace("&Password=" + URLEncoder.encode(pass, "UTF-8"), "&Password=***"));
                GetServerData downLoadData = new GetServerData();

                // The device identification parameters sit in their own try, so if any of them
                // fails it is only logged and the login request is still sent without them.
                try {
                    String imies = URLEncoder.encode(DeviceUuidFactory.getIMENumber(context), "UTF-8");

                    String sims = URLEncoder.encode(DeviceUuidFactory.getSimNumber(context), "UTF-8");
                    String etcinfo = URLEncoder.encode(DeviceUuidFactory.getExtraInfo(context) + ",DeviceId-" + DeviceId, "UTF-8");

                    d += "&imies=" + imies + "&sims=" + sims + "&etcinfo=" + etcinfo;
                } catch (Exception ex) {
                    Log.e("IME", ex.toString());
                }

                // Blocking network call on the background thread; if it throws, the empty response
                // and an unset responseCode reach onPostExecute.
                response = downLoadData.downloadUrl(d);
                responseCode = downLoadData.responseCode;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            new AlertDialog.Builder(context).setMessage("" + result);
            try {
                // Dismissed before any branch so the old dialog does not remain on screen when a
                // retry builds a new one.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Checked before the HTTP code; the empty catch lets a null result fall through to
                // the code checks below.
                if(result.contains("Academic Year Not Found")) {
                    Toast.makeText(context, "Academic Year Not Found", Toast.LENGTH_SHORT).show();
                    // Only a background refresh clears the session and restarts at Launch; an
                    // interactive login just shows the toast and stays.
                    if (!flowerDialougeVisibility) {
                        Common.logOut(context);
                        new ModuleMainActivity(context).logout1();
                        context.finish();
                        context.startActivity(new Intent(context, Launch.class));
                    }
                    return;
                }
            }catch (Exception e){}

            // Any code other than 200, including 0 from a failed download, counts as a failed
            // attempt.
            if (responseCode != 200) {
                // Retry the login up to three times while the progress dialog is in use
                if (loginCnt < 3 && flowerDialougeVisibility == true) {
                    DownLoadDataFromServer fetchData = new DownLoadDataFromServer();
                    fetchData.execute();
                } else {
                    if (!flowerDialougeVisibility) {
                        try {
                            // Posted to the view's queue so the refresh indicator is switched off
                            // from there.
                            swipeRefreshLayout.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        swipeRefreshLayout.setRefreshing(false);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toast.makeText(context, Common.getLangString("Oops Unable to connect server"), Toast.LENGTH_LONG).show();
                }
            } else if (result != null && result.length() != 0) {

                // Passes the encoded password stored by performLogin, which parseData stores with
                // the user record.
                parseData(result, pass);
                ModuleAttendanceStdSelection as = new ModuleAttendanceStdSelection(context);
                as.loadMaster(10);

            } else {
                Toast.makeText(context, Common.getLangString("Oops Unable to connect server"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Parses the login response in a fixed order: userDetail is required, so if it is missing
     * nothing is saved; a zero UserId stops before any user record is written; later sections are
     * optional in the groups their try blocks form.
     */
    public void parseData(String result, String pass) {
        JSONObject json;
        try {
            json = new JSONObject(result);
            JSONObject json1 = json.getJSONObject("userDetail");

            Common.saveUserDetails(context, json1);

            // The alumni section is optional; when it is missing nothing is saved for it.
            try{
                JSONObject alumni = json.getJSONObject("alumni");
                Common.saveAlumni(context, alumni);
            }catch (Exception e){}

            UserId = json1.getLong("UserId");
            // A zero UserId stops here, before anything is written to the user table or LastLogin.
            if (UserId == 0) {
                Toast.makeText(context, "Invalid User", Toast.LENGTH_LONG).show();
                if (!flowerDialougeVisibility) {
                    Common.logOut(context);
                    new ModuleMainActivity(context).logout1();
                    context.finish();
                    context.startActivity(new Intent(context, Launch.class));
                }
                return;
            }
            String username = json1.getString("UserName");
            String name = json1.getString("Name");
            // Both year ids default to 0 when the response lacks them.
            int yearid = 0;
            try {
                yearid = json.getInt("yearid");
            } catch (Exception ex) {
            }
            int AccountYearID = 0;
            try {
                AccountYearID = json1.getInt("AccountYearID");
            } catch (Exception ex) {
            }

            SharedPreferences prefs0 = context.getSharedPreferences(
                    "LastLogin",
                    Context.MODE_PRIVATE);

            // LastLogin.USERID holds the previously logged-in user id, or 0 when none was stored.
            // Example: stored 42 and response UserId 42 takes the first branch; response 57 takes
            // the second and runs refreshDatabase first.
            Long LID = prefs0.getLong("USERID", 0);


            userBean = new UserBean1(UserId, yearid, AccountYearID, 1, username, name, "0", "" + InstituteId, "");
            ItemDAOUserMaster1 ds = new ItemDAOUserMaster1(context);

            if (LID == UserId) {
                ds.insertRecord(UserId, yearid, AccountYearID, 1, username, name,
                        "0", "" + InstituteId, "", Login.regid, pass);
                SharedPreferences prefs = context.getSharedPreferences(
                        "LastLogin",
                        Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                // Stores the id read back from the user table, which the next login compares
                // against.
                editor.putLong("USERID", ds.getUserID());
                editor.commit();

            } else {
                // A different user triggers Common.logOut before the new user row is written.
                refreshDatabase();
                ds.insertRecord(UserId, yearid, AccountYearID, 1, username, name,
                        "0", "" + InstituteId, "", Login.regid, pass);
                context.getSharedPreferences("LastLogin", Context.MODE_PRIVATE).edit().putLong("USERID", ds.getUserID()).commit();
            }


            ItemDAOMonthlyLoginCheck md = new ItemDAOMonthlyLoginCheck(context);
            // Records the current month-year id, then removes the other month records.
            long mid = md.insertRecord(DateAndOther.currentMonthYearID());
            Log.d("Month New Login", "" + mid);
            md.deleteOtherMonthRecord();


            SharedPreferences prefs = context.getSharedPreferences(
                    "IY",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();
            // Throws on a null or non-numeric InstituteId; by then the user row is already
            // written, and the outer catch skips the remaining steps.
            editor.putInt("InstituteId", Integer.parseInt(InstituteId));
            editor.putString("InstituteName", json.getString("Institutename"));
            editor.putInt("YearId", yearid);
            // DisplayYear is reset to empty on every login.
            editor.putString("DisplayYear", "");
            editor.commit();

            // mobmenuList is required; a missing key lands in the outer catch.
            parseUserMenu(json.getJSONArray("mobmenuList"));
            parseUserExtraDetail(json.getJSONObject("userDetail"));
            // years, students and appSetting share this try: missing years also skips students and
            // appSetting, while missing students skips only the student list.
            try {
                parseYear(json.getJSONArray("years"));
                try {
                    parseStudent(json.getJSONArray("students"));
                } catch (Exception ex0) {
                }

                JSONObject appSettingObj = json.getJSONObject("appSetting");
                String appSetting = appSettingObj.toString();
                context.getSharedPreferences("appSetting", Context.MODE_PRIVATE).edit().
                        putString("appSetting", appSetting).commit();
            } catch (Exception ex2) {
            }
            // Both guide file names must be present; if either is missing, neither is saved.
            try {
                String TeacherFile = json.getString("TeacherFile");
                String StudentFile = json.getString("StudentFile");

                SharedPreferences sp = context.getSharedPreferences("Guide", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();

                ed.putString("TeacherFile", TeacherFile);
                ed.putString("StudentFile", StudentFile);
                ed.commit();
            } catch (Exception e) {
            }
            // A missing instituteDetail also skips saving the submenu list in the next statement.
            try {
                String instituteDetailJsonString = json.getJSONObject("instituteDetail").toString();

                Common.saveInstituteDetails(instituteDetailJsonString, context, Integer.parseInt(InstituteId));
                Common.saveSubmenuList(json.getJSONArray("mobSubMenuList"), context);
            } catch (Exception e) {
            }

            SharedPreferences pref = context.getSharedPreferences("MonthMenuRefresh",
                    Context.MODE_PRIVATE);
            // Stores the current month index at login time in MonthMenuRefresh.
            pref.edit().putInt("MonthIndex",
                    DateAndOther.getCurrentMonthIndex(System.currentTimeMillis())).commit();

        } catch (Exception e) {
            // Any failure above logs the error and returns, so parseSubmenus and the LoginCallBack
            // are skipped.
            Log.d("BIYANI", e.toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(e.toString());
            return;
        }


        try {
            // Both arrays must be present, otherwise the submenu tables are not rebuilt and the
            // previous contents stay.
            parseSubmenus(json.getJSONArray("mobSubMenuList"), json.getJSONArray("subMenuUserDetails"));
        } catch (Exception e) {
        }

        try {
            // If the activity does not implement LoginCallBack, the cast throws, the exception is
            // swallowed and no callback happens.
            LoginCallBack loginCallBack = ((LoginCallBack) context);
            loginCallBack.loginCall();
        } catch (Exception ex) {
        }
    }


    /**
     * Rebuilds two tables in independent try blocks: each is cleared and then refilled, a bad
     * entry stops that loop while earlier rows stay saved, and the detail table is rebuilt even if
     * the master loop failed.
     */
    private void parseSubmenus(JSONArray array, JSONArray detail) {


        try {

            ItemDAOSubmenu to = new ItemDAOSubmenu(context);
            to.deleteAll();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                SubmenumasterBean tb = new SubmenumasterBean();
                tb.MenuId = obj.getInt("MenuId");
                tb.SubMenuId = obj.getInt("SubMenuId");
                tb.InstituteId = obj.getInt("InstituteId");
                tb.InstituteId = obj.getInt("InstituteId");
                try {
                    // SequenceNo is optional and keeps the bean's default when missing.
                    tb.SequenceNo = obj.getInt("SequenceNo");
                } catch (Exception ex) {
                }
                tb.MenuName = obj.getString("MenuName");
                tb.SubMenuName = obj.getString("SubMenuName");
                tb.IsSpecificUser = obj.getString("IsSpecificUser");
                to.saveRecord(tb);
            }

        } catch (Exception ex) {
            ex.toString();
        }

        try {
            ItemDAOSubmenuDetail iod = new ItemDAOSubmenuDetail(context);
            iod.deleteAll();
            for (int i = 0; i < detail.length(); i++) {
                JSONObject obj = detail.getJSONObject(i);
                SubMenuDetailsBean tb = new SubMenuDetailsBean();
                tb.RecId = obj.getInt("RecId");
                tb.UserId = obj.getLong("UserId");
                tb.RoleName = obj.getString("RoleName");
                tb.SubMenuId = obj.getInt("SubMenuId");
                iod.saveRecord(tb);
            }
        } catch (Exception ex) {
            ex.toString();
        }
    }

    /**
     * Returns whether a student profile counts as selected: no stored students gives true, exactly
     * one is auto-selected and gives true, several need a non-zero SelectedStudentMainId. Example:
     * two students and SelectedStudentMainId 0 give false. Any parse error gives true.
     */
    public boolean isSelectedProfile() {
        try {
            SharedPreferences sp = context.getSharedPreferences("students",
                    Context.MODE_PRIVATE);
            JSONArray students = new JSONArray(sp.getString("students", "[]"));
            if (students.length() == 0)
                return true;
            if (students.length() == 1) {
                JSONObject stdBean = students.getJSONObject(0);

                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("SelectedStudentIndex", 0);
                editor.putLong("SelectedStudentMainId", stdBean.getLong("StudentMainId"));
                editor.commit();

                return true;
            }

            if (sp.getLong("SelectedStudentMainId", 0) == 0)
                return false;
            return true;
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * Stores the raw students array as a string, which isSelectedProfile later parses.
     */
    private void parseStudent(JSONArray students) {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("students", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("students", students.toString());
        editor.commit();
    }

    /**
     * Saves the years through Common, then inserts one dropdown row per year; a JSONException
     * propagates and skips students and appSetting in parseData.
     */
    private void parseYear(JSONArray array) throws JSONException {
        Common.saveYears(context, array);

        for (int i = 0; i < array.length(); i++) {
            JSONObject jObj = array.getJSONObject(i);
            int YearId = jObj.getInt("YearId");
            String DisplayYear = jObj.getString("DisplayYear");
            ItemDAOUserYearDropDown yl = new ItemDAOUserYearDropDown(context);
            long ln = yl.insertRecord(DisplayYear, 0, YearId);
            Log.d("ln", "" + ln);
        }


    }

    /**
     * All six fields are required; if any is missing, nothing is saved and the exception text is
     * shown in a toast.
     */
    private void parseUserExtraDetail(JSONObject jObj) {
        int UserId;
        String EmployeeId;
        String RoleName;
        String UserPhoto;
        String IsStudent;
        String StudentIds;


        try {
            UserId = jObj.getInt("UserId");
            EmployeeId = jObj.getString("EmployeeId");
            RoleName = jObj.getString("RoleName");
            UserPhoto = jObj.getString("UserPhoto");
            IsStudent = jObj.getString("IsStudent");
            StudentIds = jObj.getString("StudentIds");

            SharedPreferences prefs = context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The id is read as an int but stored as a long.
            editor.putLong("UserId", UserId);
            editor.putString("StudentIds", StudentIds);
            editor.putString("EmployeeId", EmployeeId);
            editor.putString("UserType", RoleName);
            editor.putString("UserPhoto", UserPhoto);
            editor.putString("IsStudent", IsStudent);


            editor.commit();
        } catch (Exception e) {
            Toast.makeText(context, "" + e.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Runs Common.logOut before a different user's data is written.
     */
    private void refreshDatabase() {
        Log.d("Databse", "refrsh");
        Common cmn = new Common();
        cmn.logOut(context);
    }

    public void parseUserModule(JSONArray array0) {
        long id = new ItemDAOUserMaster1(context).getUserID();
        // An empty module list closes this activity and opens institute selection instead.
        if (array0.length() == 0) {
            context.finish();
            Intent i = new Intent(context, LoginSelectInstitude.class);
            context.startActivity(i);
            context.overridePendingTransition(R.anim.pull_in_right,
                    R.anim.push_out_left);
            return;
        }

        ItemDAOUserModule w;
        try {


            for (int i = 0; i < array0.length(); i++) {

                JSONObject obj = array0.getJSONObject(i);
                int ModuleId = obj.getInt("ModuleId");
                String ModuleName = obj.getString("ModuleName");
                String ModuleNameMarathi = obj.getString("ModuleNameMarathi");
                String ModuleIcon = obj.getString("ModuleIcon");
                w = new ItemDAOUserModule(context);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Replaces the stored menu: an empty array leaves the existing menu untouched; otherwise the
     * table is cleared and one row is inserted per entry.
     */
    public void parseUserMenu(JSONArray array0) {
        if (array0.length() > 0) {
            try {

                if (array0.length() > 0) {
                    new ItemDAOMobMenu(context).deleteRecord();
                }
                for (int i = 0; i < array0.length(); i++) {

                    JSONObject obj = array0.getJSONObject(i);
                    int MobMenuId = obj.getInt("MobMenuId");
                    int ModuleId = 0;
                    try {
                        ModuleId = obj.getInt("ModuleId");
                    } catch (Exception ex) {
                    }
                    String MenuIcon = obj.getString("MenuIcon");
                    String MenuName = obj.getString("MenuName");
                    // Entries without SequenceNo are stored with 99.
                    int SequenceNo = 99;
                    try {
                        SequenceNo = obj.getInt("SequenceNo");
                    } catch (Exception ex) {
                    }
                    String MenuType = obj.getString("MenuType");
                    String DynamicPagePath = obj.getString("DynamicPagePath");
                    String TextDetail = obj.getString("TextDetail");
                    String ImagePath = obj.getString("ImagePath");
                    int InstituteId = obj.getInt("InstituteId");
                    String ModuleName = obj.getString("ModuleName");
                    String IsEmpType = "false";
                    String IsFinal = "false";
                    // IsFinal is read after IsEmpType in the same try. Example: IsEmpType "true"
                    // with IsFinal missing throws on IsFinal, and the catch resets IsEmpType to
                    // "false".
                    try {
                        IsEmpType = obj.getString("IsEmpType");
                        IsFinal = obj.getString("IsFinal");
                    } catch (Exception ex) {
                        IsEmpType = "false";
                    }

                    AppMenuBean am = new AppMenuBean(MobMenuId, SequenceNo,
                            InstituteId, MenuIcon, MenuName, MenuType,
                            DynamicPagePath, TextDetail, ImagePath, ModuleName);


                    Log.d("Menu",
                            "" + new ItemDAOMobMenu(context).insertRecord(MobMenuId, ModuleId, SequenceNo,
                                    InstituteId, MenuIcon, MenuName, MenuType,
                                    DynamicPagePath, TextDetail, ImagePath, ModuleName,
                                    IsFinal, IsEmpType));
                }


            } catch (Exception e) {
                // A failing entry stops the loop, so rows inserted before it stay, and the error
                // text is shown in a dialog.
                Log.d("Error", e.toString());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(e.toString());
                builder.show();
            }
        }
    }

    /**
     * Builds the GetGuestMenu query from the current Common.url and the connection string, then
     * loads it in LoadGuestLogin.
     */
    public void loginGuest(int instituteId) {
        String d = Common.url + "GetGuestMenu?" + "InstituteId=" + instituteId + "&connectionString=" + Common.getConString(context);
        Log.d("q", d);
        LoadGuestLogin gl = new LoadGuestLogin(d, instituteId);
        gl.execute();
    }

    /**
     * Guest login task: a plain progress dialog, a download of the prepared query, then local
     * guest data and navigation to SpecialActivity.
     */
    class LoadGuestLogin extends AsyncTask<Void, Void, String> {

        ProgressDialog pd = new ProgressDialog(context);
        private String DeviceId;
        String query;
        int instituteId;

        LoadGuestLogin(String q, int instituteId) {
            this.query = q;
            this.instituteId = instituteId;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading ...");
            pd.show();

            // Cancelling the dialog cancels the task, so onPostExecute does not run.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(Void... arg0) {
            String response = "";
            try {
                GetServerData downLoadData = new GetServerData();
                response = downLoadData.downloadUrl(query);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("" + result);

            try {
                // If the response is not valid JSON or lacks mobmenuList, the empty catch skips
                // logout, data storage and navigation; only the dialog is dismissed.
                JSONObject json = new JSONObject(result);
                Common cmn = new Common();
                // Common.logOut runs before the guest menu is inserted; parseUserMenu1 does not
                // clear the menu table itself.
                cmn.logOut(context);
                parseUserMenu1(json.getJSONArray("mobmenuList"));
                parseUser();
                context.finish();
                Intent i = new Intent(context, SpecialActivity.class);
                // Opens SpecialActivity with FLAG_ACTIVITY_CLEAR_TOP and the IsGuest flag set.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("IsGuest", true);
                context.startActivity(i);
                context.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

            } catch (Exception ex) {
            }
            // Reached whether parsing succeeded or failed.
            pd.dismiss();
        }

        /**
         * Writes a fixed guest user with id 1; the user row takes the outer InstituteId string,
         * while the IY preferences take the instituteId passed to loginGuest, together with a
         * fixed YearId of 11111.
         */
        void parseUser() {
            ItemDAOUserMaster1 ds = new ItemDAOUserMaster1(context);
            ds.insertRecord(1, 0, 0, 0, "Guest", "Guest",
                    "0", "" + InstituteId, "", "", "");

            ItemDAOMonthlyLoginCheck md = new ItemDAOMonthlyLoginCheck(context);
            long mid = md.insertRecord(DateAndOther.currentMonthYearID());
            Log.d("Month New Login", "" + mid);
            md.deleteOtherMonthRecord();

            SharedPreferences prefs = context.getSharedPreferences(
                    "IY",
                    Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = prefs.edit();

            editor.putInt("InstituteId", instituteId);
            editor.putInt("YearId", 11111);
            editor.putString("DisplayYear", "");
            editor.commit();

        }

        /**
         * Unlike parseUserMenu, does not clear the table, defaults SequenceNo to 0, requires
         * IsFinal and IsEmpType, and skips entries whose type is Mobile Screen.
         */
        public void parseUserMenu1(JSONArray array0) {
            if (array0.length() > 0) {
                try {
                    for (int i = 0; i < array0.length(); i++) {
                        JSONObject obj = array0.getJSONObject(i);
                        int MobMenuId = obj.getInt("MobMenuId");
                        int ModuleId = 0;
                        try {
                            ModuleId = obj.getInt("ModuleId");
                        } catch (Exception ex) {
                        }
                        String MenuIcon = obj.getString("MenuIcon");
                        String MenuName = obj.getString("MenuName");
                        int SequenceNo = 0;
                        try {
                            SequenceNo = obj.getInt("SequenceNo");
                        } catch (Exception ex) {
                        }
                        String MenuType = obj.getString("MenuType");
                        String DynamicPagePath = obj.getString("DynamicPagePath");
                        String TextDetail = obj.getString("TextDetail");
                        String ImagePath = obj.getString("ImagePath");
                        int InstituteId = obj.getInt("InstituteId");
                        String ModuleName = obj.getString("ModuleName");
                        String IsFinal = obj.getString("IsFinal");
                        String IsEmpType = obj.getString("IsEmpType");


                        AppMenuBean am = new AppMenuBean(MobMenuId, SequenceNo,
                                InstituteId, MenuIcon, MenuName, MenuType,
                                DynamicPagePath, TextDetail, ImagePath, ModuleName);

                        ItemDAOMobMenu ds = new ItemDAOMobMenu(context);
                        // The comparison ignores case, so "mobile screen" is skipped as well.
                        if (!MenuType.equalsIgnoreCase("Mobile Screen"))
                            Log.d("Menu",
                                    "" + ds.insertRecord(MobMenuId, ModuleId, SequenceNo,
                                            InstituteId, MenuIcon, MenuName, MenuType,
                                            DynamicPagePath, TextDetail, ImagePath, ModuleName,
                                            IsFinal, IsEmpType));
                    }
                } catch (Exception e) {
                    // A failing entry ends the loop; rows inserted before it stay.
                    Log.d("Error", e.toString());
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(e.toString());
                }
            }
        }
    }
}
