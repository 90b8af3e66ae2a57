/*
 * Lists groups, where each item is a list of entries belonging to one group, and shows each row as
 * the group's name beside a fixed group icon. Tapping a row passes that group's whole entry list
 * to GroupActivity.showGroupDetails, so the context must be a GroupActivity. Rows are recycled
 * through a ViewHolder kept in the view tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import talnotra.GsonGroupData;

import com.lanvinix.R;

import java.util.List;

import menu.group.GroupActivity;

public class GroupMainListAdapter extends ArrayAdapter<List<GsonGroupData>> {
	Context context;
	List<List<GsonGroupData>> objects;
	LayoutInflater inflater;

	public GroupMainListAdapter(Context context, int resource,
			List<List<GsonGroupData>> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up only when a new row is inflated.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.itemalbumlist, null);
			holder = new ViewHolder();
			holder.txt = (TextView) convertView.findViewById(R.id.textView1);
			holder.img = (ImageView) convertView.findViewById(R.id.imageView1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Bound on every call so a recycled row opens its current group
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               ((GroupActivity)context).showGroupDetails(objects.get(position));
			}
		});
		// The name comes from the first entry only, so every inner list must hold at least one
		// entry or get throws.
		List<GsonGroupData> list=objects.get(position);
		holder.txt.setText(list.get(0).getGroupName());
		holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.group_icon));
		return convertView;
	}

	class ViewHolder {
		TextView txt;
		ImageView img;
	}

}
