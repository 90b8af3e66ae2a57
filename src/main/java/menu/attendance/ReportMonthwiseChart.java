/*
 * Builds an attendance report from the month records passed to setList, which must run before the
 * view is created because onCreateView reads the list only once. onCreateView hands the inflated
 * layout to SetAddanceReport. That method totals the conducted and attended counts over every
 * month and passes the totals to setDateWisePieChart for a present/absent donut chart. It then
 * appends one row per month with its counts, a percentage and a progress bar. setDateWisePieChart
 * wraps the totals in two PieChartBean slices for inIT, which sets up the chart held in mChart and
 * then calls setData to fill it.
 */
package menu.attendance;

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

import androidx.fragment.app.Fragment;

import bean.AttendanceMonthBean;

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

import common.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class ReportMonthwiseChart extends Fragment{
		/**
		 * Starts empty, so without setList the screen shows only a chart with zero totals and no
		 * month rows.
		 */
		ArrayList<AttendanceMonthBean>  monthwise = new ArrayList<AttendanceMonthBean>();
		public void setList(ArrayList<AttendanceMonthBean> monthwise)
		{
			this.monthwise = monthwise;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
		{
			View v = inflater.inflate(R.layout.attendancefragdemo,container,false);
			SetAddanceReport(v, monthwise);
			return v;
			
		}
		/**
		 * Counts arrive as strings and are parsed as integers. A value that is not an integer
		 * makes the first loop throw, and the empty catch then leaves the layout with neither the
		 * chart nor any month rows. A failure inside the second loop keeps the rows already added.
		 */
		public void SetAddanceReport(View v1,ArrayList<AttendanceMonthBean> monthwise)
		{
			try {
			LinearLayout dynamicLinearLayout = (LinearLayout)v1.findViewById(R.id.l1);
			LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
				
				int totalNoOfClasses=0;
				int totalAttendedClasses=0;
				// Sums over all months feed the yearly chart; for example, months of 20/18 and
				// 22/20 give 42 conducted and 38 attended.
				for(int i=0;i<monthwise.size();i++)
				{
					int  tn= Integer.parseInt(monthwise.get(i).NoOfClassesConducted);
				    int ta= Integer.parseInt(monthwise.get(i).Attendance);
					totalNoOfClasses+=tn;
					totalAttendedClasses+=ta;
				}
				 // The chart is added before the month rows, so it sits at the top of l1.
				 View v=layoutInflater.inflate(R.layout.piechart1, null);
				 setDateWisePieChart(v, totalNoOfClasses,totalAttendedClasses);
				 dynamicLinearLayout.addView(v);
			for(int i=0;i<monthwise.size();i++)
			{
				View view = layoutInflater.inflate(R.layout.attendancemonthdemograph, null);
				//FindAttendanceView
				 TextView textMonth = (TextView) view.findViewById(R.id.textMonth);
				 TextView txtcondected = (TextView) view.findViewById(R.id.txtcondected);
				 TextView txtAttended = (TextView) view.findViewById(R.id.txtAttended);
				 TextView textPercent = (TextView) view.findViewById(R.id.textPercent);
				 TextView idtotallable = (TextView) view.findViewById(R.id.idtotallable);
				 TextView idattendalable = (TextView)view.findViewById(R.id.idattendalable);
				 // In school mode the row labels speak of days instead of the layout's default
				 // text.
				 if(Common.isScholl(getActivity()))
					{
					 idtotallable.setText(Common.getLangString("Total Days"));
					 idattendalable.setText(Common.getLangString("Total Attended"));
				 	}
				 textMonth.setText(monthwise.get(i).AttaindanceMonthName);
				 txtcondected.setText(monthwise.get(i).NoOfClassesConducted);
				 txtAttended.setText(monthwise.get(i).Attendance);
				 float per=0;
				 // For example, 18 of 20 gives 90. Zero conducted gives 0.
				 float conducted=Float.parseFloat(monthwise.get(i).NoOfClassesConducted);
				 per=conducted==0?0:((Float.parseFloat(monthwise.get(i).Attendance)/conducted)*100)	;
				 // At most two decimals: 2 of 3 attended gives 66.666…, shown as 66.67%.
				 DecimalFormat df=new DecimalFormat();
				 df.setMaximumFractionDigits(2);
				 textPercent.setText(df.format(per)+"%");
				 
				 Integer.parseInt(monthwise.get(i).NoOfClassesConducted);
			     Integer.parseInt(monthwise.get(i).Attendance);
				 LineProgressBar  progressBar=(LineProgressBar) view.findViewById(R.id.line_progressbar);
				 progressBar.setLinearGradientProgress(true);
				 progressBar.setRoundEdgeProgress(true);
				 progressBar.setProgress(per);
				
				  dynamicLinearLayout.addView(view);
			}
			
		}
		catch (Exception e) 
		{
		
		}
		}
		
		/**
		 * present becomes the Present slice and total minus present the Absent slice. With 20
		 * conducted and 18 attended the slices are 18 and 2, which the chart shows as 90% and 10%
		 * because inIT turns on percent values. Any exception is shown to the user as a toast
		 * holding the exception text.
		 */
		public void setDateWisePieChart(View v,int total,int present)
		{
		try {
			ArrayList<PieChartBean> li=new ArrayList<PieChartBean>();
			PieChartBean p1=new PieChartBean();
			p1.DataType=Common.getLangString("Attendance");
			p1.MiddleText=Common.getLangString("Yearly Attendance Summary");
			p1.party=Common.getLangString("Present");
			p1.per=present;
			li.add(p1);
			
			PieChartBean p3=new PieChartBean();
			p3.DataType=Common.getLangString("Attendance");
			p3.MiddleText=Common.getLangString("Yearly Attendance Summary");
			p3.party=Common.getLangString("Absent");
			p3.per=total-present;
			li.add(p3);
			
			inIT(v, li);
		} 
		catch (Exception e) 
		{
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
		}
		}
		/**
		 * Assigned by inIT and read by setData, so setData works only after inIT has found chart1
		 * in the given view.
		 */
		private PieChart mChart;
		 /**
		  * A hole radius of 58 with a translucent ring out to 61 draws a donut, leaving room for
		  * the centre text that setData sets.
		  */
		 void inIT(View v,ArrayList<PieChartBean> list)
		    {
		         mChart = (PieChart) v.findViewById(R.id.chart1);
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
		        
		        setData(list);
		 
		        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		 
		        Legend l = mChart.getLegend();
		        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		        l.setXEntrySpace(7f);
		        l.setYEntrySpace(0f);
		        l.setYOffset(0f);

		    }
		 /**
		  * Adds one entry per bean, using the bean's index as its x position and its party text as
		  * its label. The centre text and the data set label come from the first bean only, so the
		  * list must not be empty; setDateWisePieChart always passes two beans.
		  */
		 private void setData(ArrayList<PieChartBean> count) {
			    ArrayList<Entry> yVals1 = new ArrayList<Entry>();
			    ArrayList<String> xVals = new ArrayList<String>();
			 			 
			    ArrayList<Integer> colors = new ArrayList<Integer>();
			    for(int i = 0; i < count.size(); i++) {
			        yVals1.add(new Entry(count.get(i).per, i));
			        xVals.add(count.get(i).party);
			    }
			 
			    try {
			        mChart.setDescription("");
			    } catch (Exception e) 
			    { }
			 
			 
			    mChart.setCenterText(generateCenterSpannableText(count.get(0).MiddleText));
			 
			 
			    // create pie data set
			    PieDataSet dataSet = new PieDataSet(yVals1, count.get(0).DataType);
			    dataSet.setSliceSpace(3);
			    dataSet.setSelectionShift(5);
			 
			    // add many colors

			     for (int c : ColorTemplate.JOYFUL_COLORS)
			        colors.add(c);

			     for (int c : ColorTemplate.COLORFUL_COLORS)
			        colors.add(c);

			     for (int c : ColorTemplate.LIBERTY_COLORS)
			        colors.add(c);

			     for (int c : ColorTemplate.PASTEL_COLORS)
			        colors.add(c);

			        colors.add(ColorTemplate.getHoloBlue());

			    
			    // Slices take colours by index from this concatenated list, so the two slices here
			    // get the first two joyful template colours.
			    dataSet.setColors(colors);
			 
			    // instantiate pie data object now
			    PieData data = new PieData(xVals, dataSet);
			    // Appends a percent sign to values the chart has already scaled to percentages.
			    data.setValueFormatter(new PercentFormatter());
			    data.setValueTextSize(11f);
			    data.setValueTextColor(Color.WHITE);
			 
			    mChart.setData(data);
			 
			    // undo all highlights
			   mChart.highlightValues(null);
			   mChart.invalidate();
			}
			 
			/**
			 * Returns the text without any styling spans.
			 */
			private  SpannableString generateCenterSpannableText(String text) 
			{
			    
			    SpannableString s=new SpannableString(text);
			    return s;
			}

}
