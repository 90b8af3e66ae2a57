/*
 * Hosts one ExamTimeTableDetails fragment, built from two JSON extras ("examMaster",
 * "examTimeTableMaster") that Gson decodes into beans. Other screens call this activity to step
 * forward or back, preview, delete rows or ask whether a row is last, and each call is passed to
 * that fragment. The static pList carries the fragment's working list across a restart: deleteView
 * stores it, finishes, and relaunches with the same extras, and init hands it to the new fragment
 * and clears it. A save reported with code 35 ends the screen.
 */
package menu.exam_mark_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableDetailBean;

import bussinesslogic.ModuleExamEntry;

import com.google.gson.Gson;
import com.lanvinix.R;

import java.util.ArrayList;

import menu.exam_mark_entry.fragment.ExamTimeTableDetails;

import zentato.DownloadUtility;

public class ActivityTimeTableDetails extends AppCompatActivity implements DownloadUtility {

	String examMasterString,examTimeTableMasterString;
	LinearLayout main;
	ExamMasterBean examMasterBean;
	/**
	 * Static so it outlives the finished instance during deleteView's restart; ExamMaster sets it
	 * to null before a fresh launch so old rows are not reused.
	 */
	public static ArrayList<ExamTimeTableDetailBean> pList;
	ExamMasterTimeTableBean examMasterTimeTableBean;
	ModuleExamEntry moduleExamEntry;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table_details);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Exam Time Table");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		main=(LinearLayout)findViewById(R.id.main);
		
		moduleExamEntry=new ModuleExamEntry(this);
		// Must run after moduleExamEntry exists, because init passes it to the fragment. It must
		// also run before setTitleAction, because init is what fills examMasterBean.
		init();
		setTitleAction(examMasterBean.ExamName);
		
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	void init(){
		ExamTimeTableDetails et=new ExamTimeTableDetails();
		et.setModuleExamenteryObject(moduleExamEntry);
		// If the extras are missing or parsing throws, the exception is dropped and the beans keep
		// their earlier values, which are null on first creation.
		try
		{
			Gson gson = new Gson();
			examMasterString=getIntent().getExtras().getString("examMaster");
			examTimeTableMasterString=getIntent().getExtras().getString("examTimeTableMaster");
		
			examMasterBean=gson.fromJson(examMasterString, ExamMasterBean.class);
			examMasterTimeTableBean=gson.fromJson(examTimeTableMasterString, ExamMasterTimeTableBean.class);

		}catch (Exception e)
		{
		}
		
		et.setExamMasterBean(examMasterBean);
		et.setExamTimeTableMasterBean(examMasterTimeTableBean);
		// Only a non-empty saved list is reused; clearing it right away means only the next
		// creation picks it up. Example: deleting one of three rows restarts the screen with a
		// two-row list.
		if(pList!=null)
		{
			if(pList.size()!=0)
			{
				et.setPreviousList(pList);
				pList=null;
			}
		}
		
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		// Replace, so the container holds only this one fragment.
		ft.replace(main.getId(), et);
		ft.commit();
	}

	void removeAndAttach(){
		
	}
	
	/**
	 * Same lookup as in the methods below: the last ExamTimeTableDetails the fragment manager
	 * lists gets the call, and if none is attached the call does nothing.
	 */
	public void moveToNext(){
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details=(ExamTimeTableDetails)f;
		}
		
		if(details!=null)
			details.moveToNext();
	}
	
	public void moveToPrevious(){
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details=(ExamTimeTableDetails)f;
		}
		
		if(details!=null)
			details.moveToPrevious();
	}
	
	public void deleteExamTimeTableDetailBean(ExamTimeTableDetailBean detailBean)
	{
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details = (ExamTimeTableDetails) f;
		}
		
		if(details!=null)
			details.deleteExamTimeTableDetailBean(detailBean);
		
	}
	
	public void preview(){
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details = (ExamTimeTableDetails) f;
		}
		
		if(details!=null)
			details.preview();
	}
	
	/**
	 * Returns false when no ExamTimeTableDetails fragment is attached.
	 */
	public boolean isLast(ExamTimeTableDetailBean bean)
	{
		ExamTimeTableDetails details=null;
		boolean check = false;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details = (ExamTimeTableDetails) f;
		}
		
		if(details!=null)
			check = details.isLast(bean);
		
		return check;
	}
	
	void setNewView(){
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details = (ExamTimeTableDetails) f;
		}
		
		if(details!=null)
			details.setNewView();
	}

	@Override
	public void onComplete(String result, int errorCode, int requestCode) {
		// Only code 35 is handled; any other code leaves the screen open.
		if(errorCode==35){
			Toast.makeText(this, "Record Saved", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	public void deleteView(ExamTimeTableDetailBean detailBean)
	{
		ExamTimeTableDetails details=null;
		for (Fragment f : getSupportFragmentManager().getFragments()) {
			if(f instanceof ExamTimeTableDetails)
				details = (ExamTimeTableDetails) f;
		}
		
		if(details!=null)
		{
			// Removes the row from the fragment's own adapter list, then keeps that shortened list
			// in pList for the relaunched instance.
			details.adapterList.remove(detailBean);
			ActivityTimeTableDetails.pList=details.adapterList;
			finish();
			// Restarts this same class with the original JSON strings, so init rebuilds the
			// fragment from unchanged beans plus the saved list.
			Intent i=new Intent(ActivityTimeTableDetails.this, getClass());
			i.putExtra("examMaster", examMasterString);
			i.putExtra("examTimeTableMaster", examTimeTableMasterString);
			startActivity(i);
		}
		
	}
	public void setTitleAction(String name)
	{
		getSupportActionBar().setSubtitle(name);
	}

}
