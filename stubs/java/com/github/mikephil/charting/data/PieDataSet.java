// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie: their values, colours (reused in turn when there are more slices than
 * colours), the gap between slices in degrees and how far a highlighted slice moves out (dp).
 */
public class PieDataSet {

	private final List<Entry> yVals;
	private final String label;
	private List<Integer> colors = new ArrayList<Integer>();
	private float sliceSpace = 0f;
	private float selectionShift = 18f;

	public PieDataSet(List<Entry> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
		colors.add(0xFF8CEAFF);
	}

	public void setSliceSpace(float degrees) {
		sliceSpace = Math.max(0f, Math.min(20f, degrees));
	}

	public void setSelectionShift(float shift) {
		selectionShift = shift;
	}

	public void setColors(List<Integer> colors) {
		this.colors = colors;
	}

	public List<Entry> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	public int getColor(int index) {
		return colors.get(index % colors.size());
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public float getSelectionShift() {
		return selectionShift;
	}

	public float getYValueSum() {
		float sum = 0;
		for (Entry e : yVals)
			sum += Math.abs(e.getVal());
		return sum;
	}
}
