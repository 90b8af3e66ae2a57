/*
 * Connects assignment screens to the local assignment tables and to the server. Create/update
 * requests, list loads and ratings go out through AsyncUtilities with request codes 1, 2 and 3.
 * Each response comes back to onComplete, which parses and saves it through the DAOs and then
 * reports to the Context, which must therefore also implement DownloadUtility. Server copies are
 * merged with local rows so that pending delete and update flags survive. Other methods fill the
 * public lists from the database, resend pending rows on a worker thread, and rebuild stream,
 * standard, subject and semester lookup maps from a cached JSON string.
 */
package bussinesslogic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import bean.AssignmentBean;
import bean.StandardBean;
import bean.StreamBean;

import talnotra.GsonRating;
import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;

import com.google.gson.Gson;

import common.Common;

import databases.ItemDAOAssignment;

import databases1.OItemDAOAssignment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import netrequest.HttpURLConnectionExample1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Every AsyncUtilities request it starts names this object as the callback, so all responses
 * arrive in onComplete tagged with the code given at construction.
 */
public class OModuleAssignment implements DownloadUtility {

    /**
     * onComplete casts this to DownloadUtility for every response, failures included, so a Context
     * that does not implement it throws ClassCastException.
     */
    Context context;
    /**
     * The three lists are cleared and refilled in place by the getter-style methods, so any holder
     * of the same reference sees the new contents without reassigning.
     */
    public List<OAssignmentMaster> pendingList = new ArrayList<>();
    public List<OAssignmentMaster> successList = new ArrayList<OAssignmentMaster>();
    public List<OAssignmentMaster> verfiyList = new ArrayList<OAssignmentMaster>();
    /**
     * These maps are set only by loadStreamStdSubLists and stay null until it runs with a
     * non-empty cached string.
     */
    public LinkedHashMap<Integer, StreamBean> lMapStreams;
    public LinkedHashMap<Integer, StandardBean> lMapStandards;
    public LinkedHashMap<Integer, String> lMapSemesters;
    public LinkedHashMap<Integer, String> lMapSubjects;
    /**
     * This single field is shared by both code-2 loads, so whichever load method ran last decides
     * how every later code-2 response is handled.
     */
    private boolean isThisVerifyRequest = false;
    public OModuleAssignment(Context context) {
        this.context = context;
    }

    /**
     * Posts asynchronously with code 1. The server's reply is one assignment object, which
     * onComplete parses and saves locally before reporting success.
     */
    public void sentToServer(OAssignmentMaster master, OAssignmentDetail detail){

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("InstituteId", master.instituteId);
            requestData.put("YearId", master.yearId);
            requestData.put("StreamId", master.streamId);
            requestData.put("StandardId", master.standardId);
            requestData.put("SubmissionDate", master.submissionDate);
            requestData.put("Division", master.division);
            requestData.put("EmployeeMainId", master.employeeMainId);
            requestData.put("SubjectId", master.subjectId);
            requestData.put("AssignmentName", master.assignmentName);
            requestData.put("TopicName", master.topicName);
            requestData.put("AssignmentDatail", master.assignmentDatail);
            requestData.put("AssignmentFormate", master.assignmentFormate);
            requestData.put("AssignmentNo", master.assignmentNo);
            requestData.put("AssignmentSample", master.assignmentSample);
            requestData.put("TOKEN", master.tOKEN);
            // This writes to the caller's master, so an assignment marked for local deletion keeps
            // deleteStatus true after the call as well as being sent that way.
            if(master.isDeleteFromMobile){
                master.deleteStatus = true;
            }
            requestData.put("DeleteStatus", master.deleteStatus);
            requestData.put("Marks", master.marks);
            requestData.put("EnterBy", master.enterBy);
            requestData.put("EnterDate", master.enterDate);
            requestData.put("ChangedBy", master.changedBy);
            requestData.put("ChangedDate", master.changedDate);
            requestData.put("IsSendSMS", master.isSendSMS);
            requestData.put("IsForNonAppUsers", master.isForNonAppUsers);
            // CreatedBy is sent only when SMS is requested; otherwise the key is absent from the
            // body.
            if (master.isSendSMS) {
                requestData.put("CreatedBy", Common.getUserId(context));
            }

            // Roles compare case-insensitively. For Admin or Principal the assignment is sent as
            // verified. Its result is true unless isOtherAssignmentVerified is set, in which case
            // the master's own result goes out, so verifying another teacher's assignment with
            // false sends false.
            if (Common.getUserRole(context).equalsIgnoreCase("Admin") ||
                    Common.getUserRole(context).equalsIgnoreCase("Principal")){
                requestData.put("IsVerifiedByPrincipal", true);//principal assignment is always true
                requestData.put("PrincipalVerificationResult", master.isOtherAssignmentVerified ? master.PrincipalVerificationResult : true);
            } else {
                requestData.put("IsVerifiedByPrincipal", master.IsVerifiedByPrincipal);//other assignment requires verification...
                requestData.put("PrincipalVerificationResult", master.PrincipalVerificationResult);
            }
            requestData.put("RejectReason", master.RejectReason);
            requestData.put("isUpdatedByCM", master.isUpdatedByCM);
            requestData.put("resend", master.resend);
            requestData.put("msgLang", master.msgLang);
            // Runs before Common.url is read so the endpoint is built from the URL it sets.
            Common.setURL(context);

            new AsyncUtilities(context, true, Common.url +"CreateAssignmentWithTokenAndApprove",
                    requestData.toString(), 1, this).execute();
        } catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * Asks for at most 50 of the employee's assignments (Count=50) for the stored year, using the
     * institute id passed in. The flag is cleared before the request so the response does not wipe
     * the verifiable rows.
     */
    public void loadRecentAssignments(long employeeMainId, int pInstituteId){
        Common.getInstituteId(context);
        int yearId = Common.getYearId(context);
        Common.setURL(context);
        isThisVerifyRequest = false;
        new AsyncUtilities(context, false, Common.url +"GetAssignmentsOfUser?InstituteId="+pInstituteId+"&YearId="
                + yearId+"&EmployeeMainId="+employeeMainId+"&Count=50", "", 2, this).execute();

    }

    /**
     * Unlike the recent load, this has no employee filter; it fetches everything in the institute
     * and year awaiting verification.
     */
    public void loadAssignmentsToVerify(long employeeMainId, int pInstituteId){
        Common.getInstituteId(context);
        int yearId = Common.getYearId(context);
        Common.setURL(context);

        AsyncUtilities au = new AsyncUtilities(context, false, Common.url +"LoadAssignmentsToVerify?InstituteId="+pInstituteId+"&YearId="
                + yearId, "", 2, this);
        // Set before execute so the flag is in place before any response can reach onComplete.
        isThisVerifyRequest = true;
        au.execute();

    }

    /**
     * Posts the assignment's rating with code 3. Unlike sentToServer, a JSONException while
     * building the body reaches the caller instead of being swallowed.
     */
    public void sendNoticeLikeResult(AssignmentBean bean) throws JSONException {

        Common.setURL(context);
        JSONObject requestData = new JSONObject();
        requestData.put("DynamicId", bean.AssignmentMasterId);
        requestData.put("Rate", bean.Rate);
        requestData.put("UserId", Common.getUserId(context));
        requestData.put("RatingType", "Assignment");
        requestData.put("InstituteId", Common.getInstituteId(context));

        new AsyncUtilities(context, true, Common.url + "SendRating",
                requestData.toString(), 3, this).execute();
    }

    @Override
    public void onComplete(String downloadContent, int whichrequst, int statuscode) {

        DownloadUtility activity = (DownloadUtility) context;
        // On code 1 the Context is told only when parsing and saving succeed; if parseAssignment
        // returns false or throws, no callback is made at all.
        if (whichrequst == 1 && statuscode == 200) {
            try {
                if (parseAssignment(downloadContent)) {
                    activity.onComplete("Success", whichrequst, statuscode);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else if (whichrequst == 2 && statuscode == 200) {

            try {
                JSONArray array = new JSONArray(downloadContent);
                // Both list loads use code 2, so this flag is the only thing that tells them
                // apart. A recent load sets it back to false, so only a verify load clears the
                // verifiable rows first.
                if(isThisVerifyRequest) {
                    OItemDAOAssignment dao = new OItemDAOAssignment(context);
                    dao.deleteAllVerificableAss();
                }
                // Each element is re-serialized and parsed on its own. A failing element only
                // makes parseAssignment return false, so the loop continues and success is still
                // reported.
                for (int i=0; i < array.length(); i++) {
                    parseAssignment(array.getJSONObject(i).toString());
                }
                activity.onComplete("Success", whichrequst, statuscode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (whichrequst == 3 && statuscode == 200) {
            // A rating response that fails to parse or save produces no callback.
            if(parseRating(downloadContent)){
                activity.onComplete("Success", whichrequst, statuscode);
            }

        }else {
            // Any non-200 status, or an unknown code, reports failure with the original request
            // code so the Context can tell which request failed.
            activity.onComplete("Server Communication Failed", whichrequst, statuscode);
        }

    }

    /**
     * Gson maps the body to GsonRating and the stored rating is updated. Any exception, from bad
     * JSON or the DAO, returns false.
     */
    private boolean parseRating(String downloadContent) {

        try{
            GsonRating gsonRating = new Gson().fromJson(downloadContent, GsonRating.class);
            ItemDAOAssignment dao = new ItemDAOAssignment(context);
            dao.updateRating(gsonRating);
        } catch (Exception e){e.printStackTrace(); return false;}
        return true;
    }

    /**
     * A body that is not a JSON object throws JSONException to the caller, because the constructor
     * sits outside the try. A missing required field is caught inside and returns false. Flags are
     * read as strings through Boolean.valueOf, so only "true" in any case gives true.
     */
    private boolean parseAssignment(String downloadContent) throws JSONException {

        OAssignmentMaster master = new OAssignmentMaster();
        JSONObject object = new JSONObject(downloadContent);
        try {
            master.assignmentSample = object.getString("AssignmentSample");
            master.assignmentFormate = object.getString("AssignmentFormate");
            master.assignmentDatail = object.getString("AssignmentDatail");
            master.assignmentName = object.getString("AssignmentName");
            master.assignmentDate = Common.parseDate(object.getString("AssignmentDate"));
            master.assignmentMasterId = object.getInt("AssignmentMasterId");
            master.assignmentNo = object.getInt("AssignmentNo");
            master.batch = object.getString("AssignmentNo");
            master.changedBy = object.getString("ChangedBy");
            master.changedDate = Common.parseDate(object.getString("ChangedDate"));
            master.deleteStatus = Boolean.valueOf(object.getString("DeleteStatus"));
            master.displayToAll = Boolean.valueOf(object.getString("DisplayToAll"));
            master.division = object.getString("Division");
            master.employeeMainId = object.getInt("EmployeeMainId");
            // EmployeeId is optional; if it is missing, the master keeps its default.
            try {
                master.employeeId = object.getInt("EmployeeId");
            }catch (Exception ex){ex.printStackTrace();}
            master.enterBy = object.getString("EnterBy");
            master.enterDate = Common.parseDate(object.getString("EnterDate"));
            master.instituteId = object.getInt("InstituteId");
            master.marks = object.getString("Marks");
            master.onlyParent = Boolean.valueOf(object.getString("OnlyParent"));
            master.onlyStudent = Boolean.valueOf(object.getString("OnlyStudent"));
            master.subjectId = object.getInt("SubjectId");
            master.submissionDate = Common.parseDate(object.getString("SubmissionDate"));
            master.selectedClass = Boolean.valueOf(object.getString("SelectedClass"));
            master.selectedDepartment = Boolean.valueOf(object.getString("SelectedDepartment"));
            master.selectedEmployee = Boolean.valueOf(object.getString("SelectedEmployee"));
            master.selectedStudent = Boolean.valueOf(object.getString("SelectedStudent"));
            // SemesterId, StandardId and StreamId are optional in the same way, but failures here
            // are not logged.
            try {
                master.semesterId = object.getInt("SemesterId");
            }catch (Exception ex){}
            try {
                master.standardId = object.getInt("StandardId");
            }catch (Exception ex){}
            try {
                master.streamId = object.getInt("StreamId");
            }catch (Exception ex){}
            try {
                master.subjectId = object.getInt("SubjectId");
            }catch (Exception ex){}

            master.submissionDate = Common.parseDate(object.getString("SubmissionDate"));
            master.subSubjectName = object.getString("SubSubjectName");
            master.topicName = object.getString("TopicName");
            master.tOKEN = object.getString("TOKEN");
            master.yearId = object.getInt("YearId");

            //We should not overwrite deleteFromMobile status
            OItemDAOAssignment dao = new OItemDAOAssignment(context);
            // If the server already marks the row deleted, the local pending-delete flag is
            // cleared. Otherwise the local delete and update flags are copied over so save does
            // not wipe unsent local changes. If the lookup or the flag read throws, the defaults
            // stay.
            try {
                OAssignmentMaster tempMaster = dao.getAssignmentMaster(master.assignmentMasterId);
                if(master.deleteStatus) {
                    master.isDeleteFromMobile = false;
                }
                else{
                    master.isDeleteFromMobile = tempMaster.isDeleteFromMobile;
                    master.isUpdateFromMobile = tempMaster.isUpdateFromMobile;
                }
            }catch(Exception e){e.printStackTrace();}

            // These three fields are read together; once one is missing, the later ones are not
            // read and keep their defaults.
            try {
                master.IsVerifiedByPrincipal = object.getBoolean("IsVerifiedByPrincipal");
                master.PrincipalVerificationResult = object.getBoolean("PrincipalVerificationResult");
                master.RejectReason = object.getString("RejectReason");
            }catch(Exception e){e.printStackTrace();}

            // Saving comes after the merge, so the stored row holds the server's data with the
            // local flags.
            dao.save(master);
        }catch(Exception ex) {ex.printStackTrace();
            Log.e("Ass Master Parse", "failed");
            return false;
        }
        return true;//Success
    }

    /**
     * Stores the master and then its detail locally; nothing is sent to the server here.
     */
    public void saveToLocalDb(OAssignmentMaster master, OAssignmentDetail detail){

        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        dao.save(master);
        dao.save(detail);
    }

    public void getPendingList(){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        pendingList.clear();
        pendingList.addAll(dao.getPendingList());
    }


    public OAssignmentMaster getAssignmentMaster(long pAssMasterId){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        return dao.getAssignmentMaster(pAssMasterId);
    }

    public void getSuccessAssignments(long pEmpMainId,int pInstituteId){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        successList.clear();
        successList.addAll(dao.getSuccessAssignments(pEmpMainId, pInstituteId));
    }

    /**
     * The check uses the stored institute id, not the parameter. When it equals 1554 the DAO's
     * "All" query is used, otherwise the per-institute one, and both receive pInstituteId.
     */
    public void getAssignmentForVerification(long pEmpMainId,int pInstituteId){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        verfiyList.clear();
        if(Common.getInstituteId(context) == 1554){
            verfiyList.addAll(dao.getAssignmentForVerificationAll(pInstituteId));
        }else {verfiyList.addAll(dao.getAssignmentForVerification(pInstituteId));}
    }

    public long updateAssignmentMaster(OAssignmentMaster master){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        return dao.update(master);
    }

    /**
     * The pending rows are read on the calling thread, then sent one by one on a new thread. Each
     * send waits 4000 ms first, so three pending rows take at least 12 s plus request time. Any
     * exception, interruption included, silently stops the remaining sends.
     */
    public void startBackgroundCall(){
        OItemDAOAssignment dao = new OItemDAOAssignment(context);
        final List<OAssignmentMaster> list = dao.getPendingList();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                for(int i=0;i < list.size(); i++){
                    Thread.sleep(4000);
                    sendToBackgroundCall(list.get(i));
                }}catch (Exception ex){}
            }
        });

        thread.start();

    }

    /**
     * Blocks while posting with HttpURLConnectionExample1, so it is called only from the worker
     * thread above. The body has no verification or role fields, unlike sentToServer.
     */
    private void sendToBackgroundCall(OAssignmentMaster master){

        try {
            JSONObject requestData = new JSONObject();
            requestData.put("InstituteId", master.instituteId);
            requestData.put("YearId", master.yearId);
            requestData.put("StreamId", master.streamId);
            requestData.put("StandardId", master.standardId);
            requestData.put("SubmissionDate", master.submissionDate);
            requestData.put("Division", master.division);
            requestData.put("EmployeeMainId", master.employeeMainId);
            requestData.put("SubjectId", master.subjectId);
            requestData.put("AssignmentName", master.assignmentName);
            requestData.put("TopicName", master.topicName);
            requestData.put("AssignmentDatail", master.assignmentDatail);
            requestData.put("AssignmentFormate", master.assignmentFormate);
            requestData.put("AssignmentNo", master.assignmentNo);
            requestData.put("AssignmentSample", master.assignmentSample);
            requestData.put("TOKEN", master.tOKEN);
            // Same local-delete mapping as sentToServer, and it also changes the pending row's
            // master object.
            if(master.isDeleteFromMobile){master.deleteStatus = true;}
            requestData.put("DeleteStatus", master.deleteStatus);
            requestData.put("Marks", master.marks);
            requestData.put("EnterBy", master.enterBy);
            requestData.put("EnterDate", master.enterDate);
            requestData.put("ChangedBy", master.changedBy);
            requestData.put("ChangedDate", master.changedDate);
            requestData.put("IsSendSMS", master.isSendSMS);
            requestData.put("IsForNonAppUsers", master.isForNonAppUsers);
            requestData.put("msgLang", master.msgLang);
            if(master.isSendSMS) {requestData.put("CreatedBy", Common.getUserId(context));}

            Common.setURL(context);

            HttpURLConnectionExample1 exam = new HttpURLConnectionExample1();
            String responseString = exam.performPostCallJson(Common.url + "CreateAssignmentWithTokenAndApprove",
                    requestData.toString());
            // The reply is parsed and saved just like a code-1 response. The
            // RefreshCreatedAssignment broadcast goes out only if that succeeds, so listeners can
            // reload the created list.
            if(parseAssignment(responseString)){
                Log.e("Module Ass", "parse success");
                Intent intent = new Intent();
                intent.setAction("RefreshCreatedAssignment");
                context.sendBroadcast(intent);
            }

        }catch (Exception ex){ex.printStackTrace();}
    }

    /**
     * The parameter shadows the field, so preferences come from the Context passed in. The prefs
     * file and the key share the same name.
     */
    public void loadStreamStdSubLists(Context context ) throws JSONException {

        SharedPreferences preferences = context.getSharedPreferences("VLStreamStdDivSub", Context.MODE_PRIVATE);
        String jsonString = preferences.getString("VLStreamStdDivSub", "");
        // An empty or absent cached string leaves all four maps untouched, whether null or from an
        // earlier call.
        if(!jsonString.equals("")) {

            // All four arrays must be present; a missing one throws before any map is rebuilt.
            JSONObject object = new JSONObject(jsonString);
            JSONArray streams = object.getJSONArray("streams");
            JSONArray standards = object.getJSONArray("standards");
            JSONArray subjects = object.getJSONArray("subjects");
            JSONArray semesters = object.getJSONArray("semesters");

            //streams
            lMapStreams = new LinkedHashMap<>();
            // LinkedHashMap keeps the cached order. A repeated id replaces the earlier value but
            // keeps its first position.
            for (int index = 0; index < streams.length(); index++) {
                StreamBean streamBean = new StreamBean();
                JSONObject jStream = streams.getJSONObject(index);
                streamBean.setCourseName(jStream.getString("CourseName"));
                streamBean.setStreamName(jStream.getString("StreamName"));
                streamBean.setStreamId(jStream.getInt("StreamId"));
                streamBean.setInstituteId(jStream.getInt("InstituteId"));
                lMapStreams.put(streamBean.getStreamId(), streamBean);
            }

            //Standards
            lMapStandards = new LinkedHashMap<>();
            for (int index1 = 0; index1 < standards.length(); index1++) {
                StandardBean standardBean = new StandardBean();
                JSONObject jStandard = standards.getJSONObject(index1);
                standardBean.setStandardId(jStandard.getInt("StandardId"));
                standardBean.setStandardName(jStandard.getString("StandardName"));
                lMapStandards.put(standardBean.getStandardId(), standardBean);
            }

            //Subjects
            lMapSubjects = new LinkedHashMap<>();
            // Subjects and semesters map ids straight to their names, with no bean.
            for (int index2 = 0; index2 < subjects.length(); index2++) {
                String subjectName;
                int subjectId;
                JSONObject jSubject = subjects.getJSONObject(index2);
                subjectName = jSubject.getString("SubjectName");
                subjectId = jSubject.getInt("SubjectId");
                lMapSubjects.put(subjectId, subjectName);
            }

            //Semesters
            lMapSemesters = new LinkedHashMap<>();
            for (int index3 = 0; index3 < semesters.length(); index3++) {
                String semesterName;
                int semesterId;
                JSONObject jSemester = semesters.getJSONObject(index3);
                semesterName = jSemester.getString("SemesterName");
                semesterId = jSemester.getInt("SemesterId");
                lMapSemesters.put(semesterId, semesterName);
            }

        }
    }
}
