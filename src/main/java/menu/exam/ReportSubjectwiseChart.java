/*
 * Builds a per-exam report for one subject: setList supplies MarkBean rows, then onCreateView
 * inflates the layout and SetAddanceReport fills container l1. It first sums maximum and obtained
 * marks over all rows and adds a summary item whose circle shows the overall percentage. It then
 * adds one item per row with exam name, maximum, obtained marks, a percentage with optional grade,
 * and a progress bar. A mark of -9999 counts as absent and as zero. The pie chart path
 * (setDateWisePieChart, inIT, setData) draws into a caller-given view and is not reached from
 * onCreateView.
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
import com.natasa.progressviews.utils.ProgressStartPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class ReportSubjectwiseChart extends Fragment 
{
	/**
	 * Replaced by setList and read only when the view is created, so setList must come first; an
	 * empty list yields only the summary item, which is hidden because its total is zero.
	 */
	ArrayList<MarkBean> marklist=new ArrayList<MarkBean>();
	private PieChart mChart;
	private CircleProgressBar circleProgressBar1;	

	public void setList(ArrayList<MarkBean> list)
	{
		marklist=list;
	}
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        final View newView= inflater.inflate(R.layout.attendancefragdemo, container,false);
	        // Runs synchronously during view creation and takes its inflater from getActivity, so
	        // the fragment must be attached.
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
			 float totMarkAllsubject=0;float obtainedMarkAllSubject=0;		
			 for(int i=0;i<list.size();i++)
			 {			 
				 float max=list.get(i).MaxMarks;			
				 // Each maximum is truncated to an int before adding, so 50.5 would add 50, while
				 // obtained marks are summed as they are.
				 totMarkAllsubject=totMarkAllsubject+((int)max);
				 float mol=list.get(i).ObtainedMarks;	
				 obtainedMarkAllSubject=obtainedMarkAllSubject+(mol==-9999?0:list.get(i).ObtainedMarks);
			 }	
			 View item = inflater.inflate(R.layout.examcircle1, null);
			 // Overall percent: 40 of 50 plus an absent row out of 50 gives 40 / 100 * 100 = 40.
			 // With no rows this is 0/0, which in float math gives NaN instead of throwing, and
			 // setCircleChart hides the summary for a zero total.
			 setCircleChart(item,(obtainedMarkAllSubject/totMarkAllsubject)*100,totMarkAllsubject,obtainedMarkAllSubject);
			 lnr.addView(item);
			
			 for(int i=0;i<list.size();i++)
			 {
				 View item1 = inflater.inflate(R.layout.examgraphitem, null);
		
				TextView txtMar=(TextView) item1.findViewById(R.id.textMonth);
				TextView txtcondected=(TextView) item1.findViewById(R.id.txtcondected);
				TextView txtAttended=(TextView) item1.findViewById(R.id.txtAttended);
				TextView textPercent=(TextView) item1.findViewById(R.id.textPercent);
				txtMar.setText(list.get(i).ExamName);		
				txtcondected.setText(""+list.get(i).MaxMarks);
				txtAttended.setText((list.get(i).ObtainedMarks==-9999?0:list.get(i).ObtainedMarks)+"");
				// Absent rows give 0; other rows give obtained / max scaled to percent, e.g. 18 of
				// 25 gives 72.
				float percentage=((list.get(i).ObtainedMarks==-9999?0:list.get(i).ObtainedMarks)/list.get(i).MaxMarks)*100;	
				float obtained=list.get(i).ObtainedMarks==-9999?0:list.get(i).ObtainedMarks;
				// Rows below the pass mark get red text, and absent rows count as 0, so they turn
				// red whenever PassMarks is positive; other rows keep the layout color.
				if(obtained<list.get(i).PassMarks){
		    	 	textPercent.setTextColor(Color.rgb(255, 0, 0));
		    	    }
			    	    DecimalFormat twoDForm = new DecimalFormat();
			   	    twoDForm.setMaximumFractionDigits(2);
			  	 	    // Grade is used without a null check, so a null Grade throws and the catch
			  	 	    // below ends the build with the items added so far. A "null" or blank
			  	 	    // grade shows only the percent, e.g. 72%; a real one gives 72% (C).
			  	 	    if(list.get(i).Grade.trim().equalsIgnoreCase("null") || list.get(i).Grade.trim().equalsIgnoreCase(""))
			    	    {
			    	    	 textPercent.setText(""+twoDForm.format(percentage)+"%");
			    	    }
			    	    else
			    	    {
			    	    	 textPercent.setText(""+twoDForm.format(percentage)+"% ("+list.get(i).Grade+")");
			    	    }
			    	   float maxMinus=list.get(i).MaxMarks;
			    	   float graphProcess=list.get(i).ObtainedMarks==-9999?0:list.get(i).ObtainedMarks;
		       		LineProgressBar	linebar=(LineProgressBar) item1.findViewById(R.id.line_progressbar);
					linebar.setLinearGradientProgress(true);
					linebar.setRoundEdgeProgress(true);
					// Progress goes to ProgressThread as a truncated whole percent, so 72.8
					// becomes 72.
					ProgressThread t2=new ProgressThread(getActivity(),linebar);				
					t2.progress((int)percentage );
			 		lnr.addView(item1);	
				 
				 
			 }
			
		 }
		 catch(Exception ex)
		 {
			 // Any exception stops the remaining rows, and items already added stay in lnr; the
			 // exception text and message are shown in a dialog.
			 AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
				alert.setMessage(ex.toString()+"\n"+ex.getMessage());
				alert.show();
		 }
	 }
	 //......................PIE CHART.................................
			public void setDateWisePieChart(View newView,int obt,int tot)
			{
				
				// Two slices: obtained marks, and the rest as tot - obt; 150 of 200 gives 150 and
				// 50, shown as 75% and 25% because inIT turns on percent values. The rest slice
				// has an empty label.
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
				// Any failure in building or drawing the pie is reported only as a toast.
				Toast.makeText(getActivity(),e.toString(), Toast.LENGTH_LONG).show();
					
				}
			}
	 /**
	  * Needs a PieChart with id chart1 inside newView; otherwise mChart is null and the first
	  * setter throws. Data is set before animateY so these slices are what animates.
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

	        mChart.setHoleRadius(58f);
	        // Radii are percentages of the pie radius, leaving a 3-point translucent ring around
	        // the hole.
	        mChart.setTransparentCircleRadius(61f);

	        mChart.setDrawCenterText(true);

	        mChart.setRotationAngle(0);	       

	        mChart.setRotationEnabled(true);
	        mChart.setHighlightPerTapEnabled(true);

	        setData(model);

	        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

	        Legend l = mChart.getLegend();
	        // The legend is placed beside the chart, and its spacing is adjusted once the data and
	        // legend entries exist.
	        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
	        l.setXEntrySpace(7f);
	        l.setYEntrySpace(0f);
	        l.setYOffset(0f);
	      
	    }

	   

	    /**
	     * Entries take their list position as x index and their party text as label; the first
	     * bean supplies the center text and data set label, so the list must not be empty.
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

	        // The palettes are concatenated and applied to slices by index, so two slices use the
	        // first two joyful colors.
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
	        // PercentFormatter adds the percent sign to the percent values the chart computes.
	        data.setValueFormatter(new PercentFormatter());
	        data.setValueTextSize(11f);
	        data.setValueTextColor(Color.WHITE);
	        mChart.setData(data);

	        // undo all highlights
	        mChart.highlightValues(null);

	        // Redraws the chart so the newly set data appears.
	        mChart.invalidate();
	    }
	

		/**
		 * Wraps the text without spans, so the chart's default center text styling applies.
		 */
		private SpannableString generateCenterSpannableText(String name) 
	    {
	   
	   
	        SpannableString s = new SpannableString(name);
	       
	        return s;
	    }	
	 /**
	  * The circle's progress is passed to ProgressThread as (int) ma, while its text shows ma with
	  * at most two decimals and no percent sign, e.g. 66.666 as 66.67. The totals are floats, so
	  * the labels read like Total Mark : 100.0.
	  */
	 @SuppressWarnings("deprecation")
		void setCircleChart(View v,float ma,float totMark,float OBTTMARK)
		 {					
			 DecimalFormat twoDForm = new DecimalFormat();
			 twoDForm.setMaximumFractionDigits(2);
			 circleProgressBar1 = (CircleProgressBar) v.findViewById(R.id.circle_progress1);
			 circleProgressBar1.setStartPositionInDegrees(ProgressStartPoint.LEFT);
			 circleProgressBar1.setLinearGradientProgress(true);
			 
			 ProgressThread  t2=new ProgressThread(getActivity(), null);
				 t2.progressCircle(circleProgressBar1, (int)ma);
			 
			 circleProgressBar1.setText(""+ twoDForm.format(ma) +"",Color.DKGRAY);
			
			 
			  TextView txt3=(TextView)v.findViewById(R.id. textView27);
			  TextView   txt1=(TextView)v.findViewById(R.id.textView26);
			  	txt1.setText("Total Mark : "+totMark);
			  	txt3.setText("Obtained Mark : "+OBTTMARK);
	     		 // A zero total, as with an empty list, replaces the text with 0 and hides the
	     		 // circle and both labels.
	     		 if(totMark==0)
	     		 {
	     			circleProgressBar1.setText("0",Color.DKGRAY);
	     			circleProgressBar1.setVisibility(View.INVISIBLE);
	     			txt1.setVisibility(View.INVISIBLE);
	     			txt3.setVisibility(View.INVISIBLE);
	     		 }
	     		 
		 }
}
