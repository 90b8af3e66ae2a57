/*
 * Fills a grid of album photo thumbnails. For each cell it first asks ModuleBitmap for a locally
 * stored small bitmap by PhotoId. If none comes back, it has the shared ImageLoader fetch the
 * photo from a URL built from Photopath. One AnimateFirstDisplayListener serves every cell and
 * fades an image in the first time its URI finishes loading.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.AlbumPhotoBean;

import bussinesslogic.ModuleBitmap;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GallaryAdapter extends ArrayAdapter {
	private ImageLoader imageLoader;
	DisplayImageOptions doption = null;
	private AnimateFirstDisplayListener animateFirstListener;
	public Context context;
	
	private boolean isSelectionMode = false;

	ArrayList<AlbumPhotoBean> list;

	public GallaryAdapter(Context context, int textViewResourceId,
			ArrayList<AlbumPhotoBean> objects) {		
		super(context, textViewResourceId, (List) objects);		
		this.context = context;
		list = objects;		
		// Loader options: a failure image for empty or failed URIs, a loading stub while fetching,
		// memory and disc caching, and corners rounded with a radius of 5.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_downloadfailed)
				.showImageOnFail(R.drawable.ic_downloadfailed)
				.showStubImage(R.drawable.loading)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true)
				.build();
		
		animateFirstListener = new AnimateFirstDisplayListener();}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.gridview_item, null);
		ViewHolder mViewHolder = new ViewHolder();
		mViewHolder.tv = (TextView) mView.findViewById(R.id.textView1);
		mViewHolder.im = (ImageView) mView.findViewById(R.id.picture);
		
		mView.setTag(mViewHolder);
		// The cell's caption is hidden, so only the picture shows.
		mViewHolder.tv.setVisibility(View.GONE);
		Bitmap bit1 = null;
		// Any exception from the local lookup or the loader call, such as one from a null
		// Photopath, is ignored, and the cell is returned as inflated.
		try {
			// Prefer the locally stored thumbnail, fall back to loading from the server
			bit1 = new ModuleBitmap().getSmallImageBitmapPathFromSD(list.get(position).PhotoId,context);
			if (bit1 != null) {
				mViewHolder.im.setImageBitmap(bit1);} 
		else {
				imageLoader=ImageLoader.getInstance();
				// A "~" in Photopath is swapped for Common.url1, so "~/a.jpg" becomes Common.url1
				// followed by "/a.jpg".
				imageLoader.displayImage(list.get(position).Photopath.replace("~", Common.url1), mViewHolder.im, doption,animateFirstListener);}
		} 
		catch (Exception e) {}
		
		return mView;
	}
	
	static class ViewHolder{
		TextView tv;
		ImageView im;
	}
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * A synchronized list shared by every cell. Each URI is added once, so a later load of the
		 * same URI shows without fading in again.
		 */
		final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
			if (loadedImage != null) {				
				try {
					ModuleBitmap objModuleBitmap=new ModuleBitmap();
					int Photoid=checkUrlList(imageUri);					
				}
				catch (Exception e) {
					
				}
			 	
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * A linear search for the bean whose rebuilt URL equals imageUrl, returning its PhotoId. Beans
	 * with a null Photopath are skipped, 0 means no match, and when there are duplicates the first
	 * match wins.
	 */
	int checkUrlList(String imageUrl){
		
		for(int i=0;i<list.size();i++){
			
			if(list.get(i).Photopath!=null){
				if(imageUrl.equals(list.get(i).Photopath.replace("~", Common.url1)))
				{
					return list.get(i).PhotoId;
				}		
			}
					
		}
		
		return 0;
		
	}
	

}
