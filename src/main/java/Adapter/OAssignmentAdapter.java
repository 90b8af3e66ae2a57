/*
 * Shows assignment rows with name, number, division, stream, standard, status and entry date. When
 * isCommon is false, stream and standard names are looked up through the database helper classes;
 * when true they come from the maps passed to the constructor, keyed by id. The status word and
 * colour are chosen from the server id, the principal's verification flags, whether principal
 * verification is enabled, and the deletion mark, which overrides the others.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.StandardBean;
import bean.StreamBean;

import talnotra.OAssignmentMaster;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.util.LinkedHashMap;
import java.util.List;

public class OAssignmentAdapter extends ArrayAdapter {
	Context context;
	List<OAssignmentMaster> list;
	LinkedHashMap<Integer, String> lMapSubjects;
	LinkedHashMap<Integer, StandardBean> lMapStandards;
	LinkedHashMap<Integer, StreamBean> lMapStreams;
	/**
	 * Picks the source of stream and standard names in getView: database lookups when false, the
	 * constructor maps when true.
	 */
	boolean isCommon ;
	
	public OAssignmentAdapter(Context context, int textViewResourceId, List<OAssignmentMaster> list,LinkedHashMap<Integer,String> lMapSubjects,
			LinkedHashMap<Integer,StandardBean> lMapStandards ,LinkedHashMap<Integer,StreamBean> lMapStreams , boolean isCommon) { 
		super(context, textViewResourceId, list);
		this.context = context;
		this.list = list;
		
		this.lMapStandards = lMapStandards;
		this.lMapStreams = lMapStreams;
		this.lMapSubjects = lMapSubjects;
		
		this.isCommon = isCommon;
	}

	class ViewHolder {
		TextView txtAssName, txtAssNo, txtDiv,txtStand, txtStream,
				txtDate, txtStatus;
	};

	@Override
	public View getView(int position, View rowView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rowView = mInflater.inflate(R.layout.o_item_assignment, null);
	
		holder.txtAssName = (TextView) rowView.findViewById(R.id.txtAssName);
		holder.txtAssNo = (TextView) rowView.findViewById(R.id.txtAssNo);
		holder.txtDiv = (TextView) rowView.findViewById(R.id.txtDiv);
		holder.txtStand = (TextView) rowView.findViewById(R.id.txtStandard);
		holder.txtStatus = (TextView) rowView.findViewById(R.id.txtStatus);
		holder.txtStream = (TextView) rowView.findViewById(R.id.txtStream);
		holder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);

		rowView.setTag(holder);

		holder.txtAssName.setText(list.get(position).assignmentName);
		holder.txtAssNo.setText(Common.getLangString("Ass No") + " :"
				+ list.get(position).assignmentNo);
		// Division shows " - " when it is null or the text "null" in any letter case.
		holder.txtDiv.setText(Common.getLangString("Division")
				+ " : "
				+ ((list.get(position).division != null && !list.get(position).division
						.equalsIgnoreCase("null")) ? list.get(position).division
						: " - "));

		// New helper objects are created on every getView call, whichever branch then uses them.
		ItemDAOStream dbStream = new ItemDAOStream(context);
		ItemDAOStandard dbStandard = new ItemDAOStandard(context);

		if (!isCommon) {
			holder.txtStream.setText(Common.getLangString("Stream") + " : "
					+ dbStream.getStreamName((int)list.get(position).streamId));
		} else {
			// String.valueOf turns a missing map entry into the text "null"; for a present entry
			// it shows the value's toString.
			holder.txtStream.setText(Common.getLangString("Stream")
					+ " : "
					+ String.valueOf(lMapStreams.get((int) list.get(position).streamId)));
		}
		if (!isCommon) {
			holder.txtStand
					.setText(Common.getLangString("Standard")
							+ " : "
							+ dbStandard.getStandrdName((int)list.get(position).standardId));
		} else {
			// Same map rule as the stream line: an unknown standardId shows the text "null".
			holder.txtStand.setText(Common.getLangString("Standard") + " : "
					+ String.valueOf(lMapStandards.get((int)list.get(position).standardId)));
		}

		String statusStr = "Saved";
		// Traced cases: id above 0, verified and accepted with verification on gives green
		// translated "Approved"; verified but not accepted gives red "Rejected"; not verified with
		// verification on gives blue "Not verified"; verification off gives green "Saved". An id
		// of 0 or below gives red translated "Pending".
		if (list.get(position).assignmentMasterId > 0) {

			if (list.get(position).IsVerifiedByPrincipal
					&& list.get(position).PrincipalVerificationResult
					&& Common.IsPrincipalVerification(context)) {
				if (Common.IsPrincipalVerification(context)) {
					statusStr = "Approved";
				}
				statusStr = Common.getLangString(statusStr);
				holder.txtStatus.setTextColor(Color.GREEN);
			} else if (list.get(position).IsVerifiedByPrincipal
					&& !list.get(position).PrincipalVerificationResult
					&& Common.IsPrincipalVerification(context)) {
				holder.txtStatus.setTextColor(Color.RED);
				statusStr = "Rejected";
			} else if (Common.IsPrincipalVerification(context)) {
				holder.txtStatus.setTextColor(Color.BLUE);
				statusStr = "Not verified";
			} else {
				holder.txtStatus.setTextColor(Color.GREEN);
			}
		} else {
			statusStr = Common.getLangString("Pending");
			holder.txtStatus.setTextColor(Color.RED);
		}

		// A row marked for deletion shows red "Deleting ..." whatever status was chosen above.
		if (list.get(position).isDeleteFromMobile) {
			statusStr = Common.getLangString("Deleting") + " ... ";
			holder.txtStatus.setTextColor(Color.RED);
		}
		holder.txtStatus.setText(" " + statusStr);

		String enterDate = "";

		try {
			// If convertToDate throws, the date view keeps its layout text.
			enterDate = Common.convertToDate(list.get(position).enterDate);
			holder.txtDate.setText(enterDate);
		} catch (Exception e) {

		}
		return rowView;
	}
}
