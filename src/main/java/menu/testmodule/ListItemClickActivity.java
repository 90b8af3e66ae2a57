/*
 * Shows one test's assignment details fetched from the server, lets the user fill in the test
 * settings across two panels, and posts them as a JSON body. onCreate binds the views and sets the
 * start date to today and the end date to fifteen days later. It then starts the GET that fills
 * testName, AssignedTo, subjectName and subjectId, which PostTestMasterDeatils later sends. Saving
 * runs checkValidation, then a confirmation dialog, then the POST, whose result comes back through
 * onComplete; that stores the returned TopicId and offers to go on to adding questions. One
 * AlertDialog.Builder is reused for both dialogs, so each show reconfigures it.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import menu.testmodule.ModelTestModule.ModelTestMaster;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts as its own click listener for the two date buttons and as the DownloadUtility callback that
 * receives the POST result in onComplete.
 */
public class ListItemClickActivity extends AppCompatActivity implements  View.OnClickListener, DownloadUtility {

    TextView tvTestName, tvAssignedTo, tvStream, tvStanderd, tvDivision, tvSubject, tvTopic;
    EditText etDuration, etTotalQuestion, etMinMarks, etInstructions;
    RadioGroup radioGroupRetestAllow, radioGroupTestFor, radioGrouptestStatus;
    RadioButton radioButtonRAYes, radioButtonRaNo, radioButtonSelfPractice, radioButtonSubmision, radioButtonBt, radioButtonActive, radioButtonInactive;
    LinearLayout linearLayoutNextView,linearLayoutAssigntoDetails,linearLayoutSelectedClasses;
    CheckBox checkBoxQuestBank, checkBoxShowAnswers;
    Button buttonSave, buttonCheckPrev, buttonNextViewVisiblity, buttonTestStartDate, buttonTestEndDate;

    JSONObject jsonObject;
    Toolbar toolbar;
    ModelTestMaster modelTestMaster;

    AlertDialog.Builder builder;

    DatePickerDialog StartDatePickerDialog;
    /**
     * Epoch milliseconds of the chosen start and end days, sent as DisplayFrom and ToDate; the
     * picker callbacks overwrite the defaults set in onCreate.
     */
    Long startTime, EndTime;
    DatePickerDialog EndDatePickerDialog;
    /**
     * Pattern dd-MM-yyyy in Locale.US, used for picked dates so the button text keeps the same
     * pattern that checkValidation parses back.
     */
    SimpleDateFormat dateFormatter;

    //Retrive Values

    String  testName, topicName,AssignedTo,subjectName;
    /**
     * TestId and assignedToId come from the launching intent's extras, subjectId from the GET
     * response and topicId from the save response.
     */
    int  TestId ,topicId,assignedToId,subjectId;
    String urlGetTestAssignToDetails;
    /**
     * Created in GetTestAssignToDetails and stopped in onDestroy.
     */
    RequestQueue requestQueue;

    String output,date_n;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_item_click);
        //Initialize

        tvTestName = (TextView) findViewById(R.id.tvDispTestName);
        tvAssignedTo = (TextView) findViewById(R.id.tvDispAssignTo);
        tvStream = (TextView) findViewById(R.id.tvDispStream);
        tvStanderd = (TextView) findViewById(R.id.tvDispStanderd);
        tvDivision = (TextView) findViewById(R.id.tvDispDivision);
        tvSubject = (TextView) findViewById(R.id.tvDisplaySubject);
        buttonCheckPrev = (Button) findViewById(R.id.buttonPrev);

        etDuration = (EditText) findViewById(R.id.etDuration);
        etMinMarks = (EditText) findViewById(R.id.etMinMarks);
        etTotalQuestion = (EditText) findViewById(R.id.etTotalQuestion);
        etInstructions = (EditText) findViewById(R.id.etInstructions);

        radioGroupRetestAllow = (RadioGroup) findViewById(R.id.rgRetest);
        radioGroupTestFor = (RadioGroup) findViewById(R.id.rgTestFor);
        radioGroupTestFor = (RadioGroup) findViewById(R.id.rgTestFor);
        radioGrouptestStatus = (RadioGroup) findViewById(R.id.rgTestStatus);
        radioButtonRAYes = (RadioButton) findViewById(R.id.rbYes);
        radioButtonRaNo = (RadioButton) findViewById(R.id.rbNo);
        radioButtonSelfPractice = (RadioButton) findViewById(R.id.rbSelfPractice);
        radioButtonSubmision = (RadioButton) findViewById(R.id.rbSubmission);
        radioButtonBt = (RadioButton) findViewById(R.id.rbBT);
        radioButtonActive = (RadioButton) findViewById(R.id.rbActive);
        radioButtonInactive = (RadioButton) findViewById(R.id.rbInactive);

        linearLayoutNextView = (LinearLayout) findViewById(R.id.linearLayoutNextView);
        linearLayoutAssigntoDetails =(LinearLayout) findViewById(R.id.linearLayoutAssigntoDetails);
        // Only the first panel shows at start; the Next button reveals this panel once its fields
        // are filled.
        linearLayoutNextView.setVisibility(View.GONE);
        linearLayoutSelectedClasses = (LinearLayout) findViewById(R.id.linearLayoutSelectedClass);
        // Stays hidden until the response shows the test is assigned to something other than
        // Everyone.
        linearLayoutSelectedClasses.setVisibility(View.GONE);
        checkBoxQuestBank = (CheckBox) findViewById(R.id.checkBoxFutureUseQ);
        checkBoxShowAnswers = (CheckBox) findViewById(R.id.checkboxShowAnswer);

        buttonSave = (Button) findViewById(R.id.buttonSaveTest);
        buttonNextViewVisiblity = (Button) findViewById(R.id.nextViewButton);

        builder = new AlertDialog.Builder(this);
        Common.hideatInItInputBoard(ListItemClickActivity.this);
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);

        buttonTestStartDate =(Button)findViewById(R.id.buttonTestStartDate);

        // The start button shows today's text, while startTime keeps the current instant including
        // the time of day.
        date_n = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        Calendar c = Calendar.getInstance();
        buttonTestStartDate.setText(date_n);
        startTime = c.getTimeInMillis();




        buttonTestEndDate =(Button)findViewById(R.id.buttonTestEndDate);

        String defaultDate = date_n;

        // default end date is 15 days after today
        SimpleDateFormat sdformat = new SimpleDateFormat("dd-MM-yyyy");
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdformat.parse(defaultDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end default comes from parsing today's text back into a Calendar, so it lands at
        // midnight before 15 days are added; Calendar.add rolls over month and year, so the 20th
        // of a 31-day month becomes the 4th of the next month.
        cal.add(Calendar.DATE, 15);

        SimpleDateFormat datefor = new SimpleDateFormat("dd-MM-yyyy");
        output = datefor.format(cal.getTime());


        buttonTestEndDate.requestFocus();
        buttonTestEndDate.setText(datefor.format(cal.getTime()));
        // EndTime therefore holds midnight of that day, unlike startTime, which carries the
        // current clock time.
        EndTime = cal.getTimeInMillis();


        toolbar = (Toolbar)findViewById(R.id.toolbarListItemClick);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order is
        // required.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow returns to ListActivity and finishes this screen so it is
                // not left on the back stack.
                Intent intent = new Intent(getApplicationContext(),ListActivity.class);
                startActivity(intent);
                finish();
            }
        });


        // The GET starts only after the views are bound because its response writes into them, and
        // setDateTimeField must run before any date button tap because onClick shows the dialogs
        // it creates.
        GetTestAssignToDetails();
        setDateTimeField();


        buttonNextViewVisiblity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The single toast appears only when all four fields are empty. Otherwise the
                // first empty one in the order duration, retest choice, total questions, minimum
                // marks gets an error, one field per tap; with duration filled but no retest
                // choice, only the No button is flagged.
                if(etDuration.getText().toString().isEmpty() &&
                        radioGroupRetestAllow.getCheckedRadioButtonId()== -1 &&
                        etTotalQuestion.getText().toString().isEmpty() &&
                        etMinMarks.getText().toString().isEmpty()
                        )
                {
                    Toast.makeText(getApplicationContext(), "Please Fill All Fields", Toast.LENGTH_LONG).show();

                }
                else {
                    if (etDuration.getText().toString().isEmpty()) {
                        etDuration.setError("Please Enter Test Duration");
                    } else if (radioGroupRetestAllow.getCheckedRadioButtonId() == -1) {
                        radioButtonRaNo.setError("Please Select Re-Test Allowance");
                    }
                    else if (etTotalQuestion.getText().toString().isEmpty()) {
                        etTotalQuestion.setError("Please Enter Total Questions");
                    }
                    else if (etMinMarks.getText().toString().isEmpty()) {
                        etMinMarks.setError("Please Enter Minimum Marks of Test");
                    }


                    else {
                        // With all four present, the second panel replaces the first panel and its
                        // Next button; buttonCheckPrev reverses exactly these three visibility
                        // changes.
                        linearLayoutNextView.setVisibility(View.VISIBLE);
                        buttonNextViewVisiblity.setVisibility(View.GONE);
                        linearLayoutAssigntoDetails.setVisibility(View.GONE);
                    }
                }
            }
        });

        buttonCheckPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearLayoutNextView.setVisibility(View.GONE);
                buttonNextViewVisiblity.setVisibility(View.VISIBLE);
                linearLayoutAssigntoDetails.setVisibility(View.VISIBLE);

            }

        });


        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving never posts directly; checkValidation opens the confirmation dialog only
                // when every check passes.
                checkValidation();
            }
        });


    }
    //validation
    public void checkValidation() {

        // The button texts are parsed here rather than startTime and EndTime, so both buttons must
        // hold dd-MM-yyyy text.
        SimpleDateFormat dates = new SimpleDateFormat("dd-MM-yyyy");
        try {
            // Checks run in order and stop at the first failure: the combined toast when status
            // and instructions are both empty, then the Test For group, then the dates, then the
            // status group. Empty instructions alone pass once a status is chosen.
            if (radioGrouptestStatus.getCheckedRadioButtonId() == -1 && etInstructions.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Fill All The Remaining Fields", Toast.LENGTH_LONG).show();
        } else if (radioGroupTestFor.getCheckedRadioButtonId() == -1) {
            radioButtonBt.setError("Please Select Test For Field");
        }


        else if(dates.parse(buttonTestEndDate.getText().toString()).before(dates.parse(buttonTestStartDate.getText().toString())))
        {
            Toast.makeText(ListItemClickActivity.this,"Please Select Valid Date",Toast.LENGTH_SHORT).show();
        }

          else if (radioGrouptestStatus.getCheckedRadioButtonId() == -1) {
            radioButtonActive.setError("Please Select Test Status");
        } else {
            setAlertDialogueForconfirmation();
        }
        } catch (Exception e) {
           // Any exception, including a ParseException from the button text, is shown as a toast
           // and nothing is saved.
           Toast.makeText(ListItemClickActivity.this,""+e,Toast.LENGTH_SHORT).show();
        }
    }

    //Retrive data from server
    public void GetTestAssignToDetails() {
        // getInt returns 0 when a key is absent, so a missing TestId would request test 0.
        Bundle getData = getIntent().getExtras();
        assignedToId = getData.getInt("AssignedToId");
        TestId = getData.getInt("TestId");
        jsonObject = new JSONObject();
        requestQueue = Volley.newRequestQueue(this);

        // The query string carries the test id plus the institute and year ids held by Common.
        urlGetTestAssignToDetails = Common.Entryurl + "GetTestAssignToDetailsFromPk?testId=" +
                TestId + "&InstituteId=" +
                Common.getInstituteId(ListItemClickActivity.this) +
                "&YearId=" +
                Common.getYearId(ListItemClickActivity.this);
        JsonArrayRequest jsonarrayData = new JsonArrayRequest(Request.Method.GET, urlGetTestAssignToDetails, null, (JSONArray response) -> {
            //Program Runs Here When Response Received Successfully From Server And String Url

            try {
                // Each element overwrites the same fields and views, so with several elements the
                // last one wins; an empty array leaves the fields null or 0 and the views
                // unchanged.
                for (int i = 0; i < response.length(); i++) {
                    JSONObject jsonObject = response.getJSONObject(i);
                    //retrive data from server
                    testName = jsonObject.getString("TestName");
                    AssignedTo = jsonObject.getString("AssignedTo");
                    subjectName = jsonObject.getString("Subject");
                    subjectId = jsonObject.getInt("SubjectId");

                    tvTestName.setText(testName);
                    tvAssignedTo.setText(AssignedTo);
                    tvSubject.setText(subjectName);
                    // A case-insensitive match on Everyone hides the class panel; any other value
                    // shows it and fills stream, standard and division, so those three keys are
                    // read only in this branch.
                    if(AssignedTo.equalsIgnoreCase("Everyone")){
                        linearLayoutSelectedClasses.setVisibility(View.GONE);
                    }
                    else{
                        linearLayoutSelectedClasses.setVisibility(View.VISIBLE);
                        tvStream.setText(jsonObject.getString("Stream"));
                        tvStanderd.setText(jsonObject.getString("Standerd"));
                        tvDivision.setText(jsonObject.getString("Division"));
                    }

                }
            } catch (Exception e) {
                // A missing key makes getString or getInt throw a JSONException, which lands here
                // and stops the loop at that element.
                Toast.makeText(getApplicationContext(), "Exception in try " + e, Toast.LENGTH_LONG).show();
            }

        }, (VolleyError erroe) -> {
            Toast.makeText(getApplicationContext(), "Not Successfull   " + erroe.toString(), Toast.LENGTH_LONG).show();
        });
        // Volley delivers both listeners on the main thread, which is why they can update views
        // directly.
        requestQueue.add(jsonarrayData);
    }

    /**
     * Both dialogs are created once with today as their initial date, so the end picker first
     * opens on today even though its button shows today plus 15 days.
     */
    public void setDateTimeField() {

        buttonTestStartDate.setOnClickListener(this);
        buttonTestEndDate.setOnClickListener(this);

        Calendar newStartCalendar = Calendar.getInstance();
        StartDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            //GETTING NEW DATE FROM NEW CALENDAR ANS SETTING ON BUTTON START DATE
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                // Calendar.getInstance keeps the current time of day, so only year, month and day
                // change and startTime carries that clock time.
                newDate.set(year, monthOfYear, dayOfMonth);
                buttonTestStartDate.setText(dateFormatter.format(newDate.getTime()));
                startTime = newDate.getTimeInMillis();
            }

        }, newStartCalendar.get(Calendar.YEAR), newStartCalendar.get(Calendar.MONTH), newStartCalendar.get(Calendar.DAY_OF_MONTH));

        Calendar newEndCalendar = Calendar.getInstance();
        EndDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                buttonTestEndDate.setText(dateFormatter.format(newDate.getTime()));
                EndTime =newDate.getTimeInMillis();
            }

        }, newEndCalendar.get(Calendar.YEAR), newEndCalendar.get(Calendar.MONTH), newEndCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the two date buttons; any other view is ignored.
        if (v == buttonTestStartDate) {
            StartDatePickerDialog.show();
        } else if (v == buttonTestEndDate) {
            EndDatePickerDialog.show();
        }

    }
    //Post test details

    public void PostTestMasterDeatils() {
        // TestId is read again from the extras, so it matches the value the GET used.
        Bundle getData = getIntent().getExtras();
        TestId = getData.getInt("TestId");

        String url = Common.Entryurl + "PostTestMasterDeatils";
        jsonObject = new JSONObject();
        try {
            jsonObject.put("Topic", topicName);
            jsonObject.put("TestName", testName);
            jsonObject.put("AssignedTo", AssignedTo);
            jsonObject.put("TopicId", TestId);
            // parseInt throws NumberFormatException on empty or non-numeric text, which the catch
            // below turns into a toast and an early return, so nothing is sent.
            jsonObject.put("Duration", Integer.parseInt(etDuration.getText().toString()));
            // If neither retest button is checked, RetestAllowance is left out of the body.
            if (radioButtonRAYes.isChecked()) {
                jsonObject.put("RetestAllowance", true);
            } else if (radioButtonRaNo.isChecked()) {
                jsonObject.put("RetestAllowance", false);
            }

            if (radioButtonSelfPractice.isChecked()) {
                jsonObject.put("TestFor", radioButtonSelfPractice.getText().toString());
            } else if (radioButtonSubmision.isChecked()) {
                jsonObject.put("TestFor", radioButtonSubmision.getText().toString());

            } else {
                // Any state other than Self Practice or Submission, including nothing checked,
                // sends the third button's label.
                jsonObject.put("TestFor", radioButtonBt.getText().toString());
            }
            // Sent as milliseconds since the epoch, exactly as held in startTime and EndTime.
            jsonObject.put("DisplayFrom", startTime);
            jsonObject.put("ToDate", EndTime);
            jsonObject.put("Subject", subjectName);
            jsonObject.put("SubjectId", subjectId);

            // TestStatus is false unless Active is checked.
            if (radioButtonActive.isChecked()) {
                jsonObject.put("TestStatus", true);
            } else {
                jsonObject.put("TestStatus", false);
            }
            jsonObject.put("TotalQuestion", Integer.parseInt(etTotalQuestion.getText().toString()));
            jsonObject.put("MinimumMark", Integer.parseInt(etMinMarks.getText().toString()));
            jsonObject.put("Instructions", etInstructions.getText().toString());
            // AnswerVisiblity and QuestionBank are sent as 1 only when ticked; when unticked the
            // keys are absent rather than 0.
            if (checkBoxShowAnswers.isChecked()) {
                jsonObject.put("AnswerVisiblity", 1);
            }
            if (checkBoxQuestBank.isChecked()) {
                jsonObject.put("QuestionBank", 1);
            }


            jsonObject.put("InstituteId", Common.getInstituteId(ListItemClickActivity.this));
            jsonObject.put("AcademicYearId", Common.getYearId(ListItemClickActivity.this));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Exception in Try Block  " + e, Toast.LENGTH_LONG).show();
            Log.e("Error", "" + e);
            // Returning here keeps a partly built body from being posted.
            return;
        }

        // Request code 1 is matched by the case 1 branch in onComplete, and this activity is
        // passed as the callback that receives the result.
        AsyncUtilities asyncUtilities = new AsyncUtilities(ListItemClickActivity.this, true, url, jsonObject.toString(), 1, ListItemClickActivity.this);
        asyncUtilities.execute();

    }

    @Override
    public void onComplete(String s, int i, int i1) {
        // The body is parsed only when the third argument equals 200 and the request code is 1;
        // other request codes are ignored silently, and any other status shows a generic toast.
        if (i1 == 200) {
            switch (i) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The returned TopicId is kept for the Yes button of the next dialog,
                        // which writes it to preferences.
                        topicId = jsonObject.getInt("TopicId");
                        setAlertDialogue();


                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        } else {
            Toast.makeText(getApplicationContext(), "Not Successfull  ", Toast.LENGTH_LONG).show();
        }


    }


    @Override
    protected void onDestroy() {
        // Stopping the Volley queue halts its dispatchers so no queued request keeps running after
        // the activity is gone; the field is null when GetTestAssignToDetails never ran.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    public void setAlertDialogue() {
        // Reuses the shared builder; setting the message and both buttons here replaces what the
        // confirmation dialog configured.
        builder.setMessage("Do You Want To Add Questions")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The TopicId is written to the TopicId preferences file before
                        // AddQuestionActivity starts; apply writes to disk in the background, but
                        // the in-memory value is readable at once.
                        SharedPreferences topicPref = getSharedPreferences("TopicId", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorTC = topicPref.edit();
                        editorTC.putInt("TopicId", topicId);
                        editorTC.apply();
                        Intent intent = new Intent(getApplicationContext(), AddQuestionActivity.class);
                        startActivity(intent);
                        finish();

                    }

                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_LONG).show();
                        // No opens ListActivity without calling finish, so this screen stays
                        // beneath it.
                        Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Saved Successfully");
        alert.show();
    }

    public void setAlertDialogueForconfirmation() {
        // setCancelable(false) means only the two buttons close it; No, with a null listener, just
        // dismisses and leaves the form as filled.
        builder.setMessage("Do you want to save it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Yes starts the POST; the success dialog appears later from onComplete.
                        PostTestMasterDeatils();


                    }

                })
                .setNegativeButton("No", null);
        AlertDialog alert = builder.create();
        alert.setTitle("Confirmation..");
        alert.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home item goes through onBackPressed, and super's result is still returned.
        if (id == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }
}
