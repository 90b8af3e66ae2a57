/*
 * Runs the exam master and exam timetable screens, picked by the "key" extra from ExamMenu. On
 * creation it fetches masters over the network when no stream is stored for the current institute,
 * starts loading exam master data, and shows ExamNameList as the base screen. Other methods swap
 * add and edit fragments into mainFrame and pass saves to ModuleExamEntry. Results come back
 * through the two onComplete callbacks, which either rebuild the list or restart the activity. The
 * timetable details screen is a separate activity, launched with its beans as JSON.
 */
package menu.exam_mark_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.List;

import menu.exam_mark_entry.fragment.ExamAddEdit;
import menu.exam_mark_entry.fragment.ExamNameList;
import menu.exam_mark_entry.fragment.ExamTimeTableAddEdit;
import menu.exam_mark_entry.fragment.ExamTimeTableList;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class ExamMaster extends AppCompatActivity implements DownloadTask,DownloadUtility {

	FrameLayout mainFrame;	
	FragmentManager manager;	
	String key;
	ModuleAttendanceStdSelection moduleObj;
	ModuleExamEntry moduleExamEntry;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_master);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		mainFrame=(FrameLayout)findViewById(R.id.mainFrame);
		moduleObj=new ModuleAttendanceStdSelection(this);
		moduleExamEntry=new ModuleExamEntry(this);
		ItemDAOStream daoStream=new ItemDAOStream(this);
		// The institute id comes from preferences and falls back to 0; the network load runs only
		// when that institute has no streams stored and a connection is up.
		if(daoStream.getStreamList(Common.getInstitutePrefernce(this).getInt("InstituteId", 0)).size()==0)
		{
			ConnectionDetector cd=new ConnectionDetector(this);
			if(cd.isConnectingToInternet())
				moduleObj.loadMaster(0);
			else{
				Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
			}
		}
		
		moduleExamEntry.loadExamMasterData();

		manager=getSupportFragmentManager();
		// The launching intent must carry extras, since getExtras() is called without a check; a
		// null key shows no fragment at all.
		key=getIntent().getExtras().getString("key");
		
		// All three known keys open the same list fragment, and addListFragment turns the key into
		// a mode number; any other key leaves the frame empty.
		if(key!=null)
		{
			if(key.equalsIgnoreCase("Exam Master")){
				addListFragment();
			}
			else if(key.equalsIgnoreCase("Exam Time Table Master")){
				addListFragment();
			}
			else if(key.equalsIgnoreCase("Exam Time Table Details")){
				addListFragment();
			}
		}
		
	}

	public void addExamDetailFragment(ExamMasterBean bean,ExamMasterTimeTableBean timeTblBean){
		Gson gson = new Gson();
		String masterString=gson.toJson(bean, ExamMasterBean.class);
		String timetabelString=gson.toJson(timeTblBean, ExamMasterTimeTableBean.class);
		// Clearing the shared list makes the details screen start from its own data, not from rows
		// left behind by an earlier delete-and-restart.
		ActivityTimeTableDetails.pList=null;
		startActivity(new Intent(ExamMaster.this, ActivityTimeTableDetails.class).putExtra("examMaster",masterString ).putExtra("examTimeTableMaster", timetabelString));
	}

	
	public void addTimeTableListFragment(ExamMasterBean bean,int key){
		
		ExamTimeTableList edit=new ExamTimeTableList();
		edit.setModuleExamenteryObject(moduleExamEntry);
		edit.setExamMaster(bean);
		edit.setKey(key);
		FragmentTransaction ft=manager.beginTransaction();
		// Popping inclusively removes any earlier back-stack entry under this class name first, so
		// repeated calls leave only one timetable list on the stack.
		manager.popBackStack(edit.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ft.replace(mainFrame.getId(), edit);
		ft.addToBackStack(edit.getClass().getName());
		ft.commit();
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home)
		{
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Maps the key text to a mode number, case-insensitively; for example "exam time table master"
	 * gives 2. It is not added to the back stack, so it serves as the base screen.
	 */
	void addListFragment(){
		ExamNameList edit=new ExamNameList();
		if(key.equalsIgnoreCase("Exam Master")){
			edit.setKey(1);
		}
		else if(key.equalsIgnoreCase("Exam Time Table Master")){
			edit.setKey(2);
		}
		else if(key.equalsIgnoreCase("Exam Time Table Details")){
			edit.setKey(3);
		}
		edit.setModuleExamenteryObject(moduleExamEntry);
		
		FragmentTransaction ft=manager.beginTransaction();
		manager.popBackStack(edit.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		ft.replace(mainFrame.getId(), edit);
		ft.commit();
	}
	
	/**
	 * Restarts this activity with the same key, so onCreate reloads and shows the list again; any
	 * exception during the restart is ignored.
	 */
	@Override
	public void onComplete(String result) {
		try {
			finish();
			startActivity(new Intent(ExamMaster.this, ExamMaster.class).putExtra("key", key));
		} catch (Exception e)
		{
		}

	}

	@Override
	public void onComplete(String result, int errorCode, int requestCode) {
		// Codes 31 to 33 reload the name list for the two master keys, and 31 (the first load) for
		// the details key too. Code 34 applies only to the details key, and asks the visible
		// ExamTimeTableList to fetch its details. Other codes are ignored.
		if(errorCode==31 && key!=null){
			if(key.equalsIgnoreCase("Exam Master")){
				addListFragment();
			}
			else if(key.equalsIgnoreCase("Exam Time Table Master") || key.equalsIgnoreCase("Exam Time Table Details")){
				addListFragment();
			}
		}else if(errorCode==32){
			if(key.equalsIgnoreCase("Exam Master")){
				addListFragment();
			}
			else if(key.equalsIgnoreCase("Exam Time Table Master")){
				addListFragment();
			}
		}else if(errorCode==33){
			if(key.equalsIgnoreCase("Exam Master")){
				addListFragment();
			}
			else if(key.equalsIgnoreCase("Exam Time Table Master")){
				addListFragment();
			}
		}else if(errorCode==34){
			if(key.equalsIgnoreCase("Exam Time Table Details")){
				List<Fragment> fs=getSupportFragmentManager().getFragments();
				for (Fragment f : fs) {
					// Only a visible ExamTimeTableList is asked for details, so a list hidden
					// behind another fragment is skipped.
					if(f.isVisible()){
						if(f instanceof ExamTimeTableList)
						{
							((ExamTimeTableList)f).callForDetails();
						}
							
					}
				}
			}
		}
	}

	public void addNewExam(){
		ExamAddEdit edit=new ExamAddEdit();
		edit.setMode(1);//1-for new entry
		
		FragmentTransaction ft=manager.beginTransaction();
		ft.replace(mainFrame.getId(), edit);
		ft.addToBackStack(edit.getClass().getName());
		ft.commit();
	}
	
	public void EditExam(ExamMasterBean bean){
		ExamAddEdit edit=new ExamAddEdit();
		// Mode 2 is used with an existing bean, unlike mode 1 for a new entry (see addNewExam).
		edit.setMode(2);
		edit.setExamMasterBean(bean);
		
		FragmentTransaction ft=manager.beginTransaction();
		ft.replace(mainFrame.getId(), edit);
		ft.addToBackStack(edit.getClass().getName());
		ft.commit();
	}
	
	/**
	 * The save result comes back later through onComplete with one of the handled codes, which
	 * rebuilds the list.
	 */
	public void saveNewExam(String examName,int shiftId,int orderNo){
		moduleExamEntry.addNewExamMaster(examName,shiftId,orderNo);
	}
	
	public void updateExamMaster(ExamMasterBean bean){
		moduleExamEntry.updateExammaster(bean);
	}
	
	public void addNewExamTimeTable(ExamMasterBean bean){
		// The timetable form receives both module objects, unlike the exam form, and is given no
		// mode here.
		ExamTimeTableAddEdit edit=new ExamTimeTableAddEdit();
		edit.setModuleClassSelectionObject(moduleObj);
		edit.setModuleExamenteryObject(moduleExamEntry);
		edit.setExamMasterBean(bean);

		FragmentTransaction ft=manager.beginTransaction();
		ft.replace(mainFrame.getId(), edit);
		ft.addToBackStack(edit.getClass().getName());
		ft.commit();
	}
	
	public void saveExamTimeTableMaster(ExamMasterTimeTableBean bean){
		moduleExamEntry.sendExamTimeTableMaster(bean);
	}
	
	public void editTimeTableMaster(ExamMasterBean examMasterbean,ExamMasterTimeTableBean timetableMasterBean){
		ExamTimeTableAddEdit edit=new ExamTimeTableAddEdit();
		edit.setModuleClassSelectionObject(moduleObj);
		edit.setModuleExamenteryObject(moduleExamEntry);
		edit.setExamMasterBean(examMasterbean);
		edit.setExamTimeTableMasterBean(timetableMasterBean);
		// Mode 2 here pairs with the existing timetable bean, matching EditExam's use of mode 2.
		edit.setMode(2);

		FragmentTransaction ft=manager.beginTransaction();
		ft.replace(mainFrame.getId(), edit);
		ft.addToBackStack(edit.getClass().getName());
		ft.commit();
	}

	public void setTitleAction(String name)
	{
		getSupportActionBar().setSubtitle(name);
	}
}
