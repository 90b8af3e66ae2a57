// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.data;

/**
 * One value of a data set; xIndex pairs it with the label at that index of the chart data's
 * x-values.
 */
public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
