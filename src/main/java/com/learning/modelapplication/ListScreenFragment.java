/*
 * Shows the resources for one subject in one of two modes, chosen from the fragment arguments.
 * When studentMainId is positive, onCreateView calls getStudentResourceData, which fetches a JSON
 * object and inflates one row per master record into a LinearLayout; tapping a row opens
 * TopicListFragment. Otherwise it calls getAdminResourceData, which turns a JSON array into
 * ResourceMasterListModel items shown by a RecyclerView through ResourceMasterAdapter, and that
 * adapter's callback getResult opens the details screen. Each loader stores its Volley queue in
 * requestQueue, which onDestroyView stops. Student screens are swapped into R.id.student_framework
 * and admin screens into R.id.home.
 */
package com.learning.modelapplication;

import Adapter.ResourceMasterAdapter;

import Model.ResourceMasterListModel;
import Model.SeverModel.GetStudentResourceListById;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResourceMasterAdapter.AdapterCallBack so the adapter built in getAdminResourceData
 * can report a tapped resource id to getResult.
 */
public class ListScreenFragment extends Fragment implements ResourceMasterAdapter.AdapterCallBack {


    /**
     * Only the admin path fills this list; the student path hides it and draws its rows into
     * linearLayout instead.
     */
    RecyclerView recyclerView;
    /**
     * Each load call replaces this with a new queue, so onDestroyView stops only the queue created
     * last.
     */
    RequestQueue requestQueue;
    /**
     * Rebuilt from scratch on each admin response before it is handed to the adapter.
     */
    List<ResourceMasterListModel> resourceMasterListListModel;
    FloatingActionButton floatingActionButton;

    /**
     * linearLayout receives the student rows, which are appended after any children it already
     * holds.
     */
    LinearLayout linearLayout, pb_ll;
    Toolbar toolbar;
    /**
     * These are static, so every instance shares them and other classes can read them. Each
     * onCreateView overwrites them from its arguments, and both loaders build their URLs from
     * them.
     */
    public static int instituteId, studentMainId, academicYearId, empId;

    Context mContext;
    ImageView imageView;
    private static ListScreenFragment instance = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The framework recreates the fragment through this empty constructor, so all inputs arrive
     * through setArguments.
     */
    public ListScreenFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        floatingActionButton = view.findViewById(R.id.floatingActionButton);
        recyclerView = view.findViewById(R.id.recycle_view);
        // Sets up a vertical list with a divider between rows. setHasFixedSize tells RecyclerView
        // that item changes do not alter its own size.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        linearLayout = view.findViewById(R.id.ll_parent_resource);
        pb_ll = view.findViewById(R.id.ll_show_pb_on_list);
        toolbar = view.findViewById(R.id.toolbar_fragment);
        // Opens ResourceAssignToDetailsFragment in R.id.home. The student path hides this button,
        // so this runs only from the admin list.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ResourceAssignToDetailsFragment resourceAssignToDetailsFragment = new ResourceAssignToDetailsFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.home, resourceAssignToDetailsFragment);
                fragmentTransaction.commit();
                fragmentTransaction.addToBackStack(null);
            }
        });

        // Read the ids passed in the fragment arguments
        Bundle arg = getArguments();
        // Arguments must be set before the view is created, or getInt on a null Bundle throws.
        // Bundle.getInt returns 0 for an absent key, so a missing studentMainId selects the admin
        // path.
        instituteId = arg.getInt("instituteId");
        studentMainId = arg.getInt("studentMainId");
        academicYearId = arg.getInt("academicYearId");
        empId = arg.getInt("empID");

        // Any positive student id, for example 12, selects the student screen; 0 or a negative id
        // selects the admin screen. Only the student branch calls setHasOptionsMenu(true), so
        // onCreateOptionsMenu runs only there.
        if (studentMainId > 0) {
            // Loading happens only when the layout has a toolbar; without one, neither request is
            // sent.
            if (toolbar != null) {
                setHasOptionsMenu(true);
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                toolbar.setTitle("Student Resource Master");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getStudentResourceData();
            }
        } else {
            if (toolbar != null) {
                ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
                toolbar.setTitle("Resource Master");
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getAdminResourceData();
            }
        }
        // Up navigation replaces this screen without adding to the back stack. It goes to the
        // student summary or to the chapter summary, using the same studentMainId test as above.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (studentMainId > 0) {
                    LearningResourceSummaryFragment learningResourceSummaryFragment = new LearningResourceSummaryFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.student_framework, learningResourceSummaryFragment);
                    fragmentTransaction.commit();
                } else {
                    ChapterSummaryBySubjectListFragment chapterSummaryBySubjectListFragment = new ChapterSummaryBySubjectListFragment();
                    FragmentManager fragmentManager = getFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.home, chapterSummaryBySubjectListFragment);
                    fragmentTransaction.commit();
                }
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requestQueue is null when no loader ran, for example when the layout has no toolbar.
        // Stopping the queue halts its dispatchers, so requests still waiting are not sent once
        // this fragment's views are gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Shows an indeterminate progress dialog and hides the recycler list and the add button. It
     * then sends a GET for the student record and, on success, caches the raw JSON and inflates
     * one clickable row per master record. The subject id comes from this fragment's arguments
     * under SubjectId, whereas the admin path reads it from SharedPreference.
     */
    public void getStudentResourceData() {
        toolbar.setTitle("Student Resource Master");
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);

        recyclerView.setVisibility(View.GONE);
        floatingActionButton.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        Bundle bundle = getArguments();
        int subjectId = bundle.getInt("SubjectId");
        // With instituteId 3, academicYearId 5, studentMainId 12 and SubjectId 7, this yields the
        // base url followed by
        // GetStudentDetailsRecordByForStudentMainId?InstituteId=3&AcademicYearId=5&StudentMainId=12&SubjectId=7.
        String url = common.Common.url + "GetStudentDetailsRecordByForStudentMainId?InstituteId="
                + instituteId + "&AcademicYearId=" + academicYearId + "&StudentMainId=" + studentMainId + "&SubjectId=" + subjectId;

        requestQueue = Volley.newRequestQueue(getContext());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response.equals("")) {
                    Toast.makeText(getContext(), "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                } else {
                    // Stores the raw response in default SharedPreferences under STUDENTRESPONSE,
                    // overwriting any earlier value.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
                    editor.putString("STUDENTRESPONSE", response.toString());
                    editor.apply();

                    // Gson maps the JSON object onto GetStudentResourceListById, and
                    // getMasterRecordObj supplies the list that the loop walks.
                    GetStudentResourceListById getStudentListById = new Gson().fromJson(response.toString(), GetStudentResourceListById.class);
                    linearLayout.setVisibility(View.VISIBLE);
                    //get total number of objects by using for loop
                    for (int i = 0; i < getStudentListById.getMasterRecordObj().size(); i++) {
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view = inflater.inflate(R.layout.resource_master_list, null);
                        // Copied into a final local so each row's click listener keeps its own
                        // resource id.
                        final int ResId = getStudentListById.getMasterRecordObj().get(i).getResId();
                        TextView resName = view.findViewById(R.id.tv_displayName);
                        resName.setText(getStudentListById.getMasterRecordObj().get(i).getResName());
                        TextView onGoingFlag = view.findViewById(R.id.tv_displaytopics);
                        // TopicCnt is shown as the row's count text; for example, 4 becomes "4".
                        int ongoingflag = getStudentListById.getMasterRecordObj().get(i).getTopicCnt();
                        onGoingFlag.setText(Integer.toString(ongoingflag));
                        // Appending at index getChildCount keeps rows in response order. Nothing
                        // removes earlier rows, so another call adds a second set below the first.
                        linearLayout.addView(view, linearLayout.getChildCount());
                        // Dismissing an already closed dialog has no further effect, so calling
                        // dismiss per row and again after the loop leaves a single closed dialog.
                        dialog.dismiss();

                        // Tapping a row opens TopicListFragment in the student container, passing
                        // this row's ResId as an argument.
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("ResId", ResId);
                                TopicListFragment topicListFragment = new TopicListFragment();
                                topicListFragment.setArguments(bundle);
                                FragmentManager manager = getFragmentManager();
                                FragmentTransaction transaction = manager.beginTransaction();
                                transaction.replace(R.id.student_framework, topicListFragment);
                                transaction.commit();
                                transaction.addToBackStack(null);

                            }
                        });

                    }
                    // Also close the dialog when the list is empty
                    dialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure lands here and closes the dialog, including the first
                // timeout, because the policy below never resends.
                Toast.makeText(getActivity(), "Not Responding--please wait", Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        // Each attempt may wait 50000 ms. retry rethrows the error, so Volley gives up after the
        // first failure and calls the error listener instead of resending.
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        };
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);
    }

    //It is for show mainlist of resource (Master list)
    void getAdminResourceData() {
        // Shows a progress dialog and sends a GET whose URL uses the static ids plus the SubjectId
        // stored in SharedPreference. Each element of the returned array becomes a
        // ResourceMasterListModel, and the list goes to ResourceMasterAdapter with this fragment
        // as the callback.
        toolbar.setTitle("Resource Master");

        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);

        recyclerView.setVisibility(View.VISIBLE);
        SharedPreference preference = new SharedPreference(getContext());
        int subjectId = preference.getInt("SubjectId");
        // For instituteId 3, academicYearId 5 and a stored SubjectId of 7, this gives the base url
        // followed by GetDataForChapters?InstituteId=3&AcademicYearId=5&SubjectId=7.
        String url = common.Common.url + "GetDataForChapters?InstituteId=" + instituteId + "&AcademicYearId=" + academicYearId + "&SubjectId=" + subjectId;
        // No retry policy is set on this request, so Volley's default policy applies.
        requestQueue = Volley.newRequestQueue(getContext());
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    // A new list per response means the adapter never holds items from an earlier
                    // load.
                    resourceMasterListListModel = new ArrayList<>();
                    if (response.equals("")) {
                        Toast.makeText(getContext(), "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    } else {
                        for (int i = 0; i < response.length(); i++) {
                            // getInt and getString throw JSONException when a key is missing or
                            // cannot be converted. That aborts the loop, the catch shows the
                            // error, and no adapter is set.
                            JSONObject jsonObject1 = response.getJSONObject(i);
                            int resID = jsonObject1.getInt("ResId");
                            String resName = jsonObject1.getString("ResName");
                            int totalTopics = jsonObject1.getInt("TopicCnt");
                            int seqNo = jsonObject1.getInt("SequenceNo");

                            ResourceMasterListModel mainList = new ResourceMasterListModel();
                            mainList.setResID(resID);
                            mainList.setResName(resName);
                            mainList.setTotalNoOfTopics(totalTopics);
                            mainList.setSeqNo(seqNo);
                            resourceMasterListListModel.add(mainList);
                        }
                        // The adapter is built only after every element has parsed. An empty array
                        // gives an empty list and an empty RecyclerView.
                        ResourceMasterAdapter resourceMasterAdapter = new ResourceMasterAdapter(resourceMasterListListModel, getContext(), ListScreenFragment.this);
                        recyclerView.setAdapter(resourceMasterAdapter);

                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "error" + e, Toast.LENGTH_SHORT).show();
                    Log.e("Error", "" + e);
                    dialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Not Responding...please wait", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(jsonArrayRequest);
    }

    /*
    Called by the adapter with the selected resource id; opens the
    details fragment for that resource
    * */
    @Override
    public void getResult(int resId) {
        SharedPreference sharedPreference = new SharedPreference(getContext());
        String response = sharedPreference.getStr("MAINRESPONSE");
        ViewResourceAssignToDetailsFragment viewResourceAssignToDetailsFragment = new ViewResourceAssignToDetailsFragment();
        // The details screen receives resId through newInstance and replaces this one in
        // R.id.home.
        viewResourceAssignToDetailsFragment = viewResourceAssignToDetailsFragment.newInstance(resId);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.home, viewResourceAssignToDetailsFragment);
        fragmentTransaction.commit();
        fragmentTransaction.addToBackStack(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates menu_main. This runs only after the student path has called
        // setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_main, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only resource_wise_summary is handled, by swapping ResourceWiseSummaryFragment into the
        // student container. Every item, handled or not, still returns the superclass result.
        if (item.getItemId() == R.id.resource_wise_summary) {
            ResourceWiseSummaryFragment resourceWiseSummaryFragment = new ResourceWiseSummaryFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.student_framework, resourceWiseSummaryFragment);
            fragmentTransaction.commit();
            fragmentTransaction.addToBackStack(null);

        }
        return super.onOptionsItemSelected(item);
    }
}
