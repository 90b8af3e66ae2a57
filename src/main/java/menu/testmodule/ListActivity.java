/*
 * Lists the tests for the subject id kept in SharedPreference under "SubjectId", and sends a
 * tapped test to either its details screen or its setup screen. On create it shows a spinner,
 * fetches the tests as a JSON array into ModelTestMaster rows for the RecyclerView, and caches the
 * raw stream/standard list response under "SubjectResponse". When the adapter calls getResult, the
 * activity records the test and asks for its status. It then opens TestMasterDisplayDetails or
 * ListItemClickActivity and finishes itself. All requests share one Volley queue, created by
 * whichever request runs first and stopped in onDestroy.
 */
package menu.testmodule;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestMaster;
import menu.testmodule.ModelTestModule.ModelTestMasterShowDeatils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListActivity extends AppCompatActivity implements TestMasterDetailsAdapter .AdapterCallBack{
    RecyclerView recyclerViewList;
    /**
     * The shared Volley queue; each request method creates it on first use if it is still null.
     */
    RequestQueue requestQueue;
    List<ModelTestMaster>testList;
    ModelTestMaster modelTestMaster;
    LinearLayoutManager linearLayoutManager;
    DividerItemDecoration dividerItemDecoration;
    FloatingActionButton fab;
    List<ModelTestMasterShowDeatils> modelTestMasterList;
    JSONObject jsonObject;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * The most recently tapped test, set by getResult and read inside the status request's
     * callback.
     */
    int testId1,QuestionCount1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        toolbar=findViewById(R.id.toolbarListActivity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(getApplicationContext(),SubjectListActivity.class);
                startActivity(in);
            }
        });
        recyclerViewList=findViewById(R.id.testMasterList);
        linearLayoutManager=new LinearLayoutManager(this);
        // With reverse layout and stack-from-end, the first list item sits at the bottom; for
        // tests A, B, C in response order, C shows on top and A at the bottom.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration=new DividerItemDecoration(recyclerViewList.getContext(),linearLayoutManager.getOrientation());
        getApplicationContext().setTheme(com.paytm.pgsdk.R.style.AppTheme);
        recyclerViewList.setHasFixedSize(true);
        recyclerViewList.setLayoutManager(linearLayoutManager);
        recyclerViewList.addItemDecoration(dividerItemDecoration);
        fab=findViewById(R.id.floatingActionButtontestMaster);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setProgressDialog();
                Intent in = new Intent(getApplicationContext(),TestAssignedToActivity.class);
                progressDialog.dismiss();
                startActivity(in);
                // Finishing removes this list from the task after TestAssignedToActivity starts.
                finish();
            }
        });
        // The spinner stays up until the test request's callback dismisses it, or until the
        // ten-second timer does.
        setProgressDialog();
        testMasterDetails();
        // The subject list is requested here and again after the test list parses, so the later
        // response overwrites the cached value.
        getSubjectList();

    }
    private void getSubjectList() {
        int instituteId = Common.getInstituteId(this);
        String url = Common.Entryurl + "GetStreamStdSemDivDetail?instituteId=" + instituteId;
        if (this.requestQueue == null) this.requestQueue = Volley.newRequestQueue(getApplicationContext());
        RequestQueue requestQueue = this.requestQueue;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    SharedPreference s = new SharedPreference(getApplicationContext());
                    // Stores the response unparsed, as a raw string.
                    s.setStr("SubjectResponse", response);

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception in try" + e, Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, so any value cached earlier stays in place.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(stringRequest);
    }
    public void testMasterDetails() {
        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        int topicId = sharedPreference.getInt("SubjectId");
        Log.d("VK",""+topicId);
        // The preference value read as topicId is sent as the SubjectId query parameter.
        String url = Common.Entryurl+"GetTestsUnderSubjectId?InstituteId="+ Common.getInstituteId(this)+"&AcademicYearId="+ Common.getYearId(this)+"&SubjectId="+topicId;
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET,url,null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Rows are rebuilt from scratch on every response.
                testList=new ArrayList<>();
                try {
                    for (int i=0;i<response.length();i++){
                        JSONObject j=response.getJSONObject(i);
                        // Each row's test id is taken from the "TopicId" key.
                        int TestId=j.getInt("TopicId");
                        int QuestionCount=j.getInt("QuestionCount");
                        String TestName=j.getString("TestName");
                        modelTestMaster=new ModelTestMaster();
                        modelTestMaster.setTestId(TestId);
                        modelTestMaster.setTotalQuestions(QuestionCount);
                        modelTestMaster.setTestName(TestName);
                        testList.add(modelTestMaster);

                    }
                    // The adapter is attached only after the whole array parses, so one bad
                    // element leaves the list without rows. This activity is passed as the
                    // callback, so a tap reaches getResult.
                    TestMasterDetailsAdapter testMasterDetailsAdapter=new TestMasterDetailsAdapter(getApplicationContext(),testList,ListActivity.this);
                    recyclerViewList.setAdapter(testMasterDetailsAdapter);
                    testMasterDetailsAdapter.notifyDataSetChanged();

                    getSubjectList();
                }
                catch (Exception e){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),"Not Successfull   "+e,Toast.LENGTH_SHORT).show();
                    Log.e("Error",""+e);
                }
                // Runs after both the success and the exception paths, so the spinner is dismissed
                // either way.
                progressDialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(),"internet connectivity issue,please try again",Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }
    @Override
    public void getResult(int id,int QuestionCount) {
        testId1=id;
        QuestionCount1=QuestionCount;
        testMasterShowDetails();
    }
    public void testMasterShowDetails() {
        jsonObject = new JSONObject();
        String url = Common.Entryurl + "CheckTestStatus?TestId=" + testId1 + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                modelTestMasterList = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject j = response.getJSONObject(i);
                        String TestName=j.getString("TestName");
                        String TopicName=j.getString("Topic");
                        String Duration=j.getString("Duration");
                        String MinimumMarks=j.getString("MinimumMark");
                        String TotalQuestions=j.getString("TotalQuestion");
                        String Instructions=j.getString("Instructions");
                        String AssignedTo=j.getString("TestFor");
                        String TestStatus=j.getString("TestStatus");
                        String DisplayFrom=j.getString("DisplayFrom");
                        String ToDate=j.getString("ToDate");
                        // a test with any setting filled in shows its details, an unconfigured one opens for setup
                        if(!AssignedTo.equalsIgnoreCase("Null")||!DisplayFrom.equalsIgnoreCase("null")||!ToDate.equalsIgnoreCase("null")||!MinimumMarks.equalsIgnoreCase("null")||!TotalQuestions.equalsIgnoreCase("null")||!Duration.equalsIgnoreCase("null"))
                        {
                            // The check compares against the text "null", which is what getString
                            // returns for JSON null. For example, TestFor "null" with Duration
                            // "30" opens details, while all six fields being null opens setup. The
                            // choice runs once per array element, and each element starts an
                            // activity.
                            Intent in = new Intent(getApplicationContext(),TestMasterDisplayDetails.class);
                            SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
                            // The question count and test id are saved both in preferences and in
                            // the intent extras.
                            sharedPreference.setInt("QuestionCount", QuestionCount1);
                            sharedPreference.setInt("TestId", testId1);
                            Bundle bundle = new Bundle();
                            bundle.putInt("QuestionCount", QuestionCount1);
                            bundle.putInt("TestId", testId1);
                            in.putExtras(bundle);
                            startActivity(in);
                            finish();
                        }
                        else{

                            // The setup screen receives only the test id.
                            Intent in = new Intent(getApplicationContext(),ListItemClickActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("TestId", testId1);
                            in.putExtras(bundle);
                            startActivity(in);
                            finish();
                        }

                    }

                } catch (Exception e) {
                    // Any missing key or parse error stops the loop and shows a toast; no screen
                    // is opened for the remaining elements.
                    Toast.makeText(getApplicationContext(),"Not Successfull:-"+e,Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Not Successfull"+error.toString(),Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Each call creates a new dialog and replaces the field. The dialog cannot be cancelled by the
     * user.
     */
    public void setProgressDialog() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(false);

        // dismiss the dialog after at most 10 seconds
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs on the background thread after the sleep and dismisses whichever dialog the
                // field holds at that moment.
                progressDialog.dismiss();
            }
        }).start();
    }
    @Override
    protected void onDestroy() {
        // Stopping the queue ends pending request processing for this activity.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back starts SubjectListActivity without calling the superclass, so this activity stays
        // in the task.
        Intent in=new Intent(ListActivity.this, SubjectListActivity.class);
        startActivity(in);
    }
}
