/*
 * Pages attendance checking as a single tab that receives the whole student list, whatever the
 * list's length.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import talnotra.AttendanceStudentBean_new;

import java.util.ArrayList;

import menu.attendance.AttendanceCheckFragment;

public class TabAttendaceAdapter1 extends FragmentPagerAdapter {
  ArrayList<AttendanceStudentBean_new> list;

  public TabAttendaceAdapter1(FragmentManager fm, ArrayList<AttendanceStudentBean_new> list1) {
    super(fm);
    this.list = list1;

  }

  @Override
  public Fragment getItem(int index) {
    // The index is ignored: the page count is fixed at 1, so only index 0 is requested.
    return new AttendanceCheckFragment(list);
  }

  @Override
  public int getCount() {
    return 1;
  }


}
