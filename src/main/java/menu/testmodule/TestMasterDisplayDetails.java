/*
 * Shows one test's details, fetched from the server by its id, and lets the user delete the test
 * or move on to adding or viewing its questions. onCreate wires up the views, opens a blocking
 * spinner and starts a Volley GET. The response handler fills the text views and stores topicId
 * and totalQuestions in fields; setButtonVisisblity then compares totalQuestions with the
 * QuestionCount read from preferences. Deletion goes through a confirmation dialog and
 * AsyncUtilities, whose reply arrives in onComplete. Each way out (toolbar up, back, delete,
 * either button) starts the next activity and finishes this one.
 */
package menu.testmodule;

import Preference.SharedPreference;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestMasterDisplayDetails extends AppCompatActivity implements DownloadUtility {
    LinearLayout linearLayoutInstructions;
    Button buttonAddQuestions, buttonViewQuestions;
    Toolbar toolbar;
    /**
     * testId and QuestionCount come from stored preferences in setTestMasterDeatils. topicId and
     * totalQuestions are overwritten by the server response, and totalMarks is not set anywhere in
     * this class. The button handlers and setButtonVisisblity read these fields, so they hold real
     * values only after the response has been handled.
     */
    int testId, topicId, totalQuestions, totalMarks, QuestionCount;
    JSONObject jsonObject;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    TextView tvTestName, tvStartDate, tvEndDate, tvDuration, tvTotalQuestions, tvTotalmarks, tvMinMarks, tvInstrctions,
            tvtestStatus, tvretest;
    TextView tvStanderd, tvStream, tvDivision, tvSubject, tvAssignedTo, tvTopic;
    String url;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //creating options menu
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        return true;
    }

    // using it for delete confirmation
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item opens a dialog, and nothing is deleted until the user taps "Yes".
        if (item.getItemId() == R.id.actionDelete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Delete Test");
            builder.setMessage("Do you want to delete this Test ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Starts the delete request. Its result comes back asynchronously through
                    // onComplete with method code 1.
                    checkDeleteStatus();

                }
            });
            builder.setNegativeButton("No", null);
            builder.show();
        }
        // Returns true for every item, so the selection counts as handled even when it is not the
        // delete action.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_master_display_details);

        linearLayoutInstructions = (LinearLayout) findViewById(R.id.linearLayoutInstructions);

        toolbar = (Toolbar) findViewById(R.id.toolbarShowDeatils);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Up navigation opens ListActivity explicitly and finishes this screen, instead of relying
        // on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        //Toolbar done
        tvTestName = (TextView) findViewById(R.id.tvDisplayTestName);
        tvStartDate = (TextView) findViewById(R.id.tvDispStartDate);
        tvEndDate = (TextView) findViewById(R.id.tvDispLastDate);
        tvDuration = (TextView) findViewById(R.id.tvDispDuration);
        tvTotalQuestions = (TextView) findViewById(R.id.tvDispTotalQuestion);
        tvTotalmarks = (TextView) findViewById(R.id.tvDisptotalMarks);
        tvMinMarks = (TextView) findViewById(R.id.tvDisplayMinMarks);
        tvInstrctions = (TextView) findViewById(R.id.tvDisplayInstructions);
        tvtestStatus = (TextView) findViewById(R.id.tvDispTestStatus);

        buttonAddQuestions = (Button) findViewById(R.id.buttonAddQuestionsToTestList);
        buttonViewQuestions = (Button) findViewById(R.id.buttonViewQuestionsOfTestList);

        // View Questions stays hidden until setButtonVisisblity has compared the server's question
        // total with the stored count.
        buttonViewQuestions.setVisibility(View.GONE);
        // The spinner is shown before the request is queued, so it covers the screen while the
        // response is pending.
        setProgressDialog();
        setTestMasterDeatils();
        buttonAddQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic id, question total and marks are passed to the next screen through the
                // "TopicId" preferences file, not through intent extras, so that screen has to
                // read the same file and keys.
                SharedPreferences sharedPreferences = getSharedPreferences("TopicId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("TopicId", topicId);
                editor.putInt("TotalQuestions", totalQuestions);
                editor.putInt("TotalMarks", totalMarks);
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), AddQuestionActivity.class);
                startActivity(intent);
                // Finishing here means back from AddQuestionActivity does not return to this
                // screen.
                finish();
            }
        });

        buttonViewQuestions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the same three values as the add button, so QuestionListActivity reads
                // them from the same place.
                SharedPreferences sharedPreferences = getSharedPreferences("TopicId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("TopicId", topicId);
                editor.putInt("TotalQuestions", totalQuestions);
                editor.putInt("TotalMarks", totalMarks);
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), QuestionListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    //Method for Setting Testdetails in textview
    void setTestMasterDeatils() {
        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        // Number of questions already stored for this test. setButtonVisisblity compares it with
        // the server's TotalQuestion.
        QuestionCount = sharedPreference.getInt("QuestionCount");

        testId = sharedPreference.getInt("TestId");

        jsonObject = new JSONObject();
        // testId is read from preferences just above. If no id is stored, the request still goes
        // out with whatever getInt returns.
        String url = Common.Entryurl + "CheckTestStatus?TestId=" + testId + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" +
                Common.getYearId(this);
        requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // Each array element overwrites the fields and views, so the last
                            // element wins. An empty array leaves topicId and totalQuestions
                            // unchanged but still reaches setButtonVisisblity.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                topicId = jsonObject.getInt("TopicId");
                                String testName = jsonObject.getString("TestName");
                                int testDuration = jsonObject.getInt("Duration");
                                int testMinMarks = jsonObject.getInt("MinimumMark");
                                totalQuestions = jsonObject.getInt("TotalQuestion");
                                String instructions = jsonObject.getString("Instructions");

                                String StudentStream = jsonObject.getString("TestFor");
                                String testStatus = jsonObject.getString("TestStatus");
                                String dipSartDate = jsonObject.getString("DisplayFrom");
                                String toDate = jsonObject.getString("ToDate");

                                Log.d("VK", "Start date" + dipSartDate);
                                Log.d("VK", "End date" + toDate);
                                // An empty instructions string hides the whole instructions block
                                // rather than showing a blank label.
                                if (instructions.equalsIgnoreCase("")) {
                                    linearLayoutInstructions.setVisibility(View.GONE);
                                } else {
                                    tvInstrctions.setText(instructions);
                                }
                                // dates arrive as "/Date(millis)/"
                                dipSartDate = dipSartDate.replace("/Date(", "").replace(")/", "");
                                // A date that is not in the expected wrapper leaves a non-numeric
                                // string, so parseLong throws and control jumps to the catch.
                                // Example: "/Date(123)/" becomes "123" and then 123 ms since the
                                // epoch, shown in MM/dd/yyyy form.
                                Long longdate = Long.parseLong(dipSartDate);
                                String startDate = android.text.format.DateFormat.format("MM/dd/yyyy", new Date(longdate)).toString();
                                toDate = toDate.replace("/Date(", "").replace(")/", "");
                                Long longldate_2 = Long.parseLong(toDate);
                                String ldate = android.text.format.DateFormat.format("MM/dd/yyyy", new Date(longldate_2)).toString();

                                tvTestName.setText(testName);
                                tvDuration.setText(String.valueOf(testDuration));
                                tvStartDate.setText(startDate);
                                tvEndDate.setText(ldate);
                                tvMinMarks.setText(String.valueOf(testMinMarks));
                                tvTotalQuestions.setText(String.valueOf(totalQuestions));
                                // optInt gives 0 when "TotalMarks" is missing or not a number,
                                // while the other fields use getInt and throw.
                                tvTotalmarks.setText(String.valueOf(jsonObject.optInt("TotalMarks")));
                                tvtestStatus.setText(testStatus);

                            }
                            // Runs only when the whole array parsed without an exception, so a bad
                            // row leaves both buttons as onCreate set them.
                            setButtonVisisblity();


                        } catch (Exception e) {
                            // The toast shows the exception text. The dismiss after the try runs
                            // as well.
                            progressDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Exception:-" + e, Toast.LENGTH_LONG).show();
                        }
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure closes the spinner and shows Volley's error
                        // text. The buttons keep their initial visibility.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Not Successfull" + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        requestQueue.add(jsonArrayRequest);
    }

    public void checkDeleteStatus() {
        // The URL is kept in the url field and carries the same test, institute and year ids as
        // the status request.
        url = Common.Entryurl + "deleteTestinTestMaster?TestId=" + testId + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" +
                Common.getYearId(this);
        // Method code 1 is handed back in onComplete, and this activity is registered as the
        // callback that receives the result.
        AsyncUtilities asyncUtilities = new AsyncUtilities(TestMasterDisplayDetails.this, false, url, "", 1, TestMasterDisplayDetails.this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String result, int Method, int responsecode) {
        // Any response other than HTTP 200 is dropped without feedback, and the user stays on this
        // screen.
        if (responsecode == 200) {
            if (Method == 1) {
                try {
                    // The body is parsed only to confirm it is a JSON array. A body that does not
                    // parse shows the failure toast instead of leaving the screen.
                    JSONArray jsonArray = new JSONArray(result);
                    Toast.makeText(getApplicationContext(), "Deleted Successfull", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {

                    Toast.makeText(getApplicationContext(), "Not Successfull" + e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }

    }

    @Override
    protected void onDestroy() {
        // The queue exists only once setTestMasterDeatils has run. Stopping it halts its
        // dispatchers so no queued request keeps running after the activity is destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to ListActivity and finishes this screen, whatever lies beneath it on
        // the back stack.
        Intent intent = new Intent(TestMasterDisplayDetails.this, ListActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Shows a non-cancelable spinner straight away and starts a background thread that closes it
     * after ten seconds. The response and error handlers may close it sooner.
     */
    public void setProgressDialog() {
        progressDialog = new ProgressDialog(TestMasterDisplayDetails.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits a fixed 10000 ms whether or not the request has finished. An interrupt
                    // only prints the stack trace, and the dismiss still follows.
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();

    }

    /**
     * Chooses which buttons to show from the stored QuestionCount and the server's totalQuestions.
     */
    public void setButtonVisisblity() {
        // With totalQuestions = 10: a count of 0 shows only Add, 4 shows both buttons, and 10 or
        // 12 shows only View. If the response left totalQuestions at 0, a count of 0 shows only
        // View.
        if (QuestionCount < totalQuestions) {
            if (QuestionCount == 0) {
                buttonViewQuestions.setVisibility(View.GONE);
                buttonAddQuestions.setVisibility(View.VISIBLE);
            } else if (QuestionCount > 0 || QuestionCount < totalQuestions) {
                buttonViewQuestions.setVisibility(View.VISIBLE);
                buttonAddQuestions.setVisibility(View.VISIBLE);
            }
        } else if (QuestionCount >= totalQuestions) {
            buttonViewQuestions.setVisibility(View.VISIBLE);
            buttonAddQuestions.setVisibility(View.GONE);
        }

    }

}
