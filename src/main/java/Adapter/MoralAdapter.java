/*
 * Lists moral entries as rows of category, title and the EnterBy value, inflating a fresh row on
 * every call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.MoralBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class MoralAdapter extends ArrayAdapter {

	ArrayList<MoralBean> list1;
	Context c;

	public MoralAdapter(Context c, int r, ArrayList<MoralBean> l) {
		super(c, r, l);
		list1 = l;
		this.c = c;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.itemmorals, null);
		ViewHolder holder = new ViewHolder();
		holder.textCategory = (TextView) v.findViewById(R.id.textCategory);
		holder.txttitle = (TextView) v.findViewById(R.id.txttitle);
		holder.txtEnterBy = (TextView) v.findViewById(R.id.txtEnterBy);
	
		// Category is read straight from the bean's field, while the title and the EnterBy value
		// come from getters.
		holder.textCategory.setText(list1.get(position).Category
				);
		holder.txttitle.setText(list1.get(position).getTitle()
				);
		 holder.txtEnterBy.setText(list1.get(position).getEnterBy()
				);
		// The holder goes into the tag, though a new row is built each time, so the holder is not
		// reused.
		v.setTag(holder);
		return v;
	}

	class ViewHolder {
		TextView textCategory, txttitle,txtEnterBy;
	}
}
