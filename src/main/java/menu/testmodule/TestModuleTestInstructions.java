/*
 * Shows a test's instructions before a student starts it, and launches the test screen. The values
 * passed in the arguments are kept for the start button. A request built from them and from the
 * stored institute, year and student ids fetches the display fields, which onComplete writes into
 * the text views.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Receives its own request's result through onComplete under method code 1.
 */
public class TestModuleTestInstructions extends Fragment implements DownloadUtility {
    Button buttonStartTest;
    TextView textViewTestName, textViewDuration, textViewSubjectName, textViewMinMarks, textViewTotalQuestions, textViewTotalMarks, tvInstructions, tvTestFor;
    JSONObject jsonObject;
    int testDuration, subjectId, topicId, minMarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_module_test_instructions, container, false);
        textViewTestName = (TextView) view.findViewById(R.id.tvShowTestName);
        textViewDuration = (TextView) view.findViewById(R.id.tvShowTotalDuration);
        textViewTotalMarks = (TextView) view.findViewById(R.id.tvShowTotalMarks);
        textViewMinMarks = (TextView) view.findViewById(R.id.tvShowPassingMarks);
        textViewSubjectName = (TextView) view.findViewById(R.id.tvDispSubjectName);
        textViewTotalQuestions = (TextView) view.findViewById(R.id.tvShowTotalQuestions);
        tvInstructions = (TextView) view.findViewById(R.id.tvShowInstructions);
        tvTestFor = (TextView) view.findViewById(R.id.tvDispTestFor);
        buttonStartTest = (Button) view.findViewById(R.id.buttonStartTest);
        // The request starts during view creation, after every text view is bound, so onComplete
        // always has views to write into.
        getSubjectwiseInstructions();
        buttonStartTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StartTestModuleActivity receives the ids, duration and passing marks from the
                // fragment arguments, not from the server response, so it gets the same values
                // this fragment was given.
                Intent intent = new Intent(getContext(), StartTestModuleActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TopicId", topicId);
                bundle.putInt("testDuration", testDuration);
                bundle.putInt("SubjectId", subjectId);
                bundle.putInt("minMarksToPass", minMarks);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    public void getSubjectwiseInstructions() {
        // The fragment must be created with an arguments bundle holding these four keys. Without a
        // bundle getInt is called on null and throws, and a missing key reads as 0.
        Bundle bundle = getArguments();
        subjectId = bundle.getInt("SubjectId");
        topicId = bundle.getInt("TopicId");
        minMarks = bundle.getInt("minMarksToPass");
        testDuration = bundle.getInt("testDuration");
        // The student's main id comes from stored common settings, and the subject id comes from
        // the arguments.
        String url = Common.Entryurl + "GetStudentMasterDetailsFromStudentMainId?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) + "&StudentMainId=" + Common.getStudenMainId(getContext())
                + "&SubjectId=" + subjectId;
        AsyncUtilities asyncUtilities = new AsyncUtilities(getContext(), false, url, "", 1, TestModuleTestInstructions.this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String result, int Method, int responsecode) {
        // Responses other than HTTP 200, or for another method code, change nothing, so the views
        // stay empty.
        if (responsecode == 200) {
            if (Method == 1) {
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    // Every element overwrites the same views, so the last element's values are
                    // the ones shown.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        textViewTestName.setText(jsonObject.getString("TestName"));
                        textViewMinMarks.setText(String.valueOf(jsonObject.getInt("MinimumMark")));
                        textViewSubjectName.setText(jsonObject.getString("SubjectName"));
                        textViewTotalQuestions.setText(String.valueOf(jsonObject.getInt("TotalQuestion")));
                        textViewDuration.setText(String.valueOf(jsonObject.getInt("Duration")));
                        // TotalMarks can come back as JSON null, which getString reads as "null".
                        // That case shows 0 instead of letting getInt throw.
                        if (jsonObject.getString("TotalMarks").equalsIgnoreCase("null")) {
                            textViewTotalMarks.setText("0");
                        } else {
                            textViewTotalMarks.setText(Integer.toString(jsonObject.getInt("TotalMarks")));
                        }
                        // Null or empty instructions show a dash, so the label is never blank.
                        if (jsonObject.getString("Instructions").equalsIgnoreCase("null") || jsonObject.getString("Instructions").equalsIgnoreCase("")) {
                            tvInstructions.setText("-");
                        } else {
                            tvInstructions.setText(jsonObject.getString("Instructions"));
                        }
                        tvTestFor.setText(jsonObject.getString("TestFor"));
                    }
                } catch (Exception e) {
                    // Any parse failure, including a missing key in one row, stops the loop and
                    // shows the exception text. Rows already handled stay on screen.
                    Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
