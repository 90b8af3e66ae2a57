/*
 * Lists two fixed entries, thoughts and stories. A tap opens SlidingMoralsActivity with the string
 * extra "Key" set to "Thoughts" or "Stories", chosen by the row position.
 */
package menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;

import java.util.ArrayList;

import menu.morals.SlidingMoralsActivity;

public class Morals extends Fragment implements AdapterView.OnItemClickListener {
	ListView listView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v1=inflater.inflate(R.layout.fees, container, false);
		try{
			// If the host is not a SpecialActivity, the cast fails and is swallowed. The list is
			// still built, but the title and subtitle are not set.
			SpecialActivity activity=(SpecialActivity)getActivity();
			activity.setTitle(Common.getLangString("Morals"));
			activity.setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName",""));
		}
		catch(Exception e)
		{
			
		}
		listView=(ListView)v1.findViewById(R.id.listView1);
		MenuBean mb=new MenuBean(R.drawable.icon_fees, "Thoughts of the days");
		MenuBean mb1=new MenuBean(R.drawable.icon_fees, "Story Of the Day");
		// The order of the adds fixes the positions that onItemClick relies on: index 0 is the
		// thoughts entry and index 1 is the story entry.
		ArrayList<MenuBean>  list=new ArrayList<MenuBean>();
		list.add(mb);
		list.add(mb1);
		MenuAdapter ma=new MenuAdapter(getActivity(), 1, list);
		listView.setAdapter(ma);
		listView.setOnItemClickListener(this);
		return v1;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row position. Any position other than 0 or 1 does nothing.
		if(arg2==0)
		{
			Intent intent=new Intent(getActivity(),SlidingMoralsActivity.class);
			intent.putExtra("Key", "Thoughts");
			getActivity().startActivity(intent);
		}
		else if(arg2==1)
		{
			Intent intent=new Intent(getActivity(),SlidingMoralsActivity.class);
			intent.putExtra("Key", "Stories");
			getActivity().startActivity(intent);
		}
	}

}
