/*
 * Shows a notice's topic, body, publish day, importance star and, if the attachment path ends in
 * an image extension, the image loaded through ImageLoader. Unlike a full detail view, it has no
 * likes, download button or read tracking. A non-image attachment only produces a toast with its
 * file name. The body text becomes selectable on SDK levels above 10.
 */
package menu.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import bean.NoticeBean1;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class NoticeFragment1 extends Fragment {
	TextView txtTopic, txtdetail, txtcate, txtpdate, txtimp;
	ImageView im, imattachment;
	Typeface tf;
	NoticeBean1 noticeBean1;
	TextView txtHead, txtDetail;

	public NoticeFragment1(NoticeBean1 noticeBean1) {
		this.noticeBean1 = noticeBean1;
	}

	private AnimateFirstDisplayListener animateFirstListener;
	DisplayImageOptions doption = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View inflatedView = inflater.inflate(R.layout.noticedetailfragment,
				container, false);
		txtTopic = (TextView) inflatedView.findViewById(R.id.txtTopic);
		txtdetail = (TextView) inflatedView.findViewById(R.id.txtdetail);
		txtcate = (TextView) inflatedView.findViewById(R.id.txtcategory);
		txtpdate = (TextView) inflatedView.findViewById(R.id.txtpdate);
		txtimp = (TextView) inflatedView.findViewById(R.id.txtimportance);

		im = (ImageView) inflatedView.findViewById(R.id.imageView1);
		imattachment = (ImageView) inflatedView.findViewById(R.id.im);
		txtHead = (TextView) inflatedView.findViewById(R.id.textView1);
		txtDetail = (TextView) inflatedView.findViewById(R.id.textView2);
		// Each label is passed through Common.getLangString twice before " :- " is appended.
		txtHead.setText(Common.getLangString(Common
				.getLangString(txtHead.getText().toString())) + " :- ");
		txtDetail.setText(Common.getLangString(Common.getLangString(txtDetail
				.getText().toString())) + " :- ");

		Common.setURL(getActivity());
		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"NotoSans-Regular.ttf");
		txtTopic.setTypeface(tf);
		txtdetail.setTypeface(tf);
		txtcate.setTypeface(tf);
		txtpdate.setTypeface(tf);
		txtimp.setTypeface(tf);
		txtTopic.setText(noticeBean1.Topic);

		Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),
				"Roboto-Light.ttf");
		txtdetail.setTypeface(tf1);
		txtdetail.setTextColor(Color.BLACK);
		if (!noticeBean1.Notice.equals("null")) {
			txtdetail.setText(noticeBean1.Notice);
		} else {
			txtdetail.setText("-");
		}
		// The epoch-millisecond date is formatted dd-MM-yyyy and split on "-", so parts[1] is the
		// month number passed to DateAndOther.getMonth and parts[0] is the day; the year is not
		// shown.
		Date d1 = new Date(Long.parseLong(noticeBean1.PublishingDate));
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		String d2 = sdf.format(d1);
		String[] parts = d2.split("-");

		txtpdate.setText(DateAndOther.getMonth(Integer.parseInt(parts[1]))
				+ " " + parts[0]);

		if (noticeBean1.Importance.equals("High"))
			im.setImageResource(R.drawable.starh);
		else if (noticeBean1.Importance.equals("Medium"))
			im.setImageResource(R.drawable.starm);
		else if (noticeBean1.Importance.equals("Low"))
			im.setImageResource(R.drawable.starl);

		// Same failure, empty and stub images as a rounded display with radius 5, with memory and
		// disk caching and the loader's default scale type.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_downloadfailed)
				.showImageOnFail(R.drawable.ic_downloadfailed)
				.showStubImage(R.drawable.loading).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5))
				.build();
		animateFirstListener = new AnimateFirstDisplayListener();

		imattachment.setVisibility(View.GONE);
		// A null Attachment throws here, and the outer catch shows the exception text in a toast.
		try {
			String arr[] = noticeBean1.Attachment.replace("~", Common.url1)
					.split("/");
			String str = arr[arr.length - 1];
			String arr1[] = str.split("\\.");
			String extension = arr1[arr1.length - 1];
			// The extension is the text after the last dot of the final path segment, so
			// "~/img/photo.PNG" yields "PNG", which matches case-insensitively.
			if (extension.equalsIgnoreCase("BMP")
					|| extension.equalsIgnoreCase("GIF")
					|| extension.equalsIgnoreCase("JPG")
					|| extension.equalsIgnoreCase("PNG")
					|| extension.equalsIgnoreCase("jpeg")
					|| extension.equalsIgnoreCase("WEBP")) {

				if (noticeBean1.Attachment != null
						&& noticeBean1.Attachment.length() > 5) {
					try {
						ImageLoader.getInstance()
								.displayImage(
										noticeBean1.Attachment.replace("~",
												Common.url1), imattachment,
										doption, animateFirstListener);
						imattachment.setVisibility(View.VISIBLE);
					} catch (Exception e) {
					}
				} else {
					imattachment.setVisibility(View.GONE);
				}
			} else if (noticeBean1.Attachment.length() > 0) {
				Toast.makeText(getActivity(), "Not An Image -" + str,
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG)
					.show();
		}

		try {
			int i = Build.VERSION.SDK_INT;
			// setTextIsSelectable is applied only when SDK_INT is above 10.
			if (i > 10) {
				txtdetail.setTextIsSelectable(true);
			}
		} catch (Exception e) {

		}

		return inflatedView;
	}

	/**
	 * Works only when the ImageView holds a BitmapDrawable; any other drawable fails the cast.
	 */
	Bitmap getBitmapFromDrawable(ImageView iv) {
		BitmapDrawable bmpDrawable = (BitmapDrawable) iv.getDrawable();
		return bmpDrawable.getBitmap();
	}

	/**
	 * Hides the image view when loading fails. On a completed load it fades in each URI the first
	 * time, then lets a tap open ImageDetail with the loaded bitmap.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			view.setVisibility(View.GONE);
		}

		/**
		 * Keeps the URIs this listener has already faded in. The synchronized wrapper serialises
		 * access from loader callbacks.
		 */
		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				final Bitmap loadedImage) {
			if (loadedImage != null) {
				try {
					ImageView imageView = (ImageView) view;
					// A repeat completion for the same URI skips the fade and shows the "Complete
					// :empty" toast.
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 50);
						displayedImages.add(imageUri);
					} else {
						Toast.makeText(getActivity(), "Complete :empty",
								Toast.LENGTH_LONG).show();
					}
					imageView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(getActivity(),
									ImageDetail.class);
							// The bitmap is handed over through the static ImageDetail.bitmap
							// field, not the Intent, so it is set just before the activity starts.
							ImageDetail.bitmap = loadedImage;
							startActivity(i);
						}
					});

				} catch (Exception e) {
				}
			}
		}

	}
}
