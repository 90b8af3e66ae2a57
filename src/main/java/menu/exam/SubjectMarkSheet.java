/*
 * Screen that lets a user pick a subject and an academic year, then shows that subject's exam
 * marks in one of three fragments: a chart, a table or a bar comparison. ModuleExam supplies the
 * subject spinner, the year map and the loaded marksheetList. Pressing the show button sets the
 * selected subject, year and optional student on it and starts loadSubjectData. onComplete, the
 * DownloadTask callback, redraws whichever fragment the `view` field currently selects. Each of
 * the three view buttons sets `view` and redraws at once with the current data. Changing the
 * subject clears the list and redraws it empty, so old marks are not shown under a new subject.
 */
package menu.exam;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;

import netrequest.ConnectionDetector;

public class SubjectMarkSheet extends AppCompatActivity implements View.OnClickListener,DownloadTask,AdapterView.OnItemSelectedListener{

	ModuleExam obj;
	Button btn;
	Spinner sp;
	String newStudentName="";
	/**
	 * Zero means no student id came through the intent, so the default selected student is used.
	 */
	long newStudentMainId=0;
	Spinner spinner_toolbar;
	ArrayList<String> yearNames = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.examsubjectmarkshhet);
		// The selected student's name is shown first. It is replaced below if the intent carried a
		// different student.
		setString(Common.getSelectedStudentName(this));
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.ic_backwhite);
		getSupportActionBar().setTitle("Subject Marksheet");
		getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
		sp = (Spinner) findViewById(R.id.sp);
		sp.setOnItemSelectedListener(this);
		obj = new ModuleExam(this);
		obj.fillSubjectSpiiner(sp);
		btn = (Button) findViewById(R.id.btnshow);
		btn.setOnClickListener(this);
		// When the intent has no extras, getExtras() fails and the exception is swallowed, so the
		// name stays "" and the id stays 0.
		try {
			newStudentName=getIntent().getExtras().getString("StudentName");
			newStudentMainId=getIntent().getExtras().getLong("StudentMainId");
		}catch (Exception e){}
		findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// View codes: 0 = chart, 1 = table, 2 = bar. The same codes are read in
				// onComplete.
				view =0;
				setChartView();
			}
		});
		findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view =1;
				setTableView();
			}
		});
		findViewById(R.id.btn3).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				view =2;
				setBarView();
			}
		});
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		spinner_toolbar = (Spinner) findViewById(R.id.spinner_toolbar);
		fillYears();

		// An explicit student from the intent overrides the displayed name. The same id is applied
		// to the request in onClick.
		if (newStudentMainId!=0){
			setString(newStudentName);
		}

	}

	/**
	 * Fills the year spinner with one label per key of mYearWiseArray, taken from the first
	 * entry's DisplayYear. Spinner positions therefore follow the map's key iteration order, which
	 * onClick relies on to turn a position back into a key.
	 */
	void fillYears()
	{
		yearNames.clear();
		int selected = -1;
		int count =0;
		for (Iterator<Integer> iterator = obj.mYearWiseArray.keySet().iterator(); iterator
				.hasNext(); ){
			Integer key = iterator.next();
			yearNames.add(obj.mYearWiseArray.get(key).get(0).DisplayYear);
			// Preselects the year whose key equals the stored year id. If no key matches, the
			// spinner keeps its default first item.
			if (Common.getYearId(this)==key) selected = count;
			count++;
		}
		ArrayAdapter<String> dataAdapter;
		dataAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, androidx.media.R.id.text, yearNames);
		spinner_toolbar.setAdapter(dataAdapter);
		if (selected!=-1) spinner_toolbar.setSelection(selected);


	}
	/**
	 * Defaults to 0, so a load finished before any view button is pressed shows the chart.
	 */
	int view;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) {
			onBackPressed();
		}

		return true;
	}

	/**
	 * Only the show button uses this listener. Without an internet connection nothing is loaded.
	 * The failure of any step, such as an empty subject list, is silently ignored.
	 */
	@Override
	public void onClick(View v) {
		try {
			ConnectionDetector cd = new ConnectionDetector(this);
			if(cd.isConnectingToInternet())
			{
				int count = 0;
				int yearID = 0;
				// Walks the keys in the same order as fillYears and keeps the key at the selected
				// position. If nothing matches, the year id stays 0.
				for (Iterator<Integer> iterator = obj.mYearWiseArray.keySet().iterator(); iterator
						.hasNext();) {
					Integer key = iterator.next();
					if (spinner_toolbar.getSelectedItemPosition() == count) {
						yearID = key;
					}
					count++;
				}
				// subjectids is indexed by spinner position, so it must line up with the entries
				// that fillSubjectSpiiner put into sp.
				obj.SubjectId=obj.subjectids.get(sp.getSelectedItemPosition());
				obj.mYearId = yearID;
				if (newStudentMainId!=0)obj.StudentMainId = newStudentMainId;
				obj.loadSubjectData();

			}
		} catch (Exception e) {
		}
	}

	/**
	 * The message argument is ignored; only the current view code decides which fragment is drawn.
	 */
	@Override
	public void onComplete(String msg) {
		if(view==0)
		{
			setChartView();
		}
		else if(view==1)
		{
			setTableView();
		}
		else
		{
			setBarView();
		}
	}
	void setTableView()
	{
		ReportSubjectwiseTable f = new ReportSubjectwiseTable();
		f.setList(obj.marksheetList);
		// Each switch builds a fresh fragment into R1, replacing the previous one and sharing the
		// same marksheetList reference.
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, f).commit();
	}
	void setChartView()
	{
		ReportSubjectwiseChart f = new ReportSubjectwiseChart();
		f.setList(obj.marksheetList);
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, f).commit();
	}
	void setBarView()
	{
		TopperCompareChartView f = new TopperCompareChartView();
		f.setList(obj.marksheetList);
		// Flag 1 makes the bar view label each bar with the exam name instead of the subject name.
		f.setFlag(1);
		getSupportFragmentManager().beginTransaction().replace(R.id.R1, f).commit();
	}

	public void setString(String studentName) {
		TextView text=(TextView) findViewById(R.id.txtnm);
		text.setText(studentName);

	}
	/**
	 * Any spinner selection, including the first automatic one, empties the marks and redraws, so
	 * stale data never outlives a subject change.
	 */
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		obj.marksheetList.clear();
		onComplete("");
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
