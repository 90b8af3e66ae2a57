/*
 * Builds an exam marks report inside a fragment. The caller passes the subject mark list through
 * setList before the view is created, and onCreateView hands that list to SetAddanceReport. That
 * method first sums maximum and obtained marks over all subjects and draws a two-slice pie of
 * obtained marks against the remainder, going through setDateWisePieChart, inIT and setData. It
 * then appends one row per subject with its marks, a percentage, an optional grade and a line
 * progress bar. An obtained-marks value of -9999 counts as zero in the totals and percentages.
 */
package menu.exam;

import android.content.Context;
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
import com.natasa.progressviews.LineProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class ReportExamwiseChart extends Fragment 
{
	/**
	 * Assigned in inIT and read in setData, so inIT must assign it before it calls setData.
	 */
	private PieChart mChart;
	/**
	 * Starts empty, so creating the view without calling setList gives no subject rows and a pie
	 * of two zero slices.
	 */
	ArrayList<MarkBean> marklist=new ArrayList<MarkBean>();
	/**
	 * Keeps the caller's list reference, and onCreateView reads it once, so it must be set before
	 * the view is created.
	 */
	public void setList(ArrayList<MarkBean> marklist1){marklist=marklist1;}
	
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                             Bundle savedInstanceState) {

		 View view= inflater.inflate(R.layout.attendancefragdemo, container, false);
		
		 SetAddanceReport(view,marklist);
	     return view;
	    }
	 
	 public void SetAddanceReport(View view,ArrayList<MarkBean> ExamWise)
	 {
		 try
		 {
			LinearLayout mainll = (LinearLayout) view.findViewById(R.id.l1);
			LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// Whole-number totals: each mark is cast to int before adding, so a fractional mark
			// such as 45.5 counts as 45.
			int TotalMarks=0,TotalObtMarks=0;
		
			// obtained marks of -9999 mark an absent student
			for(int i=0;i<ExamWise.size();i++)
			{
				 TotalMarks+=(int)ExamWise.get(i).MaxMarks;
				 // The ternary is evaluated before +=, so an absent student adds 0 rather than
				 // -9999.
				 TotalObtMarks+=(int)ExamWise.get(i).ObtainedMarks==-9999?0:(int)ExamWise.get(i).ObtainedMarks;
				 
			}
		
			// Inflated without a parent and attached by addView below, so the pie sits above every
			// subject row.
			View subView=inflater.inflate(R.layout.piechart1,null); 
			// For example, totals of 300 and 210 give slices of 210 and 90, labelled 70% and 30%.
			setDateWisePieChart(subView,TotalMarks,TotalObtMarks);
			
			mainll.addView(subView);
			
			TotalObtMarks=0;
			for(int i=0;i<ExamWise.size();i++)
			 {
				subView=inflater.inflate(R.layout.examgraphitem,null); 
				  
			     TextView Subjecttext=(TextView) subView.findViewById(R.id.textMonth);
			     TextView txtcondected=(TextView) subView.findViewById(R.id.txtcondected);
			     TextView txtAttended=(TextView) subView.findViewById(R.id.txtAttended);
			     TextView PercentText=(TextView) subView.findViewById(R.id.textPercent);

			     Subjecttext.setText(ExamWise.get(i).SubjectName);
			     // The maximum is shown truncated to a whole number.
			     txtcondected.setText(""+(int)ExamWise.get(i).MaxMarks);
			     txtAttended.setText(""+((int)ExamWise.get(i).ObtainedMarks==-9999?"ab":""+(int)ExamWise.get(i).ObtainedMarks));
			     // An absent student gets 0%; a mark of 42 out of 60 gives (42/60)*100 = 70.
			     float percentage=((ExamWise.get(i).ObtainedMarks==-9999?0:ExamWise.get(i).ObtainedMarks)/ExamWise.get(i).MaxMarks)*100;
			     
			     // This test uses the same absent-as-zero value, so an absent student's percentage
			     // turns red whenever PassMarks is above zero.
			     if((ExamWise.get(i).ObtainedMarks==-9999?0:ExamWise.get(i).ObtainedMarks)< ExamWise.get(i).PassMarks)
			    	 PercentText.setTextColor(Color.rgb(255,0,0)); 
			     
			     // Limits the output to two decimals, so 66.6667 shows as "66.67".
			     DecimalFormat df = new DecimalFormat();
				 df.setMaximumFractionDigits(2);
				 
				 // A Grade holding the text "null" in any case means no grade; a Grade that is
				 // itself null throws and ends in the catch below.
				 if(!ExamWise.get(i).Grade.equalsIgnoreCase("null"))
				    	PercentText.setText(""+df.format(percentage)+"% ("+ExamWise.get(i).Grade+")");
				    else
				    	PercentText.setText(""+df.format(percentage)+"%");

			     TotalMarks+=ExamWise.get(i).MaxMarks;
			     TotalObtMarks+=(int)ExamWise.get(i).ObtainedMarks==-9999?0:(int)ExamWise.get(i).ObtainedMarks;
			     
					LineProgressBar line_progressbar = (LineProgressBar)subView.findViewById(R.id.line_progressbar);
			    	line_progressbar.setLinearGradientProgress(true);
					line_progressbar.setRoundEdgeProgress(true);
					
					line_progressbar.setProgress(percentage);
					
			     mainll.addView(subView);
			 }
		
		 }
		 catch(Exception e)
		 {
			 // Any exception while building the report is shown as text in a dialog; rows added
			 // before the failure stay on screen.
			 AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
			 alert.setMessage(""+e.toString()+"\n"+e.getMessage());
			 alert.show();
		 }
		 
	 }

	 
		/**
		 * Turns the two totals into two beans, the obtained marks and the shortfall, so the slices
		 * add up to TotalMarks; any failure appears as a long toast.
		 */
		public void setDateWisePieChart(View view,int TotalMarks,int ObtMarks)
		{
			try
			{
				ArrayList<PieChartBean> results=new ArrayList();
				
				PieChartBean obj=new PieChartBean();
				obj.DataType="Exam MarkSheet";
				obj.MiddleText="Exam MarkSheet";
				obj.party="Obtained Mark";
				obj.per=ObtMarks;
				
				results.add(obj);
				
				obj=new PieChartBean();
				obj.DataType="Exam MarkSheet";
				obj.MiddleText="Exam MarkSheet";
				// The empty label leaves the shortfall slice unnamed in the legend.
				obj.party="";
				obj.per=TotalMarks-ObtMarks;
				
				results.add(obj);
				
				inIT(view,results);
				
			}
			catch(Exception e)
			{
			
				Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
			}
			
		}
		
	 
	/**
	 * Configures the pie chart found in the given view, fills it through setData, then starts a
	 * 1400 ms vertical animation and places the legend to the right of the chart.
	 */
	void inIT(View view,ArrayList<PieChartBean> results)
		    {
				mChart = (PieChart) view.findViewById(R.id.chart1);

				// Slices are labelled by their share of the whole, and the PercentFormatter set in
				// setData adds the "%" sign.
				mChart.setUsePercentValues(true);
				
	    		mChart.setDescription("");
	    		mChart.setExtraOffsets(5, 10, 5, 5);
		        mChart.setDragDecelerationFrictionCoef(0.95f);
		        
		        mChart.setDrawHoleEnabled(true);
		        mChart.setHoleColor(Color.WHITE);

		        mChart.setTransparentCircleColor(Color.WHITE);
		        mChart.setTransparentCircleAlpha(110);

		        // Hole and ring radii are percentages of the pie radius; the ring at 61 extends
		        // past the hole at 58, so it shows as a thin band.
		        mChart.setHoleRadius(58f);
		        mChart.setTransparentCircleRadius(61f);

		        mChart.setDrawCenterText(true);

		        mChart.setRotationAngle(0);
		        // enable rotation of the chart by touch
		        mChart.setRotationEnabled(true);
		        mChart.setHighlightPerTapEnabled(true);
		        

		        // IMPORTANT: In a PieChart, no values (Entry) should have the same
		        // xIndex (even if from different DataSets), since no values can be
		        // drawn above each other.

		        setData(results);

		        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

		        Legend l = mChart.getLegend();
		        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		        l.setXEntrySpace(7f);
		        l.setYEntrySpace(0f);
		        l.setYOffset(0f);					
		    }
		    
		    /**
		     * Gives each bean an entry whose x index is its list position, which keeps indexes
		     * unique as the note above requires. The list must not be empty, because the center
		     * text and the data set label come from its first bean.
		     */
		    private void setData(ArrayList<PieChartBean> results) {
				
				       
		        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
				 ArrayList<String> xVals = new ArrayList<String>();
				        
				 
    			 for (int i = 0; i < results.size(); i++) 
    		        {
					   yVals1.add(new Entry(results.get(i).per, i));
					   xVals.add(results.get(i).party);
				    }
    			 try
    			 {
    				mChart.setDescription("");
    			 }
    			 catch(Exception ee) {};
    			 
			        mChart.setCenterText(generateCenterSpannableText(results.get(0).MiddleText));

			        PieDataSet dataSet = new PieDataSet(yVals1, results.get(0).DataType);
			        dataSet.setSliceSpace(3f);
			        dataSet.setSelectionShift(5f);

			        // add a lot of colors

			        ArrayList<Integer> colors = new ArrayList<Integer>();

			        // Slices take colours by their index in this combined list, so a two-slice pie
			        // uses only its first two colours.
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
			        data.setValueFormatter(new PercentFormatter());
			        data.setValueTextSize(11f);
			        data.setValueTextColor(Color.WHITE);
			        mChart.setData(data);

			        // undo all highlights
			        mChart.highlightValues(null);

			        // Redraws the chart with the new data and with no highlighted slice.
			        mChart.invalidate();
			    }
			    
			    /**
			     * Wraps the text without spans, so the center text keeps the chart's default
			     * style.
			     */
			    private SpannableString generateCenterSpannableText(String party) {
			    	return new SpannableString(party);
			    }
	    
}
