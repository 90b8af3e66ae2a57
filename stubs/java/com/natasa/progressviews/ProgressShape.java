// A small stand-in for the progressviews library (com.natasa.progressviews), written for this
// project: only the members that the app calls.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * What the bars share: a progress from 0 to 100 drawn as a line over a background line, in one
 * colour or a linear gradient, with square or round ends, and an optional text (lines split at
 * '\n') in the middle. Widths and text sizes are in pixels.
 */
public abstract class ProgressShape extends View {

	private static final int[] DEFAULT_GRADIENT = { 0xFF278BD7, 0xFF26A69A, 0xFF7CB342 };

	protected float progress;
	protected float widthProgressBackground;
	protected float widthProgressBarLine;
	protected int progressColor = 0xFF278BD7;
	protected boolean linearGradient;
	protected int[] gradientColors = DEFAULT_GRADIENT;
	protected boolean roundEdge;
	protected String text;
	protected int textColor = Color.BLACK;
	/** 0 sizes the text from the view. */
	protected float textSize;

	protected final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	protected final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

	public ProgressShape(Context context, AttributeSet attrs) {
		super(context, attrs);
		widthProgressBackground = dp(6f);
		widthProgressBarLine = dp(6f);
		backgroundPaint.setStyle(Paint.Style.STROKE);
		backgroundPaint.setColor(0xFFE0E0E0);
		progressPaint.setStyle(Paint.Style.STROKE);
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	/** Clamped to 0..100. */
	public void setProgress(float progress) {
		this.progress = Math.max(0f, Math.min(100f, progress));
		invalidate();
	}

	public void setText(String text, int color) {
		this.text = text;
		textColor = color;
		invalidate();
	}

	public void setText(String text, int textSize, int color) {
		this.textSize = textSize;
		setText(text, color);
	}

	public void setLinearGradientProgress(boolean enabled) {
		linearGradient = enabled;
		invalidate();
	}

	public void setLinearGradientProgress(boolean enabled, int[] colors) {
		gradientColors = colors;
		setLinearGradientProgress(enabled);
	}

	public void setRoundEdgeProgress(boolean enabled) {
		roundEdge = enabled;
		invalidate();
	}

	public void setWidthProgressBackground(float width) {
		widthProgressBackground = width;
		invalidate();
	}

	public void setWidthProgressBarLine(float width) {
		widthProgressBarLine = width;
		invalidate();
	}

	/** Sets up both line paints; the gradient runs from (x0,y0) to (x1,y1). */
	protected void preparePaints(float x0, float y0, float x1, float y1) {
		Paint.Cap cap = roundEdge ? Paint.Cap.ROUND : Paint.Cap.BUTT;
		backgroundPaint.setStrokeWidth(widthProgressBackground);
		backgroundPaint.setStrokeCap(cap);
		progressPaint.setStrokeWidth(widthProgressBarLine);
		progressPaint.setStrokeCap(cap);
		progressPaint.setColor(progressColor);
		progressPaint.setShader(linearGradient
				? new LinearGradient(x0, y0, x1, y1, gradientColors, null, Shader.TileMode.CLAMP)
				: null);
	}

	/** Draws the text centred on (cx, cy); with no size set, its size is defaultSize. */
	protected void drawText(Canvas canvas, float cx, float cy, float defaultSize) {
		if (text == null || text.length() == 0)
			return;
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize > 0 ? textSize : defaultSize);
		String[] lines = text.split("\n");
		float lineHeight = textPaint.descent() - textPaint.ascent();
		float y = cy - lines.length * lineHeight / 2f - textPaint.ascent();
		for (String line : lines) {
			canvas.drawText(line, cx, y, textPaint);
			y += lineHeight;
		}
	}

	protected float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
