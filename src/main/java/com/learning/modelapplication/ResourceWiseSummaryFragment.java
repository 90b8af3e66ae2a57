/*
 * Shows a per-resource topic summary for the student whose record JSON is cached in default
 * SharedPreferences under STUDENTRESPONSE. The subject spinner is filled from that JSON, and
 * picking a subject narrows the resource spinner to that subject's records. Picking a resource
 * stores its id in ResId. The show button sends ResId, along with the static student, institute
 * and year ids on ListScreenFragment, to GetTopicListByid and renders one table row per returned
 * topic. Each spinner step parses the cached JSON again, so the order of selection is what links
 * subject, resource and request.
 */
package com.learning.modelapplication;

import Model.SeverModel.GetStudentResourceListById;
import Model.SeverModel.MasterRecordObj;
import Model.SeverModel.StudentTopicsOnShowModel;
import Model.StudentCategoryModel;
import Model.StudentSubjectModel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceWiseSummaryFragment extends Fragment {


    Spinner sp_SubjectList, sp_CategoryList, sp_ResourceList;
    Button btn_show;
    TextView tv_topic, tv_topic_viewed, tv_topic_instruction;
    Toolbar toolbar;
    Bundle bundle = new Bundle();
    RequestQueue requestQueue;
    /**
     * Resource id sent by getResourceData; it is package-visible and is not assigned within this
     * class.
     */
    int subjectResId;
    /**
     * Id of the latest resource spinner pick, sent by getAllTopics; as an int field it is 0 until
     * a resource has been resolved.
     */
    int ResId;
    /**
     * Holds the topic rows; it is cleared at the start of each successful topic response, so
     * repeated presses do not stack rows.
     */
    LinearLayout linearLayout;


    public ResourceWiseSummaryFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_resource_wise_summary, container, false);

        sp_SubjectList = (Spinner) view.findViewById(R.id.sp_show_subject);
        sp_CategoryList = (Spinner) view.findViewById(R.id.sp_show_category);
        sp_ResourceList = (Spinner) view.findViewById(R.id.sp_show_resouce);
        btn_show = (Button) view.findViewById(R.id.btn_show_topics);
        tv_topic = (TextView) view.findViewById(R.id.textView_topic_show);
        tv_topic_viewed = (TextView) view.findViewById(R.id.textView_viewed);
        tv_topic_instruction = (TextView) view.findViewById(R.id.textView_instruction);
        linearLayout=(LinearLayout)view.findViewById(R.id.ll_table_layout);



        toolbar=(Toolbar)view.findViewById(R.id.toolbar_fragment);
        if (toolbar !=null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("Resource Wise Summary");
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Up navigation defers to the activity's back handling, so this fragment leaves exactly as
        // it would on a back press.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The subject spinner is filled synchronously from the cached JSON before the listeners
        // below are attached.
        getStudentSubjectDetailsList();

        btn_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               getAllTopics();
            }
        });

        // Rebuilds the resource spinner with every cached record whose SubjectName1 matches the
        // chosen item's toString text, ignoring case; the progress dialog opens and closes within
        // this single call because all the work is local.
        sp_SubjectList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                final ProgressDialog dialog= ProgressDialog.show(getContext(),"Loading","Please wait....",true);
                String sName = parent.getItemAtPosition(position).toString();
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                String response = preferences.getString("STUDENTRESPONSE", "");

                Gson gson = new Gson();
                GetStudentResourceListById getSingleStudentModel = gson.fromJson(response, GetStudentResourceListById.class);

                ArrayList<MasterRecordObj> singleStudentModelArrayList = new ArrayList<>();

                // Records keep their order; for example, records for Math, MATH and Science with
                // Math chosen yield the first two records.
                for (int i = 0; i < getSingleStudentModel.getMasterRecordObj().size(); i++) {

                    if (sName.equalsIgnoreCase(getSingleStudentModel.getMasterRecordObj().get(i).getSubjectName1())) {
                        singleStudentModelArrayList.add(getSingleStudentModel.getMasterRecordObj().get(i));
                    }
                }
                ArrayAdapter<MasterRecordObj> dataAdapter;
                // ArrayAdapter displays each MasterRecordObj through its toString, and the
                // resource listener below compares that same text against ResName.
                dataAdapter = new ArrayAdapter<MasterRecordObj>(getContext(), android.R.layout.simple_spinner_dropdown_item, singleStudentModelArrayList);
                sp_ResourceList.setAdapter(dataAdapter);
                dialog.dismiss();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Resolves the chosen resource's id by scanning the cached records for an exact,
        // case-sensitive ResName match; when several records match, the last one's ResId is kept,
        // and when none match, ResId keeps its previous value.
        sp_ResourceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String resName = parent.getItemAtPosition(position).toString();

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                String response = preferences.getString("STUDENTRESPONSE", "");

                Gson gson = new Gson();
                GetStudentResourceListById getSingleStudentModel = gson.fromJson(response, GetStudentResourceListById.class);

                for (int i = 0; i < getSingleStudentModel.getMasterRecordObj().size(); i++) {

                    if (resName.equals(getSingleStudentModel.getMasterRecordObj().get(i).getResName())) {
                        ResId = getSingleStudentModel.getMasterRecordObj().get(i).getResId();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return  view;
    }

    /**
     * Fetches the topics of resource ResId and rebuilds the table; runs on each press of the show
     * button.
     */
    private void getAllTopics() {

        final ProgressDialog dialog= ProgressDialog.show(getContext(),"Loading","Please wait....",true);
        if (requestQueue == null) {
            requestQueue= Volley.newRequestQueue(getContext());
        }
        // These ids are static fields of ListScreenFragment, so they must already be set there
        // before this request is built.
        int instituteId = ListScreenFragment.instituteId;

        int studentMainId=ListScreenFragment.studentMainId;
        int academicYearId=ListScreenFragment.academicYearId;

        // For example, ResId 7, student 12, institute 3 and year 5 give the base url followed by
        // GetTopicListByid?ResId=7&StudentMainId=12&InstituteId=3&AcademicYearId=5.
        String end_url=common.Common.url + "GetTopicListByid?"
                + "ResId=" + ResId+
                "&StudentMainId=" + studentMainId +
                "&InstituteId=" + instituteId +
                "&AcademicYearId=" + academicYearId;

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, end_url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Old rows are removed only once a response arrives, so a failed request leaves
                // the previous table showing.
                linearLayout.removeAllViews();
                Gson gson = new Gson();
                StudentTopicsOnShowModel getAllTopicOfStudents = gson.fromJson(response.toString(), StudentTopicsOnShowModel.class);
                int size = getAllTopicOfStudents.getStudentTopicModels().size();

                // An empty topic list only shows a message and closes the dialog; the table stays
                // empty because it was already cleared above.
                if (size == 0) {
                    Toast.makeText(getContext(), "Sorry, no topics to view", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    for (int i = 0; i < getAllTopicOfStudents.getStudentTopicModels().size(); i++) {

                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Each row is a fresh inflation of table_layout. The tv_ fields are
                        // repointed at this row's views, so after the loop they refer to the last
                        // row.
                        final View addView = inflater.inflate(R.layout.table_layout, null);

                        tv_topic = (TextView) addView.findViewById(R.id.textView1);
                        String topic = getAllTopicOfStudents.getStudentTopicModels().get(i).getTopic();
                        tv_topic.setText(topic);

                        tv_topic_viewed = (TextView) addView.findViewById(R.id.textView2);
                        tv_topic_instruction = (TextView) addView.findViewById(R.id.textView3);

                        String isView = getAllTopicOfStudents.getStudentTopicModels().get(i).getLessonRead();

                        // Only the exact string Yes counts as read; yes, YES or any other value
                        // shows No.
                        if (isView.equals("Yes")) {
                            tv_topic_viewed.setText("Yes");
                        } else {
                            tv_topic_viewed.setText("No");
                        }

                        String instruction = getAllTopicOfStudents.getStudentTopicModels().get(i).getInstruction();
                        // Reports whether an instruction exists: an empty string gives No, and any
                        // other text, even a single space, gives Yes.
                        if (instruction.equals("")) {
                            tv_topic_instruction.setText("No");
                        } else {
                            tv_topic_instruction.setText("Yes");
                        }

                        linearLayout.addView(addView);
                        dialog.dismiss();
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network or server error the dialog is closed and the table keeps whatever
                // it showed before.
                dialog.cancel();

                Toast.makeText(getContext(), "" + "Not Responding--please wait", Toast.LENGTH_SHORT).show();

            }
        });
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Builds the subject spinner from the cached student JSON: one StudentSubjectModel per record,
     * then duplicate names are dropped.
     */
    private void getStudentSubjectDetailsList() {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String response4 = preferences.getString("STUDENTRESPONSE", "");
        Gson gson = new Gson();
        GetStudentResourceListById getSingleStudentModel = gson.fromJson(response4, GetStudentResourceListById.class);
        List<StudentSubjectModel> listSubjects = new ArrayList<>();
        List<StudentSubjectModel> newList = new ArrayList<>();
        StudentSubjectModel subjectModel1 = new StudentSubjectModel();
        StudentSubjectModel studentSubjectModel2 = new StudentSubjectModel();

        for (int i = 0; i < getSingleStudentModel.getMasterRecordObj().size(); i++) {
            StudentSubjectModel studentSubjectModel = new StudentSubjectModel();
            studentSubjectModel.setSubjectName(getSingleStudentModel.getMasterRecordObj().get(i).getSubjectName1());
            listSubjects.add(studentSubjectModel);
        }

        // keep each subject name only once, ignoring case
        for (int k = 0; k < listSubjects.size(); k++) {

            // Becomes true when an equal name is already kept, so Math, MATH, Science yields Math
            // and Science, keeping the first spelling seen; each check scans newList, making the
            // pass quadratic in the record count.
            Boolean isAbsent = false;

            for (int i = 0; i < newList.size(); i++) {

                if (newList.get(i).getSubjectName().equalsIgnoreCase(listSubjects.get(k).getSubjectName())) {
                    isAbsent = true;
                }
            }
            if (!isAbsent) {

                newList.add(listSubjects.get(k));
            }
        }
        ArrayAdapter<StudentSubjectModel> dataAdapter;
        // The spinner shows each StudentSubjectModel through toString, and the subject listener
        // matches records against that text.
        dataAdapter = new ArrayAdapter<StudentSubjectModel>(getContext(), android.R.layout.simple_spinner_dropdown_item, newList);
        sp_SubjectList.setAdapter(dataAdapter);
    }

    /**
     * Loads resource names for subjectResId from GetResourceNamesByResID and fills the resource
     * spinner with plain strings, each taken from the ResName key of one array element.
     */
    private void getResourceData() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        final List<String> listResources = new ArrayList<>();

        String end_url = common.Common.url + "GetResourceNamesByResID?"
                + "ResId=" + subjectResId;

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, end_url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        String resName = response.getJSONObject(i).getString("ResName");
                        listResources.add(resName);
                    }
                    ArrayAdapter<String> dataAdapter;
                    dataAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, listResources);
                    sp_ResourceList.setAdapter(dataAdapter);
                } catch (Exception ex) {
                    Toast.makeText(getContext(), "" + ex.toString(), Toast.LENGTH_SHORT).show();
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // A network failure is ignored, so the resource spinner keeps its previous items.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonArrayRequest);
    }


    /**
     * Fills the category spinner from the cached student JSON with one entry per record whose
     * category name is non-null; repeated names are kept, unlike in the subject list.
     */
    private void getStudentCategoryList() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String responseCategory = preferences.getString("STUDENTRESPONSE", "");

        String responseCat = preferences.getString("STUDENTRESPONSE", "");

        Gson gson = new Gson();
        GetStudentResourceListById getSingleStudentModel = gson.fromJson(responseCat, GetStudentResourceListById.class);
        List<StudentCategoryModel> listCategory = new ArrayList<>();

        for (int i = 0; i < getSingleStudentModel.getMasterRecordObj().size(); i++) {

            StudentCategoryModel studentCategoryModel = new StudentCategoryModel();

            if (getSingleStudentModel.getMasterRecordObj() != null) {
                studentCategoryModel.setCategoryName(getSingleStudentModel.getMasterRecordObj().get(i).getCategoryName());

                if (getSingleStudentModel.getMasterRecordObj().get(i).getCategoryName() != null) {
                    listCategory.add(studentCategoryModel);
                }
            }
        }
        ArrayAdapter<StudentCategoryModel> dataAdapter;
        dataAdapter = new ArrayAdapter<StudentCategoryModel>(getContext(), android.R.layout.simple_spinner_dropdown_item, listCategory);
        sp_CategoryList.setAdapter(dataAdapter);
    }
    private void getStudentResourceList() {

    }

    @Override
    public void onDestroy() {
        // Stops the dispatchers of the queue shared by all requests in this fragment when the
        // fragment is destroyed.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

}
