/*
 * Pages notices, one NoticeFragment per NoticeBean1 in list order, with each fragment told its own
 * index.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bean.NoticeBean1;

import java.util.ArrayList;

import menu.notice.NoticeFragment;

public class TabsPagerAdapter extends FragmentPagerAdapter {
    ArrayList<NoticeBean1> list;

    public TabsPagerAdapter(FragmentManager fm, ArrayList<NoticeBean1> list) {
        super(fm);
        this.list = list;

    }

    @Override
    public Fragment getItem(int index) {
        NoticeFragment noticeFragment = new NoticeFragment(list.get(index));
        noticeFragment.setIndex(index);
        return noticeFragment;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Calls getItem for the index and for each neighbour within 0 to size-1; for example, index 0
     * in a list of three calls getItem(0) and getItem(1). The returned fragments are not kept or
     * attached here.
     */
    public void refreshItemAtPosition(int index) {

        getItem(index);

        if ((index - 1) >= 0)
            getItem(index - 1);

        if ((index + 1) < list.size())
            getItem(index + 1);
    }
}
