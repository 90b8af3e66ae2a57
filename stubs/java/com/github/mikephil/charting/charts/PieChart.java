// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls. It really draws the pie: slices, hole, values,
// centre text, legend and description; a tap highlights a slice, a drag turns the pie.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * A pie (or doughnut) chart of one data set. Angles are in degrees, clockwise from 3 o'clock;
 * radii of the hole and the translucent circle are percentages of the pie's radius; offsets,
 * text sizes and spaces are in dp.
 */
public class PieChart extends View {

	private PieData data;
	private final Legend legend = new Legend();
	private boolean usePercentValues;
	private String description = "Description";
	private float extraLeft, extraTop, extraRight, extraBottom;
	/** Kept as set; this stand-in turns the pie only while the finger drags it, with no fling. */
	private float dragDecelerationFrictionCoef = 0.9f;
	private boolean drawHole = true;
	private int holeColor = Color.WHITE;
	private int transparentCircleColor = Color.WHITE;
	private int transparentCircleAlpha = 100;
	private float holeRadius = 50f;
	private float transparentCircleRadius = 55f;
	private boolean drawCenterText = true;
	private CharSequence centerText = "";
	private float rotationAngle = 270f;
	private boolean rotationEnabled = true;
	private boolean highlightPerTapEnabled = true;
	private Highlight[] highlighted;
	private float phaseY = 1f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private final RectF circleBox = new RectF();
	private float centerX, centerY, radius;

	private float downX, downY, touchStartAngle, touchStartRotation;
	private boolean dragging;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setUsePercentValues(boolean enabled) {
		usePercentValues = enabled;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setExtraOffsets(float left, float top, float right, float bottom) {
		extraLeft = left;
		extraTop = top;
		extraRight = right;
		extraBottom = bottom;
	}

	public void setDragDecelerationFrictionCoef(float coef) {
		dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	public void setHoleColor(int color) {
		holeColor = color;
	}

	public void setTransparentCircleColor(int color) {
		transparentCircleColor = color;
	}

	public void setTransparentCircleAlpha(int alpha) {
		transparentCircleAlpha = alpha;
	}

	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDrawCenterText(boolean enabled) {
		drawCenterText = enabled;
	}

	public void setCenterText(CharSequence text) {
		centerText = text == null ? "" : text;
	}

	public void setRotationAngle(float angle) {
		rotationAngle = normalized(angle);
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setHighlightPerTapEnabled(boolean enabled) {
		highlightPerTapEnabled = enabled;
	}

	/** New data drops any highlight; call invalidate() to draw it. */
	public void setData(PieData data) {
		this.data = data;
		highlighted = null;
	}

	/** Highlights the given values; null highlights none. */
	public void highlightValues(Highlight[] highs) {
		highlighted = highs;
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	/** Grows the slices from nothing to their full angles. */
	public void animateY(int durationMillis, Easing.EasingOption easing) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(durationMillis);
		animator.setInterpolator(easing);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				phaseY = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) dp(50f);
		setMeasuredDimension(
				Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
				Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null) {
			textPaint.setTextAlign(Paint.Align.CENTER);
			textPaint.setTextSize(dp(12f));
			textPaint.setColor(Color.rgb(247, 189, 51));
			canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
			return;
		}
		calculateOffsets();
		float[] angles = drawAngles();
		drawSlices(canvas, angles);
		drawHole(canvas);
		drawValues(canvas, angles);
		drawCenterText(canvas);
		drawLegend(canvas);
		drawDescription(canvas);
	}

	private void calculateOffsets() {
		float left = getPaddingLeft() + dp(extraLeft);
		float top = getPaddingTop() + dp(extraTop);
		float right = getWidth() - getPaddingRight() - dp(extraRight) - legendWidth();
		float bottom = getHeight() - getPaddingBottom() - dp(extraBottom);
		float shift = dp(data.getDataSet().getSelectionShift());
		radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f - shift);
		centerX = (left + right) / 2f;
		centerY = (top + bottom) / 2f;
		circleBox.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
	}

	private float[] drawAngles() {
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		float sum = set.getYValueSum();
		float[] angles = new float[entries.size()];
		for (int i = 0; i < angles.length; i++)
			angles[i] = sum == 0 ? 0 : Math.abs(entries.get(i).getVal()) / sum * 360f * phaseY;
		return angles;
	}

	private void drawSlices(Canvas canvas, float[] angles) {
		PieDataSet set = data.getDataSet();
		float space = set.getSliceSpace();
		float shift = dp(set.getSelectionShift());
		float angle = rotationAngle;
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < angles.length; i++) {
			if (angles[i] > space) {
				paint.setColor(set.getColor(i));
				RectF box = circleBox;
				if (isHighlighted(set.getYVals().get(i).getXIndex())) {
					box = new RectF(circleBox);
					box.inset(-shift, -shift);
				}
				canvas.drawArc(box, angle + space / 2f, angles[i] - space, true, paint);
			}
			angle += angles[i];
		}
	}

	private void drawHole(Canvas canvas) {
		if (!drawHole)
			return;
		if (transparentCircleRadius > holeRadius) {
			paint.setColor(transparentCircleColor);
			paint.setAlpha(transparentCircleAlpha);
			canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
		}
		paint.setColor(holeColor);
		canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
	}

	private void drawValues(Canvas canvas, float[] angles) {
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		List<String> xVals = data.getXVals();
		float sum = set.getYValueSum();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(dp(data.getValueTextSize()));
		textPaint.setColor(data.getValueTextColor());
		float lineHeight = textPaint.descent() - textPaint.ascent();
		float labelRadius = drawHole ? (radius + radius * holeRadius / 100f) / 2f : radius / 2f;
		float angle = rotationAngle;
		for (int i = 0; i < angles.length; i++) {
			Entry e = entries.get(i);
			double mid = Math.toRadians(angle + angles[i] / 2f);
			float x = centerX + labelRadius * (float) Math.cos(mid);
			float y = centerY + labelRadius * (float) Math.sin(mid);
			float value = usePercentValues ? (sum == 0 ? 0 : Math.abs(e.getVal()) / sum * 100f) : e.getVal();
			String text = data.getValueFormatter() != null ? data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
			if (e.getXIndex() < xVals.size()) {
				canvas.drawText(text, x, y, textPaint);
				canvas.drawText(xVals.get(e.getXIndex()), x, y + lineHeight, textPaint);
			} else {
				canvas.drawText(text, x, y + lineHeight / 2f - textPaint.descent(), textPaint);
			}
			angle += angles[i];
		}
	}

	private void drawCenterText(Canvas canvas) {
		if (!drawCenterText || centerText.length() == 0)
			return;
		TextPaint centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setTextSize(dp(12f));
		centerPaint.setColor(Color.BLACK);
		int width = (int) ((drawHole ? radius * holeRadius / 100f : radius) * 1.4f);
		StaticLayout layout = StaticLayout.Builder
				.obtain(centerText, 0, centerText.length(), centerPaint, Math.max(1, width))
				.setAlignment(Layout.Alignment.ALIGN_CENTER)
				.build();
		canvas.save();
		canvas.translate(centerX - width / 2f, centerY - layout.getHeight() / 2f);
		layout.draw(canvas);
		canvas.restore();
	}

	private TextPaint legendPaint() {
		TextPaint p = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(dp(9f));
		p.setColor(Color.BLACK);
		return p;
	}

	/** The width of the legend column at the right, with the space that parts it from the pie. */
	private float legendWidth() {
		TextPaint p = legendPaint();
		float widest = 0;
		for (String label : data.getXVals())
			widest = Math.max(widest, p.measureText(label == null ? "" : label));
		return dp(legend.getXEntrySpace()) + dp(5f) + dp(8f) + dp(5f) + widest + dp(5f);
	}

	/**
	 * This stub always draws the legend as a vertically centred column at the right, which
	 * calculateOffsets makes room for, and reads only the entry spaces and y offset from the
	 * Legend; MPAndroidChart instead places the legend by the Legend's position setting, which by
	 * default puts it below the chart on the left.
	 */
	private void drawLegend(Canvas canvas) {
		TextPaint p = legendPaint();
		PieDataSet set = data.getDataSet();
		List<String> labels = data.getXVals();
		float form = dp(8f);
		float lineHeight = p.descent() - p.ascent();
		float ySpace = dp(legend.getYEntrySpace());
		float total = labels.size() * lineHeight + Math.max(0, labels.size() - 1) * ySpace;
		float x = getWidth() - getPaddingRight() - legendWidth() + dp(legend.getXEntrySpace()) + dp(5f);
		float y = getHeight() / 2f - total / 2f + dp(legend.getYOffset());
		paint.setStyle(Paint.Style.FILL);
		for (int i = 0; i < labels.size(); i++) {
			paint.setColor(set.getColor(i));
			canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, paint);
			canvas.drawText(labels.get(i) == null ? "" : labels.get(i), x + form + dp(5f), y - p.ascent(), p);
			y += lineHeight + ySpace;
		}
	}

	private void drawDescription(Canvas canvas) {
		if (description == null || description.length() == 0)
			return;
		textPaint.setTextAlign(Paint.Align.RIGHT);
		textPaint.setTextSize(dp(8f));
		textPaint.setColor(Color.BLACK);
		canvas.drawText(description, getWidth() - getPaddingRight() - dp(10f),
				getHeight() - getPaddingBottom() - dp(10f), textPaint);
	}

	private boolean isHighlighted(int xIndex) {
		if (highlighted == null)
			return false;
		for (Highlight h : highlighted)
			if (h != null && h.getXIndex() == xIndex)
				return true;
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data == null)
			return super.onTouchEvent(event);
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				dragging = false;
				touchStartAngle = angleForPoint(x, y);
				touchStartRotation = rotationAngle;
				break;
			case MotionEvent.ACTION_MOVE:
				int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (rotationEnabled && (dragging || Math.hypot(x - downX, y - downY) > slop)) {
					dragging = true;
					rotationAngle = normalized(touchStartRotation + angleForPoint(x, y) - touchStartAngle);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					performClick();
					if (highlightPerTapEnabled)
						highlightTapped(x, y);
				}
				break;
		}
		return true;
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	/** A tap on a slice highlights it; a tap on the highlighted slice or off the pie clears it. */
	private void highlightTapped(float x, float y) {
		double distance = Math.hypot(x - centerX, y - centerY);
		int index = -1;
		if (distance <= radius && !(drawHole && distance < radius * holeRadius / 100f)) {
			float angle = normalized(angleForPoint(x, y) - rotationAngle);
			float[] angles = drawAngles();
			float start = 0;
			for (int i = 0; i < angles.length; i++) {
				if (angle >= start && angle < start + angles[i]) {
					index = data.getDataSet().getYVals().get(i).getXIndex();
					break;
				}
				start += angles[i];
			}
		}
		if (index == -1 || isHighlighted(index))
			highlightValues(null);
		else
			highlightValues(new Highlight[] { new Highlight(index) });
	}

	private float angleForPoint(float x, float y) {
		return normalized((float) Math.toDegrees(Math.atan2(y - centerY, x - centerX)));
	}

	private static float normalized(float angle) {
		angle %= 360f;
		return angle < 0 ? angle + 360f : angle;
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
