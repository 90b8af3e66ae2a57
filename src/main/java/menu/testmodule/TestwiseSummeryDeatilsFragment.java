/*
 * Lists each of the current student's tests with its name, total marks, time, solved mark, score
 * and rank. onCreateView inflates the layout and installs its toolbar as the host activity's
 * action bar. GetTestwiseSummeryDetails then starts an asynchronous request tagged with code 1.
 * onComplete parses the reply array and appends one inflated row per element to
 * linearLayoutTestWiseSummery. The toolbar's navigation icon opens StudentTestDashBoard and
 * finishes the host.
 */
package menu.testmodule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestwiseSummeryDeatilsFragment extends Fragment implements DownloadUtility {
    Toolbar toolbar;
    JSONObject jsonObject;
    LinearLayout linearLayoutTestWiseSummery;

    TextView tvTestName;
    TextView tvTotalMarks;
    TextView tvtotaltime;
    TextView tvTestStatus;
    TextView tvScore;
    TextView tvRank;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_testwise_test_summery, container, false);
        toolbar = view.findViewById(R.id.toolbarfragmentTestwiseSummery);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing the host afterwards removes it from the back stack, so going back from
                // the dashboard does not return here.
                Intent intent = new Intent(getContext(), StudentTestDashBoard.class);
                startActivity(intent);
                ((AppCompatActivity) getActivity()).finish();
            }
        });

        linearLayoutTestWiseSummery = view.findViewById(R.id.linearLayoutTestWiseSummery1);
        // The request starts only after the row container has been found, so rows added by
        // onComplete always have a target.
        GetTestwiseSummeryDetails();

        return view;
    }


    public void GetTestwiseSummeryDetails() {
        // Institute, year and student ids come from Common for this fragment's context. The reply
        // is expected to be a JSON array with one object per test.
        String urlLink = Common.Entryurl + "GetTestwiseSummeryWithRank?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) + "&StudentMainId=" + Common.getStudenMainId(getContext());
        new AsyncUtilities(getContext(), false, urlLink, "", 1, this).execute();
    }


    @Override
    public void onComplete(String s, int requesCode, int statusCode) {
        // Replies with a status other than 200 or a different request code are ignored. A missing
        // key or a non-numeric int field throws and is only logged, which stops the loop while
        // keeping the rows already added.
        if (statusCode == 200 && requesCode == 1) {
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("SubjectName");
                    String TestName = jsonObject.getString("TestName");
                    int totalTime = jsonObject.getInt("totaltime");
                    int ObtainedMarks = jsonObject.getInt("ObtainedMarks");
                    int TotalMarks = jsonObject.getInt("TotalMarks");
                    String TestSolved = jsonObject.getString("TestSolved");
                    int rank = jsonObject.getInt("Rank");

                    View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_testwise_test_summery_inflator, null);


                    tvTestName = view.findViewById(R.id.idTestName);
                    tvTotalMarks = view.findViewById(R.id.idTestTotalMarks);
                    tvtotaltime = view.findViewById(R.id.idTotaltime);
                    tvTestStatus = view.findViewById(R.id.idTestAttempted);
                    tvScore = view.findViewById(R.id.idTestScore);
                    tvRank = view.findViewById(R.id.idTestRank);

                    tvTestName.setText(TestName);
                    tvTotalMarks.setText(String.valueOf(TotalMarks));
                    tvRank.setText(String.valueOf(rank));

                    tvScore.setText(String.valueOf(ObtainedMarks));
                    // "Solved" shows a check. "Not Solved", or the text "null" that getString
                    // yields for JSON null, shows a cross. Any other value leaves the status view
                    // with its layout default.
                    if (TestSolved.equalsIgnoreCase("Solved")) {
                        tvTestStatus.setText("\u2713");
                    } else if (TestSolved.equalsIgnoreCase("null")) {
                        tvTestStatus.setText("\u2718");
                    } else if (TestSolved.equalsIgnoreCase("Not Solved")) {
                        tvTestStatus.setText("\u2718");
                    }
                    // totaltime is shown as the raw integer, without the minute and second
                    // formatting used in TestSummeryActivity.
                    tvtotaltime.setText(String.valueOf(totalTime));

                    linearLayoutTestWiseSummery.addView(view);
                }
            } catch (Exception e) {
                Log.e("",""+e);
            }
        }


    }

}
