/*
 * Shows an image full screen in one of two modes, chosen by the "URL" extra. When that extra is
 * missing, null or five characters or shorter, the static bitmap is displayed, and the save, share
 * and back buttons act on it through ModuleBitmap. Otherwise those buttons are hidden and the URL,
 * with "~" replaced by Common.url1, is loaded into the TouchImageView by ImageLoader. finish
 * clears the static bitmap.
 */
package com.lanvinix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import bussinesslogic.ModuleBitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.TouchImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageDetail extends Activity implements View.OnClickListener {
	/**
	 * Read by the bitmap mode, saveImage and shareImage. It is cleared in finish so it does not
	 * outlive the screen.
	 */
	public static Bitmap bitmap;
	DisplayImageOptions doption=null;
	private AnimateFirstDisplayListener animateFirstListener ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout);

		TouchImageView img = (TouchImageView) findViewById(R.id.img);
		String url="";
		try
		{
		// If there are no extras, the exception is caught and url stays "", which selects the
		// bitmap mode.
		Bundle bundle=getIntent().getExtras();
		url=bundle.getString("URL");
		}
		catch(Exception exception)
		{}
		// For example, "" or "abc" use the bitmap. A URL must be at least six characters to be
		// loaded.
		if(url==null || url.length()<=5)
		{
			// With a null bitmap the image stays empty, but the buttons are still wired.
			if (bitmap != null) {
				img.setImageBitmap(bitmap);	
			}
			findViewById(R.id.button1).setOnClickListener(this);
			findViewById(R.id.button2).setOnClickListener(this);
			findViewById(R.id.imgShare).setOnClickListener(this);
		}
		else
		{	
			findViewById(R.id.button1).setVisibility(View.INVISIBLE);
			findViewById(R.id.button2).setVisibility(View.INVISIBLE);
			findViewById(R.id.imgShare).setVisibility(View.INVISIBLE);
			// The loading drawable is used as the placeholder for an empty URI, on failure and
			// while loading. A radius of 0 keeps square corners.
			doption= new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.loading)// resource or drawable
			.showImageOnFail(R.drawable.loading)// resource or drawable
			.showStubImage(R.drawable.loading) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.displayer(new RoundedBitmapDisplayer(0)).build();
			animateFirstListener = new AnimateFirstDisplayListener();
			ImageLoader imageLoader= ImageLoader.getInstance();
			url=url.replace("~", Common.url1);
			imageLoader.displayImage(url, img, doption,animateFirstListener);
		}
	}

	@Override
	public void onClick(View v) {
		// button2, and any other view routed here, goes back.
		if (v.getId() == R.id.button1) {
			saveImage();
		} else if (v.getId() == R.id.imgShare) {
			shareImage();
		} else {
			onBackPressed();
		}
	}

	private void shareImage() {
		Intent share = new Intent();
		share.setAction(Intent.ACTION_SEND);
		Uri uri = new ModuleBitmap().saveToExtenalAndGetURI(bitmap, this);
		share.setData(uri);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_STREAM, uri);
		share.addCategory(Intent.CATEGORY_DEFAULT);
		startActivity(Intent.createChooser(share, "Share Image"));
	}

	private void saveImage() {
		try {
			// A true result shows "Saved". A false result shows nothing, and an exception shows
			// the failure toast.
			boolean b = new ModuleBitmap().saveToExtenal(bitmap, this);
			if (b) {
				Toast.makeText(this, "Saved", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "Could not save image", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void finish() {
		// Reset before the activity closes, so a later launch without a fresh bitmap shows
		// nothing.
		bitmap = null;
		super.finish();
	}
	/**
	 * The URI is never added to displayedImages, so firstDisplay is true on every completion. Each
	 * load therefore fades in over 500 ms and then has its bitmap set again.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				final ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					imageView.setImageBitmap(loadedImage);
				}
			}
		}
	}
}
