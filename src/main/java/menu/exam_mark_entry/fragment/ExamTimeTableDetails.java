/*
 * Shows an exam timetable's header (stream, standard, division, semester and display date range)
 * above a ViewPager with one page for each ExamTimeTableDetailBean in adapterList. The master
 * bean, the exam module and, if used, a previous list must be set before the view is created,
 * because inItView reads them. The list comes from previousList when it is non-empty, otherwise
 * from the exam module, and gets one blank bean when both are empty. Navigation methods move the
 * pager and grow the list at its end. preview builds a list with subject names for a dialog, and
 * confirmPreview sends adapterList with both master beans through the exam module.
 */
package menu.exam_mark_entry.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;
import bean.ExamTimeTableBean;
import bean.ExamTimeTableDetailBean;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.CommonBufferUtility;
import common.DateAndOther;

import java.util.ArrayList;

import menu.createassignment.ModuleCreateAssignment;
import menu.exam_mark_entry.ActivityTimeTableDetails;
import menu.exam_mark_entry.TabExamTimeTableDetailAdapter;

public class ExamTimeTableDetails extends Fragment implements View.OnClickListener

{
	Button btnSaveExamTimeTable;
	ModuleAttendanceStdSelection moduleObj;
	TextView txtStream, txtSem, txtStd, txtDiv, txtFromDate, txtToDate;
	CommonBufferUtility commonBufferUtility;
	ModuleExamEntry moduleExamenteryObject;
	TabExamTimeTableDetailAdapter adapter;
	ViewPager viewPager;
	/**
	 * Backing list for every TabExamTimeTableDetailAdapter built here. inItView replaces it, and
	 * moveToNext adds to it in place before notifying the adapter.
	 */
	public ArrayList<ExamTimeTableDetailBean> adapterList = new ArrayList<ExamTimeTableDetailBean>();
	///////////////////////////////////////////////////////////////////////////////
	private int mode = 1;
	private ExamMasterTimeTableBean examTimeTableMasterBean;
	/**
	 * When non-empty, this takes precedence over the module's stored details. A null set through
	 * the setter is handled and falls back to the module.
	 */
	ArrayList<ExamTimeTableDetailBean> previousList = new ArrayList<>();
	int timeStart = 0;
	public void setPreviousList(ArrayList<ExamTimeTableDetailBean> previousList) {
		this.previousList = previousList;
	}

	private ExamMasterBean examMasterBean;
	public void setExamMasterBean(ExamMasterBean examMasterBean) {
		this.examMasterBean = examMasterBean;
	}
	public void setExamTimeTableMasterBean(ExamMasterTimeTableBean examTimeTableMasterBean)
	{
		this.examTimeTableMasterBean=examTimeTableMasterBean;
	}
	


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.frag_exam_timetable_details, container, false);
		commonBufferUtility = new CommonBufferUtility(getActivity());
		// Filled before inItView, which looks up the stream, standard and semester names through
		// this utility.
		commonBufferUtility.fillBuffer();
		inItView(view);
		return view;
	}
	
	void inItView(View view) {
		viewPager = view.findViewById(R.id.pager);
		
		txtStream = (TextView) view.findViewById(R.id.txtStream);
		txtStd = (TextView) view.findViewById(R.id.txtStd);
		txtDiv = (TextView) view.findViewById(R.id.txtDiv);
		txtSem = (TextView) view.findViewById(R.id.txtSem);
		txtFromDate = (TextView) view.findViewById(R.id.txtFromDate);
		txtToDate = (TextView) view.findViewById(R.id.txtToDate);
		
		txtStream.setText(""+commonBufferUtility.getStreamName(examTimeTableMasterBean.StreamId));
		txtStd.setText(""+commonBufferUtility.getStandardName(examTimeTableMasterBean.StandardId));
		// DivisionName must be non-null, since replace is called on it. Any literal "null" text
		// becomes "-", so "null" shows as "Div - -".
		txtDiv.setText("Div - " + examTimeTableMasterBean.DivisionName.replace("null", "-"));
		txtSem.setText("Sem - "+ commonBufferUtility.getSemesterName(examTimeTableMasterBean.SemesterId));
		
		
		// DisplayFromDate and DisplayToDate are millisecond values, which DateAndOther turns into
		// display strings.
		txtFromDate.setText("From - " + DateAndOther.getStringDateFromMillisecond(examTimeTableMasterBean.DisplayFromDate));
		txtToDate.setText(" To - " + DateAndOther.getStringDateFromMillisecond(examTimeTableMasterBean.DisplayToDate));
		
		btnSaveExamTimeTable = (Button) view.findViewById(R.id.btnSaveExamTimeTable);
		btnSaveExamTimeTable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// A fresh list on each view creation, so a re-created view does not add the same items a
		// second time.
		adapterList = new ArrayList<ExamTimeTableDetailBean>();

		if(previousList!=null && previousList.size()>0)
		{
			adapterList.addAll(previousList);
		}
		else
		{
			ArrayList<ExamTimeTableDetailBean> lst = moduleExamenteryObject.getExamTimetableDetails();
			adapterList.addAll(lst);
		}

		// With nothing loaded, one blank bean carrying the timetable id gives the pager a first
		// page to fill in.
		if(adapterList.size() == 0)
		{
			ExamTimeTableDetailBean examTimeTableDetailBean = new ExamTimeTableDetailBean();
			examTimeTableDetailBean.ExamTimeTableId = this.examTimeTableMasterBean.ExamTimeTableId;
			
			adapterList.add(examTimeTableDetailBean);
			
			adapter = new TabExamTimeTableDetailAdapter(getActivity().getSupportFragmentManager(),
					adapterList);
			viewPager.setAdapter(adapter);
		}
		else
		{
			adapter = new TabExamTimeTableDetailAdapter(getActivity().getSupportFragmentManager(),
					adapterList);
			viewPager.setAdapter(adapter);
			
		}
	}
	
	public void setNewView()
	{
		// Rebuilds the adapter from adapterList, then shows the page before the one that was
		// current. For example, index 3 goes to 2, and index 0 stays at the first page.
		int currentIndex = viewPager.getCurrentItem();
		adapter = new TabExamTimeTableDetailAdapter(getActivity().getSupportFragmentManager(),
				adapterList);
		viewPager.setAdapter(adapter);
		if(currentIndex!=0)
		viewPager.setCurrentItem(currentIndex-1);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_edit_delete, menu);
	}

	@Override
	public void onResume() {
		super.onResume();
		
			
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// With the options menu turned off, the framework does not call onCreateOptionsMenu or
		// onOptionsItemSelected for this fragment.
		setHasOptionsMenu(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Take appropriate action for each action item click
		int itemId = item.getItemId();
		if (itemId == R.id.action_edit) {

			return true;
		}
		if (itemId == R.id.action_delete) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("Delete Record");
			builder.setMessage("Do you want to delete record");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			builder.setNegativeButton("No", null);
			builder.show();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void setModuleExamenteryObject(ModuleExamEntry moduleExamenteryObject) {
		this.moduleExamenteryObject = moduleExamenteryObject;
	}

	public void setModuleClassSelectionObject(ModuleAttendanceStdSelection moduleObj) {
		this.moduleObj = moduleObj;
	}


	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		
	}

	public boolean isLast(ExamTimeTableDetailBean bean)
	{
		// Compares by identity, so it is true only for the exact object at the end of the list. An
		// empty list makes get(-1) throw.
		if(adapterList.get(adapterList.size()-1)==bean)
			return true;
		else 
			return false;
	}
	
	public void moveToNext(){

		// On the last page, a blank bean tied to the timetable id is appended and the adapter
		// notified before advancing. For example, with size 3 and current page 2, the size becomes
		// 4 and page 3 is shown.
		if(viewPager.getCurrentItem()==adapterList.size()-1)
		{

			//add in adapter list
			ExamTimeTableDetailBean examTimeTableDetailBean = new ExamTimeTableDetailBean();
			examTimeTableDetailBean.ExamTimeTableId = this.examTimeTableMasterBean.ExamTimeTableId;
			adapterList.add(examTimeTableDetailBean);
			adapter.notifyDataSetChanged();
			
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
		else
		{
		
			viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
		}
	}
	
	public void moveToPrevious()
	{
		// Does nothing on the first page.
		if(viewPager.getCurrentItem()!=0)
		viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
	}

	public void deleteExamTimeTableDetailBean(ExamTimeTableDetailBean bean)
	{
		// An id of 0 goes to the host activity's deleteView, and any other id goes to the module's
		// deleteExamDetails.
		if(bean.ExamTimeTableDetailId==0)
		{
			//not saved yet: remove the view only
			ActivityTimeTableDetails activity = (ActivityTimeTableDetails) getActivity();
			activity.deleteView(bean);
		}		
		else if(bean.ExamTimeTableDetailId!=0)
		{
			//saved record: delete through the exam module
			this.moduleExamenteryObject.deleteExamDetails(bean);
		}
	}
	
	public void preview() {
		//get list of all exam details beans
	
		ModuleCreateAssignment obj = new ModuleCreateAssignment(getActivity());
		// Fills obj.map, which maps a SubjectId to the subject name shown in the preview.
		obj.parseSubjectparseSubject();
		ArrayList<ExamTimeTableBean> list = new ArrayList<>();
		for(int i=0;i<adapterList.size();i++)
		{
			//convert ExamTimeTableDetailBean to ExamTimeTableBean
			ExamTimeTableBean tempBean = adapterList.get(i).convertToPreviewTimeTable();
			tempBean.SubjectName = obj.map.get(adapterList.get(i).SubjectId);
			list.add(tempBean);
		}
		Frag_ExamTime_DetailLIst_Dialouge dialog = new Frag_ExamTime_DetailLIst_Dialouge();
		dialog.setExamDetailList(list,getActivity(),this);
		// The dialog receives this fragment along with the list, and its onCreateView is called
		// here directly.
		dialog.onCreateView();
	}
	
	public void confirmPreview()
	{
		//upload confirmed list
		moduleExamenteryObject.sendEximeTimeTableDetails(adapterList,this.examMasterBean,this.examTimeTableMasterBean);
		
	}
	void setRenderView() {

	}
}
