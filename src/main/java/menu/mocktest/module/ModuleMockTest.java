/*
 * Builds JSON requests for creating, updating, ticketing and booking mock tests, sends them
 * through AsyncUtilities, and turns the server's replies into bean objects. Every request except
 * the exam-list load goes to the createMockTestMaster endpoint. The exam-list load puts its
 * arguments in the URL query and sends an empty body. Each request carries a callback code, and
 * onComplete uses that code to decide what to forward to the hosting context, which must itself
 * implement DownloadUtility. The exam-list reply is cached in SharedPreferences and read back by
 * getTestList. Other replies are passed on raw for the caller to decode with parseMockTestObject
 * and its helper parsers.
 */
package menu.mocktest.module;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;

import menu.mocktest.bean.AllocationCountTestDetais;
import menu.mocktest.bean.AllocationCountTestDoubtDeatis;
import menu.mocktest.bean.MockRoomBean;
import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestDetailBean;
import menu.mocktest.bean.MockTestDoubtBean;
import menu.mocktest.bean.MockTestMasterBean;
import menu.mocktest.bean.StudentHallTicketBean;
import menu.mocktest.bean.StudentHillTicketDoubtBean;
import menu.mocktest.bean.StudentTestDoubtListBean;
import menu.mocktest.bean.StudentTestListBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts both as the request sender and as the DownloadUtility listener handed to each
 * AsyncUtilities task, so every reply passes through onComplete here before reaching the context.
 */
public class ModuleMockTest implements DownloadUtility
{
	/**
	 * Used for preference access and Common lookups, and cast to DownloadUtility whenever a reply
	 * is forwarded.
	 */
	Context context;
	
	/**
	 * Copied from Common only at construction, so a later change of institute or year is not seen
	 * by this instance; a new module is needed after switching.
	 */
	int InstituteId,YearId;

	public ModuleMockTest(Context context)
	{
		this.context = context;

		InstituteId=Common.getInstituteId(context);
		YearId=Common.getYearId(context);
	}
	/**
	 * Load masters
	 */
	public void loadExamList()
	{
		// UserId is looked up on each call, unlike the institute and year ids fixed in the
		// constructor.
		String url_args = "?InstituteId=" +InstituteId + "&YearId="+YearId+"&UserId="+Common.getUserId(context);

		String url = Common.url + "getMockTestMaster" + url_args;

		// Callback code 1: onComplete caches the reply under the TestList preference before
		// notifying the context, so getTestList reflects a fresh list only after that callback.
		new AsyncUtilities(context, false, url, "", 1, this).execute();
	}
	/**
	 * Sends server Mode 1 with callback code 2; only the success is reported back, not the reply
	 * body. Any exception while building the body is swallowed and no request is sent.
	 */
	public void createMockTest(MockTestMasterBean mockTestMasterBean){
		try {
			JSONObject param=new JSONObject();
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			// Mode tells the server which operation to run and is separate from the callback code
			// passed to AsyncUtilities; the two numbers often differ.
			param.put("Mode",1);
			param.put("TestName",mockTestMasterBean.TestName);
			param.put("EnterBy",Common.getUserName(context));
			param.put("ExamDate",mockTestMasterBean.ExamDate);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),2,this).execute();
		}catch(Exception e){}
	}
	/**
	 * Uses server Mode 2 like updateMockTest but omits IsConducted and reports under callback code
	 * 7, so the context can tell the two update paths apart.
	 */
	public void updateMasterMockTest(MockTestBean mockTestBean){
		try{
			JSONObject param=new JSONObject();
			param.put("MockTestId",mockTestBean.testmaster.MockTestId);
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("Mode",2);
			param.put("TestName",mockTestBean.testmaster.TestName);
			param.put("DeleteStatus",mockTestBean.testmaster.DeleteStatus);
			param.put("ChangedBy",Common.getUserName(context));
			param.put("ExamDate",mockTestBean.testmaster.ExamDate);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),7,this).execute();

		}catch (Exception e){Log.d("Err",e.toString());}
	}
	/**
	 * Server Mode 25 fetches the full test description; it shares callback code 3 with
	 * updateMockTest, so the context cannot tell those two replies apart by code alone.
	 */
	public void loadTestDetails(long MockTestId){
		try {
			JSONObject param=new JSONObject();
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("MockTestId",MockTestId);
			param.put("Mode",25);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),3,this).execute();
		}catch (Exception e){}
	}
	/**
	 * Same Mode 25 request plus a nested bookingInput naming the current student, so the reply can
	 * carry the BookingOutput section that parseMockTestObject reads into ticket fields; callback
	 * code 51.
	 */
	public void loadTestDetailsForStudent(long MockTestId){
		try {
			JSONObject param=new JSONObject();
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("MockTestId",MockTestId);
			param.put("Mode",25);

			JSONObject bookingInput=new JSONObject();
			bookingInput.put("InstituteId",InstituteId);
			bookingInput.put("YearId",YearId);
			bookingInput.put("MockTestId",MockTestId);
			bookingInput.put("StudentMainId",Common.getStudenMainId(context));

			// accumulate on a key not yet present stores the object as is, the same as put.
			param.accumulate("bookingInput",bookingInput);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),51,this).execute();
		}catch (Exception e){}
	}
	/**
	 * Here the server Mode and the callback code are both 102; the rest of the body mirrors
	 * updateMasterMockTest.
	 */
	public void loadTestDetailsForTickets(MockTestBean mockTestBean){
		try {
			JSONObject param=new JSONObject();
			param.put("MockTestId",mockTestBean.testmaster.MockTestId);
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("Mode",102);
			param.put("TestName",mockTestBean.testmaster.TestName);
			param.put("DeleteStatus",mockTestBean.testmaster.DeleteStatus);
			param.put("ChangedBy",Common.getUserName(context));
			param.put("ExamDate",mockTestBean.testmaster.ExamDate);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),102,this).execute();

		}catch (Exception e){Log.d("Err",e.toString());}
	}
	/**
	 * Full master update including IsConducted, sent with server Mode 2 and callback code 3.
	 */
	public void updateMockTest(MockTestMasterBean mockTestMasterBean){
		try {
			JSONObject object=new JSONObject();
			object.put("MockTestId",mockTestMasterBean.MockTestId);
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",2);
			object.put("TestName",mockTestMasterBean.TestName);
			object.put("DeleteStatus",mockTestMasterBean.DeleteStatus);
			object.put("IsConducted",mockTestMasterBean.IsConducted);
			object.put("ChangedBy",Common.getUserName(context));
			object.put("ExamDate",mockTestMasterBean.ExamDate);

			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,object.toString(),3,this).execute();
		}catch (Exception e){}

	}
	/**
	 * Server Mode 3 sends the master fields plus one roomList entry per new room, with callback
	 * code 4. The doubt array is rebuilt from the whole doubt list for every room, so two rooms
	 * and three doubt slots put six doubt objects in the body.
	 */
	public void addRoomMockTest(MockTestMasterBean mockTestMasterBean, ArrayList<MockTestDetailBean>newRoomAdditionList, ArrayList<MockTestDoubtBean>newRoomDoubtAdditionList,String token )
	{

		try
		{
			JSONObject object=new JSONObject();
			object.put("MockTestId",mockTestMasterBean.MockTestId);
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",3);
			object.put("TestName",mockTestMasterBean.TestName);
			object.put("DeleteStatus",mockTestMasterBean.DeleteStatus);
			object.put("EnterBy",Common.getUserName(context));
			object.put("ExamDate",mockTestMasterBean.ExamDate);
			String url = Common.url + "createMockTestMaster";
			JSONArray array=new JSONArray();

			// An empty room list still sends the request, with an empty roomList array.
			for(int i=0;i<newRoomAdditionList.size();i++) {
				JSONObject json = new JSONObject();
				json.put("MockTestId", mockTestMasterBean.MockTestId);
				json.put("RoomId", newRoomAdditionList.get(i).RoomId);
				json.put("SequenceNo", newRoomAdditionList.get(i).SequenceNo);
				json.put("Strength", newRoomAdditionList.get(i).Strength);
				json.put("FromTime", newRoomAdditionList.get(i).FromTime);
				json.put("ToTime", newRoomAdditionList.get(i).ToTime);
				json.put("DeleteStatus", mockTestMasterBean.DeleteStatus);
				// Room rows record the numeric user id as EnterBy, while the master fields record
				// the user name.
				json.put("EnterBy", Common.getUserId(context));
				json.put("Token", token);

				JSONArray doubtArray=new JSONArray();
				for(int j=0;j<newRoomDoubtAdditionList.size();j++)
				{
					JSONObject jsonObject=new JSONObject();
					jsonObject.put("RoomId",newRoomDoubtAdditionList.get(j).RoomId);
					jsonObject.put("FromTime",newRoomDoubtAdditionList.get(j).FromTime);
					jsonObject.put("ToTime",newRoomDoubtAdditionList.get(j).ToTime);
					jsonObject.put("Type",newRoomDoubtAdditionList.get(j).Type);
					jsonObject.put("Strength",newRoomDoubtAdditionList.get(j).Strength);
					jsonObject.put("Token",token);
					doubtArray.put(jsonObject);

				}
				json.accumulate("doubtDetailsList",doubtArray);
				array.put(json);
			}
			object.accumulate("roomList",array);

			new AsyncUtilities(context,true,url,object.toString(),4,this).execute();
		}catch (Exception e){}

	}
	/**
	 * Server Mode 4 with one roomList entry per room to remove, reported under callback code 5;
	 * these room entries carry no doubt details.
	 */
	public void removeRoomMockTest(MockTestMasterBean mockTestMasterBean, ArrayList<MockTestDetailBean>removeRoomAdditionList, ArrayList<MockTestDoubtBean>roomDoubtAdditionList,String token )
	{
		try
		{
			JSONObject object=new JSONObject();
			object.put("MockTestId",mockTestMasterBean.MockTestId);
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",4);
			object.put("TestName",mockTestMasterBean.TestName);
			object.put("DeleteStatus",mockTestMasterBean.DeleteStatus);
			object.put("EnterBy",Common.getUserName(context));
			object.put("ExamDate",mockTestMasterBean.ExamDate);
			String url = Common.url + "createMockTestMaster";

			JSONArray array=new JSONArray();

				for(int i=0;i<removeRoomAdditionList.size();i++) {
					JSONObject json = new JSONObject();
					json.put("MockTestId", mockTestMasterBean.MockTestId);
					json.put("RoomId", removeRoomAdditionList.get(i).RoomId);
					json.put("SequenceNo", removeRoomAdditionList.get(i).SequenceNo);
					json.put("Strength", removeRoomAdditionList.get(i).Strength);
					json.put("FromTime", removeRoomAdditionList.get(i).FromTime);
					json.put("ToTime", removeRoomAdditionList.get(i).ToTime);
					json.put("DeleteStatus", mockTestMasterBean.DeleteStatus);
					json.put("EnterBy", Common.getUserId(context));
					json.put("Token", token);

					JSONArray doubtArray=new JSONArray();
					array.put(json);
				}
				object.accumulate("roomList",array);

			new AsyncUtilities(context,true,url,object.toString(),5,this).execute();
		}catch (Exception e){}
	}
	/**
	 * Server Mode 5 with callback code 6. The token comes from the first test detail, so an empty
	 * testDetailList throws inside the try and the request is silently not sent.
	 */
	public void generateTickets(MockTestBean mockTestBean){
		try {
			JSONObject object=new JSONObject();
			object.put("MockTestId",mockTestBean.testmaster.MockTestId);
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",5);
			object.put("TestName",mockTestBean.testmaster.TestName);
			object.put("DeleteStatus",mockTestBean.testmaster.DeleteStatus);
			object.put("EnterBy",Common.getUserName(context));
			object.put("ExamDate",mockTestBean.testmaster.ExamDate);
			object.put("Token",mockTestBean.testDetailList.get(0).Token);
			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,object.toString(),6,this).execute();
		}catch (Exception e){}

	}
	/**
	 * Books a room slot for the logged-in student. The outer body repeats generateTickets' Mode 5
	 * fields, while the nested bookingInput carries Mode 21, the stored credentials and the chosen
	 * MockTestDetailId. It uses callback code 100 and, like generateTickets, needs at least one
	 * test detail for the token.
	 */
	public void bookTestDetail(long mockTestDetailId,MockTestBean mockTestBean){

		try{
			JSONObject param=new JSONObject();
			param.put("MockTestId",mockTestBean.testmaster.MockTestId);
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("Mode",5);
			param.put("TestName",mockTestBean.testmaster.TestName);
			param.put("DeleteStatus",mockTestBean.testmaster.DeleteStatus);
			param.put("EnterBy",Common.getUserName(context));
			param.put("ExamDate",mockTestBean.testmaster.ExamDate);
			param.put("Token",mockTestBean.testDetailList.get(0).Token);


			JSONObject object=new JSONObject();
			object.put("UserId",Common.getUserId(context));
			object.put("Username",Common.getCorrectUserName(context));
			object.put("Password",Common.getUserPassord(context));
			object.put("StudentMainId",Common.getStudenMainId(context));
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",21);
			object.put("MockTestId",mockTestBean.testmaster.MockTestId);
			object.put("MockTestDetailId",mockTestDetailId);
			param.accumulate("bookingInput",object);

			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),100,this).execute();
		}catch(Exception e){}
	}
	/**
	 * Same as bookTestDetail but books a doubt slot by MockTestDetailDoubtDetailId and reports
	 * under callback code 101.
	 */
	public void bookTestDoubt(long mockTestDetailDoubtDetailId,MockTestBean mockTestBean){

		try{
			JSONObject param=new JSONObject();
			param.put("MockTestId",mockTestBean.testmaster.MockTestId);
			param.put("InstituteId",InstituteId);
			param.put("YearId",YearId);
			param.put("Mode",5);
			param.put("TestName",mockTestBean.testmaster.TestName);
			param.put("DeleteStatus",mockTestBean.testmaster.DeleteStatus);
			param.put("EnterBy",Common.getUserName(context));
			param.put("ExamDate",mockTestBean.testmaster.ExamDate);
			param.put("Token",mockTestBean.testDetailList.get(0).Token);


			JSONObject object=new JSONObject();
			object.put("UserId",Common.getUserId(context));
			object.put("Username",Common.getCorrectUserName(context));
			object.put("Password",Common.getUserPassord(context));
			object.put("StudentMainId",Common.getStudenMainId(context));
			object.put("InstituteId",InstituteId);
			object.put("YearId",YearId);
			object.put("Mode",21);
			object.put("MockTestId",mockTestBean.testmaster.MockTestId);
			object.put("MockTestDetailDoubtDetailId",mockTestDetailDoubtDetailId);
			param.accumulate("bookingInput",object);

			String url = Common.url + "createMockTestMaster";

			new AsyncUtilities(context,true,url,param.toString(),101,this).execute();
		}catch(Exception e){}
	}
	@Override
	public void onComplete(String result, int mode, int responseCode) 
	{
		// The cast runs on every reply before any check, so a context that does not implement
		// DownloadUtility throws ClassCastException. Only status 200 is forwarded; any other
		// status or unknown code is dropped without notifying the context.
		DownloadUtility activity = (DownloadUtility) this.context;
		if(mode==1 && responseCode == 200) 
		{
			try 
			{
				// only cache the response if it is a valid JSON array
				new JSONArray(result);
				
				// commit writes synchronously, so the cached list is in place before the context
				// is notified below.
				context.getSharedPreferences("TestList", Context.MODE_PRIVATE).edit().putString("TestList", result).commit();

			} 
			catch (Exception e) 
			{
				
			}
			
			// Notified even when the reply was not a JSON array; the earlier cached list, or an
			// empty one, then stays in use.
			activity.onComplete("", 1, 200);
		}
		if(mode==2 && responseCode==200){
			// Create replies are not passed on; the context only learns that the request returned
			// 200.
			activity.onComplete("", 2, 200);
		}
		if(mode==3 && responseCode==200){
			activity.onComplete(result, 3, 200);
		}
		if(mode==4 && responseCode==200){
			activity.onComplete(result, 4, 200);
		}
		if(mode==5 && responseCode==200){
			activity.onComplete(result, 5, 200);
		}
		if(mode==6 && responseCode==200){
			activity.onComplete(result, 6, 200);
		}
		if(mode==7 && responseCode==200){
			activity.onComplete(result, 7, 200);
		}

		// Codes 51, 100, 101 and 102 forward the raw reply unchanged under their own code.
		if(mode==51 && responseCode==200){
			activity.onComplete(result, mode, 200);
		}
		if(mode==100 && responseCode==200){
			activity.onComplete(result ,mode, 200);
		}
		if(mode==101 && responseCode==200){
			activity.onComplete(result ,mode, 200);
		}
		if(mode==102 && responseCode==200){
			activity.onComplete(result,mode,200);
		}
	}
	/**
	 * Returns the stored test list without deleted tests.
	 * Users without an employee id only get tests whose tickets are generated.
	 * @return ArrayList of test masters
	 */
	public ArrayList<MockTestMasterBean> getTestList() 
	{
		ArrayList<MockTestMasterBean> testList = new ArrayList<MockTestMasterBean>();

		try
		{	
			// Falls back to an empty array when nothing has been cached yet, giving an empty list.
			String response =context.getSharedPreferences("TestList", Context.MODE_PRIVATE).getString("TestList", "[]");

			JSONArray array = new JSONArray(response);

			for(int i=0;i<array.length();i++)
			{
				// A malformed entry throws out of the loop; entries parsed before it are still
				// returned and later ones are lost.
				MockTestMasterBean masterBean = parseTestmaster(array.getJSONObject(i));
				if(!masterBean.DeleteStatus) {
                    // For example, cached tests A with tickets generated, B without, and C deleted
                    // give [A] for employee id 0 and [A, B] for any other id.
                    if (Common.getEmpId(context) == 0) {
                        if (masterBean.IsTicketGenerated)
                            testList.add(masterBean);
                    } else {
                        testList.add(masterBean);
                    }
                }
			}
		}
		catch (Exception e) 
		{
			
		}
		return testList;
	}
	/**
	 * Parses the responseBody wrapper in a fixed order: master, rooms, details, doubts, then the
	 * two allocation counts. A failure at any step skips the rest of that sequence, leaving later
	 * fields at their MockTestBean defaults. Text that does not parse returns an empty bean rather
	 * than throwing.
	 */
	public MockTestBean parseMockTestObject(String responseText){
		MockTestBean mock=new MockTestBean();
		try{
			JSONObject object=new JSONObject(responseText);
			object=object.getJSONObject("responseBody");
			// Only the first TestMaster entry is used.
			mock.testmaster=parseTestmaster(object.getJSONArray("TestMaster").getJSONObject(0));
			mock.roomList=parseRoomMaster(object.getJSONArray("RoomMaster"));
			mock.testDetailList=parseTestDetails(object.getJSONArray("TestDetails"));
			mock.testDoubtDetailList=parseTestDoubtDetails(object.getJSONArray("TestDoubtDetails"));
			mock.allocationCountTestDetails=parseAllocationDetailCount(object.getJSONArray("TestAllocationCount"));
			mock.allocationCountTestDoubts=parseAllocationDoubtDetailCount(object.getJSONArray("TestDoubtAllocationCount"));
			// BookingOutput is optional and has its own try, so replies without it still yield the
			// test data parsed above.
			try {
				JSONObject object1=object.getJSONObject("BookingOutput");
				JSONArray booked=object1.getJSONArray("bookingTestDetails");
					// A doubt booking is read only when a test booking exists, and only the first
					// entry of each list becomes a ticket bean.
					if(booked.length()>0){
						JSONObject jsonObject=booked.getJSONObject(0);
						mock.studentHallTicketBean=new StudentHallTicketBean(jsonObject.toString());

						JSONArray bookedDoubt=object1.getJSONArray("bookDoubtTestDetails");
					if(bookedDoubt.length()>0){
						mock.studentHillTicketDoubtBean=new StudentHillTicketDoubtBean(bookedDoubt.get(0).toString());
					}
				}
				// Status strings are read whether or not anything is booked; a missing status key
				// ends this block after the ticket beans are already set.
				mock.bookingTestDetailStatus=object1.getString("bookingTestDetailStatus");
				mock.bookingTestDoubtStatus=object1.getString("bookingTestDoubtStatus");

			}
			catch (Exception e){Log.d("error",e.toString());}
			// Student lists are optional too and parsed last, so their absence leaves every field
			// above intact.
			try{
				parseStudentList(object,mock);
			}catch (Exception e){}

		}catch (Exception e){Log.d("Error",e.toString());}

		return mock;
	}

	/**
	 * Clears both lists first, so parsing into a reused bean does not append duplicates. If
	 * studentTestList is missing, both lists stay empty; if only studentDoubtList is missing, the
	 * test list is kept.
	 */
	private void parseStudentList(JSONObject object, MockTestBean mock) throws JSONException {
		mock.studentArrayTestList.clear();
		mock.studentArrayTestDoubtList.clear();

		JSONArray studentList=object.getJSONArray("studentTestList");
		for(int i=0;i<studentList.length();i++)
		{
			// Gson maps each element onto the bean by field name, so the bean fields must match
			// the JSON keys.
			Gson gson=new Gson();
			StudentTestListBean studentTestListBean=gson.fromJson(studentList.get(i).toString(),StudentTestListBean.class);
			mock.studentArrayTestList.add(studentTestListBean);
		}

		JSONArray studentDoubtList=object.getJSONArray("studentDoubtList");
		for(int i=0;i<studentDoubtList.length();i++)
		{
			Gson gson=new Gson();
			StudentTestDoubtListBean bean=gson.fromJson(studentDoubtList.get(i).toString(),StudentTestDoubtListBean.class);
			mock.studentArrayTestDoubtList.add(bean);
		}
	}

	/**
	 * Reads booked and total counts per test detail, taking the book count from the key spelled
	 * BooKCount. Parsing stops at the first bad element and returns what was read so far.
	 */
	ArrayList<AllocationCountTestDetais> parseAllocationDetailCount(JSONArray array)
	{
		ArrayList<AllocationCountTestDetais>arrayList=new ArrayList<AllocationCountTestDetais>();
		try {
			for(int i=0;i<array.length();i++){
				AllocationCountTestDetais allocationCountTestDetais=new AllocationCountTestDetais();
				JSONObject jsonObject=array.getJSONObject(i);
				allocationCountTestDetais.MockTestDetailId=jsonObject.getLong("MockTestDetailId");
				allocationCountTestDetais.BookCount=jsonObject.getLong("BooKCount");
				allocationCountTestDetais.TotalCount=jsonObject.getLong("TotalCount");
				arrayList.add(allocationCountTestDetais);
			}
		}catch (Exception e){}
		return arrayList;
	}
	/**
	 * Same as parseAllocationDetailCount but keyed by DoubtRecId for doubt slots.
	 */
	ArrayList<AllocationCountTestDoubtDeatis> parseAllocationDoubtDetailCount(JSONArray array)
	{
		ArrayList<AllocationCountTestDoubtDeatis>arrayList=new ArrayList<AllocationCountTestDoubtDeatis>();
		try {
			for(int i=0;i<array.length();i++){
				AllocationCountTestDoubtDeatis allocationCountTestDoubtDeatis=new AllocationCountTestDoubtDeatis();
				JSONObject jsonObject=array.getJSONObject(i);
				allocationCountTestDoubtDeatis.DoubtRecId=jsonObject.getLong("DoubtRecId");
				allocationCountTestDoubtDeatis.BookCount=jsonObject.getLong("BooKCount");
				allocationCountTestDoubtDeatis.TotalCount=jsonObject.getLong("TotalCount");
				arrayList.add(allocationCountTestDoubtDeatis);
			}
		}catch (Exception e){}
		return arrayList;
	}
	/**
	 * A missing or mistyped key ends the loop and returns the slots parsed so far.
	 */
	private ArrayList<MockTestDoubtBean> parseTestDoubtDetails(JSONArray array) {
		ArrayList<MockTestDoubtBean> mockTestDoubtBeans=new ArrayList<MockTestDoubtBean>();
		try{
			for(int i=0;i<array.length();i++)
			{
				JSONObject jsonObject=array.getJSONObject(i);
				MockTestDoubtBean mockTestDoubtBean=new MockTestDoubtBean();
				mockTestDoubtBean.DoubtRecId=jsonObject.getLong("DoubtRecId");
				// The server's DetailId links each doubt slot back to its test detail.
				mockTestDoubtBean.MockTestDetailId=jsonObject.getLong("DetailId");
				mockTestDoubtBean.Type=jsonObject.getString("Type");
				mockTestDoubtBean.RoomId=jsonObject.getInt("RoomId");
				mockTestDoubtBean.RoomName=jsonObject.getString("RoomName");
				mockTestDoubtBean.FromTime=jsonObject.getString("FromTime");
				mockTestDoubtBean.ToTime=jsonObject.getString("ToTime");
				mockTestDoubtBean.Strength=jsonObject.getInt("Strength");
				mockTestDoubtBeans.add(mockTestDoubtBean);
			}
		}catch(Exception e){}
		return mockTestDoubtBeans;
	}

	/**
	 * Errors outside the inner try end the loop and return the rows already parsed.
	 */
	public ArrayList<MockTestDetailBean> parseTestDetails(JSONArray testDetails){

		ArrayList<MockTestDetailBean> arrayList=new ArrayList<MockTestDetailBean>();
		try{
			for(int i=0;i<testDetails.length();i++){
				JSONObject jsonObject=testDetails.getJSONObject(i);
				MockTestDetailBean mockTestDetailBean=new MockTestDetailBean();
				mockTestDetailBean.Strength=jsonObject.getInt("Strength");
				mockTestDetailBean.RoomId=jsonObject.getInt("RoomId");
				mockTestDetailBean.MockTestId=jsonObject.getLong("MockTestId");
				mockTestDetailBean.RoomName=jsonObject.getString("RoomName");
				mockTestDetailBean.FromTime=jsonObject.getString("FromTime");
				mockTestDetailBean.ToTime=jsonObject.getString("ToTime");
				mockTestDetailBean.Token=jsonObject.getString("Token");
				// MockTestDetailId and SequenceNo may be absent. If the id is missing, SequenceNo
				// is skipped too and both keep their defaults, but the row is still added.
				try{
					mockTestDetailBean.MockTestDetailId=jsonObject.getLong("MockTestDetailId");
					mockTestDetailBean.SequenceNo=jsonObject.getInt("SequenceNo");
				}catch (Exception e){}
				arrayList.add(mockTestDetailBean);
			}
		}catch(Exception e){}

		return arrayList;
	}
	/**
	 * Unlike the other list parsers this one throws, so a bad room array stops parseMockTestObject
	 * before test details are read. Rooms marked deleted are dropped.
	 */
	ArrayList<MockRoomBean> parseRoomMaster(JSONArray roomMaster) throws JSONException {
		ArrayList<MockRoomBean> roomList = new ArrayList<MockRoomBean>();
		for(int i=0;i<roomMaster.length();i++){
			JSONObject jsonObject=roomMaster.getJSONObject(i);
			MockRoomBean roomMasterBean=new MockRoomBean();
			roomMasterBean.RoomId=jsonObject.getInt("RoomId");
			roomMasterBean.RoomName=jsonObject.getString("RoomName");
			roomMasterBean.InstituteId=jsonObject.getInt("InstituteId");
			roomMasterBean.Strength=jsonObject.getInt("Strength");
			roomMasterBean.DeleteStatus=jsonObject.getBoolean("DeleteStatus");
			if(!roomMasterBean.DeleteStatus)
				roomList.add(roomMasterBean);
		}
		return roomList;
	}
	/**
	 * Throws on any missing required key, which getTestList treats as the end of the list and
	 * parseMockTestObject as the end of parsing.
	 */
	MockTestMasterBean parseTestmaster(JSONObject object) throws Exception{
		MockTestMasterBean masterBean=new MockTestMasterBean();
		masterBean.MockTestId=object.getInt("MockTestId");
		masterBean.TestName=object.getString("TestName");
		masterBean.IsConducted=object.getBoolean("IsConducted");
		masterBean.IsTicketGenerated = object.getBoolean("IsTicketGenerated");
		masterBean.DeleteStatus=object.getBoolean("DeleteStatus");
		masterBean.InstituteId=object.getInt("InstituteId");
		// YearId is optional: any failure inside this try leaves it at its default.
		try{

		masterBean.ExamDate=Common.parseDate(object.getString("InstituteId"));
		masterBean.YearId=object.getInt("YearId");}catch (Exception e){}
		// A result of 0 from Common.parseDate counts as failure and triggers the fallback below
		// when the text looks like a date-time.
		masterBean.ExamDate=Common.parseDate(object.getString("ExamDate"));
		// fall back to the yyyy-MM-dd part of an ISO date, reordered to dd-MM-yyyy
		if(masterBean.ExamDate==0 && (object.getString("ExamDate").contains("T") || object.getString("ExamDate").contains(":"))){
			// A string shorter than ten characters makes substring throw, and that exception
			// propagates to the caller as a parse failure.
			String s=object.getString("ExamDate").substring(0,10);
			String ms=s.split("-")[2]+"-"+s.split("-")[1]+"-"+s.split("-")[0];
			masterBean.ExamDate= DateAndOther.getMillisecond(ms);
		}

		return masterBean;
	}
}
