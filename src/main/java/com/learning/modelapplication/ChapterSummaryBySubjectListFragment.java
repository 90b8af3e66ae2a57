/*
 * Builds a list of subjects with their chapter and topic counts and opens ContainerActivity for
 * the subject that is tapped. onCreateView inflates the layout, routes the toolbar's up arrow to
 * the activity's back handling, then calls getSubjectListByChapters. That method reads the ids
 * from the host activity's intent, shows a progress dialog, and sends one GET. Each element of the
 * returned JSON array becomes an inflated chapter_summary row appended to linearLayout. Each row's
 * click listener passes the ids plus that row's SubjectId on to the next screen.
 */
package com.learning.modelapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ChapterSummaryBySubjectListFragment extends Fragment {


    /**
     * Holds the inflated subject rows; in this code rows are only appended, never cleared.
     */
    LinearLayout linearLayout;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ChapterSummaryBySubjectListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_chapter_summary_by_subject_list, container, false);

        linearLayout = rootView.findViewById(R.id.ll_chapter_summary);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar_chapter_summary_fragment);

        // Installing the toolbar as the support action bar is what lets setDisplayHomeAsUpEnabled
        // show the up arrow.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("Chapter Summary");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        getSubjectListByChapters();
        return rootView;
    }

    private void getSubjectListByChapters() {

        final ProgressDialog progressDialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
        // Ids come from the hosting activity's intent, not from fragment arguments, so this works
        // only inside an activity launched with these extras.
        Bundle bundle = getActivity().getIntent().getExtras();
        final int instituteId = bundle.getInt("InstituteID");
        final int studentMainId = bundle.getInt("StudentMainId");
        final int academicYearId = bundle.getInt("AcademicID");
        // A fresh queue is made on each call and stopped in both callbacks once the single request
        // is done.
        final RequestQueue reqq = Volley.newRequestQueue(getContext());
        // studentMainId is not part of the query, so the result depends only on the institute and
        // the academic year.
        String url = common.Common.url + "GetResourseNameTopicCountBySubjectId?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId;

        JsonArrayRequest jsonRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        // Each element must provide SubjectId, SubjectName, Chapters and Topics; a
                        // missing key throws and ends the loop, and the rows already added stay in
                        // place.
                        JSONObject jsonarray = response.getJSONObject(i);

                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View childview = inflater.inflate(R.layout.chapter_summary, null);
                        TextView subjectName = childview.findViewById(R.id.tv_subject_name);
                        TextView chapterCnt = childview.findViewById(R.id.tv_Chapter_Name);
                        TextView topicCnt = childview.findViewById(R.id.tv_topic_cnt);

                        // Declared final inside the loop so each row's listener keeps its own
                        // subject id.
                        final int SubjectId = jsonarray.getInt("SubjectId");
                        subjectName.setText(jsonarray.getString("SubjectName"));
                        chapterCnt.setText(jsonarray.getString("Chapters"));
                        topicCnt.setText(jsonarray.getString("Topics"));

                        linearLayout.addView(childview);
                        progressDialog.dismiss();

                        childview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Uses the same key names this screen read, plus "SubjectId",
                                // which ContainerActivity reads back.
                                Bundle bundle = new Bundle();
                                bundle.putInt("InstituteID", instituteId);
                                bundle.putInt("StudentMainId", studentMainId);
                                bundle.putInt("AcademicID", academicYearId);
                                bundle.putInt("SubjectId",SubjectId);
                                Intent intent = new Intent(getActivity(), ContainerActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Parsing errors are only logged; the list shows whatever rows were added
                    // before the failure.
                    e.printStackTrace();
                }
                // Also close the dialog when the list is empty or parsing failed
                progressDialog.dismiss();
                reqq.stop();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The fragment may be detached by the time the reply arrives; in that case
                // getContext returns null and no toast is shown.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "error,while getting--please try again", Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
                reqq.stop();
            }
        });
        reqq.add(jsonRequest);
    }


}
