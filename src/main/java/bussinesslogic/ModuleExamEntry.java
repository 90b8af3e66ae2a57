/*
 * Builds JSON requests for exam lists, mark uploads, exam masters, exam time tables and grade
 * points, and sends each through AsyncUtilities with a query-type code and this object as the
 * callback. onComplete routes each reply by that code: it parses the reply into the public lists
 * or caches the raw text in SharedPreferences, then forwards a result to the context, which it
 * casts to DownloadUtility. The getter methods read only those caches or lists, so each works only
 * after its matching load call has completed. loadExamMasterData comes before getExamName,
 * getGradePointMaster and getGradeDetail; loadExamTimeTableDetailData before
 * getExamTimetableDetails; loadExamsOfInstitutes before getExamsByStreamStd.
 */
package bussinesslogic;

import android.content.Context;
import android.content.SharedPreferences;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;
import bean.GradePointDetailsBean;
import bean.GradePointMasterBean;

import talnotra.GsonExamExcelDataBean;
import talnotra.GsonExamsBean;
import talnotra.Gson_ExamuniqSubject;

import com.google.gson.Gson;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.exam_mark_entry.ExamClassSelectionView;
import menu.exam_mark_entry.ExamClassSelectionViewForMobEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so that AsyncUtilities can hand every reply back to onComplete here,
 * which passes a result on to the screen.
 */
public class ModuleExamEntry implements DownloadUtility {
    /**
     * Used for SharedPreferences, for the Common lookups of institute, year and user, and as the
     * receiver of forwarded results, so it must also implement DownloadUtility.
     */
    Context context;
    /**
     * Replaced on each successful query type 1 reply by parseExams and filtered by
     * getExamsByStreamStd.
     */
    public List<GsonExamsBean> examsList = new ArrayList<>();
    /**
     * Holds one bean per element of the last query type 2 reply, in reply order.
     */
    public List<GsonExamExcelDataBean> examsExcelDataList = new ArrayList<>();
    /**
     * Holds one entry per distinct SubjectId, SubjectName and SubSubjectName combination found in
     * examsExcelDataList, in order of first appearance.
     */
    public List<Gson_ExamuniqSubject> uniqueSubject = new ArrayList<>();

    public ModuleExamEntry(Context context) {
        this.context = context;
    }

    /**
     * Posts the current institute and year to GetExamsOfInstitutes; query type 1 makes onComplete
     * parse the reply into examsList before reporting "Success".
     */
    public void loadExamsOfInstitutes() throws JSONException {
        JSONObject dataContent = new JSONObject();
        dataContent.put("instituteId", Common.getInstituteId(context));
        dataContent.put("yearId", Common.getYearId(context));
        // Common.url is concatenated right after this call, so setURL must run first.
        Common.setURL(context);
        new AsyncUtilities(context, true, Common.url + "GetExamsOfInstitutes", dataContent.toString(), 1, this).execute();
    }

    /**
     * Requests mark-entry rows for one exam, stream, standard and division; query type 2 fills
     * examsExcelDataList and uniqueSubject in onComplete.
     */
    public void getExamDetailsForExcel(GsonExamsBean examsData) throws JSONException {
        JSONObject dataContent = new JSONObject();
        dataContent.put("instituteId", Common.getInstituteId(context));
        dataContent.put("yearId", Common.getYearId(context));
        dataContent.put("examId", examsData.getExamId());
        dataContent.put("streamId", examsData.getStreamId());
        dataContent.put("standardId", examsData.getStandardId());
        String tempDiv = "";
        // "Select" in any case, or a null division name, is sent as an empty division.
        if(examsData.getDivisionName() == null || examsData.getDivisionName().equalsIgnoreCase("Select")) {
            tempDiv = "";
        } else {
            tempDiv =examsData.getDivisionName();
        }
        dataContent.put("division", tempDiv);

        Common.setURL(context);
        new AsyncUtilities(context, true, Common.url + "GeExcelDataOfExam", dataContent.toString(), 2, this).execute();
    }

    /**
     * Uploads marks with each row's own total and pass marks, unlike sendMobEntryData, which
     * overrides them; query type 3 only reports "Success" and parses nothing.
     */
    public void sendImportFile(List<GsonExamExcelDataBean> newUpdatedData) throws JSONException {
        Common.setURL(context);
        JSONObject mainObj = new JSONObject();
        JSONArray jsonArrData = new JSONArray();
        for (int i = 0; i < newUpdatedData.size(); i++) {
            // Index 0 is never sent, so a list of size 0 or 1 uploads an empty examExcelData
            // array.
            if (i == 0) {
                continue;
            }
            GsonExamExcelDataBean temp = newUpdatedData.get(i);
            JSONObject dataContent = new JSONObject();
            dataContent.put("StudentId", temp.getStudentId());
            dataContent.put("StudentMainId", temp.getStudentMainId());
            dataContent.put("StreamId", temp.getStreamId());
            dataContent.put("StandardId", temp.getStandardId());
            // Every occurrence of "Select" is removed, matching case; a null division is sent as
            // "", as in sendMobEntryData.
            String div = temp.getDivisionName() == null ? "" : temp.getDivisionName().replace("Select", "");
            dataContent.put("DivisionName", div);
            dataContent.put("ExamId", temp.getExamId());
            dataContent.put("SubjectId", temp.getSubjectId());

            dataContent.put("StudentName", temp.getStudentName());
            dataContent.put("NumericRollNo", temp.getNumericRollNo());
            dataContent.put("RollNo", temp.getRollNo());
            dataContent.put("ExamName", temp.getExamName());
            dataContent.put("SubSubjectName", temp.getSubSubjectName());
            dataContent.put("SubjectName", temp.getSubjectName());
            dataContent.put("TotalSubjectMarks", temp.getTotalSubjectMarks());
            dataContent.put("PassSubjectMarks", temp.getPassSubjectMarks());

            dataContent.put("SubjectMarks", temp.getSubjectMarks());
            // Every row is stamped with the current user's name, whatever the bean holds.
            dataContent.put("EnterByName", Common.getUserName(context));

            jsonArrData.put(dataContent);
        }

        // The body becomes {"examExcelData":[...rows], "instituteId":..., "yearId":...}; both
        // upload methods send this same shape to the same endpoint.
        mainObj.put("examExcelData", jsonArrData);
        mainObj.put("instituteId", Common.getInstituteId(context));
        mainObj.put("yearId", Common.getYearId(context));
        new AsyncUtilities(context, true, Common.url + "ExamMarkEntryByExcel", mainObj.toString(), 3, this).execute();
    }


    /**
     * Sends every row, index 0 included, and puts the given totalMarks and passMarks on each one
     * instead of the beans' own values; for example, totalMarks 100 and passMarks 35 make every
     * row carry 100 and 35.
     */
    public void sendMobEntryData(List<GsonExamExcelDataBean> subDataList, float totalMarks, float passMarks) throws JSONException {
        Common.setURL(context);

        JSONObject mainObj = new JSONObject();
        JSONArray jsonArrData = new JSONArray();
        for (int i = 0; i < subDataList.size(); i++) {
            GsonExamExcelDataBean temp = subDataList.get(i);
            JSONObject dataContent = new JSONObject();
            dataContent.put("StudentId", temp.getStudentId());
            dataContent.put("StudentMainId", temp.getStudentMainId());
            dataContent.put("StreamId", temp.getStreamId());
            dataContent.put("StandardId", temp.getStandardId());

            // Writes "" back into the caller's bean, so the passed list is changed as well as
            // read.
            if(temp.getDivisionName()==null){
                temp.setDivisionName("");
            }
            // The replace is case-sensitive and removes each occurrence, so "Select" becomes ""
            // and "select" is sent unchanged.
            String div = temp.getDivisionName().replace("Select", "");
            dataContent.put("DivisionName", div);
            dataContent.put("ExamId", temp.getExamId());
            dataContent.put("SubjectId", temp.getSubjectId());

            dataContent.put("StudentName", temp.getStudentName());
            dataContent.put("NumericRollNo", temp.getNumericRollNo());
            dataContent.put("RollNo", temp.getRollNo());
            dataContent.put("ExamName", temp.getExamName());
            dataContent.put("SubSubjectName", temp.getSubSubjectName());
            dataContent.put("SubjectName", temp.getSubjectName());
            dataContent.put("TotalSubjectMarks", totalMarks);
            dataContent.put("PassSubjectMarks", passMarks);

            dataContent.put("SubjectMarks", temp.getSubjectMarks());
            dataContent.put("EnterByName", Common.getUserName(context));

            jsonArrData.put(dataContent);
        }

        mainObj.put("examExcelData", jsonArrData);
        mainObj.put("instituteId", Common.getInstituteId(context));
        mainObj.put("yearId", Common.getYearId(context));
        new AsyncUtilities(context, true, Common.url + "ExamMarkEntryByExcel", mainObj.toString(), 3, this).execute();
    }

    /**
     * Dispatches on queryType, and only when resultCode is 200; any other result code, or an
     * unknown type, reaches the last branch. For types 31, 61, 32, 33, 35 and 34, an exception
     * while saving is swallowed and the context gets no callback.
     */
    @Override
    public void onComplete(String response, int queryType, int resultCode) {
        // Throws ClassCastException on every reply if the context does not implement
        // DownloadUtility.
        DownloadUtility classRef = (DownloadUtility) context;

        // If parseExams fails, nothing is forwarded, so the screen gets no callback for that
        // request.
        if (queryType == 1 && resultCode == 200) {
            if (parseExams(response))
                classRef.onComplete("Success", queryType, resultCode);
        } else if (queryType == 2 && resultCode == 200) {
            // An ExamClassSelectionView receives "Success" with type 2, while an
            // ExamClassSelectionViewForMobEntry receives the raw reply with type 7; any other
            // context, or a failed parse, gets no callback.
            if (parseExamExcelData(response)) {
                if (context instanceof ExamClassSelectionView)
                    classRef.onComplete("Success", queryType, resultCode);
                if (context instanceof ExamClassSelectionViewForMobEntry)
                    classRef.onComplete(response, 7, resultCode);

            }
        } else if (queryType == 3 && resultCode == 200) {
            // Reply to sendImportFile or sendMobEntryData; the body is not inspected.
            classRef.onComplete("Success", queryType, resultCode);
        }
        else if (queryType == 31 && resultCode == 200) {
            // Reply to loadExamMasterData; the whole reply becomes the cache that getExamName,
            // getGradePointMaster and getGradeDetail read.
            try {
                saveExamNameAndTimeTableMaster(response);
                classRef.onComplete("Success", queryType, resultCode);
            }catch (Exception ex){
            }
        }
        else if (queryType == 61 && resultCode == 200) {
            // Reply to saveEditGradePoint; it is stored in the same "ExamAndTimeTable" slot, so it
            // replaces the cached exam master data.
            try {
                saveExamNameAndTimeTableMaster(response);
                classRef.onComplete("Success", queryType, resultCode);
            }catch (Exception ex){
            }
        }
        else if (queryType == 32 && resultCode == 200){
            try {
                // The response is cached only when responseMessage is "OK", so a non-OK reply
                // leaves the stored exam data in place.
                JSONObject responsedata=new JSONObject(response);
                String alertMsg= responsedata.getString("responseMessage");
                if(alertMsg.equalsIgnoreCase("OK")) {
                    saveExamNameAndTimeTableMaster(response);
                    classRef.onComplete("Success", queryType, resultCode);
                }else{
                    // Shows the server's client message and forwards nothing, so the screen does
                    // not refresh.
                    String errorMsg = responsedata.getString("responseClientMessage");
                    Common.alert(context,errorMsg);
                }
            }catch (Exception ex){
            }
        }else if (queryType == 33 && resultCode == 200){
            // Reply to sendExamTimeTableMaster; it also overwrites the "ExamAndTimeTable" cache.
            try {
                saveExamNameAndTimeTableMaster(response);
                JSONObject jobj = new JSONObject(response);
                classRef.onComplete("Success", queryType, resultCode);
            }catch (Exception ex){
            }
        }else if(queryType==35 && resultCode == 200){
            // Reply to sendEximeTimeTableDetails or deleteExamDetails; the raw reply replaces the
            // "ExamTimetableDetails" cache that getExamTimetableDetails reads, with no
            // responseMessage check.
            try {
                SharedPreferences sharedPrefTermDateList = context.getSharedPreferences("ExamTimetableDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditorTermDateList = sharedPrefTermDateList.edit();
                prefsEditorTermDateList.putString("ExamTimetableDetails", response);
                prefsEditorTermDateList.commit();
                classRef.onComplete("Success", queryType, resultCode);
            }catch (Exception ex){
            }
        }
        else if(queryType==34 && resultCode == 200){
            // Reply to loadExamTimeTableDetailData, which empties this same cache before it sends.
            try {
                SharedPreferences sharedPrefTermDateList = context.getSharedPreferences("ExamTimetableDetails", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefsEditorTermDateList = sharedPrefTermDateList.edit();
                prefsEditorTermDateList.putString("ExamTimetableDetails", response);
                prefsEditorTermDateList.commit();
                classRef.onComplete("Success", queryType, resultCode);
            }catch (Exception ex){
            }
        }else {
            // Reached for a non-200 result code with any type, and for a 200 with a type not
            // listed above.
            classRef.onComplete("Server Communication Failed", queryType, resultCode);
        }
    }

  /**
   * Rebuilt by getExamName from the cache; holds only entries whose DeleteStatus is false.
   */
  public ArrayList<ExamMasterBean> examMasterList = new ArrayList<>();
    /**
     * Filled as a side effect of getExamName, so it is current only right after that call.
     */
    public ArrayList<ExamMasterTimeTableBean> examMasterTimeTableList = new ArrayList<>();

  /**
   * Mode 3 on CreateExam fetches the exam master data; query type 31 caches the reply.
   */
  public void loadExamMasterData(){
      JSONObject jobj = new JSONObject();
      try {
          jobj.put("mode",3);
          jobj.put("InstituteId",Common.getInstituteId(context));
          jobj.put("AcademicYearId",Common.getYearId(context));
      } catch (JSONException e) {
          e.printStackTrace();
      }
      new AsyncUtilities(context, true, Common.url + "CreateExam", "" + jobj.toString(), 31, this).execute();
  }

  /**
   * Mode 1 on CreateExam creates an exam marked active; query type 32 caches the reply only when
   * responseMessage is "OK".
   */
  public void addNewExamMaster(String examName, int sequenceNumber, int gradePointId){
      JSONObject jobj = new JSONObject();
      try {
          jobj.put("mode",1);
          jobj.put("InstituteId",Common.getInstituteId(context));
          jobj.put("AcademicYearId",Common.getYearId(context));
          jobj.put("SequenceNumber",sequenceNumber);
          jobj.put("ExamName",examName);
          jobj.put("EnteredBy",Common.getUserName(context));
          jobj.put("IsActive",true);
          jobj.put("GradePointId",gradePointId);
      } catch (JSONException e) {
          e.printStackTrace();
      }
      new AsyncUtilities(context, true, Common.url + "CreateExam", "" + jobj.toString(), 32, this).execute();
  }

    /**
     * Stores the raw reply under "MobileExam"/"ExamAndTimeTable", the cache read by getExamName,
     * getGradePointMaster and getGradeDetail.
     */
    public void saveExamNameAndTimeTableMaster(String response) throws JSONException {
        // parsed only to reject malformed responses before storing them
        JSONObject responsedata=new JSONObject(response);
        // A malformed reply throws before this point, so the earlier cache stays in place.
        SharedPreferences sharedPrefTermDateList = context.getSharedPreferences("MobileExam", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditorTermDateList = sharedPrefTermDateList.edit();
        prefsEditorTermDateList.putString("ExamAndTimeTable", response);
        // commit writes synchronously, so a getter called from the forwarded callback already sees
        // the new text.
        prefsEditorTermDateList.commit();
    }

  /**
   * Clears both master lists, then refills them from the cached reply's responseBody. With nothing
   * cached, the default "{}" has no responseBody, so both lists stay empty. An exception part way
   * through leaves whatever was added before it.
   */
  public  ArrayList<ExamMasterBean> getExamName(){
      examMasterList.clear();
      examMasterTimeTableList.clear();
      try {
          Gson gson = new Gson();
          SharedPreferences sharedPref = context.getSharedPreferences("MobileExam", Context.MODE_PRIVATE);
          String response = sharedPref.getString("ExamAndTimeTable","{}");
          JSONObject responsedata =new JSONObject(response);
          JSONObject result =  responsedata.getJSONObject("responseBody");
          JSONArray jarray = result.getJSONArray("examNameList");
          for (int i = 0; i < jarray.length(); i++) {
              JSONObject jsonObject = jarray.getJSONObject(i);
              ExamMasterBean dataBean = gson.fromJson(jsonObject.toString(), ExamMasterBean.class);
              // Exams marked deleted are left out of the returned list.
              if (dataBean.DeleteStatus == false) examMasterList.add(dataBean);
          }
          JSONArray listArray = result.getJSONArray("examTimeTableMasterList");
          for (int i =0; i<listArray.length();i++){
              JSONObject jobj = listArray.getJSONObject(i);
              ExamMasterTimeTableBean examMaster =new ExamMasterTimeTableBean();
              examMaster.InstituteId = jobj.getInt("InstituteId");
              examMaster.ExamTimeTableId = jobj.getInt("ExamTimeTableId");
              examMaster.ExamId = jobj.getInt("ExamId");
              examMaster.StreamId = jobj.getInt("StreamId");
              examMaster.StandardId = jobj.getInt("StandardId");
              examMaster.DivisionName = jobj.getString("DivisionName");
              // SemesterId and AcademicYearId may be absent or non-integer; the bean then keeps
              // its default value instead of the whole parse failing.
              try{
                  examMaster.SemesterId = jobj.getInt("SemesterId");
              }catch (Exception ex){}
              try{
                  examMaster.AcademicYearId = jobj.getInt("AcademicYearId");}catch (Exception ex){}
              // The remaining keys are required; a missing one ends the parse, and the rest of the
              // time table entries are skipped.
              examMaster.EnteredBy = jobj.getString("EnteredBy");
              examMaster.ChangedBy = jobj.getString("ChangedBy");
              examMaster.DeleteStatus = jobj.getBoolean("DeleteStatus");
              examMaster.DisplayFromDate = Common.parseDate(jobj.getString("DisplayFromDate"));
              examMaster.DisplayToDate = Common.parseDate(jobj.getString("DisplayToDate"));
              examMaster.EnteredDate = Common.parseDate(jobj.getString("EnteredDate"));
              examMaster.ChangedDate = Common.parseDate(jobj.getString("ChangedDate"));
              // Only time table masters not marked deleted are kept.
              if (examMaster.DeleteStatus == false) examMasterTimeTableList.add(examMaster);
          }
      }catch (Exception ex){}
      return examMasterList;
  }

  /**
   * Mode 2 on CreateExam updates an exam and also carries DeleteStatus, so the same call can
   * remove it; like addNewExamMaster it uses query type 32 and its "OK" check.
   */
  public void updateExammaster(ExamMasterBean bean){
      JSONObject jobj = new JSONObject();
      try {
          jobj.put("mode",2);
          jobj.put("InstituteId",Common.getInstituteId(context));
          jobj.put("AcademicYearId",Common.getYearId(context));
          jobj.put("SequenceNumber",bean.SequenceNumber);
          jobj.put("ExamName",bean.ExamName);
          jobj.put("ChangedBy",bean.ChangedBy);
          jobj.put("GradePointId",bean.GradePointId);
          jobj.put("ConsiderGrade",bean.ConsiderGrade);
          jobj.put("ExamCode",bean.ExamCode);
          jobj.put("ExamAlias",bean.ExamAlias);
          jobj.put("IsActive",bean.IsActive);
          jobj.put("ExamId",bean.ExamId);
          jobj.put("DeleteStatus", bean.DeleteStatus);
       } catch (JSONException e) {
          e.printStackTrace();
      }
        new AsyncUtilities(context, true, Common.url + "CreateExam", "" + jobj.toString(), 32, this).execute();
  }
    /**
     * Gson serializes the whole bean, so the JSON keys are its field names; query type 33 caches
     * the reply in "ExamAndTimeTable".
     */
    public void  sendExamTimeTableMaster(ExamMasterTimeTableBean bean){
        String jobjStr = new Gson().toJson(bean,ExamMasterTimeTableBean.class);
        new AsyncUtilities(context, true, Common.url + "CreateExamTimeTableMaster", "" + jobjStr, 33, this).execute();
    }

    /**
     * Empties the details cache before sending, so getExamTimetableDetails returns an empty list
     * until the type 34 reply has been stored.
     */
    public void  loadExamTimeTableDetailData(int timetableid){
        SharedPreferences sharedPrefTermDateList = context.getSharedPreferences("ExamTimetableDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditorTermDateList = sharedPrefTermDateList.edit();
        prefsEditorTermDateList.clear().commit();

        JSONObject jobj = new JSONObject();
        try {
            jobj.put("mode",3);
            jobj.put("InstituteId",Common.getInstituteId(context));
            jobj.put("ExamTimeTableId",timetableid);
        }catch (Exception ex){}
        new AsyncUtilities(context, true, Common.url + "CreateExamTimeTableDetails", "" + jobj.toString(), 34, this).execute();
    }
    /**
     * Parses responseBody.list from the cached reply; a missing cache or missing key yields an
     * empty list, and a failing entry ends the parse, keeping the entries before it.
     */
    public ArrayList<ExamTimeTableDetailBean> getExamTimetableDetails(){
        ArrayList<ExamTimeTableDetailBean> list = new ArrayList<>();
        try{
            SharedPreferences sharedPref = context.getSharedPreferences("ExamTimetableDetails", Context.MODE_PRIVATE);
            String response = sharedPref.getString("ExamTimetableDetails","{}");
            JSONObject responsedata =new JSONObject(response);
            JSONObject result =  responsedata.getJSONObject("responseBody");
            JSONArray listArray = result.getJSONArray("list");
            for (int i =0; i<listArray.length();i++){
                JSONObject jobj = listArray.getJSONObject(i);
                ExamTimeTableDetailBean examMaster =new ExamTimeTableDetailBean();
                examMaster.ExamTimeTableDetailId = jobj.getInt("ExamTimeTableDetailId");
                examMaster.ExamTimeTableId = jobj.getInt("ExamTimeTableId");
                examMaster.ExamDate = Common.parseDate(jobj.getString("ExamDate"));
                examMaster.FromTime = jobj.getString("FromTime");
                examMaster.ToTime = jobj.getString("ToTime");
                examMaster.Duration = jobj.getString("Duration");
                // Marks are read as a double and narrowed to float.
                examMaster.Marks = (float)jobj.getDouble("Marks");
                examMaster.ToTime = jobj.getString("ToTime");
                examMaster.SequenceNo=jobj.getInt("SequenceNo");
                examMaster.SubjectId = jobj.getInt("SubjectId");
                examMaster.SubsubjectName = jobj.getString("SubsubjectName");
                examMaster.Venue = jobj.getString("Venue");
                examMaster.PaperMode = jobj.getString("PaperMode");
                 list.add(examMaster);
            }}catch (Exception ex){}
        return list;
    }

    /**
     * Mode 2 on CreateExamTimeTableDetails sends all detail rows for one time table under "mList";
     * query type 35 stores the reply as the new details cache.
     */
    public void sendEximeTimeTableDetails(ArrayList<ExamTimeTableDetailBean> listExamTimeTableDetail, ExamMasterBean exam, ExamMasterTimeTableBean examMasterTimeTable){
        JSONObject jobjMain = new JSONObject();
        try {
            jobjMain.put("mode",2);
            jobjMain.put("InstituteId",Common.getInstituteId(context));
            jobjMain.put("ExamTimeTableId",examMasterTimeTable.ExamTimeTableId);
            JSONArray jarray = new JSONArray();
            for (int i = 0; i < listExamTimeTableDetail.size(); i++) {
                JSONObject jobj = new JSONObject();
                ExamTimeTableDetailBean detail = listExamTimeTableDetail.get(i);
                jobj.put("ExamTimeTableDetailId",detail.ExamTimeTableDetailId);
                jobj.put("ExamTimeTableId", detail.ExamTimeTableId);
                jobj.put("ExamDate", detail.ExamDate);
                jobj.put("FromTime", detail.FromTime);
                jobj.put("ToTime", detail.ToTime);
                jobj.put("Duration", detail.Duration);
                jobj.put("Marks", detail.Marks);
                jobj.put("SequenceNo", detail.SequenceNo);
                jobj.put("PaperMode", detail.PaperMode);
                jobj.put("SubjectId", detail.SubjectId);
                jobj.put("SubsubjectName", detail.SubsubjectName);
                jobj.put("Venue", detail.Venue);
                jarray.put(jobj);
            }
           // accumulate on a key that is not yet present stores the array itself; if any put above
           // throws, "mList" is omitted and the request still goes out with the fields added so
           // far.
           jobjMain.accumulate("mList",jarray);
        }catch (Exception ex){
        }

        new AsyncUtilities(context, true, Common.url + "CreateExamTimeTableDetails", "" + jobjMain.toString(), 35, this).execute();

    }
    /**
     * Passes the ids as URL query parameters with an empty body; it shares query type 35, so the
     * reply replaces the details cache the same way a save does.
     */
    public void  deleteExamDetails(ExamTimeTableDetailBean detail){
        String url = Common.url +"deleteExamTimeTableDetails?UserId=" + Common.getUserId(context) + "&InstituteId=" + Common.getInstituteId(context)+
                "&ExamTimeTableDetailId=" + detail.ExamTimeTableDetailId + "&ExamTimeTableId=" + detail.ExamTimeTableId;
        new AsyncUtilities(context, false, url, "",35, this).execute();
    }
    /**
     * Reads gradePointList from the same cache as getExamName and keeps only grade points not
     * marked deleted; a missing cache or key yields an empty list.
     */
    public ArrayList<GradePointMasterBean> getGradePointMaster(){
         ArrayList<GradePointMasterBean> list = new ArrayList<>();
        try{
            Gson gson = new Gson();
            SharedPreferences sharedPref = context.getSharedPreferences("MobileExam", Context.MODE_PRIVATE);
            String response = sharedPref.getString("ExamAndTimeTable", "{}");
            JSONObject responsedata =new JSONObject(response);
            JSONObject result =  responsedata.getJSONObject("responseBody");
            JSONArray jarray = result.getJSONArray("gradePointList");
            for (int i = 0; i < jarray.length(); i++) {
                JSONObject jsonObject = jarray.getJSONObject(i);
                GradePointMasterBean dataBean = gson.fromJson(jsonObject.toString(), GradePointMasterBean.class);
                if (dataBean.DeleteStatus == false)
                    list.add(dataBean);
            }
        }catch (Exception ex){}
        return list;
    }
    /**
     * Returns the grade rows from gradeDetails whose GradePointId equals gradepointId; for
     * example, 4 keeps only the rows with GradePointId 4. FromMarks and ToMarks are read
     * explicitly from the JSON into FromMark and ToMark.
     */
    public ArrayList<GradePointDetailsBean> getGradeDetail(int gradepointId){
        ArrayList<GradePointDetailsBean> list=new ArrayList<>();
        try {
            Gson gson = new Gson();
            SharedPreferences sharedPref = context.getSharedPreferences("MobileExam", Context.MODE_PRIVATE);
            String response = sharedPref.getString("ExamAndTimeTable", "{}");
            JSONObject responsedata =new JSONObject(response);
            JSONObject result =  responsedata.getJSONObject("responseBody");
            JSONArray jarray = result.getJSONArray("gradeDetails");
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jsonObject = jarray.getJSONObject(i);
                    GradePointDetailsBean dataBean = gson.fromJson(jsonObject.toString(), GradePointDetailsBean.class);
                    dataBean.FromMark =jarray.getJSONObject(i).getDouble("FromMarks");
                    dataBean.ToMark = jarray.getJSONObject(i).getDouble("ToMarks");
                    if(dataBean.GradePointId==gradepointId)
                        list.add(dataBean);
                }}
        catch (Exception ex){
        System.out.print(ex.toString());}
        return list;
    }

  /**
   * Sends the grade ranges under "details" and the grade point's header fields under "master" to
   * gradepoint; query type 61 caches the reply in "ExamAndTimeTable".
   */
  public void   saveEditGradePoint(int GradePointId,String GradePointName,boolean editable,boolean deleteStatus,ArrayList<GradePointDetailsBean> list){
      JSONObject jObj=new JSONObject();
      try{
          jObj.put("InstituteId",Common.getInstituteId(context));
          // editable true sends Mode 1 and false sends Mode 2.
          jObj.put("Mode",editable?1:2);
          jObj.put("AcademicYearId",Common.getYearId(context));
          JSONArray subjectArray = new JSONArray();
          for(int i=0 ; i<list.size();i++){
              JSONObject obj = new JSONObject();
              obj.put("FromMark",list.get(i).FromMark);
              obj.put("ToMark",list.get(i).ToMark);
              obj.put("GradeName",list.get(i).GradeName);
              obj.put("Remark",list.get(i).Remark);
              subjectArray.put(obj);
          }

          JSONObject jobjMaster = new JSONObject();
          jobjMaster.put("InstituteId", Common.getInstituteId(context));
          jobjMaster.put("GradePointName",GradePointName);
          jobjMaster.put("EnterBy",Common.getUserName(context));
          jobjMaster.put("UserId",Common.getUserId(context));
          jobjMaster.put("DeleteStatus",deleteStatus);
          jobjMaster.put("GradePointId",GradePointId);
          jObj.accumulate("details",subjectArray);
          jObj.accumulate("master",jobjMaster);
   // The request sits inside the try block, so any JSON error above means nothing is sent and no
   // callback follows.
   new AsyncUtilities(context, true, Common.url + "gradepoint", "" + jObj.toString(), 61, this).execute();
      }catch (Exception e){

      }
  }

    /**
     * Expects the reply to be a JSON array of rows. It clears both lists and rebuilds them, adding
     * each row to examsExcelDataList and recording new subject combinations in uniqueSubject. Any
     * exception returns false and leaves the rows added before it.
     */
    public boolean parseExamExcelData(String response) {
        Gson gson = new Gson();
        examsExcelDataList.clear();
        uniqueSubject.clear();
        try {
            JSONArray jarray = new JSONArray(response);

            for (int i = 0; i < jarray.length(); i++) {

                GsonExamExcelDataBean singleExam = gson.fromJson(jarray.getString(i), GsonExamExcelDataBean.class);
                examsExcelDataList.add(singleExam);
                // Set when an existing entry matches on SubjectId, SubjectName and SubSubjectName,
                // all three.
                boolean flag = false;
                for (int j = 0; j < uniqueSubject.size(); j++) {
                    if (uniqueSubject.get(j).SubjectId == singleExam.getSubjectId()) {
                        if (uniqueSubject.get(j).SubjectName.equals(singleExam.getSubjectName())) {
                            if (uniqueSubject.get(j).SubSubjectName.equals(singleExam.getSubSubjectName())) {
                                flag = true;
                            }
                        }

                    }
                }
                // For example, rows (5, Maths, Algebra), (5, Maths, Algebra) and (5, Maths,
                // Geometry) give two entries; each entry keeps the total and pass marks of its
                // first row.
                if (!flag) {
                    Gson_ExamuniqSubject singleSubExam =new Gson_ExamuniqSubject();

                    singleSubExam.SubSubjectName = singleExam.getSubSubjectName();
                    singleSubExam.SubjectName = singleExam.getSubjectName();
                    singleSubExam.SubjectId = singleExam.getSubjectId();
                    singleSubExam.TotalSubjectMarks = singleExam.getTotalSubjectMarks();
                    singleSubExam.PassSubjectMarks = singleExam.getPassSubjectMarks();

                    uniqueSubject.add(singleSubExam);
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces examsList with the beans from a JSON array reply; on any exception it returns
     * false, leaving the beans parsed before it.
     */
    private boolean parseExams(String response) {
        Gson gson = new Gson();
        examsList.clear();
        try {
            JSONArray jarray = new JSONArray(response);
            for (int i = 0; i < jarray.length(); i++) {
                GsonExamsBean singleExam = gson.fromJson(jarray.getString(i), GsonExamsBean.class);
                examsList.add(singleExam);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Filters examsList by stream and standard. The division matters only when both the requested
     * division and the exam's division are real values; for example, requesting "A" returns exams
     * in "a" and exams with a null, "" or "Select" division, but not those in "B". division must
     * not be null.
     */
    public List<GsonExamsBean> getExamsByStreamStd(int streamId, int standardId, String division) {
        List<GsonExamsBean> examsDivWise = new ArrayList<>();
        for (GsonExamsBean singleExam : examsList) {
            // An empty or "Select" request, or an exam with no division, matches on stream and
            // standard alone.
            if (division.equals("") || division.equalsIgnoreCase("Select") || singleExam.getDivisionName() == null || singleExam.getDivisionName().equalsIgnoreCase("") || singleExam.getDivisionName().equalsIgnoreCase("Select")) {
                if (singleExam.getStandardId() == standardId && singleExam.getStreamId() == streamId)
                    examsDivWise.add(singleExam);

            } else {

                if (singleExam.getDivisionName() != null) {
                    if (singleExam.getStandardId() == standardId && singleExam.getStreamId() == streamId) {
                        if (singleExam.getDivisionName().equalsIgnoreCase(division)) {
                            examsDivWise.add(singleExam);
                        }
                    }
                }
            }
        }
        return examsDivWise;
    }
}
