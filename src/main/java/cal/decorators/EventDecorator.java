/*
 * A decorator that matches a fixed set of days and marks each one with an optional colored dot, a
 * bitmap background, bold text and 1.4x text size. The Context must be assigned to c before the
 * widget draws, because the background bitmap is loaded through it.
 */
package cal.decorators;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.lanvinix.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.DilipDayDecorates;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * Decorate several days with a dot
 */
public class EventDecorator extends DilipDayDecorates {


    /**
     * Set by the caller after construction; while it is null, loading the background fails inside
     * the try and the day keeps its default background.
     */
    public Context c;
    private int color;
    private HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // Copying into a HashSet collapses duplicate days and gives constant-time lookups in
        // shouldDecorate.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // A color of 0 skips the dot, so callers pass 0 to get only the background and text
        // styling.
        if (color != 0)
            view.addSpan(new DotSpan(10, color));
        try {
            Bitmap b = BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_my_selector1);
            Drawable mDottedCircle = new BitmapDrawable(b);

            view.setBackgroundDrawable(mDottedCircle);
        } catch (Exception e) {

        }

        view.addSpan(new StyleSpan(Typeface.BOLD));

// Custom size for the day s
        view.addSpan(new RelativeSizeSpan(1.4f));

    }
}
