/*
 * Lists the students of one stream, standard and division fetched from the server, and lets the
 * user either tick several students for a notice or pick one student to act on. onCreate reads the
 * intent extras into fields and starts LoadStudentDetailTask, which builds the query URL,
 * downloads the JSON off the main thread and hands it to parseStudentList, which refills the
 * shared list. The select-all checkbox, the adapter and onClick all read and write the same
 * Attendance flag on each list bean. In single-choice mode, a tapped row opens a punch log, an
 * attendance or exam report, a manual attendance dialog, or a user lookup, and the two onComplete
 * callbacks react to the outcome.
 */
package menu.createnotice;

import adapter.Communication_User_Student_Adapter;
import adapter.NoticeCheckboxAdapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.AttendaceStudentBean;

import talnotra.StudentBean;

import bussinesslogic.ModuleBioAttendance;
import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import menu.attendance.AttendanceMonthDemo;
import menu.attendance.AttendanceReport;
import menu.bioattendance.PunchLogDetails;
import menu.exam.ExamMarkSheet;
import menu.exam.ModuleExam;
import menu.exam.SubjectMarkSheet;

import netrequest.GetServerData;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * The activity is its own click listener for the send button and its own callback target for both
 * onComplete overloads, so the state used there has to be stored in fields before a request
 * starts.
 */
public class CreateselectstudentActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility, DownloadTask {

    int StreamId, StandardId;
    String Div;
    private int Flag;
    CheckBox checkbox;
    Button button5;
    ModuleStdCreation module;
    ModuleBioAttendance moduleBioAttendance;
    String title = "", desc = "";
    /**
     * These flags come from the intent and choose what a row tap does in single-choice mode;
     * IsGetStudentMainId is read near the end of onCreate, after the tap listener is registered,
     * which works because the listener reads the field only when a row is tapped.
     */
    boolean IsGetStudentMainId = false, isSingleChoice = false, ViewOtherAttendacne = false;
    boolean isGroupMemRequest = false;
    NoticeCheckboxAdapter adapter;
    private boolean MarkAttendance = false, IsPunchLog = false;
    ListView listView;
    String sortBy;

    /**
     * StudentMainId, StudentName and pos are set by the report chooser dialogs and later read by
     * onComplete to open the chosen mark sheet; pos stays -1 until an option is picked.
     */
    long StudentMainId = 0;
    String StudentName = "";
    int pos = -1;
    /**
     * Absolute time in milliseconds passed to markAttendance; it stays 0 if the time extra is
     * missing or cannot be parsed.
     */
    private long longtime;

    /**
     * Shared by the adapter, the select-all checkbox, onClick and the row taps; a bean's
     * Attendance of 1 means the student is selected.
     */
    public ArrayList<AttendaceStudentBean> list = new ArrayList<AttendaceStudentBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createselectstudent);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        listView = (ListView) findViewById(R.id.listView);
        TextView txtSelAll = (TextView) findViewById(R.id.txtSelAll);
        txtSelAll.setText(Common.getLangString(txtSelAll.getText().toString()));
        module = new ModuleStdCreation(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Select Student"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        button5 = (Button) findViewById(R.id.button5);
        isGroupMemRequest = getIntent().getBooleanExtra("isGroupReuest", false);
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            StandardId = getIntent().getExtras().getInt("StandardId");
            Div = getIntent().getExtras().getString("Div");
            Flag = getIntent().getExtras().getInt("Flag");
            title = getIntent().getExtras().getString("title");
            desc = getIntent().getExtras().getString("desc");
            sortBy = getIntent().getExtras().getString("sortBy");
        } catch (Exception e) {
        }
        // A division of "Select" is treated as no division, so an empty DivisionName is sent in
        // the query.
        if(Div != null && Div.equalsIgnoreCase("Select"))
            Div="";
        try {
            isSingleChoice = getIntent().getExtras().getBoolean("isSingleChoice");
        } catch (Exception e) {
        }
        try {
            MarkAttendance = getIntent().getExtras().getBoolean("MarkAttendance");
        } catch (Exception e) {
        }
        try {
            IsPunchLog = getIntent().getExtras().getBoolean("IsPunchLog");
        } catch (Exception e) {
        }
        try {
            ViewOtherAttendacne = getIntent().getExtras().getBoolean("ViewOtherAttendacne");
        } catch (Exception e) {
        }

        adapter = new NoticeCheckboxAdapter(this, list);
        listView.setAdapter(adapter);
        // In multi-choice mode the checkbox starts checked to match parseStudentList, which marks
        // every loaded student as selected.
        if (!isSingleChoice) {
            checkbox.setChecked(true);
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).Attendance = 1;
                        }
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).Attendance = 0;
                        }
                    }
                    // The loops only change the beans, so the adapter must be told to redraw the
                    // rows.
                    adapter.notifyDataSetChanged();
                }
            });
        }
        // Loading runs in the background, so the list is empty until onPostExecute parses the
        // result.
        new LoadStudentDetailTask().execute();

        button5.setOnClickListener(this);
        button5.setText(Common.getLangString(button5.getText().toString()));
        if (isSingleChoice) {
            txtSelAll.setText(Common.getLangString("Select Student"));
            // With single selection, the send button and select-all checkbox are hidden, and a tap
            // on a row is the only action.
            adapter.setSingleSelection();
            button5.setVisibility(View.GONE);
            checkbox.setVisibility(View.GONE);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // The branches are checked in order, so a punch-log request wins over the
                    // report flags, and the attendance report needs both IsGetStudentMainId and
                    // ViewOtherAttendacne.
                    if (IsPunchLog) {
                        startActivity(new Intent(CreateselectstudentActivity.this, PunchLogDetails.class)
                                .putExtra("StudentMainId", list.get(position).StudentMainId)
                                .putExtra("StudentName", list.get(position).StudentName));
                    } else if (IsGetStudentMainId && ViewOtherAttendacne) {
                        chooseAttendanceReport(list.get(position).StudentMainId, list.get(position).StudentName);
                    } else if (IsGetStudentMainId) {
                        chooseExamReport(list.get(position).StudentMainId, list.get(position).StudentName);
                    } else {

                        if (MarkAttendance) {
                            showAttendanceMarkDialogue(list.get(position));
                        } else {
                            StudentBean bean = new StudentBean();
                            bean.setStudentMainId(list.get(position).StudentMainId);

                            try {
                                // Any exception from loadUsers is swallowed, so a failure here
                                // gives the user no message.
                                module.loadUsers(bean);
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            });
        }
        try {
            IsGetStudentMainId = getIntent().getExtras().getBoolean("IsGetStudentMainId");
        } catch (Exception e) {
        }
        // "time" comes as "hh:mm am/pm"; convert it to milliseconds and add the date's milliseconds
        try {
            String time = getIntent().getExtras().getString("time");
            String date = getIntent().getExtras().getString("date");

            String[] arr = time.split(" ");
            String[] arr2 = arr[0].split(":");
            // For example "02:30 pm" splits into "02:30" and "pm"; h = 2 % 12 = 2, plus 12 gives
            // 14, and 14*3600000 + 30*60000 = 52,200,000 ms; "12:15 am" gives h = 0 through the
            // modulo.
            int h = Integer.parseInt(arr2[0]) % 12;
            if (arr[1].equalsIgnoreCase("pm"))
                h = h + 12;
            longtime = h * 3600000 + Integer.parseInt(arr2[1]) * 60000;
            // If the date fails to parse here, longtime keeps only the time-of-day part computed
            // above, because the exception is caught.
            long mil = DateAndOther.getMillisecond(date.replace("-", "."));
            longtime = longtime + mil;
        } catch (Exception e) {
        }
    }

    /**
     * Builds the manual attendance dialog for one student; the positive button sends the student's
     * GeneralRegNo, the longtime computed in onCreate and whatever the user typed into the label
     * field.
     */
    private void showAttendanceMarkDialogue(final AttendaceStudentBean beanStudent) {
        moduleBioAttendance = new ModuleBioAttendance(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Mark Attendance ");

        View layoutInflater = getLayoutInflater().inflate(R.layout.alert_label_editor, null);
        builder.setView(layoutInflater);
        final EditText editText = (EditText) layoutInflater.findViewById(R.id.label_field);
        final TextView textView = (TextView) layoutInflater.findViewById(R.id.txtnm);
        textView.setText("" + beanStudent.StudentName);
        String message = "Do you want to mark this student as present mannualy ?";
        builder.setMessage(message);
        builder.setPositiveButton("Mark Attendance", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only when the user confirms; the server's answer arrives through
                // onComplete, where request code 177 with response 200 is shown as success and
                // closes the screen.
                moduleBioAttendance.markAttendance(beanStudent.GeneralRegNo, longtime, editText.getText().toString());
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow is treated exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the list with the students in the JSON array; any parse error stops the loop but
     * keeps the beans already added, and the adapter is refreshed either way.
     */
    public void parseStudentList(String result) {

        try {
            list.clear();
            JSONArray array = new JSONArray(result);
            // An empty array only shows a toast; the cleared list is still pushed to the adapter
            // below.
            if (array.length() == 0)
                Toast.makeText(this, Common.getLangString("Student Record Not Found"), Toast.LENGTH_LONG).show();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jo = array.getJSONObject(i);

                long StudentId = jo.getLong("StudentId");
                String JointRollNo = jo.getString("JointRollNo");

                long StudentMainId = jo.getLong("StudentMainId");
                int StreamId = jo.getInt("StreamId");

                int StandardId = jo.getInt("StandardId");
                int AcademicYearId = jo.getInt("AcademicYearId");
                // SemesterId is optional in the response and defaults to 0 when absent or not an
                // integer.
                int SemesterId = 0;
                try {
                    SemesterId = jo.getInt("SemesterId");
                } catch (Exception e) {
                }
                String StudentName = jo.getString("StudentName");
                String DivisionName = jo.getString("DivisionName");
                String onDuety = jo.getString("onDuety");
                String BatchName = jo.getString("BatchName");
                String Term = jo.getString("Term");
                String GeneralRegNo = jo.getString("GeneralRegNo");
                String Gender = jo.getString("Gender");

                AttendaceStudentBean bean = new AttendaceStudentBean(StudentId, JointRollNo, StudentMainId, StreamId, StandardId, AcademicYearId, SemesterId, StudentName,
                        DivisionName, onDuety, BatchName, Term, GeneralRegNo, Gender);
                // StandardName and StreamName are optional; if StandardName is present but
                // StreamName is missing, StandardName is still kept.
                try {
                    bean.StandardName = jo.getString("StandardName");
                    bean.StreamName = jo.getString("StreamName");
                } catch (Exception e) {
                }
                // Every loaded student starts selected, in line with the checked select-all box.
                bean.Attendance = 1;
                list.add(bean);
            }
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Collects the StudentMainId of every selected student as a comma-separated string; for
        // ids 5, 6, 7 with Attendance 1, 0, 1 the loop yields "5" at index 0 and then "5,7" at
        // index 2.
        String SelectedId = "";
        if (list.size() == 1 && list.get(0).Attendance == 1) {
            SelectedId = "" + list.get(0).StudentMainId;
        } else {

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).Attendance == 1) {
                    // A selection that starts after index 0 still comes out without a leading
                    // comma, because an empty SelectedId takes the else branch; with only index 2
                    // selected the result is "7".
                    if (i != 0 && (!SelectedId.equalsIgnoreCase(""))) {
                        SelectedId = SelectedId + "," + list.get(i).StudentMainId;
                    } else {
                        SelectedId = "" + list.get(i).StudentMainId;
                    }
                }
            }
        }


        // The empty-list case is checked before the no-selection case, since an empty list also
        // leaves SelectedId empty.
        if (list.size() == 0) {
            Toast.makeText(this, Common.getLangString("Student Not Available"), Toast.LENGTH_LONG).show();

        } else if (SelectedId.equalsIgnoreCase("")) {
            Toast.makeText(this, Common.getLangString("Please Select Student"), Toast.LENGTH_LONG).show();
        } else {
            if (isGroupMemRequest) {
                // A group-member request returns the ids to the calling screen with WhichTypeData
                // 1 and closes this one, instead of opening a new notice screen.
                setResult(RESULT_OK, new Intent(this, CreateNotice.class).putExtra("StreamId", StreamId).putExtra("GroupMemData", SelectedId).putExtra("WhichTypeData", 1));
                finish();
            } else {
                // Starts a new notice screen with Flag 2 and the selected ids, while this screen
                // stays on the back stack; Div is the URL-encoded value left by the load task.
                startActivity(new Intent(this, CreateNotice.class).putExtra("StreamId", StreamId)
                        .putExtra("StandardId", StandardId).putExtra("Div", Div)
                        .putExtra("Flag", 2)
                        .putExtra("StudentIds", SelectedId).putExtra("title", title).putExtra("desc", desc));
            }
        }


    }

    @Override
    public void onComplete(String result) {
        // pos is the option picked in chooseExamReport: 0 opens the exam-wise sheet and any other
        // value the subject-wise sheet, both for the student stored in the fields.
        if (pos == 0) {
            startActivity(new Intent(this, ExamMarkSheet.class)
                    .putExtra("StudentName", StudentName).putExtra("StudentMainId", StudentMainId));
        } else {
            startActivity(new Intent(this, SubjectMarkSheet.class)
                    .putExtra("StudentName", StudentName).putExtra("StudentMainId", StudentMainId));
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int responseCode) {
        // A 177 request that succeeded ends the screen at once, so the user-list handling below
        // never runs for it.
        if (requestCode == 177 && responseCode == 200) {
            Toast.makeText(this, "Attendance Marked Successfully", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (requestCode == 11 && responseCode == 200) {
            // For request 11, the users in module.userBeanList are offered in a single-choice
            // dialog, and an empty list only shows a toast.
            if (module.userBeanList.size() == 0) {
                Toast.makeText(this, "No User Found", Toast.LENGTH_LONG).show();
                return;
            }
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle("Select User");
            b.setSingleChoiceItems(new Communication_User_Student_Adapter(this, module.userBeanList), -1,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // The chosen user's id goes back to the caller as the activity result,
                            // and the screen closes.
                            intent.putExtra("UserId", module.userBeanList.get(which).getUserId());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
            b.show();
        } else {
            // Any other request code, or response code other than 200, reaches this toast,
            // including a failed 177.
            Toast.makeText(this, "Unable to fetch records", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Stores the student in fields so that onComplete can open the report after ModuleExam loads
     * its data with this activity passed in.
     */
    void chooseExamReport(long StudentMainId, String StudentName) {
        this.StudentMainId = 0;
        this.StudentName = "";
        this.StudentMainId = StudentMainId;
        this.StudentName = StudentName;
        // The index order matters: index 0 must stay the exam-wise report to match the pos == 0
        // check in onComplete.
        final String items[] = "Examwise Report,Subjectwise Report".split(",");

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Select Option");

        b.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pos = which;
                ModuleExam moduleExam = new ModuleExam(CreateselectstudentActivity.this);
                moduleExam.StudentMainId = StudentMainId;
                // pos is set before the load starts, so onComplete sees the choice the user just
                // made.
                moduleExam.LoadMasterData(CreateselectstudentActivity.this);
                dialog.dismiss();
            }
        });
        b.setPositiveButton("Cancel", null);
        b.show();
    }


    /**
     * Unlike the exam chooser, this opens the report screen straight from the dialog, with key 1
     * for month-wise and key 3 for day-wise, marked as another student's view.
     */
    void chooseAttendanceReport(long StudentMainId, String StudentName) {
        this.StudentMainId = 0;
        this.StudentName = "";
        this.StudentMainId = StudentMainId;
        this.StudentName = StudentName;
        final String items[] = "Monthwise Attendacne,Daywise Attendance".split(",");

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("Select Option");

        b.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pos = which;
                if (pos == 0) {
                    Intent intent = new Intent(CreateselectstudentActivity.this, AttendanceMonthDemo.class);
                    intent.putExtra("key", 1);
                    intent.putExtra("IsOther", true);
                    intent.putExtra("StudentMainId", StudentMainId);
                    intent.putExtra("StudentName", StudentName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CreateselectstudentActivity.this, AttendanceReport.class);
                    intent.putExtra("key", 3);
                    intent.putExtra("IsOther", true);
                    intent.putExtra("StudentMainId", StudentMainId);
                    intent.putExtra("StudentName", StudentName);
                    startActivity(intent);
                }

            }
        });
        b.setPositiveButton("Cancel", null);
        b.show();
    }


    /**
     * Fetches the student list for the current stream, standard and division; onPreExecute builds
     * the URL on the main thread, doInBackground downloads it, and onPostExecute parses it or
     * reports failure.
     */
    class LoadStudentDetailTask extends AsyncTask<Void, Void, String> {

        private String Url1;
        private String connectionString;
        /**
         * The progress dialog is created when the task object is made, so it belongs to the
         * activity that started the task.
         */
        ProgressDialog pd = new ProgressDialog(CreateselectstudentActivity.this);

        @Override
        protected void onPreExecute() {

            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog cancels the task; interruption is requested because
                    // the argument is true.
                    LoadStudentDetailTask.this.cancel(true);
                }
            });
            connectionString = Common.getConString(CreateselectstudentActivity.this);
            // A null Div would make URLEncoder.encode throw, so it is replaced with an empty
            // string first.
            if (Div == null)
                Div = "";
            boolean ByName = false;
            boolean ByRollNo = false;
            boolean ByRegistrationNo = false;

            // Only the flag that matches sortBy, ignoring case, is sent as true; a null sortBy
            // leaves all three false and goes into the URL as the text "null".
            if (sortBy != null) {

                ByName = sortBy.equalsIgnoreCase("name") ? true : false;
                ByRegistrationNo = sortBy.equalsIgnoreCase("registrationno") ? true : false;
                ByRollNo = sortBy.equalsIgnoreCase("rollno") ? true : false;
            }
            try {
                // The field itself is overwritten with the encoded value, so a division "A B"
                // becomes "A+B" for the rest of the activity, including the extra passed to the
                // notice screen.
                Div = URLEncoder.encode(Div, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            Url1 = "GetStudentListForStreamStdDiv_Sort?InstituteId=" + Common.getInstituteId(CreateselectstudentActivity.this)
                    + "&AcademicYearId=" + Common.getYearId(CreateselectstudentActivity.this) + "&SubjectId=0&STREAMID="
                    + StreamId + "&STANDARDID=" + StandardId + "&SEMESTERID=0&StudentId=0&StudentMainId=0&DivisionName=" +
                    Div + "&BatchName=&IsActive=True&TERM=&connectionString=" + connectionString +
                    "&sortBy=" + sortBy + "&ByName=" + ByName + "&ByRollNo=" + ByRollNo + "&ByRegistrationNo=" + ByRegistrationNo;
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;
            try {
                // The base URL must be set before Common.url is read on the next line.
                Common.setURL(CreateselectstudentActivity.this);
                String url = Common.url + Url1;
                // An IOException leaves result null, which onPostExecute reports as a failed
                // fetch.
                result = new GetServerData().downloadUrl(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the result is
            // unusable.
            pd.dismiss();
            if (result != null)
                parseStudentList(result);
            else
                Toast.makeText(CreateselectstudentActivity.this, "Unable to fetch records", Toast.LENGTH_LONG).show();
        }

    }


}
