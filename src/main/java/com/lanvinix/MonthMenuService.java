/*
 * Refreshes the stored user record and the mobile menu from the server when the month has changed
 * or no vocab rows exist. onStart compares the current month with the "currentMonth" value in the
 * "MonthMenu" preferences and checks the highest vocab id. It then either stops at once or runs
 * MenuLoadAsync. MenuLoadAsync reads the saved user, sends a GET login request and hands the
 * response to parseData. parseData saves the user record and "IY" preferences, then calls
 * parseUserMenu, which replaces the menu table. The service stops itself in onPostExecute whether
 * or not the request succeeded.
 */
package com.lanvinix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import bean.AppMenuBean;
import bean.UserBean1;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;

import databases1.ItemDAOVocab;

import java.net.URLEncoder;
import java.util.Calendar;

import menu.vocab.ModuleVocab;

import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonthMenuService extends Service implements DownloadTask {
    ModuleVocab moduleVocab;
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs when started and ends through
        // stopSelf.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The service itself is kept as the Context for the DAO and preference calls made later on
        // the background thread.
        context = this;
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, from 0 for January to 11 for December. With no stored
        // value the default is also 0, so in January only maxId decides whether a reload happens.
        int currentMonth = cal.get(Calendar.MONTH);

        ItemDAOVocab itemDAOVocab = new ItemDAOVocab(context);
        // A max id of 0 is taken to mean that no vocab rows are stored.
        long maxId = itemDAOVocab.getMaxId();

        SharedPreferences pref = context.getSharedPreferences("MonthMenu", Context.MODE_PRIVATE);
        int month = pref.getInt("currentMonth", 0);

        // Reload the menu only when the month changed or no vocab data is stored yet
        if(currentMonth == month && maxId != 0){
            stopSelf();
        }else {
            // The AsyncTask moves the network request and database writes off the main thread.
            new MenuLoadAsync().execute();
        }


    }

    @Override
    public void onComplete(String xml) {
        // Stops the service when a DownloadTask result arrives, and ignores the result text.
        stopSelf();
    }

    class MenuLoadAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            ItemDAOUserMaster1 itemDAOUser = new ItemDAOUserMaster1(com.lanvinix.MonthMenuService.this);
            UserBean1 user = itemDAOUser.getUserRecord();

            try {
                // Only the password is URL-encoded as UTF-8; DeviceId and connectionString are
                // sent empty.
                String url = Common.url + "MonthlyLogin?UserName=" + user.UserId + "&Password=" + URLEncoder.encode(user.pass, "UTF-8") + "&DeviceId=&InstituteId=" + Common.getInstituteId(com.lanvinix.MonthMenuService.this) + "&connectionString=";
                HttpURLConnectionExample http = new HttpURLConnectionExample();
                String result = http.sendGet(url);
                // Any failure in the request or the parsing is swallowed here, so onPostExecute
                // still runs.
                parseData(result, user);
            } catch (Exception e) {
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground, including after a failure, so each
            // load ends the service.
            stopSelf();
        }
    }

    void parseData(String result, UserBean1 user) {
        try {
            JSONObject jobj = new JSONObject(result);
            // userDetail, UserId, UserName, Name, Institutename and mobmenuList are required. A
            // missing one throws before anything is saved, and the error is only logged.
            JSONObject userDetail = jobj.getJSONObject("userDetail");

            long userId=userDetail.getLong("UserId");
            int instituteId=0;
            try {
                // yearid is optional and stays 0 when absent; the same holds for AccountYearID
                // below.
                instituteId=jobj.getInt("yearid");
            }catch (Exception e){
            }
            int yearId=0;
            try {
                yearId= userDetail.getInt("AccountYearID");
            }catch (Exception ex){

            }

            String password=userDetail.getString("UserName");
            String UserName = userDetail.getString("Name");
            String instituteName = jobj.getString("Institutename");
            JSONArray menuArray = jobj.getJSONArray("mobmenuList");

            UserBean1 userBean = new UserBean1(userId, instituteId, yearId, 1, password, UserName, "0", "" + Common.getInstituteId(this), "");
            // The stored user's existing pass and Login.regid are written along with the freshly
            // parsed fields.
            new ItemDAOUserMaster1(context).insertRecord(userId, instituteId, yearId, 1, password, UserName, "0", "" + Common.getInstituteId(context), "", Login.regid, user.pass);

            SharedPreferences pref=context.getSharedPreferences("IY", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit=pref.edit();
            edit.putInt("InstituteId", Common.getInstituteId(this));
            edit.putString("InstituteName", instituteName);
            edit.putInt("YearId", instituteId);
            edit.putString("DisplayYear", "");
            // commit writes synchronously, which is acceptable here because this runs on the
            // background thread.
            edit.commit();

            // The menu is parsed only after the user record and preferences are saved.
            parseUserMenu(menuArray);

        }catch (Exception e){
            Log.d("Error", e.toString());
        }

    }
    public void parseUserMenu(JSONArray menuArray)
    {
        if(menuArray.length()>0){
            try {

                // The first pass reads every required field of every entry without keeping the
                // values. A missing or mistyped field throws before the delete, so the existing
                // menu rows stay untouched.
                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject entry = menuArray.getJSONObject(i);
                    entry.getInt("MobMenuId");
                    entry.getString("MenuIcon");
                    entry.getString("MenuName");
                    entry.getString("MenuType");
                    entry.getString("DynamicPagePath");
                    entry.getString("TextDetail");
                    entry.getString("ImagePath");
                    entry.getInt("InstituteId");
                    entry.getString("ModuleName");
                }

                if (menuArray.length() > 0) {
                    // Old menu rows are cleared only after all entries passed the check above.
                    new ItemDAOMobMenu(context).deleteRecord();
                }

                for (int i = 0; i < menuArray.length(); i++) {
                    JSONObject jobj=menuArray.getJSONObject(i);

                    int mobMenuId=jobj.getInt("MobMenuId");
                    int moduleId=0;
                    try {
                        moduleId = jobj.getInt("ModuleId");
                    }catch (Exception e){

                    }
                    String menuIcon=jobj.getString("MenuIcon");
                    String menuName=jobj.getString("MenuName");
                    // An entry without SequenceNo gets 99, and one without ModuleId gets 0.
                    int sequenceNo=99;
                    try {
                        sequenceNo = jobj.getInt("SequenceNo");
                    }catch (Exception e){

                    }
                    String menuType=jobj.getString("MenuType");
                    String dynamicPagePath=jobj.getString("DynamicPagePath");
                    String textDetail=jobj.getString("TextDetail");
                    String imagePath=jobj.getString("ImagePath");
                    int instituteId=jobj.getInt("InstituteId");
                    String moduleName=jobj.getString("ModuleName");
                    String isFinal="";
                    String isEmpType="";
                    // IsFinal is read only when IsEmpType is present. If IsEmpType is missing,
                    // both stay empty strings.
                    try {
                        isEmpType = jobj.getString("IsEmpType");
                        try {
                            isFinal = jobj.getString("IsFinal");
                        }catch (Exception ex){

                        }
                    }catch (Exception je){

                    }


                    AppMenuBean bean = new AppMenuBean(mobMenuId, sequenceNo, instituteId, menuIcon, menuName, menuType, dynamicPagePath, textDetail, imagePath, moduleName );
                    // Each entry is inserted through a new DAO, and the returned row id is logged.
                    // A failure partway leaves the earlier entries inserted.
                    long insert=new ItemDAOMobMenu(context).insertRecord(mobMenuId,moduleId,sequenceNo,instituteId,menuIcon,menuName,menuType,dynamicPagePath,textDetail,imagePath,moduleName,isFinal,isEmpType);
                    Log.d("Menu", ""+insert);

                }
            }catch (Exception e){
                Log.d("Error",e.toString());
            }
        }
    }

}
