/*
 * Shows one student leave application from a LeaveApplicationBean and lets the person it was sent
 * to approve or reject it. Both setters must be called before the view is created, because
 * onCreateView uses moduleStudentLeave and inItView reads bean. Approve and reject each pass
 * through a confirm dialog and end in moduleStudentLeave.updateStudentAppication, with status
 * "Approved" or "Rejected" and a reason text.
 */
package menu.leave_student;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bean.LeaveApplicationBean;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

public class Frag_LeaveApplicationDetails extends Fragment implements View.OnClickListener {

	ModuleStudentLeave moduleStudentLeave;

	public void setModuleStudentLeave(ModuleStudentLeave moduleStudentLeave) {
		this.moduleStudentLeave = moduleStudentLeave;
	}

	public void setLeaveApplicationBean(LeaveApplicationBean bean) {
		this.bean = bean;
	}

	LeaveApplicationBean bean;
	ListView lv;
	Button btnApprove, btnReject;
	TextView txtReason;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_leaveaplicationdetails, container, false);
		moduleStudentLeave.parseData();
		inItView(view);
		return view;
	}

	private void inItView(View v) {
		TextView txtStudentName = (TextView) v.findViewById(R.id.textStudentname);
		TextView txtStream = (TextView) v.findViewById(R.id.textStream);
		TextView txtStandard = (TextView) v.findViewById(R.id.textStandard);
		TextView txtDivision = (TextView) v.findViewById(R.id.textDiv);
		TextView txtApplicationDate = (TextView) v.findViewById(R.id.textDate);
		TextView txtStatus = (TextView) v.findViewById(R.id.txtStatus);
		TextView txtFromDate = (TextView) v.findViewById(R.id.txtFromDate);
		TextView txtToDate = (TextView) v.findViewById(R.id.txtToDate);
		TextView txtTotalDays = (TextView) v.findViewById(R.id.txtTotalDays);
		TextView txtLeaveType = (TextView) v.findViewById(R.id.txtLeaveType);
		TextView txtDesc = (TextView) v.findViewById(R.id.txtDesc);
		TextView txtSentTo = (TextView) v.findViewById(R.id.sentTo);

		txtReason = (TextView) v.findViewById(R.id.txtReason);

		// The empty-string prefix shows a null field as the text "null" instead of passing null to
		// setText.
		txtStudentName.setText("" + bean.StudentName);
		txtStream.setText("" + bean.StreamName);
		txtStandard.setText("" + bean.StandardName);
		txtDivision.setText("" + bean.DivisionName);
		// The three date fields hold millisecond values, which DateAndOther formats for display.
		txtApplicationDate.setText("" + DateAndOther.getStringDateFromMillisecond(bean.AppicationDate));

		txtStatus.setText("  " + bean.ApprovedStatus);

		txtFromDate.setText("From Date  : " + DateAndOther.getStringDateFromMillisecond(bean.FromDate));
		txtToDate.setText("To Date : " + DateAndOther.getStringDateFromMillisecond(bean.ToDate));
		txtTotalDays.setText("Total Days : " + bean.TotalDays);
		txtLeaveType.setText("  " + bean.TypeName);

		txtDesc.setText(bean.Desciption);

		// The reason is shown only when it is non-null and not blank. Every "null" substring is
		// then removed, so "null" alone shows as empty and "nullx" shows as "x". The cleaned text
		// is also written back into the bean.
		if (bean.RejectedReason != null) {
			if (!bean.RejectedReason.trim().equalsIgnoreCase("")) {
				bean.RejectedReason = bean.RejectedReason.replace("null", "");
				txtReason.setText(bean.RejectedReason);
			}
		}

		txtSentTo.setText(bean.CommunicationName);

		btnApprove = (Button) v.findViewById(R.id.btnApprove);
		btnReject = (Button) v.findViewById(R.id.btnReject);

		// Only the recipient gets working buttons. Anyone else sees them hidden, but they still
		// take up layout space because INVISIBLE is used and not GONE.
		if (bean.SentTo == Common.getUserId(getActivity())) {
			btnReject.setOnClickListener(this);
			btnApprove.setOnClickListener(this);
		} else {
			btnReject.setVisibility(View.INVISIBLE);
			btnApprove.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View v) {

		// Clicks are told apart by view id. This listener is registered only on the approve and
		// reject buttons.
		if (v.getId() == btnApprove.getId()) {

			AlertDialog.Builder d = new AlertDialog.Builder(getActivity());
			d.setTitle("Leave Application");
			d.setMessage("Do you want to approve this request");
			d.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Approval always sends an empty reason.
					moduleStudentLeave.updateStudentAppication(bean, "Approved", "");
				}
			});
			d.setNegativeButton("No", null);
			d.show();

		} else if (v.getId() == btnReject.getId()) {
			AlertDialog.Builder d = new AlertDialog.Builder(getActivity());
			final EditText edittext = new EditText(getActivity());
			edittext.setHint("Reason for rejection");
			d.setTitle("Reject Leave Application");
			d.setMessage("Enter reason to reject if any");
			d.setView(edittext);

			d.setPositiveButton("Yes ", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The reason may be empty, and the rejection goes ahead with whatever text was
					// typed.
					String reason = edittext.getText().toString();
					moduleStudentLeave.updateStudentAppication(bean, "Rejected", reason);
				}
			});

			d.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			d.show();
		}

	}
}
