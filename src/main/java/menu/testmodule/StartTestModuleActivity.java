/*
 * Runs a timed test for one topic: it loads the topic's questions and answer options from the
 * server with Volley, builds one model per question and shows them in a ViewPager through
 * MyFragmentPagerAdapter, then starts a countdown sized from the test duration. The Next and
 * Finish buttons move forward only when the current question has an answer. Submitting takes two
 * steps: a master record post (request code 2) returns StudentAnswersMasterId, which is then sent
 * with the per-question detail post (request code 1), whose success opens the summary screen. When
 * the timer runs out, a dialog offers the same submission, and leaving the test takes two Back
 * presses within two seconds.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

import menu.testmodule.ModelTestModule.Model_TestQuestionMaster_And_TestAnswerDetails;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class StartTestModuleActivity extends AppCompatActivity implements DownloadUtility {

    int TopicId;
    int testDuration;
    int minMarksToPass;
    int subjectId;
    Button previousButton;
    Button nextButton;
    Button finishButton;
    int QuestionNumber;
    String Answer;
    String Questions;
    String QuestionType;
    String QuestionUrlPath;
    RequestQueue requestQueue;
    LinearLayout linearLayout;
    String urlPath;
    int answerId;
    int jsonObjectLenght;
    /**
     * Static, so these timings are shared by every instance of the activity; QtotalTime holds the
     * elapsed time on the current question, and lastQTime is sent as the time for the final
     * question.
     */
    static long QtotalTime;
    static long QtotaltimeinMillis;
    static long lastQTime;
    /**
     * Stays 0 until the master post's response sets it; the detail post and the summary screen
     * both read it afterwards.
     */
    int StudentAnswersMasterId;
    /**
     * Set to true in onResume, and to false in onStop and whenever a submission starts.
     */
    public boolean isInForgrand = false;
    /**
     * Stays null until a non-empty question response has been parsed, so each button handler
     * returns early while it is null.
     */
    public List<Model_TestQuestionMaster_And_TestAnswerDetails> model_testQuestionMaster_and_testAnswerDetailsList;
    Model_TestQuestionMaster_And_TestAnswerDetails model_testQuestionMaster_and_testAnswerDetails;
    ViewPager viewPagerAnswerList;
    Model_TestQuestionMaster_And_TestAnswerDetails model1;
    List<Model_TestQuestionMaster_And_TestAnswerDetails> AnswerList;
    JSONObject jsonObject;
    Toolbar toolbar;
    /**
     * Wall-clock time in milliseconds when the current question was shown, subtracted to get each
     * question's duration.
     */
    long QstartTime;
    CountDownTimer countDownTimer;
    TextView textViewtextVieCounterr;
    int timerCounter;
    String minutes;
    /**
     * Set by the first Back press and cleared by a delayed runnable 2000 ms later, so only a
     * second press inside that window leaves.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_test_module);

        textViewtextVieCounterr = (TextView) findViewById(R.id.textVieCounterr);
        previousButton = (Button) findViewById(R.id.Previousbutton);
        nextButton = (Button) findViewById(R.id.nextButton);
        finishButton = (Button) findViewById(R.id.finishButton);
        linearLayout = (LinearLayout) findViewById(R.id.mainLinearLayout);
        viewPagerAnswerList = (ViewPager) findViewById(R.id.viewPagerAnswerList);
        // Keeps the pager in fake-drag mode, where ViewPager ignores real touch drags, so pages
        // change only through setCurrentItem from the Next button.
        viewPagerAnswerList.beginFakeDrag();
        toolbar = findViewById(R.id.toolbarStartTestActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The request is asynchronous, so the list is still null when the listeners below are
        // attached and when QstartTime is first taken.
        getTestQuestionList();
        QstartTime = System.currentTimeMillis();
        changesOnViewPagerListner();


        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model_testQuestionMaster_and_testAnswerDetailsList == null) {
                    return;
                }
                // Theory questions are checked through the adapter's static answer EditText; every
                // other type counts as answered once setAnswerIdByUser is non-zero.
                if (model_testQuestionMaster_and_testAnswerDetailsList.get(viewPagerAnswerList.getCurrentItem()).getQuestionType().equalsIgnoreCase("Theory")) {
                    if (MyFragmentPagerAdapter.etAnsweer.getText().toString().isEmpty()) {
                        MyFragmentPagerAdapter.etAnsweer.setError("Enter Your Answer");
                    } else {
                        // The timer is cancelled before submitting so that its onFinish dialog
                        // cannot start a second submission while this one runs.
                        QtotalTime = System.currentTimeMillis() - QstartTime;
                        lastQTime = QtotalTime;
                        isInForgrand = false;
                        countDownTimer.cancel();
                        PostStudentAnswerMasterDetails();
                    }
                } else {
                    if (model_testQuestionMaster_and_testAnswerDetailsList.get(viewPagerAnswerList.getCurrentItem()).setAnswerIdByUser == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        QtotalTime = System.currentTimeMillis() - QstartTime;
                        lastQTime = QtotalTime;
                        QstartTime = System.currentTimeMillis();
                        isInForgrand = false;
                        countDownTimer.cancel();
                        PostStudentAnswerMasterDetails();
                    }
                }
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model_testQuestionMaster_and_testAnswerDetailsList == null) {
                    return;
                }
                if (model_testQuestionMaster_and_testAnswerDetailsList.get(viewPagerAnswerList.getCurrentItem()).getQuestionType().equalsIgnoreCase("Theory")) {
                    // Unlike Finish, Next checks the model's stored selectedAnswer rather than the
                    // text field itself.
                    if (model_testQuestionMaster_and_testAnswerDetailsList.get(viewPagerAnswerList.getCurrentItem()).selectedAnswer == null) {
                        Toast.makeText(getApplicationContext(), "Please Enter Your Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        QtotalTime = System.currentTimeMillis() - QstartTime;
                        QtotaltimeinMillis = QtotalTime;
                        // Moves to the next index without animation; the page listener hides Next
                        // on the last page, so this is not reached past the end.
                        viewPagerAnswerList.setCurrentItem(getItem(+1), false);
                        QstartTime = System.currentTimeMillis();
                    }
                } else {
                    if (model_testQuestionMaster_and_testAnswerDetailsList.get(viewPagerAnswerList.getCurrentItem()).setAnswerIdByUser == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Answer", Toast.LENGTH_SHORT).show();
                    } else {
                        QtotalTime = System.currentTimeMillis() - QstartTime;
                        QtotaltimeinMillis = QtotalTime;
                        viewPagerAnswerList.setCurrentItem(getItem(+1), false);
                        QstartTime = System.currentTimeMillis();
                    }
                }
            }
        });
    }

    /**
     * Returns the current page index plus the offset, with no bounds check; for example, on page
     * 2, getItem(1) gives 3.
     */
    int getItem(int i) {
        return viewPagerAnswerList.getCurrentItem() + i;
    }


    /**
     * If the launching intent has no extras, TopicId and the other settings keep their default of
     * 0 and the request is still sent with TopicId=0.
     */
    public void getTestQuestionList() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            TopicId = bundle.getInt("TopicId");
            testDuration = bundle.getInt("testDuration");
            minMarksToPass = bundle.getInt("minMarksToPass");
            subjectId = bundle.getInt("SubjectId");
        }

        String url = Common.Entryurl + "GetQuestionModelForTest?TopicId=" + TopicId + "&InstituteId=" +
                Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty array hides both navigation buttons, leaves the list null and never
                // starts the timer, so the test cannot be submitted.
                if (response.length() == 0) {
                    nextButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Unfortunately,this test has no questions", Toast.LENGTH_LONG).show();
                } else {

                    model_testQuestionMaster_and_testAnswerDetailsList = new ArrayList<>();
                    try {
                        jsonObjectLenght = response.length();
                        int Marks =0;
                        int CorrectAnswerId =0;
                        for (int i = 0; i < response.length(); i++) {
                            AnswerList = new ArrayList<>();
                            JSONObject jsonObject = response.getJSONObject(i);
                            JSONObject question = jsonObject.getJSONObject("Qustion");
                            QuestionNumber = question.getInt("QuestionId");
                            Questions = question.getString("Questions");
                            QuestionType = question.getString("QuestionType");
                            QuestionUrlPath = question.getString("QuestionUrl");
                            Marks = 0;
                            CorrectAnswerId = 0;
                            // Marks and CorrectAnswerId are optional; if either key is missing, it
                            // stays 0 and parsing goes on instead of failing the whole response.
                            try{
                            Marks = question.getInt("Marks");
                                CorrectAnswerId = question.getInt("CorrectAnswerId");
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                            model_testQuestionMaster_and_testAnswerDetails = new Model_TestQuestionMaster_And_TestAnswerDetails();
                            model_testQuestionMaster_and_testAnswerDetails.AnswerList = new ArrayList<>();
                            // A question text of "NULL" leaves the model's question fields unset,
                            // but the model and its answers are still added to the list.
                            if (!Questions.equalsIgnoreCase("NULL")) {
                                model_testQuestionMaster_and_testAnswerDetails.setQuestionNumber(QuestionNumber);
                                model_testQuestionMaster_and_testAnswerDetails.setQuestionDetail(Questions);
                                model_testQuestionMaster_and_testAnswerDetails.setQuestionType(QuestionType);

                                if (QuestionUrlPath != null) {
                                    model_testQuestionMaster_and_testAnswerDetails.setQuestionUrlPath(QuestionUrlPath);
                                }
                                model_testQuestionMaster_and_testAnswerDetails.setCorrectAnswerId(CorrectAnswerId);
                                model_testQuestionMaster_and_testAnswerDetails.setQuestionMarks(Marks);
                            }
                            JSONArray jsonArray = jsonObject.getJSONArray("AnswerList");
                            int lenght = jsonArray.length();
                            model_testQuestionMaster_and_testAnswerDetails.setAnswersLength(lenght);

                            // Each answer option becomes its own model that holds only the answer
                            // text, its id, the optional upload path and the option count.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject answerObject = jsonArray.getJSONObject(j);
                                model1 = new Model_TestQuestionMaster_And_TestAnswerDetails();
                                answerId = answerObject.getInt("AnswerId");
                                Answer = answerObject.getString("Answers");
                                urlPath = answerObject.getString("UploadFile");
                                model1.setAnswers(Answer);
                                model1.setIDs(answerId);
                                if (urlPath != null) {
                                    model1.setUploadFile(urlPath);
                                }
                                model1.setAnswersLength(lenght);

                                model1.setAnswersLength(lenght);
                                AnswerList.add(model1);
                                Log.e("list", "" + AnswerList);
                            }
                            model_testQuestionMaster_and_testAnswerDetailsList.add(model_testQuestionMaster_and_testAnswerDetails);
                            // The answers are appended after the model is added, which works
                            // because the list holds the same model reference.
                            model_testQuestionMaster_and_testAnswerDetails.AnswerList.addAll(AnswerList);
                        }
                        // The timer starts before the adapter is attached; a JSON error anywhere
                        // above skips both steps and shows only a toast.
                        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(StartTestModuleActivity.this, model_testQuestionMaster_and_testAnswerDetailsList);
                        setCountDownTimer();
                        viewPagerAnswerList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Not Successfull   " + e, Toast.LENGTH_LONG).show();
                        Log.e("Error", "" + e);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Not Successfull" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Sends the attempt's master record under request code 2; onComplete reads
     * StudentAnswersMasterId from the reply before the details are posted.
     */
    public void PostStudentAnswerMasterDetails() {
        String url = Common.Entryurl  + "PostStudentAnswerDetailsMaster";
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("TopicId", TopicId);
            jsonObject.put("StudentMainId", Common.getStudenMainId(this));
            jsonObject.put("TestSolved", "Solved");
            jsonObject.put("HowManyTimeTestAttempted", 1);
            jsonObject.put("StudentFeedback", "");
            jsonObject.put("InstituteId", Common.getInstituteId(this));
        } catch (Exception e) {
            Toast.makeText(this, "Exceprion" + e.toString(), Toast.LENGTH_SHORT).show();
            Log.e("", "" + e);
        }
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, url, jsonObject.toString(), 2, this);
        asyncUtilities.execute();

    }

    /**
     * Builds one JSON object per question, in pager order, and sends the whole array under request
     * code 1; it relies on StudentAnswersMasterId having been set by the master response.
     */
    public void postStudentAnswerDetails() {

        String url = Common.Entryurl + "InsertStudentTestAnswerDetails";
        JSONArray jsonArray = new JSONArray();
        for (int jdx = 0; jdx < model_testQuestionMaster_and_testAnswerDetailsList.size(); jdx++) {
            try {
                // Reuses the jsonObject field; if a put throws, the partly filled object is still
                // appended to the array below.
                jsonObject = new JSONObject();

                jsonObject.put("QuestionId", Integer.toString(model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getQuestionNumber()));
                // The server field CorrectAnswerId carries the answer id the user chose, not the
                // question's correct answer.
                jsonObject.put("CorrectAnswerId", Integer.toString(model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getSetAnswerIdByUser()));
                jsonObject.put("ObtainedMarks", Integer.toString(model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getObtainedMarks()));
                jsonObject.put("TotalTimeToCompleteTest", Long.toString(model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getDurationOfQ()));
                // For the last question, the stored duration is replaced by lastQTime, which is
                // written as a long rather than a string.
                if (jdx == model_testQuestionMaster_and_testAnswerDetailsList.size() - 1) {
                    jsonObject.put("TotalTimeToCompleteTest", lastQTime);
                }
                jsonObject.put("TestSolvedStatus", model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getQuestionStatus());
                jsonObject.put("StudentMainId", Common.getStudenMainId(this));
                jsonObject.put("AnswerDiescription", model_testQuestionMaster_and_testAnswerDetailsList.get(jdx).getSelectedAnswer());
                jsonObject.put("TopicId", TopicId);
                jsonObject.put("StudentAnswersMasterId", StudentAnswersMasterId);
                jsonObject.put("InstituteId", Common.getInstituteId(this));

            } catch (Exception e) {
                Log.e("", e.toString());
            }

            jsonArray.put(jsonObject);

        }

        AsyncUtilities asyncUtilities = new AsyncUtilities(this, true, url, jsonArray.toString(), 1, this);
        asyncUtilities.execute();
    }

    /**
     * Routes the AsyncUtilities callbacks by request code: 2 is the master post and leads into the
     * detail post, and 1 is the detail post and leads to the summary screen.
     */
    @Override
    public void onComplete(String message, int requestcode, int responsecode) {
        if (responsecode == HttpURLConnection.HTTP_OK) {
            if (requestcode == 1) {
                try {

                    // The reply is parsed first, so a body that is not a JSON object throws, is
                    // only logged, and leaves the user on this screen.
                    JSONObject jsonObject = new JSONObject(message);
                    Bundle bundle = new Bundle();
                    // The summary screen gets the master id, the pass mark and the subject id, and
                    // this activity is then finished.
                    bundle.putInt("StudentAnswersMasterId", StudentAnswersMasterId);
                    bundle.putInt("minMarksToPass", minMarksToPass);
                    bundle.putInt("SubjectId", subjectId);
                    Intent nextScreen = new Intent(getApplicationContext(), TestSummeryActivity.class);
                    nextScreen.putExtras(bundle);
                    startActivity(nextScreen);
                    finish();

                } catch (Exception e) {
                    Log.e("VK", "" + e.toString());
                }
            } else if (requestcode == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    StudentAnswersMasterId = jsonObject.getInt("StudentAnswersMasterId");
                    postStudentAnswerDetails();
                } catch (Exception e) {
                    Log.e("", "" + e.toString());
                    Toast.makeText(getApplicationContext(), "Not Successfull", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestcode == 2) {
            Toast.makeText(getApplicationContext(), "Not Successfull", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps Next and Finish in step with the page position, and records progress in the default
     * shared preferences.
     */
    public void changesOnViewPagerListner() {
        viewPagerAnswerList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With a one-question test, onPageSelected never fires on the first page, so the
                // Finish button is shown here as soon as the pager scrolls.
                if (viewPagerAnswerList.getAdapter().getCount() == 1) {
                    nextButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Only the last page shows Finish instead of Next; for example, with 5 questions,
                // index 4 shows Finish and indexes 0 to 3 show Next.
                if (i == viewPagerAnswerList.getAdapter().getCount() - 1) {
                    nextButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);

                } else {
                    nextButton.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor editor = preferences.edit();
                // QuestionNumber here is the id of the last question parsed, not the question on
                // the current page.
                editor.putInt("lenght", jsonObjectLenght);
                editor.putInt("QuestionNumber", QuestionNumber);
                editor.apply();
            }
        });
    }

    /**
     * Converts the duration from minutes to milliseconds with int arithmetic before widening; for
     * example, 30 minutes gives 1,800,000 ms, counted down in 1-second ticks.
     */
    public void setCountDownTimer() {
        long duration = testDuration * 60000;
        long seconds = duration / 1000;
        timerCounter = (int) duration;
        countDownTimer = new CountDownTimer(timerCounter, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // Splits the remaining time into whole minutes and leftover seconds; for example,
                // 125,400 ms shows "2 min, 5 sec".
                String hms = String.format("%d min, %d sec", MILLISECONDS.toMinutes(millisUntilFinished), MILLISECONDS.toSeconds(millisUntilFinished)
                        - MINUTES.toSeconds(MILLISECONDS.toMinutes(millisUntilFinished)));
                textViewtextVieCounterr.setText(hms);
                // In the last 10 seconds, the label shows whole seconds only; for example, 9,500
                // ms shows "9 Be Fast..".
                if (millisUntilFinished <= 10000) {
                    textViewtextVieCounterr.setText(String.valueOf(s) + " Be Fast..");
                }
            }

            @Override
            public void onFinish() {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(StartTestModuleActivity.this);
                alertDialogBuilder.setTitle("Time Up..!!!");
                alertDialogBuilder.setMessage("Do you want to see" + " " + "your test result ?");
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // Time on the final question runs up to the moment the dialog is
                        // confirmed, and the same two-step submission as Finish then starts.
                        lastQTime = System.currentTimeMillis() - QstartTime;
                        PostStudentAnswerMasterDetails();
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // This goes through onBackPressed, so a single tap only stops the players
                        // and arms the double-back flag; it does not leave the screen.
                        onBackPressed();
                    }
                });

                // Any exception from showing the dialog is ignored.
                try {
                    alertDialogBuilder.show();
                } catch (Exception e) {

                }
            }

        };
        countDownTimer.start();
    }
    @Override
    public void onStop() {
        isInForgrand = false;
        super.onStop();

    }

    @Override
    public void onResume() {
        super.onResume();
        isInForgrand = true;
    }

    @Override
    protected void onDestroy() {
        // Stops the Volley queue's dispatchers so that queued question requests are not processed
        // after the activity is gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // A second press within 2000 ms cancels the timer and returns to the dashboard, clearing
        // the activities above it.
        if (doubleBackToExitPressedOnce) {

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Intent intent=new Intent( getApplicationContext(),StudentTestDashBoard.class);
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }
        // Stop video or audio
        if (MyFragmentPagerAdapter.exoPlayerforQuestion != null) {
            MyFragmentPagerAdapter.exoPlayerforQuestion.setPlayWhenReady(false);
            MyFragmentPagerAdapter.exoPlayerforQuestion.stop();
            MyFragmentPagerAdapter.exoPlayerforQuestion.seekTo(0);
        }
        if (MyFragmentPagerAdapter.exoPlayerAnswer1 != null) {
            MyFragmentPagerAdapter.exoPlayerAnswer1.setPlayWhenReady(false);
            MyFragmentPagerAdapter.exoPlayerAnswer1.stop();
            MyFragmentPagerAdapter.exoPlayerAnswer1.seekTo(0);
        }
        doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }
}
