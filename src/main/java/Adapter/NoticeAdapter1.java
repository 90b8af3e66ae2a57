/*
 * Shows a list of notice beans as rows, with the publishing date as a month name and day,
 * importance as a star icon, and read notices on a grey background. The two typefaces are loaded
 * once in the constructor and shared by every row that getView builds. updateList replaces the
 * contents of the list object the adapter already holds, then asks the attached list view to
 * redraw.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.NoticeBean1;

import com.lanvinix.R;

import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** Adapter class for holding the list of notices */
public class NoticeAdapter1 extends BaseAdapter {
	Context context;
	ArrayList<NoticeBean1> list;
	Typeface tf,tf1;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param resource
	 * @param list
	 */
	public NoticeAdapter1(Context context, int resource,
			ArrayList<NoticeBean1> list) {

		this.context = context;
		this.list = list;
		// Both typefaces are built from assets once here rather than per row; getView applies only
		// tf.
		tf=Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
		tf1=Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
		
		
	}

	/** Holder class */
	public class ViewHolder {
		ImageView im, im1;
		TextView topic, tdate, type, timp;

		};

	@Override
	public int getCount() {

		return list.size();
	}

	
	
	
	
	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// indexOf returns the first equal element, so if the list holds two equal beans both rows
		// report the lower index as their id.
		return list.indexOf(getItem(position));
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// convertView is not reused; each call inflates a new row and builds a new holder.
		View rowView = mInflater.inflate(R.layout.itemnotice1, null);
		holder.topic = (TextView) rowView.findViewById(R.id.textTopic);
		holder.tdate = (TextView) rowView.findViewById(R.id.textView2);
		holder.type=(TextView)rowView.findViewById(R.id.textView3);
		holder.timp=(TextView)rowView.findViewById(R.id.textView1);
		holder.im=(ImageView)rowView.findViewById(R.id.imageView1);
		holder.im1=(ImageView)rowView.findViewById(R.id.imageView2);
		rowView.setTag(holder);
		
		
		Calendar ca = Calendar.getInstance();
       // PublishingDate is a string of epoch milliseconds; parseLong throws NumberFormatException
       // if it is not numeric.
       ca.setTimeInMillis(Long.parseLong(list.get(position).PublishingDate));
       int year = ca.get(Calendar.YEAR);
int month=ca.get(Calendar.MONTH);
int date=ca.get(Calendar.DATE);
Date d1=new Date(Long.parseLong(list.get(position).PublishingDate));
@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
String dateForRow = sdf.format(d1);
// The dd-MM-yyyy text splits into day, month and year, so day 5 of month 3 gives getMonth(3)
// followed by 05.
String[] a=dateForRow.split("-");
holder.tdate.setText(DateAndOther.getMonth(Integer.parseInt(a[1]))+" "+a[0]);
		holder.timp.setText("Importance  : "+list.get(position).Importance);
		holder.topic.setText(list.get(position).Topic);
		// The text "null" marks a missing notice body and is shown as "-"; a Java null Notice
		// would throw here instead.
		if(!list.get(position).Notice.equals("null"))
		{
		holder.type.setText(""+list.get(position).Notice);
		}
		else
		{
			holder.type.setText("-");
		}
		
		holder.tdate.setTypeface(tf);
		holder.timp.setTypeface(tf);
		holder.topic.setTypeface(tf);
		holder.type.setTypeface(tf);
		// Only the exact strings High, Medium and Low pick a star; any other value leaves the
		// layout's default image.
		if(list.get(position).Importance.equals("High"))
		{
			holder.im.setImageResource(R.drawable.starh);

		}
		else if(list.get(position).Importance.equals("Medium"))
		{
			holder.im.setImageResource(R.drawable.starm);
		}
		else if(list.get(position).Importance.equals("Low"))
		{
			holder.im.setImageResource(R.drawable.starl);
		}

		// Read rows get a light grey background; unread rows keep the default background with
		// black title and body text.
		if(list.get(position).read.equals("Yes"))
		{ 
			rowView.setBackgroundColor(Color.rgb(238, 238, 238));
		}
		else
		{
			holder.topic.setTextColor(Color.BLACK);
			holder.type.setTextColor(Color.BLACK);
		}


		return rowView;
	}

	
	
	
	public void updateList(ArrayList<NoticeBean1> newlist) {
		// list is the same object passed to the constructor, so clearing it also clears the
		// caller's list; if newlist is that same object, clear empties it first and addAll then
		// adds nothing.
		list.clear();
		list.addAll(newlist);
		
		notifyDataSetChanged();
	}


}
