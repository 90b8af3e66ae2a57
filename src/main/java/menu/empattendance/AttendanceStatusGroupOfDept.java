/*
 * Shows the employees present on one date, grouped under department headings, each row with its in
 * and out time. Picking a date or a department calls callWebService, which sends the date as
 * milliseconds to the server through AsyncUtilities; the reply comes back to onComplete with flag
 * 1, which rebuilds ilist from scratch. Department choices are read from a JSON cache in
 * SharedPreferences, with "All" always first. The text of btnSelectDate is the date that gets
 * sent, so it must be set before any request, and newDepartment records which headings the current
 * rebuild has already added.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AttendanceStatusGroupOfDept extends AppCompatActivity implements DownloadUtility {
    /**
     * Holds the date last picked; it seeds the picker dialog and the first button text.
     */
    Calendar calendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // The button text has to be updated before callWebService, because the request reads
            // its date from this text and not from calendar.
            btnSelectDate.setText(sdf.format(calendar.getTime()));
            callWebService();
        }
    };
    Button btnSelectDate, btnDept;
    /**
     * Always starts with "All", followed by any cached department names; alertDept shows it in
     * this order.
     */
    ArrayList<String> depList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_status1);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Attendance Status"));

        btnSelectDate = (Button)findViewById(R.id.btnSelectDate);
        btnDept = (Button)findViewById(R.id.btnDept);
        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DatePickerDialog(AttendanceStatusGroupOfDept.this, dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE)).show();
            }
        });
        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDept();
            }
        });

        // Fills depList once, here, so the department dialog only shows what was cached when the
        // screen opened.
        getDeptList();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        btnSelectDate.setText(sdf.format(calendar.getTime()));

        btnDept.setText("All");

        ilist = (LinearLayout)findViewById(R.id.ilist);
        // The static passDate replaces today's text set above, so the screen opens on that date.
        btnSelectDate.setText(passDate);

        try {
            // With no extras or no "Department" key the exception is swallowed and the button
            // keeps "All".
            btnDept.setText(getIntent().getExtras().getString("Department"));
        } catch (Exception ex) {
        }
        // Normalise the passed date to dd/MM/yyyy with zero-padded day and month
        try {
            String[] ss = btnSelectDate.getText().toString().split("/");
            String year= ss[2];
            // Parsing the month to int drops any leading zero, and it is then padded again below,
            // so 5/3/Y becomes 05/03/Y.
            String month = "" + Integer.parseInt(btnSelectDate.getText().toString().split("/")[1]);

            String day = btnSelectDate.getText().toString().split("/")[0];
            if(day.length()==1)
                day = "0"+day;
            if(month.length()==1)
                month = "0"+month;
            btnSelectDate.setText(day + "/" + month + "/" + year);
        } catch (Exception ex) {
        }

        // Loads the list for the starting date and department with no user action.
        callWebService();
    }
    /**
     * The toolbar's back arrow acts like the back key; other items go straight to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
    void getDeptList() {
        SharedPreferences sharedPreferences = getSharedPreferences("EmpAtt",MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            // A missing cache key yields "{}", so getJSONArray throws, the catch swallows it, and
            // depList holds only "All".
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString("EmpAtt", "{}"));
            JSONArray jsonArray = jsonObject.getJSONArray("deptList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String DepartmentName = jsonObject1.getString("DepartmentName");
                depList.add(DepartmentName);
            }
        }catch (Exception ex) {

        }
    }
    void alertDept() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(AttendanceStatusGroupOfDept.this);
        builderSingle.setTitle("Select Department");

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_list_item_1,depList);
        // which indexes depList directly because the adapter shows that same list in the same
        // order.
        builderSingle.setAdapter(arrayAdapter,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        btnDept.setText(depList.get(which));
                        callWebService();
                    }
                });
        builderSingle.show();
    }

    LinearLayout ilist;
    void callWebService()  {
        // Only the date, institute, year and user go to the server; the department filter is
        // applied locally in onComplete.
        long millisecond=DateAndOther.getMillisecond(btnSelectDate.getText().toString());
        String url ="";

        url = Common.url+"getEmpPresentyWithInout?InstituteId=" + Common.getInstituteId(this) + "&YearId="+ Common.getYearId(this)+ "&fromdate="+millisecond+"&UserId="+ Common.getUserId(this);
        // The reply arrives later in onComplete; flag 1 is how onComplete knows the reply belongs
        // to this request.
        new AsyncUtilities(this, false,url, "", 1, this).execute();
        Log.e("EMPA", url);
    }
    ArrayList<String> newDepartment= new ArrayList<>();
    // Returns true if the department was already shown; otherwise records it and returns false
    boolean isDepartmentpresent(String DepartmentName) {
        // The match ignores case, so "Sales" and "SALES" share one heading; because a miss also
        // records the name, each row should call this exactly once.
        for (int i = 0; i < newDepartment.size(); i++) {
            if (newDepartment.get(i).equalsIgnoreCase(DepartmentName)) {
                return true;
            }
        }
        newDepartment.add(DepartmentName);
        return false;
    }
    /**
     * Static, so the value is shared by every instance and persists after this screen closes.
     */
    public static String passDate="";
    @Override
    public void onComplete(String result, int flag, int code) {
        if (flag == 1) {
            if (code == 200) {

                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Clearing both the views and the heading record lets each reply redraw the
                    // list, headings included, instead of adding to the old one.
                    ilist.removeAllViews();
                    newDepartment.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                         JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String Department = jsonObject.getString("Department");
                        String EmployeeName = jsonObject.getString("EmployeeName");
                        String DesignationName = jsonObject.getString("DesignationName");
                        String Status=jsonObject.getString("Status").trim();
                            // Rows whose status is "A" are skipped, so only employees with any
                            // other status are listed.
                            if(Status!=null && Status.equalsIgnoreCase("A"))
                            {continue;}
                            // A department that reads as the text "null" has no heading to go
                            // under, so the row is dropped.
                            if(Department.equalsIgnoreCase("null"))
                                continue;

                        View v = getLayoutInflater().inflate(R.layout.item_emp_atte_status, null);
                        TextView txtEmp = (TextView) v.findViewById(R.id.txtEmp);
                        TextView txtInTime = (TextView) v.findViewById(R.id.txtInTime);
                        TextView txtOutTime = (TextView) v.findViewById(R.id.txtOutTime);
                        txtEmp.setText(EmployeeName + "(" + DesignationName + ")");
                        // Blanked first so that, if either time fails to parse, the catch leaves
                        // both fields empty; the in time is set only after both parses succeed.
                        txtInTime.setText("");
                        txtOutTime.setText("");
                        try {

                            Date InTime = new Date(Common.parseDate(jsonObject.getString("InTime")));
                            Date OutTime = new Date(Common.parseDate(jsonObject.getString("OutTime")));
                            // M prints the month without padding and hh with a 12-hour clock, so a
                            // five past two afternoon punch shows as 02:05:00 PM after the date.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");

                            String intime = sdf.format(InTime);
                            String outime =sdf.format(OutTime);
                            txtInTime.setText(intime);
                            // An out time that formats into 1970, or into 1969 west of UTC, is the
                            // epoch default, meaning no punch-out, and is shown as "-".
                            if(!outime.contains("1970") && !outime.contains("1969"))
                            {
                                txtOutTime.setText(outime);
                            }
                            else
                            {
                                txtOutTime.setText("-");
                            }
                        }catch (Exception ex)
                        {

                        }

                        // A heading and column header are added the first time a department
                        // appears; rows group correctly only when the reply lists each
                        // department's rows together.
                        if(btnDept.getText().toString().equalsIgnoreCase("All")) {
                            if (!isDepartmentpresent(Department)) {
                                TextView tdepa = new TextView(this);
                                tdepa.setBackgroundColor(Color.DKGRAY);

                                tdepa.setText(Department);
                                tdepa.setTextColor(Color.WHITE);
                                ilist.addView(tdepa);
                                View v1 = getLayoutInflater().inflate(R.layout.item_emp_atte_status_header, null);
                                ilist.addView(v1);
                            }
                            ilist.addView(v);
                        }
                        else
                        {
                            // With one department chosen, only rows whose department matches it,
                            // ignoring case, are added, under a single heading.
                            if (btnDept.getText().toString().equalsIgnoreCase(Department)) {
                                if (!isDepartmentpresent(Department)) {
                                    TextView tdepa = new TextView(this);
                                    tdepa.setBackgroundColor(Color.DKGRAY);

                                    tdepa.setText(Department);
                                    tdepa.setTextColor(Color.WHITE);
                                    ilist.addView(tdepa);
                                    View v1 = getLayoutInflater().inflate(R.layout.item_emp_atte_status_header, null);
                                    ilist.addView(v1);
                                }
                                ilist.addView(v);
                            }
                        }
                    }
                }catch (Exception ex){Common.alert(this,ex.toString());}

            }
        }
    }
}
