/*
 * Shows one row per month with classes conducted, classes attended and an attendance percentage
 * worked out from the two numeric strings in each AttendanceMonthBean. Each getView call inflates
 * a new row, fills it from the bean at that position and returns it. The public list field is the
 * same list passed to the ArrayAdapter superclass.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceMonthBean;

import com.lanvinix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AttendanceMonthwiseAdapter extends ArrayAdapter{
	public ArrayList<AttendanceMonthBean> list;
	Context context;
	public AttendanceMonthwiseAdapter(Context context,ArrayList<AttendanceMonthBean> list) {
		super(context, 1,list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		         view = inflater.inflate(R.layout.itemattendancemonthwise, null);
			ViewHolder holder=new ViewHolder();
			holder.txtno=((TextView)view.findViewById(R.id.textMonth));
			holder.txtName=(TextView) view.findViewById(R.id.txtclasses);
			holder.txtdate=(TextView) view.findViewById(R.id.txtattend);
			holder.txtSub=(TextView) view.findViewById(R.id.txtpercent);
			
			// The holder fields are named loosely: txtno gets the month name, txtName the
			// conducted count, txtdate the attended count and txtSub the percentage.
			holder.txtno.setText(list.get(position).AttaindanceMonthName);
			holder.txtName.setText(list.get(position).NoOfClassesConducted);
			
			holder.txtdate.setText(list.get(position).Attendance);
			// Both strings must parse as numbers or NumberFormatException is thrown. For example,
			// 18 attended of 20 conducted gives 90. With 0 conducted, the percentage is shown
			// as 0.
			float attended=Float.parseFloat(list.get(position).Attendance);
			float conducted=Float.parseFloat(list.get(position).NoOfClassesConducted);
			float percent=conducted==0?0:(attended/conducted)*100;
			DecimalFormat df=new DecimalFormat();
			// Caps the fraction at two digits, so 2 of 3 (66.666...) shows as 66.67, and 20 of 20
			// shows as 100 with no decimals.
			df.setMaximumFractionDigits(2);
			holder.txtSub.setText(df.format(percent)+"");	
		
			view.setTag(holder);
			
			return view;

}

	private class ViewHolder
	{
		TextView txtno,txtName,txtdate,txtSub;
		
	}


}
