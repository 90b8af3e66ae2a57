/*
 * Lists the questions of one test topic, fetched from a server, and lets the user open a question
 * for deletion or go on to add another. onCreate sets up the toolbar, the list and the add button,
 * reads the topic id and the expected question count from shared preferences, then calls
 * testQuestionMasterDetails. That method shows a spinner, lets an intent extra replace the topic
 * id, and sends a Volley GET whose response fills the list, shows the total marks and hides the
 * add button once enough questions exist. A row tap returns through getQuestionNumber, and every
 * navigation out of the screen starts the next activity and finishes this one.
 */
package menu.testmodule;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.testmodule.ModelTestModule.ModelTestQuesionMaster;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The adapter is given this activity as its callback, so a tapped row arrives in
 * getQuestionNumber.
 */
public class QuestionListActivity extends AppCompatActivity implements TestQuestionMasterAdapter.AdapterCallBack {
    RecyclerView recyclerViewTestQuestionMaster;
    List<ModelTestQuesionMaster> modelTestQuesionMasterList;
    LinearLayoutManager linearLayoutManager;
    DividerItemDecoration dividerItemDecoration;
    ModelTestQuesionMaster modelTestQuesionMaster;
    RequestQueue requestQueue;
    FloatingActionButton floatingActionButton;
    TextView tv_totalMark;
    /**
     * Read first from preferences, then replaced in getIntentvalue whenever the intent carries any
     * extras; a bundle without the "topicId" key gives 0 there.
     */
    int TopicId;
    /**
     * totalQuestions is the count the topic should hold; once the fetched list reaches it, the add
     * button is hidden.
     */
    int totalQuestions,totalQuestionsInList;
    int QuestionNumber;
    /**
     * Overwritten for every response row, so after the loop it holds the last parsed row's value.
     */
    int TotalMarks;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    LinearLayout linearLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_list);
        floatingActionButton = (FloatingActionButton) findViewById(R.id.floatingActionButtontestQuestionMaster);
        toolbar = (Toolbar)findViewById(R.id.toolbarQuestionListActivity);
        tv_totalMark = (TextView)findViewById(R.id.tv_dis_total_marks);
        linearLayout = findViewById(R.id.ll_que_list);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionListActivity.this.getApplicationContext(), TestMasterDisplayDetails.class);
                startActivity(intent);
                finish();
            }
        });

        recyclerViewTestQuestionMaster = (RecyclerView) findViewById(R.id.recyclerViewtestQuestionMasterList);
        linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, and stacking from the end anchors the rows
        // there, so the first question appears lowest on screen.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerItemDecoration = new DividerItemDecoration(recyclerViewTestQuestionMaster.getContext(), linearLayoutManager.getOrientation());

        getApplicationContext().setTheme(com.paytm.pgsdk.R.style.AppTheme);
        recyclerViewTestQuestionMaster.setHasFixedSize(true);
        recyclerViewTestQuestionMaster.setLayoutManager(linearLayoutManager);
        recyclerViewTestQuestionMaster.addItemDecoration(dividerItemDecoration);
        // Both values default to 0 when missing; with totalQuestions at 0, the check after parsing
        // hides the add button for any list size, since a size is never below 0.
        SharedPreferences sharedPreferences = getSharedPreferences("TopicId",Context.MODE_PRIVATE);
        TopicId = sharedPreferences.getInt("TopicId",0);
        totalQuestions = sharedPreferences.getInt("TotalQuestions",0);

        testQuestionMasterDetails();
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionListActivity.this.getApplicationContext(), AddQuestionActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    public void testQuestionMasterDetails(){
        // The spinner comes first so it is up while the request runs, and getIntentvalue must run
        // before the URL is built so that an extra's topic id is the one sent.
        setProgressDialog();
        getIntentvalue();
        String url = Common.Entryurl+"GetTestQuestionMasterDeatils?TopicId="+TopicId+"&InstituteId="+ Common.getInstituteId(this)+"&YearId="+Common.getYearId(this);
        // A fresh queue is made on every call, and the field keeps only the latest one for
        // onDestroy to stop.
        requestQueue = Volley.newRequestQueue(this);

        JsonArrayRequest jsonArrayRequestA = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is rebuilt from scratch on each response rather than appended
                        // to.
                        modelTestQuesionMasterList = new ArrayList<>();
                        try {
                            for (int i=0;i<response.length();i++){
                                // The inner try keeps one bad row, such as one missing a field,
                                // from ending the loop; that row is logged and the rest still
                                // load.
                                try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                TotalMarks = jsonObject.getInt("TotalMarks");
                                int QuestionId = jsonObject.getInt("QuestionId");
                                String QuestionDetails = jsonObject.getString("Questions");
                                String DeleteStatus = jsonObject.getString("DeleteStatus");
                                // This runs once per row and nothing here makes the layout visible
                                // again, so a single row with marks of 0 or less leaves the marks
                                // section hidden even if other rows set the text.
                                if (TotalMarks > 0){
                                    tv_totalMark.setText(Integer.toString(TotalMarks));
                                }else{
                                    linearLayout.setVisibility(View.GONE);
                                }

                                // Rows whose DeleteStatus equals "True" in any letter case are
                                // left out. The system number comes from the row's position in the
                                // full response, so gaps can appear: if the second row is deleted,
                                // the shown rows get 1 and 3.
                                if (!DeleteStatus.equalsIgnoreCase("True")){
                                    modelTestQuesionMaster = new ModelTestQuesionMaster();
                                    modelTestQuesionMaster.setQuestionNumber(QuestionId);
                                    modelTestQuesionMaster.setSystemQuestionNumber(i+1);
                                    modelTestQuesionMaster.setQuestionDetail(QuestionDetails);
                                    modelTestQuesionMasterList.add(modelTestQuesionMaster);
                                }
                                } catch (Exception rowError) {
                                    Log.e("Error",""+rowError);
                                }


                            }
                            // Example: with totalQuestions 5 and five rows not deleted, the size
                            // is 5, so the add button disappears; with four it stays.
                            if (modelTestQuesionMasterList.size() >= totalQuestions){
                                floatingActionButton.setVisibility(View.GONE);
                            }
                            TestQuestionMasterAdapter testQuestionMasterAdapter = new TestQuestionMasterAdapter(getApplicationContext(),modelTestQuesionMasterList,QuestionListActivity.this);
                            recyclerViewTestQuestionMaster.setAdapter(testQuestionMasterAdapter);
                            testQuestionMasterAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            progressDialog.dismiss();
                            linearLayout.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(),"Your total marks for this question will be 0",Toast.LENGTH_LONG).show();
                            Log.e("Error",""+e);

                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the spinner is closed and the error text is shown.
                // The list is left without a new adapter.
                progressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(getApplicationContext(),"Not Successfull"+error.toString(),Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonArrayRequestA);

    }

    @Override
    public void getQuestionNumber(int getQuestionId) {
        // The question id is kept in the field and also passed on to the delete screen as the
        // "QuestionId" extra.
        QuestionNumber = getQuestionId;

        Intent intent = new Intent(QuestionListActivity.this,QuestionDeatilsToDeleteActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("QuestionId",getQuestionId);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    public void getIntentvalue(){
        Bundle extras = getIntent().getExtras();
        // Without extras the preference value from onCreate is kept.
        if (extras != null){
            TopicId = extras.getInt("topicId");

        }
    }


    @Override
    protected void onDestroy() {
        // Stops the dispatchers of the last queue created; it is null if no request was ever made.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back opens the test master screen as a new activity instead of returning to whatever
        // screen came before.
        startActivity(new Intent(QuestionListActivity.this,TestMasterDisplayDetails.class));
        finish();
    }

    public void setProgressDialog(){
        // A new dialog and a new timer thread are made on each call; the field points only at the
        // newest dialog.
        progressDialog = new ProgressDialog(QuestionListActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Set after show so the user cannot close the spinner by tapping or pressing back.
        progressDialog.setCancelable(false);
        // Dismiss the dialog after 10 seconds in case the request never returns
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep is not linked to the request, so the dismiss after it runs ten
                    // seconds later even if the response already closed the dialog.
                    Thread.sleep(10000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
            }
        }).start();
    }


}
