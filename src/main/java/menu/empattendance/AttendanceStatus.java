/*
 * Lists employees' attendance for a chosen date and department. Departments and employees come
 * from a JSON document stored under the "EmpAtt" preference, and each web request returns
 * per-employee status codes for the selected date. onComplete reloads the employee list with the
 * current department filter, maps each returned EmployeeMainId to its status, and rebuilds the
 * visible rows by walking the local employee list. The IsAbsent extra limits rows to employees
 * whose status is "A". The department button text must be set before getDeptList runs, and the
 * date button must hold dd/MM/yyyy text before callWebService runs, because both values are read
 * back from the button labels.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonEmployeeForNotice;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AttendanceStatus extends AppCompatActivity implements DownloadUtility {
    Button btnSelectDate, btnDept;
    /**
     * onCreate shows this static value as the starting date in place of today's date. Its value is
     * shared by every instance of the activity.
     */
    public static String passDate= "";
    /**
     * When true, only employees whose returned status is "A" get rows; when false, every employee
     * in the filtered list is shown.
     */
    public boolean IsAbsent=false;
    /**
     * Index 0 is always "All", followed by the stored department names, in the order the dialog
     * lists them.
     */
    ArrayList<String> depList = new ArrayList<>();
    LinearLayout ilist;
    /**
     * Holds the selected date; it starts at today and is where the date picker opens.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * monthOfYear is zero-based, like Calendar.MONTH, so it is stored unchanged. The chosen date
     * is shown as dd/MM/yyyy and the attendance is fetched again.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String myFormat = "dd/MM/yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            btnSelectDate.setText(sdf.format(calendar.getTime()));
            callWebService();

        }

    };
    /**
     * Maps EmployeeMainId to its status code from the latest response; it is cleared at the start
     * of each response.
     */
    HashMap<Integer, String> map = new HashMap<>();
    /**
     * Filled by parseEmployees. Index 0 is a placeholder named "All" with id 0, which the display
     * loop skips.
     */
    ArrayList<GsonEmployeeForNotice> employeelist = new ArrayList<GsonEmployeeForNotice>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_status);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // Missing extras throw here and are ignored, leaving IsAbsent false.
            IsAbsent= getIntent().getExtras().getBoolean("IsAbsent");
        }catch (Exception ex){}

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        // The end of onCreate overwrites this title according to IsAbsent.
        getSupportActionBar().setTitle(Common.getLangString("Absent Employee"));


        btnSelectDate = (Button) findViewById(R.id.btnSelectDate);
        btnDept = (Button) findViewById(R.id.btnDept);
        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AttendanceStatus.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDept();
            }
        });
        // Set before getDeptList because parseEmployees filters by this label, so the first
        // employee list includes every department.
        btnDept.setText("All");
        getDeptList();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

        btnSelectDate.setText(sdf.format(calendar.getTime()));
        ilist = (LinearLayout) findViewById(R.id.ilist);
        // Replaces today's date, set just above, with passDate.
        btnSelectDate.setText(passDate);
        try {
            // A Department extra only changes the label here. The employee list already built for
            // "All" is rebuilt with this filter when onComplete calls getDeptList.
            String dept= getIntent().getExtras().getString("Department");
            if(dept!=null && !dept.equalsIgnoreCase("")){
                btnDept.setText(dept);
            }
        }catch (Exception ex){

        }
        // Pads day and month to two digits, so day 5 of month 3 becomes "05/03/...". The month
        // goes through parseInt first, so "03" and "3" both end as "03". Text without three parts
        // throws and is left as it was.
        try {
            String year= btnSelectDate.getText().toString().split("/")[2];
            String month= Integer.parseInt(btnSelectDate.getText().toString().split("/")[1])+"";
            String date= btnSelectDate.getText().toString().split("/")[0];


            if(date.length()==1){
                date= "0"+date;
            }

            if(month.length()==1){
                month= "0"+month;
            }

            btnSelectDate.setText(date+"/"+month+"/"+year);

        }catch (Exception ex){

        }
        callWebService();
        if(IsAbsent){
            getSupportActionBar().setTitle("Absent Employee");
        }
        else {
            getSupportActionBar().setTitle("Attendance Status");


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The toolbar back arrow behaves like the system back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Parsing stops at the first failure. With the default "{}" there is no deptList, so depList
     * holds only "All" and the error is shown in an alert.
     */
    void getDeptList() {
        SharedPreferences prefs = getSharedPreferences("EmpAtt",
                MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            JSONObject mLoginObject = new JSONObject(prefs.getString("EmpAtt",
                    "{}"));

            JSONArray jj = mLoginObject.getJSONArray("deptList");
            for (int i = 0; i < jj.length(); i++) {
                JSONObject k = jj.getJSONObject(i);
                depList.add(k.getString("DepartmentName"));

            }
            // Employees are re-parsed on every call so the current department label filters them.
            parseEmployees(mLoginObject.getJSONArray("empList").toString());
        } catch (Exception e) {
            Common.alert(this, e.toString());
        }
    }

    void alertDept() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Select Department");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,
                depList);

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes depList directly because the adapter is backed by that same list.
                btnDept.setText(depList.get(which));
                callWebService();
            }
        });
        builder.show();
    }

    void callWebService() {
        // The dd/MM/yyyy label is converted by DateAndOther into a millisecond value and sent as
        // fromdate.
        String monthYear = DateAndOther
                .getMillisecond(btnSelectDate.getText().toString())
                + "";
        String url = Common.url + "getEmpPresenty?InstituteId="
                + Common.getInstituteId(AttendanceStatus.this)
                + "&YearId=" + Common.getYearId(AttendanceStatus.this) + "&fromdate="
                + monthYear + "&UserId="
                + Common.getUserId(AttendanceStatus.this);

        // Service code 1 lets onComplete recognise this response.
        new AsyncUtilities(AttendanceStatus.this, false, url, "",
                1, AttendanceStatus.this).execute();
        Log.e("EMPA", url);
    }

    @Override
    public void onComplete(String AsyncResponse, int serviceCode,
                           int statusCode) {
        if (serviceCode == 1 && statusCode == 200) {
            try {
                // Rebuilds employeelist first so the department chosen since the last load is
                // applied before rows are drawn.
                getDeptList();
                map.clear();
                JSONArray jsonArray = new JSONArray(AsyncResponse);
                // Old rows are removed so each response replaces the list rather than adding to
                // it.
                ilist.removeAllViews();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo=jsonArray.getJSONObject(i);
                    // these fields must be present; a missing one aborts parsing
                    jo.getString("Department");
                    jo.getString("EmployeeName");
                    jo.getString("DesignationName");
                    String status= jo.getString("Status");
                    try {
                        // Entries without an integer EmployeeMainId are skipped. When an id
                        // repeats, the later status replaces the earlier one.
                        map.put(jo.getInt("EmployeeMainId"),status);
                    }catch (Exception ss){
                        continue;
                    }

                }
                // Rows follow the local employee list rather than the response, so employees the
                // response omits still appear with "-" unless IsAbsent is set.
                for(int i=0;i<employeelist.size();i++){
                    // Skips the "All" placeholder at index 0.
                    if(employeelist.get(i).EmployeeMainId==0){
                        continue;
                    }
                    if(map.containsKey(employeelist.get(i).EmployeeMainId)){
                        // The status comparison ignores case. "A" rows show in both modes, while
                        // other statuses show only when IsAbsent is false.
                        if(map.get(employeelist.get(i).EmployeeMainId).equalsIgnoreCase("A")){
                            View v= getLayoutInflater().inflate(R.layout.item_emp_attendance_status,null);
                            TextView txtDept= (TextView) v.findViewById(R.id.txtDept);
                            TextView txtName= (TextView) v.findViewById(R.id.txtName);
                            TextView txtStatus= (TextView) v.findViewById(R.id.txtStatus);
                            txtDept.setText(employeelist.get(i).DepartmentName);
                            txtName.setText(employeelist.get(i).EmployeeName +"("+ employeelist.get(i).DesignationName+")");


                            txtStatus.setText(map.get(employeelist.get(i).EmployeeMainId));
                            // The department is checked again when drawing, so only matching rows,
                            // or all rows under "All", are added.
                            if(btnDept.getText().toString().equalsIgnoreCase("All")){
                                ilist.addView(v);

                            }else{
                                if(btnDept.getText().toString().equalsIgnoreCase(employeelist.get(i).DepartmentName)){
                                    ilist.addView(v);

                                }
                            }

                        }
                        else
                        {
                            if(!IsAbsent){
                                View v= getLayoutInflater().inflate(R.layout.item_emp_attendance_status,null);
                                TextView txtDept= (TextView) v.findViewById(R.id.txtDept);
                                TextView txtName= (TextView) v.findViewById(R.id.txtName);
                                TextView txtStatus= (TextView) v.findViewById(R.id.txtStatus);
                                txtDept.setText(employeelist.get(i).DepartmentName);
                                txtName.setText(employeelist.get(i).EmployeeName + "("+
                                        employeelist.get(i).DesignationName+")");


                                txtStatus.setText(map.get(employeelist.get(i).EmployeeMainId));
                                if(btnDept.getText().toString().equalsIgnoreCase("All")){
                                    ilist.addView(v);

                                }else{
                                    if(btnDept.getText().toString().equalsIgnoreCase(employeelist.get(i).DepartmentName)){
                                        ilist.addView(v);

                                    }
                                }
                            }

                        }
                    }
                    else
                    {
                        // Employees missing from the response are listed only when IsAbsent is
                        // false, and their status shows as "-".
                        if(!IsAbsent){
                            View v= getLayoutInflater().inflate(R.layout.item_emp_attendance_status,null);
                            TextView txtDept= (TextView) v.findViewById(R.id.txtDept);
                            TextView txtName= (TextView) v.findViewById(R.id.txtName);
                            TextView txtStatus= (TextView) v.findViewById(R.id.txtStatus);
                            txtDept.setText(employeelist.get(i).DepartmentName);
                            txtName.setText(employeelist.get(i).EmployeeName + "("+
                                    employeelist.get(i).DesignationName+")");


                            txtStatus.setText("-");
                            if(btnDept.getText().toString().equalsIgnoreCase("All")){
                                ilist.addView(v);

                            }else{
                                if(btnDept.getText().toString().equalsIgnoreCase(employeelist.get(i).DepartmentName)){
                                    ilist.addView(v);

                                }
                            }
                        }

                    }
                }
            } catch (Exception ex) {
                Common.alert(this, ex.toString());
            }
        }
    }
    /**
     * Clears the list and inserts the id 0 placeholder. It then adds each parsed employee with a
     * non-null name whose department matches the label, ignoring case, or every such employee
     * under "All". A parse failure stops the loop and keeps the entries added so far.
     */
    void parseEmployees(String empList){
        try{
            Gson gson= new Gson();
            JSONArray jj= new JSONArray(empList);
            employeelist.clear();
            GsonEmployeeForNotice ignoreme= new GsonEmployeeForNotice();
            ignoreme.EmployeeMainId=0;
            ignoreme.EmployeeName="All";
            employeelist.add(ignoreme);
            for(int i=0;i<jj.length();i++){
                GsonEmployeeForNotice emp=gson.fromJson(jj.getString(i),GsonEmployeeForNotice.class);
                if(emp.getEmployeeName()==null){
                    continue;
                }
                if(btnDept.getText().toString().equalsIgnoreCase("All")){
                    employeelist.add(emp);
                }else{
                    if(btnDept.getText().toString().equalsIgnoreCase(emp
                            .DepartmentName)){
                        employeelist.add(emp);
                    }
                }

            }
        }catch (Exception ex){

        }
    }
}
