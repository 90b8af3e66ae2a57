/*
 * Pages attendance marking one student per tab. Each page index creates a new
 * AttendanceMarkFragment for the bean at that index, and the page count is the list size.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import talnotra.AttendanceStudentBean_new;

import java.util.ArrayList;

import menu.attendance.AttendanceMarkFragment;

public class TabAttendaceAdapter extends FragmentPagerAdapter {
  ArrayList<AttendanceStudentBean_new> list;

  public TabAttendaceAdapter(FragmentManager fm, ArrayList<AttendanceStudentBean_new> list1) {
    super(fm);
    this.list = list1;

  }

  @Override
  public Fragment getItem(int index) {
    // FragmentPagerAdapter calls this only when it holds no fragment for the index yet.
    return new AttendanceMarkFragment(list.get(index));
  }

  @Override
  public int getCount() {
    return list.size();
  }


}
