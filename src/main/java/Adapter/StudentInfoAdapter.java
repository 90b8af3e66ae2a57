/*
 * Shows students for attendance with name, standard, stream, division and a checkbox. The checkbox
 * state lives in each AttendaceStudentBean's isChecked flag. Because every call inflates a fresh
 * row, the bean rather than the view holds the state. The listener writes each change into the
 * bean, and each new row reads the flag back.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import bean.AttendaceStudentBean;

import com.lanvinix.R;

import java.util.List;

public class StudentInfoAdapter extends ArrayAdapter {
	Context context;
	List<AttendaceStudentBean> list;

	@SuppressWarnings("unchecked")
	public StudentInfoAdapter(Context context, int resource, List<AttendaceStudentBean> list) {
		super(context, resource, list);
		this.context = context;
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final AttendaceStudentBean bean=list.get(position);
		convertView = layoutInflater.inflate(R.layout.item_student_info, null);
		ViewHolder holder = new ViewHolder();
		holder.txtDiv=(TextView)convertView.findViewById(R.id.stdDiv);
		holder.chk=(CheckBox)convertView.findViewById(R.id.chk);
		// The listener is attached before the setChecked call below. That call fires it and writes
		// the same value back into the bean, leaving the flag unchanged.
		holder.chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					bean.isChecked=true;
				}else{
					bean.isChecked=false;
				}			
			}
		});
		holder.txtName = (TextView) convertView.findViewById(R.id.stdName);
		holder.txtStd = (TextView) convertView.findViewById(R.id.stdstand);
		holder.txtStream = (TextView) convertView.findViewById(R.id.stdStream);
		if(bean.isChecked){
			holder.chk.setChecked(true);
		}
		else{
			holder.chk.setChecked(false);
		}
		
		convertView.setTag(convertView);
		
		// Every "null" substring becomes " -", so a stored "null" shows as "Name :  -".
		holder.txtName.setText("Name : " + bean.StudentName.replace("null", " -"));
		holder.txtStream.setText("Stream : " + bean.StreamName.replace("null", " -"));
		holder.txtDiv.setText("Div : " + bean.DivisionName.replace("null", " -"));
		holder.txtStd.setText("Std : " + bean.StandardName.replace("null", " -"));
		return convertView;
	}

	class ViewHolder {
		TextView txtName, txtStd, txtStream, txtDiv;
		CheckBox chk;
	}

}
