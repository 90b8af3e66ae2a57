/*
 * Shows a student's attendance in one of three reports chosen by the "key" intent extra: "1" is
 * month-wise with a circular progress bar, "2" is subject-wise over a semester and a date range,
 * and "3" is date-wise for a chosen month. Loading is delegated to ModoleAttendanceReport, which
 * is handed the list view or spinner it needs. This activity swaps a table or chart fragment into
 * the R1 container. The flag field remembers which view the user last picked, so setDateWiseData
 * and setSubjectWiseData total the rows and then redraw that same view. When the IsOther extra is
 * true, the report is for another student whose id and name are held in static fields.
 */
package menu.attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import bean.AttendanceMonthBean;

import bussinesslogic.ModoleAttendanceReport;

import com.lanvinix.R;
import com.natasa.progressviews.CircleSegmentBar;
import com.natasa.progressviews.utils.ProgressStartPoint;

import common.Common;
import common.DateAndOther;
import common.SetStringListner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import newdesign.piechart.MyPieChart;
import newdesign.piechart.PieChartBean;

public class AttendanceReport extends AppCompatActivity implements SetStringListner {
	ModoleAttendanceReport objModule;
	private ListView lv;
	private CircleSegmentBar segmentBar;
	Spinner sp;
	/**
	 * These are public static, so every instance shares them and they can be read outside this
	 * activity. onCreate resets all three before reading the extras, so a student from a previous
	 * launch does not carry over. Mode 1 means another student is being viewed.
	 */
	public static int AttendanceMode=0;
	public static int vStudentMainId = 0;
	public static String vStudentName="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AttendanceMode=0;
		vStudentMainId = 0;
		vStudentName="";
		// The try swallows any failure, such as absent extras, and leaves the defaults set just
		// above. The student id arrives as a long and is narrowed to int.
		try {
		if(this.getIntent().getExtras().getBoolean("IsOther")==true) {
			AttendanceMode = 1;
			vStudentMainId = (int) this.getIntent().getExtras().getLong("StudentMainId");
			vStudentName = this.getIntent().getExtras().getString("StudentName");
		}
		} catch (Exception ex) {}
	
		// Concatenation turns an absent key into the text "null", which matches no branch, so no
		// layout is set. This read is outside the try, so the activity must be launched with
		// extras.
		String Key=""+getIntent().getExtras().get("key");
		
		if(Key.equals("1"))
		{
			setContentView(R.layout.attendancemonthwise);
			objModule=new ModoleAttendanceReport(this,1);
			
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);

			lv = (ListView) findViewById(R.id.listView1);
			objModule.lv = lv;
			getSupportActionBar().setTitle(Common.getLangString("Monthwise Attendance"));
			getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));
			
			// initSegmentProgressBar assigns segmentBar, which would otherwise still be null when
			// passed to loadMonthWiseAttendance.
			initSegmentProgressBar();
			objModule.loadMonthWiseAttendance(segmentBar);

			TextView  txtAttend = (TextView) findViewById(R.id.txtattend);
			TextView  txtMonth = (TextView) findViewById(R.id.textMonth);
			TextView  txtClasses = (TextView) findViewById(R.id.txtclasses);
			TextView  txtpercent = (TextView) findViewById(R.id.txtpercent);
			// Each label's layout text is passed through Common.getLangString and written back in
			// place.
			txtAttend.setText(Common.getLangString(txtAttend.getText().toString()));
			txtMonth.setText(Common.getLangString(txtMonth.getText().toString()));
			txtClasses.setText(Common.getLangString(txtClasses.getText().toString()));
			txtpercent.setText(Common.getLangString(txtpercent.getText().toString()));
		}
		else
		if(Key.equals("2"))
		{
			setContentView(R.layout.attendancesubjectwise);
			objModule=new ModoleAttendanceReport(this);
			
			sp=(Spinner) findViewById(R.id.sp);
			objModule.sp=sp;
			objModule.setSemesterAdapter();
			
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);
			getSupportActionBar().setTitle(Common.getLangString("Subjectwise Attendance"));
			getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));
			
			final Button eddate =(Button) findViewById(R.id.eddate);
			final Button eddate1 =(Button) findViewById(R.id.eddate1);
			
			Button btnshow=(Button) findViewById(R.id.btnshow);
			btnshow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both buttons hold their dates as text and are converted to milliseconds only
					// at click time, so the range shown on the buttons is the range queried.
					objModule.loadSubjectWise(DateAndOther.getMillisecond(eddate.getText().toString()),DateAndOther.getMillisecond(eddate1.getText().toString()));
				}       
			});
			
			// Both ends of the range default to today in dd-MM-yyyy form.
			Date d=new Date();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			eddate.setText(sdf.format(d));
			eddate1.setText(sdf.format(d));
			
			findViewById(R.id.llDate).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					// The target button id goes to the picker, so its onDateSet writes into the
					// matching button.
					DialogFragment newFragment = new DatePickerFragment(R.id.eddate);
				    newFragment.show(getSupportFragmentManager(), "datePicker");
				}
			});
			
			findViewById(R.id.llDate1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					DialogFragment newFragment = new DatePickerFragment(R.id.eddate1);
				    newFragment.show(getSupportFragmentManager(), "datePicker");
				}
			});
			
			findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// These handlers act only once objModule.daywiselist is non-null. flag records
					// the choice so that a later setSubjectWiseData call redraws the same view.
					// This mode leaves flag at its initial 1, so the chart is the default.
					if(objModule.daywiselist!=null)
					{
						flag=0;
						setSubjectWiseTable();
					}
				}
			});
			
			findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(objModule.daywiselist!=null)
					{
						flag=1;
						setSubjectWisePieChart();
					}
				}
				
			});
			
		}
		else
		if(Key.equals("3"))
		{
			setContentView(R.layout.attendancedatewise);
			objModule=new ModoleAttendanceReport(this);
			
			sp=(Spinner) findViewById(R.id.sp);
			TextView  txtMonth = (TextView) findViewById(R.id.txtMonth);
			txtMonth.setText(Common.getLangString(txtMonth.getText().toString()));
			
			objModule.sp=sp;
			objModule.setMonthAdapter();
			
			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_backwhite);
			getSupportActionBar().setTitle(Common.getLangString("Datewise Attendance"));
			getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));
			
			// Date-wise mode starts on the table view.
			flag=0;
			
			Button btnshow=(Button) findViewById(R.id.btnshow);
			btnshow.setText(Common.getLangString(btnshow.getText().toString()));
			btnshow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The selected month text is passed as it is, so the spinner must have a
					// selection when Show is pressed.
					objModule.loadDayWise(sp.getSelectedItem().toString());
				}       
			});
			
			Button btn1=(Button) findViewById(R.id.btn1);
			btn1.setText(Common.getLangString(btn1.getText().toString()));
			btn1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(objModule.daywiselist!=null)
					{
						flag=0;
						setDatewiseTable();
					}
				}
			});
			
			Button btn2=(Button) findViewById(R.id.btn2);
			btn2.setText(Common.getLangString(btn2.getText().toString()));
			btn2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(objModule.daywiselist!=null)
					{
						flag=1;
						setDateWisePieChart();
					}
				}
			});
			
		}
		// This runs after whichever branch was taken, so for another student the subtitle shows
		// their name instead of the institute. If no branch set a layout, txtnm is not found and
		// the resulting exception is swallowed.
		try {
			if(this.getIntent().getExtras().getBoolean("IsOther")==true) {
				getSupportActionBar().setSubtitle(vStudentName);
				((TextView) findViewById(R.id.txtnm)).setText(""+vStudentName);
			}
				} catch (Exception ex) {}

		
	}

	/**
	 * It is public static and has a public no-argument constructor so the fragment manager can
	 * recreate it. The target button id is kept in the arguments bundle, which survives
	 * recreation, and is read back in onCreateDialog.
	 */
	public static class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {
	int res;
	public DatePickerFragment(){
		}
 	DatePickerFragment(int res){
		this.res=res;
		Bundle args=new Bundle();
		args.putInt("res",res);
		setArguments(args);
		}
		
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	        res=getArguments().getInt("res");
	        // The dialog always opens on the current date, not on the date already shown on the
	        // button.
	        final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        DatePickerDialog dialog = new DatePickerDialog(getActivity(),this, year, month, day);	        
	        return dialog;
	    }

	    /**
	     * DatePicker months are zero-based, hence month+1. Day and month are not zero-padded, so
	     * day 5 of month index 2 becomes "5-3-" plus the year. This differs from the dd-MM-yyyy
	     * default text, and both forms are later read by DateAndOther.getMillisecond.
	     */
	    @Override
	    public void onDateSet(DatePicker view, int year, int month, int day)
	    {
	        ((Button)getActivity().findViewById(res)).setText(day + "-" + (month+1) + "-" + year);
	    }
	}
	
	private void setGraph()
	{
		initSegmentProgressBar();
		int progress = 77;
		segmentBar.setProgress(progress);
		segmentBar.setText("Attendance" + "\n" + "77", 30, Color.GREEN);
	}

	/**
	 * Looks up segment_bar in the current layout and sets its sizes, bottom start point and
	 * gradient. Only the month-wise layout, which contains that view, may call it.
	 */
	private void initSegmentProgressBar() {
		segmentBar = (CircleSegmentBar) findViewById(R.id.segment_bar);
		segmentBar.setCircleViewPadding(2);
		segmentBar.setWidth(250);
		segmentBar.setWidthProgressBackground(25f);
		segmentBar.setWidthProgressBarLine(25f);
		segmentBar.setStartPositionInDegrees(ProgressStartPoint.BOTTOM);
		segmentBar.setLinearGradientProgress(true);
    }

	/**
	 * The toolbar navigation icon arrives as android.R.id.home and is handled as a back press.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    if (id == android.R.id.home) {
	        onBackPressed();
	    }
	    return super.onOptionsItemSelected(item);
	}
	@Override
	public void setString(String s) {
		 TextView tv=(TextView) findViewById(R.id.txtnm);
		 tv.setText(s);
		 if(vStudentMainId!=0) {
				tv.setText(""+vStudentName);
		 }
	}
	    
	    /**
	     * flag 0 selects the table view and 1 the chart view. tot and totp hold the classes
	     * conducted and attended from the last setDateWiseData or setSubjectWiseData call, and
	     * only the date-wise pie chart reads them.
	     */
	    int flag=1;
	    
	    int tot=0;
	    int totp=0;
	    
	    /**
	     * Builds two slices: Present with totp and Absent with tot minus totp. For example, tot 20
	     * and totp 15 give slices of 15 and 5. Any exception is swallowed, and R1 then keeps its
	     * previous content.
	     */
	    public void setDateWisePieChart()
		{
			try{
				
				MyPieChart pie = new MyPieChart();
				ArrayList<PieChartBean> pieChartBeans = new ArrayList<PieChartBean>();
				PieChartBean p = new PieChartBean();
				p.DataType =Common.getLangString("Attendance");
				p.MiddleText = Common.getLangString("Attendance Result");
				p.party = Common.getLangString("Present");
				p.per=totp;
				pieChartBeans.add(p);
				p = new PieChartBean();
				p.DataType = Common.getLangString("Attendance");
				p.MiddleText =Common.getLangString("Attendance Result");
				p.party =Common.getLangString("Absent"); 
				p.per=tot-totp;
				pieChartBeans.add(p);
				
				pie.InItData(pieChartBeans);
				getSupportFragmentManager().beginTransaction().replace(R.id.R1, pie).commit();
			}
			catch(Exception e){}
		}

	    public void setDatewiseTable()
	    {
	    	// Each call creates a fresh fragment that replaces whatever is in R1. The list and
	    	// month name must be set before commit because the fragment reads them in
	    	// onCreateView.
	    	ReportDatewiseTable mapFragment = new ReportDatewiseTable();
	    	mapFragment.setList(objModule.daywiselist);
	    	mapFragment.setMonthName(objModule.monthName);
			getSupportFragmentManager().beginTransaction().replace(R.id.R1, mapFragment).commit();
	    }
		public void setDateWiseData() {
			tot=0;
			totp=0;
			// An entry whose NoOfClassesConducted does not parse counts as one class. For entries
			// ("2","1") and (unparseable,"1") the totals come to tot 3 and totp 2. Afterwards the
			// table or chart is redrawn according to flag.
			for(int i=0;i<objModule.daywiselist.size();i++)
				try{
					tot+=Integer.parseInt(objModule.daywiselist.get(i).NoOfClassesConducted);
					totp+=Integer.parseInt(objModule.daywiselist.get(i).Attendance);
				}catch(Exception e){
					tot+=1;
					totp+=Integer.parseInt(objModule.daywiselist.get(i).Attendance);
				}
			if(flag==0)
				setDatewiseTable();
			if(flag==1)
				setDateWisePieChart();
		}
		
		public void setSubjectWiseData() {
			tot=0;
			totp=0;
			// Unlike the date-wise total, there is no fallback here: a count that is not an
			// integer throws out of this method before anything is drawn.
			for(int i=0;i<objModule.subjectwiselist.size();i++)
			{
				tot+=Integer.parseInt(objModule.subjectwiselist.get(i).NoOfClassesConducted);
				totp+=Integer.parseInt(objModule.subjectwiselist.get(i).Attendance);
			}
			if(flag==0)
				setSubjectWiseTable();
			if(flag==1)
				setSubjectWisePieChart();
			
		}
		
		public void setSubjectWiseTable()
	    {
	    	ReportSubjectwiseTable mapFragment = new ReportSubjectwiseTable();
	    	mapFragment.setList(objModule.subjectwiselist);
			getSupportFragmentManager().beginTransaction().replace(R.id.R1, mapFragment).commit();
	    }
	    
	    public void setSubjectWisePieChart()
	    {
	    	setChartView();
	    }
		/**
		 * Each subject-wise entry is wrapped in an AttendanceMonthBean, the type
		 * ReportMonthwiseChart takes, and the chart fragment then replaces R1.
		 */
		public void setChartView() {
			ArrayList<AttendanceMonthBean> list = new ArrayList<AttendanceMonthBean>();
			for(int i=0;i<objModule.subjectwiselist.size();i++)
			{
				list.add(new AttendanceMonthBean(objModule.subjectwiselist.get(i)));
			}
			ReportMonthwiseChart mapFragment = new ReportMonthwiseChart();
	    	mapFragment.setList(list);
			getSupportFragmentManager().beginTransaction().replace(R.id.R1, mapFragment).commit();
		}
}
