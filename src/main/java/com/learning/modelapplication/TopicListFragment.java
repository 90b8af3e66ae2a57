/*
 * Fetches the topic list for one resource from the server and shows each topic as a tappable row.
 * onCreateView sets the fragment's toolbar as the action bar and then calls getTopics. getTopics
 * sends a Volley GET built from the "ResId" argument and the static ids held in
 * ListScreenFragment. The JSON reply is parsed with Gson and becomes one row per topic in
 * ll_parent. Tapping a row swaps the student_framework container for StudentResourceTopicsFragment
 * with that topic's id.
 */
package com.learning.modelapplication;

import Model.SeverModel.StudentTopicsOnShowModel;

import Preference.SharedPreference;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONObject;

public class TopicListFragment extends Fragment {

    Toolbar toolbar;
    TextView tv_topicName;
    LinearLayout linearLayout;
    public Communicator communicator;
    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * The callback has one no-argument method, and setCommunicator stores the listener in the
     * public field.
     */
    public interface Communicator {
        public void clicked();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_topic_list, container, false);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar_fragment_topic);
        if (toolbar != null) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("Student Topic List");
            (((AppCompatActivity) getActivity()).getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow does the same as the system Back key for the host activity.
                getActivity().onBackPressed();
            }
        });

        // The request starts on every view creation, so coming back to this list from the back
        // stack fetches the topics again.
        getTopics();

        return view;
    }

    private void getTopics() {
        // The dialog is indeterminate (the final true) and stays up until the topics are listed or
        // the request fails.
        final ProgressDialog dialog = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
        // The fragment must be given an arguments bundle before it is shown, or getArguments() is
        // null and this line throws. A missing "ResId" key yields 0.
        int resID = getArguments().getInt("ResId");
        SharedPreference sharedPreference = new SharedPreference(getContext());
        // With ResId 5, the query begins "GetTopicListByid?ResId=5&StudentMainId=". The values are
        // appended as they are, without URL encoding.
        String url =common.Common.url + "GetTopicListByid?ResId="+resID+"&StudentMainId="+ListScreenFragment.studentMainId+"&InstituteId="+ListScreenFragment.instituteId+"&AcademicYearId="+ListScreenFragment.academicYearId;

        // Each call creates its own queue, and both callbacks stop it once this single request
        // ends.
        RequestQueue queue = Volley.newRequestQueue(getContext());
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                queue.stop();
                // The raw JSON is saved under "GETRESPONSE" before the context check, so it is
                // stored even when the screen is gone.
                sharedPreference.setStr("GETRESPONSE",response.toString());
                // The screen was destroyed (e.g. turned) before the reply came: nothing to show it on,
                // and the dialog's window is gone with it.
                if (getContext() == null)
                    return;
                // Old rows are cleared so that a repeated fetch does not duplicate them.
                linearLayout.removeAllViews();
                LayoutInflater layoutInflainflater = null;

                try {
                    layoutInflainflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Gson gson = new Gson();
                StudentTopicsOnShowModel  studentTopicsOnShowModel = gson.fromJson(response.toString(),StudentTopicsOnShowModel.class);
                // An empty list produces only the toast, and no rows are added.
                if (studentTopicsOnShowModel.getStudentTopicModels().size() == 0) {
                    Toast.makeText(getContext(), "Sorry,No Topics", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                } else {
                    for (int i = 0; i < studentTopicsOnShowModel.getStudentTopicModels().size(); i++) {
                        // The row is inflated without a parent, and addView then gives it
                        // LinearLayout params.
                        View view = layoutInflainflater.inflate(R.layout.topics_master_list, null);
                        TextView tv_tvShowTopicName = (TextView) view.findViewById(R.id.tv_display_topic_name_on_resource);
                        String topicName = studentTopicsOnShowModel.getStudentTopicModels().get(i).getTopic();
                        // TopicId is final so that each row's click listener captures its own id.
                        final int TopicId = studentTopicsOnShowModel.getStudentTopicModels().get(i).getTopicId();

                        // Topics not yet read are shown in bold black
                        if(studentTopicsOnShowModel.getStudentTopicModels().get(i).getLessonRead().equals("No")){
                            tv_tvShowTopicName.setTypeface(tv_tvShowTopicName.getTypeface(), Typeface.BOLD);
                            tv_tvShowTopicName.setTextColor(getResources().getColor(R.color.colorBlack));
                        }
                        tv_tvShowTopicName.setText(topicName);
                        linearLayout.addView(view);
                        dialog.dismiss();
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Fragment fragment = new StudentResourceTopicsFragment();
                                fragment = StudentResourceTopicsFragment.newInstance(TopicId);
                                // replace removes whatever fragment is in student_framework,
                                // including this list, and puts the topic fragment there.
                                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                transaction.replace(R.id.student_framework, fragment);
                                transaction.commit();
                                transaction.addToBackStack(null);
                            }
                        });
                    }
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the queue is stopped first. If the fragment is detached, the UI steps
                // are skipped; otherwise the dialog is closed and a toast is shown.
                queue.stop();
                if (getContext() == null)
                    return;
                dialog.dismiss();
                Toast.makeText(getActivity(), "Not Responding--please wait", Toast.LENGTH_SHORT).show();
            }
        });
        // The request runs asynchronously, and Volley delivers both callbacks on the main thread.
        queue.add(objectRequest);
    }
}
