// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews.utils;

/**
 * Where a circular bar starts to fill, as an angle in degrees clockwise from 3 o'clock.
 */
public enum ProgressStartPoint {
	LEFT(180f),
	BOTTOM(90f);

	public final float degrees;

	ProgressStartPoint(float degrees) {
		this.degrees = degrees;
	}
}
