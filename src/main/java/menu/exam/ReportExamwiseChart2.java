/*
 * Builds an exam report fragment. The caller passes MarkBean rows with setList and a label mode
 * with setFlag; then onCreateView inflates the layout, and SetAddanceReport adds one bar item per
 * row to container l1. Each bar shows the row's obtained marks as a whole-number percentage of its
 * maximum, and a mark of -9999 counts as absent and shows as 0%. The pie chart path
 * (setDateWisePieChart, then inIT, then setData) and setCircleChart draw into a view the caller
 * passes in and are not reached from onCreateView. Errors while building the bars appear in an
 * alert dialog, and pie chart errors appear as a toast.
 */
package menu.exam;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lanvinix.R;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.LineProgressBar;
import com.natasa.progressviews.utils.ProgressLineOrientation;
import com.natasa.progressviews.utils.ProgressStartPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class ReportExamwiseChart2 extends Fragment 
{
	/**
	 * Replaced by setList and read only when the view is created, so setList must run before
	 * onCreateView; otherwise this default empty list yields no bars.
	 */
	ArrayList<MarkBean> marklist=new ArrayList<MarkBean>();
	/**
	 * Assigned by inIT from the view passed in, and setData draws into it, so setData only works
	 * after inIT has run.
	 */
	private PieChart mChart;
	private CircleProgressBar circleProgressBar1;	
	/**
	 * Label mode for each bar: 0 shows the subject name and any other value shows the exam name;
	 * it is read during view creation, so setFlag must come first.
	 */
	int flag=0;
	public void setList(ArrayList<MarkBean> list)
	{
		// Keeps a reference to the caller's list itself, so later changes to that list before view
		// creation are seen here.
		marklist=list;
	}
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        final View newView= inflater.inflate(R.layout.examfragdemo, container,false);
	        // Bars are built synchronously while the view is created, and SetAddanceReport takes
	        // its inflater from getActivity, so the fragment must be attached.
	        SetAddanceReport(newView,marklist);	       
	   return newView;  
	 }
	 public void SetAddanceReport (View newView,ArrayList<MarkBean> list)
	 {
		 try
		 {
			 LinearLayout lnr=(LinearLayout) newView.findViewById(R.id.l1);	 
			 LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			 // -9999 marks an absent student and counts as zero
			 int obtainedMarkAllSubject=0;
			 for(int i=0;i<list.size();i++)
			 {			 
				 float max=list.get(i).MaxMarks;			
				 int mol=(int) list.get(i).ObtainedMarks;	
				 obtainedMarkAllSubject=obtainedMarkAllSubject+(mol==-9999?0:(int)list.get(i).ObtainedMarks);
			 }	
			 inflater.inflate(R.layout.examcircle1, null);
			 int obtainedMark=0;
			 for(int i=0;i<list.size();i++)
			 {
				 // Each row gets its own inflated exambar item, which is attached to lnr only at
				 // the end of the iteration.
				 View item = inflater.inflate(R.layout.exambar, null);
				
		
				 DecimalFormat twoDForm = new DecimalFormat();
		 	    twoDForm.setMaximumFractionDigits(2);
		 	    float pre=0;
		 	  // Absent rows get 0 without dividing; other rows get a float ratio, e.g. 45 of 60
		 	  // gives 0.75.
		 	  if(list.get(i).ObtainedMarks==-9999)
		 	  {
		 		  pre=0;
		 	  }
		 	  else
		 	  {
		 		  pre=list.get(i).ObtainedMarks/list.get(i).MaxMarks;
		 	  }
				 
				
	       	    // Scaled to percent and later truncated by the int casts, so a ratio of 0.756
	       	    // becomes 75.6 and shows as 75%.
	       	    float	precentage=pre*100;
	       	    obtainedMark=obtainedMark+((int) list.get(i).ObtainedMarks==-9999?0:(int)list.get(i).ObtainedMarks);
	       	
	             
				 LineProgressBar linebar=(LineProgressBar) item.findViewById(R.id.line_progressbar);
				 linebar.setLinearGradientProgress(true);
				 linebar.setLineOrientation(ProgressLineOrientation.VERTICAL);
				 linebar.setRoundEdgeProgress(true);
				 // The bar's fill is passed to ProgressThread as the truncated percent instead of
				 // being set on linebar here.
				 ProgressThread t2=new ProgressThread(getActivity(),linebar);
				 t2.progress((int)precentage );	
				 TextView txt=(TextView) item.findViewById(R.id.textView30);
				 txt.setText(((int)precentage )+"%");
				 TextView content=(TextView) item.findViewById(R.id.txtnm);
				 if(flag==0)
				 {
					 content.setText(list.get(i).SubjectName);
				 }
				 else
				 {
					 content.setText(list.get(i).ExamName);
				 }
				 lnr.addView(item);
			 }
		 }
		 catch(Exception ex)
		 {
			 // Any exception stops the remaining rows, while bars already added stay in lnr; the
			 // exception text and message are shown in a dialog.
			 AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
				alert.setMessage(ex.toString()+"\n"+ex.getMessage());
				alert.show();
		 }
	 }

	 
	 //......................PIE CHART.................................
			public void setDateWisePieChart(View newView,int obt,int tot)
			{
				
				// Two slices are built from whole marks: obtained, and the rest as tot - obt. For
				// example, 320 of 400 gives 320 and 80, shown as 80% and 20% because inIT turns on
				// percent values. The rest slice has an empty label.
				try 
				{
					PieChartBean obBean=new PieChartBean();
			    	obBean.DataType="Exam MarkSheet";    	
			    	obBean.MiddleText="Exam MarkSheet";
			    	obBean.party="Obtained Mark";
			    	obBean.per= obt;
			    	
			    	PieChartBean bean=new PieChartBean();
			    	bean.DataType="Exam MarkSheet";    	
			    	bean.MiddleText="Exam MarkSheet";
			    	bean.party="";
			    	bean.per= tot-obt;
			    	
			    	
			    	
			    	ArrayList<PieChartBean> bean1= new ArrayList<PieChartBean>();
			    	bean1.add(obBean);
			    	bean1.add(bean);
			    	inIT(newView,bean1);
													
				} catch (Exception e) 
				{
				Toast.makeText(getActivity(),e.toString(), Toast.LENGTH_LONG).show();
					
				}
			}
	 /**
	  * Needs a PieChart with id chart1 inside newView; without one, mChart is null and the first
	  * setter throws.
	  */
	 void inIT(View newView,ArrayList<PieChartBean> model)
	    {
	    		    	  
	        mChart =(PieChart) newView.findViewById(R.id.chart1);
	        mChart.setUsePercentValues(true);
	        mChart.setDescription("");
	        
	        mChart.setExtraOffsets(5, 10, 5, 5);

	        mChart.setDragDecelerationFrictionCoef(0.95f);

	        mChart.setDrawHoleEnabled(true);
	        mChart.setHoleColor(Color.WHITE);

	        mChart.setTransparentCircleColor(Color.WHITE);
	        mChart.setTransparentCircleAlpha(110);

	        // Both radii are percentages of the pie radius, so the translucent ring shows 3 points
	        // wider than the hole.
	        mChart.setHoleRadius(58f);
	        mChart.setTransparentCircleRadius(61f);

	        mChart.setDrawCenterText(true);

	        mChart.setRotationAngle(0);	       

	        mChart.setRotationEnabled(true);
	        mChart.setHighlightPerTapEnabled(true);

	        // Data is set before animateY so the entry animation runs over these slices.
	        setData(model);

	        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

	        Legend l = mChart.getLegend();
	        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
	        l.setXEntrySpace(7f);
	        l.setYEntrySpace(0f);
	        l.setYOffset(0f);
	      
	    }

	   

	    /**
	     * Each bean becomes an Entry whose x index is its list position and whose label is its
	     * party text. list.get(0) supplies the center text and the data set label, so an empty
	     * list throws.
	     */
	    private void setData( ArrayList<PieChartBean> list)
	    {
	        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
	        ArrayList<String> xVals = new ArrayList<String>();
	        for (int i = 0; i < list.size(); i++) 
	        {
	        	yVals1.add(new Entry(list.get(i).per, i));
	        	xVals.add(list.get(i).party);
	        	
	        }
	        try 
	        {
	        	mChart.setDescription("");
			} catch (Exception e) 
	        {
			}
	        mChart.setCenterText(generateCenterSpannableText(list.get(0).MiddleText));
	      
	      
	        PieDataSet dataSet = new PieDataSet(yVals1, list.get(0).DataType);
	        dataSet.setSliceSpace(3f);
	        dataSet.setSelectionShift(5f);

	        // add a lot of colors
	        ArrayList<Integer> colors = new ArrayList<Integer>();

	        // The palettes are concatenated into one list, and slices take colors by index, so the
	        // two slices here use the first two joyful colors.
	        for (int c : ColorTemplate.JOYFUL_COLORS)
	            colors.add(c);

	        for (int c : ColorTemplate.COLORFUL_COLORS)
	            colors.add(c);

	        for (int c : ColorTemplate.LIBERTY_COLORS)
	            colors.add(c);

	        for (int c : ColorTemplate.PASTEL_COLORS)
	            colors.add(c);

	        colors.add(ColorTemplate.getHoloBlue());

	        dataSet.setColors(colors);

	        PieData data = new PieData(xVals, dataSet);
	        // With percent values on, PercentFormatter appends a percent sign to each slice value.
	        data.setValueFormatter(new PercentFormatter());
	        data.setValueTextSize(11f);
	        data.setValueTextColor(Color.WHITE);
	        mChart.setData(data);

	        // undo all highlights
	        mChart.highlightValues(null);

	        // Forces a redraw so the new data appears on a chart that is already laid out.
	        mChart.invalidate();
	    }
	

		/**
		 * Wraps the text with no spans, so the chart's own center text styling applies.
		 */
		private SpannableString generateCenterSpannableText(String name) 
	    {
	   
	   
	        SpannableString s = new SpannableString(name);
	       
	        return s;
	    }	
	 /**
	  * Fills the circle and two labels inside v. ma is a percent formatted with at most two
	  * decimals, e.g. 66.666 shows as 66.67%, and separators follow the default locale pattern.
	  */
	 @SuppressWarnings("deprecation")
		void setCircleChart(View v,float ma,int totMark,int OBTTMARK)
		 {					
			 DecimalFormat twoDForm = new DecimalFormat();
			 twoDForm.setMaximumFractionDigits(2);
			 circleProgressBar1 = (CircleProgressBar) v.findViewById(R.id.circle_progress1);
			 circleProgressBar1.setStartPositionInDegrees(ProgressStartPoint.LEFT);
			 circleProgressBar1.setLinearGradientProgress(true);
			 circleProgressBar1.setProgress(ma);
			 circleProgressBar1.setText(""+ twoDForm.format(ma) +"%",Color.DKGRAY);
			  TextView txt3=(TextView)v.findViewById(R.id. textView27);
			  TextView   txt1=(TextView)v.findViewById(R.id.textView26);
			  	txt1.setText("Total Mark : "+totMark);
			  	txt3.setText("Obtained Mark : "+OBTTMARK);
	     		 // A zero total overwrites the percent text with 0 and hides the circle and both
	     		 // labels.
	     		 if(totMark==0)
	     		 {
	     			circleProgressBar1.setText("0",Color.DKGRAY);
	     			circleProgressBar1.setVisibility(View.INVISIBLE);
	     			txt1.setVisibility(View.INVISIBLE);
	     			txt3.setVisibility(View.INVISIBLE);
	     		 }
	     		 
		 }
	 /**
	  * Must be called before the view is created, because flag is read only then.
	  */
	 public void setFlag(int flag) {
		this.flag = flag;
	}

}
