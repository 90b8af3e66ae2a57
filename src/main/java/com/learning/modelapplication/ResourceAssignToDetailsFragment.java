/*
 * Shows a form for naming a learning resource, giving it a sequence number and assigning it either
 * to everyone or to a chosen stream, standard, division and subject, then posts it to the server.
 * The spinner contents come from one JSON document cached in shared preferences under
 * "MAINRESPONSE". getStreamList, getStandardList and getSubjectList each parse that document into
 * their own model and keep it in a field. The save button checks the two text fields, then calls
 * postToServer or sendtoServer depending on the radio buttons; sendtoServer maps spinner positions
 * back onto the cached model lists. After a successful save, the hosting ContainerActivity is
 * notified through onGetFragment and the fragment backs out.
 */
package com.learning.modelapplication;

import Model.CategoryMasterModel;
import Model.SeverModel.ModelResourceAssignToList;
import Model.SeverModel.ModelStandardList;
import Model.SeverModel.Std;
import Model.SeverModel.Stream;
import Model.SeverModel.SubjectList;
import Model.SeverModel.SubjectList_;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResourceAssignToDetailsFragment extends Fragment {
    FloatingActionButton floatingActionButton;
    /**
     * Both radio buttons are static, so they belong to the class rather than to one fragment
     * instance; each onCreateView call reassigns them to the views it has just inflated.
     */
    static RadioButton rbEveryone;
    static RadioButton rbSelectedClass;
    LinearLayout linearLayout;
    Button save, btn_save1;
    EditText res_Name, seq_No;
    ProgressBar progressBar;
    TextView pbText;
    LinearLayout linearLayoutPb;
    RequestQueue requestQueue;
    Context mContext;
   public static final String PREFS_NAME = "appname_prefs";
    ModelStandardList modelStandardList;
    SubjectList subjectList;
    Spinner division_spinner;
    Spinner standard_spinner;
    Spinner subject_spinner;
    Spinner sub_subject_spinner;
    Spinner category_spinner;
    Spinner stream_Spinner;
    ModelResourceAssignToList modelResourceAssignToLists;
    ImageView imageView;
    /**
     * Every spinner's selection listener appends the chosen item's text here, so the list records
     * selections in the order they happened, repeats included.
     */
    List<String> show_list = new ArrayList<>();
    TextView tv_resNameStar, tv_seqNoStar;


    /**
     * Holds the base address plus the query key; getResponse appends the institute id to this
     * field before sending the request.
     */
    String url = common.Common.url + "GetStreamStdSemDivDetail?InstituteId=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_resource_assigned_to, container, false);
        floatingActionButton = (FloatingActionButton) view.findViewById(R.id.floatingActionButtonTwo);
        stream_Spinner = (Spinner) view.findViewById(R.id.sp_stream);
        standard_spinner = (Spinner) view.findViewById(R.id.sp_standard);
        division_spinner = (Spinner) view.findViewById(R.id.sp_division);
        subject_spinner = (Spinner) view.findViewById(R.id.sp_subject);
        sub_subject_spinner = (Spinner) view.findViewById(R.id.sp_sub_subject);
        rbEveryone = (RadioButton) view.findViewById(R.id.rb_everyone);
        rbSelectedClass = (RadioButton) view.findViewById(R.id.rb_selected_class);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_show_resources);
        save = (Button) view.findViewById(R.id.btn_save);
        res_Name = (EditText) view.findViewById(R.id.et_res_name);
        seq_No = (EditText) view.findViewById(R.id.et_sequence_no);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_show);
        pbText = (TextView) view.findViewById(R.id.tv_show_pb_text);
        linearLayoutPb = (LinearLayout) view.findViewById(R.id.ll_show_pb);
        btn_save1 = (Button) view.findViewById(R.id.btn_save1);
        imageView = (ImageView) view.findViewById(R.id.iv_resource_assign_to);
        tv_resNameStar = (TextView) view.findViewById(R.id.tv_display_tv_star);
        tv_seqNoStar = (TextView) view.findViewById(R.id.tv_display_tv_star1);

        // The back arrow image acts like the system back action of the hosting activity.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // These three calls fill the stream, standard and subject spinners synchronously from the
        // cached "MAINRESPONSE" string, so that string must already be stored before this view is
        // created.
        getStreamList();
        getStandardList();
        getSubjectList();

        // The division spinner uses a fixed list with "Select" at position 0; sendtoServer sends
        // the selected text, for example "B", as DivisionId.
        String[] division = {"Select", "A", "B", "C"};
        ArrayAdapter ad=new ArrayAdapter(getContext(),android.R.layout.simple_spinner_dropdown_item,division);
        division_spinner.setAdapter(ad);

        // sendtoServer and postToServer both send the selected text as SubSubjectId, for example
        // "Practical"; if the spinner is left at position 0, the string "--Select--" is sent.
        String[] sub_Subject = {"--Select--","Theory", "Practical", "Oral"};
        ArrayAdapter ads = new ArrayAdapter(getContext() ,android.R.layout.simple_spinner_dropdown_item,sub_Subject);
        sub_subject_spinner.setAdapter(ads);

        // This listener only reacts when the button becomes checked; unchecking it changes nothing
        // here, because the other radio's listener does the showing.
        rbEveryone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    linearLayout.setVisibility(View.GONE);
                    btn_save1.setVisibility(View.GONE);
                }

            }
        });

        // Only the class-selection layout is revealed here; btn_save1 keeps whatever visibility it
        // already had.
        rbSelectedClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {
                    linearLayout.setVisibility(View.VISIBLE);
                }

            }
        });


        // The details fragment is added on top of R.id.home rather than replacing this one, so
        // this form stays underneath, and the back-stack entry lets a back press remove the added
        // fragment.
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LearningResourceDetailsFragment fragment = new LearningResourceDetailsFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction().add(R.id.home, fragment);
                transaction.addToBackStack(null);

                transaction.commit();

            }
        });

        // The five selection listeners below are identical: each logs the selected item's text and
        // appends it to show_list.
        stream_Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                Log.e("STREAM", "value" + value );


                show_list.add(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        standard_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                Log.e("STREAM", "value" + value );

                show_list.add(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        division_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                Log.e("STREAM", "value" + value );

                show_list.add(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        subject_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                Log.e("STREAM", "value" + value );

                show_list.add(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        sub_subject_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String value = parent.getItemAtPosition(position).toString();
                Log.e("STREAM", "value" +value );

                show_list.add(value);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        // After validation passes, a checked "everyone" radio routes the save to postToServer; any
        // other state routes it to sendtoServer, including when neither radio is checked.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValidation()) {
                    if (rbEveryone.isChecked()) {
                        postToServer();
                    }
                    else {
                        sendtoServer();
                    }
                }
            }
            // The checks run in order and return at the first failure. An empty name shows the
            // name star and returns false. A filled name with an empty sequence hides the name
            // star, shows the sequence star and returns false. When both are filled it returns
            // true and leaves both stars as they were.
            private boolean checkValidation() {
                if (res_Name.getText().toString().isEmpty()) {
                    tv_resNameStar.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Please select chapter name", Toast.LENGTH_SHORT).show();
                    return false;

                }
                if (seq_No.getText().toString().isEmpty()) {
                    tv_resNameStar.setVisibility(View.GONE);
                    tv_seqNoStar.setVisibility(View.VISIBLE);
                    Toast.makeText(getContext(), "Please select chapter no", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Fetches the stream, standard, division and subject details for the current institute. On
     * success it caches the raw JSON under "MAINRESPONSE" and rebuilds the spinners from that
     * cache. The progress dialog is dismissed on both the success path and the error path.
     */
    private void getResponse() {

        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
        // A new request queue is created on every call and kept in the shared field, which
        // postToServer and sendtoServer reuse when it is already set.
        requestQueue = Volley.newRequestQueue(getContext());
        url=url+ListScreenFragment.instituteId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                if(response.equals("")){
                    Toast.makeText(getContext(),"Please check your connection and try again",Toast.LENGTH_SHORT).show();
                }

                else {
                    try {
                        // Cache the response, then rebuild the spinners from it
                        SharedPreference sp = new SharedPreference(getContext());
                        sp.setStr("MAINRESPONSE", response.toString());
                        dialog.dismiss();
                        getStreamList();
                        getStandardList();
                        getSubjectList();
                        dialog.dismiss();
                    }
                    catch (Exception e){

                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getActivity(),"Not Responding--please try again",Toast.LENGTH_SHORT).show();
                dialog.dismiss();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    private void postToServer() {

        // Shows a blocking progress dialog that only the response or error callback below
        // dismisses.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
        // The queue is created lazily and kept in the field, so later saves reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity());
        }
        SharedPreference sp = new SharedPreference(getContext());
        // For the "everyone" path, SubjectId always comes from the stored "SubjectId" preference
        // and never from the subject spinner.
        int subjectId = sp.getInt("SubjectId");
        SubjectList_ subjectList_ = subjectList.getSubjectList().get(subject_spinner.getSelectedItemPosition());

        // The body carries the same text fields as sendtoServer but has no "composit" object, and
        // AssignTo is fixed to "everyone". SequenceNo is sent as the raw text of the field.
        JSONObject js = new JSONObject();
        try {

            js.put("InstituteId", ListScreenFragment.instituteId);
            js.put("AcademicYearId", ListScreenFragment.academicYearId);
            js.put("ResName", res_Name.getText().toString());
            js.put("SequenceNo", seq_No.getText().toString());
            js.put("SubjectId", subjectId);
            js.put("SubSubjectId",sub_subject_spinner.getSelectedItem().toString());
            js.put("AssignTo", "everyone");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success it shows a toast, notifies ContainerActivity through onGetFragment, backs out
        // of this fragment and dismisses the dialog, in that order.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, common.Common.url + "SaveEveroneDetails", js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                Toast.makeText(getActivity(), "Data saved Successfully", Toast.LENGTH_LONG).show();
                ((ContainerActivity)getActivity()).onGetFragment();
                getActivity().onBackPressed();
                dialog.dismiss();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Data not saved " + error.toString(), Toast.LENGTH_LONG).show();
                dialog.dismiss();
                Log.d("Error", "" + error.toString());
            }
        });
        requestQueue.add(request);

    }

    /**
     * Parses the cached JSON into a SubjectList and inserts a placeholder with id 0 at index 0, so
     * each spinner position equals the index in getSubjectList(). sendtoServer relies on that
     * alignment, and on id 0 to recognise the placeholder.
     */
    private void getSubjectList() {
        SharedPreference sp = new SharedPreference(getContext());
        String str = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        subjectList = g.fromJson(str, SubjectList.class);
        SubjectList_ subjectList_ = new SubjectList_();
        subjectList_.setSubjectId(0);
        subjectList_.setSubjectName("---Select---");
        subjectList.getSubjectList().add(0,subjectList_);
        // ArrayAdapter shows each SubjectList_ through its toString.
        ArrayAdapter ad = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, subjectList.getSubjectList());
        subject_spinner.setAdapter(ad);
        // The progress layout is hidden once the subject spinner has been filled, which is the
        // last of the three loaders called from onCreateView.
        linearLayoutPb.setVisibility(View.GONE);
    }

    /**
     * No placeholder is inserted for standards, so spinner position 0 is the first real standard
     * and sendtoServer can index getStds() directly with the selected position.
     */
    private void getStandardList(){
        SharedPreference sp = new SharedPreference(getContext());
        String str = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        modelStandardList  = g.fromJson(str, ModelStandardList.class);
        ArrayAdapter ad = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, modelStandardList.getStds());
        standard_spinner.setAdapter(ad);

    }

    /**
     * Streams are parsed from the same cached string into their own model. Without a placeholder,
     * spinner position n maps to getStreams().get(n).
     */
    private void getStreamList() {
        SharedPreference sp = new SharedPreference(getContext());
        String str = sp.getStr("MAINRESPONSE");
        Gson g = new Gson();
        modelResourceAssignToLists  = g.fromJson(str, ModelResourceAssignToList.class);
        ArrayAdapter ad = new ArrayAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, modelResourceAssignToLists.getStreams());
        stream_Spinner.setAdapter(ad);


    }

    /**
     * Requests the category records as a JSON array and wraps each object's "CategoryName" in a
     * CategoryMasterModel. The resulting list is bound to category_spinner, which displays each
     * model through its toString.
     */
    private void getCategoryMasterList(){
        requestQueue = Volley.newRequestQueue(getContext());
       JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(JsonObjectRequest.Method.GET, common.Common.url + "GetCategoryMasterRecord"
                , null, new Response.Listener<JSONArray>() {
           // The list is a field of this listener object, so each request builds its own list.
           List<CategoryMasterModel> listcategory = new ArrayList<>();
          @Override
          public void onResponse(JSONArray response) {
              try {
                  for(int i = 0 ; i <response.length();i++) {
                      String str = response.getJSONObject(i).getString("CategoryName");
                      CategoryMasterModel categoryMasterModel = new CategoryMasterModel();
                      categoryMasterModel.setCategoryMasterName(str);
                      listcategory.add(categoryMasterModel);
                  }
                  ArrayAdapter ad= new ArrayAdapter(getContext(),android.R.layout.simple_spinner_dropdown_item,listcategory);
                  category_spinner.setAdapter(ad);
              }catch (JSONException e){
                  e.printStackTrace();

              }
          }
          },new Response.ErrorListener() {
              // Network errors are ignored, leaving the category spinner as it was.
              @Override
              public void onErrorResponse(VolleyError error) {
              }
          });
          requestQueue.add(jsonArrayRequest);
    }

    /**
     * Builds the body for a class-specific assignment. Stream, standard and subject objects are
     * picked by index from the cached models, using each spinner's selected position. For example,
     * stream position 2 selects getStreams().get(2), and its StreamId is sent inside "composit".
     */
    void sendtoServer() {
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);

        JSONObject js = new JSONObject();
        JSONObject jsnew = new JSONObject();
        SharedPreference sp = new SharedPreference(getContext());
        // SubjectId in the body is the subject picked in the spinner; while its "---Select---"
        // placeholder is left, it is the stored "SubjectId" preference, the subject being viewed.
        int subjectId = sp.getInt("SubjectId");

        // These lookups assume the models loaded by the get...List methods are still aligned with
        // the spinners' adapters; the subject list has its placeholder at index 0.
        Stream stream = modelResourceAssignToLists.getStreams().get(stream_Spinner.getSelectedItemPosition());
        Std std = modelStandardList.getStds().get(standard_spinner.getSelectedItemPosition());
        SubjectList_ subjectList_ = subjectList.getSubjectList().get(subject_spinner.getSelectedItemPosition());

        try {

            js.put("InstituteId", ListScreenFragment.instituteId);
            js.put("AcademicYearId", ListScreenFragment.academicYearId);
            js.put("ResName", res_Name.getText().toString());
            js.put("SequenceNo", seq_No.getText().toString());
            js.put("SubjectId", subjectList_.getSubjectId() > 0 ? subjectList_.getSubjectId() : subjectId);
            js.put("SubSubjectId",sub_subject_spinner.getSelectedItem().toString());


            // save only calls this method when "everyone" is unchecked, so on that path the value
            // is "selectedclass".
            if (rbEveryone.isChecked()){
                js.put("AssignTo", "everyone");
            }
            else{
                js.put("AssignTo","selectedclass");

            }

            // Stream, standard and division go in a nested object; DivisionId is the division
            // spinner's text, not a numeric id.
            jsnew.put("StreamId", stream.getStreamId());
            jsnew.put("StandardId", std.getStandardId());
            jsnew.put("DivisionId", division_spinner.getSelectedItem().toString());

            // "composit" is not yet present in js, so accumulate stores jsnew as a plain value,
            // the same as put; it would make an array only if the key already existed.
            js.accumulate("composit", jsnew);

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            // On success the raw response is saved under "RadioResponse", then a toast is shown,
            // ContainerActivity is notified, and the fragment backs out before the dialog is
            // dismissed.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, common.Common.url + "SaveAssignedDetails", js, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    SharedPreference spr = new SharedPreference(getContext());
                    spr.setStr("RadioResponse", response.toString());
                    Toast.makeText(getActivity(), "Data saved Successfully", Toast.LENGTH_LONG).show();
                    ((ContainerActivity)getActivity()).onGetFragment();
                    getActivity().onBackPressed();
                    dialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Data not saved " + error.toString(), Toast.LENGTH_LONG).show();
                    Log.d("Error", "" + error.toString());
                    dialog.dismiss();

                }
            });
            // Building the body and queuing the request share one try block, so an exception
            // raised while building the body means the request is never queued.
            requestQueue.add(request);
        } catch (Exception e) {
        }
        }

}
