/*
 * Binds student beans to checkbox rows for marking attendance. Tapping a row flips that student's
 * Attendance flag between 1 and 0 in the shared list and asks the adapter to redraw. The beans are
 * changed in place, so the caller's list holds the marks. Each getView call builds a fresh row and
 * ViewHolder and copies the flag into the checkbox.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import java.util.List;

public class AttendanceListAdapter extends ArrayAdapter<AttendanceStudentBean_new> {
	Context context;
	List<AttendanceStudentBean_new> objects;
	LayoutInflater inflater;
	public AttendanceListAdapter(Context context, int resource,
			List<AttendanceStudentBean_new> objects) {
		super(context, resource, objects);
		this.context=context;
		this.objects=objects;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		final AttendanceStudentBean_new bean=objects.get(position);
		
		// Any nonzero value is folded to 1 so the later checks only see 0 or 1; for example, 5
		// becomes 1 and shows checked.
		if(bean.Attendance!=0)
			bean.Attendance=1;
		
		final View rowview =inflater.inflate(R.layout.item_attendance_list,null);
		final ViewHolder holder=new ViewHolder();
		holder.chk=(CheckBox) rowview.findViewById(R.id.chk);
		holder.stdName=(TextView) rowview.findViewById(R.id.txtName);
		holder.rollNo=(TextView) rowview.findViewById(R.id.txtRoll);
		holder.position=position;
		// The checkbox ignores direct taps, so the row listener is the only place that changes the
		// flag.
		holder.chk.setClickable(false);
		rowview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView) {
				// The holder set as the tag below carries the row position, and the listener uses
				// it to look the bean up in the list.
				ViewHolder holder2=(ViewHolder) clickedView.getTag();
				AttendanceStudentBean_new bean2=objects.get(holder2.position);
				if(bean2.Attendance==1)
				{
					bean2.Attendance=0;
				}
				else if (bean2.Attendance==0) {
					bean2.Attendance=1;
				}
				// The redraw runs getView again, which copies the toggled flag into the checkbox.
				notifyDataSetChanged();
			}
		});
		rowview.setTag(holder);
		holder.rollNo.setText(""+bean.JointRollNo);
		holder.stdName.setText(""+bean.StudentName);
			if(bean.Attendance==1)
			{
				holder.chk.setChecked(true);
			}
			else {
				holder.chk.setChecked(false);
			}
		
		return rowview;
	}
		/**
		 * for view cache data
		 */
		  class ViewHolder
		  {
			CheckBox chk;
			TextView stdName,rollNo;
			int position;
		  }
		  
}
