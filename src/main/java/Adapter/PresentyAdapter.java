package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.PresentyBean;

import com.lanvinix.R;

import java.util.ArrayList;

/**
 * @use This Adapter is used to show the student's presence for each day.
 */
public class PresentyAdapter extends ArrayAdapter {
	ArrayList<PresentyBean> list;
	Context context;

	public PresentyAdapter(Context context, int resource,
			ArrayList<PresentyBean> list) {
		super(context, resource, list);
		this.list = list;
		this.context = context;

	}

	/** Holder for the views of a row */
	class ViewHolder {
		TextView tv;
		ImageView im;

	};

	/**
	 * 
	 * @param position
	 * @param rowView
	 * @param parent
	 * @function This method is used to get the view of list.
	 * @return View;
	 */
	@Override
	public View getView(final int position, View rowView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = mInflater.inflate(R.layout.itempresenty, null);
		ViewHolder holder = new ViewHolder();
		holder.tv = (TextView) rowView.findViewById(R.id.textView1);
		holder.im = (ImageView) rowView.findViewById(R.id.imageView1);
		rowView.setTag(holder);
		// A day_no of 0 shows an empty cell. INVISIBLE keeps the icon's space, so the row keeps
		// its size.
		if (list.get(position).day_no == 0) {
			holder.tv.setText("");
			holder.im.setVisibility(View.INVISIBLE);
		} else {
			// Appending "" makes a string; setText with a bare int would be read as a resource id.
			holder.tv.setText(list.get(position).day_no + "");
			// Absent days keep their number but hide the icon.
			if (list.get(position).present == false) {
				holder.im.setVisibility(View.INVISIBLE);
			}
		}
		return rowView;
	}
}
