/*
 * Talks to the leave-application service for the signed-in student and caches what comes back.
 * Three request methods build their URL or JSON body from the ids Common returns for this context.
 * Each starts an AsyncUtilities task with request code 1 (recent-applications load), 2 (new
 * application) or 3 (status change), and each hands this module over as the DownloadUtility
 * listener. onComplete stores the response's person, leave-type and application arrays in the
 * LeaveSh preferences and then forwards the result to the context, which must itself be a
 * DownloadUtility. parseData rebuilds the three in-memory lists from that cache, so it sees new
 * data only after onComplete has committed it.
 */
package menu.leave_student;

import android.content.Context;
import android.content.SharedPreferences;

import bean.InputLeaveApplication;
import bean.LeaveApplicationBean;
import bean.LeaveType;
import bean.PersonBean;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleStudentLeave implements DownloadUtility {
   
	/**
	 * Contact people parsed from the cached Comm_Person array; this list and the two below are
	 * rebuilt only by parseData.
	 */
	ArrayList<PersonBean>personList = new ArrayList<PersonBean>();
	/**
	 * Leave types whose DeleteStatus is false; deleted types are dropped during parsing.
	 */
	ArrayList<LeaveType>leaveTypesList = new ArrayList<LeaveType>();

	/**
	 * Applications from the recentLeaveApplication cache, excluding those marked deleted.
	 */
	ArrayList<LeaveApplicationBean>applicationList = new ArrayList<LeaveApplicationBean>();
	
	/**
	 * Used for the Common lookups, for the SharedPreferences cache and as the callback target;
	 * onComplete casts it to DownloadUtility, so it has to implement that interface or a
	 * ClassCastException is thrown.
	 */
	Context context;
	
	ModuleStudentLeave(Context context){
		
		this.context = context;
	}
	/**
	 * Starts the code 1 load. The ids go into the query string, so the body argument is empty.
	 * Nothing is parsed here: the response is cached in onComplete and read back later by
	 * parseData.
	 */
	public void loadRecentAppicaation(){
		
		// Called before Common.url is read below, as in the other two request methods.
		Common.setURL(context);
		
		int InstituteId = Common.getInstituteId(context);
		int YearId =  Common.getYearId(context);
		long  UserId=Common.getUserId(context);
		long  StudentmainId= Common.getStudenMainId(context);
		String queryStr = Common.url+"getRecentLeaveApplication?InstituteId="+InstituteId+"&YearId="+YearId+"&UserId="+UserId+"&StudentMainId="+StudentmainId;
		
		// Request code 1 is what the activity's onComplete checks before it parses the cache and
		// refreshes the recent list.
		AsyncUtilities async = new AsyncUtilities(context, false, queryStr, "", 1, this);
		async.execute();
		
		
	}
	
	
	/**
	 * Posts a new application with request code 2. The JSON body combines the stored student,
	 * institute, year and user ids with the form values taken from inputLeaveApplication.
	 */
	public void saveStudentAppication(InputLeaveApplication inputLeaveApplication){
		
		JSONObject json = new JSONObject();
		
		
		try{
			// JSONObject.put replaces any earlier value for a key, so the keys written twice below
			// (LeaveTypeId, SentTo, ToDate, Desciption) still appear once, with the same value.
			json.put("StudentmainId", Common.getStudenMainId(context));
			json.put("InstituteId", Common.getInstituteId(context));
			json.put("YearId", Common.getYearId(context));
			json.put("LeaveTypeId", inputLeaveApplication.LeaveTypeId);
			json.put("SentTo", inputLeaveApplication.SentTo);
		
			json.put("IsHalfDay", inputLeaveApplication.IsHalfDay);
			json.put("LeaveTypeId", inputLeaveApplication.LeaveTypeId);
			json.put("SentTo", inputLeaveApplication.SentTo);
			json.put("UserId", Common.getUserId(context));
			
			
			json.put("FromDate", inputLeaveApplication.FromDate);
			json.put("ToDate",inputLeaveApplication.ToDate);

			json.put("Desciption", inputLeaveApplication.Desciption);
			json.put("Attachment", inputLeaveApplication.Attachment);
			json.put("ToDate", inputLeaveApplication.ToDate);
			json.put("Desciption", inputLeaveApplication.Desciption);
			
		}	
		catch(Exception e){
			
		}
		
		// If a put threw, the catch above has discarded the error, and the request is still sent
		// with the keys added before it.
		Common.setURL(context);
		// Code 2 makes the activity show a success alert, go back one screen and refresh the
		// recent list.
		AsyncUtilities async = new AsyncUtilities(context, true, Common.url+"student_LeaveApplication", json.toString(), 2, this);
		async.execute();
		
		
	}
	
	
/**
 * Sends the approver's decision for one application, identified by its RecId. SentTo carries the
 * current user's id, not a value from the bean.
 */
public void updateStudentAppication(LeaveApplicationBean leaveApplicationBean,String ApprovedStatus,String RejectedReason){
		
		JSONObject json = new JSONObject();
		
		
		try{
			
			
			json.put("InstituteId", Common.getInstituteId(context));
			json.put("YearId", Common.getYearId(context));
			json.put("ApprovedStatus", ApprovedStatus);
			json.put("RejectedReason", RejectedReason);
			json.put("SentTo", Common.getUserId(context));
			
			
			json.put("RecId",leaveApplicationBean.RecId);
			
			
			
		}	
		catch(Exception e){
			
		}
		
		Common.setURL(context);
		// request code 3 reports a status change to the activity
		AsyncUtilities async = new AsyncUtilities(context, true, Common.url+"update_StudentLeaveApplication", json.toString(), 3, this);
		async.execute();
		
		
	}
	
	
	/**
	 * Parses the same way for every request code, so the cache is rewritten only when the response
	 * holds all three arrays under responseBody. Afterwards the result is forwarded to the context
	 * even if parsing failed, and the activity decides from statusCode what to show.
	 */
	@Override
	public void onComplete(String response, int myrequestCode, int statusCode) {
		try{

			JSONObject jsonObject = new JSONObject(response);

			JSONObject responseBody = jsonObject.getJSONObject("responseBody");
			
			// This local personList is the JSON array and hides the field of the same name; the
			// field is not touched here.
			JSONArray  personList = responseBody.getJSONArray("personList");
			JSONArray  leaveTypes = responseBody.getJSONArray("leaveTypes");
			
			JSONArray  recentLeaveApplication = responseBody.getJSONArray("recentLeaveApplication");
		
			Context context = this.context;
			
			
			// Nothing is written until all three getJSONArray calls above have succeeded. A
			// response that is missing any of them, or is not JSON, leaves the previous cache
			// intact, and the exception is swallowed.
			SharedPreferences prefs = context.getSharedPreferences("LeaveSh", Context.MODE_PRIVATE);

			SharedPreferences.Editor edt = prefs.edit();

			edt.putString("Comm_Person", personList.toString());
			edt.putString("leaveTypes", leaveTypes.toString());
			edt.putString("recentLeaveApplication", recentLeaveApplication.toString());

			// commit writes synchronously, so parseData called from the forwarded callback reads
			// the new values.
			edt.commit();
        	
			
		}
		catch(Exception e){
			
			e.toString();
		}
		
		((DownloadUtility)context).onComplete(response, myrequestCode, statusCode);
		
	}
	
	
	/**
	 * Rebuilds all three lists from the LeaveSh cache. Each array has its own try block, so a
	 * malformed array leaves its list holding the entries parsed before the failure, while the
	 * other two arrays are still read.
	 */
	public void parseData(){
		Context context = this.context;
		
		SharedPreferences prefs = context.getSharedPreferences("LeaveSh", Context.MODE_PRIVATE);

		// The "[]" default means an empty cache gives an empty list instead of an exception.
		String Comm_Person_Str = prefs.getString("Comm_Person", "[]");
		
		
		// Clearing first keeps repeated calls from appending duplicates.
		personList.clear();
		leaveTypesList.clear();
		applicationList.clear();
		try{
			
			
			JSONArray jsonArray = new JSONArray(Comm_Person_Str);
			
			
			for(int i=0;i<jsonArray.length();i++){
						
				PersonBean personBean = new PersonBean();
				
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				
				// Every person field is required: a missing key throws and ends the loop, dropping
				// this entry and all later ones.
				personBean.UserId = jsonObject.getInt("UserId");;
				personBean.UserName = jsonObject.getString("UserName");;
				personBean.CommunicationName = jsonObject.getString("CommunicationName");;
				personBean.RoleName = jsonObject.getString("RoleName");;
				personBean.UserPhoto = jsonObject.getString("UserPhoto");
				
				personList.add(personBean);	

						
				
				
				
			}

		}
		catch(Exception e){
			
		}
		
		
		
		
		

		
		String leaveTypes = prefs.getString("leaveTypes", "[]");
		
		try{
			JSONObject jsonObject;

			JSONArray jsonArray = new JSONArray(leaveTypes);

			
			for(int i=0;i<jsonArray.length();i++){
					
				jsonObject= jsonArray.getJSONObject(i);
				
				LeaveType leaveTypeBean = new LeaveType();
				
				leaveTypeBean.DeleteStatus = jsonObject.getBoolean("DeleteStatus");;
				leaveTypeBean.TypeName = jsonObject.getString("TypeName");;
				leaveTypeBean.LeaveTypeId = jsonObject.getInt("LeaveTypeId");;
				
				// Example: an entry with DeleteStatus true is parsed in full but not added, so
				// three cached types with one deleted give a list of two.
				if(!leaveTypeBean.DeleteStatus)
				leaveTypesList.add(leaveTypeBean);
				
			}
		}
		catch(Exception e){
			
		}
		
		
		
		String recentLeaveApplication = prefs.getString("recentLeaveApplication", "[]");
		
		try{
			JSONObject jsonObject;

			JSONArray jsonArray = new JSONArray(recentLeaveApplication);

			
			for(int i=0;i<jsonArray.length();i++){
					
				jsonObject= jsonArray.getJSONObject(i);
				
				LeaveApplicationBean leaveApplicationBean = new LeaveApplicationBean();
				
				// The fields read before and after the inner try block are required; a missing one
				// aborts this entry and every later one.
				leaveApplicationBean.RecId= jsonObject.getLong("RecId");;
				leaveApplicationBean.DeleteStatus= jsonObject.getBoolean("DeleteStatus");;
				leaveApplicationBean.IsHalfDay= jsonObject.getBoolean("IsHalfDay");
				leaveApplicationBean.TypeName = jsonObject.getString("TypeName");;
				leaveApplicationBean.LeaveTypeId = jsonObject.getInt("LeaveTypeId");;
				
				
					leaveApplicationBean.AppicationDate= Common.parseDate(jsonObject.getString("AppicationDate"));
				
				
				
				
				
				leaveApplicationBean.ApprovedDate = Common.parseDate(jsonObject.getString("ApprovedDate"));
				leaveApplicationBean.ChangedDate = Common.parseDate(jsonObject.getString("ChangedDate"));
				
				leaveApplicationBean.FromDate = Common.parseDate(jsonObject.getString("FromDate"));
				leaveApplicationBean.ToDate = Common.parseDate(jsonObject.getString("ToDate"));
				
				leaveApplicationBean.TotalDays= jsonObject.getString("TotalDays");;
				leaveApplicationBean.Desciption= jsonObject.getString("Desciption");
				leaveApplicationBean.Attachment= jsonObject.getString("Attachment");
				leaveApplicationBean.ApprovedStatus= jsonObject.getString("ApprovedStatus");
				leaveApplicationBean.TypeName= jsonObject.getString("TypeName");
				
				leaveApplicationBean.RoleName= jsonObject.getString("RoleName");
				leaveApplicationBean.Name= jsonObject.getString("Name");;
				leaveApplicationBean.EmployeeName= jsonObject.getString("EmployeeName");;
				
				
				// These student and rejection fields are optional, and the inner catch keeps the
				// entry. Fields after the first missing key in this block stay at their defaults:
				// for example, a missing DivisionName also leaves StandardName and RejectedReason
				// unset.
				try{
					leaveApplicationBean.StudentName= jsonObject.getString("StudentName");;
					leaveApplicationBean.FirstName= jsonObject.getString("FirstName");;
					leaveApplicationBean.MiddleName= jsonObject.getString("MiddleName");;
					leaveApplicationBean.LastName= jsonObject.getString("LastName");;
					leaveApplicationBean.StreamName= jsonObject.getString("StreamName");;
					leaveApplicationBean.DivisionName= jsonObject.getString("DivisionName");;
					leaveApplicationBean.StandardName= jsonObject.getString("StandardName");;
					leaveApplicationBean.RejectedReason= jsonObject.getString("RejectedReason");;
					
					
					
					
					
					
				}
				catch(Exception e){
					
				}
				
				
				
				
				
				
				
				
				leaveApplicationBean.CommunicationName= jsonObject.getString("CommunicationName");
				
				leaveApplicationBean.RecId= jsonObject.getLong("RecId");;
				leaveApplicationBean.UserId= jsonObject.getLong("UserId");;
				leaveApplicationBean.StudentmainId= jsonObject.getLong("StudentmainId");;
				leaveApplicationBean.SentTo= jsonObject.getLong("SentTo");;
				leaveApplicationBean.EmployeeId= jsonObject.getLong("EmployeeId");;
				
				
				leaveApplicationBean.InstituteId= jsonObject.getInt("InstituteId");;
				leaveApplicationBean.YearId= jsonObject.getInt("YearId");;
				
				
				
				// The deleted check comes only after all fields have parsed, so a deleted entry
				// with a missing required key still stops the loop.
				if(!leaveApplicationBean.DeleteStatus)
					applicationList.add(leaveApplicationBean);
				
			}
		}
		catch(Exception e){
			
		}
		
		
		
		
	}
	
	
	
	}
