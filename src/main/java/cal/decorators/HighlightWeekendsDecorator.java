/*
 * A MaterialCalendarView decorator: the calendar asks shouldDecorate about each day and applies
 * what decorate sets to the days that pass.
 */
package cal.decorators;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Gives Saturdays and Sundays a light green background.
 */
public class HighlightWeekendsDecorator implements DayViewDecorator {

    /**
     * Built once and shared by every decorated day.
     */
    private final Drawable highlightDrawable = new ColorDrawable(Color.parseColor("#228BC34A"));

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Reads java.util.Calendar's DAY_OF_WEEK, which does not depend on the locale's first day
        // of the week, so the test gives the same days in any locale.
        int weekDay = day.getCalendar().get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setBackgroundDrawable(highlightDrawable);
    }
}
