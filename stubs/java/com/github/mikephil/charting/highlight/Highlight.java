// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.highlight;

/**
 * Names one highlighted value by its x-index.
 */
public class Highlight {

	private final int xIndex;

	public Highlight(int xIndex) {
		this.xIndex = xIndex;
	}

	public int getXIndex() {
		return xIndex;
	}
}
