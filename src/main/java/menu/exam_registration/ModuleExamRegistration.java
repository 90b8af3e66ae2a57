/*
 * Sends exam registration requests to the mockExamRegistration service and keeps the returned list
 * of registrations. Each request carries the InstituteId and YearId read at construction, plus a
 * Mode that picks the operation: 0 or 5 to load, 4 to add, 2 to edit, 3 to delete. In onComplete,
 * a 200 response that parses as a JSON array is saved in the shared preferences entry
 * ExamRegistrationList. It is then parsed into list, and the response is passed on to the context,
 * which must implement DownloadUtility. Callers therefore read list only after that forwarded
 * callback.
 */
package menu.exam_registration;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import talnotra.GsonStudentExamRegistration;

import com.google.gson.Gson;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class ModuleExamRegistration implements DownloadUtility {
    Context context;
    /**
     * Read once in the constructor; a change of institute or year needs a new instance.
     */
    int InstituteId,YearId;

    /**
     * Public and refilled by parseList, which clears it first, so a failed parse leaves it partly
     * filled or empty.
     */
    public ArrayList<GsonStudentExamRegistration>list = new ArrayList<>();

    public ModuleExamRegistration(Context context) {
        this.context = context;
        InstituteId =  Common.getInstituteId(context);
        YearId = Common.getYearId(context);
    }

    public void loadPrevoiusData(){
        try {
            JSONObject inputData=new JSONObject();
            inputData.put("InstituteId",InstituteId);
            inputData.put("YearId",YearId);

            // A student id of 0 sends Mode 0 with no student filter; any other id sends Mode 5
            // with that StudentMainId.
            long id = Common.getStudenMainId(context);
            if(id == 0){
                inputData.put("Mode",0);
            }else{
                inputData.put("Mode",5);
                inputData.put("StudentMainId",id);
            }

            String url= Common.url+"mockExamRegistration";
            // Request type 1, which onComplete uses to route the response.
            AsyncUtilities async=new AsyncUtilities(context,true,url,inputData.toString(),1,this);
            async.execute();
        }catch (Exception e){

        }
    }

    /**
     * Each slash becomes a dot before DateAndOther.getMillisecond is called, so a value written
     * a/b/c is passed as a.b.c; a null string throws NullPointerException to the caller.
     */
    long convertToLongdate(String dmy){
        dmy =dmy.replace("/",".");
        long date = DateAndOther.getMillisecond(dmy);
        return date;
    }


    public void saveRecord(GsonStudentExamRegistration bean){
        try {

            JSONObject jsonObjectinput=new JSONObject();

            jsonObjectinput.put("InstituteId",InstituteId);
            jsonObjectinput.put("YearId",YearId);

            // RecId 0 marks a new record (Mode 4, with the signed-in student's id); otherwise it
            // is an edit carrying the record's own StudentMainId and confirmation fields.
            if(bean.RecId==0){
                jsonObjectinput.put("Mode",4);
                jsonObjectinput.put("StudentMainId", Common.getStudenMainId(context) );
            }else{
                jsonObjectinput.put("Mode",2); // edit
                jsonObjectinput.put("RecId",bean.RecId);
                jsonObjectinput.put("StudentMainId",bean.StudentMainId);
                jsonObjectinput.put("ConfirmBy", Common.getUserId(context));
                jsonObjectinput.put("ConfirmStatus",bean.ConfirmStatus);
            }


            //----- delete ---
            if(bean.DeleteStatus){
                // Deleting overrides the Mode, sends only the key fields plus ChangedBy as request
                // type 3, and returns before any date is converted.
                jsonObjectinput.put("Mode",3);
                jsonObjectinput.put("ChangedBy",Common.getUserName(context));

                String url= Common.url+"mockExamRegistration";
                if(bean.DeleteStatus){
                    AsyncUtilities async=new AsyncUtilities(context,true,url,jsonObjectinput.toString(),3,this);
                    async.execute();
                }
                return;
            }

            //---- record ---
            jsonObjectinput.put("DBO",convertToLongdate(bean.DBO));
            jsonObjectinput.put("ExamDate",convertToLongdate(bean.ExamDate));

            // PaidDate has its own catch, so a missing or bad paid date only leaves the key out.
            try {jsonObjectinput.put("PaidDate", convertToLongdate( bean.PaidDate) );}
            catch (Exception e){}

            jsonObjectinput.put("PassportExpiry",convertToLongdate( bean.PassportExpiry ));

            jsonObjectinput.put("FirstName",bean.FirstName);
            jsonObjectinput.put("MiddleName",bean.MiddleName);
            jsonObjectinput.put("LastName",bean.LastName);

            jsonObjectinput.put("PassportNo",bean.PassportNo);
            jsonObjectinput.put("ContactNo1",bean.ContactNo1);
            jsonObjectinput.put("ContactNo2",bean.ContactNo2);

            jsonObjectinput.put("PlaceOfExam",bean.PlaceOfExam);
            jsonObjectinput.put("ExamType",bean.ExamType);
            jsonObjectinput.put("PaidFees",bean.PaidFees);

            jsonObjectinput.put("EmailId",bean.EmailId);


            // Always false here, since deletes returned earlier.
            jsonObjectinput.put("DeleteStatus",false);

            jsonObjectinput.put("EnterBy",Common.getUserName(context));
            jsonObjectinput.put("ChangedBy",Common.getUserName(context));

            jsonObjectinput.put("ExamTypeName",bean.ExamTypeName);
            jsonObjectinput.put("AttemptCount",bean.AttemptCount);



            String url= Common.url+"mockExamRegistration";
            if(bean.DeleteStatus)return;
            // Request type 2; the activity shows the saved toast and goes back once it is
            // forwarded.
            AsyncUtilities async=new AsyncUtilities(context,true,url,jsonObjectinput.toString(),2,this);
            async.execute();
        }catch (Exception e){
            Common.alert(context,""+e.toString());
        }
    }

    @Override
    public void onComplete(String response, int requestType, int responseCode) {
        // Any non-200 result shows a toast and stops, so neither the cache nor the activity is
        // updated.
        if(responseCode != 200 ){
            Toast.makeText(context,"Error occured while performing operation",Toast.LENGTH_LONG).show();
            return;
        }

        if(requestType==1){
            try{

                // If the response is not an array this throws before anything is stored, so the
                // cached list stays as it was.
                JSONArray jsonArray=new JSONArray(response);//----- condition to check response is array
                // commit() writes synchronously, so parseList on the next lines reads the new
                // response.
                context.getSharedPreferences("ExamRegistrationList",Context.MODE_PRIVATE).edit().putString("ExamRegistrationList",response).commit();
                DownloadUtility downloadUtility=(DownloadUtility)context;
                parseList();
                // If the context does not implement DownloadUtility, the cast fails into the
                // parse-error toast even though the data is already cached.
                downloadUtility.onComplete(response,requestType,responseCode);
            }

            catch(Exception exception){
                Toast.makeText(context,"1.Error Parsing",Toast.LENGTH_LONG).show();
            }
        }

        // A delete response is handled like a load: the array returned replaces the cached list.
        if(requestType==3){
            try{

                JSONArray jsonArray=new JSONArray(response);
                context.getSharedPreferences("ExamRegistrationList",Context.MODE_PRIVATE).edit().putString("ExamRegistrationList",response).commit();
                DownloadUtility downloadUtility=(DownloadUtility)context;
                parseList();
                downloadUtility.onComplete(response,requestType,responseCode);
            }

            catch(Exception exception){
                Toast.makeText(context,"1.Error Parsing",Toast.LENGTH_LONG).show();
            }
        }


        if(requestType==2){
            try{
                JSONArray jsonArray=new JSONArray(response); //----- condition to check response is array
                context.getSharedPreferences("ExamRegistrationList",Context.MODE_PRIVATE).edit().putString("ExamRegistrationList",response).commit();
                parseList();
                ((DownloadUtility)context).onComplete(response,requestType,responseCode);
            }
            catch(Exception exception){
                Toast.makeText(context,"2.Error Parsing",Toast.LENGTH_LONG).show();
            }
        }
    }

    public void parseList(){
        list.clear();
        try {
            // With nothing cached, the default "[]" gives an empty list.
            String jd= context.getSharedPreferences("ExamRegistrationList",Context.MODE_PRIVATE).getString("ExamRegistrationList","[]");
            JSONArray jsonArray = new JSONArray(jd);
            Gson gson = new Gson();
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element goes through its JSON text into Gson; an element that fails ends
                // the loop, keeping only the items added before it.
                GsonStudentExamRegistration bean = gson.fromJson(jsonArray.get(i).toString(), GsonStudentExamRegistration.class);
                list.add(bean);
            }
            Log.d("size", "" + list.size());
        }catch (Exception e){
            Log.d("errr", ""+e.toString());
        }
    }
}
