// A small stand-in for the calendar view library (com.prolificinteractive.materialcalendarview),
// written for this project: only the members that the app calls.
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar: year, month (0 for January, as in java.util.Calendar) and day of the
 * month. Two days are equal when those three are; isHoliday is only a mark that callers set.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;
    public boolean isHoliday;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** A new Calendar at the start of this day, in the default time zone. */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public boolean isBefore(CalendarDay other) {
        return hashCode() < other.hashCode();
    }

    public boolean isAfter(CalendarDay other) {
        return hashCode() > other.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay))
            return false;
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    /** Grows with the date, so it also orders days. */
    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    /** Used as the key of DayView.holidayMap, e.g. "CalendarDay{2018-0-7}" for 7 January 2018. */
    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
