/*
 * Lets the user enter an assignment (subject, name, topic, detail, marks, submission date and two
 * optional attachments), confirm it, and save it locally and to the server through
 * OModuleAssignment. Stream, standard and division come from the launching intent and are copied
 * onto ModuleCreateAssignment and both assignment models. Attachments move from a picker to
 * onActivityResult, then to perform or perform1, then to an upload task whose JSON reply fills
 * serverpath or serverpath1; check() and click() later copy those into the master record. When the
 * non-app checkbox is ticked, click() first runs an SMS balance pre-check, and its task 101 reply
 * decides whether saveASS() runs.
 */
package menu.createassignment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import talnotra.OAssignmentDetail;
import talnotra.OAssignmentMaster;
import talnotra.SMSPreCheckingResponse;

import bussinesslogic.OModuleAssignment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanvinix.R;
import com.lanvinix.SpecialActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;
import common.FilePicker;
import common.SmsLengthCalculator;

import databases.ItemDAOMobMenu;
import databases.ItemDAOUserMaster1;

import java.io.File;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Implements two callback interfaces. The one-argument onComplete fills the subject spinner or
 * shows a success dialog. The three-argument onComplete handles the SMS pre-check reply.
 */
public class CreateAssignment extends AppCompatActivity implements DownloadTask, DownloadUtility {
    /**
     * Both models are created once in onCreate and refilled on each submit, so fields that one
     * attempt does not overwrite carry over into the next.
     */
    OAssignmentMaster assignmentMaster;
    OAssignmentDetail assignmentDetail;
    /**
     * Does the local save and the server send in saveASS().
     */
    OModuleAssignment moduleAttendace;
    EditText edMark;
    MaterialBetterSpinner spSubject;
    EditText edAssignmentname, edAssignmenTopic, edAssignmentDetail;
    CheckBox chkOE;
    Button date, button6;
    TextView textView31, txtattachment, txtattachment1;
    CheckBox chkNonApp;
    /**
     * Request codes for the media pickers of the first and second attachment. The file picker uses
     * 21 and 22 instead, which showChoice() sets.
     */
    private static final int FILE_SELECT_CODE = 204, FILE_SELECT_CODE1 = 205;
    /**
     * Request code for the next picker launch. showChoice() sets it from the attachment slot, and
     * the choice dialog's listener reads it.
     */
    int choiceSelection = 0;
    /**
     * Server-side paths of the first and second uploaded attachment. They stay empty until an
     * upload replies, and each submit copies them into assignmentFormate and assignmentSample.
     */
    String serverpath = "", serverpath1 = "";
    Button btnattchemnt, btnattchemnt1;
    /**
     * Holds the subject lists and mirrors the form values. Its subIds list is read at the
     * spinner's selected index.
     */
    ModuleCreateAssignment moduleCreateAssignment;
    String Div;
    private int instituteId, StreamId, StandardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_assignment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));

        btnattchemnt = (Button) findViewById(R.id.btnattchemnt);
        btnattchemnt1 = (Button) findViewById(R.id.btnattchemnt1);

        assignmentDetail = new OAssignmentDetail();
        assignmentMaster = new OAssignmentMaster();
        moduleAttendace = new OModuleAssignment(this);
        edAssignmentname = (EditText) findViewById(R.id.edAssignmentname);
        edAssignmenTopic = (EditText) findViewById(R.id.edAssignmenTopic);
        edAssignmentDetail = (EditText) findViewById(R.id.edAssignmentDetail);
        chkOE = (CheckBox) findViewById(R.id.chkOE);
        edMark = (EditText) findViewById(R.id.edMark);
        spSubject = (MaterialBetterSpinner) findViewById(R.id.spSubject);
        textView31 = (TextView) findViewById(R.id.textView31);
        txtattachment = (TextView) findViewById(R.id.txtattachment);
        txtattachment1 = (TextView) findViewById(R.id.txtattachment1);
        // Each label, hint and button text is passed through Common.getLangString, with the text
        // from the layout as the lookup input.
        txtattachment1.setText(Common.getLangString(txtattachment1.getText().toString()));
        txtattachment.setText(Common.getLangString(txtattachment.getText().toString()));
        textView31.setText(Common.getLangString(textView31.getText().toString()));
        TextInputLayout layout1 = (TextInputLayout) findViewById(R.id.til1);
        layout1.setHint(Common.getLangString(layout1.getHint().toString()));
        TextInputLayout layout2 = (TextInputLayout) findViewById(R.id.til3);
        layout2.setHint(Common.getLangString(layout2.getHint().toString()));
        TextInputLayout layout3 = (TextInputLayout) findViewById(R.id.til4);
        layout3.setHint(Common.getLangString(layout3.getHint().toString()));
        spSubject.setHint(Common.getLangString(spSubject.getHint().toString()));
        date = (Button) findViewById(R.id.date);
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own id goes to the picker, so the chosen date is written back onto
                // this same button.
                DialogFragment newFragment = new DatePickerFragment(v.getId());
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        // The default date comes from DateAndOther.getForwordDay with the current time and 7,
        // formatted as dd-MM-yyyy. check() and click() later turn this button text back into
        // milliseconds.
        Date date1 = new Date(DateAndOther.getForwordDay(System.currentTimeMillis(), 7));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(sdf.format(date1));
        button6 = (Button) findViewById(R.id.button6);
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check();
            }
        });
        moduleCreateAssignment = new ModuleCreateAssignment(this);
        // Subject loading starts before the extras are read. The spinner is filled only when
        // onComplete receives "Subjects".
        moduleCreateAssignment.loadSubject();
        // Missing extras throw inside this block and are only logged. Any id not yet read then
        // stays 0, and Div keeps its earlier value.
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            moduleCreateAssignment.StreamId = StreamId;
            assignmentDetail.streamId = StreamId;
            assignmentMaster.streamId = StreamId;

            StandardId = getIntent().getExtras().getInt("StandardId");
            moduleCreateAssignment.StandardId = StandardId;
            assignmentDetail.standardId = StandardId;
            assignmentMaster.standardId = StandardId;

            Div = getIntent().getExtras().getString("Div");
            // A division of "Select" in any case counts as none and is stored as an empty string
            // on all three objects.
            if (Div.equalsIgnoreCase("Select")) {
                Div = "";
            }
            moduleCreateAssignment.Div = Div;
            assignmentDetail.division = Div;
            assignmentMaster.division = Div;

        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setTitle(Common.getLangString("Create Assignment"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btnattchemnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser(1);
            }
        });
        btnattchemnt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFileChooser(2);
            }
        });
        btnattchemnt.setText(Common.getLangString(btnattchemnt.getText().toString()));
        btnattchemnt1.setText(Common.getLangString(btnattchemnt1.getText().toString()));

        chkNonApp = (CheckBox) findViewById(R.id.chkIsNonApp);
        chkNonApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // The SMS checkbox is made visible only when the local menu table reports the send-SMS
        // menu. Otherwise it keeps its layout visibility.
        ItemDAOMobMenu dao = new ItemDAOMobMenu(this);
        if (dao.isSendSMSMenuPresent()) {
            chkNonApp.setVisibility(View.VISIBLE);
        }
        chkNonApp.setText(Common.getLangString(chkNonApp.getText().toString()));
        button6.setText(Common.getLangString(button6.getText().toString()));
    }

    /**
     * Hands both models to ModuleCreateAssignment.checkSMSPreview. A JSON failure is only logged,
     * so no preview dialog appears and saveASS() is never reached.
     */
    private void SmSPreChecking() {
        try {
            moduleCreateAssignment.checkSMSPreview(assignmentMaster, assignmentDetail);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (R.id.action_refresh == item.getItemId()) {
            // Refresh reloads subjects only when online; offline it just shows a toast.
            if (new ConnectionDetector(CreateAssignment.this).isConnectingToInternet()) {
                moduleCreateAssignment.loadSubject();
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * First submit step. It validates the form, copies it into moduleCreateAssignment and
     * assignmentMaster, and asks for confirmation. Yes calls click(), which repeats the validation
     * and copying before deciding how to save.
     */
    void check() {
        if (spSubject.getSelectedIndex() != -1) {
            String str1 = edAssignmentname.getText().toString();
            String str2 = edAssignmenTopic.getText().toString();
            String str3 = edAssignmentDetail.getText().toString();
            String str4 = edMark.getText().toString();
            int sr = 0;
            // A blank or non-integer mark leaves sr at 0, so marks becomes "0" instead of failing.
            // For example, "12.5" gives "0".
            try {
                sr = Integer.parseInt(edMark.getText().toString());
            } catch (Exception e) {
            }

            // Fields are checked in the order name, topic, detail. Only the first empty one is
            // reported, and text made only of whitespace counts as empty.
            if (str1.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment name"), Toast.LENGTH_LONG).show();
            } else if (str2.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment Topic"), Toast.LENGTH_LONG).show();
            } else if (str3.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment Detail"), Toast.LENGTH_LONG).show();
            } else {
                moduleCreateAssignment.Assignmentname = str1;
                assignmentMaster.assignmentName = str1;
                moduleCreateAssignment.AssignmenTopic = str2;
                assignmentMaster.topicName = str2;
                moduleCreateAssignment.AssignmentDetail = str3;
                assignmentMaster.assignmentDatail = str3;
                moduleCreateAssignment.Mark = sr + "";
                assignmentMaster.marks = sr + "";
                moduleCreateAssignment.spIndex = spSubject.getSelectedIndex();
                // The spinner index picks the subject id from subIds, so subIds has to line up
                // with the names bound to the spinner.
                assignmentMaster.subjectId = moduleCreateAssignment.subIds.get(moduleCreateAssignment.spIndex);
                moduleCreateAssignment.SubmissionDate = DateAndOther.getMillisecond(date.getText()
                        .toString());
                assignmentMaster.submissionDate = DateAndOther.getMillisecond(date.getText()
                        .toString());
                moduleCreateAssignment.AssignmentFormate = serverpath;
                assignmentMaster.assignmentFormate = serverpath;
                moduleCreateAssignment.AssignmentSample = assignmentMaster.assignmentSample = serverpath1;
                // Year, institute and token come from Common and are written to both models, so
                // the detail and master records carry the same values.
                assignmentMaster.yearId = Common.getYearId(this);
                assignmentMaster.instituteId = Common.getInstituteId(this);

                assignmentMaster.employeeMainId = Common.getEmpId(this);
                assignmentDetail.instituteId = Common.getInstituteId(this);
                assignmentDetail.yearId = Common.getYearId(this);
                assignmentMaster.tOKEN = assignmentDetail.token = Common.getToken(this);

                // A new record is always built with master id -1 and deleteStatus false, and its
                // enter and change times are both set to the current time.
                assignmentMaster.assignmentMasterId = -1;
                assignmentMaster.deleteStatus = false;
                assignmentMaster.enterDate = Common.getCurrentTime(this);
                assignmentMaster.changedDate = Common.getCurrentTime(this);

                // The one non-app checkbox drives both isSendSMS and isForNonAppUsers.
                assignmentMaster.isSendSMS = chkNonApp.isChecked();
                assignmentMaster.isForNonAppUsers = chkNonApp.isChecked();
                // msgLang is 0 when chkOE is ticked and 1 otherwise. The SMS pre-check reply can
                // later overwrite it based on the message's charset.
                assignmentMaster.msgLang = chkOE.isChecked() ? 0 : 1;
                // A failure reading the user name is only logged, and enterBy and changedBy keep
                // their previous values.
                try {
                    ItemDAOUserMaster1 dao = new ItemDAOUserMaster1(this);
                    String username = dao.getName();
                    assignmentMaster.enterBy = assignmentMaster.changedBy = username;
                } catch (Exception r) {
                    r.printStackTrace();
                }
                try {
                    // Marks above 10000 stop the submit with a toast. Because marks is built from
                    // an int, the parse normally succeeds: "15000" stops here, while "0" passes.
                    float p = Float.parseFloat(assignmentMaster.marks);
                    if (p > 10000) {
                        Toast.makeText(this, Common.getLangString("Please Enter Valid Marks"), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception u) {
                }

                AlertDialog.Builder b = new AlertDialog.Builder(CreateAssignment.this);
                b.setTitle(Common.getLangString("Send Assignment"));
                String tit = Common.getLangString("Do you want to send this Assignment ?");
                b.setMessage("\n" + tit + "\n");
                b.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        click();
                    }
                });
                b.setNegativeButton(Common.getLangString("No"), null);
                b.show();
            }
        } else
            Toast.makeText(CreateAssignment.this, Common.getLangString("Select Subject"), Toast.LENGTH_LONG).show();
    }

    /**
     * Runs after confirmation. It re-reads and re-validates the form and refills the models,
     * leaving msgLang as check() set it. It then either starts the SMS pre-check, when the non-app
     * box is ticked and the device is online, or saves directly.
     */
    void click() {
        if (spSubject.getSelectedIndex() != -1) {
            String str1 = edAssignmentname.getText().toString();
            String str2 = edAssignmenTopic.getText().toString();
            String str3 = edAssignmentDetail.getText().toString();
            String str4 = edMark.getText().toString();
            int sr = 0;
            try {
                sr = Integer.parseInt(edMark.getText().toString());
            } catch (Exception e) {
            }

            if (str1.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment name"), Toast.LENGTH_LONG).show();
            } else if (str2.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment Topic"), Toast.LENGTH_LONG).show();
            } else if (str3.trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Fill Assignment Detail"), Toast.LENGTH_LONG).show();
            } else {
                moduleCreateAssignment.Assignmentname = str1;
                assignmentMaster.assignmentName = str1;
                moduleCreateAssignment.AssignmenTopic = str2;
                assignmentMaster.topicName = str2;
                moduleCreateAssignment.AssignmentDetail = str3;
                assignmentMaster.assignmentDatail = str3;
                moduleCreateAssignment.Mark = sr + "";
                assignmentMaster.marks = sr + "";
                moduleCreateAssignment.spIndex = spSubject.getSelectedIndex();
                assignmentMaster.subjectId = moduleCreateAssignment.subIds.get(moduleCreateAssignment.spIndex);
                moduleCreateAssignment.SubmissionDate = DateAndOther.getMillisecond(date.getText()
                        .toString());
                assignmentMaster.submissionDate = DateAndOther.getMillisecond(date.getText()
                        .toString());
                moduleCreateAssignment.AssignmentFormate = serverpath;
                assignmentMaster.assignmentFormate = serverpath;
                moduleCreateAssignment.AssignmentSample = assignmentMaster.assignmentSample = serverpath1;
                assignmentMaster.yearId = Common.getYearId(this);
                assignmentMaster.instituteId = Common.getInstituteId(this);

                assignmentMaster.employeeMainId = Common.getEmpId(this);
                assignmentDetail.instituteId = Common.getInstituteId(this);
                assignmentDetail.yearId = Common.getYearId(this);
                assignmentMaster.tOKEN = assignmentDetail.token = Common.getToken(this);

                assignmentMaster.assignmentMasterId = -1;
                assignmentMaster.deleteStatus = false;
                assignmentMaster.enterDate = Common.getCurrentTime(this);
                assignmentMaster.changedDate = Common.getCurrentTime(this);

                assignmentMaster.isSendSMS = chkNonApp.isChecked();
                assignmentMaster.isForNonAppUsers = chkNonApp.isChecked();


                try {
                    ItemDAOUserMaster1 dao = new ItemDAOUserMaster1(this);
                    String username = dao.getName();
                    assignmentMaster.enterBy = assignmentMaster.changedBy = username;
                } catch (Exception r) {
                    r.printStackTrace();
                }
                try {
                    float p = Float.parseFloat(assignmentMaster.marks);
                    if (p > 10000) {
                        Toast.makeText(this, Common.getLangString("Enter Valid Marks"), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception u) {
                }
                // With the box ticked and no connection, only a toast is shown and nothing is
                // saved.
                if (chkNonApp.isChecked()) {
                    if (new ConnectionDetector(this).isConnectingToInternet()) {
                        SmSPreChecking();
                    } else {
                        Toast.makeText(this, "Internet Required", Toast.LENGTH_LONG).show();
                    }
                } else {
                    saveASS();
                }
            }
        } else {
            Toast.makeText(CreateAssignment.this, Common.getLangString("Select Subject"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Always writes to the local database first, and tries the server send only when online. Both
     * branches show the same success dialog. OK or cancel returns to AssignmentOptionActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so activities above it are cleared.
     */
    void saveASS() {
        moduleAttendace.saveToLocalDb(assignmentMaster, assignmentDetail);
        if (new ConnectionDetector(CreateAssignment.this).isConnectingToInternet()) {
            moduleAttendace.sentToServer(assignmentMaster, assignmentDetail);
            AlertDialog.Builder b = new AlertDialog.Builder(CreateAssignment.this);
            b.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            b.setMessage(Common.getLangString("Assignment Created Successfully"));
            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            b.show();
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(CreateAssignment.this);
            b.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            b.setMessage(Common.getLangString("Assignment Created Successfully"));
            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    startActivity(new Intent(CreateAssignment.this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            b.show();
        }
    }

    /**
     * Builds sample SMS text from the assignment name, topic, subject id and detail, and returns
     * how many parts SmsLengthCalculator counts for it. The balance preview multiplies this count
     * by the number of recipients.
     */
    public int getSmsLenght() {
        String sportWithBuilder = "Ass No: " + " " + " \\nSubmission Date:" + "12-36-2018" + "\\t\n"
                + "\\n" + "Name :" + assignmentMaster.assignmentName + "\\n" + "Topic : " + "\\" + assignmentMaster.topicName + "\\n Subject :" + assignmentMaster.subjectId + "\\t"
                + "\\n" + "Ass Details:" + assignmentMaster.assignmentDatail;
        SmsLengthCalculator calculator = new SmsLengthCalculator();
        return calculator.getPartCount(sportWithBuilder);
    }


    /**
     * Reports whether SmsLengthCalculator classifies the same sample text as charset 2, which the
     * pre-check treats as unicode.
     */
    boolean isUnicode() {
        String sportWithBuilder = "Ass No: " + " " + " \\nSubmission Date:" + "12-36-2018" + "\\t\n"
                + "\\n" + "Name :" + assignmentMaster.assignmentName + "\\n" + "Topic : " + "\\" + assignmentMaster.topicName + "\\n Subject :" + assignmentMaster.subjectId + "\\t"
                + "\\n" + "Ass Details:" + assignmentMaster.assignmentDatail;
        SmsLengthCalculator calculator = new SmsLengthCalculator();
        int value = calculator.getCharset(sportWithBuilder);
        if (value == 2)
            return true;
        return false;
    }

    /**
     * When the message is "Subjects" in any case, binds subNames to the spinner. Any other message
     * shows a success dialog whose OK opens SpecialActivity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    @Override
    public void onComplete(String message) {
        if (message.equalsIgnoreCase("Subjects")) {
            ArrayList<String> values = moduleCreateAssignment.subNames;
            ArrayAdapter<String> sNames = new ArrayAdapter<String>(CreateAssignment.this, android.R.layout.simple_dropdown_item_1line, values);
            spSubject.setAdapter(sNames);
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(CreateAssignment.this);
            b.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            b.setMessage(Common.getLangString("Assignment Created Successfully"));
            b.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateAssignment.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            b.show();
        }

    }

    /**
     * Only task 101 is handled; other task codes do nothing.
     */
    @Override
    public void onComplete(String response, int task, int responseCode) {
        // 101: result of the SMS pre-check request
        if (task == 101) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Sms balance preview");
            StringBuilder messageBuilder = new StringBuilder("");
            // A 200 reply is parsed into SMSPreCheckingResponse. Any other code shows a failure
            // message with only an OK button.
            if (responseCode == 200) {
                boolean isUnicode = isUnicode();
                int smsLenght = getSmsLenght();
                // The detected charset overrides the msgLang chosen from chkOE: unicode text sets
                // 0, and anything else sets 1.
                if (isUnicode) {
                    messageBuilder.append("Sms will be send in unicode formate" + "\n");
                    assignmentMaster.msgLang = 0;
                } else {
                    assignmentMaster.msgLang = 1;
                }

                Gson gson = new Gson();
                try {
                    SMSPreCheckingResponse r = gson.fromJson(response, SMSPreCheckingResponse.class);
                    // There are three outcomes: no SMS rights, too little balance, or enough
                    // balance. Only the last offers Send, which calls saveASS(). The other two
                    // untick the non-app box, so the next submit skips the pre-check and saves
                    // directly.
                    if (r.IsValidUserForSendSms) {
                        if (r.CanDeliverdCurrentSMSList) {
                            // Worked example: 40 recipients and a 2-part message need 80 units.
                            // With an ActualBalance of 100, the preview shows 20 left.
                            messageBuilder.append("Current balance : " + r.ActualBalance + "\n" +
                                    "SMS length is " + smsLenght + "\n" +
                                    "Recipient List Count : " + r.CurrentSMSRecipientCount + "\n" +
                                    "Required Sms Balace :-" + (r.CurrentSMSRecipientCount * smsLenght) + "\n" +
                                    "Balance after sending current sms list : " + (r.ActualBalance - (r.CurrentSMSRecipientCount * smsLenght)));
                            builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveASS();
                                    dialog.cancel();
                                }
                            });

                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });

                        } else {
                            //insufficient sms balance
                            messageBuilder.append("Sorry you dont have enough balance to send current sms list" + " \n" +
                                    "SMS length is " + smsLenght + "\n" +
                                    "Recipient List Count : " + r.CurrentSMSRecipientCount + "\n" +
                                    "Required Sms Balace :-" + (r.CurrentSMSRecipientCount * smsLenght) + "\n" +
                                    "Current balance : " + r.ActualBalance);
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    chkNonApp.setChecked(false);
                                    dialog.cancel();
                                }
                            });
                        }
                    } else {
                        messageBuilder.append("Sorry you dont have any rights to send sms, contact adminstrative  ");
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                chkNonApp.setChecked(false);
                                dialog.cancel();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure clears text already appended, such as the unicode note, so
                    // only the failure message is shown.
                    messageBuilder.setLength(0);
                    messageBuilder.append("Server communication failed, could not load preview");
                    builder.setPositiveButton("Ok", null);
                }
            } else {
                messageBuilder.append("Server communication failed, could not load preview");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
            }
            // Back and outside taps cannot dismiss the preview, so the user has to press one of
            // its buttons.
            builder.setCancelable(false);

            builder.setMessage(messageBuilder);
            builder.show();
        }
    }

    /**
     * Entry point for both attachment buttons: indicator 1 is the first slot and 2 is the second.
     * Nothing opens without a connection.
     */
    private void showFileChooser(int indicator) {
        if (new ConnectionDetector(CreateAssignment.this).isConnectingToInternet()) {
            showChoice(indicator);
        } else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Any indicator other than 1 is treated as the second slot.
     */
    void showChoice(final int indicator) {
        if (indicator == 1) {
            choiceSelection = FILE_SELECT_CODE;
        } else {
            choiceSelection = FILE_SELECT_CODE1;
        }
        if (new ConnectionDetector(CreateAssignment.this).isConnectingToInternet()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(CreateAssignment.this);
            alert.setTitle(Common.getLangString("Select Attachment From"));
            CharSequence[] items = new CharSequence[]{Common.getLangString("Image"), Common.getLangString("Video"),
                    Common.getLangString("Audio"), Common.getLangString("File")};

            // -1 means no item starts selected, so the first tap on any item fires the listener.
            int selected = -1;
            alert.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Items 0 to 2 open the system picker for images, video or audio with code 204
                    // or 205. Item 3 switches the code to 21 or 22 and opens FilePicker, whose
                    // result carries a file_path extra.
                    if (which == 1) {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1, choiceSelection);
                    } else if (which == 0) {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1, choiceSelection);
                    } else if (which == 2) {
                        Intent intent1 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent1, choiceSelection);
                    } else if (which == 3) {
                        //file
                        if (indicator == 1)
                            choiceSelection = 21;
                        else
                            choiceSelection = 22;
                        Intent intent = new Intent(CreateAssignment.this, FilePicker.class);
                        startActivityForResult(intent, choiceSelection);

                    }
                    // The dialog closes right after the chosen picker is launched.
                    dialog.dismiss();
                }
            });
            alert.show();
        } else {
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Codes 21 and 204 feed the first attachment, and 22 and 205 feed the second.
        switch (requestCode) {
            // File-picker results carry a file_path extra. Its absolute path goes straight to
            // upload, without the image compression used for media picks.
            case 21: {
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("file_path")) {
                        path = new File(data.getStringExtra("file_path")).getAbsolutePath();
                        perform(path);
                    }
                }
                break;
            }
            // Media picks are resolved to a file path, and image files are compressed first. A
            // null path skips the upload. Any exception is swallowed, so a bad result leaves the
            // first attachment as it was.
            case FILE_SELECT_CODE: {
                try {
                    if (resultCode == RESULT_OK) {
                        final Uri uri = data.getData();
                        Log.d("TAG", "File Uri: " + uri.toString());
                        final String path = getPath(this, uri);
                        if (path != null) {
                            File file = new File(path);
                            // This local path1 hides the field of the same name. perform() stores
                            // the final path in the field path.
                            String path1 = path;

                            if (isImageFile(file)) {
                                path1 = CompressImage(path);
                            }

                            perform(path1);
                            Log.d("Tag", "File Path: " + path1);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            // Second-slot counterpart of code 21: stores the file_path extra in path1 and calls
            // perform1.
            case 22: {
                if (resultCode == RESULT_OK) {
                    if (data.hasExtra("file_path")) {
                        path1 = new File(data.getStringExtra("file_path")).getAbsolutePath();
                        perform1(path1);
                    }
                }
                break;
            }
            // Second-slot counterpart of FILE_SELECT_CODE, with the same resolving and compression
            // but calling perform1.
            case FILE_SELECT_CODE1: {
                try {
                    if (resultCode == RESULT_OK) {
                        final Uri uri = data.getData();
                        Log.d("TAG", "File Uri: " + uri.toString());
                        final String path = getPath(this, uri);
                        if (path != null) {
                            File file = new File(path);
                            String path1 = path;

                            if (isImageFile(file)) {
                                path1 = CompressImage(path);
                            }

                            perform1(path1);
                            Log.d("Tag", "File Path: " + path1);
                        }
                    }
                } catch (Exception ignored) {
                }
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Local paths of the first and second attachment. perform and perform1 set them, and the
     * file-picker cases set them directly. Upload and Upload1 read them in the background, and
     * their onPostExecute shows them on the buttons.
     */
    String path, path1;

    /**
     * Decides by file-name suffix only, ignoring case: "IMG.JPG" matches, but an image with no
     * extension does not.
     */
    private boolean isImageFile(File file) {
        String[] supportedImageFormats = {"jpg", "png", "gif", "jpeg"};
        boolean isSupportedExtension = false;
        for (String elem : supportedImageFormats) {
            if (file.getName().toLowerCase().endsWith(elem)) {
                isSupportedExtension = true;
                break;
            }
        }
        return isSupportedExtension;
    }

    /**
     * Files over 500 KB are scaled to a width of 1500 and saved through
     * BitmapUtilities.saveToExtenal, and the new file's path is returned. Smaller files return the
     * original absolute path. For example, a 3000x2000 image over 500 KB gives a ratio of 0.5 and
     * a 1500x1000 result.
     */
    private String CompressImage(String newPath) {
        File file = new File(newPath);
        Bitmap b = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        b = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        long fileSizeInBytes = file.length();
        // Integer division rounds down: 512,500 bytes gives 500 KB, which is not above the limit,
        // so the file is left uncompressed.
        long fileSizeInKB = fileSizeInBytes / 1024;

        int fkb = Integer.parseInt(String.valueOf(fileSizeInKB));
        if (fkb > 500) {
            int value = 1500;
            int width = b.getWidth();
            int newWidth = value;
            float ratio = value / (float) width;
            int newHeight = (int) (b.getHeight() * ratio);
            // The target keeps the source's aspect ratio, so extractThumbnail's centre crop
            // removes little or nothing and this works as a resize. Images narrower than 1500 are
            // scaled up.
            Bitmap result = ThumbnailUtils.extractThumbnail(b, newWidth, newHeight);


            File file1 = BitmapUtilities.saveToExtenal(result, this);

            long fileSizeInBytes1 = file1.length();
            long fileSizeInKB1 = fileSizeInBytes1 / 1024;

            int fkb1 = Integer.parseInt(String.valueOf(fileSizeInKB1));
            newPath = file1.getAbsolutePath();
            return newPath;
        } else {
            newPath = file.getAbsolutePath();
            return newPath;
        }

    }

    /**
     * Resolves a picker URI to a file path. For content URIs it queries the DATA column and
     * returns the first row. File URIs return their path. Any other scheme, an empty cursor or a
     * query failure returns null.
     */
    public static String getPath(Context ctx, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Video.Media.DATA
            };
            Cursor cursor = null;

            try {
                cursor = ctx.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                // Eat it
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    /**
     * Stores the chosen path for Upload and asks for confirmation before uploading. Cancel leaves
     * path set but does not change serverpath.
     */
    private void perform(String newPath) {

        path = newPath;
        String name;
        try {
            // Shows the part after the last backslash as the file name, or the whole path when the
            // split throws.
            name = newPath.split("\\")[newPath.split("\\").length - 1];
        } catch (Exception e) {
            name = newPath;
        }


        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(Common.getLangString("Upload File?"));
        b.setMessage(name);
        b.setPositiveButton(Common.getLangString("Upload"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new Upload()
                                .execute();
                    }
                }
        );
        b.setNegativeButton(Common.getLangString("Cancel"), null);
        b.show();

    }

    /**
     * Uploads path to Common.Entryurl2 + "UploadFile" under the "assignment" label while a
     * progress dialog is shown. Cancelling the dialog cancels both the task and the uploader's
     * transfer.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 uploader = new FileUploadClass1();
        String uploadLabel;
        ProgressDialog pd = new ProgressDialog(CreateAssignment.this);

        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage(Common.getLangString("Uploading") + "...");

            pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    Upload.this.cancel(true);
                    uploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            // Upload exceptions are swallowed and return null, which onPostExecute cannot parse.
            String serverResponse = null;
            try {
                serverResponse = uploader.checkinstream(null, path, Common.Entryurl2 + "UploadFile", Common.getInstituteId(CreateAssignment.this), "assignment");
            } catch (Exception e) {
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            // serverpath is cleared before parsing. A null or unparsable reply therefore means the
            // next submit sends no first attachment, even if an earlier upload worked.
            serverpath = "";
            try {
                final JSONObject json = new JSONObject(s);
                serverpath = json.getString("serverpath");
                // Every "~" in the returned path is replaced with Common.servicedir.
                serverpath = serverpath.replace("~", Common.servicedir);

                // Only a path longer than 15 characters marks the button: it then shows the local
                // path on a green background. A shorter path brings back the Browse label but
                // still leaves serverpath set to that value.
                if (serverpath.length() > 15) {
                    btnattchemnt.setText(path);
                    btnattchemnt.setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 255, 0)));
                } else {
                    btnattchemnt.setText(Common.getLangString("Browse"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Second-slot version of perform(): stores path1 and starts Upload1 once the user confirms.
     */
    private void perform1(String newPath) {

        path1 = newPath;
        String name;
        try {
            name = newPath.split("\\")[newPath.split("\\").length - 1];
        } catch (Exception e) {
            name = newPath;
        }


        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(Common.getLangString("Upload File?"));
        b.setMessage(name);
        b.setPositiveButton(Common.getLangString("Upload"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new Upload1()
                                .execute();
                    }
                }
        );
        b.setNegativeButton(Common.getLangString("Cancel"), null);
        b.show();

    }

    /**
     * Same flow as Upload, but it sends path1 and fills serverpath1 and btnattchemnt1.
     */
    class Upload1 extends AsyncTask<Void, Void, String> {
        FileUploadClass1 uploader = new FileUploadClass1();
        String uploadLabel;
        ProgressDialog pd = new ProgressDialog(CreateAssignment.this);

        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage(Common.getLangString("Uploading") + "...");

            pd.show();
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    Upload1.this.cancel(true);
                    uploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {
            String serverResponse = null;
            try {
                serverResponse = uploader.checkinstream(null, path1, Common.Entryurl2 + "UploadFile", Common.getInstituteId(CreateAssignment.this), "assignment");
            } catch (Exception e) {
            }
            return serverResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            // Cleared first, so a failed reply leaves the second attachment empty for the next
            // submit.
            serverpath1 = "";
            try {
                final JSONObject json = new JSONObject(s);
                serverpath1 = json.getString("serverpath");
                serverpath1 = serverpath1.replace("~", Common.servicedir);

                if (serverpath1.length() > 15) {
                    btnattchemnt1.setText(path1);
                    btnattchemnt1.setBackgroundDrawable(new ColorDrawable(Color.rgb(0, 255, 0)));
                } else {
                    btnattchemnt1.setText(Common.getLangString("Browse"));
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * A date picker dialog that writes the chosen date onto the button whose id it was given. The
     * empty public constructor lets the system recreate the fragment, and the id is kept in the
     * arguments so it survives recreation.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        int buttonId;

        public DatePickerFragment() {
        }

        DatePickerFragment(int id) {
            buttonId = id;
            Bundle args = new Bundle();
            args.putInt("buttonId", id);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reading the id back from the arguments restores it after recreation, when only the
            // empty constructor has run. The picker always opens at today's date, not the date
            // shown on the button.
            buttonId = getArguments().getInt("buttonId");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which is why onDateSet adds one.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        /**
         * Day and month are not zero-padded: day 5 with month index 2 is written as "5-3-"
         * followed by the year, unlike the dd-MM-yyyy default set in onCreate.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Show the chosen date on the button that opened the picker
            ((Button) getActivity().findViewById(buttonId)).setText(day + "-" + (month + 1) + "-" + year);
        }
    }
}
