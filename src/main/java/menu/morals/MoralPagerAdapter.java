/*
 * Turns each day group of the morals map into a pager page, following the map's key order.
 */
package menu.morals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bean.MoralBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class MoralPagerAdapter extends FragmentPagerAdapter {

    LinkedHashMap<String, ArrayList<MoralBean>> mainObj;

    public MoralPagerAdapter(FragmentManager fm, LinkedHashMap<String, ArrayList<MoralBean>> mainObj) {
        super(fm);
        this.mainObj = mainObj;
    }

    @Override
    public Fragment getItem(int position) {


        String key = "";

        int i = 0;
        // Walks the entries in insertion order until it reaches the key at this position, so
        // position 2 gets the third key added. Each lookup takes time in proportion to the number
        // of days.
        for (Map.Entry<String, ArrayList<MoralBean>> entry : mainObj.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            if (position == i) {
                key = entry.getKey();
                break;

            } else
                i++;

        }

        return new MoralFragment(mainObj.get(key));
    }

    @Override
    public int getCount() {
        return mainObj.size();
    }
}
