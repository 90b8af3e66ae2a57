package menu.gallary;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.AlbumPhotoBean;

import com.google.gson.Gson;
import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import common.Common;

/**
 * One page of the album pager: the photo with its detail text. Tapping the photo opens it in
 * ImageDetail, which can zoom.
 */
public class GallaryFragment extends Fragment {

	AlbumPhotoBean bean;

	/**
	 * Used by the system when it builds the page again; the photo is then read from the arguments.
	 */
	public GallaryFragment() {
	}

	public GallaryFragment(AlbumPhotoBean bean) {
		this.bean = bean;
		Bundle args = new Bundle();
		args.putString("bean", new Gson().toJson(bean));
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_gallary, container, false);
		if (bean == null)
			bean = new Gson().fromJson(getArguments().getString("bean"), AlbumPhotoBean.class);
		ImageView im = (ImageView) v.findViewById(R.id.imageView1);
		TextView tv = (TextView) v.findViewById(R.id.textView1);
		// The server sends the text "null" for a photo without a detail.
		if (bean.PhotoDetail != null && !bean.PhotoDetail.equalsIgnoreCase("null"))
			tv.setText(bean.PhotoDetail);

		DisplayImageOptions doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_downloadfailed)
				.showImageOnFail(R.drawable.ic_downloadfailed)
				.showStubImage(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// "~" stands for the server's address, as in GallaryAdapter.
		ImageLoader.getInstance().displayImage(bean.Photopath.replace("~", Common.url1), im, doption);
		im.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), ImageDetail.class).putExtra("URL", bean.Photopath));
			}
		});
		return v;
	}
}
