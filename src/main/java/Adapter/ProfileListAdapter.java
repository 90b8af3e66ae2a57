/*
 * Shows student profile rows: full name, a green or red verified status, and a photo loaded
 * asynchronously through Universal Image Loader. The display options are built once in the
 * constructor and shared by every row, giving rounded corners and a default photo while loading,
 * on failure or for an empty URI. A single listener fades a photo in only the first time its URI
 * finishes loading for this adapter.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.StudentProfileInfo;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ProfileListAdapter extends ArrayAdapter {

	Context context;
	List<StudentProfileInfo> list;
	// **** ImageLoader ****

	private ImageLoader imageLoader;
	DisplayImageOptions doption = null;
	private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

	// **** ImageLoader End ****

	public ProfileListAdapter(Context context, int textViewResourceId,
			List<StudentProfileInfo> list) {
		super(context, textViewResourceId, list);

		this.context = context;

		this.list = list;

		// Images are cached in memory and on disc and drawn with a corner radius of 5.
		this.doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_defailt_photo)
				.showImageOnFail(R.drawable.icon_defailt_photo)
				.showStubImage(R.drawable.icon_defailt_photo).cacheInMemory(true)
				.cacheOnDisc(true) // cache the images on disc
				.displayer(new RoundedBitmapDisplayer(5))
				.cacheOnDisc(true).build();
	}

	class ViewHolder {
		TextView txtName, txtStatus;
		ImageView imageView;
	};

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		// A non-null convertView is reused, but a new holder is still created, set as its tag, and
		// its views looked up again.
		if (rowView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = mInflater.inflate(R.layout.item_student_pro, null);
			rowView.setTag(holder);
		} else {

			rowView.setTag(holder);
		}

		holder.txtName = (TextView) rowView.findViewById(R.id.txtName);
		holder.txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);

		// Null middle or last names become empty strings; the text "null" becomes a space, so a
		// middle name of "null" leaves three spaces between first and last name.
		final String mname = list.get(position).middleName == null ? ""
				: list.get(position).middleName;
		final String lname = list.get(position).lastName == null ? ""
				: list.get(position).lastName;

		holder.txtName
				.setText(list.get(position).firstName
						+ " "
						+ mname
								.replace("null", " ")
						+ " "
						+ lname
								.replace("null", " "));

		// isVerify picks both the colour and the translated label, so the two always agree.
		if (list.get(position).isVerify)
			holder.txtStatus.setTextColor(Color.GREEN);
		else {
			holder.txtStatus.setTextColor(Color.RED);
		}
		holder.txtStatus
				.setText(""
						+ Common.getLangString(list.get(position).isVerify ? "Verified"
								: "Not Verified"));

		holder.imageView = (ImageView) rowView.findViewById(R.id.imageView);
		// The shared loader instance must already have been initialised with a configuration
		// before displayImage is called.
		imageLoader = ImageLoader.getInstance();
		imageLoader.displayImage(list.get(position).photoPath, holder.imageView,
				doption, animateFirstListener);

		return rowView;
	}

	/**
	 * Kept for the adapter's lifetime, so the list grows by one entry per distinct URI that loads
	 * successfully.
	 */
	private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap gets no animation and is not recorded, so a later successful load of
			// that URI still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					// The first display of each URI fades in over 500 ms; later loads of the same
					// URI appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
