/*
 * Shows an employee attendance log for a chosen date range, optionally narrowed to one department
 * and one employee. Department and employee choices come from a JSON object stored under "EmpAtt"
 * in shared preferences. The current choices live only in button texts and in the employee
 * button's tag, which callWebService reads to build the request URL. The reply arrives in
 * onComplete with request id 3; it is parsed with Gson, present entries are grouped by processMap
 * into a LinkedHashMap, and EmpLogAdapter renders one list row per group. setToMyLog must be
 * called before the view is created, because onCreateView sends the first request and hides the
 * filters based on that flag.
 */
package menu.empattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.GsonEmployeeForNotice;
import talnotra.Gson_Emp_Atte_log;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so that AsyncUtilities can deliver the server reply to onComplete.
 */
public class FragAttendanceLog extends Fragment implements DownloadUtility {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The buttons also hold the filter state: the two date buttons' texts are the dates sent,
     * btnDept's text names the department, and btnEmp's tag holds the selected employee object.
     */
    Button btnSelectDate, btnDept, btnEmp, btnToDate, btnShow;
    /**
     * Reset to 0 at the start of every getDeptid call, so it never carries a previous department
     * id.
     */
    int DeptId = 0;
    LinearLayout empFilter;
    /**
     * Display names for the department dialog, always led by an "All" entry that matches no stored
     * department and so maps to id 0.
     */
    ArrayList<String> depList = new ArrayList<>();
    /**
     * calendar backs the "from" date and is moved in onCreateView; calendar1 backs the "to" date
     * and keeps the creation time until the user picks a day.
     */
    Calendar calendar = Calendar.getInstance();
    Calendar calendar1 = Calendar.getInstance();
    /**
     * Writes the picked day into calendar so the picker reopens on it, and into the button text,
     * which is what callWebService actually parses; picking a date sends no request until Show is
     * tapped.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            btnSelectDate.setText(dateFormat.format(calendar.getTime()));
        }
    };
    /**
     * Same as the "from" listener, but for calendar1 and btnToDate.
     */
    DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            calendar1.set(Calendar.YEAR, year);
            calendar1.set(Calendar.MONTH, month);
            calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            btnToDate.setText(dateFormat.format(calendar1.getTime()));
        }
    };
    /**
     * Rebuilt on each reply with every entry whose status is present and not "A"; the adapter
     * reads map, not this list.
     */
    ArrayList<Gson_Emp_Atte_log> list = new ArrayList<>();
    /**
     * When true, the request uses the logged-in employee's id and the department and employee
     * filters are hidden.
     */
    public boolean toMyLog = false;
    /**
     * After parseEmployees runs, the first item is always a synthetic "All" entry with
     * EmployeeMainId 0.
     */
    ArrayList<GsonEmployeeForNotice> employeelist = new ArrayList<>();
    private String mParam1;
    private String mParam2;
    /**
     * Groups log entries; each key is the first entry seen for its group, so grouping follows
     * Gson_Emp_Atte_log's equals and hashCode, and insertion order gives the display order.
     */
    LinkedHashMap<Gson_Emp_Atte_log, ArrayList<Gson_Emp_Atte_log>> map = new LinkedHashMap<>();

    public FragAttendanceLog() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragAttendanceLog.
     */
    public static FragAttendanceLog newInstance(String param1, String param2) {
        FragAttendanceLog fragment = new FragAttendanceLog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_frag_attendance_log, container, false);
        // Calendar.MONTH is zero-based, so the +1 passes a 1–12 month; the "from" date becomes
        // whatever instant getFirstDate returns for the current month and year.
        calendar.setTimeInMillis(DateAndOther.getFirstDate(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR)));
        btnSelectDate = (Button) view.findViewById(R.id.btnSelectDate);
        btnToDate = (Button) view.findViewById(R.id.btnToDate);
        btnDept = (Button) view.findViewById(R.id.btnDept);
        btnShow = (Button) view.findViewById(R.id.btnShow);
        btnEmp = (Button) view.findViewById(R.id.btnEmp);
        btnEmp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertEmp();
            }
        });
        btnSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(), dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(getActivity(), dateSetListener1, calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        btnDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDept();

            }
        });
        // Sends a new request using whatever dates and filters the buttons hold at that moment.
        btnShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callWebService();
            }
        });
        // Must be set before getDeptList, because parseEmployees filters employees by this text
        // and "All" keeps every named employee.
        btnDept.setText("All");
        getDeptList();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        btnSelectDate.setText(dateFormat.format(calendar.getTime()));
        btnToDate.setText(dateFormat.format(calendar1.getTime()));
        try {
            // zero-pad day and month of the "to" date
            String date = btnToDate.getText().toString();
            // Splits "dd/MM/yyyy" on slashes; parsing the month drops any leading zero (for
            // example "03" becomes "3"), and the padding below restores two digits. Any malformed
            // text is ignored and leaves the button unchanged.
            String year = date.split("/")[2];
            String month = "" + (Integer.parseInt(date.split("/")[1]));
            String day = date.split("/")[0];
            if (day.length() == 1) {
                day = "0" + day;
            }
            if (month.length() == 1) {
                month = "0" + month;
            }
            btnToDate.setText(day + "/" + month + "/" + year);

        } catch (Exception e) {

        }
        // The first request runs during view creation, so toMyLog and the stored department data
        // must already be in place.
        callWebService();
        empFilter = (LinearLayout) view.findViewById(R.id.empFilter);
        if (toMyLog) {
            empFilter.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Converts both button texts to milliseconds through DateAndOther and sends them with the
     * institute, year, user, department and employee ids.
     */
    void callWebService() {
        long todate = DateAndOther.getMillisecond(btnToDate.getText().toString());
        long fromDate = DateAndOther.getMillisecond(btnSelectDate.getText().toString());
        // 0 is sent when no specific employee is chosen, matching the "All" entry's id.
        int empid = 0;
        if (toMyLog) {
            empid = (int) Common.getEmpId(getActivity());
        } else {
            // If the tag is unset or not a GsonEmployeeForNotice, the exception is swallowed and
            // empid stays 0.
            try {
                empid = ((GsonEmployeeForNotice) btnEmp.getTag()).EmployeeMainId;
            } catch (Exception e) {

            }
        }
        // Query values are concatenated without URL encoding, so every value here is a number
        // except those returned by Common's getters.
        String url = Common.url + "getEmpPresentyLog?InstituteId=" + Common.getInstituteId(getActivity()) + "&YearId=" + Common.getYearId(getActivity()) + "&fromdate=" + fromDate + "&toDate=" + todate + "&UserId=" + Common.getUserId(getActivity()) + "&DeptId=" + getDeptid() + "&EmpMainId=" + empid;
        // The id 3 here must match the id check in onComplete, or the reply is ignored.
        new AsyncUtilities(getActivity(), false, url, "", 3, this).execute();
        Log.e("EMPA",url);
    }

    /**
     * Rebuilds depList from the stored "deptList" array and the employee list from "empList",
     * resetting the employee choice to "All".
     */
    void getDeptList() {
        SharedPreferences preferences = getActivity().getSharedPreferences("EmpAtt", Context.MODE_PRIVATE);
        try {
            depList.clear();
            depList.add("All");
            JSONObject yourData = new JSONObject(preferences.getString("EmpAtt", "{}"));
            // If the stored JSON has no "deptList" (for example the "{}" default), the exception
            // skips the rest, leaving depList as just "All" and btnEmp without a tag.
            JSONArray array = yourData.getJSONArray("deptList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                depList.add(object.getString("DepartmentName"));
            }
            // The "All" employee carries id 0, so callWebService sends no single-employee filter.
            GsonEmployeeForNotice employeeForNotice = new GsonEmployeeForNotice();
            employeeForNotice.EmployeeName = "All";
            employeeForNotice.EmployeeMainId = 0;
            btnEmp.setText("All");
            btnEmp.setTag(employeeForNotice);
            parseEmployees(yourData.getJSONArray("empList").toString());
        } catch (Exception e) {

        }

    }

    /**
     * Looks up the stored department whose name equals btnDept's text, ignoring case, and returns
     * its DepartmentId; "All", an unknown name or missing data yields 0.
     */
    int getDeptid() {
        DeptId = 0;
        try {
            SharedPreferences preferences = getActivity().getSharedPreferences("EmpAtt", Context.MODE_PRIVATE);
            JSONObject yourData = new JSONObject(preferences.getString("EmpAtt", "{}"));
            JSONArray array = yourData.getJSONArray("deptList");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // The first matching name wins when stored names repeat.
                if (object.getString("DepartmentName").equalsIgnoreCase(btnDept.getText().toString())) {
                    return object.getInt("DepartmentId");
                }

            }
        } catch (Exception e) {

        }

        return DeptId;
    }


    /**
     * Shows depList in a dialog; choosing a department also resets the employee choice, since a
     * previously chosen employee may not belong to it.
     */
    void alertDept() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(getContext());
        builder.setTitle("Select Department");
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, depList);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The department text must be set before parseEmployees runs, because that method
                // filters by it.
                btnDept.setText(depList.get(which));
                GsonEmployeeForNotice employeeForNotice = new GsonEmployeeForNotice();
                employeeForNotice.EmployeeName = "All";
                employeeForNotice.EmployeeMainId = 0;
                btnEmp.setText("All");
                btnEmp.setTag(employeeForNotice);
                try {
                    SharedPreferences preferences = getActivity().getSharedPreferences("EmpAtt", Context.MODE_PRIVATE);
                    JSONObject yourData = new JSONObject(preferences.getString("EmpAtt", "{}"));
                    // Reparses the stored employee array so employeelist holds only "All" plus the
                    // employees of the new department.
                    parseEmployees(yourData.getJSONArray("empList").toString());
                } catch (Exception e) {

                }
            }
        });
        builder.show();
    }

    /**
     * Lists employeelist using each item's toString, which ArrayAdapter uses for the row text; the
     * picked object becomes btnEmp's tag for callWebService.
     */
    void alertEmp() {
        AlertDialog.Builder builder = new
                AlertDialog.Builder(getContext());
        builder.setTitle("Select Department");
        ArrayAdapter<GsonEmployeeForNotice> arrayAdapter = new ArrayAdapter<GsonEmployeeForNotice>(getContext(),
                android.R.layout.simple_list_item_1, employeelist);
        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                btnEmp.setText(employeelist.get(which).toString());
                btnEmp.setTag(employeelist.get(which));
            }
        });
        builder.show();
    }

    /**
     * Renders one row per map group: an employee header, a column header, then one line per log
     * entry in that group.
     */
    public static class EmpLogAdapter extends ArrayAdapter<LinkedHashMap<Gson_Emp_Atte_log, ArrayList<Gson_Emp_Atte_log>>> {

        Context context;
        LinkedHashMap<Gson_Emp_Atte_log, ArrayList<Gson_Emp_Atte_log>> map;

        public EmpLogAdapter(Context context, int resource, LinkedHashMap<Gson_Emp_Atte_log, ArrayList<Gson_Emp_Atte_log>> objects) {
            // No items are handed to ArrayAdapter; getCount and getView read the map directly
            // instead.
            super(context, resource);
            this.context = context;
            this.map = objects;
        }

        @Override
        public int getCount() {
            // One row per distinct group key, not per log entry.
            return map.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater lif = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout view = new LinearLayout(getContext());
            view.setOrientation(LinearLayout.VERTICAL);
            // LinkedHashMap has no index access, so the key set is copied to an array and indexed
            // by position, which keeps insertion order.
            ArrayList<Gson_Emp_Atte_log> list = map.get(map.keySet().toArray()[position]);
            View vie = lif.inflate(R.layout.item_emp, null);
            TextView empName = vie.findViewById(R.id.empName);
            TextView designation = vie.findViewById(R.id.designation);
            TextView department = vie.findViewById(R.id.department);
            view.addView(vie);
            view.addView(lif.inflate(R.layout.item_emp_atte_log_header, null));
            for (int i = 0; i < list.size(); i++) {
                Gson_Emp_Atte_log emp_atte_log = list.get(i);
                // These header fields are set on every pass, so the last entry's name, designation
                // and department are shown.
                empName.setText(emp_atte_log.EmployeeName);
                designation.setText(emp_atte_log.DesignationName);
                department.setText(emp_atte_log.Department);
                View view1 = lif.inflate(R.layout.item_emp_atte_log, null);
                TextView txtDept = view1.findViewById(R.id.txtDept);
                TextView txtEmp = view1.findViewById(R.id.txtEmp);
                TextView txtStatus = view1.findViewById(R.id.txtStatus);
                TextView txtInTime = view1.findViewById(R.id.txtInTime);
                TextView txtOutTime = view1.findViewById(R.id.txtOutTime);
                txtDept.setText(emp_atte_log.Department);
                txtEmp.setText(emp_atte_log.EmployeeName);
                txtStatus.setText(emp_atte_log.Status);
                Date startDate = DateAndOther.getDateFromMillisecond1(emp_atte_log.InTimelong);
                Date enddate = DateAndOther.getDateFromMillisecond1(emp_atte_log.OutTimelong);
                String startDate1 = DateAndOther.getStringDateFromMillisecond(emp_atte_log.InTimelong);
                String enddate1 = DateAndOther.getStringDateFromMillisecond(emp_atte_log.OutTimelong);
                // The pattern yields three space-separated parts: the date, the clock time and the
                // AM/PM marker.
                DateFormat dateFormat = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a");
                String dateString = dateFormat.format(startDate);
                String dateString1 = dateFormat.format(enddate);
                // Joining parts 1 and 2 gives the time only, for example "09:15:00 AM".
                txtInTime.setText(dateString.split(" ")[1] + " " + dateString.split(" ")[2]);
                // an out time at the epoch means the employee has not checked out
                if (!dateString1.contains("1970")) {

                    txtOutTime.setText(dateString1.split(" ")[1] + " " + dateString1.split(" ")[2]);
                } else {
                    txtOutTime.setText("-");
                }
                txtStatus.setText(dateString.split(" ")[0]);

                view.addView(view1);
            }
            return view;
        }
    }

    /**
     * Installs a new adapter over the shared map on each reply, so the list always reflects the
     * latest grouping.
     */
    void setAdapter() {
        ((ListView) getView().findViewById(R.id.listView)).setAdapter(new EmpLogAdapter(getActivity(), R.layout.item_emp_atte_log, map));

    }

    @Override
    public void onComplete(String result, int id, int err) {
        // Only a reply with id 3 and status 200 is handled; other replies leave the list
        // unchanged.
        if (id == 3 && err == 200) {
            try {
                Gson gson = new Gson();
                JSONArray array = new JSONArray(result);
                // Both collections are cleared before parsing, so a reply that fails part way
                // leaves them partly filled, and the adapter is not refreshed.
                list.clear();
                map.clear();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Gson_Emp_Atte_log gson_emp_atte_log = gson.fromJson(object.toString(), Gson_Emp_Atte_log.class);
                    // The date and time strings are converted to milliseconds here, because
                    // EmpLogAdapter formats only the long fields.
                    gson_emp_atte_log.InDatelong = Common.parseDate(gson_emp_atte_log.InDate);
                    gson_emp_atte_log.OutDatelong = Common.parseDate(gson_emp_atte_log.OutDate);
                    gson_emp_atte_log.InTimelong = Common.parseDate(gson_emp_atte_log.InTime);
                    gson_emp_atte_log.OutTimelong = Common.parseDate(gson_emp_atte_log.OutTime);
                    // Entries with a null status or status "A" (any case) are dropped.
                    if (gson_emp_atte_log.Status != null&&!gson_emp_atte_log.Status.equalsIgnoreCase("A")){
                        list.add(gson_emp_atte_log);
                    }

                    // Grouping also needs a nonzero EmployeeMainId, so entries without an employee
                    // id appear in list but never on screen.
                    if (gson_emp_atte_log.EmployeeMainId != 0&&gson_emp_atte_log.Status != null&&!gson_emp_atte_log.Status.equalsIgnoreCase("A")) {
                        processMap(gson_emp_atte_log);
                    }
                }
                setAdapter();
            } catch (Exception e) {
                // Any parse or Gson failure is shown to the user as the exception text.
                Common.alert(getActivity(), e.toString());
            }
        }

    }

    /**
     * Must be called before the fragment's view is created to take effect for the first request
     * and for the filter visibility.
     */
    public void setToMyLog(boolean toMyLog) {
        this.toMyLog = toMyLog;
    }

    /**
     * Fills employeelist from a JSON array of employees, keeping only named ones and, unless
     * btnDept reads "All", only those whose DepartmentName matches it ignoring case.
     */
    void parseEmployees(String result) {
        try {
            Gson gson = new Gson();
            JSONArray array = new JSONArray(result);
            employeelist.clear();
            // The synthetic "All" entry is always first, so index 0 in the employee dialog clears
            // the employee filter.
            GsonEmployeeForNotice employeeForNotice = new GsonEmployeeForNotice();
            employeeForNotice.EmployeeMainId = 0;
            employeeForNotice.EmployeeName = "All";
            employeelist.add(employeeForNotice);
            for (int i = 0; i < array.length(); i++) {
                GsonEmployeeForNotice employee = gson.fromJson(array.getString(i), GsonEmployeeForNotice.class);
                // Entries without a name are skipped regardless of department.
                if (employee.getEmployeeName() != null) {
                    if (btnDept.getText().toString().equalsIgnoreCase("All")) {
                        employeelist.add(employee);
                    } else {
                        if (btnDept.getText().toString().equalsIgnoreCase(employee.DepartmentName)) {
                            employeelist.add(employee);

                        }
                    }
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Adds an entry to its group: when no equal key exists the entry starts a new list and becomes
     * the key; otherwise it is appended to the existing list.
     */
    public void processMap(Gson_Emp_Atte_log gson_emp_atte_log) {
        if (!map.containsKey(gson_emp_atte_log)) {
            ArrayList<Gson_Emp_Atte_log> list = new ArrayList<>();
            list.add(gson_emp_atte_log);
            map.put(gson_emp_atte_log, list);
        } else {
            ArrayList<Gson_Emp_Atte_log> list = map.get(gson_emp_atte_log);
            list.add(gson_emp_atte_log);
        }

    }


}
