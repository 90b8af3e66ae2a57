// A small stand-in for MaterialBetterSpinner of the BetterSpinner library
// (com.weiwangcn.betterspinner), written for this project: only the members that the app calls,
// with getSelectedIndex(), which the app's copy of the library had.
package com.weiwangcn.betterspinner.library.material;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

/**
 * A text field that can't be typed in: a tap drops down its whole list (a second tap folds it),
 * picking an item shows it and keeps its index. Once a value shows, the hint stands above it as
 * a small floating label.
 */
public class MaterialBetterSpinner extends AutoCompleteTextView implements AdapterView.OnItemClickListener {

	private int selectedIndex = -1;
	private int floatingLabelTextColor = Color.GRAY;
	private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MaterialBetterSpinner(Context context) {
		this(context, null);
	}

	public MaterialBetterSpinner(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
	}

	public MaterialBetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setKeyListener(null);
		setOnItemClickListener(this);
		labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));
		setPadding(getPaddingLeft(), getPaddingTop() + (int) labelPaint.getFontSpacing(), getPaddingRight(), getPaddingBottom());
	}

	/** The position of the picked item in the adapter, or -1 before any is picked. */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setFloatingLabelTextColor(int color) {
		floatingLabelTextColor = color;
		invalidate();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedIndex = position;
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	/** The list is never narrowed by the text, so a position is always an adapter index. */
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		super.performFiltering("", keyCode);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled())
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isPopupShowing()) {
				dismissDropDown();
			} else {
				requestFocus();
				performFiltering("", 0);
				showDropDown();
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CharSequence hint = getHint();
		if (hint != null && getText().length() > 0) {
			labelPaint.setColor(floatingLabelTextColor);
			canvas.drawText(hint.toString(), getScrollX() + getPaddingLeft(), getScrollY() - labelPaint.ascent(), labelPaint);
		}
	}
}
