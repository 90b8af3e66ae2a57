/*
 * Lists menu entries as rows whose text is the menu name passed through Common.getLangString; a
 * fresh row is inflated on every call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class MenuAdapter extends ArrayAdapter {

	ArrayList<MenuBean> list1;
	Context c;

	/**
	 * The list is kept so getView can read MenuName at each position.
	 */
	public MenuAdapter(Context c, int r, ArrayList<MenuBean> l) {
		super(c, r, l);
		list1 = l;
		this.c = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View v = inflater.inflate(R.layout.itemfacilities1, null);
		ViewHolder holder = new ViewHolder();
		holder.tv = (TextView) v.findViewById(R.id.textView1);
		holder.im = (ImageView) v.findViewById(R.id.imageView1);
		// Only the text is bound; the image view is looked up but keeps what the layout defines.
		holder.tv.setText(Common.getLangString(list1.get(position).MenuName));
		v.setTag(holder);
		return v;
	}

	class ViewHolder {
		TextView tv;
		ImageView im;
	}
}
