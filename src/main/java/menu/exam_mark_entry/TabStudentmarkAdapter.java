/*
 * Pages through the rows of one subject, one Fragment_StudentMark per row, and keeps a
 * position-to-fragment map of the pages that are currently instantiated. That map lets
 * checkCurrentFragment read the marks field of the fragment that is actually on screen and, if the
 * value is within MarkEntryDetail.Maxmark, write it back into that row's bean.
 */
package menu.exam_mark_entry;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import talnotra.GsonExamExcelDataBean;

import java.util.ArrayList;

public class TabStudentmarkAdapter extends FragmentPagerAdapter {
    ArrayList<GsonExamExcelDataBean> list;
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it only holds fragments whose views
     * the pager currently keeps alive.
     */
    private final SparseArray<Fragment_StudentMark> shown = new SparseArray<>();

    public TabStudentmarkAdapter(FragmentManager fm, ArrayList<GsonExamExcelDataBean> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment_StudentMark pager = new Fragment_StudentMark();
        GsonExamExcelDataBean bean = list.get(position);
        pager.setBean(bean);
        return pager;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment found in the FragmentManager rather than
        // calling getItem, so the fragment is recorded here, where both cases meet.
        Object item = super.instantiateItem(container, position);
        shown.put(position, (Fragment_StudentMark) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        shown.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    boolean checkCurrentFragment(int position) {
        // The live fragment is needed because getItem would build a new, unattached one with no
        // typed text. A position that is not currently instantiated yields null here.
        Fragment_StudentMark fragment = shown.get(position);
        float marks = Float.parseFloat(fragment.edMarks.getText().toString());
        // For example, with Maxmark 100, "85" is stored in the bean and true is returned, while
        // "120" returns false and leaves the bean unchanged.
        if (marks <= MarkEntryDetail.Maxmark) {
            fragment.bean.setSubjectMarks(marks);
            return true;
        } else
            return false;
    }
}
