// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.natasa.progressviews.utils.ProgressLineOrientation;

/**
 * A straight bar: lying, it fills from the left; standing (VERTICAL), from the bottom.
 */
public class LineProgressBar extends ProgressShape {

	private ProgressLineOrientation orientation = ProgressLineOrientation.HORIZONTAL;

	public LineProgressBar(Context context) {
		this(context, null);
	}

	public LineProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLineOrientation(ProgressLineOrientation orientation) {
		this.orientation = orientation;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int thick = (int) Math.ceil(Math.max(widthProgressBackground, widthProgressBarLine));
		int length = (int) dp(100f);
		boolean vertical = orientation == ProgressLineOrientation.VERTICAL;
		setMeasuredDimension(resolveSize(vertical ? thick : length, widthMeasureSpec),
				resolveSize(vertical ? length : thick, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(widthProgressBackground, widthProgressBarLine);
		float inset = roundEdge ? stroke / 2f : 0f;
		if (orientation == ProgressLineOrientation.VERTICAL) {
			float x = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
			float bottom = getHeight() - getPaddingBottom() - inset, top = getPaddingTop() + inset;
			preparePaints(x, bottom, x, top);
			canvas.drawLine(x, bottom, x, top, backgroundPaint);
			if (progress > 0)
				canvas.drawLine(x, bottom, x, bottom - (bottom - top) * progress / 100f, progressPaint);
		} else {
			float y = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
			float left = getPaddingLeft() + inset, right = getWidth() - getPaddingRight() - inset;
			preparePaints(left, y, right, y);
			canvas.drawLine(left, y, right, y, backgroundPaint);
			if (progress > 0)
				canvas.drawLine(left, y, left + (right - left) * progress / 100f, y, progressPaint);
		}
	}
}
