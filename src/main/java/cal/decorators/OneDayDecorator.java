/*
 * Marks one day, today unless setDate changes it, with bold text at 1.4x size.
 */
package cal.decorators;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Date;

/**
 * Decorate a day by making the text big and bold
 */
public class OneDayDecorator implements DayViewDecorator {

    private CalendarDay date;

    public OneDayDecorator() {
        // Today is fixed when the decorator is created, so it is not updated if the screen stays
        // open past midnight.
        date = CalendarDay.today();
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The null check keeps an unset date from matching any day.
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));

    }

    /**
     * Replaces the target day; the old day stops matching the next time decorators are evaluated.
     */
    public void setDate(Date date) {
        this.date = CalendarDay.from(date);
    }
}
