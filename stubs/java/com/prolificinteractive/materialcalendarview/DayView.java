// A small stand-in for the calendar view library (com.prolificinteractive.materialcalendarview),
// written for this project: only the members that the app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.Shape;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckedTextView;

import java.util.HashMap;

/**
 * One day cell of MaterialCalendarView: the day's number, checked while the day is selected.
 * Days found in holidayMap are written in red.
 */
public class DayView extends CheckedTextView {

    /**
     * The days to show as holidays, keyed by CalendarDay.toString(). Shared by every calendar;
     * a day's colour follows the map when it is next drawn.
     */
    public static final HashMap<String, CalendarDay> holidayMap = new HashMap<>();

    private CalendarDay date;
    private Drawable customBackground;
    private boolean holiday;
    private boolean otherMonth;

    public DayView(Context context, CalendarDay day) {
        super(context);
        setGravity(Gravity.CENTER);
        setDay(day);
    }

    public void setDay(CalendarDay date) {
        this.date = date;
        setText(String.valueOf(date.getDay()));
    }

    public CalendarDay getDate() {
        return date;
    }

    void setOtherMonth(boolean otherMonth) {
        this.otherMonth = otherMonth;
        updateTextColors();
    }

    /**
     * Shows what the decorators gave this day. The drawables are copied, since one view's state
     * must not change another's.
     */
    void applyFacade(DayViewFacade facade) {
        customBackground = facade.backgroundDrawable == null ? null
                : facade.backgroundDrawable.getConstantState().newDrawable(getResources());
        if (facade.selectionDrawable != null) {
            setBackground(facade.selectionDrawable.getConstantState().newDrawable(getResources()));
        } else {
            setBackground(defaultSelection());
        }
        SpannableString label = new SpannableString(String.valueOf(date.getDay()));
        for (Object span : facade.spans)
            label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(label);
        invalidate();
    }

    /** A circle in the theme's accent colour while checked, nothing otherwise. */
    private Drawable defaultSelection() {
        TypedValue accent = new TypedValue();
        boolean found = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        ShapeDrawable circle = new ShapeDrawable(new Shape() {
            @Override
            public void draw(Canvas canvas, Paint paint) {
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
            }
        });
        circle.getPaint().setColor(found ? accent.data : Color.GRAY);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] { android.R.attr.state_checked }, circle);
        return states;
    }

    private void updateTextColors() {
        int normal = otherMonth ? Color.LTGRAY : holiday ? Color.RED : Color.BLACK;
        setTextColor(new ColorStateList(
                new int[][] { { android.R.attr.state_checked }, { -android.R.attr.state_enabled }, {} },
                new int[] { Color.WHITE, Color.LTGRAY, normal }));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean isHoliday = holidayMap.containsKey(date.toString());
        if (isHoliday != holiday) {
            holiday = isHoliday;
            updateTextColors();
        }
        if (customBackground != null) {
            int size = Math.min(getWidth(), getHeight());
            int left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
            customBackground.setBounds(left, top, left + size, top + size);
            customBackground.setState(getDrawableState());
            customBackground.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
