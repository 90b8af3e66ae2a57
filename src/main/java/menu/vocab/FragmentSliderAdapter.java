/*
 * Feeds a ViewPager one page per list entry. Each getItem call builds a new VocabDetailFragment
 * for the entry at that index and gives it its index and the list length, which the page uses to
 * decide whether its previous and next arrows show.
 */
package menu.vocab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bean.VocabBean;

import java.util.List;

public class FragmentSliderAdapter extends FragmentPagerAdapter {
    List<VocabBean> list;

    public FragmentSliderAdapter(FragmentManager fm, List<VocabBean> list) {
        super(fm);
        this.list=list;
    }



    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
         VocabDetailFragment vocabDetailFragment=new VocabDetailFragment(list.get(position));
        // Also stores the index in the fragment's arguments, which lets a page the system rebuilds
        // find its entry again.
        vocabDetailFragment.setNumber(position,list.size());
        return vocabDetailFragment;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return list.size();
    }
}
