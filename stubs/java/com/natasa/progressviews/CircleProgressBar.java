// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.natasa.progressviews.utils.ProgressStartPoint;

/**
 * A ring that fills clockwise from its start point (the top unless set) as the progress grows,
 * with the text in its middle.
 */
public class CircleProgressBar extends ProgressShape {

	protected float startAngle = -90f;
	/** Space kept between the view's edge and the ring, in pixels. */
	protected int circlePadding;
	/** The size the view asks for when its layout leaves it free; 0 means 100dp. */
	protected int preferredSize;
	private final RectF box = new RectF();

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartPositionInDegrees(ProgressStartPoint startPoint) {
		startAngle = startPoint.degrees;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = preferredSize > 0 ? preferredSize : (int) dp(100f);
		int width = resolveSize(size, widthMeasureSpec);
		int height = resolveSize(size, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float stroke = Math.max(widthProgressBackground, widthProgressBarLine);
		float left = getPaddingLeft() + circlePadding, top = getPaddingTop() + circlePadding;
		float right = getWidth() - getPaddingRight() - circlePadding;
		float bottom = getHeight() - getPaddingBottom() - circlePadding;
		float diameter = Math.max(0f, Math.min(right - left, bottom - top) - stroke);
		float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
		box.set(cx - diameter / 2f, cy - diameter / 2f, cx + diameter / 2f, cy + diameter / 2f);
		preparePaints(box.left, box.top, box.right, box.bottom);
		canvas.drawOval(box, backgroundPaint);
		if (progress > 0)
			canvas.drawArc(box, startAngle, 360f * progress / 100f, false, progressPaint);
		drawText(canvas, cx, cy, diameter / 5f);
	}
}
