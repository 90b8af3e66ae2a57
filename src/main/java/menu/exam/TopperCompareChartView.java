/*
 * Shows one pair of vertical progress bars per MarkBean: the student's percent next to the
 * topper's percent, each labelled with its whole-number value. The hosting activity must call
 * setList, and optionally setFlag, before the view is created, since onCreateView builds every bar
 * from the list held at that time. Labels come from Common.getLangString, and the bar captions use
 * either subject names or exam names depending on the flag. The class also holds helpers for a
 * two-slice pie chart and a circular progress summary, driven by a total and an obtained mark.
 * Errors while building the bars are shown in an alert dialog.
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
import com.natasa.progressviews.utils.ProgressLineOrientation;
import com.natasa.progressviews.utils.ProgressStartPoint;

import common.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import newdesign.piechart.PieChartBean;

public class TopperCompareChartView extends Fragment {

	private PieChart mChart;
	ArrayList<MarkBean> marklist = new ArrayList<MarkBean>();
	/**
	 * 0 labels bars with SubjectName and any other value labels them with ExamName.
	 * SubjectMarkSheet sets it to 1.
	 */
	int flag=0;
	private CircleProgressBar circleProgressBar1;
	LinearLayout linearLayout;

	public void setList(ArrayList<MarkBean> markSheet) {
		marklist = markSheet;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.examfragdemo, container, false);
		TextView tv_total_marks = (TextView) rootView.findViewById(R.id.txtTMarks);
		TextView txtYourMarks = (TextView) rootView.findViewById(R.id.txtYMarks);
		linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_top_marks);

		// The layout's own label text is used as a key and replaced with the translated string.
		tv_total_marks.setText(Common.getLangString(tv_total_marks.getText().toString()) );
		txtYourMarks.setText(Common.getLangString(txtYourMarks.getText().toString()) );
		SetReport(rootView,marklist);
		return rootView;
	}

	/**
	 * Adds one inflated bar row per mark to the l1 container, in list order. An empty list adds no
	 * rows.
	 */
	public void SetReport(View rootView, ArrayList<MarkBean> markSheet)
	{
		try {
			LinearLayout l1 = (LinearLayout) rootView.findViewById(R.id.l1);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// These sums are worked out from integer-cast marks before any bar is built.
			int obtainedTotal=0;
			int totalMarks = 0;
			int topMarks = 0;
			for (int i = 0; i < markSheet.size(); i++) {
				totalMarks = totalMarks + (int) markSheet.get(i).MaxMarks;
				obtainedTotal = obtainedTotal
						+ (int) markSheet.get(i).ObtainedMarks==-9999?0:(int) markSheet.get(i).ObtainedMarks;
				topMarks = topMarks + (int) markSheet.get(i).TopMarks;
			}
			View view1=inflater.inflate(R.layout.examcircle1, null);

			for (int i = 0; i < markSheet.size(); i++) {
				View view = inflater.inflate(R.layout.exambar_top_compare, null);
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);
				// Absent (-9999) yields 0. Otherwise, for example, 45 of 60 gives 75.0, and the
				// bar and label use the truncated int 75.
				float per =( markSheet.get(i).ObtainedMarks==-9999?0:markSheet.get(i).ObtainedMarks/ markSheet.get(i).MaxMarks)*100;
				obtainedTotal = obtainedTotal + (int) markSheet.get(i).ObtainedMarks==-9999?0:(int) markSheet.get(i).ObtainedMarks;
				LineProgressBar progress=(LineProgressBar)view.findViewById(R.id.line_progressbarStd);

				progress.setLinearGradientProgress(true);
				progress.setLineOrientation(ProgressLineOrientation.VERTICAL);
				progress.setRoundEdgeProgress(true);

				// ProgressThread is given the activity and the bar, then the target percent.
				ProgressThread thd = new ProgressThread(getActivity(),progress);
				thd.progress((int) per);
				TextView textStd=(TextView)view.findViewById(R.id.textViewStd);
				textStd.setText((int)per+"%");

				// The topper's percent uses the same formula without an absent check. For example,
				// 57 of 60 gives 95.0, shown as "95%".
				float percentTopper=(markSheet.get(i).TopMarks/markSheet.get(i).MaxMarks)*100;
				float obtMarkTopper = markSheet.get(i).TopMarks;
				LineProgressBar progressTopper=(LineProgressBar)view.findViewById(R.id.line_progressbarTop);

				progressTopper.setLinearGradientProgress(true);
				progressTopper.setLineOrientation(ProgressLineOrientation.VERTICAL);
				progressTopper.setRoundEdgeProgress(true);
				progressTopper.setLinearGradientProgress(true, new int[] { Color.parseColor("#278bd7"), Color.parseColor("#278bd7"), Color.parseColor("#278bd7") });

				ProgressThread thd1 = new ProgressThread(getActivity(),progressTopper);
				thd1.progress((int)percentTopper);
				TextView textTopper=(TextView)view.findViewById(R.id.textViewTop);
				textTopper.setText((int)percentTopper+"%");

				// For this one institute id the topper bar, its label and the top-marks header are
				// hidden, leaving only the student's bars.
				if (Common.getInstituteId(getContext()) == 6159){
					progressTopper.setVisibility(View.GONE);
					textTopper.setVisibility(View.GONE);
					linearLayout.setVisibility(View.GONE);
				}

				TextView textSub=(TextView)view.findViewById(R.id.textSub);
				// The caption source depends on flag, so setFlag must run before the view is
				// built.
				if(flag==0) {
					textSub.setText(markSheet.get(i).SubjectName);
				}
				else
				{
					textSub.setText(markSheet.get(i).ExamName);
				}

				l1.addView(view);
			}


		} catch (Exception e) {
			// The dialog shows the exception text, so a failure is visible instead of leaving a
			// silently empty chart.
			AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
			builder.setMessage(e.toString()+"\n"+e.getMessage());
			builder.show();
		}

	}

	/**
	 * Builds a two-slice pie: the obtained mark and the remainder up to the total. Both slices
	 * carry the same center text and data set label.
	 */
	public void setDateWisePieChart(View rootview,int totalMArk, int myMark) {
		try {
			PieChartBean obj = new PieChartBean();
			obj.DataType = "Exam MarkSheet";
			obj.MiddleText = "Exam MarkSheet";
			obj.party = "Obtained Mark";
			obj.per = myMark;
			PieChartBean obj1 = new PieChartBean();
			obj1.DataType = "Exam MarkSheet";
			obj1.MiddleText = "Exam MarkSheet";
			obj1.party = "";
			// The remainder slice has an empty label. For example, total 500 with 320 obtained
			// gives slices of 320 and 180.
			obj1.per =totalMArk-myMark;
			ArrayList<PieChartBean> list = new ArrayList<PieChartBean>();
			list.add(obj);
			list.add(obj1);
			inIT(rootview, list);
		} catch (Exception e) {
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Configures the PieChart found at chart1 with a hole, a translucent ring and rotation, then
	 * loads the data, animates it and places the legend to the right.
	 */
	void inIT(View rootview, ArrayList<PieChartBean> list) {

		mChart = (PieChart) rootview.findViewById(R.id.chart1);
		// Slice values are shown as shares of the sum, so 320 and 180 display as 64% and 36%.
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
		mChart.setRotationEnabled(true);
		mChart.setHighlightPerTapEnabled(true);
		setData(list);
		// The Y animation runs over 1400 ms, after setData, so the new data is what gets animated.
		mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
		Legend l = mChart.getLegend();

		l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
		l.setXEntrySpace(7f);
		l.setYEntrySpace(0f);
		l.setYOffset(0f);
	}

	/**
	 * Each bean becomes one slice, with its list index as the x position and its party as the
	 * label.
	 */
	private void setData(ArrayList<PieChartBean> list) {
		ArrayList<Entry> yVals1 = new ArrayList<Entry>();
		ArrayList<String> xVals = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			yVals1.add(new Entry(list.get(i).per, i));
			xVals.add((list.get(i).party));
		}
		try {
			mChart.setDescription("");
		} catch (Exception e) {
		}

		// The center text and data set label come from the first bean, so the list must not be
		// empty.
		mChart.setCenterText(generateCenterSpannableText(list.get(0).MiddleText));
		PieDataSet dataSet = new PieDataSet(yVals1, list.get(0).DataType);
		dataSet.setSliceSpace(3f);
		dataSet.setSelectionShift(5f);

		// add a lot of colors

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// The four color templates are concatenated, then holo blue is added. The slices take
		// colors in this order.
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

		mChart.invalidate();
	}

	private SpannableString generateCenterSpannableText(String string) {
		SpannableString s = new SpannableString(string);
		return s;
	}
	/**
	 * Fills a circular progress summary: the ring shows per with up to two decimals, and two text
	 * views show the translated total and obtained marks.
	 */
	void setCircleChart(View view, float per, int totalMarks, int obtainedMarks)
	{
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		circleProgressBar1=(CircleProgressBar)view.findViewById(R.id.circle_progress1);
		circleProgressBar1.setStartPositionInDegrees(ProgressStartPoint.LEFT);
		circleProgressBar1.setLinearGradientProgress(true);
		circleProgressBar1.setProgress(per);
		circleProgressBar1.setText(df.format(per)+"%", Color.DKGRAY);

		TextView obt = (TextView) view
				.findViewById(R.id.textView27);
		TextView total = (TextView) view
				.findViewById(R.id.textView26);
		total.setText(Common.getLangString("Total Mark") +" : "+	totalMarks);
		obt.setText(Common.getLangString("Obtained Mark")  +" : "+	obtainedMarks);

		// A total of zero means there is nothing to show, so the ring and both labels are made
		// invisible after being filled.
		if (totalMarks==0)
		{
			circleProgressBar1.setText("0", Color.DKGRAY);
			circleProgressBar1.setVisibility(View.INVISIBLE);
			total.setVisibility(View.INVISIBLE);
			obt.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Sets which name is used for the bar captions and must be called before the view is created.
	 */
	public void setFlag(int i) {
		flag=i;
	}
}
