// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.components;

/**
 * Where and how the chart lists its labels, each beside a square of its slice's colour. Spaces
 * are in dp.
 */
public class Legend {

	public enum LegendPosition {
		/** A column at the right of the chart, vertically centred. */
		RIGHT_OF_CHART
	}

	private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
	private float xEntrySpace = 6f;
	private float yEntrySpace = 0f;
	private float yOffset = 0f;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}

	public void setYOffset(float offset) {
		yOffset = offset;
	}

	public LegendPosition getPosition() {
		return position;
	}

	public float getXEntrySpace() {
		return xEntrySpace;
	}

	public float getYEntrySpace() {
		return yEntrySpace;
	}

	public float getYOffset() {
		return yOffset;
	}
}
