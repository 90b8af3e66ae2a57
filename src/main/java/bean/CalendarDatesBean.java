/*
 * Pairs a list of event beans with a list of calendar days; both lists start empty rather than
 * null.
 */
package bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;

public class CalendarDatesBean {

    public ArrayList<CalndarBean> list;
    public ArrayList<CalendarDay> dates;
    public CalendarDatesBean()
    {
        list=new ArrayList<>();
        dates= new ArrayList<>();
    }
}
