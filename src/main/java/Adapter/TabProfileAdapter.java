/*
 * Pages a profile across three fixed tabs, personal info, official details and contact, created
 * for indices 0, 1 and 2 in that order.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import menu.profile.Contact;
import menu.profile.Official;
import menu.profile.PersonalInfo;

public class TabProfileAdapter extends FragmentPagerAdapter {



    public TabProfileAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int index) {

        if (index == 0) {
            return new PersonalInfo();
        } else if (index == 1) {
            return new Official();
        } else if (index == 2) {
            return new Contact();
        } else {
            // Not reached in normal paging, since getCount reports three pages and only indices 0
            // to 2 are requested.
            return null;
        }
    }

    @Override
    public int getCount() {
        return 3;
    }


}
