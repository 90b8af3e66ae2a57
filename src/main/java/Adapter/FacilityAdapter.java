/*
 * Shows facility names in a grid, one freshly inflated cell per string, with a picture chosen by
 * position.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.ArrayList;

public class FacilityAdapter extends ArrayAdapter<String>{
	Context context;
	ArrayList<String> list;
	Typeface tf;
	public FacilityAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects) {
		super(context, 1, objects);
		list=objects;
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.gridview_item, null);
		TextView tv = (TextView) mView.findViewById(R.id.textView1);
		
		ImageView im=(ImageView) mView.findViewById(R.id.picture);
		// Only the first two cells get an icon: position 0 gets the hostel drawable and position 1
		// the calendar drawable. Later cells keep whatever background the layout gives the
		// picture.
		if(position==0)
			im.setBackgroundResource(R.drawable.hostel);
		if(position==1)
			im.setBackgroundResource(R.drawable.icon_calender);
		
		// The text comes straight from the list entry at the same position.
		tv.setText(list.get(position));
		return mView;
	}

}
