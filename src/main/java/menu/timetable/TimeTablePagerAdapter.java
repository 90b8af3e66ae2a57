/*
 * Turns a map of keys to timetable lists into swipeable pages, one TimeTableFragment per map value
 * in the LinkedHashMap's insertion order, each tab titled by the day name of its first entry.
 */
package menu.timetable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import bean.TimeTableBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TimeTablePagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<ArrayList<TimeTableBean>> linkedList;

    public TimeTablePagerAdapter(FragmentManager fm, LinkedHashMap<String,ArrayList<TimeTableBean>> map) {
        super(fm);

        linkedList = new ArrayList<>();
        // The value references are copied once, so entries added to the map later are not seen and
        // a new adapter is needed after the map changes.
        linkedList.addAll(map.values());

    }

    @Override
    public Fragment getItem(int position) {
        TimeTableFragment view = new TimeTableFragment();
        view.setList(linkedList.get(position));
        return view;


    }

    @Override
    public int getCount() {
        return linkedList.size();
    }
    //Method to return string heading for tabs
    @Override
    public CharSequence getPageTitle(int position) {
        // Each list must hold at least one entry, or get(0) throws.
        return "" + linkedList.get(position).get(0).getDayName();
    }
}
