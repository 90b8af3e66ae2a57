/*
 * Binds each user status record to a list row showing a roll number, a name and a live or offline
 * icon. Rows are inflated once and then reused through a ViewHolder kept in the view's tag, so
 * views are looked up by id only when a row is first inflated.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talnotra.GsonAppUserStatus;

import com.lanvinix.R;

import java.util.List;

public class UserStatusAdapter extends ArrayAdapter<GsonAppUserStatus> {
	Context context;
	List<GsonAppUserStatus> objects;
	LayoutInflater inflater;

	public UserStatusAdapter(Context context, int resource,
			List<GsonAppUserStatus> objects) {
		super(context, resource, objects);
		this.context = context;
		this.objects = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_app_userstatus, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.txtSName = (TextView) convertView
					.findViewById(R.id.stdName);
			holder.txtRoll = (TextView) convertView.findViewById(R.id.txtRoll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set the roll number text
		GsonAppUserStatus studUser = objects.get(position);
		
		// A user id of 0 adds a not-created note, but only when a roll number exists; roll 12
		// gives "Roll No : 12    User not created yet", while roll 0 gives "Roll No :  - " in both
		// branches.
		if(studUser.getUserId() == 0)
		{
			holder.txtRoll
			.setText("Roll No : "
					+ (studUser.getRollNoNumeric()== 0 ? " - " : studUser
							.getRollNoNumeric()+"    User not created yet"));
			}
		else
		{
			holder.txtRoll
			.setText("Roll No : "
					+ (studUser.getRollNoNumeric()== 0 ? " - " : studUser
							.getRollNoNumeric()));
		}

		// Show the live icon if a GCM ID is registered
		if ((studUser.getGCMID() != null)
				&& (studUser.getGCMID().length() > 10)) {
			// Reached only for a non-null GCM ID longer than 10 characters; a null or shorter ID
			// falls to the offline icon below.
			holder.img.setImageResource(R.drawable.live);
		} else {
			holder.img.setImageResource(R.drawable.offline_g);
		}

		// A null student name shows as " - " instead.
		String name = " - ";

		name = studUser.getStudentName() == null ? name : studUser
				.getStudentName();

		holder.txtSName.setText(name);

		return convertView;
	}

	class ViewHolder {
		TextView txtRoll, txtSName;
		ImageView img;
	}
}
