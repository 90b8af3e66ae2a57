/*
 * Builds the rows of a side menu from a list of RowItem entries, with an optional profile header
 * in place of the first row. getView decides per position: position 0 becomes a profile card when
 * a user ID is stored, and every other case is built by getTView from the matching RowItem. The
 * profile card reads the institute name and logo path from the "conString" shared preferences and
 * the user's name from ItemDAOUserMaster1. Remote images go through the shared ImageLoader with
 * the two option sets built in the constructor, and AnimateFirstDisplayListener fades each image
 * URI in only once.
 */
package adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvinix.R;
import com.lanvinix.RowItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import databases.ItemDAOUserMaster1;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class CustomAdapter extends BaseAdapter {
	/**
	 * Image options for menu icons loaded from a URL: the calendar drawable stands in while
	 * loading, on failure or for an empty URI, and results are cached in memory and on disc with
	 * 5-pixel rounded corners.
	 */
	DisplayImageOptions doption = null;
	Context context;
	/**
	 * Image options for the institute logo in the profile header: the about-us drawable stands in
	 * for empty, failed or pending loads, and corners are rounded with a radius of 20.
	 */
	private DisplayImageOptions doption1;
	/**
	 * One listener instance is passed to every displayImage call so the first-display fade applies
	 * to both option sets.
	 */
	private AnimateFirstDisplayListener animateFirstListener;
	/**
	 * Backing list; it is read by position on every bind, so its order fixes the order of menu
	 * rows.
	 */
	List<RowItem> rowItem;

	CustomAdapter(Context context, List<RowItem> rowItem) {
		this.context = context;
		this.rowItem = rowItem;

		doption = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_calender)
				.showImageOnFail(R.drawable.icon_calender)
				.showStubImage(R.drawable.icon_calender).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(5)).build();

		doption1 = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.icon_aboutus)
				.showImageOnFail(R.drawable.icon_aboutus)
				.showStubImage(R.drawable.icon_aboutus).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(20))
				.build();
		animateFirstListener = new AnimateFirstDisplayListener();
	}

	/**
	 * No view recycling is done: convertView is ignored and a fresh layout is inflated on every
	 * call. Position 0 checks the stored user ID each time it is drawn, so the header appears or
	 * disappears as soon as that ID changes from or to 0.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The profile card replaces rowItem.get(0) only visually; getCount still counts that
		// entry, so with a logged-in user the first RowItem is never shown as a menu row.
		if (position == 0) {
			ItemDAOUserMaster1 userMasterDAO = new ItemDAOUserMaster1(context);
			long uid = userMasterDAO.getUserID();
			if (uid != 0) {
				View v = mInflater.inflate(R.layout.itemprofile, null);
				TextView mTextViewName = (TextView) v.findViewById(R.id.textView1);
				TextView mTextViewInstitute = (TextView) v.findViewById(R.id.textView4);
				try {
					TextView mTextViewAC = (TextView) v.findViewById(R.id.textViewAC);
					mTextViewAC.setText(Common.getYearName(context));
				} catch (Exception e) {
					e.printStackTrace();
				}

				TextView mTextViewDate = (TextView) v.findViewById(R.id.textView2);
				Typeface type = Typeface.createFromAsset(context.getAssets(),
						"NotoSans-Regular.ttf");

				mTextViewName.setTypeface(type);

				mTextViewInstitute.setTypeface(type);
				mTextViewDate.setTypeface(type);

				SharedPreferences sp = context.getSharedPreferences("conString",
						Context.MODE_PRIVATE);

				// When the preference is missing, the fallback text "Galaxy" is shown as the
				// institute name.
				mTextViewInstitute.setText(sp.getString("InstituteName", "Galaxy"));

				ImageView mImageViewSchoolLogo = (ImageView) v.findViewById(R.id.imageView2);

				try {
					ImageLoader loader = ImageLoader.getInstance();
					// Every "~" in the stored logo path is replaced by Common.url1 to form the
					// full URL; with no stored logo the URI is empty, and doption1 then shows the
					// about-us drawable.
					String s = (sp.getString("InstituteLogo", "")).replace("~", Common.url1);

					Log.d("RRR 1", s);

					loader.displayImage(s, mImageViewSchoolLogo, doption1,
							animateFirstListener);

				} catch (Exception e) {

				}

				String name = userMasterDAO.getName();

				// The stored name holds two parts joined by "~". When the first part is the
				// literal text "null", the second part is shown, or nothing when there is none.
				String reqName[] = name.split("~");
				if (reqName[0].equals("null")) {

					mTextViewName.setText(reqName.length > 1 ? reqName[1] : "");
				} else {
					mTextViewName.setText(reqName[0]);
				}

				Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.iconprofile, null);
				try {

					Date date = new Date();

					SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

					String date1 = sdf.format(date);

					String reqDateId[] = date1.split("-");

					// The date is formatted as dd-MM-yyyy and split on "-", so index 0 is the day
					// and index 1 the month number; a month part of "03" parses to 3, which
					// DateAndOther.getMonth turns into the text placed before the day.
					int d = Integer.parseInt(reqDateId[1]);

					String reqMonth = DateAndOther.getMonth(d);
					mTextViewDate.setText(reqMonth + " " + reqDateId[0]);

				} catch (Exception e) {
					// Any failure while building the date is shown to the user as a long toast
					// holding the exception text.
					Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
				}

				return v;

			} else {
				return getTView(null, position, null, mInflater);
			}

		} else {
			return getTView(null, position, null, mInflater);
		}
	}

	/**
	 * The v and holder arguments are always replaced, so callers pass null for both. The icon
	 * starts as the RowItem's own resource and is then overridden by fixed drawables chosen from
	 * substrings of the title.
	 */
	View getTView(View v, int position, ViewHolder holder,
			LayoutInflater mInflater) {
		v = mInflater.inflate(R.layout.list_item, null);
		holder = new ViewHolder();
		holder.icon = (ImageView) v.findViewById(androidx.media.R.id.icon);
		holder.title = (TextView) v.findViewById(androidx.media.R.id.title);
		holder.rl = (RelativeLayout) v.findViewById(R.id.RelativeLayout1);

		RowItem item = rowItem.get(position);
		holder.icon.setImageResource(item.getIcon());
		holder.title.setText(item.getTitle());
		v.setTag(holder);
		Typeface type = Typeface.createFromAsset(context.getAssets(),
				"NotoSans-Regular.ttf");
		holder.title.setTypeface(type);

		// These first two checks are independent of the chain below, so a title containing "About
		// Us" still goes through the chain and, if nothing there matches, on to the image loader.
		if (rowItem.get(position).getTitle().toString().contains("About Us")) {
			holder.icon.setImageResource(R.drawable.aboutus);
		}
		if (rowItem.get(position).getTitle().toString().contains("Home")) {
			holder.icon.setImageResource(R.drawable.home);
		}
		// The chain takes the first substring that matches, so order matters: a title containing
		// both "Contact" and "Reports" gets the contact icon. Two matches also rename the row:
		// "Support On Request" shows as "Technical Query" and "Calendar" as "Events".
		if (rowItem.get(position).getTitle().toString()
				.contains("Support On Request")) {
			holder.icon.setImageResource(R.drawable.gridsupport);
			holder.title.setText("Technical Query");
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Contact")) {
			holder.icon.setImageResource(R.drawable.contact);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Logout")) {
			holder.icon.setImageResource(R.drawable.logout);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Dashboard")) {
			holder.icon.setImageResource(R.drawable.icondashbord);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Student Module")) {
			holder.icon.setImageResource(R.drawable.iconstudent);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Utility")) {
			holder.icon.setImageResource(R.drawable.iconutility);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Reports")) {
			holder.icon.setImageResource(R.drawable.iconreport);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Communication")) {
			holder.icon.setImageResource(R.drawable.icon_communication);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Time Table")) {
			holder.icon.setImageResource(R.drawable.icontimetable);
		} else if (rowItem.get(position).getTitle().toString()
				.contains("Attendance")) {
			holder.icon.setImageResource(R.drawable.iconattendace);

		} else if (rowItem.get(position).getTitle().toString().contains("Fee")) {
			holder.icon.setImageResource(R.drawable.iconcashmodule);

		}
		else if (rowItem.get(position).getTitle().toString().contains("Hostel")) {
			holder.icon.setImageResource(R.drawable.iconhostel);

		}

		else if (rowItem.get(position).getTitle().toString().contains("Calendar")) {
			holder.icon.setImageResource(R.drawable.iconalender);
			holder.title.setText("Events");
		} else if (rowItem.get(position).getTitle().toString().contains("Notice")) {
			holder.icon.setImageResource(R.drawable.ic_notice);
		} else if (rowItem.get(position).getTitle().toString().contains("Leave Application")) {
			holder.icon.setImageResource(R.drawable.ic_leaveicon);
		} else if (rowItem.get(position).getTitle().toString().contains("Leave Approval")) {
			holder.icon.setImageResource(R.drawable.ic_leaveapprove);
		}
		else if (rowItem.get(position).getTitle().toString().contains("General Module")) {
			holder.icon.setImageResource(R.drawable.ic_generalicon);
		}
		else if (rowItem.get(position).getTitle().toString().contains("Account Module")) {
			holder.icon.setImageResource(R.drawable.iconcashmodule);

		}
		else if (rowItem.get(position).getTitle().toString().contains("Apply Certificate")) {
			holder.icon.setImageResource(R.drawable.ic_certificate);
		}
		else if (rowItem.get(position).getTitle().toString().contains("Vocab")) {
			holder.icon.setImageResource(R.drawable.ic_vocab);
		}
		else if (rowItem.get(position).getTitle().toString().contains("Morals")) {
			holder.icon.setImageResource(R.drawable.ic_morals);
		}
		else{
		    // Titles that match no entry in the chain get their icon from the RowItem's URL, with
		    // each "~" replaced by Common.url1, unless the title contains "Home".
		    if (!rowItem.get(position).getTitle().toString().contains("Home")) {

                try {
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    imageLoader.displayImage(rowItem.get(position).getUrl().replace("~", Common.url1),
                            holder.icon, doption, animateFirstListener);

                } catch (Exception e) { }

            }
		}
		// Applied last so a "Home" title always ends with the home drawable, whatever the chain
		// above set.
		if (rowItem.get(position).getTitle().toString().contains("Home")) {
			holder.icon.setImageResource(R.drawable.home);
		}
		return v;
	}

	@Override
	public int getCount() {
		// The count includes position 0 even when that position is drawn as the profile header.
		return rowItem.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first element equal to the item at this position, so with duplicate
		// entries later copies report the index of the first one.
		return rowItem.indexOf(getItem(position));
	}

	/*
	 * private view holder class
	 */
	private class ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout rl;
	}

	/**
	 * Fades a loaded image in the first time its URI is displayed and shows it without a fade
	 * afterwards. The URI list is static and synchronized, so it is shared by every adapter
	 * instance in the process; entries are only ever added.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// A null bitmap, for example from a failed load, skips this check, so that URI can
				// still fade in on a later successful load.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 50);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
