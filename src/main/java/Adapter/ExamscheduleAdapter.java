/*
 * Lists exam schedules, one newly inflated row per bean, showing a numbered name and the start and
 * end values as stored.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ExamBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class ExamscheduleAdapter extends ArrayAdapter{
	Context context;
	ArrayList<ExamBean> list;
	public  ExamscheduleAdapter(Context context, int textViewResourceId,
			ArrayList<ExamBean> objects) {
		super(context, textViewResourceId, objects);
		list=objects;
		this.context=context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call; convertView is not reused.
		View item = inflater.inflate(R.layout.itemexamschedule, null);
		ViewHolder holder= new ViewHolder();
		holder.tv=	(TextView)item.findViewById(R.id.textView1);
		holder.tv1=	(TextView)item.findViewById(R.id.textView2);
		item.setTag(holder);
		// Numbering starts at 1, so position 0 with the name "Unit" shows "1 -Unit".
		holder.tv.setText((position+1)+" -"+list.get(position).name);
		// sdate and edate are joined unformatted around a "-to-" separator.
		holder.tv1.setText(list.get(position).sdate+"    -to-   "+list.get(position).edate);
		return item;
	}
	class ViewHolder{
		TextView tv;
		TextView tv1;}
}
