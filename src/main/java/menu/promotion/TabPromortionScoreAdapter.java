/*
 * Feeds a ViewPager with one FragEnterMarksForPager page per StudentBean in the given list, in
 * list order.
 */
package menu.promotion;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import talnotra.StudentBean;

import java.util.ArrayList;

import menu.promotion.fragments.FragEnterMarksForPager;

public class TabPromortionScoreAdapter extends FragmentPagerAdapter {

    ArrayList<StudentBean> list;
    public TabPromortionScoreAdapter(FragmentManager fm, ArrayList<StudentBean> studentList) {
        super(fm);
        list=studentList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position, and the
        // list itself is shared by reference with the caller.
        FragEnterMarksForPager fragStuListing=new FragEnterMarksForPager();
        fragStuListing.setStudentBean(list.get(position));
        return fragStuListing;
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
