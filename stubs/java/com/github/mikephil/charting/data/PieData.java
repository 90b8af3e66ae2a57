// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * The labels (x-values) and the one data set of a pie chart, with how the values are written on
 * the slices.
 */
public class PieData {

	private final List<String> xVals;
	private final PieDataSet dataSet;
	private ValueFormatter valueFormatter;
	private float valueTextSize = 13f;
	private int valueTextColor = Color.BLACK;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public void setValueFormatter(ValueFormatter f) {
		valueFormatter = f;
	}

	/** In dp. */
	public void setValueTextSize(float size) {
		valueTextSize = size;
	}

	public void setValueTextColor(int color) {
		valueTextColor = color;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public ValueFormatter getValueFormatter() {
		return valueFormatter;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
