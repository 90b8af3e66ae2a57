/*
 * Turns one pushed JSON message into a NoticeSplBean, which callers fetch through getNoticeSplBean
 * once the constructor returns. The constructor reads message.category and dispatches on it.
 * Notices and assignments are parsed by parse and parseAssignment, which also replace the matching
 * row in the local notice or assignment table, and their detail arrays are read as well.
 * Suggestions go to ModuleCommunication, and a server configuration is saved to preferences and
 * handed to ServerPop. A fixed set of other categories yields a bean holding just an id and a
 * name. The context is stored before parsing because both parse methods build their database
 * helpers from it.
 */
package bussinesslogic;

import android.content.Context;

import bean.AssignmentBean;
import bean.AssignmentGCMBean;
import bean.NoticeBean1;
import bean.NoticeDetailGCMBean;
import bean.NoticeSplBean;
import bean.SuggestionBean;

import databases.ItemDAOAssignment;
import databases.ItemDAONotice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.ServerPop;

public class ModuleNotiSpl
{

	/**
	 * Stays null if the message text, its message object or its category can't be read, so the
	 * value from getNoticeSplBean must be null-checked.
	 */
	NoticeSplBean noticeSplBean=null;
	Context context;
	
	public ModuleNotiSpl(String status,Context context) 
	{
		// Must be assigned before anything else, because parse and parseAssignment, called below,
		// open their DAOs with this field.
		this.context=context;
		
		try
		{
			// Expects text shaped like {"message":{"category":...}}; a failure here or in the next
			// two reads is swallowed by the outermost catch and leaves noticeSplBean null.
			JSONObject rootObject = new JSONObject(status);
			JSONObject main = rootObject.getJSONObject("message");
			
			String category = main.getString("category");
			
			// Only the values of the matched category get filled; all others reach the final
			// constructor as null.
			NoticeBean1 noticeBean1 = null;
			AssignmentBean assignmentBean = null;
			SuggestionBean suggestionBean = null;
			List<NoticeDetailGCMBean> noticeDetailGCMBeans = null;
			List<AssignmentGCMBean> assignmentGCMBeans = null;
			
			try
			{
				if(category.equals("Notice"))
				{
					// notice GCM code start
					JSONObject object = main.getJSONObject("NM");
					// If the NM object or one of its required fields is missing, parse throws, the
					// nmd array is never read, and control goes to the catch below with both
					// notice values still null.
					noticeBean1 = parse(object);
					try 
					{
						// The detail rows are optional: a missing nmd array or one bad row is only
						// logged, leaving noticeDetailGCMBeans null while the parsed noticeBean1
						// is kept.
						JSONArray noticeDetailPropety = main.getJSONArray("nmd");
						noticeDetailGCMBeans = parseNoticeGCM(noticeDetailPropety);
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
					// notice GCM code close
					
				}
				else if(category.equals("Assignment"))
				{
					
					// assignment GCM code start
					
					JSONObject object1 = main.getJSONObject("Assignment1");
					// parseAssignment catches its own errors and returns null when
					// AssignmentMasterId or InstituteId is absent, so the asd array below is read
					// in either case.
					assignmentBean = parseAssignment(object1);
					try 
					{
						// As with notices, one failing asd row discards the whole list rather than
						// keeping the rows read so far.
						JSONArray assignmentPropety = main.getJSONArray("asd");
						assignmentGCMBeans = parseAssignmentGCM(assignmentPropety);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					
				// assignment GCM code close
					
				}
				
				else if(category.equals("Suggestion"))
				{
					ModuleCommunication moduleCommunication = new ModuleCommunication(context);
					JSONObject jsonObject = main.getJSONObject("suggestion");
					suggestionBean = moduleCommunication.parseSuggestionObject(jsonObject);
				}
				

				
				else 
				{
					if(category.equals("ServerConfigue"))
					{
						// The configuration object is saved as JSON text under a key named like
						// the category, and this branch has no return, so it still ends with the
						// general bean built from the category below.
						context.getSharedPreferences("ServerConfigue", Context.MODE_PRIVATE).
						edit().putString("ServerConfigue", main.getJSONObject("ServerConfigue").toString()).commit();
						
						ServerPop.notify(context, main.getJSONObject("ServerConfigue").toString(),547);
						
					}
					
					// the following categories only carry an id and a name
					else if(category.equals("Event"))
					{
						// Event
						noticeSplBean=new NoticeSplBean(null, null, null);
						// If GeneralId or GeneralName is missing, the exception skips the return
						// and this partly set bean is replaced by the general one at the end; the
						// same holds for this and every later branch that reads from main.
						noticeSplBean.GeneralId=main.getInt("GeneralId");
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Album"))
					{
						// album
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=main.getInt("GeneralId");
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verify"))
					{
						// verfication app 
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=main.getInt("GeneralId");
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verify_Success"))
					{
						// verfication success
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=main.getInt("GeneralId");
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verification_Notice"))
					{
						// verfication pending notice
						noticeSplBean=new NoticeSplBean(null, null, null);
						// This and the following Verification and leave branches set a fixed
						// negative id in code instead of reading GeneralId, and take only
						// GeneralName from the payload.
						noticeSplBean.GeneralId=-22;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verification_Assignment"))
					{
						// verfication pending assignment
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-11;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verification_Result_Assignment"))
					{
						// verfication result assignment
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-33;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Verification_Result_Notice"))
					{
						// verfication result notice
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-44;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("leaveResponse"))
					{
						// leave response
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-45;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("leaveRequest"))
					{
						// leave request
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-46;
						noticeSplBean.category=category;
						noticeSplBean.GeneralName=main.getString("GeneralName");
						return;
					}
					else if(category.equals("Bulk-Assignment"))
					{
						// Multi-Assignment
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=-47;
						// Nothing is read from the payload here, so this branch cannot fail and
						// always returns with both category and name set to the same literal text.
						noticeSplBean.category="Bulk-Assignment";
						noticeSplBean.GeneralName="Bulk-Assignment";
						return;
					}
					
					else if(category.equals("BioAttendance"))
					{
						// biometric attendance
						noticeSplBean=new NoticeSplBean(null, null, null);
						noticeSplBean.GeneralId=main.getInt("GeneralId");
						noticeSplBean.category="BioAttendance";
						// Unlike the other branches, the name comes from the generalMessage key,
						// not GeneralName.
						noticeSplBean.GeneralName=main.getString("generalMessage");
						return;
					}
				}
			}
			catch (Exception e)
			{
				// a payload that fails to parse still yields a bean with only the category
			}
			
			// Reached for Notice, Assignment, Suggestion, ServerConfigue, any unlisted category,
			// and any branch whose reads threw.
			String absentMessage = null;
			
			try {
				// absent is optional; when it is missing the bean gets a null absent message.
				absentMessage = main.getString("absent");
			} 
			catch (Exception e) {
				
			}
			
			// Example: a Notice message without an nmd array ends here with noticeBean1 set,
			// noticeDetailGCMBeans null and the assignment and suggestion values null.
			noticeSplBean = new NoticeSplBean(category, absentMessage, noticeBean1, assignmentBean, suggestionBean, assignmentGCMBeans, noticeDetailGCMBeans);

		}
		catch (Exception e) 
		{
		}
	}
	
	// gcm assignment detail parse
	
	private List<AssignmentGCMBean> parseAssignmentGCM(JSONArray assignmentPropety) throws JSONException
	{
		// Every row must carry all six fields; one missing field throws JSONException to the
		// constructor, which then keeps no list at all. An empty array gives an empty list.
		List<AssignmentGCMBean> list = new ArrayList<AssignmentGCMBean>();
		
		for (int index_assignmentProperty = 0; index_assignmentProperty < assignmentPropety.length(); index_assignmentProperty++) 
		{
			AssignmentGCMBean bean = new AssignmentGCMBean();
			JSONObject jsonObject = assignmentPropety.getJSONObject(index_assignmentProperty);

			bean.divisionName = jsonObject.getString("Division");
			bean.standardId = jsonObject.getInt("StandardId");
			bean.standardName = jsonObject.getString("StandardName");
			bean.streamId= jsonObject.getInt("StreamId");
			bean.streamName = jsonObject.getString("StreamName");
			bean.batch = jsonObject.getString("Batch");
			
			list.add(bean);
		}
		return list;
	}
	
	// gcm notice detail parse
	
	private List<NoticeDetailGCMBean> parseNoticeGCM(JSONArray noticeDetailPropety) throws JSONException
	{
		// Division, StandardName, StreamName, NoticeDetailId, NoticeId and the three id lists are
		// required in each row; a missing one throws out of this method and the constructor
		// discards the whole list.
		List<NoticeDetailGCMBean> list = new ArrayList<NoticeDetailGCMBean>();

		for (int index_noticeDetailProperty = 0; index_noticeDetailProperty < noticeDetailPropety.length(); index_noticeDetailProperty++)
		{
			NoticeDetailGCMBean bean = new NoticeDetailGCMBean();
			JSONObject jsonObject = noticeDetailPropety.getJSONObject(index_noticeDetailProperty);

			bean.division = jsonObject.getString("Division");
			bean.standardName = jsonObject.getString("StandardName");
			bean.streamName  = jsonObject.getString("StreamName");
			bean.noticeDetailId = jsonObject.getLong("NoticeDetailId");
			bean.noticeId = jsonObject.getLong("NoticeId");
			
			try 
			{
				// Both ids share one try, so a missing StandardId also skips StreamId even when it
				// is present; they and InstituteId keep the bean's defaults when absent.
				bean.standardId = jsonObject.getInt("StandardId");
				bean.streamId = jsonObject.getInt("StreamId");
			} 
			catch (Exception e) 
			{
				
			}
			bean.studentMainIds = jsonObject.getString("StudentMainIds");
			bean.departmentIds = jsonObject.getString("DepartmentIds");
			bean.employeeIds = jsonObject.getString("EmployeeIds");
			try 
			{
				bean.instituteId = jsonObject.getInt("InstituteId");
			} 
			catch (Exception e) 
			{
				
			}
			
			list.add(bean);
		}
		return list;
	}

	
	// getters
	public NoticeSplBean getNoticeSplBean()
	{
		return noticeSplBean;
	}


	/**
	 * Reads a notice object into a NoticeBean1 and, as a side effect, rewrites the notice's row in
	 * the local table. All required reads come before the DAO calls, so a missing field throws
	 * JSONException before the database is touched.
	 */
	public NoticeBean1 parse(JSONObject jsonObject) throws JSONException 
	{
		NoticeBean1 noticeBean1 = null;
		
		int NoticeId = jsonObject.getInt("NoticeId");
		// NoticeCategoryId and SequenceNo are optional and default to 0.
		int categoryid = 0;
		try 
		{
			categoryid = jsonObject.getInt("NoticeCategoryId");
		}catch (Exception e) {
		}
		String Topic = jsonObject.getString("Topic");
		
		// Dates arrive as text such as \/Date(1500000000000)\/; removing backslashes, slashes, the
		// word Date and both parentheses leaves 1500000000000 for parseLong, and any other
		// leftover character makes the whole notice fail.
		long PublishingDate = Long.parseLong(jsonObject.getString("PublishingDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
		long ExpiryDate = Long.parseLong(jsonObject.getString("ExpiryDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));

		String Importance = jsonObject.getString("Importance");
		String Attachment = jsonObject.getString("Attachment");
		int SequenceNo = 0;
		
		try 
		{
			SequenceNo = jsonObject.getInt("SequenceNo");
		}catch (Exception e) {
		}
		
		String Status = jsonObject.getString("Status");
		String Notice = jsonObject.getString("Notice");
		int InstituteId = jsonObject.getInt("InstituteId");
		String YearId=jsonObject.getString("YearId");
		try {
			// The token ud0099 in topic and body is replaced with a double quote character before
			// storing.
			Topic = Topic.replace("ud0099", "\"");
		}catch (Exception e) {
		}
		try {
			Notice = Notice.replace("ud0099", "\"");
		}catch (Exception e) {
		}
		String DisplayToStudent        = "" + jsonObject.getString("DisplayToStudent");
		String DisplayToStreamStandardDivision  = "" + jsonObject.getString("DisplayToStreamStandardDivision");
		String DisplayToDepartment    = "" + jsonObject.getString("DisplayToDepartment");
		String DisplayToInstitute      = "" + jsonObject.getString("DisplayToInstitute");
		String DisplayToEmployee      = "" + jsonObject.getString("DisplayToEmployee");
		String DisplayToParent        = "" + jsonObject.getString("DisplayToParent");
		String DisplayToStreamIds     = "" + jsonObject.getString("DisplayToStreamIds");
		String DisplayToStandardIds    = "" + jsonObject.getString("DisplayToStandardIds");
		String DisplayToDivisions      = "" + jsonObject.getString("DisplayToDivisions");
		String DisplayToDepartmentIds = "" + jsonObject.getString("DisplayToDepartmentIds");
		String DisplayToInstituteIds  = "" + jsonObject.getString("DisplayToInstituteIds");
		String DisplayToEmployeeIds   = "" + jsonObject.getString("DisplayToEmployeeIds");
		String DisplayToStudentIds    = "" + jsonObject.getString("DisplayToStudentIds");
		String DisplayToParentIds     = "" + jsonObject.getString("DisplayToParentIds");
		String EnteredBy               = "" + jsonObject.getString("EnteredBy");
		String ChangedBy              = "" + jsonObject.getString("ChangedBy");
		long ChangedDate = 0;
		// A literal null text leaves ChangedDate at 0 instead of reaching parseLong; a missing key
		// still throws.
		if(jsonObject.getString("ChangedDate")!=null && !jsonObject.getString("ChangedDate").equals("null"))
			 ChangedDate = Long.parseLong(jsonObject.getString("ChangedDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
		String DeleteStatus           = "" + jsonObject.getString("DeleteStatus");
		String NoticeCategory ="";
		// A missing or JSON-null NoticeCategory becomes an empty string.
		if(!jsonObject.isNull("NoticeCategory"))
			NoticeCategory = "" + jsonObject.getString("NoticeCategory");
		int Rate = 0;
		long RateCount=0;
		
		try 
		{
			// Rate and Rating share one try: without Rate both stay 0, while a missing Rating
			// keeps the Rate already read and leaves RateCount at 0.
			Rate = jsonObject.getInt("Rate");
			RateCount = jsonObject.getLong("Rating");
		} catch (Exception e) 
		{
			e.printStackTrace();
		}

		
		
		ItemDAONotice itemDAONotice=new ItemDAONotice(context);
	    // The read status is fetched before deleteRecord so it can be written back with the new
	    // data; calling them in the other order would lose it.
	    String readStatus=	itemDAONotice.getNoticeStatus(NoticeId);
    	itemDAONotice.deleteRecord(NoticeId);
        itemDAONotice.insertRecord(NoticeId,categoryid, Topic,PublishingDate, ExpiryDate, Importance, Attachment, SequenceNo, Status, Notice, InstituteId, YearId, DisplayToStudent, DisplayToStreamStandardDivision, DisplayToDepartment, DisplayToInstitute, DisplayToEmployee, DisplayToParent, DisplayToStreamIds, DisplayToStandardIds, DisplayToDivisions, DisplayToDepartmentIds, DisplayToInstituteIds, DisplayToEmployeeIds, DisplayToParentIds,EnteredBy, 0L,ChangedBy, ChangedDate, DeleteStatus,NoticeCategory,readStatus,DisplayToStudentIds,Rate,RateCount);
        
        // Dates go into the bean as decimal strings of the parsed numbers, e.g. 1500000000000
        // becomes "1500000000000"; SequenceNo is converted the same way.
        noticeBean1 = new NoticeBean1(NoticeId, Topic,NoticeCategory, ""+PublishingDate, ""+ExpiryDate, Importance, Status, Attachment, ""+SequenceNo, Notice,readStatus);
        noticeBean1.EnteredBy=EnteredBy;
        noticeBean1.InstituteId=InstituteId;
		return noticeBean1;
	}
	
	
	/**
	 * Unlike parse, this catches everything itself: the bean is created only after
	 * AssignmentMasterId and InstituteId are read, so a missing one returns null and skips the
	 * database write.
	 */
	public AssignmentBean parseAssignment(JSONObject assignMentDetailObject) 
	{

		AssignmentBean assignmentBean = null;

		int AssignmentMasterId;
		// AssignmentNo, StreamId, StandardId and SemesterId are optional and stay 0 when absent.
		int AssignmentNo = 0;
		int StreamId = 0;
		int StandardId = 0;
		int SemesterId = 0;
		int InstituteId;
		String AssignmentName = null;
		String Division = "";
		String Batch = "";
		String TopicName = "";
		String AssignmentDatail = null;
		String AssignmentFormate = "";
		String AssignmentSample = "";
		String EmployeeName = "";
		String SubjectName = "";
		String SubsubjectName = "";
		String EnterBy = "";
		String ChangedBy = "";
		String DeleteStatus = "";
		// ApplicableReason, StudentAttendance and AssignmentStatus are never read from the payload
		// and are stored as empty strings.
		String ApplicableReason = "";
		String StudentAttendance = "";
		String AssignmentStatus = "";
		long AssignmentDate;
		long SubmissionDate;
		long EnterDate;
		long ChangedDate;
		float Marks;
		
		int Rate = 0;
		long RateCount=0;
		
		try 
		{
			AssignmentMasterId = assignMentDetailObject.getInt("AssignmentMasterId");
			try {
				AssignmentNo = assignMentDetailObject.getInt("AssignmentNo");
			}catch (Exception e) {
			}
			try 
			{
				StreamId = assignMentDetailObject.getInt("StreamId");
			} catch (Exception e) {
			}
			try 
			{
				StandardId = assignMentDetailObject.getInt("StandardId");
			} catch (Exception e) {
			}
			try 
			{
				SemesterId = assignMentDetailObject.getInt("SemesterId");
			}catch (Exception e) {
			}
			InstituteId = assignMentDetailObject.getInt("InstituteId");
			
			// text fields are read in order; the first missing one leaves the rest at their defaults
			try 
			{
				AssignmentName = assignMentDetailObject.getString("AssignmentName");
				Division = assignMentDetailObject.getString("Division");
				Batch = assignMentDetailObject.getString("Batch");
				TopicName = assignMentDetailObject.getString("TopicName");
				AssignmentDatail = assignMentDetailObject.getString("AssignmentDatail");
				try {
					AssignmentDatail = AssignmentDatail.replace("ud0099", "\"");
				} catch (Exception e) {
				}
				try {
					AssignmentName = AssignmentName.replace("ud0099", "\"");
				} catch (Exception e) {
				}
				try {
					TopicName = TopicName.replace("ud0099", "\"");
				} catch (Exception e) {
				}
				AssignmentFormate = assignMentDetailObject.getString("AssignmentFormate");
				AssignmentSample = assignMentDetailObject.getString("AssignmentSample");
				EmployeeName = assignMentDetailObject.getString("EmployeeName");
				SubjectName = assignMentDetailObject.getString("SubjectName");
				SubsubjectName = assignMentDetailObject.getString("SubSubjectName");
				EnterBy = assignMentDetailObject.getString("EnterBy");
				ChangedBy = assignMentDetailObject.getString("ChangedBy");
				DeleteStatus = assignMentDetailObject.getString("DeleteStatus");
			} catch (Exception e) {
			}
			try 
			{
				// Marks defaults to 0 when absent or not numeric; it is narrowed to float here and
				// stored as its string form, e.g. 12.5 as "12.5".
				Marks = (float) assignMentDetailObject.getDouble("Marks");
			} catch (Exception e) {
				Marks = 0;
			}
			
			// Set before the try so that a bad date leaves itself and every later date at 0 while
			// earlier ones keep their parsed values; the stripping is the same as in parse.
			AssignmentDate = 0;
			SubmissionDate = 0;
			EnterDate = 0;
			ChangedDate = 0;
			
			try
			{
				AssignmentDate = Long.parseLong(assignMentDetailObject.getString("AssignmentDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
				SubmissionDate = Long.parseLong(assignMentDetailObject.getString("SubmissionDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
				EnterDate = Long.parseLong(assignMentDetailObject.getString("EnterDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
				ChangedDate = Long.parseLong(assignMentDetailObject.getString("ChangedDate").replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")",""));
			}catch (Exception e) {
			}
			try 
			{
				Rate = assignMentDetailObject.getInt("Rate");
				RateCount = assignMentDetailObject.getLong("Rating");
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		
			assignmentBean = new AssignmentBean(AssignmentMasterId, AssignmentNo, StreamId, StandardId, SemesterId, InstituteId, AssignmentName, Division, Batch, TopicName, AssignmentDatail, AssignmentFormate, AssignmentSample, EmployeeName, SubjectName, SubsubjectName, EnterBy, ChangedBy, DeleteStatus, ApplicableReason, StudentAttendance, AssignmentStatus, AssignmentDate, SubmissionDate, EnterDate, ChangedDate, Marks);
			assignmentBean.Rate=Rate;
			assignmentBean.RateCount=RateCount;
			
			ItemDAOAssignment itemDAOAssignment=new ItemDAOAssignment(context);
			// As with notices, the row for this AssignmentMasterId is deleted and then inserted
			// again; Rate and RateCount are saved to the table as well as onto the bean.
			itemDAOAssignment.deleteRecord(AssignmentMasterId);
			itemDAOAssignment.insertRecord(AssignmentMasterId, AssignmentNo, StreamId, StandardId, SemesterId, InstituteId, AssignmentName, Division, Batch, TopicName, AssignmentDatail, AssignmentFormate, AssignmentSample, EmployeeName, SubjectName, SubsubjectName, EnterBy, ChangedBy, DeleteStatus, ApplicableReason, StudentAttendance, AssignmentStatus, AssignmentDate, SubmissionDate, EnterDate, ChangedDate, ""+Marks, Rate,RateCount);
		
		} catch (Exception e) {
			// a failed database write still returns the parsed bean
		}
		return assignmentBean;
	}

	
}
