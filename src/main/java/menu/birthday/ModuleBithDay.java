/*
 * Fetches birthday records for the current institute, year and user, and parses them into lists of
 * beans. loadBirthDay hands the request to AsyncParsingUtilities, with this object as both its
 * parser and its download listener. parseStreamingData fills the student list and the employee
 * list, and appends both into the shared bList, students first. onComplete then relays the page
 * code and status to the hosting context, which must implement DownloadUtility. The three lists
 * are public, and callers read them directly once the callback fires.
 */
package menu.birthday;

import android.content.Context;
import android.widget.Toast;

import talnotra.AttendanceStudentBean_new;
import talnotra.BirthDAyBean;
import talnotra.EmpBirthDay;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncParsingUtilities;
import zentato.DownloadUtility;
import zentato.ParsingUtilities;

public class ModuleBithDay implements DownloadUtility, ParsingUtilities{
    private final Context context;
    /**
     * Combined list that the adapter shows. It accepts both AttendanceStudentBean_new and
     * EmpBirthDay entries, so both are BirthDAyBean subtypes.
     */
    public ArrayList<BirthDAyBean> bList = new ArrayList<>();
    public ArrayList<AttendanceStudentBean_new> list = new ArrayList<AttendanceStudentBean_new>();
    public ArrayList<EmpBirthDay> emplList = new ArrayList<EmpBirthDay>();


    /**
     * The context is later cast to DownloadUtility in onComplete, so passing a context that does
     * not implement it causes a ClassCastException when the download finishes.
     */
    public ModuleBithDay(Context context) {
        this.context = context;
    }

    public void loadBirthDay() {
        // The query values are concatenated without URL encoding, so they are assumed to be plain
        // ids.
        String urll = Common.url+"getStudentRecords?InstituteId="+Common.getInstituteId(context)+"&YearId="+Common.getYearId(context)+"&UserId="+Common.getUserId(context);
        // Page code 1 is the value BirthDayList.onComplete checks before it binds the list.
        AsyncParsingUtilities parsing = new AsyncParsingUtilities(context, false, urll, "payload", 1, this, this);
        parsing.execute();
    }

    /**
     * Forwards an empty string instead of the response, because the parsed data is already in the
     * public lists.
     */
    @Override
    public void onComplete(String str, int resultCode, int status) {
        ((DownloadUtility) context).onComplete("", resultCode, status);
    }

    /**
     * Returns false only if the body is not a JSON object, or if the "studBirthday" or
     * "empBirthday" array is missing. A missing "studBirthday" array throws before either
     * sub-parser runs. Both sub-parsers swallow their own errors, so true can still mean that some
     * entries were skipped.
     */
    @Override
    public boolean parseStreamingData(String str) {
        try {
            // bList is cleared only here, not in the sub-parsers, so it holds exactly one
            // response's students followed by its employees.
            bList.clear();
            JSONObject mainObj = new JSONObject(str);
            parseStudentList(mainObj.getJSONArray("studBirthday").toString());
            parseEmp(mainObj.getJSONArray("empBirthday").toString());
            return true;
        }
        catch (Exception ex){return  false;}
    }

    public void parseStudentList(String studentData){
        try {
            // Clears only the student list. Calling this method outside parseStreamingData
            // therefore appends to whatever bList already holds.
            list.clear();
            JSONArray jsonArray = new JSONArray(studentData);
            if (jsonArray.length() == 0)
                Toast.makeText(context, "Student Record Not Found", Toast.LENGTH_LONG).show();

            for (int i = 0; i < jsonArray.length(); i++) {
                // The try is per entry, so a record missing any required field, such as
                // StudentName, is dropped while the rest of the array still loads.
                try {
                JSONObject object = jsonArray.getJSONObject(i);

                long StudentId = object.getLong("StudentId");
                String JointRollNo = object.getString("JointRollNo");
                long StudentMainId = object.getLong("StudentMainId");

                int StreamId = object.getInt("StreamId");
                int StandardId = object.getInt("StandardId");
                int AcademicYearId = object.getInt("AcademicYearId");
                int SemesterId=0;
                // SemesterId is optional and stays 0 when absent or not an integer.
                try{SemesterId = object.getInt("SemesterId");}catch (Exception e){}

                String StudentName = object.getString("StudentName");
                String DivisionName = object.getString("DivisionName");
                String onDuety = object.getString("onDuety");
                String BatchName = object.getString("BatchName");
                String Term = object.getString("Term");
                String GeneralRegNo = object.getString("GeneralRegNo");
                String Gender = object.getString("Gender");


                AttendanceStudentBean_new bean_new = new AttendanceStudentBean_new(StudentId, JointRollNo, StudentMainId,
                        StreamId, StandardId, AcademicYearId, SemesterId, StudentName, DivisionName, onDuety,
                        BatchName, Term, GeneralRegNo, Gender, "");

                // The optional fields share one try block. If "Birthday" is missing or
                // unparseable, StandardName, StreamName and PhotoPath are also left unset, but the
                // record is still added.
                try {
                    bean_new.Birthday = Common.parseDate(object.getString("Birthday"));
                    // DOB is set on both student and employee beans, giving every bList entry a
                    // common birth date field.
                    bean_new.DOB =bean_new.Birthday;


                    bean_new.StandardName = object.getString("StandardName");
                    bean_new.StreamName = object.getString("StreamName");
                    bean_new.PhotoPath = object.getString("PhotoPath");
                }catch ( Exception ex){}
                list.add(bean_new);
                bList.add(bean_new);
                }catch (Exception ex){}
            }
        }catch (Exception ex){}
    }

    public void parseEmp(String data){
        try{
            // Unlike the student parser, there is no per-entry try. The first bad entry ends the
            // loop, and only the employees parsed before it stay in emplList and bList.
            emplList .clear();
            JSONArray jsonArray2 = new JSONArray(data);
            for(int i=0;i<jsonArray2.length();i++) {
                JSONObject objects2 = jsonArray2.getJSONObject(i);

                EmpBirthDay bDay=new EmpBirthDay();
                bDay.EmployeeId = objects2.getInt("EmployeeId");
                bDay.EmployeeMainId  = objects2.getInt("EmployeeMainId");
                bDay.DateOfBirth =Common.parseDate( objects2.getString("DateOfBirth"));

                bDay.EmployeeType = objects2.getString("EmployeeType");
                bDay.EmployeeName = objects2.getString("EmployeeName");

                bDay.DOB =bDay.DateOfBirth;

                emplList.add(bDay);
                bList.add(bDay);

            }

        }catch (Exception ex){}
    }

}
