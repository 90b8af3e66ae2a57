/*
 * Builds one ExamTimeTableDetails_Pager fragment per ExamTimeTableDetailBean for a ViewPager. The
 * page count follows the size of the list passed in, which is kept by reference, so changes to
 * that list show up once the adapter is notified.
 */
package menu.exam_mark_entry;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bean.ExamTimeTableDetailBean;

import java.util.ArrayList;

import menu.exam_mark_entry.fragment.ExamTimeTableDetails_Pager;

public class TabExamTimeTableDetailAdapter extends FragmentPagerAdapter {
    ArrayList<ExamTimeTableDetailBean> list;

    public TabExamTimeTableDetailAdapter(FragmentManager fm, ArrayList<ExamTimeTableDetailBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is created on each call and given the bean at that position;
        // FragmentPagerAdapter decides when to call this.
        ExamTimeTableDetails_Pager examTimeTableDetails_pager = new ExamTimeTableDetails_Pager();
        ExamTimeTableDetailBean bean = list.get(position);
        examTimeTableDetails_pager.setExamTimeTableDetailBean(bean);
        return examTimeTableDetails_pager;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    boolean checkCurrentFragment(int position) {
        Fragment_StudentMark fragment = (Fragment_StudentMark) getItem(position);
        float marks = Float.parseFloat(fragment.edMarks.getText().toString());
        if (marks <= MarkEntryDetail.Maxmark) {
            fragment.bean.setSubjectMarks(marks);
            return true;
        } else
            return false;
    }
}
