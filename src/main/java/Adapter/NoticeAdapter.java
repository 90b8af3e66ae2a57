/*
 * Lists notices as rows of title, details and start date, all drawn in the typeface from
 * Roboto-Light.ttf. Rows are recycled: the holder of a given convertView is reused, and a new row
 * is inflated only when none is given.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.NoticeBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class NoticeAdapter extends ArrayAdapter<NoticeBean> {

	ArrayList<NoticeBean> list1;
	Context c;
	Typeface tf;

	public NoticeAdapter(Context c, int r, ArrayList<NoticeBean> l) {
		super(c, r, l);
		this.c = c;
		list1 = l;
		// The font is loaded from assets once here and applied on each bind; createFromAsset
		// throws if the asset is missing, so construction would fail.
		tf = Typeface.createFromAsset(c.getAssets(), "Roboto-Light.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) c
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.itemnotice, null);

			holder.t1 = (TextView) v.findViewById(R.id.textView1);
			holder.t2 = (TextView) v.findViewById(R.id.textView2);
			holder.t3 = (TextView) v.findViewById(R.id.textView3);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			v = convertView;

		}

		holder.t1.setText(list1.get(position).Title);
		holder.t2.setText(list1.get(position).Details);
		// SDate is shown as stored, with no date formatting.
		holder.t3.setText((list1.get(position).SDate));

		holder.t1.setTypeface(tf);
		holder.t2.setTypeface(tf);
		holder.t3.setTypeface(tf);

		return v;
	}

	public class ViewHolder {

		TextView t1, t2, t3, t4;

	}
}
