/*
 * Shows one subject's tests as a list and opens a chosen test's instructions. onCreateView sets up
 * the toolbar, the list and a waiting dialog, then testMasterShowDetails fetches the student's
 * tests for the SubjectId argument with Volley. The JSON rows become ModelDashBoardForTestModule
 * items, which are handed to TestDashBoardModuleAdapter. When a row is picked, the adapter calls
 * getTopicId, which swaps in TestModuleTestInstructions. The subjectId and saveTopicId fields
 * carry state between these calls, so the list request must run before any item is picked.
 */
package menu.testmodule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelDashBoardForTestModule;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class TestDashBoardModuleFragment extends Fragment implements TestDashBoardModuleAdapter.AdapterCallBack, DownloadUtility {

    Toolbar toolbar;
    RecyclerView recyclerViewList;
    RequestQueue requestQueue;
    List<ModelDashBoardForTestModule> modelDashBoardForTestModuleList;
    ModelDashBoardForTestModule modelDashBoardForTestModule;
    JSONObject jsonObject;
    /**
     * subjectId is set by testMasterShowDetails and later passed on by getTopicId; saveTopicId is
     * set by getTopicId and used to build the marks URL; totalMarksObatinedMarks is filled by
     * onComplete.
     */
    int saveTopicId, subjectId, totalMarksObatinedMarks;
    ProgressDialog progressDialog;
    LinearLayoutManager linearLayoutManager;
    DividerItemDecoration dividerItemDecoration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_test_dash_board_module, container, false);
        toolbar = view.findViewById(R.id.toolbarSubjectwiseTest);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
        // The up button does not pop the back stack: it starts StudentTestDashBoard and finishes
        // the host activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intToDashBoard = new Intent(getContext(), StudentTestDashBoard.class);
                startActivity(intToDashBoard);
                ((AppCompatActivity) getActivity()).finish();
            }
        });
        recyclerViewList = view.findViewById(R.id.testDashboardMasterList);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // With reverse layout, item 0 sits at the bottom, so the last row of the response is shown
        // at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(recyclerViewList.getContext(), linearLayoutManager.getOrientation());
        getContext().setTheme(com.paytm.pgsdk.R.style.AppTheme);
        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.addItemDecoration(dividerItemDecoration);
        // The dialog is shown before the request is queued, and it stays up until the response
        // arrives or its 10-second timer runs out.
        setProgressDialog();
        testMasterShowDetails();

        return view;
    }

    public void testMasterShowDetails() {

        jsonObject = new JSONObject();
        // Throws if the fragment was created without arguments; the SubjectId is kept in a field
        // so getTopicId can forward it.
        subjectId = getArguments().getInt("SubjectId");
        String detailsUrl = Common.Entryurl + "GetStudentMasterDetailsFromStudentMainId?InstituteId=" + Common.getInstituteId(getContext()) + "&YearId=" + Common.getYearId(getContext()) + "" +
                "&StudentMainId=" + Common.getStudenMainId(getContext()) + "&SubjectId=" + subjectId;

        // The queue is created once and reused, so calling this again adds requests to the same
        // queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, detailsUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // A new list is built on each response, and the adapter is replaced rather than
                // updated.
                modelDashBoardForTestModuleList =new ArrayList<>();
                int topicId;
                String testStartDate, testName,testSolvedStatus;
                int minMarksToPass;
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject jsonObject = response.getJSONObject(i);
                        // marks and duration not read for this entry stay 0
                        int marksObtained = 0, testDuration = 0, totalMarks = 0;
                        // These reads share one try, so the first missing key also skips the ones
                        // after it. If TotalMarks is absent, for example, ObtainedMarks and
                        // Duration are never read and all three stay 0.
                        try {
                            totalMarks= jsonObject.getInt("TotalMarks");
                            marksObtained = jsonObject.getInt("ObtainedMarks");
                            testDuration = jsonObject.getInt("Duration");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A missing key from here on throws to the outer catch, which drops the
                        // whole response and shows a toast.
                        topicId = jsonObject.getInt("TopicId");
                        minMarksToPass = jsonObject.getInt("MinimumMark");
                        testName = jsonObject.getString("TestName");
                        String testDate = jsonObject.getString("DisplayFrom");

                        testSolvedStatus=jsonObject.getString("SolvedStatus");

                        Calendar calendar = Calendar.getInstance();
                        // Strips the wrapper from a value shaped like "/Date(N)/", leaving the
                        // millisecond count N.
                        String timeStamp = testDate.replace("/Date(", "");
                        timeStamp = timeStamp.replace(")/", "");
                        // This fallback is used when the stripped text is not a plain number, for
                        // example when it carries a time-zone suffix.
                        Long timOfPaper=1577879L;
                        try {
                            timOfPaper = Long.valueOf(timeStamp);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        calendar.setTimeInMillis(timOfPaper);
                        // toGMTString yields "d MMM yyyy HH:mm:ss GMT". For a two-digit day, the
                        // first 11 characters are exactly the day, month and year. For a one-digit
                        // day, they also include the following space.
                        testStartDate = calendar.getTime().toGMTString().substring(0, 11);
                        // getString returns the text "null" for a JSON null, so rows without a
                        // test name are left out of the list.
                        if(!testName.equalsIgnoreCase("null"))
                        {
                            modelDashBoardForTestModule = new ModelDashBoardForTestModule();
                            modelDashBoardForTestModule.setTopicId(topicId);
                            modelDashBoardForTestModule.setTestName(testName);
                            modelDashBoardForTestModule.setTestDuration(testDuration);
                            modelDashBoardForTestModule.setTestStartDate(testDate);
                            modelDashBoardForTestModule.setMinimumMarks(minMarksToPass);
                            modelDashBoardForTestModule.setTotalMarks(totalMarks);
                            // This second call replaces the raw DisplayFrom string set earlier, so
                            // the item keeps the formatted date.
                            modelDashBoardForTestModule.setTestStartDate(testStartDate);
                            modelDashBoardForTestModule.setTotalObtainedMarks(marksObtained);
                            modelDashBoardForTestModule.setTestSolvedStatus(testSolvedStatus);
                            modelDashBoardForTestModuleList.add(modelDashBoardForTestModule);
                        }
                    }

                    TestDashBoardModuleAdapter adapter = new TestDashBoardModuleAdapter(getContext(), modelDashBoardForTestModuleList, TestDashBoardModuleFragment.this);
                    recyclerViewList.setAdapter(adapter);
                    // The list has data at this point, so the dialog is closed early instead of
                    // waiting for its timer.
                    progressDialog.dismiss();
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {

                    Toast.makeText(getContext(), "Not Successfull:-" + e, Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getContext(), "Not Successfull" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(request);
    }

    /**
     * Called by the adapter when a test is picked. It forwards the topic, duration, pass mark and
     * the subjectId loaded earlier to the instructions screen under the keys that screen reads.
     */
    @Override
    public void getTopicId(int topicId, int testDuration, int minMarksToPass) {

        saveTopicId = topicId;
        Fragment testQueFrag = new TestModuleTestInstructions();
        Bundle bundle = new Bundle();
        bundle.putInt("TopicId", saveTopicId);
        bundle.putInt("testDuration", testDuration);
        bundle.putInt("SubjectId", subjectId);
        bundle.putInt("minMarksToPass", minMarksToPass);
        testQueFrag.setArguments(bundle);
        replaceFragment(testQueFrag);
    }

    public void getTotalObtainedMarksOfTest() {

        // Depends on saveTopicId, which holds 0 until getTopicId has run.
        String marksObtainedUrl = Common.Entryurl + "GetTotalObtainedMarks?TestId=" + saveTopicId;
        // The 1 passed here is the request tag that comes back as "from" in onComplete.
        AsyncUtilities asyncUtilities = new AsyncUtilities(getActivity(), false, marksObtainedUrl, "", 1, this);
        asyncUtilities.execute();
        //get Total marks obtained of the test
    }

    @Override
    public void onComplete(String result, int from, int status) {

        try {
            // Only tag 1 with HTTP status 200 is handled. Because the loop overwrites the field on
            // each row, the last row's TotalMarks wins.
            switch (from) {
                case 1:
                    if (status == 200) {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            totalMarksObatinedMarks = jsonObject.getInt("TotalMarks");
                        }
                    }
            }
        } catch (Exception e) {
            // malformed response is ignored
        }
    }

    public void replaceFragment(Fragment fragment) {
        // Puts the new fragment into frameLayoutReplaceContent. The transaction is added to the
        // back stack, so Back returns to this list.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayoutReplaceContent, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatchers so that queued requests do not run after the fragment
            // is gone.
            requestQueue.stop();
        }
    }

    public void setProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so the user cannot dismiss the dialog by hand; only the response handler
        // or the timer closes it.
        progressDialog.setCancelable(false);
        // dismiss the dialog after 10 seconds at the latest
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();
    }

}
