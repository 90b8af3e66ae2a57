/*
 * Abstract day decorator base for the calendar that carries a public holiday flag.
 */
package com.prolificinteractive.materialcalendarview;

public abstract class DilipDayDecorates implements DayViewDecorator {
   public boolean isHoliday;
}
