/*
 * Pages through album photos, one GallaryFragment per bean; the page count equals the list size,
 * and getItem builds a new fragment for the photo at that position.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import bean.AlbumPhotoBean;

import java.util.ArrayList;

import menu.gallary.GallaryFragment;

public class GallaryPagerAdapter extends FragmentPagerAdapter{
	ArrayList<AlbumPhotoBean> list;
	public GallaryPagerAdapter(FragmentManager fm,ArrayList<AlbumPhotoBean> list) {
		super(fm);	
		this.list=list;
	}

	@Override
	public Fragment getItem(int position) {
		return new GallaryFragment(list.get(position));
	}

	@Override
	public int getCount() {	
		return list.size();
	}

}
