// A small stand-in for the calendar view library (com.prolificinteractive.materialcalendarview),
// written for this project: only the members that the app calls.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * What decorators may change on a day: a background drawn behind it, the drawable shown while it
 * is selected, and spans over its number. Applied in the order the decorators were added, a later
 * drawable replaces an earlier one and spans add up.
 */
public class DayViewFacade {

    Drawable backgroundDrawable;
    Drawable selectionDrawable;
    final ArrayList<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }

    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    public void addSpan(Object span) {
        spans.add(span);
    }

    void applyTo(DayViewFacade other) {
        if (backgroundDrawable != null)
            other.backgroundDrawable = backgroundDrawable;
        if (selectionDrawable != null)
            other.selectionDrawable = selectionDrawable;
        other.spans.addAll(spans);
    }
}
