/*
 * Lists GsonNoticeAssViewBean entries, each row showing a display name and a formatted seen time,
 * plus stream, standard and division when a stream name is present. A fresh row is inflated on
 * every call, so the convertView passed in is replaced.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import talnotra.GsonNoticeAssViewBean;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class NotAssViewAdapter extends ArrayAdapter<GsonNoticeAssViewBean> {
	Context context;
	List<GsonNoticeAssViewBean> objects;
	LayoutInflater inflater;

	public NotAssViewAdapter(Context context, int resource,
			List<GsonNoticeAssViewBean> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
		// The inflater is fetched once here and reused by every getView call.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_notassviewitem, null);
		ViewHolder holder = new ViewHolder();
		holder.txtDiv = (TextView) convertView.findViewById(R.id.txtDiv);
		holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
		holder.txtStandard = (TextView) convertView.findViewById(R.id.txtStandard);
		holder.txtStream = (TextView) convertView.findViewById(R.id.txtStream);
		holder.txtSeenTime = (TextView) convertView.findViewById(R.id.txtSeenTime);
		holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.Linear);
		convertView.setTag(holder);

		GsonNoticeAssViewBean item = objects.get(position);

		// A non-null stream name makes the stream block visible and fills it; otherwise the block
		// keeps the visibility set in the layout, since the row is new.
		if (item.getStreamName() != null) {
			holder.linearLayout.setVisibility(View.VISIBLE);

			holder.txtStream.setText(item.getStreamName());
			holder.txtStandard.setText(item.getStandardName());
			holder.txtDiv.setText(item.getDivisionName());
			
		}
		holder.txtName.setText(item.getShowName());
		// The seen time string is parsed by Common.parseDate and then reformatted by
		// Common.getDateTime.
		holder.txtSeenTime.setText(Common.getDateTime(Common.parseDate(item.getSeenTime())));
		return convertView;
	}

	class ViewHolder {
		TextView txtStream, txtStandard, txtDiv, txtSeenTime, txtName;
		LinearLayout linearLayout;
	}
}
