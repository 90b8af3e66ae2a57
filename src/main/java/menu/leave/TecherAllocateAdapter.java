/*
 * Binds a list of TeacherAllocateBean rows to list items. Each row shows the teacher name, the
 * from and to dates, and the period number. getView reads rows from the same list object that was
 * handed to the superclass, so later changes to that list are seen on the next redraw.
 */
package menu.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.ArrayList;

public class TecherAllocateAdapter extends ArrayAdapter {
	Context context;
	public ArrayList<TeacherAllocateBean> list = null;

	public TecherAllocateAdapter(Context c, ArrayList<TeacherAllocateBean> list) {
		super(c, R.id.textView1, list);
		this.list = list;
		context = c;
	}

	public View getView(int pos, View convertView, ViewGroup view) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row view is inflated for every position, and convertView is ignored.
		View v = inflater.inflate(R.layout.leaveteacherallocate, null);
		TextView txttecher = (TextView) v.findViewById(R.id.textView1);
		TextView txtfromandto = (TextView) v.findViewById(R.id.textView2);
		TextView txtperiod = (TextView) v.findViewById(R.id.textView3);

		// The empty-string prefix turns a null name into the text "null" rather than passing null
		// to setText.
		txttecher.setText("" + list.get(pos).teacherNm);
		txtfromandto.setText(list.get(pos).fromDate + "   to   "
				+ list.get(pos).toDate);
		txtperiod.setText("Period No :" + list.get(pos).Period);

		return v;

	}
}
