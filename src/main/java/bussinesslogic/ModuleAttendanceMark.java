/*
 * Loads the students of one lecture's class from a web service and sends their attendance back.
 * The constructor reads the institute, year and employee ids from shared preferences. The caller
 * sets the other public fields, then calls loadStudents, which fills the shared list in the
 * background and then calls the context's onComplete. The UI sets each student's Attendance value,
 * and either save method turns the list into a request. saveStudentAttendance sends a GET query
 * and stores rows locally once a numeric id comes back; saveAttedancePost writes local rows first,
 * posts JSON, then stores the server's reply and broadcasts a refresh. The context must implement
 * DownloadTask, since every path casts it.
 */
package bussinesslogic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import talnotra.AttendanceEntryBean_new;
import talnotra.AttendanceStudentBean_new;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases1.ItemDAOAttendanceDetail_New;
import databases1.ItemDAOAttendanceEntry_New;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import menu.attendance.AttendaceEntryMainList;

import netrequest.ConnectionDetector;
import netrequest.GetServerData;
import netrequest.HttpURLConnectionExample;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModuleAttendanceMark {

	/**
	 * Read from the "IY" preferences and sent with every request; they default to 0 when nothing
	 * is stored.
	 */
	public int InstituteId,YearId;
	public int SubjectId;
	public int STREAMID,STANDARDID;

	public String Subject,SubSubjectName;
	/**
	 * Batch starts as an empty string so the load task can URL-encode it without a null check; Div
	 * is normalised there instead.
	 */
	public String Div,Batch="";
	public int Sessionid;
	public String LecType;
	public int lecCount;
	public String lectureNo;
	private int EmployeeId;
	public String FromDate;

	public int AbsentCount,PresentCount,TotalCount;

	/**
	 * Stays null until saveAttedancePost fetches it, so beans built by parseStudentList before
	 * then carry a null token.
	 */
	String Token;
	String Url;

	Context context;
	/**
	 * Shared by loading, counting and both save paths, which all rewrite Attendance in place; 1 is
	 * the only value counted as present.
	 */
	public ArrayList<AttendanceStudentBean_new> list=new ArrayList<AttendanceStudentBean_new>();

	/**
	 * Built only by saveAttedancePost and read by saveAttendanceToLocalDatbase.
	 */
	private AttendanceEntryBean_new entryBean;
	
	/**
	 * If the stored EmployeeId string is not a number, the exception is swallowed and EmployeeId
	 * stays 0.
	 */
	public ModuleAttendanceMark(Context context) {
		this.context = context;
		SharedPreferences sp = context.getSharedPreferences("IY",Context.MODE_PRIVATE);
		InstituteId=sp.getInt("InstituteId",0);
		YearId=sp.getInt("YearId",0);

		SharedPreferences extraSharedPref=context.getSharedPreferences("UserExtra", Context.MODE_PRIVATE);
		String employeeIdd=extraSharedPref.getString("EmployeeId", "0");
		try{
			EmployeeId=Integer.parseInt(employeeIdd);	
		}catch(Exception ex){}
	}

	/**
	 * With no connection only a toast is shown, and the list keeps its previous contents.
	 */
	public void loadStudents()	{
	
		ConnectionDetector cd=new ConnectionDetector(context);
		if (cd.isConnectingToInternet()) {
			LoadStudentDetailTask task=new LoadStudentDetailTask();
			task.execute();	
		}
		else {
			Toast.makeText(context, "Internet Connection Not Available", Toast.LENGTH_LONG).show();
		}
	}
	
	class LoadStudentDetailTask extends AsyncTask<Void, Void, String>{
		ProgressDialog pd=new ProgressDialog(context);

		String connectionString;
		@Override
		protected void onPreExecute() {
			pd.setMessage("Loading...");
			pd.show();

			// Cancelling the dialog cancels the task, so onPostExecute does not run and onComplete
			// is not called.
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LoadStudentDetailTask.this.cancel(true);
				}
			});
			connectionString=Common.getConString(context);
			
			// URLEncoder.encode throws on null, so Div is normalised before it is encoded and
			// reused.
			if (Div==null)
				Div="";
			String encDiv=Div, encBatch=Batch;
			try {
					encDiv=URLEncoder.encode(Div, "UTF-8");
					
			} catch (UnsupportedEncodingException e) {
			    e.printStackTrace();
			}

			try {
				encBatch=URLEncoder.encode(Batch, "UTF-8");
				
			} catch (Exception e) {
			}
			listUrl = "GetStudentListForStreamStdDiv?InstituteId="+ InstituteId 
					+ "&AcademicYearId=" + YearId 
					+ "&SubjectId=" + SubjectId
					+ "&STREAMID=" + STREAMID
					+ "&STANDARDID=" + STANDARDID
					+ "&SEMESTERID=0"
					+ "&StudentId=0"
					+ "&StudentMainId=0"
					+ "&DivisionName=" + Div
					+ "&BatchName="
					+ "&IsActive=True"
					+ "&TERM="+"&connectionString="+connectionString	;

			Url = "GetStudentListForStreamStdDiv?InstituteId=6"
					+"&AcademicYearId=5"
					+"&SubjectId=1"
					+"&STREAMID=1"
					+"&STANDARDID=3"
					+"&SEMESTERID=0" 
					+"&StudentId=0"
					+"&StudentMainId=0"
					+"&DivisionName="
					+"&BatchName="
					+"&IsActive=True"
					+"&TERM=";

			// This second assignment is the one doInBackground uses; FromDate travels as
			// milliseconds in selecteddate.
			long msTime = DateAndOther.getMillisecond(FromDate);
			listUrl = "GetStudentListForStreamStdDivAttendance?InstituteId="+ InstituteId 
					+ "&AcademicYearId=" + YearId 
					+ "&SubjectId=" + SubjectId
					+ "&STREAMID=" + STREAMID
					+ "&STANDARDID=" + STANDARDID
					+ "&SEMESTERID=0"
					+ "&StudentId=0"
					+ "&StudentMainId=0"
					+ "&DivisionName=" + encDiv
					+ "&BatchName=" + encBatch
					+ "&IsActive=True"
					+ "&TERM="+"&connectionString="+connectionString	+"&selecteddate="+msTime;

			super.onPreExecute();
		}

		String listUrl;
		
		
		@Override
		protected String doInBackground(Void... params) {
			 // Stays null on an IOException, which onPostExecute reports as "Unable to fetch
			 // record".
			 String downloadUrl=null;
			try {
				Common.setURL(context);
				String url=Common.url+listUrl;
				
				Log.d("RRR 1","Loading student list");
				GetServerData gsd=new GetServerData();
				downloadUrl = gsd.downloadUrl(url);
				
			} catch (IOException e) {
				e.printStackTrace();
			}

			return downloadUrl;
		}
		@Override
		protected void onPostExecute(String result) {
			pd.dismiss();
			if (result!=null)
			{
				// The refusal message is shown, but parsing and onComplete still run. A body that
				// is not a JSON array leaves the list empty.
				if (result.contains("Attendance Can Not Be Taken")) {
					Common.alert(context, result);
				}
				parseStudentList(result);			
				((DownloadTask)context).onComplete("");
			}
			else {

				Toast.makeText(context, "Unable to fetch record ",Toast.LENGTH_LONG).show();
			}
		}
	}


	/**
	 * Clears the list first so repeated loads do not duplicate students. A missing required key
	 * (StudentId, StudentMainId, StreamId, StandardId, AcademicYearId) aborts the loop silently
	 * and keeps only the students parsed so far.
	 */
	public void parseStudentList(String data) {
		try {
			list.clear();
			JSONArray array=new JSONArray(data);
			// An empty array only shows a toast; the loop then adds nothing.
			if (array.length()==0) {
				Toast.makeText(context, "Student Record Not Found", Toast.LENGTH_LONG).show();
			}
			for (int i = 0; i < array.length(); i++) {
				JSONObject json=array.getJSONObject(i);
				
				long StudentId=json.getLong("StudentId");
				String JointRollNo=json.optString("JointRollNo");
				long StudentMainId =json.getLong("StudentMainId");
				int StreamId=json.getInt("StreamId");
				int StandardId=json.getInt("StandardId");
				int AcademicYearId =json.getInt("AcademicYearId");
				// Defaults to 0 when SemesterId is absent or not an integer.
				int SemesterId=0;
				try {
					SemesterId =json.getInt("SemesterId");
				} catch (Exception e) {
				}
				String StudentName =json.optString("StudentName");
				String DivisionName=json.optString("DivisionName");
				String onDuety=json.optString("onDuety");
				String BatchName=json.optString("BatchName");
				String Term=json.optString("Term");
				String GeneralRegNo=json.optString("GeneralRegNo");
				String Gender=json.optString("Gender");
				
				
				AttendanceStudentBean_new ba=new AttendanceStudentBean_new(StudentId,JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId, StudentName, DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender,Token );
				list.add(ba);
			}

		} catch (Exception e) {

		}
	}
	
	/**
	 * Also refreshes the three count fields. For example, 30 students with 24 marked 1 give
	 * PresentCount 24, TotalCount 30 and AbsentCount 6; any value other than 1 counts as absent.
	 */
	public int getPresentCount(){
		int count=0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Attendance==1)
				count++;
		}
		PresentCount=count;
		TotalCount=list.size();
		AbsentCount=TotalCount-PresentCount;
		return PresentCount;
	}


	public void saveStudentAttendance(){
		Common.setURL(context);
		long FromDateShiped=00;
		String URL = Common.url + "InsertStudentAttendance?";
		// Text fields go through encodeParam except Subject, which uses Common.getString. A null
		// field is concatenated as the text "null".
		URL=URL + "InstituteId=" + InstituteId
				+	"&AcademicYearId=" + YearId
				+	"&SubjectId=" + SubjectId
				+	"&STREAMID=" + STREAMID
				+	"&STANDARDID=" + STANDARDID
				+	"&EmployeeId=" + EmployeeId
				+	"&EmployeeMainId="+1
				+	"&NoOfClassesConducted=" + lecCount
				+	"&FromDate=" + encodeParam(FromDate)
				+	"&Subject=" + Common.getString(Subject)
				+	"&subsubjectname=" + encodeParam(SubSubjectName)
				+	"&sessionId=" + Sessionid
				+	"&lectureType=" + encodeParam(LecType)
				+	"&lectureNo=" + encodeParam(lectureNo);
			
		try {
			Date d1 = new SimpleDateFormat("dd-MM-yyyy").parse(FromDate); 
			FromDateShiped = d1.getTime();	
		} catch (Exception e) {
		}

		// Marks 0 and 2 become 6 in the list itself before encoding. Each student is
		// "StudentId~StudentMainId~Attendance": the first follows "&detail=" and the rest are
		// joined with "!". For example, 11/101 present and 12/102 marked 0 give
		// detail=11~101~1!12~102~6.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).Attendance==0 || list.get(i).Attendance==2){
				list.get(i).Attendance=6;
			}

			if (i==0) {
				URL=URL + "&detail=" + list.get(i).StudentId
						+  	"~" + list.get(i).StudentMainId
						+	"~" + list.get(i).Attendance;
			}
			else {
				URL=URL + "!" + list.get(i).StudentId
						+  	"~" + list.get(i).StudentMainId
						+	"~" + list.get(i).Attendance;	
			}
		}
		URL=URL + "&send=1"
				+	"&DivisionName=" + encodeParam(Div)
				+	"&connectionString=" + Common.getConString(context);
		
		Log.d("RRR 1", "Saving attendance");	
		// Every student is part of the query string, so its length grows with class size.
		Log.d("RRR 1", "" + URL.length());
		
		SaveAttendaceTask task=new SaveAttendaceTask(URL);
		task.execute();
	}

	/**
	 * Returns null for null input; if UTF-8 is unsupported, the raw string is returned.
	 */
	private static String encodeParam(String s){
		if (s==null)
			return null;
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	public void friendSaveAttendance(String AttendaceType){
	}


	class SaveAttendaceTask extends AsyncTask<Void, Void, String>	{
		private String query;
		ProgressDialog pd=new ProgressDialog(context);
		
		public SaveAttendaceTask(String query) {
			this.query = query;
		}	
		@Override
		protected void onPreExecute() {
			pd.setMessage("Loading...");
			pd.show();
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(Void... params) {
			// Any exception leaves the result null, which the numeric parse in onPostExecute then
			// rejects.
			String downloadUrl=null;
			try {
				GetServerData gsd=new GetServerData();
				downloadUrl = gsd.downloadUrl(query);
			} catch (Exception e) {
			}
			
			return downloadUrl;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			pd.dismiss();
			try {
				// The raw reply is shown first. A null or non-numeric reply fails parseInt and
				// falls to the alert, so local storage and onComplete run only when the server
				// returns an integer id.
				Toast.makeText(context, ""+result, Toast.LENGTH_LONG).show();
				int id=Integer.parseInt(result.trim());
				
				//local data base
					saveAttendanceToLocalDatbase(id);
				((DownloadTask)context).onComplete(("Save~" + id));
			} catch (Exception e) {
				AlertDialog.Builder b=new AlertDialog.Builder(context);
				b.setTitle("Unable to save attendace");
				b.setMessage("Unable to save attendace");
				b.show();
			}
		}
	}


	/**
	 * Does nothing unless saveAttedancePost has built entryBean earlier on this instance. The
	 * detail rows get the server id.
	 */
	private void saveAttendanceToLocalDatbase(int id){
		if (entryBean==null)
			return;
		
		ItemDAOAttendanceEntry_New aedao=new ItemDAOAttendanceEntry_New(context);
		
		entryBean.AttendanceId = id;
		
		aedao.insertRecord(entryBean);
		// Collapses every value except 1 to 0 before storing, which overwrites the 6 that
		// saveStudentAttendance set.
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).Attendance != 1)
				list.get(i).Attendance = 0;
			ItemDAOAttendanceDetail_New adao=new ItemDAOAttendanceDetail_New(context);
			adao.insertRecord(list.get(i), id, list.get(i).Attendance);
		}

	}
	private void saveAttendanceToLocalDatbase_new(int id){
		ItemDAOAttendanceEntry_New aedao=new ItemDAOAttendanceEntry_New(context);
		entryBean.AttendanceId = id;
		aedao.insertRecord(entryBean);
		for (int i =0; i < list.size(); i++) {
			if(list.get(i).Attendance != 1)
				list.get(i).Attendance = 0;
			ItemDAOAttendanceDetail_New adao=new ItemDAOAttendanceDetail_New(context);
			adao.insertRecord(list.get(i), id, list.get(i).Attendance);
		}

	}

	/**
	 * Copied both into the posted JSON and onto the local entry bean.
	 */
	public int send;
	public int SendSMS;
	public void saveAttedancePost(){
		
		// A fresh token links the local entry, its detail rows and the server's reply.
		Token = Common.getToken(context);
		Common.setURL(context);
		try {
			JSONObject json=new JSONObject();
			json.put("InstituteId", InstituteId);
			json.put("AcademicYearId", YearId);
			json.put("SubjectId", SubjectId);
			json.put("STREAMID", STREAMID);
			json.put("STANDARDID", STANDARDID);
			json.put("EmployeeId", EmployeeId);
			json.put("EmployeeMainId", EmployeeId);
			json.put("NoOfClassesConducted", lecCount);
			json.put("FromDate", FromDate);
			json.put("Subject", Subject);
			json.put("subsubjectname", SubSubjectName);
			json.put("sessionId", Sessionid);
			json.put("lectureType", LecType);
			json.put("send", send);
			json.put("SendSMS", SendSMS);
			json.put("DivisionName", Div);
			json.put("connectionString", Common.getConString(context));
			json.put("lectureType", LecType);
			json.put("BatchName", Batch);
			json.put("Token", Token);
			json.put("DeleteStatus", false);
			json.put("lecNos", lectureNo);
			
			// FromDate must be dd-MM-yyyy; on a parse failure the local entry keeps date 0.
			long FromDateShiped=0;
			try {
				Date d1 = new SimpleDateFormat("dd-MM-yyyy").parse(FromDate); 
				FromDateShiped = d1.getTime();
			} catch (Exception e) {
			}
			
			// Attendance id -1 matches the id given to the detail rows below, until the server's
			// copy is stored.
			entryBean= new AttendanceEntryBean_new(-1, EmployeeId, STREAMID, STANDARDID, SubjectId, lecCount, SubSubjectName, Div, FromDateShiped, LecType, lectureNo, Sessionid, Token, "", "", "");
			entryBean.send=send;
			entryBean.SendSMS=SendSMS;
			entryBean.Batch=Batch;
			
			
			JSONArray array=new JSONArray(); 
			// Every nonzero mark is replaced by lecCount. With lecCount 2, a present student (1)
			// is sent and stored as 2, while 0 stays 0.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).Attendance!=0){
					list.get(i).Attendance=lecCount;
				}
				JSONObject json2=new JSONObject();
				json2.put("studentId", list.get(i).StudentId);
				json2.put("studentMainId", list.get(i).StudentMainId);
				json2.put("attendance", list.get(i).Attendance);
				
				list.get(i).Token=Token;
				
				array.put(json2);
			}
			json.accumulate("studlit", array);
			entryBean.send=send;
			entryBean.IsDeleteFromMobile="false";
			entryBean.IsUpdateFromMobile="false";
			
			
			// The rows are written before any network call, so they exist even if the post fails.
			// Detail rows with this token are deleted first, so saving again replaces them rather
			// than adding copies.
			ItemDAOAttendanceEntry_New aedao=new ItemDAOAttendanceEntry_New(context);
			aedao.insertRecord(entryBean);
			
			ItemDAOAttendanceDetail_New idaoadn=new ItemDAOAttendanceDetail_New(context);
			idaoadn.deleteRecordByToken(entryBean.Token);

			for (int i = 0; i < list.size(); i++) {
				idaoadn.insertRecord(list.get(i), -1, list.get(i).Attendance);
			}

			
			// The post runs in the background, so onComplete("Save") fires before the server
			// answers.
			SaveAttendacePostTask sats=new SaveAttendacePostTask(json.toString());
			sats.execute();
			
			((DownloadTask)context).onComplete("Save");

		} catch (Exception e) {
			// Any JSON or database error ends here; when it happens before execute, nothing is
			// posted.
			Common.alert(context, e.toString());
		}
	}


	/**
	 * Posts the JSON built by saveAttedancePost and stores the server's copy of the entry.
	 */
	public class SaveAttendacePostTask extends AsyncTask<Void, Void, String>
	{

		String query;

		public SaveAttendacePostTask(String query) {
			this.query = query;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected String doInBackground(Void... params) {
			// Any exception leaves result null, which onPostExecute treats as a send failure.
			String result=null;
			try {
				Common.setURL(context);
				if (Common.isScholl(context))
					result=new HttpURLConnectionExample().performPostCallJson(Common.url+"insertpresentyschool_token", query);
				else
					result=new HttpURLConnectionExample().performPostCallJson(Common.url+"insertpresentyschool_token", query);

			} catch (Exception e) {

			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				JSONObject j;
				try {
					// A null or non-JSON reply shows a toast and returns; the local rows keep
					// attendance id -1 and no refresh is broadcast.
					j=new JSONObject(result);
				} catch (Exception ex) {
					Toast.makeText(context, "Attendance could not be sent to the server", Toast.LENGTH_LONG).show();
					return;
				}

				// Store the server's copy of the attendance, then ask the list screens to refresh
				AttendaceEntryMainList a=new AttendaceEntryMainList();
				// Detail rows are parsed only when the stored master has a token that is neither
				// null nor the text "null".
				AttendanceEntryBean_new parsetoken = a.parseMainObject(j.getJSONObject("tokenAttendanceMaster"),context);

				if (parsetoken.Token!=null && !parsetoken.Token.equalsIgnoreCase("null"))
					a.parseStudentDetails(j.getJSONArray("attndanceDetails"), parsetoken.Token,context);

				// Listeners registered for "RefreshAttendance" reload their lists; any parse error
				// above skips this broadcast.
				Intent intent=new Intent();
				intent.setAction("RefreshAttendance");
				context.sendBroadcast(intent);

			} catch (Exception e) {

			}

		}

	}

}
