// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews.utils;

/**
 * How a line bar lies: HORIZONTAL (the default) fills from the left, VERTICAL from the bottom.
 */
public enum ProgressLineOrientation {
	HORIZONTAL,
	VERTICAL
}
