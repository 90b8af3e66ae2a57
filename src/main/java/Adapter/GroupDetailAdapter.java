/*
 * Shows the entries of one group as rows, each naming either an employee or, when a student id is
 * present, a student with a stream, standard and division line. Rows are recycled through a
 * ViewHolder kept in the view tag. A remove icon on each row opens a yes/no dialog, and a Yes
 * hands the entry at that position to GroupActivity.removeItem, so the adapter must be built with
 * a GroupActivity as its context.
 */
package adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import talnotra.GsonGroupData;

import com.lanvinix.R;

import java.util.List;

import menu.group.GroupActivity;

public class GroupDetailAdapter extends ArrayAdapter<GsonGroupData> {
	Context context;
	/**
	 * Set only when a removal is asked for, by casting the context.
	 */
	GroupActivity activity;
	List<GsonGroupData> objects;
	LayoutInflater inflater;

	public GroupDetailAdapter(Context context, int resource,
			List<GsonGroupData> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once, when a new row is inflated; recycled rows take the
		// holder back from their tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_group_details, null);
			holder = new ViewHolder();
			holder.imgsyRm = (ImageView) convertView.findViewById(R.id.syRm);
			holder.linStdInfo = (LinearLayout) convertView
					.findViewById(R.id.linStdInfo);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtStreamStdDiv = (TextView) convertView
					.findViewById(R.id.txtStreamStdDiv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GsonGroupData data = objects.get(position);

		// Rebound on each call so a recycled row removes the entry now at its position, not the
		// one it first showed.
		holder.imgsyRm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmAndRemove(position);

			}
		});

		// A null student id marks an employee entry: the stream line is hidden and the employee
		// name is shown instead.
		if (data.getStudentMainId() == null) {
			holder.linStdInfo.setVisibility(View.GONE);
			holder.txtName.setText(data.getEmployeeName());

		} else {
			holder.linStdInfo.setVisibility(View.VISIBLE);
			holder.txtName.setText(data.getStudentName());
			// A null division prints a dash, giving text such as "Division : - ".
			holder.txtStreamStdDiv.setText("Stream : "
					+ data.getStreamName() + "    Standard : "
					+ data.getStandardName() + "   Division : "
					+ (data.getDivisionName() == null ? "- " : data.getDivisionName()));
		}
		// Entries whose group detail id is 0 get a hidden row, though they still take up a
		// position in the list.
		if (data.getGroupDetailId() == 0) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		LinearLayout linStdInfo;
		TextView txtName, txtStreamStdDiv;
		ImageView imgsyRm;
	}

	private void confirmAndRemove(final int position) {

		activity = ((GroupActivity) context);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("Are you sure ?");
		builder.setMessage("Do you want to remove ?");
		builder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// The entry is read from the list when Yes is tapped, not when the dialog
						// opens.
						activity.removeItem(objects.get(position));

					}
				});
		builder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});
		builder.show();
	}

}
