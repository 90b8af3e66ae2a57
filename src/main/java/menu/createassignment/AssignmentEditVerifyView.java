/*
 * Shows one assignment, passed in as JSON in the intent extra "str", so a user can edit it or
 * verify it. The same form serves edit mode and verify mode, and which one applies depends on
 * Common.isVLogged or the "EditMode" extra. onCreate fills the widgets from assignmentMaster and
 * wires the buttons. onClick writes the widget values back into that same object and, after a
 * confirmation dialog, hands it to OModuleAssignment. The like list, the viewer list and the
 * completion report are fetched with AsyncUtilities. Their replies arrive in the three-argument
 * onComplete, which routes them by service code (257, 123, 121 and 1).
 */
package menu.createassignment;

import adapter.NotAssViewAdapter;
import adapter.UserStatusAdapter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonAppUserStatus;
import talnotra.GsonNoticeAssViewBean;
import talnotra.LikePersonBean;
import talnotra.OAssignmentMaster;

import bussinesslogic.OModuleAssignment;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AssignmentEditVerifyView extends AppCompatActivity implements DownloadTask, DownloadUtility, View.OnClickListener {
    /**
     * The record being edited, parsed once in onCreate; the form is filled from it, and onClick
     * overwrites its fields in place before the confirmation dialog appears.
     */
    OAssignmentMaster assignmentMaster;
    /**
     * Its subNames and subIds lists are index-aligned: spinner position i shows subNames at i and
     * stands for subIds at i. Both the spinner setup and onClick depend on that.
     */
    ModuleCreateAssignment moduleCreateAssignment;
    EditText edAssDetail, edAssName, edMarks,edAssNo;
    TextView txtAssFormat, txtSampAss, txtForClass,txtAssNo,txtName,txtDetail,txtMarks,txtSub,txtSubD,txtAss,txtSAss;
    LinearLayout linearSample, linearFormat ;
    Spinner spnSubjects;
    Button btnApprove, btnReject;
    OModuleAssignment oModuleAssignment;
    Button txtSubDate;
    /**
     * Read from the "EditMode" extra, which defaults to false. Together with Common.isVLogged it
     * picks the "Edit/Update/Delete" wording and the delete flags instead of the verify wording.
     */
    private boolean editMode;
    Button btnlike, btnviewreport, btnViews;

    /**
     * Shared by the date picker and its listener. It starts at the current time and changes only
     * when the user picks a date, so the picker opens on today or on the last pick, not on the
     * stored submission date.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int date) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, date);

            // Formats the picked date for the button text. For example, year 2024, month 2
            // (Calendar months count from zero) and day 5 give "05-Mar-24", with the month name in
            // the default locale. onClick parses this text back into the saved date.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yy");
            txtSubDate.setText(simpleDateFormat.format(calendar.getTime()));
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_edit_verify_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        Gson gson = new Gson();
        String assString = getIntent().getStringExtra("str");
        editMode = getIntent().getBooleanExtra("EditMode", false);
        assignmentMaster = gson.fromJson(assString, OAssignmentMaster.class);

        // Edit mode applies when Common.isVLogged is true or the EditMode extra is set; otherwise
        // the screen is a verification screen. The same test recurs for the button labels, the
        // dialog text and the screen chosen after a reply.
        String title = (Common.isVLogged(AssignmentEditVerifyView.this) || editMode) ? "Edit Assignment" : "Verify Assignment";
        toolbar.setTitle(Common.getLangString(title));

        moduleCreateAssignment = new ModuleCreateAssignment(this);
        oModuleAssignment = new OModuleAssignment(this);
        // The adapter at 187 uses whatever subNames holds at this point. onComplete("Subjects")
        // rebuilds it later and repeats the selection loop at 190.
        moduleCreateAssignment.parseSubjectparseSubject();

        edAssDetail = (EditText) findViewById(R.id.edAssDetail);
        edAssName = (EditText) findViewById(R.id.edAssName);
        edMarks = (EditText) findViewById(R.id.edMarks);
        edAssNo = (EditText) findViewById(R.id.edAssNo);
        linearFormat = (LinearLayout) findViewById(R.id.linearFormat);
        linearSample = (LinearLayout) findViewById(R.id.linearSample);
        spnSubjects = (Spinner) findViewById(R.id.spnSubjects);
        btnApprove = (Button) findViewById(R.id.btnApprove);
        btnReject = (Button) findViewById(R.id.btnReject);
        btnViews = (Button) findViewById(R.id.btnViews);

        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        txtForClass = (TextView) findViewById(R.id.txtForClass);
        txtAssFormat = (TextView) findViewById(R.id.txtAssFormat);
        txtSampAss = (TextView) findViewById(R.id.txtSampAss);

        txtSubDate = (Button) findViewById(R.id.txtSubDate);
        txtAssNo = (TextView)findViewById(R.id.txtAssNo);
        txtName = (TextView)findViewById(R.id.txtName);
        txtDetail = (TextView)findViewById(R.id.txtDetail);
        txtMarks = (TextView)findViewById(R.id.txtMarks);
        txtSub = (TextView)findViewById(R.id.txtSub);
        txtSubD = (TextView)findViewById(R.id.txtSubD);
        txtAss = (TextView)findViewById(R.id.txtAss);
        txtSAss = (TextView)findViewById(R.id.txtSAss);

        txtAssNo.setText(Common.getLangString(txtAssNo.getText().toString()));
        txtName.setText(Common.getLangString(txtName.getText().toString()));
        txtDetail.setText(Common.getLangString(txtDetail.getText().toString()));
        txtMarks.setText(Common.getLangString(txtMarks.getText().toString()));
        txtSub.setText(Common.getLangString(txtSub.getText().toString()));
        txtAss.setText(Common.getLangString(txtAss.getText().toString()));
        txtSAss.setText(Common.getLangString(txtSAss.getText().toString()));
        txtSubD.setText(Common.getLangString(txtSubD.getText().toString()));


        txtAssFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens whatever URI assignmentFormate holds with an ACTION_VIEW intent. The row
                // holding this text is only made visible when that string is non-empty.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(assignmentMaster.assignmentFormate));
                startActivity(browserIntent);
            }
        });

        txtSampAss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(assignmentMaster.assignmentSample));
                startActivity(browserIntent);
            }
        });

        // The button doubles as the date display. Its text is the only source of submissionDate in
        // onClick, so whatever is shown here is what gets saved.
        txtSubDate.setText(""+ Common.convertToddMMMyyDate(assignmentMaster.submissionDate));


        txtSubDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's starting date comes from calendar, not from the record's submission
                // date.
                new DatePickerDialog(AssignmentEditVerifyView.this, dateSetListener
                        , calendar.get(Calendar.YEAR)
                        , calendar.get(Calendar.MONTH)
                        , calendar.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        edAssDetail.setText(assignmentMaster.assignmentDatail);
        edAssName.setText(assignmentMaster.assignmentName);
        edMarks.setText(assignmentMaster.marks);
        // Shown with two leading spaces. onClick never reads this field back, so edits to the
        // assignment number are not saved.
        edAssNo.setText("  "+assignmentMaster.assignmentNo);

        ItemDAOStream itemDAOStream = new ItemDAOStream(this);
        ItemDAOStandard itemDAOStandard = new ItemDAOStandard(this);

        // The stream and standard ids are narrowed to int for the local DAO lookups; the names
        // returned are joined with the division into the class label.
        String stream = itemDAOStream.getStreamName((int) assignmentMaster.streamId);
        String standard = itemDAOStandard.getStandrdName((int) assignmentMaster.standardId);
        // A null or empty division shows " - ". Otherwise every "null" inside it becomes " -", so
        // "A,null" is shown as "A, -".
        String division = assignmentMaster.division == null || assignmentMaster.division.equals("") ? " - " : assignmentMaster.division.replace("null"," -");
        txtForClass.setText(stream + " " + standard + " " + division);

        // The sample and format rows stay hidden unless the record has a non-empty link for them.
        if (assignmentMaster.assignmentSample != null && !assignmentMaster.assignmentSample.equals("")) linearSample.setVisibility(View.VISIBLE);
        if (assignmentMaster.assignmentFormate != null && !assignmentMaster.assignmentFormate.equals("")) linearFormat.setVisibility(View.VISIBLE);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, moduleCreateAssignment.subNames);
        spnSubjects.setAdapter(adapter);

        int i = 0;
        // Selects the spinner row whose subject id matches the record. If ids repeat, the last
        // match wins. If none matches, the spinner keeps position 0, and onClick would then save
        // the first subject.
        for (int subId : moduleCreateAssignment.subIds) {
            if (assignmentMaster.subjectId == subId) spnSubjects.setSelection(i);
            i++;
        }

        // In edit mode the two buttons become Update and Delete. They still call the same onClick,
        // which sets different flags by mode.
        if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode) {
            btnApprove.setText(Common.getLangString("Update"));
            btnReject.setText(Common.getLangString("Delete"));
        }

        Common.hideatInItInputBoard(this);

        // The completion-report button is shown and wired only when Common.isAssignmentReporting
        // is true. loadStudentReport repeats the same check.
        if (Common.isAssignmentReporting(this)) {
            btnviewreport = (Button) findViewById(R.id.btnviewreport);
            btnviewreport.setVisibility(View.VISIBLE);
            btnviewreport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadStudentReport();
                }
            });

        }

        btnViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadViewReport();
            }
        });

        btnlike = (Button) findViewById(R.id.btnlike) ;

        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches who liked this assignment with a GET request keyed by the assignment id
                // and type "Assignment". The reply comes back under service code 257.
                String url = Common.url + "ratingLikeUser?InstituteId=" + Common.getInstituteId(AssignmentEditVerifyView.this) + "&uniqueId=" + assignmentMaster.assignmentMasterId + "&type=Assignment&YearId=" + Common.getYearId(AssignmentEditVerifyView.this);
                new AsyncUtilities(AssignmentEditVerifyView.this, false, url, "", 257, AssignmentEditVerifyView.this).execute();
            }
        });


    }

    /**
     * POSTs a JSON body naming this assignment, the user, the institute and the year to
     * GetNoticeAssViewedReport under service code 121. A JSON error while building the body is
     * only printed, and in that case no request is sent.
     */
    private void loadViewReport() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("DynamicId" , assignmentMaster.assignmentMasterId);
            jsonObject.put("Type" , "Assignment");
            jsonObject.put("UserId", Common.getUserId(this));
            jsonObject.put("InstituteId", Common.getInstituteId(this));
            jsonObject.put("YearId", Common.getYearId(this));
            AsyncUtilities asyncUtilities = new AsyncUtilities(this,true,Common.url+"GetNoticeAssViewedReport",jsonObject.toString(),121,
                    this);
            asyncUtilities.execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Requests the per-student completion report as a GET under service code 123. Nothing happens
     * unless assignment reporting is enabled.
     */
    void loadStudentReport() {

        if (Common.isAssignmentReporting(this)) {
            String url = Common.url + "getAssignmentReport?InstituteId=" + Common.getInstituteId(AssignmentEditVerifyView.this)
                    + "&YearId=" + Common.getYearId(AssignmentEditVerifyView.this)
                    + "&UserId=" + Common.getUserId(AssignmentEditVerifyView.this)
                    + "&EmployeeId=" + Common.getEmpId(AssignmentEditVerifyView.this)
                    + "&AssignmentId=" + assignmentMaster.assignmentMasterId;
            AsyncUtilities asyncUtilities = new AsyncUtilities(AssignmentEditVerifyView.this, false, url, "", 123, AssignmentEditVerifyView.this);
            asyncUtilities.execute();
        }
    }


    @Override
    public void onComplete(String obj) {

        // Only the "Subjects" signal is handled: the spinner is rebuilt from the refreshed lists
        // and the record's subject is selected again. Any other value is ignored.
        if (obj.equalsIgnoreCase("Subjects")){
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, moduleCreateAssignment.subNames);
            spnSubjects.setAdapter(adapter);
            int i = 0;
            for (int subId : moduleCreateAssignment.subIds) {
                if (assignmentMaster.subjectId == subId) spnSubjects.setSelection(i);
                i++;
            }
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow acts as Back. The event is still passed on to super
            // afterwards.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(final View view) {
        // Shared by Approve/Update and Reject/Delete. Every editable field is copied into
        // assignmentMaster before the user confirms, so these changes stay in memory even when the
        // answer is No.
        Common.hideSoftKeyBord(this);
        assignmentMaster.marks = edMarks.getText().toString();
        assignmentMaster.assignmentName = edAssName.getText().toString();
        assignmentMaster.assignmentDatail = edAssDetail.getText().toString();
        assignmentMaster.changedBy = Common.getUserName(this) + "_" + Common.getUserId(this);

        // These two verification flags are set to true for both buttons and in both modes.
        assignmentMaster.isOtherAssignmentVerified = true;
        // The spinner needs a selected row with a matching entry in subIds. The index read here is
        // the position in the lists that moduleCreateAssignment filled.
        assignmentMaster.subjectId = moduleCreateAssignment.subIds.get(spnSubjects.getSelectedItemPosition());
        assignmentMaster.IsVerifiedByPrincipal = true;
        // Parses the date button's text, which is either the value formatted in onCreate or a
        // "dd-MMM-yy" pick, back into the stored long value.
        assignmentMaster.submissionDate = Common.ddMMMYYDateToLong(txtSubDate.getText().toString());

        if (view.getId() == btnApprove.getId()) {
            // Approve or Update marks the result positive and sets resend. When Common.isVLogged
            // is true it also sets isUpdatedByCM.
            assignmentMaster.PrincipalVerificationResult = true;
            assignmentMaster.resend = true;
            if (Common.isVLogged(AssignmentEditVerifyView.this)) {
                assignmentMaster.isUpdatedByCM = true;
            }
        }

        else if (view.getId() == btnReject.getId()){
            // Reject always records a negative result. Only in edit mode does it also set
            // deleteStatus and clear resend. In plain verify mode those two fields keep the values
            // received.
            assignmentMaster.PrincipalVerificationResult = false;
            if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode) {
                assignmentMaster.deleteStatus = true;
                assignmentMaster.resend = false;
                if (Common.isVLogged(AssignmentEditVerifyView.this)) {
                    assignmentMaster.isUpdatedByCM = true;
                }
            }
        }


        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString("Are you sure?"));
        // The question matches the mode: an update prompt in edit mode, a send-verification-result
        // prompt otherwise.
        builder.setMessage(Common.isVLogged(AssignmentEditVerifyView.this) || editMode ? Common.getLangString("Do you want to update?") : Common.getLangString("Do you want to send verification result ?"));
        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the Yes button submits the record, passing the mutated assignmentMaster and
                // a null second argument to OModuleAssignment.sentToServer.
                oModuleAssignment.sentToServer(assignmentMaster, null);
            }
        });
        builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onComplete(String data, int serviceCode, int httpResultCode) {
        // Replies are routed by service code. A non-OK status for a like list or report only
        // shows a message. Any other non-OK status or an unknown code falls into the final
        // branch, which leaves this screen.
        if (serviceCode == 257 && httpResultCode == HttpURLConnection.HTTP_OK) {

            // Each array item is parsed into a LikePersonBean. A parse failure is swallowed
            // silently and keeps whatever entries were read before it, so the dialog may show a
            // partial or empty list.
            List<LikePersonBean> listNames = new ArrayList<>();
            try {

                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    LikePersonBean likePersonBean = new LikePersonBean().parse(jsonArray.getJSONObject(i).toString());
                    listNames.add(likePersonBean);
                }
            } catch (Exception e) {
            }

            ArrayAdapter<LikePersonBean> arrayAdapter = new ArrayAdapter<LikePersonBean>(this, android.R.layout.simple_list_item_1, listNames);

            AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
            // The title always states the count. With zero entries a "No Record Found" message is
            // shown instead of the list, for example "0 persons like this assignment".
            if (listNames.size() != 0) {
                builderSingle.setTitle(listNames.size() + " persons like this assignment");
                builderSingle.setAdapter(arrayAdapter, null);
            } else {
                builderSingle.setTitle(listNames.size() + " persons like this assignment");
                builderSingle.setMessage("No Record Found");
            }
            builderSingle.setPositiveButton("Close", null);
            builderSingle.show();


        } else if (serviceCode == 123 && httpResultCode == HttpURLConnection.HTTP_OK) {
            // Any failure here, such as a missing "StudentName", drops the whole report and a
            // failure message appears.
            try {
                // Builds one GsonAppUserStatus per student, carrying the name and a completion
                // marker, for UserStatusAdapter.
                ArrayList<GsonAppUserStatus> listStudents = new ArrayList<>();

                JSONArray jsonArray = new JSONArray(data);

                for (int i = 0; i < jsonArray.length(); i++) {
                    GsonAppUserStatus gsonAssignmentTypes = new GsonAppUserStatus();

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    gsonAssignmentTypes.setStudentName(jsonObject.getString("StudentName"));
                    // A missing or non-boolean "IsComplete" is caught and counts as not complete.
                    boolean isDone = false;
                    try {
                        isDone = jsonObject.getBoolean("IsComplete");
                    } catch (Exception js) {
                    }
                    // Completed students get a fixed GCM ID value; incomplete students keep the
                    // default, which is the only per-row difference passed to the adapter.
                    if (isDone)
                        gsonAssignmentTypes.setGCMID("BlankEntryBlankEntryBlankEntry");

                    listStudents.add(gsonAssignmentTypes);
                }

                UserStatusAdapter arrayAdapter = new UserStatusAdapter(this, android.R.layout.simple_list_item_1, listStudents);

                AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
                builderSingle.setTitle("Assignment Completion Report");

                builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builderSingle.setPositiveButton("Close", null);
                builderSingle.show();

            } catch (Exception e) {
                showLoadFailed();
            }
        } else if (serviceCode == 1 && httpResultCode == HttpURLConnection.HTTP_OK) {
            // Service code 1 with HTTP OK shows the "Result sent successfully" message. Pressing
            // Ok or cancelling the dialog both navigate away.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set title
            alertDialogBuilder.setTitle(getString(R.string.app_name));
            alertDialogBuilder.setMessage(Common.getLangString("Result sent successfully"));
            alertDialogBuilder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // In edit mode the user returns to ORecentAssignmentListView, otherwise to
                    // ListToVerifyAssignmentsView. FLAG_ACTIVITY_CLEAR_TOP brings an existing
                    // instance of that screen forward and drops the activities above it.
                    if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode)
                        startActivity(new Intent(AssignmentEditVerifyView.this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    else
                        startActivity(new Intent(AssignmentEditVerifyView.this, ListToVerifyAssignmentsView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode)
                        startActivity(new Intent(AssignmentEditVerifyView.this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    else
                        startActivity(new Intent(AssignmentEditVerifyView.this, ListToVerifyAssignmentsView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

        else if (serviceCode == 121 && httpResultCode == HttpURLConnection.HTTP_OK){
                // Each array element is handed to Gson as a string. A failure is printed, keeps
                // the beans parsed so far and still shows the dialog, so a bad reply yields a
                // short or empty viewer list rather than an error message.
                List<GsonNoticeAssViewBean> gsonNoticeAssViewBeanList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    Gson gson = new Gson();
                    for (int i = 0; i<jsonArray.length(); i++){
                        gsonNoticeAssViewBeanList.add(gson.fromJson(jsonArray.getString(i),GsonNoticeAssViewBean.class));
                    }

                }
                catch (Exception e ){
                    e.printStackTrace();
                }
                showViewList(gsonNoticeAssViewBeanList);

            }


        else if (serviceCode == 257 || serviceCode == 123 || serviceCode == 121) {
            showLoadFailed();
        }

        else {
            // Uses the same edit-mode test as the success branch to choose the list screen to
            // return to, whether the dialog is confirmed or cancelled.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

            // set title
            alertDialogBuilder.setTitle(getString(R.string.app_name));
            alertDialogBuilder.setMessage(Common.getLangString("Server communication failed"));
            alertDialogBuilder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode)
                        startActivity(new Intent(AssignmentEditVerifyView.this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    else
                        startActivity(new Intent(AssignmentEditVerifyView.this, ListToVerifyAssignmentsView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (Common.isVLogged(AssignmentEditVerifyView.this) || editMode)
                        startActivity(new Intent(AssignmentEditVerifyView.this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    else
                        startActivity(new Intent(AssignmentEditVerifyView.this, ListToVerifyAssignmentsView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            // create alert dialog
            AlertDialog alertDialog = alertDialogBuilder.create();

            // show it
            alertDialog.show();
        }
    }

    /**
     * Error dialog for failed lookups. Its Ok button only dismisses it, so the user stays on this
     * screen.
     */
    private void showLoadFailed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(Common.getLangString("Server communication failed"));
        builder.setPositiveButton(Common.getLangString("Ok"), null);
        builder.show();
    }

    /**
     * Lists the viewers with NotAssViewAdapter. Tapping a row does nothing, and the neutral Ok
     * button cancels the dialog.
     */
    private void showViewList(List<GsonNoticeAssViewBean> gsonNoticeAssViewBeanList ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Assignment viewed by");
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setAdapter(new NotAssViewAdapter(this,android.R.layout.simple_list_item_1,gsonNoticeAssViewBeanList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // The dialog is created before show() so that getListView returns the list built from the
        // adapter, which lets the divider height be set to 4 pixels first.
        AlertDialog dialog = builder.create();
        dialog.getListView().setDividerHeight(4);
        dialog.show();

    }
}
