/*
 * Shows one row per subject with sub-subject, classes conducted, classes attended and percentage.
 * It reads the same AttendanceMonthBean type that the month view uses. Each getView call inflates
 * a new row and fills it from the bean at that position.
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

public class AttendanceSubjectAdapter extends ArrayAdapter{
	public ArrayList<AttendanceMonthBean> list;
	Context context;
	public AttendanceSubjectAdapter(Context context,ArrayList<AttendanceMonthBean> list) {
		super(context, 1,list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		         view = inflater.inflate(R.layout.itemattendancesubjectwise, null);
			ViewHolder holder=new ViewHolder();
			holder.txtno=((TextView)view.findViewById(R.id.txtsubject));
			holder.txtName=(TextView) view.findViewById(R.id.txtsubsubject);
			holder.txtdate=(TextView) view.findViewById(R.id.txtclasses);
			holder.txtSub=(TextView) view.findViewById(R.id.txtattend);
			holder.txtper=(TextView) view.findViewById(R.id.txtpercent);
			// The bean fields take other meanings here: AttaindanceMonthName carries the subject
			// and StudentName the sub-subject.
			holder.txtno.setText(list.get(position).AttaindanceMonthName);
			holder.txtName.setText(list.get(position).StudentName);
			// A missing sub-subject may arrive as a real null or as the text "null"; both show as
			// "-".
			if(list.get(position).StudentName==null||list.get(position).StudentName.equalsIgnoreCase("null"))
				holder.txtName.setText("-");
			holder.txtdate.setText(list.get(position).NoOfClassesConducted);
			// Same percentage rule as the month view, so 15 of 20 gives 75. Both strings must be
			// numeric, and 0 conducted gives 0.
			float conducted=Float.parseFloat(list.get(position).NoOfClassesConducted);
			float percent=conducted==0?0:(Float.parseFloat(list.get(position).Attendance)/conducted)*100;
			// The attended string is shown exactly as received, while the percentage next to it is
			// parsed from the same string.
			holder.txtSub.setText(list.get(position).Attendance+"");	
			DecimalFormat df=new DecimalFormat();
			// Allows at most two decimals, so 1 of 3 shows as 33.33.
			df.setMaximumFractionDigits(2);
			holder.txtper.setText(df.format(percent)+"");
			view.setTag(holder);
			
			return view;

}

	private class ViewHolder
	{
		TextView txtno,txtName,txtdate,txtSub,txtper;
		
	}


}
