/*
 * Builds a form for creating a test and sending it to the server. The user enters a test name and
 * assigns it either to everyone or to a chosen stream, standard and division. Stream choices come
 * from a JSON string cached in shared preferences, standard choices from a GET request keyed by
 * institute id, and division choices are a fixed list. On submit, the button handler validates the
 * input, then storeAssignedToData builds a JSON body and POSTs it through the shared Volley queue.
 * A spinner progress dialog covers loading and saving, and success or back navigation returns to
 * ListActivity.
 */
package menu.testmodule;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.testmodule.ModelTestModule.ModelStanderdMaster;
import menu.testmodule.ModelTestModule.ModelStreamMaster;
import menu.testmodule.ModelTestModule.ModelSubjectMaster;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestAssignedToActivity extends AppCompatActivity {

    EditText etTestName;
    Spinner spinnerStream,spinnerDivision,spinnerStanderd,spinnerSubject;
    RadioGroup radioGroup;
    RadioButton rbEveryone,rbSelect;
    Button buttonCreateTest;
    Toolbar toolbar;
    EditText etTopic;
    /**
     * Holds the stream, standard and division spinners; it is shown only while rbSelect is
     * checked, so those choices are only asked for when the test is not for everyone.
     */
    LinearLayout linearLayoutSpinnerPartVisiblity;

    /**
     * Created lazily by whichever method first sends a request, then reused by the others and
     * stopped in onDestroy.
     */
    RequestQueue requestQueue;

    /**
     * Rebuilt from scratch on every submit by storeAssignedToData and used as the POST body.
     */
    JSONObject jsonObject;
    String urlPostTestMasterAndTestAssignToDetails= Common.Entryurl+"PostTestMasterAndTestAssignToDetails";

    /**
     * Plain name lists are filled alongside the spinner adapters, but the adapters themselves hold
     * the model objects that storeAssignedToData casts back.
     */
    ArrayList<String> StreamList;

    ArrayList<String> SubjectList;

    ProgressDialog progressDialog;

    ArrayList<String> StanderdList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_assigned_to);
        etTestName = findViewById(R.id.etTestName);
        spinnerStream = findViewById(R.id.spinnerStream);
        spinnerDivision=findViewById(R.id.spinnerDivision);
        spinnerStanderd=findViewById(R.id.spinnerStanderd);

        radioGroup=findViewById(R.id.rgAssignedTo);
        rbEveryone=findViewById(R.id.rbEveryone);
        rbSelect=findViewById(R.id.rbSelect);
        linearLayoutSpinnerPartVisiblity =findViewById(R.id.SpinnerPartVisiblityLayout);
        // Starts hidden because no radio button is checked yet; the listener below shows it only
        // when rbSelect becomes checked.
        linearLayoutSpinnerPartVisiblity.setVisibility(View.GONE);

        buttonCreateTest=findViewById(R.id.buttonCreateTest);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the buttons' states rather than checkedId, so the result is the same
                // whichever button fired the change.
                if (rbEveryone.isChecked()) {
                    linearLayoutSpinnerPartVisiblity.setVisibility(View.GONE);
                } else if (rbSelect.isChecked()) {
                    linearLayoutSpinnerPartVisiblity.setVisibility(View.VISIBLE);
                }

            }
        });

        SubjectList=new ArrayList<>();
        StreamList=new ArrayList<String>();
        StanderdList = new ArrayList<>();
        toolbar=findViewById(R.id.toolbarTestAssignedTo);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getApplicationContext(),ListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The dialog must exist before the loaders run, since both call progressDialog.dismiss().
        // The stream list is read synchronously and dismisses it at once, while the standard list
        // arrives later and dismisses it again.
        setProgressDialog();
        getStreamSpinnerList();
        getStanderdSpinnerList();

        // The first entry is a placeholder; the submit handler compares the selected text with it
        // to detect that no real division was picked.
        ArrayList arrayList=new ArrayList();
        arrayList.add("Select Your Division");
        arrayList.add("A");
        arrayList.add("B");
        arrayList.add("C");
        arrayList.add("D");

        ArrayAdapter arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_spinner_item,arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDivision.setAdapter(arrayAdapter);

        buttonCreateTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks test the same thing: an empty name skips everything else and only
                // sets an error on the field.
                if(!etTestName.getText().toString().isEmpty()&&etTestName.getText().toString().length()!=0){

                // -1 means neither radio button is checked; the error is attached to rbSelect
                // because the group itself cannot show one.
                if(radioGroup.getCheckedRadioButtonId()==-1){
                    rbSelect.setError("Please Select Assign To Deatils");
                }
                else
                {
                    if(rbSelect.isChecked()){
                        // Only the selective option needs a division; "Everyone" submits without
                        // looking at the spinners.
                        if((spinnerDivision.getSelectedItem().toString()).equalsIgnoreCase("Select Your Division")){

                            // Marks the currently displayed spinner row red with the message. This
                            // changes only the shown view, not the adapter item, so the
                            // placeholder stays selected.
                            TextView textView=(TextView)spinnerDivision.getSelectedView();
                            textView.setError("");
                            textView.setTextColor(Color.RED);
                            textView.setText("Please Select Your Division");
                        }
                        else {
                            // A fresh dialog is shown for the save; storeAssignedToData's response
                            // handlers dismiss it.
                            setProgressDialog();
                            storeAssignedToData();
                        }
                    }
                    else if(rbEveryone.isChecked()){
                        setProgressDialog();
                        storeAssignedToData();
                    }
                }
                }
                else {
                    etTestName.setError("Please Enter Your Test Name");
                }

            }
        });





    }

    /**
     * Parses the "streams" array from the JSON cached under "SubjectResponse" and fills
     * spinnerStream with ModelStreamMaster objects carrying name and id. If the preference is
     * missing or malformed, the catch shows a toast and skips the dismiss, leaving the dialog to
     * the ten-second thread.
     */
    public void getStreamSpinnerList() {
        String SubjectResponse;

        SharedPreference sharedPreference = new SharedPreference(getApplicationContext());
        SubjectResponse = sharedPreference.getStr("SubjectResponse");

        try {
            JSONObject object = new JSONObject(SubjectResponse);
            JSONArray jsonArray = object.getJSONArray("streams");
            ArrayList arrayList = new ArrayList();
            String StreamName;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StreamName = jsonObject.getString("StreamName");

                StreamList.add(StreamName);

                // Storing the whole model in the adapter lets storeAssignedToData cast the
                // selected item back to read StreamId.
                ModelStreamMaster clientInstitute = new ModelStreamMaster();
                clientInstitute.StreamName = jsonObject.getString("StreamName");
                clientInstitute.StreamId = jsonObject.getInt("StreamId");
                arrayList.add(clientInstitute);

            }
            ArrayAdapter StreamArrayAdapter = new ArrayAdapter(TestAssignedToActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
            spinnerStream.setAdapter(StreamArrayAdapter);
            progressDialog.dismiss();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Exception in try" + e, Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Requests the institute's stream/standard/semester/division detail and fills spinnerStanderd
     * from its "stds" array with ModelStanderdMaster objects. Volley delivers both callbacks on
     * the main thread, so the spinner can be updated directly.
     */
    public void getStanderdSpinnerList(){
        int instituteId=Common.getInstituteId(TestAssignedToActivity.this);

        String Url =Common.Entryurl+"GetStreamStdSemDivDetail?instituteId="+instituteId;

        // Lazy creation means whichever loader runs first creates the queue and later calls reuse
        // it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    JSONArray jsonArray = object.getJSONArray("stds");
                    ArrayList arrayList = new ArrayList();
                    String StandardName;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StandardName=jsonObject.getString("StandardName");


                        ModelStanderdMaster modelStanderdMaster = new ModelStanderdMaster();

                        StanderdList.add(StandardName);
                        modelStanderdMaster.StandardName = StandardName;
                        modelStanderdMaster.StandardId= jsonObject.getInt("StandardId");

                        arrayList.add(modelStanderdMaster);
                    }
                    ArrayAdapter StanderdArrayAdapter = new ArrayAdapter(TestAssignedToActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                    spinnerStanderd.setAdapter(StanderdArrayAdapter);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception in StanderdList try" + e, android.widget.Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Exception" + error.toString(), android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Uses the same endpoint as the standard loader but reads the "subs" array into
     * spinnerSubject.
     */
    public void getSubjectSpinnerList() {
        int InstituteId=Common.getInstituteId(TestAssignedToActivity.this);

        String Url = Common.Entryurl+"GetStreamStdSemDivDetail?instituteId="+InstituteId;

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("subs");
                    ArrayList arrayList = new ArrayList();
                    String SubjectName;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SubjectName = jsonObject.getString("SubjectName");

                        // Entries whose name reads as the text "null", which is what getString
                        // returns for a JSON null, are left out of the list and the adapter.
                        if (!SubjectName.equalsIgnoreCase("null")) {

                            ModelSubjectMaster modelSubjectMaster = new ModelSubjectMaster();
                            SubjectList.add(SubjectName);
                            modelSubjectMaster.SubjectName=jsonObject.getString("SubjectName");
                            modelSubjectMaster.SubjectId=jsonObject.getInt("SubjectId");
                            arrayList.add(modelSubjectMaster);
                        }
                    }
                    ArrayAdapter SubjectArrayAdapter = new ArrayAdapter(TestAssignedToActivity.this, android.R.layout.simple_spinner_dropdown_item, arrayList);
                    spinnerSubject.setAdapter(SubjectArrayAdapter);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Exception in SubjectList", android.widget.Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Exception" + error, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }


    /**
     * Creates and shows a new dialog each time it is called, replacing the field. Every later
     * dismiss call, including the one in the timer thread, acts on whichever dialog is current at
     * that moment.
     */
    public void setProgressDialog() {
        progressDialog = new ProgressDialog(TestAssignedToActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Not cancelable, so the back key cannot close it; only the response handlers or the timer
        // below remove it.
        progressDialog.setCancelable(false);
        // Dismiss the dialog after ten seconds at the latest
        new Thread(new Runnable() {
            @Override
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

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so queued requests are not processed after the activity is
        // gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always opens ListActivity and finishes this screen, matching the toolbar's up
        // button.
        Intent intent=new Intent(this,ListActivity.class);
        startActivity(intent);
        finish();
    }



    /**
     * Builds the POST body and sends it. Subject name and id come from preferences, not from a
     * spinner, and institute and academic year ids come from Common. "Everyone" adds only the
     * AssignedTo text, while the selective option also adds the stream, standard and division
     * texts and the stream and standard ids.
     */
    public void storeAssignedToData(){
        int SubjectId;
        String subjectName;
        SharedPreference sharedPreference=new SharedPreference(getApplicationContext());
        SubjectId = sharedPreference.getInt("SubjectId");
        subjectName=sharedPreference.getStr("Subject");

        jsonObject=new JSONObject();
        try{

            jsonObject.put("Subject",subjectName);
            jsonObject.put("SubjectId",SubjectId);
            jsonObject.put("TestName",etTestName.getText().toString());
            jsonObject.put("InstituteId",Common.getInstituteId(TestAssignedToActivity.this));
            jsonObject.put("AcademicYearId",Common.getYearId(TestAssignedToActivity.this));

            if(rbEveryone.isChecked())
            {
                jsonObject.put("AssignedTo",rbEveryone.getText().toString());
            }
            else if(rbSelect.isChecked())
            {
                jsonObject.put("AssignedTo",rbSelect.getText().toString());
                jsonObject.put("Stream", spinnerStream.getSelectedItem().toString());
                jsonObject.put("Standerd",spinnerStanderd.getSelectedItem().toString());
                jsonObject.put("Division",spinnerDivision.getSelectedItem().toString());

                // The casts depend on the adapters holding ModelStanderdMaster and
                // ModelStreamMaster objects, as set by the two loaders.
                ModelStanderdMaster modelStanderdMaster=(ModelStanderdMaster)spinnerStanderd.getSelectedItem();
                jsonObject.put("StanderdId",modelStanderdMaster.StandardId);

                ModelStreamMaster modelStreamMaster=(ModelStreamMaster)spinnerStream.getSelectedItem();
                jsonObject.put("StreamId",modelStreamMaster.StreamId);

            }
        }
        catch (Exception e){
            Toast.makeText(getApplicationContext(),"Exception in Try Block"+e.toString(),Toast.LENGTH_LONG).show();
        }

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getApplicationContext());
        // The response body is ignored: any successful reply counts as saved, and any Volley error
        // shows its text and leaves the user on the form.
        JsonObjectRequest objectRequest=new JsonObjectRequest(Request.Method.POST, urlPostTestMasterAndTestAssignToDetails, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Toast.makeText(getApplicationContext(),"Successfull",Toast.LENGTH_LONG).show();
                // On success the screen switches to ListActivity and finishes before closing the
                // dialog.
                Intent intent = new Intent(getApplicationContext(), ListActivity.class);
                startActivity(intent);
                finish();
                progressDialog.dismiss();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),"Not Successfull  "+error.toString(),Toast.LENGTH_LONG).show();

                progressDialog.dismiss();
            }
        });

        requestQueue.add(objectRequest);
    }
}
