/*
 * Fetches student profile data from a web service and keeps it on the device in two forms: flat
 * key/value entries in the "StudentProfile" SharedPreferences file, and StudentProfileInfo rows
 * written through ItemDAOStudentProfileInfo. One path runs LoadProfile, then the DownLoad
 * background task, then parse and storeUserProfile, and finally calls the context as a
 * DownloadTask. Another path reads the cached "students" JSON array and copies the selected entry
 * through setProfile. Update, verification-list and verification-result requests go through
 * AsyncUtilities with request types 1, 2 and 3, and every reply comes back to onComplete.
 * onComplete stores the parsed profiles and forwards a status string to the context, cast to
 * DownloadUtility, so the context must implement whichever interface the chosen path casts to.
 */
package bussinesslogic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import bean.StudentProfileInfo;
import bean.StudentStreamStdDivBatchBean;

import common.Common;
import common.DownloadTask;

import databases1.ItemDAOStudentProfileInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleStudentProfile implements DownloadUtility  {
	Context context;
	/**
	 * Read once in the constructor from the "IY" preferences file and used only when building the
	 * DownLoad URL; it is 0 when no value was ever stored.
	 */
	private int InstituteId;
	/**
	 * AsyncTask that downloads one student's profile on a background thread while a progress
	 * dialog is shown. An AsyncTask instance can execute only once, so LoadProfile builds a new
	 * one for every request.
	 */
	class DownLoad extends AsyncTask<Void, Void, String> {
		long id;
		/**
		 * Built when the task object is created, using the outer context, so the dialog needs a
		 * context that is able to show windows.
		 */
		ProgressDialog pd = new ProgressDialog(context);
		String connectionString;
		DownLoad(long id)
		{
			this.id = id;
		}

		protected void onPreExecute() {
			super.onPreExecute();
			pd.setMessage("Loading...");
			pd.show();
			// The connection string is captured on the UI thread before doInBackground starts, so
			// the background thread only reads this field.
			connectionString=Common.getConString(context);
		}
		
		protected String doInBackground(Void... params) {
			String output = "";
			GetServerData gserver = new GetServerData();
			try {
				
				// For example, id 42 and InstituteId 7 give
				// "GetStudentProfile1?StudentId=42&InstituteId=7&connectionString=" followed by
				// the captured string, and Common.url is then put in front of it.
				String url="GetStudentProfile1?StudentId=" + id +"&InstituteId=" + InstituteId +
						"&connectionString=" +connectionString;
				url=Common.url + url;
				output = gserver.downloadUrl(url);
			} catch (IOException i) {
				// On IOException the output stays "" and is still handed to onPostExecute. parse
				// then fails at new JSONArray(""), so nothing is stored and no completion callback
				// is made.
				i.printStackTrace();
			}
			return output;
		}

		protected void onPostExecute(String result) {
			try {
				// The dialog is dismissed before parse runs, so it closes whatever the parse
				// outcome is.
				pd.dismiss();
				parse(result);
			} catch (Exception e) {
			}
			super.onPostExecute(result);
		}

	}
	
	
	/**
	 * InstituteId defaults to 0 when the "IY" file has no "InstituteId" key.
	 */
	public ModuleStudentProfile(Context someContext) {
		context = someContext;
		SharedPreferences sp = context.getSharedPreferences("IY", Context.MODE_PRIVATE);
		InstituteId = sp.getInt("InstituteId", 0);
	
	}
	/**
	 * Writes every argument under a fixed key in the "StudentProfile" file, replacing the previous
	 * student's values key by key. getUserProfilePreference returns this same file, so these key
	 * names are what readers depend on.
	 */
	public void storeUserProfile(long studentId, int AdmissionRefNo,
			String FirstName, String MiddleName, String LastName,
			String StudentName, String MotherName, String FatherName,
			String PermanentAddress, String PhotoPath, String DivisionName,
			String BatchName, String SemesterName,
			String StreamName, String StandardName,
			String CasteName, String CityName, String ReligionName,
			String SubCasteName, String CorrespondanceAddress,
			String AdharCardNo, String StudentMobileNo,
			String StudentEmailAddress, String BloodGroup,
			String AdmissionType, String IsGetScholarship,
			String IsHandicap, String BankName, String GeneralRegNo,
			String BirthDate, String Gender,String bankAccNo, String branchName,
			String ifscCode, String MIcrNo) {
		SharedPreferences.Editor editor = context.getSharedPreferences("StudentProfile",
				Context.MODE_PRIVATE).edit();
		editor.putLong("StudentId", studentId);
		editor.putInt("AdmissionRefNo", AdmissionRefNo);
		editor.putString("FirstName", FirstName);
		editor.putString("MiddleName", MiddleName);
		editor.putString("LastName", LastName);
		editor.putString("StudentName", StudentName);
		editor.putString("MotherName", MotherName);
		editor.putString("FatherName", FatherName);
		editor.putString("PermanentAddress", PermanentAddress);
		editor.putString("PhotoPath", PhotoPath);
		editor.putString("DivisionName", DivisionName);
		editor.putString("BatchName", BatchName);
		editor.putString("SemesterName", SemesterName);
		editor.putString("StreamName", StreamName);
		editor.putString("StandardName", StandardName);
		editor.putString("CasteName", CasteName);
		editor.putString("CityName", CityName);
		editor.putString("ReligionName", ReligionName);
		editor.putString("SubCasteName", SubCasteName);
		editor.putString("CorrespondanceAddress", CorrespondanceAddress);
		editor.putString("AdharCardNo", AdharCardNo);
		editor.putString("StudentMobileNo", StudentMobileNo);
		editor.putString("StudentEmailAddress", StudentEmailAddress);
		editor.putString("BloodGroup", BloodGroup);
		editor.putString("BirthDate", BirthDate);
		editor.putString("AdmissionType", AdmissionType);
		editor.putString("IsGetScholarship", IsGetScholarship);
		editor.putString("IsHandicap", IsHandicap);
		editor.putString("BankName", BankName);
		editor.putString("GeneralRegNo", GeneralRegNo);
		editor.putString("Gender", Gender);
		editor.putString("bankAccNo", bankAccNo);
		editor.putString("branchName", branchName);
		editor.putString("ifscCode", ifscCode);
		editor.putString("MIcrNo", MIcrNo);
			
		// commit writes synchronously on the calling thread. When this runs from parse, that
		// thread is the UI thread, because onPostExecute calls parse.
		editor.commit();
	}

	/**
	 * Expects a JSON array and uses only its first object. Each getString or getLong throws
	 * JSONException when its key is missing, and that abandons the whole parse with nothing
	 * stored. For example, a result of "[]" fails at getJSONObject(0).
	 */
	public void parse(String result) {
		try {
			JSONObject json = new JSONArray(result).getJSONObject(0);
			long studentId = json.getLong("StudentId");

			// Optional field: it stays 0 when the key is missing or cannot be read as an int, and
			// the parse continues.
			int AdmissionRefNo = 0;
			try {
				AdmissionRefNo = json.getInt("AdmissionRefNo");
			} catch (Exception e) {
			}

			String FirstName = json.getString("FirstName");
			String MiddleName = json.getString("MiddleName");

			String LastName = json.getString("LastName");

			String StudentName = json.getString("StudentName");

			String MotherName = json.getString("MotherName");

			String FatherName = json.getString("FatherName");

			String PermanentAddress = json.getString("PermanentAddress");

			String PhotoPath = json.getString("PhotoPath");

			String DivisionName = json.getString("DivisionName");

			String BatchName = json.getString("BatchName");

			String SemesterName = json.getString("SemesterName");

			String StreamName = json.getString("StreamName");

			String StandardName = json.getString("StandardName");

			String CasteName = json.getString("CasteName");

			String CityName = json.getString("CityName");

			String ReligionName = json.getString("ReligionName");

			String SubCasteName = json.getString("SubCasteName");

			String CorrespondanceAddress = json
					.getString("CorrespondanceAddress");

			String AdharCardNo = json.getString("AdharCardNo");

			String StudentMobileNo = json.getString("StudentMobileNo");

			String StudentEmailAddress = json.getString("StudentEmailAddress");

			String BloodGroup = json.getString("BloodGroup");
			
			String AdmissionType = json.getString("AdmissionType");
			String IsGetScholarship=json.getString("IsGetScholarship");
			String IsHandicap=json.getString("IsHandicap");
			String BankName=json.getString("BankName");

			String GeneralRegNo = json.getString("GeneralRegNo");

			String BirthDate = json.getString("BirthDate");
			// Optional field: it stays "" when the key is missing, while every other string key
			// below is required.
			String Gender = "";
			try {
			 Gender = json.getString("Gender");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The server keys BankAccNo, BranchName, IFSCCodeNo and MICRNo are stored locally
			// under bankAccNo, branchName, ifscCode and MIcrNo.
			String bankAccNo=json.getString("BankAccNo");
			String branchName=json.getString("BranchName");
			String ifscCode=json.getString("IFSCCodeNo");
			String MIcrNo=json.getString("MICRNo");
			
			// The values are committed before the context is notified with "profile", so the
			// listener reads the new values. If the context is not a DownloadTask, the cast fails
			// inside the try, and the data is stored but no one is notified.
			storeUserProfile(studentId, AdmissionRefNo, FirstName, MiddleName, LastName,
					StudentName, MotherName, FatherName, PermanentAddress,
					PhotoPath, DivisionName, BatchName, SemesterName,
					StreamName, StandardName, CasteName, CityName,
					ReligionName, SubCasteName, CorrespondanceAddress,
					AdharCardNo, StudentMobileNo, StudentEmailAddress,
					BloodGroup, AdmissionType, IsGetScholarship,IsHandicap,
					BankName, GeneralRegNo, BirthDate,Gender,bankAccNo,branchName,
					ifscCode,MIcrNo);
			((DownloadTask) context).onComplete("profile");

		} catch (Exception e) {
		}
	}

	/**
	 * Copies the entry chosen by "SelectedStudentIndex" (default 0) from the cached "students"
	 * array into "StudentProfile", then returns that file. When the cache is missing, it defaults
	 * to "[]", setProfile fails silently, and the returned preferences keep whatever was stored
	 * last.
	 */
	public SharedPreferences getUserProfilePreference() {
		SharedPreferences sp = context.getSharedPreferences("students",
				Context.MODE_PRIVATE);
		int index = sp.getInt("SelectedStudentIndex",0);
		sp.getLong("SelectedStudentMainId", 0);
		String data = sp.getString("students", "[]");
		// This must run before the "StudentProfile" file is fetched and returned, so the caller
		// sees the selected student rather than a previous one.
		setProfile(index, data);
		sp = context.getSharedPreferences("StudentProfile",
				Context.MODE_PRIVATE);
		return sp;
	}

	/**
	 * Builds one display bean per element of the cached "students" array. If an element lacks any
	 * of the five keys, the loop stops and the list holds only the beans built before it. A
	 * missing cache gives "[]" and so an empty list.
	 */
	public ArrayList<StudentStreamStdDivBatchBean> getStudentList() {
		ArrayList<StudentStreamStdDivBatchBean> myList = new ArrayList<StudentStreamStdDivBatchBean>();
		try {
			SharedPreferences sp = context.getSharedPreferences("students",
					Context.MODE_PRIVATE);
			sp.getInt("SelectedStudentIndex", 0);
			sp.getLong("SelectedStudentMainId", 0);
			String data = sp.getString("students", "[]");
			JSONArray jArr = new JSONArray(data);
			for (int i = 0; i < jArr.length(); i++) {
				JSONObject json = jArr.getJSONObject(i);
				StudentStreamStdDivBatchBean bean = new StudentStreamStdDivBatchBean();
				bean.StreamName = json.getString("StreamName");
				bean.StandardName = json.getString("StandardName");
				bean.StudentName = json.getString("StudentName");
				bean.Division = json.getString("DivisionName");
				bean.Batch = json.getString("BatchName");
				myList.add(bean);
			}
		} catch (Exception ex) {

		}
		return myList;
	}

	/**
	 * Each call starts a new task because an AsyncTask cannot be executed twice; the result
	 * reaches parse on the UI thread.
	 */
	public void LoadProfile(long studentId) {
		new DownLoad(studentId).execute();
	}

	/**
	 * Returns the "RES" entry of the "PString" file, or "" when it is absent.
	 */
	public String getString() {
		SharedPreferences sp = context.getSharedPreferences("PString",
				Context.MODE_PRIVATE);
		return sp.getString("RES", "");
	}

	/**
	 * Writes nothing; it returns parseList(data) directly.
	 */
	public ArrayList<String> storeString(String data) {
		return parseList(data);
	}

	/**
	 * Returns the StudentName of each array element in order. The other fields are read only to
	 * check that they exist: a missing required key throws, and the loop ends there. Null or ""
	 * input gives an empty list. For example, with three elements where the second lacks
	 * "BloodGroup", the list holds one name and an error dialog is shown.
	 */
	private ArrayList<String> parseList(String result) {
		ArrayList<String> myList = new ArrayList<String>();
		if (result != null && !result.equals("")) {
			try {
				JSONArray jArr = new JSONArray(result);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject json = jArr.getJSONObject(i);
					long studentId = json.getLong("StudentId");

					// Optional field: it defaults to 0 just as in parse, so a missing
					// AdmissionRefNo does not end the loop.
					int AdmissionRefNo = 0; 
					try {
						AdmissionRefNo = json.getInt("AdmissionRefNo");
					} catch (Exception e) {
					}

					String FirstName = json.getString("FirstName");

					String MiddleName = json.getString("MiddleName");

					String LastName = json.getString("LastName");

					String StudentName = json.getString("StudentName");

					String MotherName = json.getString("MotherName");

					String FatherName = json.getString("FatherName");

					String PermanentAddress = json
							.getString("PermanentAddress");

					String PhotoPath = json.getString("PhotoPath");

					String DivisionName = json.getString("DivisionName");

					String BatchName = json.getString("BatchName");

					String SemesterName = json.getString("SemesterName");

					String StreamName = json.getString("StreamName");

					String StandardName = json.getString("StandardName");

					String CasteName = json.getString("CasteName");

					String CityName = json.getString("CityName");

					String ReligionName = json.getString("ReligionName");

					String SubCasteName = json.getString("SubCasteName");

					String CorrespondanceAddress = json
							.getString("CorrespondanceAddress");

					String AdharCardNo = json.getString("AdharCardNo");

					String StudentMobileNo = json.getString("StudentMobileNo");

					String StudentEmailAddress = json
							.getString("StudentEmailAddress");

					String BloodGroup = json.getString("BloodGroup");
					String AdmissionType = json.getString("AdmissionType");
					String IsGetScholarship=json.getString("IsGetScholarship");
					String IsHandicap=json.getString("IsHandicap");
					String BankName=json.getString("BankName");

					String GeneralRegNo = json.getString("GeneralRegNo");

					String BirthDate = json.getString("BirthDate");
					
					myList.add(StudentName);
				}
			} catch (Exception e) {

				// The dialog shows the exception text and is built on the stored context, so this
				// method has to be called from the UI thread.
				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle("Parse Error");
				b.setMessage(e.toString());
				b.show();
			}
		}
		return myList;
	}

	/**
	 * Reads the same fields as parse, but from the object at position index, and it makes no
	 * completion callback. An index outside the array throws, and then nothing is stored.
	 */
	public void setProfile(int index, String result) {
		try {
			JSONObject json = new JSONArray(result).getJSONObject(index);
			long studentId = json.getLong("StudentId");

			// Optional field with default 0, as in parse.
			int AdmissionRefNo = 0; 
			try {
				AdmissionRefNo = json.getInt("AdmissionRefNo");
			} catch (Exception e) {
			}

			String FirstName = json.getString("FirstName");

			String MiddleName = json.getString("MiddleName");

			String LastName = json.getString("LastName");

			String StudentName = json.getString("StudentName");

			String MotherName = json.getString("MotherName");

			String FatherName = json.getString("FatherName");

			String PermanentAddress = json.getString("PermanentAddress");

			String PhotoPath = json.getString("PhotoPath");

			String DivisionName = json.getString("DivisionName");

			String BatchName = json.getString("BatchName");

			String SemesterName = json.getString("SemesterName");

			String StreamName = json.getString("StreamName");

			String StandardName = json.getString("StandardName");

			String CasteName = json.getString("CasteName");

			String CityName = json.getString("CityName");

			String ReligionName = json.getString("ReligionName");

			String SubCasteName = json.getString("SubCasteName");

			String CorrespondanceAddress = json
					.getString("CorrespondanceAddress");

			String AdharCardNo = json.getString("AdharCardNo");

			String StudentMobileNo = json.getString("StudentMobileNo");

			String StudentEmailAddress = json.getString("StudentEmailAddress");

			String BloodGroup = json.getString("BloodGroup");
			String AdmissionType = json.getString("AdmissionType");
			String IsGetScholarship=json.getString("IsGetScholarship");
			String IsHandicap=json.getString("IsHandicap");
			String BankName=json.getString("BankName");

			String GeneralRegNo = json.getString("GeneralRegNo");

			String BirthDate = json.getString("BirthDate");
			// Gender is optional here too; only this key and AdmissionRefNo may be absent without
			// aborting.
			String Gender = "";
			try {
				Gender = json.getString("Gender");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			String bankAccNo=json.getString("BankAccNo");
			String branchName=json.getString("BranchName");
			String ifscCode=json.getString("IFSCCodeNo");
			String MIcrNo=json.getString("MICRNo");
			
			
			storeUserProfile(studentId, AdmissionRefNo, FirstName, MiddleName, LastName,
					StudentName, MotherName, FatherName, PermanentAddress,
					PhotoPath, DivisionName, BatchName, SemesterName,
					StreamName, StandardName, CasteName, CityName,
					ReligionName, SubCasteName, CorrespondanceAddress,
					AdharCardNo, StudentMobileNo, StudentEmailAddress,
					BloodGroup, AdmissionType, IsGetScholarship,IsHandicap,
					BankName, GeneralRegNo, BirthDate,Gender,bankAccNo,branchName,ifscCode,MIcrNo);
		} catch (Exception e) {
		}
	}

	private String getStudentNameWithId(String result) {
		ArrayList<String> myList = new ArrayList<String>();
		if (result != null && !result.equals("")) {
			try {
				JSONArray jArr = new JSONArray(result);
				for (int i = 0; i < jArr.length(); i++) {
					JSONObject json = jArr.getJSONObject(i);
					long studentId = json.getLong("StudentId");

					int AdmissionRefNo = 0; 
					try {
						AdmissionRefNo = json.getInt("AdmissionRefNo");
					} catch (Exception e) {
					}

					String FirstName = json.getString("FirstName");

					String MiddleName = json.getString("MiddleName");

					String LastName = json.getString("LastName");

					String StudentName = json.getString("StudentName");

					String MotherName = json.getString("MotherName");

					String FatherName = json.getString("FatherName");

					String PermanentAddress = json
							.getString("PermanentAddress");

					String PhotoPath = json.getString("PhotoPath");

					String DivisionName = json.getString("DivisionName");

					String BatchName = json.getString("BatchName");

					String SemesterName = json.getString("SemesterName");

					String StreamName = json.getString("StreamName");

					String StandardName = json.getString("StandardName");

					String CasteName = json.getString("CasteName");

					String CityName = json.getString("CityName");

					String ReligionName = json.getString("ReligionName");

					String SubCasteName = json.getString("SubCasteName");

					String CorrespondanceAddress = json
							.getString("CorrespondanceAddress");

					String AdharCardNo = json.getString("AdharCardNo");

					String StudentMobileNo = json.getString("StudentMobileNo");

					String StudentEmailAddress = json
							.getString("StudentEmailAddress");

					String BloodGroup = json.getString("BloodGroup");
					String AdmissionType = json.getString("AdmissionType");
					String IsGetScholarship=json.getString("IsGetScholarship");
					String IsHandicap=json.getString("IsHandicap");
					String BankName=json.getString("BankName");

					String GeneralRegNo = json.getString("GeneralRegNo");

					String BirthDate = json.getString("BirthDate");
					
					myList.add(StudentName);
				}
			} catch (Exception e) {

				AlertDialog.Builder b = new AlertDialog.Builder(context);
				b.setTitle("Parse Error");
				b.setMessage(e.toString());
			}
		}
		return "";
	}

	/**
	 * Filled only by getProfileFromDB. The same list object is cleared and refilled, so callers
	 * holding this reference see the updates.
	 */
	public List<StudentProfileInfo> profilesForVerfication=new ArrayList<StudentProfileInfo>();

	/**
	 * Serialises the bean with lower-camel keys, adds the current year id from Common, and sends
	 * it to Common.Entryurl plus "UpdateUserProfile" as request type 1. The reply comes back to
	 * onComplete. JSONException comes from json.put.
	 */
	public void updateStudentProfile(
			StudentProfileInfo spBean

	) throws JSONException
	{
		boolean sendData = true;

		JSONObject json = new JSONObject();

		json.put("adharCardNo",spBean.adharCardNo);
		json.put("studentMainId",spBean.studentMainId);

		json.put("acadamicYearId",Common.getYearId(context));
		json.put("studentMobileNo",spBean.studentMobileNo);
		json.put("fatherName",spBean.fatherName);
		json.put("motherName",spBean.motherName);
		json.put("birthDate",spBean.birthDate);
		json.put("bloodGroup",spBean.bloodGroup);
		json.put("cityName",spBean.cityName);
		json.put("correspondanceAddress",spBean.correspondanceAddress);
		json.put("deleteStatus",spBean.deleteStatus);
		json.put("photoPath",spBean.photoPath);
		json.put("enterBy",spBean.enterBy);
		json.put("enterDate",spBean.enterDate);
		json.put("permanentAddress",spBean.permanentAddress);
		json.put("isVerify",spBean.isVerify);
		json.put("studentEmailAddress",spBean.studentEmailAddress);
		json.put("studentMainId",spBean.studentMainId);
		json.put("instituteId",spBean.instituteId);
		json.put("studentName",spBean.studentName);
		json.put("firstName",spBean.firstName);
		json.put("middleName",spBean.middleName);
		json.put("lastName",spBean.lastName);
		json.put("studentName",spBean.studentName);
		json.put("gender",spBean.gender);
		
		json.put("bankName",spBean.bankName);
		json.put("branchName",spBean.branchName);
		json.put("bankAccNo",spBean.bankAccNo);
		json.put("ifscCode",spBean.ifscCode);
		json.put("MIcrNo",spBean.MIcrNo);
		
		
		// Common.setURL(context) runs before Common.Entryurl is read to build the URL; keep that
		// order.
		Common.setURL(context);
		
		String url = Common.Entryurl + "UpdateUserProfile";
		
		// The flag passed to AsyncUtilities is true here, with the JSON text as the body. Type 1
		// sends the reply to the first branch of onComplete, which parses it as a single profile
		// object.
		AsyncUtilities asy = new AsyncUtilities(context, sendData, url, json.toString(),
				1,this);
		asy.execute();
	}
	
	 /**
	  * Requests the profiles awaiting verification for the stored institute and user as request
	  * type 2, with false and an empty body. onComplete then replaces the local table with the
	  * reply.
	  */
	 public void getAllProfiles()
	 {
		 Common.setURL(context);
		 
		 String url=Common.Entryurl+ "GetProfilesForVerification?InstituteId=" +Common.getInstituteId(context) +"&UserId="+Common.getUserId(context) ;
		 AsyncUtilities asy = new AsyncUtilities(context, false, url, "",
				 2 ,this);
		 asy.execute();
	 }
	 
	 /**
	  * Sends a verifier's decision as request type 3, with PascalCase keys, to Common.url plus
	  * "UpdateStudentProfile"; the other two requests use Common.Entryurl instead. resultFlag and
	  * reason travel as ResultFlag and RejectReason.
	  */
	 public void sendVerficationResult(StudentProfileInfo profile,int resultFlag, String reason) throws JSONException
	 {
		 JSONObject json=new JSONObject();
		 json.put("VerificationId", profile.verifyStudentDetailId);
		 json.put("AcademicYearId", profile.yearId);
		 json.put("StudentMainId", profile.studentMainId);
		 
		 json.put("FatherName", profile.fatherName);
		 json.put("MotherName", profile.motherName);
		 json.put("BirthDate", profile.birthDate);
		 json.put("InstituteId", profile.instituteId);
		 json.put("AdharCardNo",profile.adharCardNo);
		 
		
		 json.put("StudentEmailAddress", profile.studentEmailAddress);
		 json.put("StudentMobileNo", profile.studentMobileNo);
		 // IsVerify is true on every call, so the decision itself is carried only by ResultFlag.
		 json.put("IsVerify",true);
		 json.put("PhotoPath", profile.photoPath);

		 json.put("PermanentAddress", profile.permanentAddress);
		 json.put("CorrespondanceAddress", profile.correspondanceAddress);
		 
		 json.put("ApprovedBy", profile.approvedBy);
		 json.put("ApprovedDate", profile.approvedDate);
		 json.put("BloodGroup", profile.bloodGroup);
		 json.put("StudentName", profile.studentName);
		 
		 json.put("ResultFlag", resultFlag);
		 json.put("RejectReason", reason);
		 json.put("FirstName", profile.firstName);
		 json.put("MiddleName", profile.middleName);
		 json.put("LastName", profile.lastName);
		
		 json.put("gender", profile.gender);
		 json.put("bankName", profile.bankName);
		 json.put("branchName", profile.branchName);
		 json.put("bankAccNo", profile.bankAccNo);
		 json.put("ifscCode", profile.ifscCode);
		 json.put("MIcrNo", profile.MIcrNo);
		
		 Common.setURL(context);
		 
		AsyncUtilities asy = new AsyncUtilities(context, true, Common.url + "UpdateStudentProfile", json.toString(),
					3 ,this);
		asy.execute();
	 
	 }
	
	/**
	 * Sends each reply to a branch by request type, and only code 200 counts as a response. Types
	 * 1 and 3 expect one profile object, and type 2 expects an array of them. Any other type or
	 * code reports "Server Communication Failed". The listener gets the same type and code back so
	 * it can tell which request finished.
	 */
	@Override
	public void onComplete(String response, int type, int code) {

		DownloadUtility listener = (DownloadUtility) context;
		if (type == 1 && code == 200) {
			try {
				boolean isSuccessfull=parseUserProfile(response);
				if(isSuccessfull){
					listener.onComplete("Success", type, code);
				} else {
					listener.onComplete("Server Communication Failed", type, code);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (type == 2 && code == 200) {
			try {
				JSONArray jArr = new JSONArray(response);
				// The table is cleared only when the array has at least one element, so an empty
				// reply keeps the rows already stored.
				if(jArr.length()>0){
					ItemDAOStudentProfileInfo profileInfoDb=new ItemDAOStudentProfileInfo(context);
					profileInfoDb.deleteAll();
				}
				for(int i=0; i<jArr.length(); i++)
				{
					// getString returns the element's JSON text, which parseUserProfile then
					// parses again. A bad element is logged and skipped, and the rest are still
					// inserted, so the listener still receives "Success".
					String responseStudent=jArr.getString(i);
					boolean isSuccessfull=parseUserProfile(responseStudent);
					if(!isSuccessfull) {
						Log.e("Parsing","Failed");
					}
				}
				listener.onComplete("Success", type, code);

			}catch (Exception e){
					e.printStackTrace();
					// Reached when the reply is not a JSON array or a database call throws; rows
					// deleted before the failure stay deleted.
					listener.onComplete("Server Communication Failed", type, code);
				}
		} else if (type == 3 && code == 200) {
			boolean isSuccessfull=parseUserProfile(response);
			if(isSuccessfull){
				listener.onComplete("Success", type, code);
			} else {
				listener.onComplete("Server Communication Failed", type, code);
			}
		} else {
			
			listener.onComplete("Server Communication Failed", type, code);
		}
	}

	/**
	 * Maps one server object into a StudentProfileInfo and inserts it as a row, returning true.
	 * Any missing key or failed conversion returns false; for example, a StudentMobileNo of "98x"
	 * makes getLong throw.
	 */
	private boolean parseUserProfile(String response){
		try {
			JSONObject jObj = new JSONObject(response);
			StudentProfileInfo info=new StudentProfileInfo();
			info.verifyStudentDetailId=jObj.getLong("VerifyStudentDetailId");
			info.instituteId=jObj.getInt("InstituteId");
			info.firstName=jObj.getString("FirstName");
			info.middleName=jObj.getString("MiddleName");
			info.lastName=jObj.getString("LastName");
			info.studentName=jObj.getString("StudentName");
			info.motherName=jObj.getString("MotherName");
			info.fatherName=jObj.getString("FatherName");
			info.permanentAddress=jObj.getString("PermanentAddress");
			info.correspondanceAddress=jObj.getString("CorrespondanceAddress");
			// The date strings go through Common.parseDate, and IsVerify goes through
			// Common.getBooleanValue, before they are stored on the bean.
			info.birthDate= Common.parseDate(jObj.getString("BirthDate"));
			info.photoPath=jObj.getString("PhotoPath");
			info.cityName=jObj.getString("CityName");
			info.studentMainId=jObj.getLong("StudentMainId");
			info.adharCardNo=jObj.getString("AdharCardNo");
			info.studentMobileNo=jObj.getLong("StudentMobileNo");
			info.studentEmailAddress=jObj.getString("StudentEmailAddress");
			info.bloodGroup=jObj.getString("BloodGroup");
			info.isVerify= Common.getBooleanValue(jObj.getString("IsVerify"));
			info.enterBy=jObj.getString("EnterBy");
			info.enterDate=Common.parseDate(jObj.getString("EnterDate"));
			info.changedBy=jObj.getString("ChangedBy");
			info.changedDate=Common.parseDate(jObj.getString("ChangedDate"));
			info.approvedBy=jObj.getString("ApprovedBy");
			info.approvedDate=Common.parseDate(jObj.getString("ApprovedDate"));
			info.deleteStatus=jObj.getString("DeleteStatus");
			info.yearId=jObj.getInt("YearId");
			info.gender=jObj.getString("Gender");
			info.bankAccNo=jObj.getString("BankAccNo");
			info.bankName=jObj.getString("BankName");
			info.branchName=jObj.getString("BranchName");
			info.ifscCode=jObj.getString("IFSCCodeNo");
			info.MIcrNo=jObj.getString("MICRNo");
			
			// Insertion happens only after every field has been read, so a partly parsed bean
			// never reaches the database.
			ItemDAOStudentProfileInfo itemDAOStudentProfileInfo=	new ItemDAOStudentProfileInfo(context);
			itemDAOStudentProfileInfo.insert(info);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  false;
	}

	/**
	 * Builds a new DAO for each lookup and returns whatever getBeanById gives for the id.
	 */
	public StudentProfileInfo getStudentProfileById(long studentId){
		ItemDAOStudentProfileInfo itemDAOStudentProfileInfo=	new ItemDAOStudentProfileInfo(context);
		return  itemDAOStudentProfileInfo.getBeanById(studentId);
	}

	/**
	 * Reloads the public list from the database in reverse of the DAO's order; for example, rows
	 * A, B, C become C, B, A. Clearing before addAll keeps the same list instance.
	 */
	public void getProfileFromDB(){
		ItemDAOStudentProfileInfo itemDAOStudentProfileInfo=	new ItemDAOStudentProfileInfo(context);
		profilesForVerfication.clear();
		profilesForVerfication.addAll(itemDAOStudentProfileInfo.getProfileForVerification());
		Collections.reverse(profilesForVerfication);
	}
}
