/*
 * Drives the institute, year and menu selection for the activity that creates it. It fetches the
 * user's institutes from the server into SQLite, then reads them back into lists that back two
 * spinners. Choosing an institute fetches its years and a connection string; the years go to
 * SQLite and the string to shared preferences, and the string is later sent with the menu request.
 * The menu rows and the user's extra details are then stored locally. Each background load reports
 * to the activity's DownloadTask callback with a message string, and the activity is expected to
 * call the matching fill method next. fillSpinnerDefault must run before either fill method,
 * because those methods notify the adapters it creates.
 */
package bussinesslogic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import bean.AppMenuBean;
import bean.InstituteBean;
import bean.UserYearDropDown;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;
import databases.ItemDAOUserSubmodule;
import databases.ItemDAOUserWiseInstitute;
import databases.ItemDAOUserYearDropDown;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleSelectInstitude {

	/**
	 * Filled only by filInstituteList from the local table, not by parsing. Its positions match
	 * institudeNameList and the institute spinner, which is why LoadYear and LoadUserModule take
	 * an index into it.
	 */
	public ArrayList<InstituteBean> instituteDetaiList = new ArrayList<InstituteBean>();  // stores the institude id and name and current year display year name and current year id
	public ArrayList<UserYearDropDown> instituteYearDropDown = new ArrayList<UserYearDropDown>();// stores all year of selected institude id
	/**
	 * The adapter built in fillSpinnerDefault holds this list object, so it is refilled in place
	 * rather than replaced.
	 */
	public ArrayList<String> institudeNameList = new ArrayList<String>(); // stores the name of all institude of user
	/**
	 * The year adapter holds this list object, so filYearDropDown clears and refills it in place.
	 */
	public ArrayList<String> institudeYearList = new ArrayList<String>(); // stores the year name of selected institude year
	Activity context;
	ArrayAdapter<String> adapterInstitute ;// Spinner adapter
	ArrayAdapter<String> adapterYear;// Spinner adapter
	/**
	 * loadInstitude reads this as it stands, so it stays 0 unless getUserId or a caller has set it
	 * first.
	 */
	public long userId ; //stores user id of current activated user
	DownloadTask task; // interface that allows to notify the activity when process completes
	
	
	public ModuleSelectInstitude(Activity context)
	    {
		this.context = context;
		// The activity must implement DownloadTask, or this cast throws ClassCastException during
		// construction.
		task = (DownloadTask) context; 
	}
	
	
	 
	// function to load All Institude Of User 
	public  void loadInstitude(){
		
		new LoadInstitude().execute();
	
	}
	
	
	/**
	 * Runs the download off the UI thread. The progress dialog is shown and dismissed on the UI
	 * thread around that download.
	 */
	class LoadInstitude extends AsyncTask<Void, Void, String>{

		
		/**
		 * Created when the task object is built, on the thread that calls loadInstitude.
		 */
		ProgressDialog pd =  new ProgressDialog(context);
		@Override
		protected void onPreExecute() {
			
	       pd.setMessage("Please Wait");
	       pd.show();
			super.onPreExecute();
		}
		
		
		
	
		@Override
		protected String doInBackground(Void... params) {
			
			String jsonResult = null;
			
			// For a userId of 42 this gives Common.url followed by
			// GetUserWiseInstitutes?UserId=42.
			String url = Common.url +"GetUserWiseInstitutes"+"?UserId="+userId;
		
			
			// Any failure leaves jsonResult null, which onPostExecute treats as nothing to store.
			try {
				GetServerData server = new GetServerData();
				jsonResult = server.downloadUrl(url);
				
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return jsonResult;
		}
		
		

		
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			
			pd.dismiss();
			
			if (result != null){
				parseInstitude(result);
				
			}
			
			// Reported even when the download or parse failed, so the activity reloads from
			// whatever the local table already holds.
			task.onComplete("fill institute");

		}
		
		
	}
	
	
	// function to parse All institude Of User
	public void parseInstitude(String result){
		
		
		AlertDialog.Builder alt = new AlertDialog.Builder(context); 
		alt.setMessage(result);
			try { 
			// Expects a top-level array of objects. If any object lacks InstituteId, YearId,
			// InstituteName or DisplayYear, the loop stops there, and rows inserted before it stay
			// in the table.
			JSONArray jArray = new JSONArray(result);
			
	
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jobject = jArray.getJSONObject(i);
				int institudeId = jobject.getInt("InstituteId");
				int instCurYearId = jobject.getInt("YearId");    //current year of the institude
				
				
				String institudeName = jobject.getString("InstituteName");
				String institudeCurYear = jobject.getString("DisplayYear"); //current year of the institude
				
				ItemDAOUserWiseInstitute itemDAO = new ItemDAOUserWiseInstitute(context);
				// Only the local table is written here; instituteDetaiList changes when
				// filInstituteList reads the table back.
				itemDAO.insertRecord(institudeName, institudeCurYear, institudeId, instCurYearId);
				
				
					
			}

		} catch (JSONException e) {
			Log.d("Biyani json", e.toString());
			e.printStackTrace();

		}
		
		catch (Exception e) {
			e.printStackTrace();
			Log.d("Biyani json+", e.toString());

		}
			

	}

	
	// function to load All Year Of Institutr Of User
	public void addItemtoSpYear(int instituteDetailPos){
		
		new LoadYear(instituteDetailPos).execute();
		
	
	}
		
	
	class LoadYear extends AsyncTask<Void, Void, String>{

			/**
			 * An index into instituteDetaiList as last filled by filInstituteList.
			 */
			int instPos = 0;
			ProgressDialog pd =  new ProgressDialog(context);

			public LoadYear(int instPos) {
				this.instPos = instPos;
			}

			@Override
		protected void onPreExecute() {
				
				
			pd.setMessage("Please Wait");
	        pd.show();
				
			super.onPreExecute();
		}
			

			@Override
		protected String doInBackground(Void... params) {
			
				String jsonResult = null;
			
				
				try {
					
					// Built inside the try, so an out-of-range index is caught and the task yields
					// null.
					String url = Common.url +"GetConnectionStringAndYearForInstitute"+"?InstituteId="+instituteDetaiList.get(instPos).InstituteId;
					
					GetServerData server = new GetServerData();
					jsonResult = server.downloadUrl(url);
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
				
				catch (Exception e) {
					e.printStackTrace();
				
				}
				
				return jsonResult;
			}
		
			@Override
		protected void onPostExecute(String result) {
				
				
				super.onPostExecute(result);
				
				pd.dismiss();
				new AlertDialog.Builder(context).setMessage(result);
				// A null result is ignored by the parser, and "Fill Year" is still reported
				// afterwards.
				parseYearDropDownNConString(result, instPos);
				
				
				task.onComplete("Fill Year"); //  notifies the activity to reload the year dropdown of selected institude
				
			}
			
			
		}
		
		
		// function to parse All year Of Institutr Of User
		public void parseYearDropDownNConString(String result,int instPos){
			
			if(result!=null)
			try 
			{ 
				// The old string is removed before parsing. If the reply lacks conString or fails
				// to parse, LoadUserModule then sends an empty string instead of one saved for
				// another institute.
				this.context.getSharedPreferences("conString",Context.MODE_PRIVATE).edit().remove("conString").commit();
				JSONObject jObject = new JSONObject(result);
				
				
				//Insert All the records of YEar in SQLITE Table
				JSONArray jArray = jObject.getJSONArray("yearMasterList");
				
				for (int i = 0; i < jArray.length(); i++) {

					JSONObject jobject = jArray.getJSONObject(i);
					// Each year row is tagged with the selected institute's id from the local
					// list, not with a value from the reply.
					int institudeId = instituteDetaiList.get(instPos).InstituteId;
					int pYearId = jobject.getInt("YearId");
					String pDisplayYear = jobject.getString("DisplayYear");
					
					
					ItemDAOUserYearDropDown itemDAO = new ItemDAOUserYearDropDown(context);
				 long ln=	itemDAO.insertRecord(pDisplayYear, institudeId, pYearId);
				 Log.d("ln", ""+ln);
					
				}
				
				//Update the ConnectionString in SharedPreference
				String conString =jObject.getString("conString");
                         SharedPreferences preferences =  this.context.getSharedPreferences("conString",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        
                        editor.putString("conString", conString);
                        editor.commit();

			} catch (JSONException e) {
				Log.d("JsonException", ""+e.toString());
				

			}
			catch (Exception e) {
				Log.d("BiyaniException", ""+e.toString());
			
			}
			
			
			

		}
		
		
	// function to fill Insitude List With Array List Of string
	public void filInstituteList(Spinner sp){
		
		ItemDAOUserWiseInstitute itemDAO = new ItemDAOUserWiseInstitute(context);
		// Rebuilt wholly from the local table. This method needs fillSpinnerDefault to have run,
		// because adapterInstitute is used at the end.
		instituteDetaiList.clear();
		
		instituteDetaiList.addAll(itemDAO.getRecord());
		if(institudeNameList == null)
		{ 
			institudeNameList = new ArrayList<String>();
		}
	
		else
		 institudeNameList.clear();
		
		for (int i = 0; i <instituteDetaiList.size(); i++) {
			institudeNameList.add(instituteDetaiList.get(i).InstituteName);
			
		}
			
		adapterInstitute.notifyDataSetChanged();
	
	}
	
	
	// function to Fill YearList Insitude  With Array List Of string Of selected Institude
	public void filYearDropDown(Spinner sp,int selectedInsPos){
	
		
		ItemDAOUserYearDropDown itemDAO =new ItemDAOUserYearDropDown(context);
		
		instituteYearDropDown.clear(); // Contains All year of selected Institute;
		// selectedInsPos indexes instituteDetaiList, and only the year rows stored for that
		// institute's id are loaded.
		int instituteID = instituteDetaiList.get(selectedInsPos).InstituteId;
		instituteYearDropDown.addAll(itemDAO.getRecord(instituteID)); // Add all year of Spinifc institude
		
	
		if (institudeYearList == null)
		{
		institudeYearList = new ArrayList<String>();
		}
		
		else
			institudeYearList.clear();

		
		for (int i = 0; i < instituteYearDropDown.size(); i++) {
	
			institudeYearList.add(instituteYearDropDown.get(i).DisplayYear);
		}
		
		int sixe = institudeYearList.size();
		Log.d("inst siize", ""+sixe );
		adapterYear.notifyDataSetChanged();
		
		// Gives -1 when no year matches, which reaches the activity as "YearIndex,-1".
		int yearIndex = getDefaultYearIndex(institudeYearList);
		task.onComplete("YearIndex,"+yearIndex); //  notifies the activity to reload the Module Menu of selected institute and Year
	
		
		
		
	}
	
	/**
	 * Picks the first entry of the session that covers today. In months 6 to 12 that is the entry
	 * whose first dash-separated number equals the current year; in months 1 to 5 it is the entry
	 * for the previous year. For "7-2024", an entry starting 2024 matches; for "3-2025", an entry
	 * starting 2024 also matches. A non-numeric first part throws NumberFormatException.
	 */
	int getDefaultYearIndex( ArrayList<String> yearList ){
		
        String currentMonthYearId = DateAndOther.currentMonthYearID(); // month id and year separated by "-"

        String[] spliCurMonthYearId = currentMonthYearId.split("-");
        int curMonId = Integer.parseInt(spliCurMonthYearId[0]);
            int curYear=Integer.parseInt( spliCurMonthYearId[1]);

           
            for (  int i=0;i<yearList.size();i++ ){
                String display = yearList.get(i);
               String[] monYearArry = display.split("-");
				int year = Integer.parseInt(monYearArry[0]);
                int month = Integer.parseInt(monYearArry[0]);
                if((curYear == year && curMonId>5) || (curYear-1 == year && curMonId<=5))
                    return i;
            }
		return -1;
	}	

	// function to Fill default value of institute and year
	public void fillSpinnerDefault(Spinner spInstitute,Spinner spYear){
		
		
		      // The adapters wrap the list objects themselves, so a later clear and add plus
		      // notifyDataSetChanged refresh the spinners.
		      adapterInstitute = new ArrayAdapter<String>(context,
				R.layout.spinner_item, institudeNameList);  // creates the spinner adapter
		      
		      adapterYear = new ArrayAdapter<String>(context,
					R.layout.spinner_item, institudeYearList);  // creates the spinner adapter

		
		spInstitute.setAdapter(adapterInstitute);
		adapterInstitute.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		spYear.setAdapter(adapterYear);
		adapterYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
	}
	
	// fuction to get User Id from Database
	public void getUserId(){
		
		ItemDAOUserMaster1 iDao = new ItemDAOUserMaster1(context);
		userId =  iDao.getUserID();
	}
	
	

	public void loadUserModule(int pos){
		
		new LoadUserModule(pos).execute();
	}
	
	/**
	 * The constructor runs on the calling thread. It refreshes userId and reads the connection
	 * string that parseYearDropDownNConString saved, URL-encoding it because it travels as a query
	 * parameter.
	 */
	class LoadUserModule extends AsyncTask<Void, Void, String>{

		private String DeviceId;
		ProgressDialog pd = new ProgressDialog(context);
		int pos = 0;
		String conString ; 
		public LoadUserModule(int pos) {
			 this.pos = pos;
             getUserId();
              SharedPreferences preferences = context.getSharedPreferences("conString",Context.MODE_PRIVATE);
             conString=preferences .getString("conString", ""); 
             try {
				conString = URLEncoder.encode(conString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage(" Please Wait  ");
			pd.show();
			 // The device id is set here, before doInBackground puts it into the URL.
			 DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
	         DeviceId = deviceUuidFactory.getDeviceUuid().toString();
		}



		@Override
		protected String doInBackground(Void... params) {
			
			String jsonResult = null;
		
              try { 
				String url = Common.url +"GetMobileUserMenuAndExtraDetail"+"?InstitiuteId="+instituteDetaiList.get(pos).InstituteId+"&userId="+userId +"&DeviceId="+DeviceId+"&connectionString="+conString;
				GetServerData server = new GetServerData();
				jsonResult = server.downloadUrl(url);
				
			} catch (IOException e) {
				
				e.printStackTrace();
			}
			catch (Exception e) {
				
				e.printStackTrace();
			}
			
			return jsonResult;
			
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			// Unlike the other tasks, completion is reported from the parser and only on success;
			// a failure shows an alert instead.
			parseUserModule(result);
		}
		
	}
	
	
	
	/**
	 * Expects an object holding a userDetail object and a menu array.
	 */
	public void parseUserModule(String result){
		
		if(result!= null)
		{
		try { 
			JSONObject jObject = new JSONObject(result);
			JSONObject moduleDetail= jObject.getJSONObject("userDetail");
			// parseUserExtraDetail catches its own errors, so missing user fields do not stop the
			// menu rows from loading.
			parseUserExtraDetail(moduleDetail);
			
			JSONArray jArray = jObject.getJSONArray("menu");
		
			for (int i = 0; i < jArray.length(); i++) {

				JSONObject jobject = jArray.getJSONObject(i);
				
				int mobMenuId = jobject.getInt("MobMenuId");
				// ModuleId and SequenceNo are optional and default to 0. Every other field is
				// required; a missing one is caught below, and rows inserted before it remain.
				int moduleId = 0;
				try{ 
				  moduleId = jobject.getInt("ModuleId");
				  }catch (Exception e) {
				}
				String menuIcon = jobject.getString("MenuIcon");
				String menuName = jobject.getString("MenuName");
				int sequenceNo = 0;
				try{
				 sequenceNo = jobject.getInt("SequenceNo");
				}catch (Exception e) {
				}
				
				
				
				
				String menuType = jobject.getString("MenuType");
				String dynamicPagePath = jobject.getString("DynamicPagePath");
				String textDetail = jobject.getString("TextDetail");
				String imagePath = jobject.getString("ImagePath");
				int instituteId = jobject.getInt("InstituteId");
				String moduleName = jobject.getString("ModuleName");
				
				AppMenuBean appMenuBean = new AppMenuBean(mobMenuId, sequenceNo, instituteId, menuIcon, menuName, menuType, dynamicPagePath, textDetail, imagePath, moduleName);
				
				// IsFinal is read only when IsEmpType is present; either one defaults to an empty
				// string.
				String isEmpType="";
				String isFinal=""; 
				try{  isEmpType = jobject.getString("IsEmpType");
				try {
					  isFinal = jobject.getString("IsFinal");
				} catch (Exception e) {
				}
				
				}
				catch (Exception e) {
				}
				
				ItemDAOMobMenu itemDAO = new ItemDAOMobMenu(context);
				long id = itemDAO.insertRecord(mobMenuId, moduleId, sequenceNo, instituteId, menuIcon, menuName, menuType, dynamicPagePath, textDetail, imagePath, moduleName,isFinal,isEmpType);
				Log.d("Menu", ""+id);
					
			}
		} catch (Exception e) {
			Log.d("BiyaniException", ""+e.toString());
			// Clearing result sends control to the failure alert below rather than the completion
			// callback.
			result = null;
		}
		}
		if(result == null)
			Common.alert(context, "Server Communication failed");
		else
			task.onComplete("Menu Loaded");
	}
	
	public void deleteSubModule(){
		ItemDAOUserSubmodule itemDAO = new ItemDAOUserSubmodule(context);
		// Empties the local submodule table.
		itemDAO.deletRecord();
		}	
	
	private void parseUserExtraDetail(JSONObject object) {
		// All six fields are read before anything is written, so one missing field leaves the
		// UserExtra preferences unchanged.
		try {
			int userId = object.getInt("UserId");
			String empId = object.getString("EmployeeId");
			String userType = object.getString("UserType");
            
			String UserPhoto = object.getString("UserPhoto");
			String isStudent = object.getString("IsStudent");
			String studentIds = object.getString("StudentIds");
			
			SharedPreferences sp =  context.getSharedPreferences("UserExtra",Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("UserId", userId);
			editor.putString("StudentIds", studentIds);
			editor.putString("EmployeeId", empId);
			editor.putString("UserType", userType);
			editor.putString("UserPhoto",UserPhoto);
			editor.putString("IsStudent",isStudent);
			
			editor.commit();
			
			
			
			
		} catch (Exception e) {
			Log.d("BiyaniException", ""+e.toString());
		}
		
	}
	
}
