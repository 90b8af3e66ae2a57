/*
 * Gives every day the same selection drawable, loaded once from resources when the decorator is
 * built.
 */
package cal.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.lanvinix.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class MySelectorDecorator implements DayViewDecorator {

    private final Drawable drawable;

    public MySelectorDecorator(Activity context) {
        drawable = context.getResources().getDrawable(R.drawable.my_selector);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Returning true for each day applies the selector drawable to the whole calendar.
        return true;
    } 

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(drawable);
    }
}
