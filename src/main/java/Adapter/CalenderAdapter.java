/*
 * Renders a calendar list that mixes date header rows and event rows, told apart by isHeader on
 * each CalendarMaster. Headers show the day with the full month name plus a day string from
 * TimeUtil, on a light grey background. Event rows show name, time and type from a CalndarBean.
 * Taps on either kind go to the Calender object's onItemClick, so that class decides what a
 * selection does.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.CalendarHeaderBean;
import bean.CalendarMaster;
import bean.CalndarBean;

import com.lanvinix.R;

import common.DateAndOther;
import common.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import menu.Calender;

public class CalenderAdapter extends ArrayAdapter{

	/**
	 * Receives row taps. Its onItemClick is called with a null parent, a null view and id 1, so
	 * only the position carries information.
	 */
	Calender calObj;
	Context context;
	ArrayList<CalendarMaster>list;
	
	Typeface tf;
	public CalenderAdapter(Context context,int resource,ArrayList<CalendarMaster>list,Calender calObj) {
		super(context, resource, list);
		this.context=context;
		this.calObj=calObj;
		this.list=list;
		tf=Typeface.createFromAsset(context.getAssets(), "Roboto-Light.ttf");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if(list.get(position).isHeader())
		{
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			View view=null;
			view = inflater.inflate(R.layout.itemcalenderheader, null);
			// A header must be a CalendarHeaderBean whose day is a millisecond time value; any
			// other type throws ClassCastException here.
			CalendarHeaderBean bean=(CalendarHeaderBean) list.get(position);
			Date d=new Date(bean.day);
			SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
			String fd=sdf.format(d);
			// arr[0] is the zero-padded day and arr[1] the month number from 1 to 12, which is
			// passed to getMonthFull.
			String arr[]=fd.split("-");
			
			DateAndOther.getMonth(Integer.parseInt(arr[1]));
			((TextView) view.findViewById(R.id.textView2)).setText(arr[0]+"-"+DateAndOther.getMonthFull(Integer.parseInt(arr[1])));
			((TextView) view.findViewById(R.id.textView1)).setText(TimeUtil.dayStringFormat(bean.day));
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A header tap is reported as a tap on the following position, the row just
					// after the header.
					calObj.onItemClick(null, null, position+1, 1L);
				}
			});
			view.setBackgroundColor(Color.rgb(238, 238, 238));
			return view;
		}
		
		else
		{
		
		final ViewHolder holder=new ViewHolder();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;

			view = inflater.inflate(R.layout.itemcalender, null);
				
				holder.t1=((TextView) view.findViewById(R.id.textView1));
				holder.t2=(TextView) view.findViewById(R.id.textView2);
				holder.t3=(TextView) view.findViewById(R.id.textView3);
		
				try {
					
					CalndarBean bean=(CalndarBean) list.get(position);
					holder.t1.setText(""+bean.EventName);
					// The literal text "null" is skipped. A real null throws inside the try and is
					// swallowed, leaving the name set but time and type unset.
					if(!bean.Time.equalsIgnoreCase("null"))
					holder.t2.setText(""+bean.Time.toString());
					holder.t3.setText(""+bean.EventType);
				} catch (Exception e) {
					
				}
		
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Event taps pass their own position unchanged.
					calObj.onItemClick(null, null, position, 1L);
				}
			});
				
		return view;
			}
		}
		
public class ViewHolder
{
	TextView t1,t2,t3;
	
}

}
