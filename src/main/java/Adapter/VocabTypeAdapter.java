/*
 * Shows the Type text of each vocabulary bean as one row, reusing recycled rows through a
 * ViewHolder kept in the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.VocabBean;

import com.lanvinix.R;

import java.util.List;

public class VocabTypeAdapter extends ArrayAdapter{
	Context context;
	List<VocabBean> list;
	public VocabTypeAdapter(Context context, int resource,
			List<VocabBean> objects) {
		super(context, resource, objects);
		this.context = context;
		this.list = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View vi = convertView;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			vi = inflater.inflate(R.layout.item_vocab_type, null);
			vi.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The holder is created empty on inflation, so the TextView is looked up again on every
		// call, whether the row is new or recycled.
		holder.txt = (TextView) vi.findViewById(R.id.txt);
		holder.txt.setText(list.get(position).Type);
		
		return vi;
	}
	class ViewHolder{
		TextView txt;
	}
}
