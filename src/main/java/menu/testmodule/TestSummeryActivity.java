/*
 * Shows a per-question summary of one test attempt. onCreate sets up the toolbar and the done
 * button, then getTestSummery reads the attempt id, pass mark and subject from the launching
 * intent and starts an asynchronous request tagged with code 1. onComplete handles the reply by
 * inflating one row per array element into linearLayoutTestSummery and updating the total-score
 * and pass/fail labels. The done button returns to StudentTestDashBoard, and any toolbar item goes
 * back.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvinix.R;

import common.Common;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestSummeryActivity extends AppCompatActivity implements DownloadUtility {
    Toolbar toolbar;
    LinearLayout linearLayoutTestSummery;
    /**
     * tQueNumber, tvduration, tvmarks and tvstatus are reassigned for every inflated row in
     * onComplete, so afterwards they refer to the last row only.
     */
    TextView tQueNumber;
    TextView tvduration;
    TextView tvmarks;
    TextView tvstatus;
    TextView tvTotalObtainedMarks;
    TextView tvPassingResult;
    Button buttonTestDone;
    int QuestionNumber = 0;
    int TotalScore;
    String testSolvedstatus;
    int StudentAnswersMasterId;
    int minMarksToPass;
    int subjectId;
    int topicId;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_summery);

        toolbar = findViewById(R.id.toolbartestwiseSummery);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setHomeButtonEnabled( true );
        buttonTestDone = findViewById(R.id.buttonTestDone);
        // The views that onComplete writes to are looked up at the end of onCreate, after this
        // request has started. The reply must therefore not be delivered before onCreate returns.
        getTestSummery();

        buttonTestDone.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(), StudentTestDashBoard.class);

                // If a StudentTestDashBoard is already in the task, CLEAR_TOP removes the
                // activities above it instead of stacking another copy; finish also removes this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();



            }
        } );

        linearLayoutTestSummery = findViewById(R.id.linearLayoutTestSummery);
        tvTotalObtainedMarks = findViewById(R.id.tvTotalScore);
        tvPassingResult = findViewById(R.id.tvPassingResult);
    }

    public void getTestSummery() {
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so absent extras leave the ids and the pass
        // mark at 0. With minMarksToPass 0, any non-negative score shows Pass.
        if (extras != null) {
            StudentAnswersMasterId = extras.getInt("StudentAnswersMasterId");
            minMarksToPass = extras.getInt("minMarksToPass");
            subjectId = extras.getInt("SubjectId");
        }

        String url = Common.Entryurl + "Usp_Sel_StudentAnswersDetails?StudentAnswersMasterId=" + StudentAnswersMasterId + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        new AsyncUtilities(this, false, url, "", 1, this).execute();
    }

    @Override
    public void onComplete(String s, int requesCode, int statusCode) {
        if (statusCode == 200 && requesCode == 1) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    QuestionNumber = jsonObject.getInt("QuestionId");
                    int obtainedMark = jsonObject.getInt("ObtainedMarks");
                    long testDuration = jsonObject.getLong("TotalTimeToCompleteTest");
                    testSolvedstatus = jsonObject.getString("TestSolvedStatus");
                    TotalScore = jsonObject.getInt("TotalMarks");

                    // For example, testDuration 125000 ms gives toMinutes 2 and toSeconds 125
                    // minus 120 = 5, which formats as "2 min, 5 sec".
                    String min = String.format("%d min, %d sec",
                            TimeUnit.MILLISECONDS.toMinutes(testDuration),
                            TimeUnit.MILLISECONDS.toSeconds(testDuration) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(testDuration)));


                    View view = LayoutInflater.from(this).inflate(R.layout.item_test_values_inflator, null);


                    tQueNumber = view.findViewById(R.id.QuestionbNumber1);
                    tvduration = view.findViewById(R.id.TestDuration);
                    tvmarks = view.findViewById(R.id.TestMarks);
                    tvstatus = view.findViewById(R.id.ShowStatus);

                    // org.json getString returns the text "null" for a JSON null value. Such a row
                    // shows a cross, 0 marks and zero time instead of the reply's values, and it
                    // is still numbered by position (i+1), not by QuestionId.
                    if (testSolvedstatus.equalsIgnoreCase("null")) {
                        tQueNumber.setText(i+1+ "");
                        tvstatus.setText("\u2718");
                        tvmarks.setText("0");
                        tvduration.setText("0 min, 0 sec");
                        // Both branches rewrite the total and the verdict on every row, so the
                        // last row decides them. For example, TotalScore 12 against minMarksToPass
                        // 10 shows Pass, while 9 shows Fail.
                        tvTotalObtainedMarks.setText(String.valueOf(TotalScore));
                        if (TotalScore >= minMarksToPass) {
                            tvPassingResult.setText("Pass");
                        } else
                            tvPassingResult.setText("Fail");

                    } else {
                        tQueNumber.setText(i+1+ "");
                        tvstatus.setText(testSolvedstatus);
                        tvmarks.setText(String.valueOf(obtainedMark));
                        tvduration.setText(min);
                        tvTotalObtainedMarks.setText(String.valueOf(TotalScore));
                        if (TotalScore >= minMarksToPass) {
                            tvPassingResult.setText("Pass");
                        } else
                            tvPassingResult.setText("Fail");
                    }
                    linearLayoutTestSummery.addView(view);

                }
            } catch (Exception ex) {
                Log.e("", ex.toString());
            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only home, triggers onBackPressed before the base result is
        // returned.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
