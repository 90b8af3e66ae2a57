/*
 * Shows a month calendar for the selected student: a MaterialCalendarView limited to 1 Jan 2017
 * through 1 Jun 2020, with a list of that month's entries below it. onCreate sets up the widget
 * and its decorators, marks the weekly off day across 2018 and 2019, and starts ApiSimulator.
 * ApiSimulator reads stored calendar dates off the main thread and hands them to decorates on the
 * UI thread. decorates marks event days, fills the list for the selected month through
 * setCalendar, and adds stored holidays to the shared DayView.holidayMap. A date tap matches
 * entries in the field list and opens CalenderDetail, passing the chosen entry through the static
 * CalenderDetail.calList.
 */
package cal.decorators;

import adapter.CalenderListAdapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.CalendarDatesBean;
import bean.CalendarHeaderBean;
import bean.CalendarMaster;
import bean.CalndarBean;

import bussinesslogic.ModuleCalendar;

import com.lanvinix.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;
import common.TimeUtil;

import databases.ItemDAOCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Executors;

import menu.calender.CalenderDetail;

public class BasicActivityDecorated extends AppCompatActivity implements OnDateSelectedListener, OnMonthChangedListener, View.OnClickListener, DownloadTask {

    MaterialCalendarView widget;
    /**
     * Kept as a field so the same instance that bolds today's date stays reachable after it is
     * registered with the widget.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    LinearLayout linearLayout;
    ModuleCalendar moduleCalendar;
    /**
     * Entries for the month on screen, read by getView, setCalendar and checkEvent by index; it
     * stays null until onMonthChanged or decorates assigns it.
     */
    ArrayList<CalendarMaster> list;
    /**
     * Entries matching the tapped date; onDateSelected clears it before each search so matches
     * never carry over between taps.
     */
    ArrayList<CalendarMaster> alertList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(BasicActivityDecorated.this).getString("InstituteName", ""));
        getSupportActionBar().setTitle(Common.getLangString("Calendar"));
        // This replaces the institute-name subtitle set two lines above, so the student name is
        // what shows.
        getSupportActionBar().setSubtitle(Common.getSelectedStudentName(BasicActivityDecorated.this));

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);

        linearLayout = findViewById(R.id.id2);
        moduleCalendar = new ModuleCalendar(BasicActivityDecorated.this);

        widget = (MaterialCalendarView) findViewById(R.id.calendarView);
        widget.setOnDateChangedListener(this);
        widget.setShowOtherDates(4);

        java.util.Calendar instance = java.util.Calendar.getInstance();
        // Preselects today; decorates later reads the month and year through getSelectedDate to
        // choose which month to list.
        widget.setSelectedDate(instance.getTime());

        try {
            // One Calendar instance is reused for both bounds, and getTime is read between the two
            // parses so each bound gets its own Date; if a parse failed, the instance would keep
            // its previous time.
            instance.setTime(new SimpleDateFormat("dd.MM.yyyy").parse("01.01.2017".trim()));
        } catch (Exception e) {

        }

        widget.setMinimumDate(instance.getTime());

        try {
            instance.setTime(new SimpleDateFormat("dd.MM.yyyy").parse("01.06.2020".trim()));
        } catch (Exception e) {

        }

        widget.setMaximumDate(instance.getTime());

        widget.addDecorators(
                new MySelectorDecorator(this),
                new HighlightWeekendsDecorator(),
                oneDayDecorator
        );
        widget.setOnMonthChangedListener(this);

        // executeOnExecutor is only available from API 11, which is what this check admits, so
        // older devices do not load stored dates here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
        }
        moduleCalendar.loadCalender(null);

        try {
            ArrayList<CalendarDay> dates = new ArrayList<>();
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("dd.MM.yyyy").parse("24.04.2016".trim()));
            CalendarDay day = CalendarDay.from(calendar);
            dates.add(day);
            dates.add(day);
            EventDecorator eventDecorator = new EventDecorator(Color.GREEN, dates);
            eventDecorator.c = this;
        } catch (Exception e) {

        }

        //HOLIDAYS
        ArrayList<CalendarDay> dates1 = getWeaklyOffDay();
        // getWeaklyOffDay returns null when no weekly off day is configured, and then no holiday
        // decorator is added.
        if (dates1 != null) {
            EventDecorator eventDecorator = new EventDecorator(0, dates1);
            eventDecorator.isHoliday = true;
            widget.addDecorator(eventDecorator);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads every stored calendar date in doInBackground after a two-second sleep and keeps them
     * in bean, which onPostExecute then applies on the UI thread.
     */
    private class ApiSimulator extends AsyncTask<Void, Void, List<CalendarDay>> {
        CalendarDatesBean bean;

        @Override
        protected List<CalendarDay> doInBackground(Void... voids) {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.add(java.util.Calendar.MONTH, -2);

            ArrayList<CalendarDay> dates = new ArrayList<>();
            try {
                calendar.setTime(new SimpleDateFormat("dd.MM.yyyy").parse("23.04.2016".trim()));
                CalendarDay day = CalendarDay.from(calendar);
                dates.add(day);

            } catch (Exception e) {

            }

            ItemDAOCalendar daoCalendar = new ItemDAOCalendar(BasicActivityDecorated.this);
            // bean is written on the worker thread and read in onPostExecute; AsyncTask makes the
            // write visible on the UI thread.
            bean = daoCalendar.getAllCalendar();

            return dates;
        }

        @Override
        protected void onPostExecute(List<CalendarDay> calendarDays) {
            super.onPostExecute(calendarDays);

            // Stops a late result from touching the widget and list views of an activity that is
            // closing.
            if (BasicActivityDecorated.this.isFinishing()) {
                return;
            }


            if (bean.dates != null) {
                decorates(bean.dates);
            }


        }


    }

    /**
     * Builds a zero-padded "dd-MM-yyyy" key to match checkEvent's format; CalendarDay months start
     * at zero, so 5 March 2019 gives month "3" and day "5", which become "05-03-2019".
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {

        String month = (date.getMonth() + 1) + "";
        String day = date.getDay() + "";
        String year = (date.getYear()) + "";
        String strDate = "";
        strDate = (day.length() == 1 ? "0" + day : day) + "-" + (month.length() == 1 ? "0" + month : month) + "-" + year;
        alertList.clear();
        checkEvent(strDate);

    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // getMonth is zero-based, so March arrives as 2 and is passed to getMonthList as 3.
        list = moduleCalendar.getMonthList(date.getMonth() + 1, date.getYear());
        if (list != null) {
            setCalendar(list);
        }
    }

    @Override
    public void onComplete(String taskCode) {
        // After the download task reports completion, the stored dates are read and applied again
        // through a fresh ApiSimulator.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            new ApiSimulator().executeOnExecutor(Executors.newSingleThreadExecutor());
        }


    }


    /**
     * Color 0 means event days get no dot, only the background, bold text and larger size. c must
     * be set so EventDecorator can load its background bitmap.
     */
    void decorates(ArrayList<CalendarDay> dates1) {

        EventDecorator eventDecorator = new EventDecorator(0, dates1);
        eventDecorator.c = this;
        widget.addDecorator(eventDecorator);

        // Lists the month of the selected date rather than the month being shown.
        list = moduleCalendar.getMonthList(widget.getSelectedDate().getMonth()+1, widget.getSelectedDate().getYear());
        if (list != null) {
            setCalendar(list);
        }

        //HOLIDAYS

        getCalendarHolidaysRecords();

    }

    /**
     * Reads the stored dates synchronously on the calling thread and applies them through
     * decorates.
     */
    void getCalendarRecords() {
        ItemDAOCalendar daoCalendar = new ItemDAOCalendar(BasicActivityDecorated.this);
        CalendarDatesBean bean = daoCalendar.getAllCalendar();

        decorates(bean.dates);
    }

    /**
     * Entries are keyed by CalendarDay.toString, so a stored holiday on the same day as a computed
     * weekly off day replaces it in the shared map.
     */
    void getCalendarHolidaysRecords() {
        ItemDAOCalendar daoCalendar = new ItemDAOCalendar(BasicActivityDecorated.this);
        CalendarDatesBean bean = daoCalendar.getAllCalendarHolidays();
        for (int i = 0; i < bean.dates.size(); i++) {

            DayView.holidayMap.put(bean.dates.get(i).toString(), bean.dates.get(i));

        }
    }

    /**
     * Rebuilds the list from scratch. getView indexes the field list, not this parameter, so
     * callers must pass the same list that the field holds.
     */
    void setCalendar(final ArrayList<CalendarMaster> list) {

        linearLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = getView(i);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A header row opens the entry that follows it, so every header must be
                    // followed by an event entry.
                    if (list.get((Integer) v.getTag()).isHeader()) {
                        CalenderDetail.calList = list.get((Integer) v.getTag() + 1);
                        Intent intent = new Intent(BasicActivityDecorated.this, CalenderDetail.class);
                        BasicActivityDecorated.this.startActivity(intent);
                    } else {
                        CalenderDetail.calList = list.get((Integer) v.getTag());
                        Intent intent = new Intent(BasicActivityDecorated.this, CalenderDetail.class);
                        BasicActivityDecorated.this.startActivity(intent);
                    }

                }
            });

            linearLayout.addView(view);
        }
    }

    /**
     * Inflates a grey header row showing the day and full month name, or an event row showing
     * name, time and type, depending on the entry at index i of the field list.
     */
    View getView(int i) {
        LayoutInflater inflater = (LayoutInflater)
                this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (list.get(i).isHeader()) {
            View view = inflater.inflate(R.layout.itemcalenderheader, null);
            CalendarHeaderBean calndarBean = (CalendarHeaderBean) list.get(i);

            java.util.Date date = new java.util.Date(calndarBean.day);
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String dt = format.format(date);
            // For 5 March 2019 the formatted date is "05-03-2019", so arr holds "05", "03", "2019"
            // and the row reads "05-" followed by the full name of month 3.
            String arr[] = dt.split("-");
            int month = Integer.parseInt(arr[1]);
            DateAndOther.getMonth(month);

            TextView textView = view.findViewById(R.id.textView2);
            textView.setText(arr[0] + "-" + DateAndOther.getMonthFull(Integer.parseInt(arr[1])));

            textView = view.findViewById(R.id.textView1);
            textView.setText(TimeUtil.dayStringFormat(calndarBean.day));
            view.setBackgroundColor(Color.rgb(238, 238, 238));

            return view;
        } else {
            View view = inflater.inflate(R.layout.itemcalender, null);
            TextView textView1 = view.findViewById(R.id.textView1);
            TextView textView2 = view.findViewById(R.id.textView2);
            TextView textView3 = view.findViewById(R.id.textView3);

            try {
                final CalndarBean calndarBean = (CalndarBean) list.get(i);

                textView1.setText("" + calndarBean.EventName);

                // A time stored as the text "null" leaves the time view blank.
                if (!calndarBean.Time.equalsIgnoreCase("null")) {
                    textView2.setText("" + calndarBean.Time);
                }
                textView3.setText("" + calndarBean.EventType);

            } catch (Exception e) {

            }
            return view;
        }

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Compares each entry's date, formatted as "dd-MM-yyyy", against selDate and collects the
     * matches in alertList; then it opens a chooser dialog or opens CalenderDetail directly.
     */
    void checkEvent(String selDate) {


        try {

            // If list has not been loaded yet, the exception lands in the empty catch and
            // alertList stays empty, so nothing opens.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isHeader()) {

                    CalendarHeaderBean bean = (CalendarHeaderBean) list.get(i);
                    java.util.Date date = new java.util.Date(bean.day);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    String dt = format.format(date);
                    String arr[] = dt.split("-");
                    String date1 = arr[0].length() == 1 ? "0" + arr[0] : arr[0];
                    String month = arr[1].length() == 1 ? "0" + arr[1] : arr[1];
                    String year = arr[2];
                    String dateStr = date1 + "-" + month + "-" + year;
                    if (dateStr.equalsIgnoreCase(selDate)) {
                        alertList.add(bean);
                    }

                } else {
                    CalndarBean bean = (CalndarBean) list.get(i);
                    java.util.Date date = new java.util.Date(bean.FromDate);
                    SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
                    String dt = format.format(date);
                    String arr[] = dt.split("-");
                    String date1 = arr[0].length() == 1 ? "0" + arr[0] : arr[0];
                    String month = arr[1].length() == 1 ? "0" + arr[1] : arr[1];
                    String year = arr[2];
                    String dateStr = date1 + "-" + month + "-" + year;
                    if (dateStr.equalsIgnoreCase(selDate)) {
                        alertList.add(bean);
                    }
                }

            }


        } catch (Exception e) {
        }

        if (alertList.size() != 0) {
            // More than two matches show a chooser dialog. When the two matches are a header and
            // the event after it, index 1 is that event.
            if (alertList.size() > 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BasicActivityDecorated.this);
                //list of items
                ListAdapter listAdapter = new CalenderListAdapter(BasicActivityDecorated.this, 1, alertList);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // As in setCalendar, picking a header opens the event stored right after
                        // it.
                        if (alertList.get(which).isHeader()) {
                            CalenderDetail.calList = alertList.get(which + 1);
                            Intent intent = new Intent(BasicActivityDecorated.this, CalenderDetail.class);
                            BasicActivityDecorated.this.startActivity(intent);
                            dialog.dismiss();
                        } else {
                            CalenderDetail.calList = alertList.get(which);
                            Intent intent = new Intent(BasicActivityDecorated.this, CalenderDetail.class);
                            BasicActivityDecorated.this.startActivity(intent);
                            dialog.dismiss();
                        }

                    }
                };


                // -1 leaves no item checked when the dialog opens.
                builder.setSingleChoiceItems(listAdapter, -1, listener);

                builder.setTitle("Select Event");
                builder.show();
            } else {
                CalenderDetail.calList = alertList.get(1);

                Intent intent = new Intent(BasicActivityDecorated.this, CalenderDetail.class);
                BasicActivityDecorated.this.startActivity(intent);
            }


        }

    }


    /**
     * Common.weaklyOffDayIndex returns -1 when there is no weekly off day; any other index is
     * turned into a list of dates.
     */
    ArrayList<CalendarDay> getWeaklyOffDay() {
        int index = Common.weaklyOffDayIndex(this);
        if (index != -1) {
            return calucateHoliday(index);
        }
        return null;
    }

    /**
     * Starts at the first day of January 2018 whose day number equals the index and steps seven
     * days at a time. For index 3 this gives 3, 10 and 17 Jan 2018 and so on, stopping once a step
     * reaches 2020.
     */
    ArrayList<CalendarDay> calucateHoliday(int weaklyOffDayIndex) {
        ArrayList<CalendarDay> dates1 = new ArrayList<>();


        Calendar calendar = new GregorianCalendar();
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
        try {
            // An index outside 1 to 7 leaves the calendar at the current moment, so the loop runs
            // from today only when today falls in 2018 or 2019.
            if (weaklyOffDayIndex == 7) {
                calendar.setTime(format.parse("07.01.2018"));

            } else if (weaklyOffDayIndex == 1) {
                calendar.setTime(format.parse("01.01.2018"));
            } else if (weaklyOffDayIndex == 2) {
                calendar.setTime(format.parse("02.01.2018"));
            } else if (weaklyOffDayIndex == 3) {
                calendar.setTime(format.parse("03.01.2018"));
            } else if (weaklyOffDayIndex == 4) {
                calendar.setTime(format.parse("04.01.2018"));
            } else if (weaklyOffDayIndex == 5) {
                calendar.setTime(format.parse("05.01.2018"));
            } else if (weaklyOffDayIndex == 6) {
                calendar.setTime(format.parse("06.01.2018"));
            }
        } catch (Exception e) {

        }

        // Clears the shared holiday map before refilling it, so only this run's weekly off days
        // remain until getCalendarHolidaysRecords adds stored holidays.
        DayView.holidayMap.clear();

        while (calendar.get(Calendar.YEAR) == 2018 || calendar.get(Calendar.YEAR) == 2019) {
            // The day is captured before the seven-day step, so the start date itself is included.
            CalendarDay day = CalendarDay.from(calendar);
            System.out.println(calendar.getTime());
            calendar.add(Calendar.DATE, 7);
            day.isHoliday = true;
            dates1.add(day);
            DayView.holidayMap.put(day.toString(), day);
        }
        return dates1;

    }



}
