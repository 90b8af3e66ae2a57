// A small stand-in for the calendar view library (com.prolificinteractive.materialcalendarview),
// written for this project: only the members that the app calls.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar: a title with arrows to the previous and next month, the names of the week
 * days, and six rows of seven DayViews. A tap on a day selects it. Days outside the minimum and
 * maximum dates can't be selected, and the arrows don't leave that range. Decorators change the
 * look of the days they choose.
 */
public class MaterialCalendarView extends LinearLayout {

    /** setShowOtherDates flags: show the days of the months before and after. */
    private static final int SHOW_OTHER_MONTHS = 1;
    /** Show days outside the minimum and maximum dates (they can't be selected). */
    private static final int SHOW_OUT_OF_RANGE = 2;
    /** Decorate days that can't be selected too. */
    private static final int SHOW_DECORATED_DISABLED = 4;

    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final DayView[] dayViews = new DayView[42];

    private CalendarDay currentMonth;
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private int showOtherDates = SHOW_DECORATED_DISABLED;
    private final ArrayList<DayViewDecorator> decorators = new ArrayList<>();
    private final ArrayList<DayViewFacade> decorations = new ArrayList<>();
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar today = Calendar.getInstance();
        currentMonth = CalendarDay.from(today.get(Calendar.YEAR), today.get(Calendar.MONTH), 1);

        LinearLayout header = new LinearLayout(context);
        previous = headerText("\u2039");
        title = headerText("");
        next = headerText("\u203A");
        header.addView(previous, new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, dp(48), 1f));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header);
        previous.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(-1);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(1);
            }
        });

        LinearLayout weekDays = new LinearLayout(context);
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int firstDay = today.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[(firstDay - 1 + i) % 7 + 1]);
            weekDays.addView(name, new LayoutParams(0, dp(36), 1f));
        }
        addView(weekDays);

        OnClickListener dayClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDayClicked((DayView) v);
            }
        };
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                DayView dayView = new DayView(context, currentMonth);
                dayView.setOnClickListener(dayClick);
                dayViews[row * 7 + col] = dayView;
                week.addView(dayView, new LayoutParams(0, dp(44), 1f));
            }
            addView(week);
        }
        showMonth();
    }

    private TextView headerText(String text) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        view.setTextColor(Color.BLACK);
        return view;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /** Flags: 1 shows the other months' days, 2 the days out of range, 4 decorates disabled days. */
    public void setShowOtherDates(int showOtherDates) {
        this.showOtherDates = showOtherDates;
        showMonth();
    }

    public void setSelectedDate(Date date) {
        // A null date fails here, since Calendar.setTime takes no null. The library's
        // setSelectedDate takes null and clears the selection, and its setMinimumDate and
        // setMaximumDate likewise take null to remove the limit.
        selectedDate = CalendarDay.from(date);
        showMonth();
    }

    /** The selected day, or null if none is. */
    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public void setMinimumDate(Date date) {
        minDate = CalendarDay.from(date);
        keepMonthInRange();
    }

    public void setMaximumDate(Date date) {
        maxDate = CalendarDay.from(date);
        keepMonthInRange();
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        DayViewFacade facade = new DayViewFacade();
        decorator.decorate(facade);
        decorations.add(facade);
        showMonth();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        for (DayViewDecorator decorator : decorators)
            addDecorator(decorator);
    }

    /** Shows the month of the nearest end of the range if the shown one has left it. */
    private void keepMonthInRange() {
        if (minDate != null && currentMonth.isBefore(firstOfMonth(minDate)))
            currentMonth = firstOfMonth(minDate);
        if (maxDate != null && currentMonth.isAfter(firstOfMonth(maxDate)))
            currentMonth = firstOfMonth(maxDate);
        showMonth();
    }

    /**
     * The month changes here only, one step per arrow tap, unlike the library's calendar, whose
     * month pager also turns with a swipe; so this stub calls onMonthChanged only after an arrow
     * tap.
     */
    private void changeMonth(int step) {
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, step);
        CalendarDay month = CalendarDay.from(calendar);
        if (minDate != null && month.isBefore(firstOfMonth(minDate)))
            return;
        if (maxDate != null && month.isAfter(firstOfMonth(maxDate)))
            return;
        currentMonth = month;
        showMonth();
        if (monthListener != null)
            monthListener.onMonthChanged(this, currentMonth);
    }

    private void onDayClicked(DayView dayView) {
        selectedDate = dayView.getDate();
        showMonth();
        if (dateListener != null)
            dateListener.onDateSelected(this, selectedDate, true);
    }

    private static CalendarDay firstOfMonth(CalendarDay day) {
        return CalendarDay.from(day.getYear(), day.getMonth(), 1);
    }

    private boolean inRange(CalendarDay day) {
        return (minDate == null || !day.isBefore(minDate)) && (maxDate == null || !day.isAfter(maxDate));
    }

    /** Fills the grid with the shown month, from the first day of its first week. */
    private void showMonth() {
        title.setText(new SimpleDateFormat("LLLL yyyy").format(currentMonth.getCalendar().getTime()));
        previous.setEnabled(minDate == null || currentMonth.isAfter(firstOfMonth(minDate)));
        next.setEnabled(maxDate == null || currentMonth.isBefore(firstOfMonth(maxDate)));
        previous.setAlpha(previous.isEnabled() ? 1f : 0.3f);
        next.setAlpha(next.isEnabled() ? 1f : 0.3f);

        Calendar calendar = currentMonth.getCalendar();
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        calendar.add(Calendar.DATE, -offset);
        for (DayView dayView : dayViews) {
            CalendarDay day = CalendarDay.from(calendar);
            calendar.add(Calendar.DATE, 1);
            boolean inMonth = day.getMonth() == currentMonth.getMonth();
            boolean inRange = inRange(day);
            boolean shown = (inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0)
                    && (inRange || (showOtherDates & SHOW_OUT_OF_RANGE) != 0);
            boolean enabled = inMonth && inRange;
            dayView.setDay(day);
            dayView.setOtherMonth(!inMonth);
            dayView.setEnabled(enabled);
            dayView.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            dayView.setChecked(day.equals(selectedDate));

            DayViewFacade facade = new DayViewFacade();
            if (enabled || (showOtherDates & SHOW_DECORATED_DISABLED) != 0) {
                for (int i = 0; i < decorators.size(); i++)
                    if (decorators.get(i).shouldDecorate(day))
                        decorations.get(i).applyTo(facade);
            }
            dayView.applyFacade(facade);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
