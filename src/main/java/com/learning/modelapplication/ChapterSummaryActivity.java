/*
 * Shows the chapter summary screen and also fetches stream, standard, semester and division
 * details for the institute. onCreate reads the institute, student and academic-year ids from the
 * launching intent and starts that request. It then places ChapterSummaryBySubjectListFragment
 * into the chapter_summary1 container; the fragment reads the same intent extras itself rather
 * than receiving arguments. The JSON reply is stored as a string under "MAINRESPONSE" in
 * SharedPreference, and errors are dropped without any message.
 */
package com.learning.modelapplication;

import Preference.SharedPreference;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

public class ChapterSummaryActivity extends AppCompatActivity {

    /**
     * Ids copied from the intent extras; Bundle.getInt yields 0 for any key that is missing.
     */
    int instituteId,studentMainId,academicYearId;
    String url = common.Common.url + "GetStreamStdSemDivDetail?InstituteId=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_summary);
        // The launching intent must carry extras, since bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        instituteId = bundle.getInt("InstituteID");
        studentMainId = bundle.getInt("StudentMainId");
        academicYearId = bundle.getInt("AcademicID");



        bundle.putInt("InstituteID", instituteId);
        bundle.putInt("StudentMainId", studentMainId);
        bundle.putInt("AcademicID", academicYearId);
        getResponse();

        ChapterSummaryBySubjectListFragment chapterSummaryBySubjectListFragment = new ChapterSummaryBySubjectListFragment();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.chapter_summary1, chapterSummaryBySubjectListFragment);
        transaction.commit();

    }

    /**
     * Creates its own queue on each call and stops it once the single request finishes, whether it
     * succeeds or fails.
     */
    private void getResponse() {
        RequestQueue reqq = Volley.newRequestQueue(ChapterSummaryActivity.this);
        // This changes the url field itself rather than a local copy, so the method must run only
        // once per activity instance.
        url=url+instituteId;
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                SharedPreference prefs = new SharedPreference(getApplicationContext());
                prefs.setStr("MAINRESPONSE", response.toString());
                reqq.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                reqq.stop();
            }
        });
        reqq.add(jsonRequest);
    }
}
