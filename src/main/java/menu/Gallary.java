/*
 * Shows the photo albums in a list and opens the chosen album's photos. ModuleGallary owns the
 * album list and reports back through onComplete. An "AlbumLoaded" callback rebuilds the list, and
 * any other value is passed to GallayView as photo data for the album at selectIndex. A tap loads
 * that album from the network when online. Offline, it opens the album only if the local database
 * has photos for it.
 */
package menu;

import adapter.AlbumListAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bussinesslogic.ModuleGallary;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOAlbumPhoto;

import java.util.Collections;

import menu.gallary.GallayView;

import netrequest.ConnectionDetector;

public class Gallary extends  Fragment implements AdapterView.OnItemClickListener,DownloadTask
{
	ListView listView;
	String str;
	ModuleGallary objModuleGallary;
	int selectIndex;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
        View v = inflater.inflate(R.layout.setting, container, false);
        listView=(ListView)v.findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        objModuleGallary=new ModuleGallary(getActivity(), this);
        // The module's list is reversed in place before display here, and again after each
        // "AlbumLoaded" callback.
        Collections.reverse(objModuleGallary.list);
		AlbumListAdapter adp=new AlbumListAdapter(getActivity(), objModuleGallary.list);
		listView.setAdapter(adp);
		// Whatever the module already holds is shown first, then a load is requested; the result
		// arrives in onComplete.
		objModuleGallary.loadAlbumAndGallry();
        try{
            ((SpecialActivity) getActivity()).setTitle(Common.getLangString("Gallery"));
            ((SpecialActivity) getActivity()).setSubtitle(Common.getInstitutePrefernce(getActivity()).getString("InstituteName", ""));
        }catch (Exception e){}
        return v;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// onComplete later reads the album name and id at this index.
		selectIndex=position;
		if(new ConnectionDetector(getActivity()).isConnectingToInternet())
		{
			objModuleGallary.loadPhotoGallary(objModuleGallary.list.get(position).AlbumId);
		}
		else
		{
			ItemDAOAlbumPhoto db=new ItemDAOAlbumPhoto(getActivity());
			// Offline, an album with stored photos goes straight to onComplete with an empty
			// string, which opens the viewer. Otherwise a toast asks for a connection.
			if(db.getAlbumPhotoList(objModuleGallary.list.get(position).AlbumId).size()>0)
				onComplete("");
			else
			{
				Toast.makeText(getActivity(), Common.getLangString("Empty Album , Enable Data Connection"), Toast.LENGTH_LONG).show();
				return;
			}
		}
		
		
	}

	@Override
	public void onComplete(String data)
	{

		// Both branches run inside one try, and any exception is dropped silently.
		try
		{
			if(data.equals("AlbumLoaded"))
			{
				// The scroll position is saved before the adapter is replaced and restored
				// afterwards, so the list does not jump to the top.
				int past=listView.getFirstVisiblePosition();
				if(objModuleGallary.list.size()!=0)
				{
					Collections.reverse(objModuleGallary.list);
					AlbumListAdapter adp=new AlbumListAdapter(getActivity(), objModuleGallary.list);
					listView.setAdapter(adp);
					listView.setSelection(past);
				}
				else
				{
					Toast.makeText(getActivity(), Common.getLangString("Album is Empty"), Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				Intent i=new Intent(getActivity(),GallayView.class);
				i.putExtra("Data", data);
				i.putExtra("Name",objModuleGallary.list.get(selectIndex).AlbumName);
				i.putExtra("Id",objModuleGallary.list.get(selectIndex).AlbumId);
				getActivity().startActivity(i);
			}
		}
		catch (Exception e) 
		{
			
		}
		
	}
}
