/*
 * Builds the tiles of a menu grid: each tile shows a translated title and an icon picked from
 * bundled drawables by the item's title, and a few titles are relabelled. A title that matches no
 * branch of the else-if chain gets its icon from the item's URL through Universal Image Loader,
 * using the options built in the constructor and a listener that fades in and rounds the loaded
 * bitmap. A new tile is inflated on every call.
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

import bussinesslogic.ModuleBitmap;

import com.lanvinix.R;
import com.lanvinix.RowItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MenuGridAdapter extends ArrayAdapter {
	List<RowItem> list;
	public Context context;
	DisplayImageOptions doption = null;
	private AnimateFirstDisplayListener animateFirstListener;

	public MenuGridAdapter(Context	context, int resource, List<RowItem> objects) {
		super(context, resource, objects);
		this.context = context;
		this.list = objects;
		// Shows the calendar icon while loading, for an empty URI and on failure, and caches
		// loaded images in memory and on disk.
		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_calender)
				.showImageOnFail(R.drawable.icon_calender)
				.showStubImage(R.drawable.icon_calender).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();

		animateFirstListener = new AnimateFirstDisplayListener();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.gridview_item1, null);
		MenuGridAdapter.ViewHolder holder = new MenuGridAdapter.ViewHolder();
		holder.tv = (TextView) v.findViewById(R.id.textView1);
		holder.im = (ImageView) v.findViewById(R.id.picture);
		String menuName = list.get(position).getTitle();

		holder.tv.setVisibility(View.VISIBLE);
		holder.tv.setText(Common.getLangString(list.get(position).getTitle()));
		holder.im.setImageResource(R.drawable.gridfacilities);

		// These three checks are separate ifs outside the chain below, so Contact Us, Management
		// and Facilities also reach the final else and may start a URL load that replaces their
		// icon.
		if (menuName.equalsIgnoreCase("Contact Us"))
			holder.im.setImageResource(R.drawable.gridcontactus);
		if (menuName.equalsIgnoreCase("Management"))
			holder.im.setImageResource(R.drawable.gridmanagement);
		if (menuName.equalsIgnoreCase("Facilities"))
			holder.im.setImageResource(R.drawable.gridfacilities);
		// From here on titles are compared with equals, so case must match exactly, except for
		// Vocab and Morals.
		if (menuName.equalsIgnoreCase("Vocab"))
			holder.im.setImageResource(R.drawable.ic_vocab);
		else if (menuName.equalsIgnoreCase("Morals"))
			holder.im.setImageResource(R.drawable.ic_morals);
		else if (menuName.equals("Notice"))
			holder.im.setImageResource(R.drawable.gnotice);
		else if (menuName.equals("Create Notice"))
			holder.im.setImageResource(R.drawable.createnotice);
		else if (menuName.equals("Create Assignment"))
			holder.im.setImageResource(R.drawable.createassignment);
		else if (menuName.equals("Fee Dues"))
			holder.im.setImageResource(R.drawable.gridfees);
		else if (menuName.equals("Calendar")) {
			holder.im.setImageResource(R.drawable.gcalendar);
			holder.tv.setText(Common.getLangString("Events"));
		} else if (menuName.equals("Communication"))
			holder.im.setImageResource(R.drawable.gcommunicate);
		else if (menuName.equals("Gallery") || menuName.equals("Gallary")) {
			// When the app name resource matches this value, ignoring case, the gallery tile is
			// relabelled.
			if (context.getString(R.string.app_name).equalsIgnoreCase("Yuvashakti"))
				holder.tv.setText(Common.getLangString("Work As MP"));
			holder.im.setImageResource(R.drawable.ggallry);
		} else if (menuName.equals("Leave"))
			holder.im.setImageResource(R.drawable.gleave);
		else if (menuName.equals("Logout"))
			holder.im.setImageResource(R.drawable.logout);
		else if (menuName.equals("Certificate"))
			holder.im.setImageResource(R.drawable.gcertificate);
		else if (menuName.equals("Student Profile"))
			holder.im.setImageResource(R.drawable.gridiconstudentprofile);
		else if (menuName.equals("Attendance Module")) {
			holder.im.setImageResource(R.drawable.gridiconattendance);
			holder.tv.setText("Attendance");
		} else if (menuName.equals("Assignment")) {
			// For institute id 1457 the label reads "Homework"; the icon is the same for every
			// institute.
			if(Common.getInstituteId(context)==1457){
				holder.tv.setText("Homework");
			}
			holder.im.setImageResource(R.drawable.gassignment);
		}
		else if (menuName.equals("Support On Request")){
			holder.im.setImageResource(R.drawable.gridsupport);
			holder.tv.setText(Common.getLangString("Technical Query"));
		}
		else if (menuName.equals("Change Password")){
			holder.im.setImageResource(R.drawable.gridchangepassword);
		}
		else {
			// The URL must be non-null, and only URLs longer than 5 characters are loaded, after
			// every "~" is replaced by Common.url1; "~/a.png" (7 characters) loads, while "" keeps
			// the facilities icon.
			if (list.get(position).getUrl().length() > 5) {
				ImageLoader.getInstance().displayImage(
						list.get(position).getUrl().replace("~", Common.url1),
						holder.im, doption, animateFirstListener);

			}
		}


		// Checked after the chain, so this label replaces the one set above, while the icon comes
		// from the final else branch.
		if(menuName.equals("Employee Attendance")){
			holder.tv.setText("Staff Attendance");
		}
			v.setTag(holder);
		return v;
	}

	class ViewHolder {
		TextView tv;
		ImageView im;
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * Static, so one list is shared by every instance of the listener; the synchronized
		 * wrapper guards access to it.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap is ignored, leaving whatever image the loader set; otherwise, if the
			// URI is not in displayedImages, the view fades in over 500 ms and shows a rounded
			// copy made by ModuleBitmap.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					imageView
							.setImageBitmap(new ModuleBitmap()
									.getRoundedBitmap(loadedImage));
				}
			}
		}
	}
}
