package com.prolificinteractive.materialcalendarview;

/**
 * Told when the calendar moves to another month; date is that month's first day.
 */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
