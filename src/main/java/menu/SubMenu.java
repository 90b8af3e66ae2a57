/*
 * Lists the AppMenuBean entries handed in through setType, titling the action bar with the first
 * entry's ModuleName. A tap puts the chosen bean in MenuDetailActivity's static field bean and
 * then starts that activity, which therefore finds the selection already set.
 */
package menu;

import adapter.SubMenuDyamicAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class SubMenu extends Fragment implements AdapterView.OnItemClickListener {

	ArrayList<AppMenuBean> arrayList;
	SubMenuDyamicAdapter adapter;
	int index=0;
	
	public void setType(ArrayList<AppMenuBean> arrayList){
		this.arrayList=arrayList;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v=inflater.inflate(R.layout.setting, container, false);
		try{
			AppCompatActivity	 ac=(AppCompatActivity)getActivity();
			// A null or empty list throws here. The exception is caught, so the title is simply
			// not set.
			ac.getSupportActionBar().setTitle(arrayList.get(0).ModuleName);
			ac.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
		}catch(Exception ex){
			
		}
		// Replacing a null list keeps the adapter and onItemClick working on an empty list.
		if(arrayList==null){
			arrayList=new ArrayList<AppMenuBean>();
		}
		adapter=new SubMenuDyamicAdapter(getActivity(), 1, arrayList);
		ListView listView=(ListView)v.findViewById(R.id.listView1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The row position indexes arrayList directly, because the adapter was built from the same
		// list in the same order.
		MenuDetailActivity.bean=arrayList.get(arg2);
	    getActivity().startActivity(new Intent(getActivity(),MenuDetailActivity.class));
	}

}
