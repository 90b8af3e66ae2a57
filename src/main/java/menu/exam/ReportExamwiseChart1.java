/*
 * Builds an exam marks report inside a fragment. The caller supplies the subject list through
 * setList before onCreateView, and SetAddanceReport then sums the marks as floats. It shows the
 * overall percentage in a circle progress view through setCircleChart, followed by one row per
 * subject with its marks, percentage, optional grade and a line bar that is driven through
 * ProgressThread. Obtained marks of -9999 mean absent and count as zero. A pie chart path also
 * exists, from setDateWisePieChart through inIT to setData, and it takes its labels from
 * Common.getLangString.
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
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.LineProgressBar;
import com.natasa.progressviews.utils.ProgressStartPoint;

import common.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class ReportExamwiseChart1 extends Fragment 
{
	/**
	 * Assigned in inIT before setData reads it.
	 */
	private PieChart mChart;
	/**
	 * An empty default means a view created before setList shows only the summary circle, which is
	 * hidden because the total is zero.
	 */
	ArrayList<MarkBean> marklist=new ArrayList<MarkBean>();
	/**
	 * Keeps the caller's list reference, which must be set before onCreateView reads it once.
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
			
			// Float totals keep fractional marks, so 45.5 + 30 gives 75.5.
			float TotalMarks=0,TotalObtMarks=0;
			
			// obtained marks of -9999 mark an absent student
			for(int i=0;i<ExamWise.size();i++)
			{
				TotalMarks+=ExamWise.get(i).MaxMarks;
				TotalObtMarks+=ExamWise.get(i).ObtainedMarks==-9999?0:ExamWise.get(i).ObtainedMarks;
			}
			
			// For example, 210 out of 300 gives 70. An empty list gives 0/0, which is NaN in float
			// arithmetic; setCircleChart then hides the circle because the total is 0.
			float per=TotalObtMarks/TotalMarks*100;
		
			// The summary circle is added before the loop, so it appears above every subject row.
			View subView=inflater.inflate(R.layout.examcircle1,null);
			
			setCircleChart(subView, per,TotalMarks,TotalObtMarks);
			
			mainll.addView(subView);
			// One formatter is shared by every row below.
			DecimalFormat df = new DecimalFormat();

			for(int i=0;i<ExamWise.size();i++)
			 {
				subView=inflater.inflate(R.layout.examgraphitem,null); 
				  
			     TextView Subjecttext=(TextView) subView.findViewById(R.id.textMonth);
			     TextView txtcondected=(TextView) subView.findViewById(R.id.txtcondected);
			     TextView txtAttended=(TextView) subView.findViewById(R.id.txtAttended);
			     TextView PercentText=(TextView) subView.findViewById(R.id.textPercent);

			     Subjecttext.setText(ExamWise.get(i).SubjectName);
			     
			     txtcondected.setText(""+ExamWise.get(i).MaxMarks);
			     // Absent students show "absent"; other marks go through the shared formatter.
			     txtAttended.setText(ExamWise.get(i).ObtainedMarks==-9999.0F?"absent":""+df.format(ExamWise.get(i).ObtainedMarks));
			     
			     // The division sits inside the ternary, so an absent student gets 0 without
			     // dividing; 42 out of 60 gives 70.
			     float percentage=(ExamWise.get(i).ObtainedMarks==-9999.0F?0:ExamWise.get(i).ObtainedMarks/ExamWise.get(i).MaxMarks)*100;
			     
			     // Uses the same absent-as-zero value, so an absent student turns red whenever
			     // PassMarks is above zero.
			     if((ExamWise.get(i).ObtainedMarks==-9999.0F?0:ExamWise.get(i).ObtainedMarks)< ExamWise.get(i).PassMarks)
			    	 PercentText.setTextColor(Color.rgb(255,0,0)); 
			     
				 df.setMaximumFractionDigits(2);
				 // The grade is appended only when its trimmed text is neither "null" nor empty;
				 // the untrimmed grade is what gets printed.
				 if(!ExamWise.get(i).Grade.trim().equalsIgnoreCase("null")&&!ExamWise.get(i).Grade.trim().equalsIgnoreCase(""))
				    	PercentText.setText(""+df.format(percentage)+"% ("+ExamWise.get(i).Grade+")");
				    else
				    	PercentText.setText(""+df.format(percentage)+"%");

			     TotalMarks+=ExamWise.get(i).MaxMarks;
			     TotalObtMarks+=ExamWise.get(i).ObtainedMarks==-9999?0:ExamWise.get(i).ObtainedMarks;
			     
					LineProgressBar line_progressbar = (LineProgressBar)subView.findViewById(R.id.line_progressbar);
			    	line_progressbar.setLinearGradientProgress(true);
					line_progressbar.setRoundEdgeProgress(true);
					
					ProgressThread progressThread=new ProgressThread(getActivity(),line_progressbar);
					// The percentage is truncated before it is handed over, so 72.9 becomes 72.
					progressThread.progress((int)percentage);
					
			     mainll.addView(subView);
			 }
		
		 }
		 catch(Exception e)
		 {
			 // Any exception while building the report is shown in a dialog; rows added before it
			 // stay on screen.
			 AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
			 alert.setMessage(""+e.toString()+"\n"+e.getMessage());
			 alert.show();
		 }
		 
	 }

	 
		/**
		 * Turns the two totals into an obtained slice and a shortfall slice whose sizes add up to
		 * TotalMarks, with labels passed through Common.getLangString; any failure appears as a
		 * long toast.
		 */
		public void setDateWisePieChart(View view,int TotalMarks,int ObtMarks)
		{
			try
			{
				ArrayList<PieChartBean> results=new ArrayList();
				
				PieChartBean obj=new PieChartBean();
				obj.DataType=Common.getLangString("Exam MarkSheet");
				obj.MiddleText=Common.getLangString("Exam MarkSheet");
				obj.party=Common.getLangString("Obtained Mark");
				obj.per=ObtMarks;
				
				results.add(obj);
				
				obj=new PieChartBean();
				obj.DataType=Common.getLangString("Exam MarkSheet");
				obj.MiddleText=Common.getLangString("Exam MarkSheet");
				// The shortfall slice gets an empty label, so it has no name in the legend.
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
	 * Configures the chart in the given view, fills it through setData, then animates it for 1400
	 * ms and puts the legend on the right.
	 */
	void inIT(View view,ArrayList<PieChartBean> results)
		    {
				mChart = (PieChart) view.findViewById(R.id.chart1);

				// Slices are labelled by their share of the whole, for example 210 and 90 become
				// 70% and 30%.
				mChart.setUsePercentValues(true);
				
	    		mChart.setDescription("");
	    		mChart.setExtraOffsets(5, 10, 5, 5);
		        mChart.setDragDecelerationFrictionCoef(0.95f);
		        
		        mChart.setDrawHoleEnabled(true);
		        mChart.setHoleColor(Color.WHITE);

		        mChart.setTransparentCircleColor(Color.WHITE);
		        mChart.setTransparentCircleAlpha(110);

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
		     * Entry x indexes follow list positions, so they stay unique; the list needs at least
		     * one bean because its first bean supplies the center text and the data set label.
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

			        // Slices take colours by their index in this combined list.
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

			        // Redraws the chart with the new data.
			        mChart.invalidate();
			    }
			    
			    /**
			     * Plain text with no spans, shown in the chart's default center style.
			     */
			    private SpannableString generateCenterSpannableText(String party) {
			    	return new SpannableString(party);
			    }
			    
			    /**
			     * Holds the circle bar most recently bound by setCircleChart.
			     */
			    private CircleProgressBar circleProgressBar1;

			    
				/**
				 * Binds the summary view: attendPercent drives the circle's progress and its
				 * center label, while total and attendedPeriod, the obtained-mark sum, fill the
				 * two text lines.
				 */
				void setCircleChart(View rootView,float attendPercent,float total,float attendedPeriod)
				{
					DecimalFormat df = new DecimalFormat();
					df.setMaximumFractionDigits(2);
					
						 circleProgressBar1 = (CircleProgressBar) rootView.findViewById(R.id.circle_progress1);
						
						 circleProgressBar1.setStartPositionInDegrees(ProgressStartPoint.LEFT);
						 circleProgressBar1.setLinearGradientProgress(true);
						 circleProgressBar1.setProgress(attendPercent);
						 
						 
						 // With at most two decimals, 72.456 shows as "72.46%".
						 circleProgressBar1.setText(df.format(attendPercent)+"%", Color.DKGRAY);
						 
			    		// No line bar is passed, because this instance is used only for the
			    		// circle.
			    		ProgressThread progressThread=new ProgressThread(getActivity(), null);
			    		
						progressThread.progressCircle(circleProgressBar1, (int)attendPercent);
						 
						TextView txtMsg =(TextView) rootView.findViewById(R.id.textView27);

						TextView txtMsg1 = (TextView) rootView.findViewById(R.id.textView26);

						 // The total uses plain float concatenation, for example "300.0", while
						 // the obtained mark goes through df and shows "210".
						 txtMsg1.setText(Common.getLangString("Total Mark")+" : "+total);
					       txtMsg.setText(Common.getLangString("Obtained Mark")+" : "+df.format(attendedPeriod));
					       
							// A zero total means there are no marks. The label is reset to "0",
							// and the circle and both text lines are set INVISIBLE, which still
							// keeps their space in the layout.
							if(total==0)
							{
								circleProgressBar1.setText(""+0, Color.DKGRAY);
								
								circleProgressBar1.setVisibility(View.INVISIBLE);
								txtMsg1.setVisibility(View.INVISIBLE);
								txtMsg.setVisibility(View.INVISIBLE);
								
							}
				}
	    
}
