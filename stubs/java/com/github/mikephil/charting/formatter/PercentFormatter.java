// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/**
 * Writes a value with one decimal and a percent sign, e.g. 38.5 as "38.5 %".
 */
public class PercentFormatter implements ValueFormatter {

	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	@Override
	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
