/*
 * Lists birthday entries that may be employees or students. For each element it tries casts in
 * turn to choose which fields to show. A new row is inflated on each call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.AttendanceStudentBean_new;
import talnotra.BirthDAyBean;
import talnotra.EmpBirthDay;

import com.lanvinix.R;

import java.util.ArrayList;

public class BirthDayAdapter extends ArrayAdapter{

	Context context;
	public ArrayList<BirthDAyBean> list;
	public BirthDayAdapter(Context context,ArrayList<BirthDAyBean> list) {
		super(context, R.id.textView1, list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		
		         view = inflater.inflate(R.layout.item_birthday, null);
		
			TextView NtxtNm=(TextView) view.findViewById(R.id.txtNm);
			TextView txtt2=(TextView) view.findViewById(R.id.txt2);
			TextView txtTyp=(TextView) view.findViewById(R.id.txt3);
		try {
			
			// A ClassCastException here sends the element to the student branch below. Employee
			// rows leave the third text view as the layout gives it.
			EmpBirthDay bean=(EmpBirthDay) list.get(position);
			NtxtNm.setText(""+bean.EmployeeName);
			txtt2.setText(""+bean.EmployeeType);
			
		} catch (Exception e) {
			// not an employee entry, try it as a student
			try {
				AttendanceStudentBean_new bean=(AttendanceStudentBean_new) list.get(position);
				NtxtNm.setText(""+bean.StudentName);
				txtt2.setText(""+bean.StandardName);
				txtTyp.setText("Student");
			} catch (Exception e1) {
			}
		}
		return view;

}

}
