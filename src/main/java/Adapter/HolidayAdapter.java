/*
 * Lists holidays as rows of start date, end date and occasion name, inflating a new row on every
 * call instead of reusing convertView.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.CalndarBean;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class HolidayAdapter extends ArrayAdapter {
	Context context;
	
	List<CalndarBean> hList;
	public HolidayAdapter(Context context,
			int resource, List<CalndarBean> hList) {
		super(context, resource, hList);
		this.context=context;
		this.hList=hList;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		CalndarBean temp=hList.get(position);
		
		View v=inflater.inflate(R.layout.item_holiday_list,null);
		ViewHolder holder=new ViewHolder();
		holder.txtSDate=(TextView) v.findViewById(R.id.txtStartDate);
		holder.txtEDate=(TextView) v.findViewById(R.id.txtEndDate);
		holder.txtOccasion=(TextView) v.findViewById(R.id.txtOccasion);
		// The holder is stored in the tag, but this adapter builds each row afresh rather than
		// recycling it.
		v.setTag(holder);
		
		// Both dates pass through Common.convertToddMMMyyDate; ToDate fills the end field and
		// FromDate the start field.
		holder.txtEDate.setText(Common.convertToddMMMyyDate(temp.ToDate));
		holder.txtSDate.setText(Common.convertToddMMMyyDate(temp.FromDate));
		holder.txtOccasion.setText(temp.EventName);
		return v;
	}
	
	class ViewHolder{
		TextView txtSDate,txtEDate,txtOccasion;
	}
}
