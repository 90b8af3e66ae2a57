/*
 * Sends notice, SMS, template, employee, detail and rating requests through AsyncUtilities,
 * tagging each request with an integer flag. onComplete routes each reply by that flag to a
 * parser, which writes it into the local DAOs and then reports a result string to the Context, and
 * that Context must implement DownloadUtility. Notices written offline are stored with
 * saveNoticeOffline and later posted one by one on background threads with a blocking HTTP call,
 * and each reply goes through the same parseNMaster path. The getX methods refill the public list
 * fields from the database, and isThisVerifyRequest ties loadNoticesToVerify to its flag-2 reply.
 */
package bussinesslogic;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import bean.NoticeBean1;
import bean.NoticeTemplate;
import bean.SmsNoticeBean;

import talnotra.EmployeeListBean;
import talnotra.GsonEmployeeForNotice;
import talnotra.GsonRating;
import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import common.Common;
import common.SmsLengthCalculator;

import databases.ItemDAONotice;
import databases.ItemDAOUser;
import databases.ItemDAOUserMaster1;

import databases1.ItemDAONoticeTeplate;
import databases1.ItemDAOSMS;
import databases1.OItemDAONotice;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

import services.CMNoticeServices;
import services.NoticeServices;

/**
 * Implements DownloadUtility so it can pass itself as the callback to every AsyncUtilities it
 * starts; replies come back to onComplete here before anything is forwarded to the screen's
 * context.
 */
public class ModuleNotice  implements DownloadUtility{

	/**
	 * Read once in the constructor; EmpId is the EmployeeId sent by sendMessage, so an existing
	 * instance does not see a later change stored in Common.
	 */
	long EmpId;
	long UserId;
	public int InstituteId;
	Context context;

	/**
	 * Set to true by the background senders before each blocking post; nothing in this class sets
	 * it back to false.
	 */
	public boolean isOffline = false;
	/**
	 * Filled by the getX reader methods, which clear and refill these lists in place rather than
	 * reassigning them, so code holding a reference sees the new rows.
	 */
	public List<ONoticeBean> recentNoticeList = new ArrayList<ONoticeBean>();
	public List<ONoticeBean> localPendingList = new ArrayList<ONoticeBean>();
	public List<ONoticeBean> localVerifyNoticeList = new ArrayList<ONoticeBean>();
	public List<ONoticeBean> successNoticesList = new ArrayList<ONoticeBean>();
	/**
	 * Filled by parseEmpAndStuds from the flag-9 reply, one string per array element.
	 */
	public List<String> studEmpList = new ArrayList<>();
	/**
	 * Filled by parseEmployees, with a role header entry placed before the first employee of each
	 * role.
	 */
	public ArrayList<EmployeeListBean> employeelist = new ArrayList<>();

	/**
	 * Set by loadNoticesToVerify and cleared by the next successful flag-2 reply;
	 * loadRecentNotices uses flag 2 as well, so this boolean is the only thing that tells the two
	 * replies apart.
	 */
	private boolean isThisVerifyRequest = false;
	public boolean MotherMobileRes = false;
	public boolean FatherMobileNoRes = false;
	
	/**
	 * The context is kept for DAOs, preferences and broadcasts, and is later cast to
	 * DownloadUtility in onComplete and to the notice services in sentNotices.
	 */
	public ModuleNotice(Context context) {
		EmpId = Common.getEmpId(context);
		UserId = Common.getUserId(context);
		this.context = context;
	}
	/**
	 * Replaces each server notice in the ItemDAONotice table by deleting it and inserting it
	 * again, then drops local notices that are missing from the server list. A normal return gives
	 * null, so the parsed rows exist only in the database.
	 */
	public ArrayList<NoticeBean1> parse(String response) throws JSONException {
		JSONArray jA = new JSONArray(response);
		String strServerIds="";
		
		// Every notice in the array must parse. The first failure throws out of the loop before
		// deleteNotList runs, so a broken reply keeps the notices stored before it and prunes
		// nothing.
		for (int i = 0; i < jA.length(); i++) {
			JSONObject json_data = jA.getJSONObject(i);
			int noticeId = json_data.getInt("NoticeId");
			
			// Builds the comma-separated id list for deleteNotList; ids 5, 9 and 12 give "5,9,12".
			if(i==0)
				strServerIds = strServerIds+noticeId;
			else
				strServerIds = strServerIds+","+noticeId;
				
			// NoticeCategoryId and SequenceNo may be missing or non-numeric; the empty catches
			// keep the defaults 0 and 99.
			int NoticeCategoryId = 0;
			try {
				NoticeCategoryId = json_data.getInt("NoticeCategoryId");
			} catch (Exception e) {
			}

			String topic = json_data.getString("Topic");

			// Turns a wrapped millisecond value such as \/Date(1700000000000)\/ into 1700000000000
			// by removing backslashes, slashes, the word Date and the parentheses. Any other
			// leftover character, such as a +0530 offset, makes Long.parseLong throw
			// NumberFormatException out of parse.
			String dateStr = json_data.getString("PublishingDate");
			dateStr = dateStr.replace("\\", "");
			dateStr = dateStr.replace("/", "");
			dateStr = dateStr.replace("Date", "");
			dateStr = dateStr.replace("(", "");
			dateStr = dateStr.replace(")", "");
			long publishingDate = Long.parseLong(dateStr);

			dateStr = json_data.getString("ExpiryDate");
			dateStr = dateStr.replace("\\", "");
			dateStr = dateStr.replace("/", "");
			dateStr = dateStr.replace("Date", "");
			dateStr = dateStr.replace("(", "");
			dateStr = dateStr.replace(")", "");
			long expiryDate = Long.parseLong(dateStr);

			String importance = json_data.getString("Importance");
			String attachment = json_data.getString("Attachment");
			int SequenceNo = 99;
			try {
				SequenceNo = json_data.getInt("SequenceNo");
			} catch (Exception e) {
			}
			String status = json_data.getString("Status");

			String notice = json_data.getString("Notice");
			int instituteId = json_data.getInt("InstituteId");
			String yearId = json_data.getString("YearId");
			// The display-to flags and id lists are stored as text, exactly as the server sends
			// them; a missing key throws JSONException and ends the whole parse.
			String displayToStudent=""+json_data.getString("DisplayToStudent");
			String displayToStreamStandardDivision=""+json_data.getString("DisplayToStreamStandardDivision");
			String displayToDepartment=""+json_data.getString("DisplayToDepartment");
			String displayToInstitute=""+json_data.getString("DisplayToInstitute");
			String displayToEmployee=""+json_data.getString("DisplayToEmployee");
			String displayToParent=""+json_data.getString("DisplayToParent");
			String displayToStreamIds=""+json_data.getString("DisplayToStreamIds");
			String displayToStandardIds=""+json_data.getString("DisplayToStandardIds");
			String displayToDivisions=""+json_data.getString("DisplayToDivisions");
			String displayToDepartmentIds=""+json_data.getString("DisplayToDepartmentIds");
			String displayToInstituteIds=""+json_data.getString("DisplayToInstituteIds");
			String displayToEmployeeIds=""+json_data.getString("DisplayToEmployeeIds");
			String displayToStudentIds=""+json_data.getString("DisplayToStudentIds");
			String displayToParentIds=""+json_data.getString("DisplayToParentIds");
			
			String EnteredBy=""+json_data.getString("EnteredBy");
			String ChangedBy=""+json_data.getString("ChangedBy");			
			
			long ChangedDate;
			// ChangedDate may be null on the server, so the literal text "null" is stored as 0
			// instead of being parsed.
			if( json_data.getString("ChangedDate") !=null && !json_data.getString("ChangedDate").equals("null"))
			{
				String changeddatestr=json_data.getString("ChangedDate");
				changeddatestr = changeddatestr.replace("\\", "");
				changeddatestr = changeddatestr.replace("/", "");
				changeddatestr = changeddatestr.replace("Date", "");
				changeddatestr = changeddatestr.replace("(", "");
				changeddatestr = changeddatestr.replace(")", "");
				ChangedDate = Long.parseLong(changeddatestr);
			}else
			{
				ChangedDate =0;
			}
			
			String DeleteStatus=""+json_data.getString("DeleteStatus");
			String NoticeCategory="";
			// isNull is true both for a missing key and for a JSON null, and in either case
			// NoticeCategory stays empty.
			if(!json_data.isNull("NoticeCategory"))
				NoticeCategory=""+json_data.getString("NoticeCategory");
			// Rate and Rating are required; if either is missing, this notice is not written.
			int Rate = json_data.getInt("Rate");
			long Rating = json_data.getLong("Rating");
			// The old status is read before deleteRecord, because after the delete it is gone. It
			// is passed to insertRecord so the status of a notice seen before carries over to the
			// new row.
			ItemDAONotice itemDA = new ItemDAONotice(context);
			String oldStatus = itemDA.getNoticeStatus(noticeId);
			
			itemDA.deleteRecord(noticeId);

			itemDA.insertRecord(noticeId, NoticeCategoryId, topic,
					publishingDate, expiryDate, importance, attachment,
					SequenceNo, status, notice, instituteId, yearId,
					displayToStudent, displayToStreamStandardDivision,displayToDepartment,displayToInstitute, displayToEmployee,displayToParent,
					displayToStreamIds,displayToStandardIds,displayToDivisions,displayToDepartmentIds,
					displayToInstituteIds,displayToEmployeeIds,displayToParentIds,
					EnteredBy, 0l,ChangedBy,ChangedDate,
					DeleteStatus, NoticeCategory,oldStatus,displayToStudentIds,Rate,Rating);

		} //end of for
		//remove local notices that are not in the server list
		new ItemDAONotice(context).deleteNotList(strServerIds);
		return null;
	}

	
	
	/**
	 * Splits a push payload on ~#!~. Index 1 is the id, 2 the topic, 3 the text, 4 and 5 the
	 * publishing and expiry dates, 6 the importance, 7 the sequence number and 8 the attachment;
	 * index 0 is not read. Fewer than four parts, or a non-numeric id, throws out of the method.
	 */
	public NoticeBean1 parsePushNotification(String notice)
	{
		String dd[] = notice.split("~#!~");
		int NoticeId=Integer.parseInt(dd[1]);
		String Topic=dd[2];
		String Notice=dd[3];
		long pubcdate=0,expirydate=0;
		try
		{
			// Only the text before the first space is parsed, as MM/dd/yyyy in the device time
			// zone, so any time part is dropped. If the first date fails, both stay 0; if only the
			// second fails, the first is kept.
			String s[]=dd[4].split(" ");
			String st1=s[0];
			String s2[]=dd[5].split(" ");
			String st2=s2[0];
			SimpleDateFormat sdf1=new SimpleDateFormat("MM/dd/yyyy");
			String string = st1;
			Date date = sdf1.parse(string);
			pubcdate =date.getTime();
			String string2 = st2;
			Date date2 = sdf1.parse(string2);
			expirydate =date2.getTime();
		}catch(Exception e)
		{

		}
		// A payload with eight parts (indices 0 to 7) leaves attachment null.
		String attachment=null;
		try
		{
			attachment=dd[8];
		}catch (Exception e) {

		}
		// With seven parts, importance takes dd[6] and the failed dd[7] lookup resets sequenceNo
		// to 100. With six parts, importance stays Low.
		String importance="Low";
		int sequenceNo=100;
		try
		{
			importance=dd[6];
			sequenceNo=Integer.parseInt(dd[7]);
		}catch (Exception e) {
			sequenceNo=100;
		}
		NoticeBean1 otm = new NoticeBean1(NoticeId, Topic, null, pubcdate+"", expirydate+"",importance,"","",sequenceNo+"",null,"No");
		
		otm.Notice=Notice;
		otm.Attachment=attachment;

		// The pushed notice replaces any stored row with the same id. Fields the payload lacks are
		// written as null or 0, and "No" takes the place that parse uses for the old status.
		ItemDAONotice itemDA = new ItemDAONotice(context);
		itemDA.deleteRecord(otm.NoticeId);
		
		itemDA.insertRecord(NoticeId, 0, Topic,
				pubcdate, expirydate, importance, attachment, sequenceNo, null, Notice, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0, null, 0, null, null, "No", null,0,0);
		return otm;
	}
	
	/**
	 * Posts the SMS as JSON to CreateSms on flag 1, and onComplete stores the returned record
	 * through parseSmsResponse. The key names must match the server's exactly, spelling included.
	 */
	public void sendMessage(SmsNoticeBean snb) throws JSONException
	{
		JSONObject JO = new JSONObject();
		JO.put("TemplateID", snb.TemplateID);
		// The topic is built from the institute name saved in preferences, so with no saved name
		// only "Message From " is sent.
		JO.put("Topic", "Message From "+Common.getInstitutePrefernce(context).getString("InstituteName", ""));
		JO.put("Detail", snb.detail);
		JO.put("EnterBy", snb.enterBy);
		JO.put("ChangedBy", snb.changedBy);
		JO.put("InstituteId", snb.instituteId);


		JO.put("YearId", snb.yearId);
		JO.put("ExpiryDate", snb.expiryDate);
		JO.put("EnterDate", snb.enterDate);
		JO.put("ChangedDate", snb.changedDate);
		// EmployeeId comes from this instance's EmpId rather than from the bean, while UserId
		// comes from the bean.
		JO.put("EmployeeId", EmpId);
		JO.put("UserId", snb.userId);
		JO.put("DisplayAll", snb.displayToAll);
		JO.put("DisplayClass", snb.displayToClass);
		JO.put("DisplayStudent", snb.displayToStudent);
		// DisplayToEmployee and DeleteStatus are fixed to false for SMS requests.
		JO.put("DisplayToEmployee", false);
		JO.put("StreamId", snb.streamId);
		JO.put("Stdid", snb.standardId);
		JO.put("Div",  snb.div);
		JO.put("StudentIds", snb.studentIds);
		JO.put("DeleteStatus", false);
		JO.put("isAppUser",  snb.isAppUser);
		JO.put("isNonAppUser", snb.isNonAppUser);
		JO.put("sendAsNotice",  snb.sendAsNotice);
		JO.put("isFatherMobileNo", snb.isFatherMobileNo);
		JO.put("isMontherMobileNo", snb.isMotherMobileNo);
		JO.put("Token",  snb.token);
		JO.put("RefId", snb.refId);
		JO.put("SmsId",  snb.smsId);
		JO.put("RefType", snb.refType);
		JO.put("ClassInfo", snb.classInfo);
		JO.put("StudentsInfo", snb.studentsInfo);
		JO.put("functionality", "MobileAppSMS");
		JO.put("msgLang", snb.msgLang);
		
		// setURL runs before Common.url is read, so the request is built on the base that setURL
		// sets for this context.
		Common.setURL(context);
		AsyncUtilities au = new AsyncUtilities(context, true,Common.url+"CreateSms",JO.toString(),1,this);
		au.execute();
	}
	
	public void loadRecentNotices(long EmployeeMainId,int InstituteId)
	{
		Common.setURL(context);
		// Sends the ids in the query string with an empty body on flag 2, and onComplete hands the
		// reply to parseNotices. Every empty-body request in this class passes false as the second
		// argument, and every request with a JSON body passes true.
		AsyncUtilities au = new AsyncUtilities(context, false, Common.Entryurl+"GetNoticesOfUser?InstituteId="+InstituteId+"&UserId="+EmployeeMainId,"",2,this);
		au.execute();
	}
	
	/**
	 * Posts a new or edited notice to CreateNoticeWithTokenAndApprove on flag 3, built from the
	 * master and detail beans. The single-object reply is stored through parseNMaster and
	 * announced with the RefreshCreatedNotice broadcast.
	 */
	public void sentNoticeToServer(ONoticeBean onb,ONoticeDetailBean ondb) throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put("Detail", onb.notice);
		jo.put("Attachment", onb.attachment);
		jo.put("ChangedBy",onb.changedBy);
		jo.put("ChangedDate",onb.changedDate);
		jo.put("DeleteStatus", onb.deleteStatus);
		jo.put("DisplayAll", onb.displayToAll);
		jo.put("EmployeeId", onb.employeeMainId);
		jo.put("EnteredBy", onb.enteredBy);
		jo.put("EnterDate",onb.enteredDate);
		jo.put("ExpiryDate",onb.expiryDate);
		jo.put("Imp", onb.importance);
		jo.put("InstituteId", onb.instituteId);
		jo.put("CategoryId", onb.noticeCategoryId);
		jo.put("OnlyParent", onb.onlyParent);
		jo.put("PublishingDate",onb.publishingDate);
		jo.put("DisplayClass", onb.selectedClass);
		jo.put("SelectedDepartment", onb.selectedDepartment);
		jo.put("NoticeId", onb.noticeId);
		jo.put("SelectedEmployee", onb.selectedEmployee);
		jo.put("DisplayStudent", onb.selectedStudent);
		jo.put("Token", onb.token);
		jo.put("Status", onb.status);
		jo.put("YearId", onb.yearId);
		jo.put("CreatedBy", onb.createdBy);
		jo.put("Topic", onb.topic);
		jo.put("SequenceNo", onb.sequenceNo);
		
		//class and recipient fields come from the detail bean
		jo.put("StreamId", ondb.streamId);
		jo.put("Stdid", ondb.standardId);
		jo.put("Div", ondb.division);
		jo.put("StudentIds", ondb.studentMainIds);
		jo.put("EmployeeIds", ondb.employeeIds);
		
		jo.put("IsCommonNotice",onb.isCommonNotice);
		jo.put("InstituteIds", onb.instituteIds);
		jo.put("Roles", onb.roles);
		jo.put("IsForNonAppUsers", onb.isForNonAppUsers);
		jo.put("IsSendSMS", onb.isSendSMS);
		
		
		jo.put("ResendNotice", onb.resendNotice);
		jo.put("isUpdatedByCM", onb.isUpdatedByCM);
		jo.put("msgLang", onb.msgLang);
		
		// Admin and Principal roles send IsVerifiedByPrincipal as true. Their result is the bean's
		// own value only when isOthersNoticeVerified is set, and true otherwise. Other roles send
		// the bean's two values unchanged. getUserRole must not return null here, because
		// equalsIgnoreCase is called on its result.
		if(Common.getUserRole(context).equalsIgnoreCase("Admin") || Common.getUserRole(context).equalsIgnoreCase("Principal"))
		{
			jo.put("IsVerifiedByPrincipal",true);
			
			if(onb.isOthersNoticeVerified)
			{
				jo.put("PrincipalVerificationResult", onb.PrincipalVerificationResult);
			}
			else
			{
				jo.put("PrincipalVerificationResult", true);
			}
			
		}
		else
		{
			jo.put("IsVerifiedByPrincipal", onb.IsVerifiedByPrincipal);
			jo.put("PrincipalVerificationResult", onb.PrincipalVerificationResult);
		}
		
		// RejectReason is sent for every role, whatever the branch above chose.
		jo.put("RejectReason", onb.RejectReason);
		
		Common.setURL(context);
		AsyncUtilities au = new AsyncUtilities(context,true,Common.url+"CreateNoticeWithTokenAndApprove",jo.toString(),3,this);
		au.execute();
	}
	
	/**
	 * Fetches the notices awaiting verification for the stored institute, on the same flag 2 that
	 * loadRecentNotices uses.
	 */
	public void loadNoticesToVerify()
	{
		Common.setURL(context);
		int instituteId = Common.getInstituteId(context);
		
		String url =  Common.Entryurl+"GetNoticesForVerification?InstituteId="+instituteId;
		AsyncUtilities au = new AsyncUtilities(context, false, url,"",2,this);
		// Set before execute so the flag is already in place when the reply reaches onComplete.
		// onComplete then clears the locally stored verifiable notices before inserting the new
		// ones.
		isThisVerifyRequest = true;
		au.execute();
	}
	
	/**
	 * Posts a JSON array of notices to DeleteNoticeWithToken on flag 5, and onComplete expects a
	 * JSON array back. Common.url is read without calling setURL, so this depends on a base set by
	 * an earlier call.
	 */
	private void updateNoticeToServer(JSONArray array)
	{
		AsyncUtilities au = new AsyncUtilities(context, true, Common.url+"DeleteNoticeWithToken",array.toString(),5,this);
		au.execute();
	}
	
	public String getUserName()
	{
		return new ItemDAOUser(context).getName();
	}

	/**
	 * Asks for all templates with LastSeen=0; the reply is a JSON array that parseNoticeTeplate
	 * stores on flag 6.
	 */
	public void loadNoticeTemplates()
	{
		Common.setURL(context);
		String url =  Common.url+"GetNoticeTemplatesWithActiveField?LastSeen=0&InstituteId="+Common.getInstituteId(context);
		AsyncUtilities au = new AsyncUtilities(context, false, url,"",6,this);
		au.execute();
	}

	/**
	 * Creates a template as active and not deleted, with the current user's name as EnterBy and
	 * Common's current time as EnterDate. The flag-7 reply is one template object, which
	 * onComplete wraps in an array before storing it.
	 */
	public void saveNoticeTemplate(NoticeTemplate noticetemplate) throws JSONException
	{
		String enteredBy = new ItemDAOUserMaster1(context).getName();

		JSONObject object = new JSONObject();
		object.put("Title", noticetemplate.Title);
		object.put("EnterDate", Common.getCurrentTime(context));
		object.put("EnterBy", enteredBy);
		object.put("Description", noticetemplate.Description);
		object.put("IsActive", "true");
		object.put("DeleteStatus", "false");
		object.put("InstituteId", Common.getInstituteId(context));
		
		Common.setURL(context);
		AsyncUtilities au = new AsyncUtilities(context, true, Common.url+"InsertNoticeTemplate", object.toString(), 7, this);
		au.execute();
	}

	/**
	 * Sends the edited title, description and active and delete flags for template Id on flag 7,
	 * the same flag as saveNoticeTemplate, so both store the returned template the same way.
	 */
	public void updateNoticeTemplate(NoticeTemplate noticetemplate) throws JSONException
	{
		long currentTime  = noticetemplate.Id;
		String changedby = new ItemDAOUserMaster1(context).getName();

		JSONObject object = new JSONObject();
		object.put("Title", noticetemplate.Title);
		object.put("Id", noticetemplate.Id);
		object.put("Description", noticetemplate.Description);
		object.put("DeleteStatus", ""+noticetemplate.DeleteStatus);
		object.put("IsActive", noticetemplate.IsActive);
		object.put("InstituteId", Common.getInstituteId(context));
		Common.setURL(context);
		AsyncUtilities au = new AsyncUtilities(context, true, Common.url+"UpdateNoticeTemplate", object.toString(), 7, this);
		au.execute();
	}

	/**
	 * Posts the current year and institute, and the flag-8 reply rebuilds employeelist.
	 */
	public void getEmployeesForNotice() throws JSONException
	{
		Common.setURL(context);
		String newUrl =  Common.url+"GetEmployeesForNotice";

		JSONObject json = new JSONObject();
		json.put("yearId", Common.getYearId(context));
		json.put("instituteId", Common.getInstituteId(context));

		AsyncUtilities au = new AsyncUtilities(context, true, newUrl,json.toString(),8,this);
		au.execute();
	}
	
	/**
	 * Requests the recipients of one notice; each element of the flag-9 reply array becomes one
	 * string in studEmpList.
	 */
	public void getEmpAndStudDetails(long noticeId)
	{
		Common.setURL(context);
		String url =  Common.url+"GetSNoticeDetailsView?NoticeId="+noticeId+"&InstituteId="+Common.getInstituteId(context);
		AsyncUtilities au = new AsyncUtilities(context, false, url,"",9,this);
		au.execute();
	}
	
	/**
	 * Posts the user's rate for one notice with RatingType Notice. The flag-10 reply is mapped to
	 * GsonRating and written onto the stored notice.
	 */
	public void sendNoticeLikeResult(NoticeBean1 noticeBean) throws JSONException
	{
		Common.setURL(context);
		String url =  Common.url+"SendRating";
		
		JSONObject obj = new JSONObject();
		obj.put("DynamicId", noticeBean.NoticeId);
		obj.put("Rate", noticeBean.Rate);
		obj.put("UserId", Common.getUserId(context));
		obj.put("RatingType", "Notice");
		obj.put("InstituteId", Common.getInstituteId(context));
		
		AsyncUtilities au = new AsyncUtilities(context, true, url,obj.toString(),10,this);
		au.execute();
	}

	/**
	 * Routes each reply by its flag and needs state 200; any other state, or a flag not listed,
	 * reports Server Communication Failed. For flags 2, 3, 5, 9 and 10, a failed parse sends no
	 * callback at all. For flags 6, 7 and 8 it reports the failure text, and for flag 1 it does so
	 * when parseSmsResponse returns false.
	 */
	@Override
	public void onComplete(String response, int flag, int state) {
		// The cast runs first for every reply, so a context that does not implement
		// DownloadUtility throws ClassCastException here.
		DownloadUtility DU = (DownloadUtility)context;
		if(flag == 1 && state == 200)
		{
			try {

				if(parseSmsResponse(response))
					DU.onComplete("Success", flag, state);
				else
					DU.onComplete("Server Communication Failed", flag, state);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(flag == 2 && state == 200)

		{
			try {
				// Clears the local verifiable notices only for the reply that loadNoticesToVerify
				// asked for, then resets the shared flag so the next flag-2 reply counts as a
				// plain load. The clearing happens before parsing, so those notices stay deleted
				// even if the new reply fails to parse.
				if(isThisVerifyRequest)
				{
					OItemDAONotice OTMNotice = new OItemDAONotice(this.context);
					OTMNotice.deleteAllVerificableNotice();
					isThisVerifyRequest = false;
				}
				if(parseNotices(response))
				{
					DU.onComplete("Success",flag,state);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		}
		else if(flag == 3 && state == 200)
		{
			try {
				// The create endpoint returns one notice object, so it is wrapped in a one-element
				// array that parseNMaster can store like a list.
				JSONObject onb_Obj = new JSONObject(response);
				JSONArray array = new JSONArray();
				array.put(onb_Obj);

				if(parseNMaster(array))
				{
					Intent broadCastIntent = new Intent();
					broadCastIntent.setAction("RefreshCreatedNotice");
					context.sendBroadcast(broadCastIntent);
					DU.onComplete("Success",flag,state);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		else if(flag == 5 && state == 200)
		{
			try {
				JSONArray array = new JSONArray(response);
				if(parseNMaster(array))
				{
					DU.onComplete("Success",flag,state);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if(flag == 6 && state == 200)
		{
			if(parseNoticeTeplate(response))
				DU.onComplete("Success", flag, state);
			else
				DU.onComplete("Server Communication Failed", flag, state);
		}
		else if(flag == 7 && state == 200)
		{
			// Template insert and update return a single object, but parseNoticeTeplate reads an
			// array, hence the added brackets.
			if(parseNoticeTeplate("["+response+"]"))
				DU.onComplete("Success", flag, state);
			else
				DU.onComplete("Server Communication Failed", flag, state);
		}
		else if(flag == 8 && state == 200)
		{
			if(parseEmployees(response))
				DU.onComplete("Success", flag, state);
			else
				DU.onComplete("Server Communication Failed", flag, state);
		}
		else if(flag == 9 && state == 200)
		{
			if(parseEmpAndStuds(response))
			{
				DU.onComplete("Success", flag, state);
			}
		}
		else if(flag == 10 && state == 200)
		{
			if(parseRating(response))
			{
				DU.onComplete("Success", flag, state);
			}
		}
		else
			DU.onComplete("Server Communication Failed", flag, state);
	}

	/**
	 * Gson maps the reply onto GsonRating, and the rating is written inside the same try, so a
	 * mapping or database exception both return false.
	 */
	private boolean parseRating(String response) {
		try {
			GsonRating gsonRating = new Gson().fromJson(response, GsonRating.class);
			updateNoticeRating(gsonRating);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The list is cleared before the loop, so a reply that fails partway leaves only the entries
	 * read so far, along with the Parsing failed alert.
	 */
	private boolean parseEmpAndStuds(String response) {
		try {
			JSONArray array = new JSONArray(response);
			studEmpList.clear();
			for (int i = 0; i < array.length(); i++) {
				studEmpList.add(array.getString(i));
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Common.alert(context, "Parsing failed");
			return false;
		}
		return true;
	}

	//adding header to {employeelist}
	void checkHeaderAndAdd(GsonEmployeeForNotice gsonEmployeeForNotice) {
		// Scans the whole list for a header whose name matches the role, ignoring case, and
		// appends a header only if none exists. Headers are placed where a role first appears, so
		// roles Teacher, Clerk, Teacher give: Teacher header, first teacher, Clerk header, clerk,
		// second teacher.
		boolean isHeaderAlreadyAdded = false;
		for (int i = 0; i < employeelist.size(); i++) {
			if (employeelist.get(i).isHeader) {
				if (gsonEmployeeForNotice.RoleName
						.equalsIgnoreCase(employeelist.get(i).HeaderName)) {
					isHeaderAlreadyAdded = true;
				}
			}
		}
		if (isHeaderAlreadyAdded == false) { // create header for this role
			GsonEmployeeForNotice newHeader = new GsonEmployeeForNotice();
			newHeader.isHeader = true;
			newHeader.HeaderName = gsonEmployeeForNotice.RoleName;
			employeelist.add(newHeader);
		}
	}

	/**
	 * Gson maps each element on its own, and elements with a null employee name are dropped before
	 * any header is made for them. Any exception shows its text in an alert and returns false, and
	 * the list keeps whatever was added before the failure.
	 */
	private boolean parseEmployees(String jsonResponse) {
		try {
			Gson gson = new Gson();
			GsonEmployeeForNotice data = null;
			JSONArray array = new JSONArray(jsonResponse);
			employeelist.clear();
			for (int i = 0; i < array.length(); i++) {
				data = gson.fromJson(array.getString(i), GsonEmployeeForNotice.class);
				if (data.getEmployeeName() != null) {
					checkHeaderAndAdd(data);
					employeelist.add(data);
				}
			}
		} catch(Exception e) {
			Common.alert(context, e.toString());
			return false;
		}
		return true;
	}
	
	/**
	 * Reads the CreateSms reply into an SmsNoticeBean and stores it. Each key read here is
	 * required, and any exception, a missing key included, is caught and returns false, so no
	 * exception escapes despite the declared JSONException.
	 */
	boolean parseSmsResponse(String response) throws JSONException
	{
		try
		{
			JSONObject jObject = new JSONObject(response);
			
			SmsNoticeBean snb = new SmsNoticeBean();
			snb.smsId = jObject.getInt("SmsId");
			snb.refId = jObject.getInt("RefId");
			snb.refType=jObject.getString("RefType");
			snb.token=jObject.getString("Token");
			snb.smsStatus = jObject.getString("SmsStatus");
			
			snb.detail=jObject.getString("SmsDetails");
			snb.displayToAll=jObject.getBoolean("DisplayToAll");
			snb.displayToClass=jObject.getBoolean("DisplayToClass");
			snb.displayToStudent=jObject.getBoolean("DisplayToStudents");
			snb.classInfo=jObject.getString("ClassInfo");
			snb.studentsInfo=jObject.getString("StudentsInfo");
			
			snb.instituteId = jObject.getInt("InstituteId");
			snb.yearId = jObject.getInt("YearId");
			snb.deleteStatus = jObject.getBoolean("DeleteStatus");
			// The bean's userId is taken from the reply's EnteredBy.
			snb.userId = jObject.getInt("EnteredBy");
	
			snb.enterDate = Common.parseDate(jObject.getString("EnteredDate"));
			snb.changedDate = Common.parseDate(jObject.getString("ChangedDate"));

			// delete is called with the same bean just before saveMessage, the same
			// delete-then-insert order the notice parsers use.
			ItemDAOSMS daoMS=new ItemDAOSMS(context);
			daoMS.delete(snb);
			daoMS.saveMessage(snb);
				
		}catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	/**
	 * Reads only the local table, so server notices appear here only after a flag-2 reply has been
	 * parsed.
	 */
	public void getRecentNotices()
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		recentNoticeList.clear();
		recentNoticeList.addAll(notOTM.getNoticesOfUser());
	}
	
	public void getSuccessNotices(long employeeMainId,int instituteId)
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		successNoticesList.clear();
		successNoticesList.addAll(notOTM.getSuccessNotices(employeeMainId, instituteId));
	}
	
	/**
	 * Shares successNoticesList with getSuccessNotices, so whichever of the two ran last decides
	 * its contents.
	 */
	public void getSuccessNoticesForCM()
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		successNoticesList.clear();
		successNoticesList.addAll(notOTM.getSuccessNoticesForCM());
	}
	
	public void getLocalDbPendingNotices()
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		localPendingList.clear();
		localPendingList.addAll(notOTM.getPendingNotices());
	}
	
	public void getNoticesToVerify()
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		localVerifyNoticeList.clear();
		localVerifyNoticeList.addAll(notOTM.getNoticesFOrVerification());
	}
	
	/**
	 * Shares localPendingList with getLocalDbPendingNotices, so whichever of the two ran last
	 * decides its contents.
	 */
	public void getLocalDbPendingNoticesForCM()
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		localPendingList.clear();
		localPendingList.addAll(notOTM.getPendingNoticesForCM());
	}
	
	/**
	 * Expects an object with masters and details arrays; a missing key throws to onComplete's
	 * catch. Because of the &&, details are not parsed when masters fail.
	 */
	private boolean parseNotices(String response) throws JSONException
	{
		JSONObject noticeObj = new JSONObject(response);
		JSONArray noticeMaster = noticeObj.getJSONArray("masters");
		JSONArray noticeDetails = noticeObj.getJSONArray("details");
		
		return parseNMaster(noticeMaster) && parseNDetails(noticeDetails);
	}
	
	/**
	 * Inserts one detail row per element. A missing required key stops the loop and returns false,
	 * and the rows inserted before it stay.
	 */
	private boolean parseNDetails(JSONArray detailsArray)
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		try {
			for (int i = 0; i < detailsArray.length(); i++) {
				
				ONoticeDetailBean detailBean = new ONoticeDetailBean();
				JSONObject dobj = detailsArray.getJSONObject(i);
				detailBean.instituteId = dobj.getInt("InstituteId");

				detailBean.noticeDetailId = dobj.getLong("NoticeDetailId");
				detailBean.employeeIds = dobj.getString("EmployeeIds");
				// StreamId and StandardId may be null or missing, in which case the bean keeps its
				// own default.
				try{
					detailBean.streamId = dobj.getLong("StreamId");}
				catch (Exception e)
				{

				}
				try{
					detailBean.standardId = dobj.getLong("StandardId");
				}
				catch (Exception e)
				{

				}
				detailBean.noticeId = dobj.getLong("NoticeId");
				detailBean.studentMainIds = dobj.getString("StudentMainIds");
				detailBean.division = dobj.getString("Division");
				detailBean.yearId = dobj.getLong("YearId");
				detailBean.enterBy = dobj.getString("EnterBy");
				detailBean.changedBy = dobj.getString("ChangedBy");
				detailBean.changedDate = Common.parseDate(dobj.getString("ChangedDate"));
				detailBean.enterDate = Common.parseDate(dobj.getString("ChangedDate"));
				detailBean.deleteStatus = Common.getBooleanValue(dobj.getString("DeleteStatus"));
				detailBean.departmentIds=dobj.getString("DepartmentIds");
				
				notOTM.insert(detailBean);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	/**
	 * Maps each notice object onto an ONoticeBean and inserts it. Fields read inside their own try
	 * are optional and keep the bean defaults; every other key is required. A failure returns
	 * false, and the notices inserted before it stay.
	 */
	private boolean parseNMaster(JSONArray noticeArray) throws JSONException
	{
		try {
			OItemDAONotice notOTM = new OItemDAONotice(context);
			for (int i = 0; i < noticeArray.length(); i++) {
				
				JSONObject nobj = noticeArray.getJSONObject(i);
				ONoticeBean bean = new ONoticeBean();
				bean.noticeId = nobj.getInt("NoticeId"); 
				try{
					bean.noticeCategoryId = nobj.getInt("NoticeCategoryId"); 
				}
				catch (Exception e)
				{

				}
				bean.topic = nobj.getString("Topic");
				
				bean.publishingDate = Common.parseDate(nobj.getString("PublishingDate"));
				bean.enteredDate = Common.parseDate(nobj.getString("EnteredDate"));
				
				bean.importance = nobj.getString("Importance");
				bean.attachment = nobj.getString("Attachment");
				
				try{
					bean.sequenceNo = nobj.getInt("SequenceNo"); 
				}catch (Exception e) {
					
				}
				bean.status = nobj.getString("Status");
				bean.notice = nobj.getString("Notice");
				bean.instituteId = nobj.getInt("InstituteId"); 
				bean.yearId = nobj.getLong("YearId");
				bean.enteredBy = nobj.getString("EnteredBy");
				bean.changedBy = nobj.getString("ChangedBy");
				bean.expiryDate = Common.parseDate(nobj.getString("ExpiryDate"));
				bean.changedDate = Common.parseDate(nobj.getString("ChangedDate"));
				bean.createdBy = nobj.getLong("CreatedBy");
				bean.displayToAll = Common.getBooleanValue(nobj.getString("DisplayToAll"));
				bean.selectedClass = Common.getBooleanValue(nobj.getString("SelectedClass"));
				bean.selectedStudent = Common.getBooleanValue(nobj.getString("SelectedStudent"));
				bean.selectedDepartment = Common.getBooleanValue(nobj.getString("SelectedDepartment"));
				bean.selectedEmployee = Common.getBooleanValue(nobj.getString("SelectedEmployee"));
				bean.deleteStatus = Common.getBooleanValue(nobj.getString("DeleteStatus"));
				bean.onlyParent = Common.getBooleanValue(nobj.getString("OnlyParent"));
				bean.onlyStudent = Common.getBooleanValue(nobj.getString("OnlyStudent"));
				
				// These three share one try, so if IsVerifiedByPrincipal is present but
				// PrincipalVerificationResult is missing, the first is set and the other two keep
				// their defaults.
				try {
					bean.IsVerifiedByPrincipal = nobj.getBoolean("IsVerifiedByPrincipal");
					bean.PrincipalVerificationResult = nobj.getBoolean("PrincipalVerificationResult");
					bean.RejectReason = nobj.getString("RejectReason");
				} catch (Exception e) {
					e.printStackTrace();
				}
				bean.token = nobj.getString("Token");
				
				try {
					// Boolean.valueOf gives true only for the text true in any letter case, so any
					// other value gives false.
					bean.isCommonNotice = Boolean.valueOf(nobj.getString("IsCommonNotice"));
					bean.instituteIds = nobj.getString("InstituteIds");
					bean.roles = nobj.getString("Roles");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					bean.employeeMainId = nobj.getLong("EmployeeMainId");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// keep the local delete flag of an already stored notice
				boolean isDeleteFromMobile = false;

				// Any exception from the lookup or from reading its field leaves the flag false.
				try {
					isDeleteFromMobile = notOTM.getNoticeByToken(bean.token).isDeleteFromMobile;
				} catch (Exception e) {

				}
				bean.isDeleteFromMobile = isDeleteFromMobile;

				notOTM.insert(bean);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	/**
	 * Stores the master and detail rows locally. The sync methods later find the detail again
	 * through the master's token, so both must carry the same token.
	 */
	public void saveNoticeOffline(ONoticeBean onb,ONoticeDetailBean ondb)
	{
		OItemDAONotice notOTM = new OItemDAONotice(context);
		notOTM.insert(onb);
		notOTM.insert(ondb);
	}
	
	/**
	 * Reads the pending notices on the calling thread, then posts them one at a time on a new
	 * thread, because sentNotices blocks on HTTP. Each post waits 1.5 s first, and a failure for
	 * one notice is logged before the loop moves on.
	 */
	public void sentOfflineNotices()
	{
		
		final OItemDAONotice notOTM = new OItemDAONotice(context);
		final List<ONoticeBean> pendingNoticesList = notOTM.getPendingNotices();
		Log.e("MOduleNotice", "Thread Started..");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					for (int i = 0; i < pendingNoticesList.size(); i++) {
						
						ONoticeBean onb = pendingNoticesList.get(i);
						// A notice deleted on the device is sent with DeleteStatus set to true.
						if(onb.isDeleteFromMobile)
							onb.deleteStatus = true;

						ONoticeDetailBean detailBean = notOTM.getNoticeDetailsByToken(onb.token);
						try {
							isOffline = true;
							Thread.sleep(1500);
							sentNotices(onb, detailBean);

						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	/**
	 * Same flow as sentOfflineNotices, but for the CM pending list and with a 2 s pause before
	 * each post.
	 */
	public void sentOfflineNoticesForCM()
	{
		
		final OItemDAONotice notOTM = new OItemDAONotice(context);
		final List<ONoticeBean> pendingNoticesList = notOTM.getPendingNoticesForCM();
		Log.e("MOduleNotice", "Thread Started..");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					for (int i = 0; i < pendingNoticesList.size(); i++) {
						
						ONoticeBean onb = pendingNoticesList.get(i);
						if(onb.isDeleteFromMobile)
							onb.deleteStatus = true;

						ONoticeDetailBean detailBean = notOTM.getNoticeDetailsByToken(onb.token);
						try {
							isOffline = true;
							Thread.sleep(2000);
							sentNotices(onb, detailBean);

						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	/**
	 * Posts one notice synchronously with HttpURLConnectionExample1, so it must run off the main
	 * thread, and Common.url must already be set. The one-object reply is stored through
	 * parseNMaster, and on success the service is stopped and RefreshCreatedNotice is broadcast. A
	 * reply that is not a JSON object throws JSONException to the caller's loop.
	 */
	private void sentNotices(ONoticeBean onb, ONoticeDetailBean detailBean) throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put("Detail", onb.notice);
		jo.put("Attachment", onb.attachment);
		jo.put("ChangedBy",onb.changedBy);
		jo.put("ChangedDate",onb.changedDate);
		if(onb.isDeleteFromMobile)
			onb.deleteStatus = true;
		jo.put("DeleteStatus", onb.deleteStatus);
		jo.put("DisplayAll", onb.displayToAll);
		jo.put("EmployeeId", onb.employeeMainId);
		jo.put("EnteredBy", onb.enteredBy);
		jo.put("EnteredDate",onb.enteredDate);
		jo.put("ExpiryDate",onb.expiryDate);
		jo.put("Imp", onb.importance);
		jo.put("InstituteId", onb.instituteId);
		jo.put("CategoryId", onb.noticeCategoryId);
		jo.put("OnlyParent", onb.onlyParent);
		jo.put("PublishingDate",onb.publishingDate);
		jo.put("DisplayClass", onb.selectedClass);
		jo.put("SelectedDepartment", onb.selectedDepartment);
		jo.put("NoticeId", onb.noticeId);
		jo.put("SelectedEmployee", onb.selectedEmployee);
		jo.put("DisplayStudent", onb.selectedStudent);
		jo.put("Token", onb.token);
		jo.put("Status", onb.status);
		jo.put("YearId", onb.yearId);
		jo.put("CreatedBy", onb.createdBy);
		jo.put("Topic", onb.topic);
		jo.put("SequenceNo", onb.sequenceNo);
		
		//class and recipient fields come from the detail bean
		jo.put("StreamId", detailBean.streamId);
		jo.put("Stdid", detailBean.standardId);
		jo.put("Div", detailBean.division);
		jo.put("StudentIds", detailBean.studentMainIds);
		jo.put("EmployeeIds", detailBean.employeeIds);
		
		jo.put("IsCommonNotice",onb.isCommonNotice);
		jo.put("InstituteIds", onb.instituteIds);
		jo.put("DisplayToEmployee", onb.selectedEmployee);
		jo.put("Roles", onb.roles);
		jo.put("IsForNonAppUsers", onb.isForNonAppUsers);
		jo.put("IsSendSMS", onb.isSendSMS);
		
		jo.put("msgLang", onb.msgLang);

		jo.put("IsVerifiedByPrincipal", onb.IsVerifiedByPrincipal);
		jo.put("PrincipalVerificationResult", onb.PrincipalVerificationResult);
		jo.put("RejectReason", onb.RejectReason);
		HttpURLConnectionExample1 hrc =new HttpURLConnectionExample1();
		String response = hrc.performPostCallJson(Common.url+"CreateNoticeWithTokenAndApprove", jo.toString()); 
		JSONObject onb_Obj = new JSONObject(response);
		JSONArray array = new JSONArray();
		array.put(onb_Obj);

		if(parseNMaster(array))
		{
			// Each cast sits in its own try, so a ClassCastException from a context that is not
			// that service is logged and the steps after it still run.
			try {
				((NoticeServices)context).stopSelf();
				Log.e("Service", "Stopped");
			} catch (Exception e) {
				Log.e("Error", e.toString());
				e.printStackTrace();
			}
			try {
				((CMNoticeServices)context).stopSelf();
				Log.e("Service", "Stopped");
			} catch (Exception e) {
				Log.e("Error", e.toString());
				e.printStackTrace();
			}
			Intent broadCastIntent = new Intent();
			broadCastIntent.setAction("RefreshCreatedNotice");
			context.sendBroadcast(broadCastIntent);
		}
	}
	
	public void deleteTokens(List<String> tokens)
	{
		OItemDAONotice itemDAONotice = new OItemDAONotice(context);
		itemDAONotice.deleteTokens(tokens);
	}
	
	/**
	 * Looks up each notice by token on the calling thread, then posts them in order on a new
	 * thread with no pause between posts. A failed post is logged and the next notice is tried.
	 */
	public void resendTokens(List<String> tokens)
	{
		final List<ONoticeBean> tempList = new ArrayList<>();
		final OItemDAONotice itemDAONotice = new OItemDAONotice(context);
		
		for(int i=0;i<tokens.size();i++)
		{
			tempList.add(itemDAONotice.getNoticeByToken(tokens.get(i)));
		}
		
		new Thread(new Runnable() { // init thread
			
			@Override
			public void run() {
				for (int i = 0; i < tempList.size(); i++) {
					ONoticeBean onb = tempList.get(i);
					ONoticeDetailBean detailBean = itemDAONotice.getNoticeDetailsByToken(onb.token);
					try {
						isOffline = true;
						sentNotices(onb,detailBean);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start(); // start thread
		
		
	}
	
	/**
	 * Writes each bean back by its token, one DAO call per bean.
	 */
	public void updateNoticeByToken(List<ONoticeBean> noticeBean)
	{
		OItemDAONotice itemDAONotice = new OItemDAONotice(context);
		for (int i = 0; i < noticeBean.size(); i++) {
			itemDAONotice.updateNoticeByToken(noticeBean.get(i));
		}
	}
	
	/**
	 * Sends all pending notices in one array request on flag 5, and the reply array is stored
	 * through parseNMaster. A notice whose JSON conversion throws is left out of the array, and an
	 * empty pending list still posts an empty array.
	 */
	public void sendPendingTaskOnline()
	{
		OItemDAONotice itemDan = new OItemDAONotice(context);
		List<ONoticeBean> list = itemDan.getPendingNotices();
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) 
		{
			ONoticeBean onb = list.get(i);
			ONoticeDetailBean ondb = itemDan.getNoticeDetailsByToken(onb.token);
			try {
				array.put(toJsonObject(onb, ondb));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateNoticeToServer(array);
	}
	
	/**
	 * Same as sendPendingTaskOnline, but for the CM pending list.
	 */
	public void sendPendingTaskOnlineForCM()
	{
		OItemDAONotice itemDan = new OItemDAONotice(context);
		List<ONoticeBean> list = itemDan.getPendingNoticesForCM();
		JSONArray array = new JSONArray();
		for (int i = 0; i < list.size(); i++) 
		{
			ONoticeBean onb = list.get(i);
			ONoticeDetailBean ondb = itemDan.getNoticeDetailsByToken(onb.token);
			try {
				array.put(toJsonObject(onb, ondb));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		updateNoticeToServer(array);
	}
	
	/**
	 * Builds one notice object for the batch request from the master and detail beans, and leaves
	 * both beans unchanged.
	 */
	public JSONObject toJsonObject(ONoticeBean onb, ONoticeDetailBean detailBean) throws JSONException
	{
		JSONObject jo = new JSONObject();
		jo.put("Detail", onb.notice);
		jo.put("Attachment", onb.attachment);
		jo.put("ChangedBy",onb.changedBy);
		jo.put("ChangedDate",onb.changedDate);
		jo.put("DeleteStatus", onb.deleteStatus);
		jo.put("DisplayAll", onb.displayToAll);
		jo.put("EmployeeId", onb.employeeMainId);
		jo.put("EnteredBy", onb.enteredBy);
		jo.put("EnteredDate",onb.enteredDate);
		jo.put("ExpiryDate",onb.expiryDate);
		jo.put("Imp", onb.importance);
		jo.put("InstituteId", onb.instituteId);
		jo.put("CategoryId", onb.noticeCategoryId);
		jo.put("OnlyParent", onb.onlyParent);
		jo.put("PublishingDate",onb.publishingDate);
		jo.put("DisplayClass", onb.selectedClass);
		jo.put("SelectedDepartment", onb.selectedDepartment);
		jo.put("NoticeId", onb.noticeId);
		jo.put("SelectedEmployee", onb.selectedEmployee);
		jo.put("DisplayStudent", onb.selectedStudent);
		jo.put("Token", onb.token);
		jo.put("Status", onb.status);
		jo.put("YearId", onb.yearId);
		jo.put("CreatedBy", onb.createdBy);
		jo.put("Topic", onb.topic);
		jo.put("SequenceNo", onb.sequenceNo);
		
		//class and recipient fields come from the detail bean
		jo.put("StreamId", detailBean.streamId);
		jo.put("Stdid", detailBean.standardId);
		jo.put("Div", detailBean.division);
		jo.put("StudentIds", detailBean.studentMainIds);
		jo.put("EmployeeIds", detailBean.employeeIds);
		
		jo.put("IsCommonNotice",onb.isCommonNotice);
		jo.put("DisplayToEmployee", onb.selectedEmployee);
		jo.put("InstituteIds", onb.instituteIds);
		jo.put("Roles", onb.roles);
		jo.put("IsForNonAppUsers", onb.isForNonAppUsers);
		jo.put("IsSendSMS", onb.isSendSMS);
		jo.put("IsVerifiedByPrincipal", onb.IsVerifiedByPrincipal);
		jo.put("PrincipalVerificationResult", onb.PrincipalVerificationResult);
		jo.put("RejectReason", onb.RejectReason);
		// put replaces the DeleteStatus written earlier, so a notice deleted on the device is sent
		// as deleted without changing onb.deleteStatus.
		if(onb.isDeleteFromMobile)
			jo.put("DeleteStatus", true);
		return jo;
	}
	
	/**
	 * Reads a top-level JSON array with JsonReader, mapping and inserting one NoticeTemplate at a
	 * time, and a reply that is not an array fails at beginArray. A failure partway returns false,
	 * and the templates inserted before it stay.
	 */
	private boolean parseNoticeTeplate(String response) {
		try {
			ByteArrayInputStream is = new ByteArrayInputStream(response.getBytes("UTF-8"));

			Gson gson = new Gson();
			JsonReader reader = new JsonReader(new InputStreamReader(is,"UTF-8"));
			NoticeTemplate config = null;
			reader.beginArray();

			ItemDAONoticeTeplate ddNoticeTeplate = new ItemDAONoticeTeplate(context);
			while (reader.hasNext()) {
				config = gson.fromJson(reader, NoticeTemplate.class);
				ddNoticeTeplate.insertRecord(config);
			}
		} catch (Exception ex) {
			Log.d("Er", ex.toString());
			return false;
		}
		return true;
	}

	public ArrayList<NoticeTemplate> getNoticeTemplates()
	{
		return new ItemDAONoticeTeplate(context).getTemplateList();
	}

	public NoticeTemplate getNoticeTemplateBean(long id)
	{
		return new ItemDAONoticeTeplate(context).getTemplateBean(id);
	}

	public ONoticeDetailBean getNoticeDetailBeanByNoticeId(long noticeId)
	{
		return new OItemDAONotice(context).getNoticeDetailsByNoticeId(noticeId);
	}
	
	private void updateNoticeRating(GsonRating rating) {
		new ItemDAONotice(context).updateNoticeRating(rating);
	}
	
	
	/**
	 * Builds the title and text into one string, the same way isUnicode does, and returns
	 * SmsLengthCalculator's part count for it.
	 */
	public int getNoticeSMSLength(ONoticeBean noticeBean)
	{
		String detail="Notice Title: "+noticeBean.topic+"\\n Details :"+noticeBean.notice;
		SmsLengthCalculator slc = new SmsLengthCalculator();
		int smslength=slc.getPartCount(detail);
		return smslength;
	}

	/**
	 * True only when SmsLengthCalculator.getCharset returns 2 for that same text.
	 */
	public boolean isUnicode(ONoticeBean noticeBean)
	{
		String detail = "Notice Title: " + noticeBean.topic + "\\n Details :" + noticeBean.notice;
		SmsLengthCalculator slc = new SmsLengthCalculator();
		if (slc.getCharset(detail) == 2)
			return true;
		else
			return false;
	}

}
