/*
 * Shows the details of one learning resource, identified by an id passed in through newInstance.
 * onCreateView binds the views and sets up the toolbar, then sends two GET requests on one Volley
 * queue that the first request creates. The first request fills the master fields. It does this by
 * matching the ids in the response against stream, standard and subject lists parsed from the
 * string stored under "MAINRESPONSE". The second request inflates one clickable row per topic
 * record. The options menu offers a delete that runs after a confirmation dialog, and
 * onDestroyView stops and drops the queue.
 */
package com.learning.modelapplication;

import Model.LearningResourceModel;
import Model.SeverModel.ModelGetListResources;
import Model.SeverModel.ModelResourceAssignToList;
import Model.SeverModel.ModelStandardList;
import Model.SeverModel.SubjectList;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewResourceAssignToDetailsFragment extends Fragment {
    //TextView for view details resources..
    int RESID;
    /**
     * These views are only written by the success path of getResourceAssignToResult.
     */
    TextView tvResName,tvSeqNo,tvStream,tvStandard,tvDivision,tvSubject,tvSubSubject,tv_Category,tvtopic,tvTopicDetails;
    /**
     * Reassigned for every inflated topic row, so after the loop they point at the last row's
     * views.
     */
    TextView tvTopicShow,tvTopicDetailsShow;
    FloatingActionButton floatingActionButton;
    LinearLayout linearLayout;
    RadioButton radioButton;
    /**
     * One queue is shared by all requests. Whichever fetch runs first creates it, and
     * onDestroyView stops it and sets it to null so the next onCreateView builds a new one.
     */
    RequestQueue requestQueue;
    /**
     * Holds the most recently inflated topic row.
     */
    View rowView;
    List<LearningResourceModel> learningResourceModelslist;
    LinearLayout linearLayoutProgressBar;
    TextView tv_assignTo;
    LinearLayout ll_parent;
    TextView stream,std,div,subject,subsubject;
    ImageView ivDelete,ivBack;
    Toolbar toolbar;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and the delete item appears.
        setHasOptionsMenu(true);
    }

    /**
     * Stores the id under the key "RESID", which onCreateView and the delete confirmation read
     * back. onCreateView reads the arguments without a null check, so the fragment must be created
     * through this method.
     */
    public static ViewResourceAssignToDetailsFragment newInstance(int resId) {
        //Get RSID to View Resource details..
        Bundle bundle = new Bundle();
        bundle.putInt("RESID",resId);
        ViewResourceAssignToDetailsFragment fragment = new ViewResourceAssignToDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Binds every view and reads RESID before either request is built, because both URLs embed it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_view_resource_aasign_to_details, container, false);
        //Textview for ViewResource Details....
         tvResName = (TextView)v.findViewById(R.id.tv_view_resName);
         tvSeqNo = (TextView)v.findViewById(R.id.tv_view_seqNo);
         tvStream = (TextView)v.findViewById(R.id.tv_view_stream);
         tvStandard = (TextView)v.findViewById(R.id.tv_view_standard);
         tvDivision = (TextView)v.findViewById(R.id.tv_view_division);
         tvSubject = (TextView)v.findViewById(R.id.tv_view_subject);
         tvSubSubject = (TextView)v.findViewById(R.id.tv_view_subSubject);
         tv_Category = (TextView)v.findViewById(R.id.tv_view_category);
        //View LearningResourceDetails
        floatingActionButton = (FloatingActionButton)v.findViewById(R.id.fab_learningResource);
        //Find LinearLayout to get Dynamical List view....
        linearLayout = (LinearLayout)v.findViewById(R.id.ll_topic);
        tvtopic = (TextView)v.findViewById(R.id.tv_ll_show_topic);
        tvTopicDetails = (TextView)v.findViewById(R.id.tv_ll_show_topic_Details);
        radioButton = (RadioButton) v.findViewById(R.id.rb_selected_class);
        tv_assignTo = (TextView)v.findViewById(R.id.tv_assignto);
        ll_parent = (LinearLayout)v.findViewById(R.id.ll_res);
        stream = v.findViewById(R.id.stream);
        std = v.findViewById(R.id.standard);
        div = v.findViewById(R.id.division);
        subject = v.findViewById(R.id.subject);
        subsubject = v.findViewById(R.id.subsubject);
        //Progress bar container
        linearLayoutProgressBar = (LinearLayout)v.findViewById(R.id.ll_show_pb_onViewAssignTo);
        //Get ToolBar
        toolbar = v.findViewById(R.id.toolbar_view_asssign_to);
        //Set menu item
        setHasOptionsMenu(true);
        //Get Bundle Arguments..
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 when the key is absent, so a missing id is requested as resource
        // 0.
        RESID = bundle.getInt("RESID");
        // Making the toolbar the activity's action bar is what puts this fragment's options menu,
        // and so the delete item, on it.
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("View Resource AssignTo Details");
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The navigation arrow hands off to the activity's back handling, which pops this fragment
        // when it was added with a back stack entry.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        //call model method to get response such as Record
        getResourceAssignToResult();
        getLearningResourceResult();

        return v;
    }

    /**
     * Requests the same endpoint as getResourceAssignToResult but without a SubjectId. From the
     * parsed ModelGetListResources it uses only the topic records, and it rebuilds the topic
     * container from them.
     */
    public void getLearningResourceResult() {
        linearLayout.setVisibility(View.VISIBLE);
        // The URL is built from the shared base URL, RESID, and the institute and academic year
        // values held statically by ListScreenFragment.
        String aapurl = common.Common.url + "GetLearningDetails?ResId=" + RESID + "&InstituteId=" + ListScreenFragment.instituteId + "&AcademicYearId=" + ListScreenFragment.academicYearId;
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, aapurl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new Gson();
                final ModelGetListResources modelGetListResources = gson.fromJson(response.toString(), ModelGetListResources.class);
                // Clearing the container first lets the method run again, for example through
                // getDetails, without duplicating rows.
                linearLayout.removeAllViews();
                LayoutInflater inflater = null;

                try {
                    // If the fragment is detached when the response arrives, getContext is null.
                    // The call then throws inside the try, inflater stays null, and the toast
                    // branch runs instead of the loop.
                    inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                if (inflater == null) {
                    Toast.makeText(getActivity(), "unable to load", Toast.LENGTH_SHORT).show();
                } else {
                    // One row per topic record, in response order. For example, three records
                    // produce three rows at child indexes 0, 1 and 2.
                    for (int i = 0; i < modelGetListResources.getModelLearningResourceDetailsRecord().size(); i++) {

                        rowView = inflater.inflate(R.layout.learningdetails, null);
                        tvTopicShow = (TextView) rowView.findViewById(R.id.tv_ll_show_topic);
                        tvTopicShow.setText(modelGetListResources.getModelLearningResourceDetailsRecord().get(i).getTopic());
                        tvTopicDetailsShow = (TextView) rowView.findViewById(R.id.tv_ll_show_topic_Details);
                        tvTopicDetailsShow.setText(modelGetListResources.getModelLearningResourceDetailsRecord().get(i).getTopicDetails());
                        Log.e("Topic", "" + modelGetListResources.getModelLearningResourceDetailsRecord().get(i).getTopicId());
                        // Passing getChildCount as the index appends each row after those already
                        // added.
                        linearLayout.addView(rowView, linearLayout.getChildCount());

                        // The anonymous listener can only capture an effectively final value, so
                        // the loop index is copied here.
                        final int finalI = i;
                        rowView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                    // Tapping a row opens the details fragment for that row's
                                    // topic id in place of the contents of the R.id.home
                                    // container.
                                    ViewLearningResourceDetailsFragment viewLearningResourceDetailsFragment = new ViewLearningResourceDetailsFragment();
                                    viewLearningResourceDetailsFragment = viewLearningResourceDetailsFragment.newInstance(modelGetListResources.getModelLearningResourceDetailsRecord().get(finalI).getTopicId());
                                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                                    fragmentTransaction.replace(R.id.home, viewLearningResourceDetailsFragment);
                                    fragmentTransaction.commit();
                                    fragmentTransaction.addToBackStack(null);



                            }

                        });

                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Not Responding--please try again", Toast.LENGTH_SHORT).show();
            }
        });


        requestQueue.add(jsonObjectRequest);

    }

    //Get Resource record by RESID to get details of Resource...
    private void getResourceAssignToResult() {
        // A modal, indeterminate dialog. The code below calls dismiss many times on some paths.
        // Dialog.dismiss does nothing on a dialog that is already dismissed, so the repeats are
        // harmless.
        final ProgressDialog dialog = ProgressDialog.show(getContext(),"Loading","Please wait....",true);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        SharedPreference sharedPreference = new SharedPreference(getContext());
        sharedPreference.getStr("MAINRESPONSE");
        int int1 = sharedPreference.getInt("SubjectId");
        // Unlike the topic request, this URL also carries the SubjectId read from preferences.
        String url = common.Common.url + "GetLearningDetails?ResId="+RESID+"&InstituteId="+ListScreenFragment.instituteId+"&AcademicYearId="+ListScreenFragment.academicYearId+"&SubjectId="+int1;
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,url,null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.equals("")) {
                            Toast.makeText(getContext(), "Please check your connection and try again", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                        else {
                            Gson gson = new Gson();
                            try {
                                ModelGetListResources modelGetListResources = gson.fromJson(response.toString(), ModelGetListResources.class);
                                // Putting the "everyone" literal first means a null assignTo
                                // compares false instead of throwing, so null falls through to the
                                // next branch. For everyone-wide resources the assign-to label,
                                // radio button and class section are hidden, and only name,
                                // sequence, subject and sub-subject are filled.
                                if ("everyone".equals(modelGetListResources.getModelResourceMasterRecord().getAssignTo())){
                                    tv_assignTo.setVisibility(View.GONE);
                                    radioButton.setVisibility(View.GONE);
                                    radioButton.setVisibility(View.GONE);
                                    ll_parent.setVisibility(View.GONE);
                                    tvResName.setText(modelGetListResources.getModelResourceMasterRecord().getResName());
                                    // The int is turned into a String because setText(int) would
                                    // treat it as a string resource id.
                                    tvSeqNo.setText(Integer.toString(modelGetListResources.getModelResourceMasterRecord().getSequenceNo()));
                                    int int1 = modelGetListResources.getModelResourceMasterRecord().getSubjectID();
                                    SharedPreference sharedPreference = new SharedPreference(getContext());
                                    String str = sharedPreference.getStr("MAINRESPONSE");
                                    // Gson fills only the fields that the target class declares
                                    // and ignores the rest. That is how the same stored string can
                                    // feed SubjectList here and three different model types below.
                                    SubjectList modelSubjectsList = gson.fromJson(str, SubjectList.class);
                                    try {
                                        // Linear search for the resource's subject id that stops
                                        // at the first match; if no subject matches, tvSubject
                                        // keeps its previous text. If the stored string is null,
                                        // fromJson returns null, and the resulting exception lands
                                        // in the catch, which shows an alert.
                                        for (int i = 0; i < modelSubjectsList.getSubjectList().size(); i++) {
                                            if (int1 == modelSubjectsList.getSubjectList().get(i).getSubjectId()) {
                                                tvSubject.setText(modelSubjectsList.getSubjectList().get(i).getSubjectName());
                                                dialog.dismiss();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setMessage("subject name is empty");
                                        alertDialog.show();
                                        dialog.dismiss();
                                    }
                                    // In this branch the sub-subject label is taken from the
                                    // master record's subject name. The placeholder "--Select--",
                                    // compared ignoring case, is shown as "-".
                                    if (modelGetListResources.getModelResourceMasterRecord().getSubjectName().equalsIgnoreCase("--Select--")) {
                                        tvSubSubject.setText("-");
                                        dialog.dismiss();
                                    } else {
                                        tvSubSubject.setText(modelGetListResources.getModelResourceMasterRecord().getSubjectName());
                                        dialog.dismiss();
                                    }
                                    dialog.dismiss();

                                }
                                else if (modelGetListResources.getModelResourceMasterRecord().getAssignTo() == null){
                                    Toast.makeText(getContext(), "assign to is null", Toast.LENGTH_SHORT).show();
                                    dialog.dismiss();
                                }
                                else{
                                    //resource name..
                                    tvResName.setText(modelGetListResources.getModelResourceMasterRecord().getResName());
                                    //sequence Number
                                    tvSeqNo.setText(Integer.toString(modelGetListResources.getModelResourceMasterRecord().getSequenceNo()));
                                    // Only the first assign-to record supplies stream, standard,
                                    // division and sub-subject. An empty list throws
                                    // IndexOutOfBoundsException, which the outer catch turns into
                                    // an alert showing the exception text.
                                    int int1 = modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getStreamId();
                                    int int2 = modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getStandardId();
                                    int int3 = modelGetListResources.getModelResourceMasterRecord().getSubjectID();
                                    SharedPreference sharedPreference = new SharedPreference(getContext());
                                    String str = sharedPreference.getStr("MAINRESPONSE");
                                    ModelResourceAssignToList modelResourceAssignToList = gson.fromJson(str, ModelResourceAssignToList.class);
                                    // All three lists come from the one stored JSON string, each
                                    // parsed with a different class.
                                    ModelStandardList modelStandardList = gson.fromJson(str, ModelStandardList.class);
                                    SubjectList modelSubjectsList = gson.fromJson(str, SubjectList.class);
                                    //Stream
                                    try {
                                        // Maps the stream id to a name. For example, with int1 = 2
                                        // and stored streams {1,"A"} and {2,"B"}, the loop sets
                                        // tvStream to "B" on the second pass and breaks.
                                        for (int i = 0; i < modelResourceAssignToList.getStreams().size(); i++) {
                                            if (int1 == modelResourceAssignToList.getStreams().get(i).getStreamId()) {
                                                tvStream.setText(modelResourceAssignToList.getStreams().get(i).getStreamName());
                                                dialog.dismiss();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setMessage(e.toString());
                                        alertDialog.show();
                                        dialog.dismiss();
                                    }
                                    //Standard
                                    try {
                                        // Same lookup for the standard id, matched against the
                                        // stds list from the stored string.
                                        for (int i = 0; i < modelStandardList.getStds().size(); i++) {
                                            if (int2 == modelStandardList.getStds().get(i).getStandardId()) {
                                                tvStandard.setText(modelStandardList.getStds().get(i).getStandardName());
                                                dialog.dismiss();
                                                break;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setMessage(e.toString());
                                        alertDialog.show();
                                        dialog.dismiss();
                                    }//Division
                                    // A division of "Select", in any case, is shown as "-". A null
                                    // division throws here and is reported by the outer catch.
                                    if (modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getDivision().equalsIgnoreCase("Select")) {
                                        tvDivision.setText("-");
                                    } else {
                                        tvDivision.setText(modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getDivision());
                                    }
                                    try {
                                        // Same subject lookup as in the "everyone" branch, using
                                        // the master record's subject id.
                                        for (int i = 0; i < modelSubjectsList.getSubjectList().size(); i++) {
                                            if (int3 == modelSubjectsList.getSubjectList().get(i).getSubjectId()) {
                                                tvSubject.setText(modelSubjectsList.getSubjectList().get(i).getSubjectName());
                                                dialog.dismiss();
                                                break;
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                        alertDialog.setMessage("Subject Name is empty");
                                        alertDialog.show();
                                        dialog.dismiss();
                                    }
                                    // The sub-subject comes from the first assign-to record, and
                                    // "--Select--" is shown as "-".
                                    if (modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getSubSubject().equalsIgnoreCase("--Select--")) {
                                        tvSubSubject.setText("-");
                                        dialog.dismiss();
                                    } else {
                                        tvSubSubject.setText(modelGetListResources.getModelResourceAssignToDetailsRecord().get(0).getSubSubject());
                                        dialog.dismiss();
                                    }

                                }
                            }
                            catch (Exception e){
                                // Catches any failure from parsing or the per-branch steps, shows
                                // the exception text in an alert and dismisses the progress
                                // dialog.
                                e.printStackTrace();
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setMessage(e.toString());
                                alertDialog.show();
                                dialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or parse failures from Volley arrive here. The dialog is dismissed so
                // the screen does not stay blocked.
                Toast.makeText(getActivity(), "Not Responding--please try again", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
        requestQueue.add(jsonObjectRequest);
       // The button opens LearningResourceDetailsFragment for this resource using add, not
       // replace, so this fragment stays in the container underneath it.
       floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LearningResourceDetailsFragment learningResourceDetailsFragment = new LearningResourceDetailsFragment();
                learningResourceDetailsFragment = learningResourceDetailsFragment.newInstance(RESID);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.home,learningResourceDetailsFragment);
                fragmentTransaction.commit();
                fragmentTransaction.addToBackStack(null);
            }
        });
    }

    /**
     * Reloads only the topic rows. Because getLearningResourceResult clears the container first,
     * repeated calls leave one set of rows.
     */
    public void getDetails() {
        getLearningResourceResult();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items from R.menu.menu; onOptionsItemSelected reacts only to delete_menu.
        inflater.inflate(R.menu.menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Delete goes through a confirmation dialog first. The method then returns the superclass
        // result, which is false by default for a Fragment, even when delete was chosen.
        if (item.getItemId()==R.id.delete_menu){

            deleteResourceRecords();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a yes/no confirmation. Yes sends the delete request for the current id, and No just
     * closes the dialog.
     */
    private void deleteResourceRecords() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getContext());
        alert.setMessage("Are you sure want to Delete?");
        alert.setCancelable(true);
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The id is read again from the arguments rather than relying on the field's
                // current value.
                Bundle bundle = getArguments();
                RESID = bundle.getInt("RESID");

                String string = common.Common.url + "DeleteResourceMasterRecord?ResId="+RESID+"&InstituteId="+ListScreenFragment.instituteId+"&AcademicYearId="+ListScreenFragment.academicYearId;
                // The endpoint is expected to answer with a JSON array. A body that does not parse
                // as an array reaches the error listener, not the success toast.
                JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, string, null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Toast.makeText(getContext(), "Record deleted successfully", Toast.LENGTH_SHORT).show();
                        // After a successful delete, back navigation leaves the details screen of
                        // the record that was just removed.
                        getActivity().onBackPressed();

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getActivity(), "Unable to delete--please try again", Toast.LENGTH_SHORT).show();
                    }
                });
                // Uses the shared queue that the fetches created in onCreateView.
                requestQueue.add(jsonArrayRequest);
            }
        });

        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancelling only closes the dialog; no request is sent.
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }
}
