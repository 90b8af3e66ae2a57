// A small stand-in for the calendar view library (com.prolificinteractive.materialcalendarview),
// written for this project: only the members that the app calls.
package com.prolificinteractive.materialcalendarview;

/**
 * Changes the look of the days it chooses. decorate runs once when the decorator is added; its
 * result is applied to every day for which shouldDecorate is true.
 */
public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
