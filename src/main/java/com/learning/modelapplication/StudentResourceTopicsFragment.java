/*
 * Lists the topics for one topic id for the current student and lets the student confirm that a
 * topic was viewed. newInstance stores the id in the fragment arguments. onCreateView then calls
 * getTopics, which fetches GetTopicListByTopicIdAndStudentMainId and hands parsed
 * StudentTopicListModel items to StudentTopicDetailsAdapter, with this fragment as its callback.
 * When the adapter calls getClick, a Yes/No dialog appears, and Yes sends
 * GetTopicsViewdByStudentId. Both requests take the student, institute and year ids from static
 * fields of ListScreenFragment, and the adapter's static player is stopped on pause and on up
 * navigation.
 */
package com.learning.modelapplication;

import Adapter.StudentTopicDetailsAdapter;

import Model.StudentTopicListModel;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentResourceTopicsFragment extends Fragment implements StudentTopicDetailsAdapter.InterfaceCallBack {

    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every topic response, before being handed to a new adapter.
     */
    List<StudentTopicListModel> list;
    StudentTopicListModel studentTopicListModel;
    RequestQueue requestQueue;
    LinearLayout pb_ll;
    Toolbar toolbar;
    ImageView imageView;
    int topicID;
    /**
     * The fragment must be created here so that getArguments carries TopicId, which both getTopics
     * and the viewed request read.
     */
    public static StudentResourceTopicsFragment newInstance(int id){
        Bundle bundle=new Bundle();
        bundle.putInt("TopicId",id);
        StudentResourceTopicsFragment studentResourceTopicsFragment=new StudentResourceTopicsFragment();
        studentResourceTopicsFragment.setArguments(bundle);
        return studentResourceTopicsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_student_resource_topics, container, false);
        recyclerView=(RecyclerView)view.findViewById(R.id.rv_student_topic_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fixed size lets the RecyclerView skip re-laying-out itself when the adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));

        pb_ll=(LinearLayout)view.findViewById(R.id.ll_show_pb_on_student_fragment);



        toolbar=(Toolbar)view.findViewById(R.id.toolbar_fragment);
        if (toolbar !=null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("Student Resource Topics");
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Before leaving, the adapter's shared static player is paused, stopped and rewound to the
        // start so playback does not continue after the screen closes; with no player it simply
        // goes back.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (StudentTopicDetailsAdapter.player != null) {
                    StudentTopicDetailsAdapter.player.setPlayWhenReady(false);
                    StudentTopicDetailsAdapter.player.stop();
                    StudentTopicDetailsAdapter.player.seekTo(0);
                    getActivity().onBackPressed();
                } else {
                    getActivity().onBackPressed();
                }

            }
        });

        getTopics();
        return  view;
    }

    /**
     * Uses the same stop sequence as up navigation, so any exit that pauses the fragment also
     * silences the player.
     */
    @Override
    public void onPause() {
        if (StudentTopicDetailsAdapter.player != null) {
            StudentTopicDetailsAdapter.player.setPlayWhenReady(false);
            StudentTopicDetailsAdapter.player.stop();
            StudentTopicDetailsAdapter.player.seekTo(0);
        }
        super.onPause();
    }

    /**
     * Called by StudentTopicDetailsAdapter; each call opens a new confirmation dialog.
     */
    @Override
    public void getClick() {
        getTopicViewed();

    }


    private void getTopicViewed() {

        AlertDialog.Builder builder=new AlertDialog.Builder(getContext());
        builder.setMessage("Do u Viewed This Topic");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // For example, TopicId 9 with student 12, institute 3 and year 5 gives the base
                // url followed by
                // GetTopicsViewdByStudentId?TopicId=9&StudentMainId=12&InstituteId=3&AcademicYearId=5;
                // the TopicId is the fragment argument, not the id of a particular row.
                String end_url=common.Common.url + "GetTopicsViewdByStudentId?"
                        +"TopicId=" + getArguments().getInt("TopicId")
                        +"&StudentMainId=" + ListScreenFragment.studentMainId
                        +"&InstituteId=" + ListScreenFragment.instituteId
                        +"&AcademicYearId=" + ListScreenFragment.academicYearId;

                if (requestQueue == null) {
                    requestQueue= Volley.newRequestQueue(getContext());
                }
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, end_url, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            // Each returned element shows the saved toast and hides the adapter's
                            // layout, so three elements give three toasts, and an empty array
                            // gives no feedback.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject jsonObject = response.getJSONObject(i);
                                // getInt throws JSONException when a key is missing or not
                                // numeric, which jumps to the catch below and skips the remaining
                                // elements.
                                int viewedTopicId=jsonObject.getInt("TopicViewId");
                                int topicId=jsonObject.getInt("TopicId");
                                int studentMainId=jsonObject.getInt("StudentMainId");
                                Toast.makeText(getContext(), "saved successfully", Toast.LENGTH_SHORT).show();

                                // linearLayout is a static field on the adapter's ViewHolder
                                // class, so it is one shared view reference, not one tied to a
                                // particular row.
                                StudentTopicDetailsAdapter.ViewHolder.linearLayout.setVisibility(View.GONE);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        Toast.makeText(getContext(), "" + "Not saved--please try again", Toast.LENGTH_SHORT).show();
                    }
                });
                requestQueue.add(jsonArrayRequest);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // No closes the dialog without sending any request.
                dialog.cancel();

            }
        });

        AlertDialog alertDialog=builder.create();
        alertDialog.show();

    }

    /**
     * Loads the topic rows behind a non-cancellable-looking progress dialog and installs a fresh
     * adapter; called once per onCreateView.
     */
    private void getTopics() {

        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        String end_url = common.Common.url + "GetTopicListByTopicIdAndStudentMainId?"
                + "TopicId=" + getArguments().getInt("TopicId") +
                "&StudentMainId=" + ListScreenFragment.studentMainId +
                "&InstituteId=" + ListScreenFragment.instituteId +
                "&AcademicYearId=" + ListScreenFragment.academicYearId;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, end_url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Because a new list is built for each response, reloading never duplicates items.
                list = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {

                        JSONObject jsonObject = response.getJSONObject(i);

                        int viewTopicId;
                        int studentMainId;
                        int topicId, ResId, LessonNumber;
                        String Topic, TopicDetails, UploadFile, Instruction;
                        String Link;
                        Boolean AllowDownload;

                        // both ids are optional in the response and default to 0
                        try {
                            viewTopicId=jsonObject.getInt("StudentViewedTopicId");

                            // StudentMainId is read only when StudentViewedTopicId exists; when
                            // the viewed id is absent, both fall back to 0 even if StudentMainId
                            // is present.
                            try{
                                studentMainId=jsonObject.getInt("StudentMainId");
                            }catch (Exception ex){
                                studentMainId=0;
                            }
                        }catch (Exception ex){
                            viewTopicId=0;
                            studentMainId=0;
                        }

                        // These keys are required: a missing or mistyped one throws, the outer
                        // catch shows the error and no adapter is set, so one bad element blanks
                        // the whole list.
                        topicId = jsonObject.getInt("TopicId");
                        ResId = jsonObject.getInt("ResId");
                        Topic = jsonObject.getString("Topic");
                        TopicDetails = jsonObject.getString("TopicDetails");
                        LessonNumber = jsonObject.getInt("LessonNumber");
                        UploadFile = jsonObject.getString("UploadFile");
                        Instruction = jsonObject.getString("Instruction");
                        Link = jsonObject.getString("Link");
                        // getBoolean accepts a JSON boolean or the strings true and false in any
                        // letter case.
                        AllowDownload = jsonObject.getBoolean("AllowDownload");

                        // The field is reassigned for each element, so after the loop it points to
                        // the last parsed topic.
                        studentTopicListModel = new StudentTopicListModel();
                        studentTopicListModel.setTopicID(topicId);
                        studentTopicListModel.setResID(ResId);
                        studentTopicListModel.setTopic(Topic);
                        studentTopicListModel.setTopicDetails(TopicDetails);
                        studentTopicListModel.setLessonNo(LessonNumber);
                        studentTopicListModel.setUrl(UploadFile);
                        studentTopicListModel.setInstruction(Instruction);
                        studentTopicListModel.setStudentViewedTopicId(viewTopicId);
                        studentTopicListModel.setStudentMainId(studentMainId);
                        studentTopicListModel.setUrlLink(Link);
                        studentTopicListModel.setAllowDownload(AllowDownload);

                        list.add(studentTopicListModel);

                    }
                    // Passing this fragment as the callback is what routes the adapter's clicks to
                    // getClick.
                    StudentTopicDetailsAdapter studentTopicDetailsAdapter = new StudentTopicDetailsAdapter(list, getContext(), StudentResourceTopicsFragment.this);
                    recyclerView.setAdapter(studentTopicDetailsAdapter);
                    dialog.dismiss();

                } catch (Exception ex) {
                    Toast.makeText(getContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
                    Log.e("EXCEPTION", "" + ex.toString());
                    dialog.dismiss();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or server error closes the dialog without installing a new adapter, so
                // the list shows no new items.
                dialog.dismiss();
                Toast.makeText(getContext(), "" + "Not responding--please wait", Toast.LENGTH_SHORT).show();

            }
        });
        requestQueue.add(jsonArrayRequest);
    }

}
