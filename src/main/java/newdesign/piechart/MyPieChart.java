/*
 * A fragment that draws a donut-style pie chart from a list of PieChartBean values. The caller
 * must pass the data through InItData before the view is created, because onCreateView calls inIT,
 * which styles the chart, feeds it the stored list through setData and starts the entry animation.
 * setData turns each bean into one slice with its party label and takes the center text and
 * data-set label from the first bean.
 */
package newdesign.piechart;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

import java.util.ArrayList;

public class MyPieChart extends Fragment {

    private PieChart mChart;

    ArrayList<PieChartBean> list1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View proView = inflater.inflate(R.layout.piechart, container, false);

        inIT(proView);
        return proView;
    }

    /**
     * Sets up the chart's look and touch behavior, loads the stored list, then animates and places
     * the legend, so the data exists before the animation starts.
     */
    void inIT(View v) {

        mChart = (PieChart) v.findViewById(R.id.chart1);
        // Slices show their share of the total, not raw values; for example, per values 30 and 10
        // display as 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setExtraOffsets(5, 10, 5, 5);

        mChart.setDragDecelerationFrictionCoef(0.95f);

        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);

        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);

        // Hole and translucent ring radii are percentages of the chart radius, so 58 and 61 leave
        // a 3% translucent band around the hole.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);

        mChart.setDrawCenterText(true);

        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);

       setData(list1);


        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

    }

    /**
     * Only stores the list; it must be called before onCreateView, since inIT reads it without a
     * null check.
     */
    public void InItData(ArrayList<PieChartBean> list1) {
        this.list1=list1;

    }
    private void setData(ArrayList<PieChartBean> list1) {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        ArrayList<String> xVals = new ArrayList<String>();

        // The slice x index i pairs each Entry with the label at the same position in xVals.
        for(int i=0;i<list1.size();i++){
            yVals1.add(new Entry(list1.get(i).per,i));
            xVals.add(list1.get(i).party);

        }

        try{

            mChart.setDescription("");
        }catch (Exception e){}

        // Needs at least one bean, because the center text and data-set label come from element 0.
        mChart.setCenterText(generateCenterSpannableText(list1.get(0).MiddleText));


        PieDataSet dataSet = new PieDataSet(yVals1, list1.get(0).DataType);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The four templates and holo blue are concatenated in order, and the data set reuses
        // colors cyclically when there are more slices than colors.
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


    private SpannableString generateCenterSpannableText(String MiddleText) {

        SpannableString s = new SpannableString(MiddleText);
        return s;
    }
}
