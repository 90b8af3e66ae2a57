// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

/**
 * A circular bar drawn as a ring of short segments with gaps between them.
 */
public class CircleSegmentBar extends CircleProgressBar {

	private static final int SEGMENTS = 40;

	public CircleSegmentBar(Context context) {
		this(context, null);
	}

	public CircleSegmentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Space between the view's edge and the ring, in pixels. */
	public void setCircleViewPadding(int padding) {
		circlePadding = padding;
		invalidate();
	}

	/** The width and height, in pixels, that the view asks for. */
	public void setWidth(int width) {
		preferredSize = width;
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = Math.max(widthProgressBackground, widthProgressBarLine);
		float diameter = Math.min(getWidth(), getHeight()) - 2 * circlePadding - stroke;
		float step = (float) (Math.PI * Math.max(diameter, 1f)) / SEGMENTS;
		DashPathEffect dashes = new DashPathEffect(new float[] { step * 0.7f, step * 0.3f }, 0);
		backgroundPaint.setPathEffect(dashes);
		progressPaint.setPathEffect(dashes);
		super.onDraw(canvas);
	}
}
