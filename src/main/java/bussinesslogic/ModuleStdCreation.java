/*
 * Builds JSON request bodies for stream, standard, division, student, employee, user-account,
 * password and mock-mark operations, and posts each one to a server endpoint through
 * AsyncUtilities together with a numeric request code. onComplete picks its branch by that code,
 * caches or parses the reply, and passes a result string on to the context, which must itself
 * implement DownloadUtility. Several replies are only stored in SharedPreferences and become the
 * public lists when a matching getter (getAllEmasters, getEmployees,
 * getAllStreamStdMastersByInstituteId) runs, so those getters must follow their load call. For
 * codes 1 to 3, onComplete runs parsenandLoad itself. The public lists are shared state that each
 * parse clears and refills.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import talnotra.ChangePasswordRequestBean;
import talnotra.EmpInfoBean;
import talnotra.GsonDepartment;
import talnotra.GsonDivision;
import talnotra.GsonEmpDes;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.GsonUserBean;
import talnotra.MockStudentMarkEntryBean;
import talnotra.StudentBean;
import talnotra.StudentCreationResponseBean;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Request codes tie each call to its reply branch: 1 creates and 3 updates streams, standards or
 * divisions; 2 lists them; 4 covers student create and update, 21 create with key, 17 delete; 6 to
 * 9 are password flows; 10 student search; 11 users of a student or employee; 12 new user; 13
 * employee masters; 14 employee create or update; 15 employee list; 16 institute masters; 18 mock
 * marks. Calls that reuse a code get their reply handled by the same branch.
 */
public class ModuleStdCreation implements DownloadUtility {

    /**
     * Used for session values via Common, for SharedPreferences, and as the listener for results;
     * onComplete casts it to DownloadUtility, so it must implement that interface.
     */
    Context context;
    /**
     * Rebuilt by parsenandLoad and getAllStreamStdMastersByInstituteId; after either runs, index 0
     * holds a placeholder named Select, so server divisions start at index 1.
     */
    public List<GsonDivision> divisionList = new ArrayList<>();
    /**
     * Filled from the same reply as divisionList, but with no placeholder entry; standardList is
     * built the same way.
     */
    public List<GsonStream> streamList = new ArrayList<>();
    public List<GsonStandard> standardList = new ArrayList<>();
    /**
     * Refilled by parsePassRequests from a code 7 reply.
     */
    public List<ChangePasswordRequestBean> passRequests = new ArrayList<>();
    /**
     * Refilled from a student search reply (code 10); each element of the reply array becomes one
     * StudentBean.
     */
    public ArrayList<StudentBean> studentBeanList = new ArrayList<>();
    /**
     * Refilled by parseUsers for code 11, whether the request named a student or an employee.
     */
    public ArrayList<GsonUserBean> userBeanList = new ArrayList<>();
    /**
     * deptList, eTypeList and empDesList are rebuilt only by getAllEmasters from the cached
     * employee masters; eTypeList holds the plain strings of the cached eTypeList array.
     */
    public List<GsonDepartment> deptList = new ArrayList<>();
    public List<String> eTypeList = new ArrayList<>();
    public List<GsonEmpDes> empDesList = new ArrayList<>();
    /**
     * Rebuilt only by getEmployees from the cached EmployeeList reply.
     */
    public List<EmpInfoBean> empList = new ArrayList<>();


    public ModuleStdCreation(Context context) {
        this.context = context;
        // Sets Common.url here so that methods which don't refresh it, such as createStream, still
        // have a base address to append the endpoint name to.
        Common.setURL(context);
    }

    /////////////////Stream Creation ///////////////////
    public void createStream(String StreamName) {
        // Every create call here sends Mode 1, every update Mode 2 and every list load Mode 0;
        // UserId and InstituteId come from the session via Common. A JSONException only prints its
        // trace, and the request is still sent with whatever keys were already put.
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("StreamName", StreamName);
            jObj1.put("InstituteId", Common.getInstituteId(context));
            jObj1.put("Mode",1);
            jObj1.put("DeleteStatus",false);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With code 1, onComplete checks response_status, caches the reply and rebuilds the
        // stream, standard and division lists.
        new AsyncUtilities(context, true, Common.url + "Mission_Str_1", jObj1.toString(), 1, this).execute();
    }

    /////////////////////////Stream List ///////////////////
    public void streamListCall() throws JSONException {
        JSONObject jObj1 = new JSONObject();
        int InstituteId = Common.getInstituteId(context);
        // An empty StreamName with Mode 0 asks for the list; the reply must hold division_list,
        // stream_list and standard_list together, since parsenandLoad reads all three.
        jObj1.put("StreamName", "");
        jObj1.put("InstituteId", InstituteId);
        jObj1.put("Mode",0);
        jObj1.put("DeleteStatus",false);
        jObj1.put("UserId",Common.getUserId(context));
        // Refreshes Common.url before it is read on the next line.
        Common.setURL(context);
        // Code 2 skips the response_status check made for codes 1 and 3 and goes straight to
        // caching and parsing.
        new AsyncUtilities(context, true, Common.url + "Mission_Str_1", jObj1.toString(), 2, this).execute();
    }

    ////////////////////standard creation ///////////////
    public void createStandard(String StandardName) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("StandardName", StandardName);
            jObj1.put("InstituteId", Common.getInstituteId(context));
            jObj1.put("Mode",1);
            // A new standard is sent with StandardId 0; updateStandard sends the existing id
            // instead.
            jObj1.put("StandardId",0);
            jObj1.put("DeleteStatus",false);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reuses code 1, so the reply is handled exactly as for createStream.
        new AsyncUtilities(context, true, Common.url + "Mission_Std_1", jObj1.toString(), 1, this).execute();
    }


    ///////////////////////division creation/////////
    public void createDivision(String DivisionName) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("DivisionName", DivisionName);
            // As with standards, a new division is sent with id 0.
            jObj1.put("DivisionId",0);
            jObj1.put("InstituteId",Common.getInstituteId(context));
            jObj1.put("Mode", 1);
            jObj1.put("DeleteStatus",false);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url + "Mission_Dv_1", jObj1.toString(), 1, this).execute();
    }

    /////////////////////////Stream Update ///////////////////
    public void updateStream(GsonStream stream, boolean deleteStatus) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("StreamName", stream.getStreamName());
            // InstituteId is taken from the stream bean rather than the session, so the bean must
            // carry the institute it was loaded with.
            jObj1.put("InstituteId", stream.getInstituteId());
            jObj1.put("Mode",2);
            // The same Mode 2 call both edits the stream and, with deleteStatus true, flags it as
            // deleted; StreamId selects the row.
            jObj1.put("DeleteStatus",deleteStatus);
            jObj1.put("StreamId",stream.getStreamId());
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 3 is handled like code 1, so a successful update also refreshes the cached lists.
        new AsyncUtilities(context, true, Common.url + "Mission_Str_1", jObj1.toString(), 3, this).execute();
    }

    /////////////////////////get All Stream and Std Masters By InstituteId///////////////////
    public void loadAllStreamStdMastersByInstituteId(int InstituteId) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("StreamName", "");
            // Uses the InstituteId argument instead of the session's, unlike streamListCall, but
            // otherwise sends the same list request.
            jObj1.put("InstituteId", InstituteId);
            jObj1.put("Mode", 0);
            jObj1.put("DeleteStatus",false);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 16 stores the raw reply under InstiStreamStdData without parsing it; call
        // getAllStreamStdMastersByInstituteId afterwards to build the lists.
        new AsyncUtilities(context, true, Common.url + "Mission_Str_1", jObj1.toString(), 16, this).execute();
    }


    /////////////////////////Standard Update ///////////////////
    public void updateStandard(GsonStandard standard, boolean deleteStatus) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("StandardName", standard.getStandardName());
            jObj1.put("InstituteId", standard.getInstituteId());
            jObj1.put("Mode",2);
            // StandardId selects the row to change, and deleteStatus true turns the edit into a
            // delete flag.
            jObj1.put("StandardId",standard.getStandardId());
            jObj1.put("DeleteStatus",deleteStatus);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url + "Mission_Std_1", jObj1.toString(), 3, this).execute();
    }


    /////////////////////////Divisioni Update ///////////////////

    public void updateDivision(GsonDivision division,boolean deleteStatus) {
        JSONObject jObj1 = new JSONObject();
        try {
            jObj1.put("DivisionName", division.getDivisionName());
            // DivisionId selects the row; as with streams and standards, deleteStatus true sends a
            // delete through the same update.
            jObj1.put("DivisionId", division.getDivisionId());
            jObj1.put("InstituteId", division.getInstituteId());
            jObj1.put("Mode",2);
            jObj1.put("DeleteStatus",deleteStatus);
            jObj1.put("UserId",Common.getUserId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url +"Mission_Dv_1", jObj1.toString(), 3, this).execute();
    }

    ///////////////////// Student Creation //////////

    public void createStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();

        // Institute and academic year come from the session; placement, names and roll number come
        // from the bean.
        jObj1.put("InstituteId",Common.getInstituteId(context));
        jObj1.put("AcademicYearId",Common.getYearId(context));
        jObj1.put("StreamId",studentBean.getStreamId());
        jObj1.put("StandardId",studentBean.getStandardId());
        jObj1.put("DivisionId",studentBean.getDivisionId());
        jObj1.put("DivisionName",studentBean.getDivisionName());
        jObj1.put("FirstName",studentBean.getFirstName());
        jObj1.put("MiddleName",studentBean.getMiddleName());
        jObj1.put("LastName",studentBean.getLastName());
        jObj1.put("RollNoNumeric",studentBean.getRollNo());

        // A parent user is requested only when the mobile number is longer than two characters: an
        // empty string or a two-character value gives false, a ten-digit number gives true.
        // Neither getter may return null here, or length() throws before the request is sent.
        boolean motherUser = studentBean.getMotherMobNo().length()>2?true:false;
        boolean fatherUser = studentBean.getFatherMobNo().length()>2?true:false;
        jObj1.put("isToCreateMotherUser",motherUser);
        jObj1.put("isToCreateFatherUser",fatherUser);
        jObj1.put("FatherMobileNo",studentBean.getFatherMobNo());
        jObj1.put("MotherMobileNo",studentBean.getMotherMobNo());
        jObj1.put("StudentMainId",studentBean.getStudentMainId());
        jObj1.put("EnteredBy",studentBean.getEnteredBy());
        jObj1.put("ChangedBy",studentBean.getChangedBy());
        jObj1.put("ChangedTime",studentBean.getChangedTime());
        jObj1.put("UserId",Common.getUserId(context));
        jObj1.put("Batch",studentBean.getBatch());

        // Code 4 hands the server's msg field to the listener as the result text, whatever it
        // says.
        new AsyncUtilities(context, true, Common.url +"Create_Student1", jObj1.toString(), 4, this).execute();
    }
    ///////////////////// Student Creation With Key //////////

    public void createStudentWithKey(StudentBean studentBean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();

        jObj1.put("InstituteId",Common.getInstituteId(context));
        jObj1.put("AcademicYearId",Common.getYearId(context));
        jObj1.put("StreamId",studentBean.getStreamId());
        jObj1.put("StandardId",studentBean.getStandardId());
        jObj1.put("DivisionId",studentBean.getDivisionId());
        jObj1.put("DivisionName",studentBean.getDivisionName());
        jObj1.put("FirstName",studentBean.getFirstName());
        jObj1.put("MiddleName",studentBean.getMiddleName());
        jObj1.put("LastName",studentBean.getLastName());
        jObj1.put("RollNoNumeric",studentBean.getRollNo());

        // Unlike createStudent, the parent-user flags are taken as set on the bean instead of
        // being derived from mobile-number length.
        boolean motherUser = studentBean.isToCreateMotherUser();
        boolean fatherUser = studentBean.isToCreateFatherUser();
        jObj1.put("isToCreateMotherUser",motherUser);
        jObj1.put("isToCreateFatherUser",fatherUser);
        jObj1.put("FatherMobileNo",studentBean.getFatherMobNo());
        jObj1.put("MotherMobileNo",studentBean.getMotherMobNo());
        jObj1.put("StudentMainId",studentBean.getStudentMainId());
        jObj1.put("EnteredBy",studentBean.getEnteredBy());
        jObj1.put("ChangedBy",studentBean.getChangedBy());
        jObj1.put("ChangedTime",studentBean.getChangedTime());

        // Code 21 reports Success only if the reply carries a student with a non-zero
        // StudentMainId.
        new AsyncUtilities(context, true, Common.url +"Create_Student_WithKey1", jObj1.toString(), 21, this).execute();
    }

    /////////////////// Change Password Request ///////////////

    public void changePassRequest(ChangePasswordRequestBean bean){

        Common.setURL(context);
        // The whole bean is serialized with Gson, so its field names become the JSON keys this
        // endpoint receives.
        String data1 = new Gson().toJson(bean,ChangePasswordRequestBean.class);
        // Code 6 reports Success for any 200 reply without reading the body.
        new AsyncUtilities(context,true,Common.url+"CreateChangePassRequest",data1,6,this).execute();
    }
    //////////////// Load Password Request //////////////

    public void loadPassRequests() throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();

        jObj1.put("instituteId",Common.getInstituteId(context));
        // The filter is just the session's institute and year; code 7 parses the reply into
        // passRequests.
        jObj1.put("yearId",Common.getYearId(context));
        new AsyncUtilities(context,true,Common.url+"GetChangePassRequests",jObj1.toString(),7,this).execute();
    }

    /////////////// Password Load Of users ////////

    public void loadPasswordofUser(ChangePasswordRequestBean bean){

        Common.setURL(context);
        String data1 = new Gson().toJson(bean,ChangePasswordRequestBean.class);
        // Code 8 forwards the raw reply body to the listener, so the caller interprets the result
        // itself.
        new AsyncUtilities(context,true,Common.url+"GetPassword",data1,8,this).execute();
    }
    ///////////// Reset Password ////////////

    public void resetPassword(ChangePasswordRequestBean bean){

        Common.setURL(context);
        String data1 = new Gson().toJson(bean,ChangePasswordRequestBean.class);
        // Code 9 also forwards the raw reply unparsed.
        new AsyncUtilities(context,true,Common.url+"ResetPassword",data1,9,this).execute();
    }

    ///////////////// Student Search ////////////////////

    public void searchStudents(String name,int streamId,int standardId,String division,boolean isMockRequest) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        jObj1.put("name",name);
        jObj1.put("streamId",streamId);
        jObj1.put("standardId",standardId);
        jObj1.put("division",division);
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        // The reply is parsed into studentBeanList and also cached under MockScore by
        // parseStudRequests.
        jObj1.put("isMocktestRequest",isMockRequest);
        new AsyncUtilities(context,true,Common.url+"GetStudentListFilter",jObj1.toString(),10,this).execute();
    }

    ///////// Load Users ////////

    public void loadUsers(StudentBean bean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        // Both loadUsers overloads use code 11, so either reply lands in userBeanList.
        jObj1.put("studentMainId",bean.getStudentMainId());
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        jObj1.put("studentId",bean.getStudentId());
        new AsyncUtilities(context,true,Common.url+"GetUsersOfStudent",jObj1.toString(),11,this).execute();
    }
    ///////////// Load users for employees /////////

    public void loadUsers(EmpInfoBean bean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        jObj1.put("employeeMainId",bean.getEmployeeMainId());
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        jObj1.put("employeeId",bean.getEmployeeId());
        new AsyncUtilities(context,true,Common.url+"GetUsersOfEmployee1",jObj1.toString(),11,this).execute();
    }

    //////////////// update student ////////

    public void updateStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();

        jObj1.put("InstituteId",Common.getInstituteId(context));
        jObj1.put("AcademicYearId",Common.getYearId(context));
        jObj1.put("StreamId",studentBean.getStreamId());
        jObj1.put("StandardId",studentBean.getStandardId());
        jObj1.put("DivisionId",studentBean.getDivisionId());
        jObj1.put("DivisionName",studentBean.getDivisionName());
        jObj1.put("FirstName",studentBean.getFirstName());
        jObj1.put("MiddleName",studentBean.getMiddleName());
        jObj1.put("LastName",studentBean.getLastName());
        jObj1.put("RollNoNumeric",studentBean.getRollNo());

        // Same parent-user rule as createStudent: numbers of two characters or fewer send false.
        boolean motherUser = studentBean.getMotherMobNo().length()>2?true:false;
        boolean fatherUser = studentBean.getFatherMobNo().length()>2?true:false;
        jObj1.put("isToCreateMotherUser",motherUser);
        jObj1.put("isToCreateFatherUser",fatherUser);
        jObj1.put("FatherMobileNo",studentBean.getFatherMobNo());
        jObj1.put("MotherMobileNo",studentBean.getMotherMobNo());
        jObj1.put("ChangedBy",studentBean.getChangedBy());
        jObj1.put("ChangedTime",studentBean.getChangedTime());
        jObj1.put("StudentMainId",studentBean.getStudentMainId());
        jObj1.put("EnteredBy",studentBean.getEnteredBy());
        jObj1.put("ChangedBy",studentBean.getChangedBy());
        jObj1.put("ChangedTime",studentBean.getChangedTime());
        jObj1.put("Batch",studentBean.getBatch());

        // Shares code 4 with createStudent, so the listener receives the server's msg field either
        // way.
        new AsyncUtilities(context, true, Common.url +"Update_Student", jObj1.toString(), 4, this).execute();
    }

    //////////////////////// delete student //////

    public void deleteStudent(StudentBean studentBean) throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        jObj1.put("StudentMainId",studentBean.getStudentMainId());
        jObj1.put("InstituteId",Common.getInstituteId(context));
        jObj1.put("AcademicYearId",Common.getYearId(context));
        // Both flags are sent as the bean holds them; code 17 forwards the raw reply to the
        // listener.
        jObj1.put("deleteStatus",studentBean.isDeleteStatus());
        jObj1.put("isActive",studentBean.isActive());
        new AsyncUtilities(context,true,Common.url+"Delete_Student",jObj1.toString(),17,this).execute();
    }

    //////////////// Create New user ///////////////

    public void createNewUser(StudentBean bean) {

        Common.setURL(context);
        // Serializes the full bean, then re-parses it so StudentMainId can be added under that
        // exact key alongside Gson's own field names.
        String data1 = new Gson().toJson(bean, StudentBean.class);
        JSONObject jObj1 = null;
        try {
            jObj1 = new JSONObject(data1);
            jObj1.put("StudentMainId", bean.getStudentMainId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Code 12 forwards the reply only when it is longer than three characters; shorter or null
        // replies produce no callback.
        new AsyncUtilities(context, true, Common.url + "Create_NewUser1", jObj1.toString(), 12, this).execute();
    }

    /**
     * Employee counterpart of createNewUser: the bean is serialized with Gson, institute and year
     * from the session are added as InstituteId and YearId, and the reply goes to the same code 12
     * branch.
     */
    public void createNewUser(EmpInfoBean bean){

        Common.setURL(context);
        String data1 = new Gson().toJson(bean, EmpInfoBean.class);
        JSONObject jObj1 = null;
        try {
            jObj1 = new JSONObject(data1);
            jObj1.put("InstituteId",Common.getInstituteId(context));
            jObj1.put("YearId",Common.getYearId(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new AsyncUtilities(context, true, Common.url + "CreateNewUserOfEmployee1", jObj1.toString(), 12, this).execute();
    }
    ////// Load EMaster Data /////////

    public void laodEMaster() throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        // Code 13 caches the deptList, eTypeList and eDesList arrays of the reply; getAllEmasters
        // must run afterwards to turn them into lists.
        new AsyncUtilities(context,true,Common.url+"GetMastersForEmployeeCreation",jObj1.toString(),13,this).execute();
    }

    /////////// Employee creation ///////////

    public void createEmployee(EmpInfoBean bean) throws JSONException {

        Common.setURL(context);

        JSONObject jObj1 = new JSONObject();
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        jObj1.put("departmentId",bean.getDepartmentId());
        jObj1.put("employeeTypeId",bean.getEmployeeTypeId());
        jObj1.put("employeeDesignationId",bean.getDesignationId());
        jObj1.put("employeeAddress",bean.getPermanentAddress());
        jObj1.put("employeeName",bean.getEmployeeName());
        jObj1.put("dateOfBirth",bean.getLongDOB());
        jObj1.put("mobileNo",bean.getMobileNo1());
        // This call always sends false; user accounts for employees go through
        // createNewUser(EmpInfoBean) as a separate request.
        jObj1.put("isToCreateUser",false);
        jObj1.put("employeeType",bean.getEmployeeType());

        // Code 14 forwards the raw reply to the listener.
        new AsyncUtilities(context,true,Common.url+"CreateEmployee1",jObj1.toString(),14,this).execute();
    }

    ///////////////// Update Employee /////////////

    public void updateEmp(EmpInfoBean bean) throws JSONException {

        Common.setURL(context);

        JSONObject jObj1 = new JSONObject();
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        jObj1.put("departmentId",bean.getDepartmentId());
        jObj1.put("employeeTypeId",bean.getEmployeeTypeId());
        jObj1.put("employeeDesignationId",bean.getDesignationId());
        jObj1.put("employeeAddress",bean.getPermanentAddress());
        jObj1.put("employeeName",bean.getEmployeeName());
        jObj1.put("dateOfBirth",bean.getLongDOB());
        jObj1.put("mobileNo",bean.getMobileNo1());
        jObj1.put("isToCreateUser",false);
        // Main id and id identify the existing record, and IsEmployeeDelete lets the same update
        // mark it deleted.
        jObj1.put("employeeMainId",bean.getEmployeeMainId());
        jObj1.put("employeeId",bean.getEmployeeId());
        jObj1.put("employeeType",bean.getEmployeeType());
        jObj1.put("IsEmployeeDelete",bean.isEmployeeDelete());

        // Shares code 14 with createEmployee.
        new AsyncUtilities(context,true,Common.url+"UpdateEmployee",jObj1.toString(),14,this).execute();

    }

    //////////// Load All Employees ///////////////

    public void loadEmpList() throws JSONException {

        Common.setURL(context);
        JSONObject jObj1 = new JSONObject();
        jObj1.put("instituteId",Common.getInstituteId(context));
        jObj1.put("yearId",Common.getYearId(context));
        // Code 15 stores the reply under EmployeeList; getEmployees turns it into empList.
        new AsyncUtilities(context,true,Common.url+"GetEmployeesOfInstitute1",jObj1.toString(),15,this).execute();
    }

    /**
     * Sends a mock-test mark entry as the Gson form of the bean; if serialization throws, the
     * default body {} is sent instead, and code 18 reports success unless the reply is the text
     * null.
     */
    public void mockStudentMarkEntry(MockStudentMarkEntryBean bean){

        Common.setURL(context);
        Gson rtrnBeanData = new Gson();
        String data="{}";
        try{
            data = rtrnBeanData.toJson(bean,MockStudentMarkEntryBean.class);

        }catch (Exception e){
            e.printStackTrace();
        }
        new AsyncUtilities(context,true,Common.url+"MockStudentMarkEntry",data,18,this).execute();

    }


    ///////////////////////////server response handling //////////////////////////
    @Override
    public void onComplete(String response, int ReqCode, int ResCode) {


        // Every result goes to the context, so it must implement DownloadUtility; otherwise this
        // cast throws ClassCastException before any branch runs.
        DownloadUtility al = (DownloadUtility) context;

        // Create and update replies succeed only when response_status is OK; the reply is then
        // cached under StdCreation and parsed into the three lists before Success is reported.
        if ((ReqCode == 1 || ReqCode == 3) && ResCode == 200) {

            try {
                JSONObject jobj = new JSONObject(response);
                if(jobj.getString("response_status").equals("OK")){
                    parseRes(response);
                    parsenandLoad();
                    al.onComplete("Success", ReqCode, ResCode);

                }else{
                    al.onComplete("Server Communication Failed",ReqCode,ResCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows an alert and makes no listener callback, so a caller
                // waiting on onComplete gets no result for this request.
                Common.alert(context, "Parsing error =>  " + e.toString());
            }

        } else if (ReqCode == 2 && ResCode == 200) {
            try {
                // List replies (code 2) are cached and parsed without a status check.
                parseRes(response);
                parsenandLoad();
                al.onComplete("Success", ReqCode, ResCode);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(context, "Parsing error =>  " + e.toString());
            }
        } else if(ReqCode==4 && ResCode==200){

            Gson rtrnBeanData = new Gson();
            // The reply must deserialize to a StudentCreationResponseBean that has a student; its
            // msg text becomes the result.
            StudentCreationResponseBean gsonAuth = rtrnBeanData.fromJson(response,StudentCreationResponseBean.class);
            int sMainId = gsonAuth.student.StudentMainId;
            al.onComplete(gsonAuth.msg, ReqCode, ResCode);

        }  else if(ReqCode==21 && ResCode==200){

            Gson rtrnBeanData = new Gson();
            StudentCreationResponseBean gsonAuth = rtrnBeanData.fromJson(response,StudentCreationResponseBean.class);
            // A missing bean, missing student or zero StudentMainId all count as failure; for
            // example a reply without a student field yields 0 and Server Communication Failed.
            int sMainId = (gsonAuth!=null && gsonAuth.student!=null) ? gsonAuth.student.StudentMainId : 0;
            if(sMainId!=0){
                al.onComplete("Success",ReqCode,ResCode);
            }else{
                al.onComplete("Server Communication Failed",ReqCode,ResCode);
            }

        } else if(ReqCode==6 && ResCode==200){

            al.onComplete("Success", ReqCode, ResCode);
        }  else if(ReqCode==7 && ResCode==200){

            // passRequests is refreshed before Success is reported, so the listener can read it
            // straight away.
            if(parsePassRequests(response)){
                al.onComplete("Success",ReqCode,ResCode);
            }else{
                al.onComplete("Server Communication Failed",ReqCode,ResCode);
            }
        } else if(ReqCode==8 && ResCode==200){

            al.onComplete(response, ReqCode, ResCode);
        } else if(ReqCode==9 && ResCode==200){

            al.onComplete(response, ReqCode, ResCode);
        } else if(ReqCode==10 && ResCode==200){

            if(parseStudRequests(response)){
                al.onComplete("Success",ReqCode,ResCode);
            }else{
                al.onComplete("Server Communication Failed",ReqCode,ResCode);
            }
        } else if(ReqCode==11 && ResCode==200){

            if(parseUsers(response)){
                al.onComplete("Success",ReqCode,ResCode);
            }else{
                al.onComplete("Server Communication Failed",ReqCode,ResCode);
            }
        } else if(ReqCode==12 && ResCode==200){

            // A reply of three characters or fewer, such as {} or [], gives no callback at all.
            if(response!=null && response.length()>3) {
                al.onComplete(response, ReqCode, ResCode);
            }
        } else if(ReqCode==13 && ResCode==200){

            if(parseEMasters(response)){
                al.onComplete("Success",ReqCode,ResCode);
            }else{
                // Bad masters data alerts the user instead of calling the listener.
                Common.alert(context,"Parsing Error, Please contact adminstrative");
            }
        } else if(ReqCode==14 && ResCode==200){

            al.onComplete(response, ReqCode, ResCode);
        } else if(ReqCode==15 && ResCode==200){

            // parseEmps returns false only if storing throws; in that case no callback is made.
            if(parseEmps(response)){
                al.onComplete("Success",ReqCode,ResCode);
            }
        } else if(ReqCode==16 && ResCode==200){

            // commit writes synchronously, so getAllStreamStdMastersByInstituteId called from the
            // listener sees this reply.
            SharedPreferences sf = context.getSharedPreferences("InstiStreamStdData",context.MODE_PRIVATE);
            SharedPreferences.Editor sed = sf.edit();
            sed.putString("InstiStreamStdData",response);
            sed.commit();
            al.onComplete("Success",ReqCode,ResCode);
        } else if(ReqCode==17 && ResCode==200){

            al.onComplete(response, ReqCode, ResCode);
        } else if(ReqCode==18 && ResCode==200){

            String msg = "Mark entry done !";

            // A literal null body, in any letter case, marks a failed entry; any other body counts
            // as done.
            if(response.equalsIgnoreCase("null")){
                msg = "Mark entry failed, try again !";
            }

            al.onComplete(msg,ReqCode,ResCode);
        } else {
            // A non-200 status or an unrecognized code ends here with an alert and no listener
            // callback.
            Common.alert(context, "Server communication failed");
        }
    }

    /**
     * Caches the raw employee list without checking that it parses; getEmployees parses it later
     * and throws then if it is not a JSON array.
     */
    private boolean parseEmps(String response) {

        try{
            SharedPreferences sf = context.getSharedPreferences("EmployeeList",context.MODE_PRIVATE);
            SharedPreferences.Editor sed = sf.edit();
            sed.putString("EmployeeList",response);
            sed.commit();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads all three arrays before writing anything, so a reply missing any of them leaves the
     * earlier cache untouched and returns false.
     */
    private boolean parseEMasters(String response) {

        try{

            JSONObject jobj = new JSONObject(response);
            JSONArray deptJArray = jobj.getJSONArray("deptList");
            JSONArray eTypeJArray = jobj.getJSONArray("eTypeList");
            JSONArray eDesJArray = jobj.getJSONArray("eDesList");
            SharedPreferences sf = context.getSharedPreferences("EmpOthersMasters",context.MODE_PRIVATE);
            SharedPreferences.Editor sed = sf.edit();
            sed.putString("deptList",deptJArray.toString());
            sed.putString("eTypeList",eTypeJArray.toString());
            sed.putString("eDesList",eDesJArray.toString());
            sed.commit();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rebuilds deptList, eTypeList and empDesList from the cache written by parseEMasters; a
     * missing key reads as [], so before any code 13 reply the three lists are simply empty. Each
     * array element is deserialized on its own by Gson.
     */
    public void getAllEmasters() throws JSONException {

        deptList.clear();
        eTypeList.clear();
        empDesList.clear();

        Gson gsonData = new Gson();
        SharedPreferences sf = context.getSharedPreferences("EmpOthersMasters", context.MODE_PRIVATE);
        String savedDeptList = sf.getString("deptList", "[]");
        String savedETypeList = sf.getString("eTypeList", "[]");
        String eDesList = sf.getString("eDesList", "[]");

        JSONArray jarrDept = new JSONArray(savedDeptList);
        JSONArray jarrEty = new JSONArray(savedETypeList);
        JSONArray jarrDes = new JSONArray(eDesList);

        for (int i = 0; i < jarrDept.length(); i++) {

            GsonDepartment gsonDept = gsonData.fromJson(jarrDept.getString(i), GsonDepartment.class);
            deptList.add(gsonDept);
        }

        for (int i = 0; i < jarrEty.length(); i++) {
            String empType = jarrEty.getString(i);
            eTypeList.add(empType);
        }

        for (int i = 0; i < jarrDes.length(); i++) {

            GsonEmpDes gsonEmpDes = gsonData.fromJson(jarrDes.getString(i), GsonEmpDes.class);
            empDesList.add(gsonEmpDes);
        }
    }

    /**
     * Clears userBeanList before parsing, so a reply that is not an array leaves it empty and an
     * element failing midway leaves it partly filled; either way false is returned.
     */
    private boolean parseUsers(String response) {

        try{
            Gson gsonData = new Gson();
            userBeanList.clear();
            JSONArray jArr=new JSONArray(response);
            for (int i = 0; i < jArr.length(); i++) {

                GsonUserBean gsonUserBean = gsonData.fromJson(jArr.getString(i), GsonUserBean.class);
                userBeanList.add(gsonUserBean);
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Clears studentBeanList first, deserializes each element, then caches the raw reply under
     * MockScore; a failure anywhere returns false with the list empty or partial and the cache not
     * updated.
     */
    public boolean parseStudRequests(String response){

        try{
            Gson gsonRes = new Gson();
            studentBeanList.clear();
            JSONArray jArrRequest = new JSONArray(response);
            for(int i=0;i<jArrRequest.length();i++){

                StudentBean masterBean = gsonRes.fromJson(jArrRequest.getString(i),StudentBean.class);
                studentBeanList.add(masterBean);
            }

            SharedPreferences sm = context.getSharedPreferences("MockScore", context.MODE_PRIVATE);
            sm.edit().putString("MockScore",response).commit();

            return true;

        }catch (Exception e){
            return false;
        }
    }

    /**
     * Parses the reply array before clearing passRequests, so a reply that is not an array leaves
     * the old list intact, while an element that fails to deserialize leaves it partly refilled.
     */
    private boolean parsePassRequests(String response) {

        try{
            JSONArray jArrRequest = new JSONArray(response);
            Gson gsonRes = new Gson();
            passRequests.clear();
            for(int i=0;i<jArrRequest.length();i++){

                ChangePasswordRequestBean masterBean = gsonRes.fromJson(jArrRequest.getString(i),ChangePasswordRequestBean.class);
                passRequests.add(masterBean);
            }
            return true;
        }catch(Exception e ){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Caches the raw create, update or list reply under StdCreation with a synchronous commit, so
     * parsenandLoad, called right after in onComplete, reads this same reply back.
     */
    private void parseRes(String response) {

        SharedPreferences sautho=context.getSharedPreferences("StdCreation",context.MODE_PRIVATE);
        SharedPreferences.Editor sed = sautho.edit();
        sed.putString("StdCreation",response);
        sed.commit();

    }

    /**
     * Rebuilds the three lists from the StdCreation cache. The default {} means nothing is cached,
     * and the lists then keep their current contents. All three arrays are read before any list is
     * cleared, so a cached reply lacking one throws JSONException with the lists unchanged.
     */
    public void parsenandLoad() throws JSONException {

        SharedPreferences sf = context.getSharedPreferences("StdCreation", context.MODE_PRIVATE);
        String s = sf.getString("StdCreation", "{}");

        if (s.equals("{}")) {
            return;
        } else {

            Gson gsonData = new Gson();

            JSONObject jObj1 = new JSONObject(s);
            JSONArray jarrd = jObj1.getJSONArray("division_list");
            JSONArray jarrs = jObj1.getJSONArray("stream_list");
            JSONArray jarrto = jObj1.getJSONArray("standard_list");

            // Example: a reply with divisions A and B yields divisionList [Select, A, B], so each
            // list position is the server index plus one.
            divisionList.clear();

            GsonDivision gsonDiv = new GsonDivision();
            gsonDiv.setDivisionName("Select");
            divisionList.add(gsonDiv);

            for (int i = 0; i < jarrd.length(); i++) {

                GsonDivision divName = gsonData.fromJson(jarrd.getString(i), GsonDivision.class);
                divisionList.add(divName);
            }

            streamList.clear();
            for (int i = 0; i < jarrs.length(); i++) {
                GsonStream stream = gsonData.fromJson(jarrs.getString(i), GsonStream.class);
                streamList.add(stream);
            }

            standardList.clear();
            for (int i = 0; i < jarrto.length(); i++) {
                GsonStandard standard = gsonData.fromJson(jarrto.getString(i), GsonStandard.class);
                standardList.add(standard);
            }
        }

    }

    /**
     * Rebuilds empList from the cached EmployeeList reply; with nothing cached, the default []
     * leaves empList empty. A cached value that is not a JSON array throws after empList has
     * already been cleared.
     */
    public void getEmployees() throws JSONException {

        SharedPreferences sf = context.getSharedPreferences("EmployeeList", context.MODE_PRIVATE);
        String savedList = sf.getString("EmployeeList", "[]");
        empList.clear();
        Gson gsonData = new Gson();
        JSONArray jarrEmp = new JSONArray(savedList);

        for (int i = 0; i < jarrEmp.length(); i++) {

            EmpInfoBean gsonEmp = gsonData.fromJson(jarrEmp.getString(i), EmpInfoBean.class);
            empList.add(gsonEmp);
        }

    }

    /////////////////////getAllStreamStdMastersByInstituteId/////////////////////
    public void getAllStreamStdMastersByInstituteId(int InstituteId) throws JSONException {

        // Same rebuild as parsenandLoad but from the InstiStreamStdData cache written for code 16;
        // the three lists are shared, so whichever of the two methods runs last decides their
        // contents.
        SharedPreferences sf = context.getSharedPreferences("InstiStreamStdData", context.MODE_PRIVATE);
        String s = sf.getString("InstiStreamStdData", "{}");

        if (s.equals("{}")) {
            return;
        } else {

            Gson gsonData = new Gson();

            JSONObject jObj1 = new JSONObject(s);
            JSONArray jarrd = jObj1.getJSONArray("division_list");
            JSONArray jarrs = jObj1.getJSONArray("stream_list");
            JSONArray jarrto = jObj1.getJSONArray("standard_list");

            divisionList.clear();

            GsonDivision gsonDiv = new GsonDivision();
            gsonDiv.setDivisionName("Select");
            divisionList.add(gsonDiv);

            for (int i = 0; i < jarrd.length(); i++) {

                GsonDivision divName = gsonData.fromJson(jarrd.getString(i), GsonDivision.class);
                divisionList.add(divName);
            }

            streamList.clear();
            for (int i = 0; i < jarrs.length(); i++) {
                GsonStream stream = gsonData.fromJson(jarrs.getString(i), GsonStream.class);
                streamList.add(stream);
            }

            standardList.clear();
            for (int i = 0; i < jarrto.length(); i++) {
                GsonStandard standard = gsonData.fromJson(jarrto.getString(i), GsonStandard.class);
                standardList.add(standard);
            }
        }

    }



}
