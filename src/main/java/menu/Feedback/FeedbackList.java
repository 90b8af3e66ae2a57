/*
 * Loads the student's feedback forms, shows each form with its teachers in an expandable list, and
 * opens question entry for the teacher that is picked. Both network calls go through
 * AsyncUtilities and come back to onComplete: task 1 returns the form list and task 2 returns the
 * question list. Task 1 fills mlist and calls set, which rebuilds the groups and their teacher
 * children. A child click calls loadChild, which starts task 2. Task 2 saves the raw reply in the
 * FeedbackEntry preferences and sets static fields on FeedbackDetails before starting it, so the
 * intent itself carries no extras.
 */
package menu.Feedback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.FeedbackListBean;
import bean.TeacherList;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class FeedbackList extends AppCompatActivity implements DownloadUtility
{
	/**
	 * Holds the forms from the latest task 1 reply; it is cleared before each parse so a repeat
	 * load does not duplicate groups.
	 */
	List<FeedbackListBean> mlist = new ArrayList<FeedbackListBean>();
	/**
	 * Holds the choices for the subject picker; the index the dialog reports on a click is looked
	 * up in this list.
	 */
	ArrayList<SubjectHere> subjectHeres = new ArrayList<SubjectHere>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_list);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Feedback List");
		getSupportActionBar().setSubtitle("Select");
		// Builds the query from Common's institute, year and student ids; the reply returns to
		// onComplete as task 1.
		String params="GetFeedbackData?instituteid="+Common.getInstituteId(this)+"&yearid="+Common.getYearId(this)+"&studentmainid="+Common.getStudenMainId(this);
		String url= Common.url+params;
		AsyncUtilities asyncUtilities=new AsyncUtilities(this, false, url,"",1,this);
		asyncUtilities.execute();


		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

		//expandablelistview code
	ExpandableListView expandableListView;
	ExpandableListAdapter expandableListAdapter;
	List<FeedbackListBean> expandableListTitle;
	/**
	 * Maps each form to its teacher list, which supplies the children of that form's group; set
	 * rebuilds it.
	 */
	HashMap<FeedbackListBean, List<TeacherList>> expandableListDetail = new HashMap<FeedbackListBean, List<TeacherList>>();
	void loadChild(FeedbackListBean feedbackBean,TeacherList teacher)
	{	
		// Requests the question list for the clicked feedback and teacher.

		if(teacher.EmpName==null || teacher.EmpName.equalsIgnoreCase("null")){
			teacher.EmpName="";
		}
		if(teacher.EmployeeMainId==-1 && teacher.EmpName.equalsIgnoreCase("")){
			return;
		}
		// Task id 2 sends the reply to the question-list branch of onComplete.
		String params="getQuestionList?Instituteid="+Common.getInstituteId(this)+"&YearId="+Common.getYearId(this)+"&StudentMainId="+Common.getStudenMainId(this)+"&FeedbackId="+feedbackBean.FeedbackTemplateId+"&EmpId="+teacher.EmployeeMainId;

		String url=Common.url+params;
		AsyncUtilities asyncUtilities=new AsyncUtilities(this, false, url,"",2,this);
		asyncUtilities.execute();
	}

	@Override
	public void onComplete(String result, int taskId, int code) {
		Gson gson=new Gson();
		// Any status other than 200 skips both branches and only shows a toast.
		if(code==200)
		{
			if(taskId==1)
			{
				try{
					mlist.clear();

					JSONArray jsonArray=new JSONArray(result);
					for(int i=0;i<jsonArray.length();i++){
						// An element that Gson cannot map is skipped silently, so one bad entry
						// does not drop the others.
						try{
							FeedbackListBean  feedback=gson.fromJson(jsonArray.getJSONObject(i).toString(),FeedbackListBean.class);
							mlist.add(feedback);
						}catch (Exception e){
						}
					}
					set();
				}catch(Exception e)
				{
					// A body that is not a JSON array ends up here, and set is not called, so any
					// list shown earlier stays as it was.
					Common.alert(this,e.toString());
				}
			}

			if(taskId==2)
			{
				try{
					// Here the question template is loaded which is used for
					// the feedback entry
					 JSONObject jsonObject=new JSONObject(result);
					SharedPreferences sharedPreferences=getSharedPreferences("FeedbackEntry",Context.MODE_PRIVATE);
					// commit writes synchronously, so the saved reply is in place before
					// FeedbackDetails is started below.
					sharedPreferences.edit().putString("FeedbackEntry",result).commit();

					JSONObject p=new JSONObject(result);
					// getInt and getString throw when a key is absent, which sends the reply to
					// the alert below; the preference has already been written by then.
					int FeedbackTemplateId=p.getInt("FeedbackTemplateId");

					String OtherName=p.getString("OtherName");


					JSONArray jsonArray=jsonObject.getJSONArray("entryDetails");
					// A single entry means no subject choice is needed, so the fields are set to 0
					// and the picker is skipped.
					if(jsonArray.length()==1)
					{
						FeedbackDetails.IsSubjectWise=0;
						FeedbackDetails.SubjectId=0;
						FeedbackDetails.Index=0;
						startActivity(new Intent(this,FeedbackDetails.class));
					}else
					{
						subjectHeres.clear();
						for(int i=0;i<jsonArray.length();i++)
						{
							SubjectHere subjectHere=new SubjectHere();
							subjectHere.SubjectId=jsonArray.getJSONObject(i).getInt("SubjectId");
							subjectHere.SubjectName=jsonArray.getJSONObject(i).getString("SubjectName");
							subjectHeres.add(subjectHere);
						}



						// ArrayAdapter shows each item through toString, which SubjectHere returns
						// as the subject name.
						ArrayAdapter<SubjectHere> adapter=new ArrayAdapter<SubjectHere>(this,android.R.layout.simple_list_item_1,subjectHeres);
						AlertDialog.Builder builder=new AlertDialog.Builder(this);
						builder.setTitle("Select Subject");
						builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {

								// The clicked row position i serves both as Index and to look up
								// SubjectId. Example: tapping the third subject sets Index to 2.
								FeedbackDetails.IsSubjectWise=1;
								FeedbackDetails.SubjectId=subjectHeres.get(i).SubjectId;
								FeedbackDetails.Index=i;
								startActivity(new Intent(FeedbackList.this,FeedbackDetails.class));
							}
						});
						builder.setNegativeButton("Cancel",null);
						builder.show();
					}

				}catch(Exception e){
					Common.alert(this,e.toString());
				}
			}

		}else{
			Toast.makeText(this, "Unable to perform operation", Toast.LENGTH_LONG).show();
		}
	}

	void set(){
		// Uses a fresh title list and a cleared map, so each call rebuilds the groups from mlist
		// alone.
		expandableListTitle = new ArrayList<FeedbackListBean>();
		expandableListDetail.clear();

		for(int i=0;i<mlist.size();i++)
		{
			expandableListTitle.add(mlist.get(i));
			expandableListDetail.put(mlist.get(i),mlist.get(i).teacherList);
		}
		
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		
		expandableListAdapter = new CustomExpandableListAdapter(this, expandableListTitle, expandableListDetail);
		expandableListView.setAdapter(expandableListAdapter);
		
		
		
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		Point s = new Point();
		d.getSize(s);
		int width = s.x;
		
		int dp=50;
		// Converts 50 dp to pixels for this screen's density. Example: at density 2.0 this gives
		// 100 px, so on a 1080 px wide screen the indicator spans 980 to 1080.
		int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		// Place the group indicator at the right edge of the list
		if(Build.VERSION.SDK_INT<18){
			expandableListView.setIndicatorBounds(width-pixel, width);
		}else
		{
			expandableListView.setIndicatorBoundsRelative(width-pixel, width);
		}
		
		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int groupPosition) {
			
			}
		});
		expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});
		expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, final int childPosition, long id) {
				// Finds the group's form and the teacher at childPosition in the same structures
				// the adapter was built from; returning false leaves the click unconsumed.
				loadChild(expandableListTitle.get(groupPosition),expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition));
				return false;
			}
		});
	}

}
