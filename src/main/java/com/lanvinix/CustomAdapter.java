/*
 * Shows a list of menu rows built from RowItem objects, and can replace the first row with a
 * profile header. At position 0, when ItemDAOUserMaster1 reports a non-zero user id, getView
 * builds the header from the stored name, the institute name and logo in the "conString"
 * preferences, the year name, a welcome text and today's month and day. Every other row, and
 * position 0 when no user id is stored, comes from getTView. getTView sets an icon and a localized
 * title from the RowItem, then overrides them by matching substrings of the raw title. Remote
 * images are loaded through the ImageLoader singleton with the two option sets built in the
 * constructor.
 */
package com.lanvinix;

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

	Context context;
	List<RowItem> rowItem;

	/**
	 * Options for menu icons loaded from a URL: the calendar drawable is shown for an empty URI,
	 * on failure and while loading, and corners are rounded with radius 5.
	 */
	DisplayImageOptions doption=null;
	private DisplayImageOptions doption1;
	private AnimateFirstDisplayListener animateFirstListener ;
	CustomAdapter(Context context,List<RowItem> rowItem) {
		this.context = context;
		this.rowItem = rowItem;
		 doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_calender)// resource or drawable
		.showImageOnFail(R.drawable.icon_calender)// resource or drawable
		.showStubImage(R.drawable.icon_calender) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(5)).build();
		// Options for the institute logo in the header: the about-us drawable is the placeholder,
		// with a corner radius of 20.
		doption1= new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_aboutus)// resource or drawable
		.showImageOnFail(R.drawable.icon_aboutus)// resource or drawable
		.showStubImage(R.drawable.icon_aboutus) // resource or drawable
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(20)).build();
		// One listener is shared by both option sets, so a URI fades in only once, whichever row
		// loads it.
		animateFirstListener = new AnimateFirstDisplayListener();
	}
	
	/* private view holder class */
	private class ViewHolder {
		ImageView icon;
		TextView title;
		RelativeLayout rl;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater l= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	if(position==0)
	{
		final ItemDAOUserMaster1 itemDAOUserMaster1 = new ItemDAOUserMaster1(context);
    // With no stored user id, position 0 falls through to getTView and shows rowItem.get(0) as an
    // ordinary row.
    if(itemDAOUserMaster1.getUserID()!=0)
	{
    	View lmpv= l.inflate(R.layout.itemprofile, null);
    	TextView textView1 = (TextView)lmpv.findViewById(R.id.textView1);
    	TextView textView4 = (TextView)lmpv.findViewById(R.id.textView4);
    	// A failure to read the year name is only printed, and the header is still returned.
    	try {
			((TextView)lmpv.findViewById(R.id.textViewAC)).setText(Common.getYearName(context));	
		} catch (Exception e) {
			e.printStackTrace();
		}
    	((TextView)lmpv.findViewById(R.id.textView3)).setText(Common.getLangString("Welcome"));
    	TextView textView2 = (TextView)lmpv.findViewById(R.id.textView2);		
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
		textView1.setTypeface(typeface);
    	textView2.setTypeface(typeface);
    	textView4.setTypeface(typeface);
    	// When InstituteName is unset the header shows "Galaxy". When InstituteLogo is unset the
    	// URI is empty, so doption1's empty-URI image is shown.
    	SharedPreferences sp=context.getSharedPreferences("conString", Context.MODE_PRIVATE);
    	textView4.setText(sp.getString("InstituteName", "Galaxy"));
		ImageView ibLogo=(ImageView)lmpv.findViewById(R.id.imageView2);
		try {
			ImageLoader imageLoader= ImageLoader.getInstance();
			String s1=sp.getString("InstituteLogo", "");
			// A leading "~" stands for the base URL, so "~/logo.png" becomes Common.url1 +
			// "/logo.png". Any exception during the load is dropped and the logo view is left as
			// inflated.
			s1=s1.replace("~", Common.url1);
			Log.d("RRR 1", s1);
			imageLoader.displayImage(s1, ibLogo,doption1,animateFirstListener);
		} catch (Exception e) {
			
		}

	   String name=itemDAOUserMaster1.getName();
	   // The stored name may hold two parts separated by "~". If the first part is the literal
	   // text "null", the second part is shown, so "null~Admin" shows "Admin". Otherwise the first
	   // part is shown, and a name with no "~" is shown whole.
	   String namearr[]=name.split("~");
	   if(namearr[0].equals("null")){
		   textView1.setText(namearr.length>1?namearr[1]:"");
	   }
	   else
	   textView1.setText(namearr[0]);
	    BitmapFactory.decodeResource(context.getResources(), R.drawable.iconprofile, null);
	    try {
			Date c = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			String formattedDate = dateFormat.format(c);
			// The date is formatted as dd-MM-yyyy and split on "-". A day of "07" and a month of
			// "03" give getMonth(3) + " 07", so the day keeps its leading zero.
			String pdate[]=formattedDate.split("-");
			textView2.setText(DateAndOther.getMonth(Integer.parseInt(pdate[1]))+" "+pdate[0]);
		} catch (Exception e) {
			// Any failure here is shown to the user as a toast with the exception text, and the
			// header is still returned.
			Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
		}
	    return lmpv;
	}
    else
    {
    	return getTView(null, position, null, l);
    }
	}
	return getTView(null, position, null, l);
	}
	
	
	/**
	 * Inflates a new list_item row on every call. The holder argument is replaced by a fresh
	 * ViewHolder, and convertView is not read.
	 */
	View getTView(View convertView, int position, ViewHolder holder, LayoutInflater l)
	{
		View linearlayout = l.inflate(R.layout.list_item, null);
		holder = new ViewHolder();
		holder.icon = (ImageView) linearlayout.findViewById(R.id.icon);
		holder.title = (TextView) linearlayout.findViewById(R.id.title);
		holder.rl=(RelativeLayout)linearlayout.findViewById(R.id.RelativeLayout1);
		// The RowItem supplies the default icon and a localized title. The checks below may
		// replace either one.
		RowItem row_pos = rowItem.get(position);
		holder.icon.setImageResource(row_pos.getIcon());
		holder.title.setText(Common.getLangString(row_pos.getTitle()));
		linearlayout.setTag(holder);
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
    	holder.title.setTypeface(typeface);

    	// Matching uses the raw, untranslated title. These first three checks are independent ifs,
    	// so more than one of them can apply to the same row.
    	if(rowItem.get(position).getTitle().toString().contains("About Us"))
        {
        	holder.icon.setImageResource(R.drawable.aboutus);
        	
        }
    	if(rowItem.get(position).getTitle().toString().contains("Home"))
        {
    		holder.icon.setImageResource(R.drawable.home);
    		holder.title.setText(Common.getLangString("Home"));
    	}
    	if(rowItem.get(position).getTitle().toString().contains("Support On Request"))
        {
    		holder.icon.setImageResource(R.drawable.gridsupport);
    		holder.title.setText(Common.getLangString("Technical Query"));
    	}
    	// From here on an else-if chain stops at the first match, so order matters. "Employee
    	// Attendance" is tested before "Attendance" and changes only the title, so that row keeps
    	// its RowItem icon instead of iconattendace.
    	if(rowItem.get(position).getTitle().toString().contains("Employee Attendance"))
        {
        	holder.title.setText(Common.getLangString("Staff Attendance"));
        }
    	else if(rowItem.get(position).getTitle().toString().contains("Contact"))
        {
        	holder.icon.setImageResource(R.drawable.contact);
        }

        else if(rowItem.get(position).getTitle().toString().contains("Logout"))
         {
             holder.icon.setImageResource(R.drawable.logout);

        }

         else if(rowItem.get(position).getTitle().toString().contains("Dashboard"))
         {
             holder.icon.setImageResource(R.drawable.icondashbord);

         }
         else if(rowItem.get(position).getTitle().toString().contains("Student Module"))
         {
             holder.icon.setImageResource(R.drawable.iconstudent);
         }
         else if(rowItem.get(position).getTitle().toString().contains("Utility"))
         {
             holder.icon.setImageResource(R.drawable.iconutility);
         }
         else if(rowItem.get(position).getTitle().toString().contains("Reports"))
         {
             holder.icon.setImageResource(R.drawable.iconreport);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Communication"))
        {
        	holder.icon.setImageResource(R.drawable.icon_communication);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Time Table"))
        {
        	holder.icon.setImageResource(R.drawable.icontimetable);

        }

        else if(rowItem.get(position).getTitle().toString().contains("Attendance"))
        {
        	holder.icon.setImageResource(R.drawable.iconattendace);

        }

        else if(rowItem.get(position).getTitle().toString().contains("Fee"))
        {
        	holder.icon.setImageResource(R.drawable.iconcashmodule);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Hostel"))
        {
        	holder.icon.setImageResource(R.drawable.iconhostel);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Calendar"))
        {
        	holder.icon.setImageResource(R.drawable.iconalender);
        	holder.title.setText(Common.getLangString("Events"));

        }
        else if(rowItem.get(position).getTitle().toString().contains("Notice"))
        {
        	holder.icon.setImageResource(R.drawable.ic_notice);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Leave Application"))
        {
        	holder.icon.setImageResource(R.drawable.ic_leaveicon);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Leave Approval"))
        {
        	holder.icon.setImageResource(R.drawable.ic_leaveapprove);

        }
        else if(rowItem.get(position).getTitle().toString().contains("General Module"))
        {
        	holder.icon.setImageResource(R.drawable.ic_generalicon);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Account Module"))
        {
        	holder.icon.setImageResource(R.drawable.iconcashmodule);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Apply Certificate"))
        {
        	holder.icon.setImageResource(R.drawable.ic_certificate);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Vocab"))
        {
        	holder.icon.setImageResource(R.drawable.ic_vocab);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Morals"))
        {
        	holder.icon.setImageResource(R.drawable.ic_morals);

        }
        else if(rowItem.get(position).getTitle().toString().contains("Assignment"))
        {
        	// Only for institute id 1457, the title becomes the literal "Homework" without going
        	// through getLangString.
        	if(Common.getInstituteId(context)==1457){
        		holder.title.setText("Homework");
        	}
        	holder.icon.setImageResource(R.drawable.gassignment);

        }
        else if(!rowItem.get(position).getTitle().toString().contains("Home"))
		{
        	try {
        		ImageLoader imageLoader= ImageLoader.getInstance();
				String s1=rowItem.get(position).getUrl().replace("~", Common.url1);
				imageLoader.displayImage(s1, holder.icon,doption,animateFirstListener);
			} catch (Exception e) {
				
			} 
			
		}
    	// Runs after the chain. A title containing "Home" that also matched a chain branch, such
    	// as "Dashboard", therefore still ends up with the home icon.
    	if(rowItem.get(position).getTitle().toString().contains("Home"))
        {
    		holder.icon.setImageResource(R.drawable.home);
    	}
        return  linearlayout;
        }

		
	@Override
	public int getCount() {
		// The count includes position 0 even when the profile header replaces that row.
		return rowItem.size();
	}

	@Override
	public Object getItem(int position) {
		return rowItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the first index whose RowItem is equal to this one, so two equal items share the
		// lower index as their id.
		return rowItem.indexOf(getItem(position));
	}
	/**
	 * The URI list is static, so it is shared by every adapter in the process. Entries are only
	 * added, so each URI fades in only the first time it finishes loading.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap skips the fade and leaves the URI unrecorded, so a later successful
			// load still fades in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 50);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	}
