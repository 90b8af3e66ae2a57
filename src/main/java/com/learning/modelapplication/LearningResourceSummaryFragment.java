/*
 * Fetches per-subject learning-resource counts for the student named in the host activity's intent
 * and adds one row per subject to ll_resource_summary. onCreateView sets up the toolbar's back
 * navigation and starts the request. The Volley response inflates a learning_summary row for each
 * JSON object, and tapping a row replaces student_framework with a ListScreenFragment for that
 * subject. The request queue is kept in a field so that onDestroyView can stop it.
 */
package com.learning.modelapplication;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearningResourceSummaryFragment extends Fragment{

	LinearLayout linearLayout;
	RequestQueue requestQueue;
	Button btn_view_details;
	TextView tvSubject,tvYearly,tvMonthly,tvYesterday,tvUnread;
	View rowView;
	Toolbar toolbar;
	


public LearningResourceSummaryFragment() {
}

@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	View rootView = inflater.inflate(R.layout.fragment_learning_resource_summary,
			container, false);

	linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_resource_summary);

	toolbar = (Toolbar)rootView.findViewById(R.id.toolbar_learning_fragment);

	if(toolbar != null)
	{
		((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

		((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	// The up arrow enabled above behaves as the back button.
	toolbar.setNavigationOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			getActivity().onBackPressed();
		}
	});

	getLearningResourceSummary();
	return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops dispatching queued requests once the view is gone; onResponse also checks
		// getContext() for the same reason.
		if (requestQueue != null) {
			requestQueue.stop();
		}
	}

	/**
	 * Reads the ids from the activity's intent extras rather than from this fragment's arguments.
	 */
	public void getLearningResourceSummary()
	{
		int instituteId,studentMainId,academicYearId;

		final ProgressDialog progressDialog;
		Bundle extras = getActivity().getIntent().getExtras();
		instituteId = extras.getInt("InstituteID");
		studentMainId = extras.getInt("StudentMainId");
		academicYearId = extras.getInt("AcademicID");

		// Indeterminate dialog, dismissed by both the success and the error listener.
		progressDialog = ProgressDialog.show(getContext(),"Loading", "Please wait....",true);
		// Ids go in as query parameters, e.g. StudentMainId=12&AcademicYearId=3&InstituteId=7
		// appended to Common.url and the endpoint name.
		String URLIs = common.Common.url + "GetLearningResourceSummaryByStudentMainId?StudentMainId="+studentMainId+"&AcademicYearId="+academicYearId+"&InstituteId="+instituteId+"";

		requestQueue = Volley.newRequestQueue(getContext());

		JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, URLIs, null, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray response) {
				// If the fragment has been detached, there is no context left to inflate rows or
				// show toasts with.
				if (getContext() == null) {
					return;
				}


				try {
					for (int i = 0; i < response.length(); i++) {
						JSONObject object = response.getJSONObject(i);

						LayoutInflater rowViewInflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
						// Inflated without a parent; it joins the layout only if the subject check
						// below passes.
						rowView = rowViewInflater.inflate(R.layout.learning_summary, null);

						TableRow tableRow = (TableRow)rowView.findViewById(R.id.tableRow2);
						TextView tv1 = (TextView)rowView.findViewById(R.id.tv1);
						TextView tv2 = (TextView)rowView.findViewById(R.id.tv2);
						TextView tv3 = (TextView)rowView.findViewById(R.id.tv3);
						TextView tv4 = (TextView)rowView.findViewById(R.id.tv4);
						TextView tv5 = (TextView)rowView.findViewById(R.id.tv5);


						String subject = null;
						try {
							subject = object.getString("sub_name");
						} catch (Exception e) {
							e.printStackTrace();
						}

						// A missing count key makes getInt throw, so the outer catch shows the
						// error as a toast and skips the remaining rows; the dialog is still
						// dismissed afterwards.
						final int subjectId = object.getInt("sub_id");
						int yearly = object.getInt("yearly_cnt");
						int monthly = object.getInt("monthly_cnt");
						int yesterday = object.getInt("yest_cnt");
						int unread = object.getInt("unread_cnt");


						tv1.setText(subject);
						tv2.setText(Integer.toString(yearly));
						tv3.setText(Integer.toString(monthly));
						tv4.setText(Integer.toString(yesterday));
						tv5.setText(Integer.toString(unread));

						// A JSON null comes back from getString as the text "null", so such rows
						// are filled in but never shown.
						if(subject != null && !subject.equalsIgnoreCase("null")) {
							linearLayout.addView(rowView);
						}

						// subjectId is final for each iteration, so each row opens its own
						// subject.
						rowView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Adds lower-camel copies of the ids plus SubjectId to the
									// same extras bundle, so ListScreenFragment receives both key
									// styles.
									extras.putInt("instituteId", instituteId);
									extras.putInt("studentMainId", studentMainId);
									extras.putInt("academicYearId", academicYearId);
									extras.putInt("SubjectId",subjectId);

									ListScreenFragment list = new ListScreenFragment();
									list.setArguments(extras);

									FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
									fragmentTransaction.replace(R.id.student_framework, list, "listscreen");
									// Putting the transaction on the back stack lets Back return
									// to this summary.
									fragmentTransaction.addToBackStack(null);
									fragmentTransaction.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
				catch (Exception e)
				{
					Toast.makeText(getContext(),""+e.toString(),Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}

				progressDialog.dismiss();
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				progressDialog.dismiss();
				// Any Volley failure, including a timeout or a parse error, ends in this short
				// toast.
				Toast.makeText(getActivity(), "Not Responding---please wait", Toast.LENGTH_SHORT).show();
			}
		});

		requestQueue.add(jsonArrayRequest);
	}
}
