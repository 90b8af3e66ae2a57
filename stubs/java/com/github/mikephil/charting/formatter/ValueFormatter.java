// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.formatter;

/**
 * Turns a value drawn on the chart into its text.
 */
public interface ValueFormatter {
	String getFormattedValue(float value);
}
