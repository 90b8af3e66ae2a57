package menu.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import common.Common;
import common.PresentyMarkCheck;

/**
 * One page of the attendance pager: one student with Present and Absent buttons. The mark is
 * written into the shared bean (1 present, 0 absent) and the host moves on to the next student.
 */
public class AttendanceMarkFragment extends Fragment implements View.OnClickListener {

	AttendanceStudentBean_new bean;
	TextView txtStatus;

	public AttendanceMarkFragment(AttendanceStudentBean_new bean) {
		this.bean = bean;
	}

	/**
	 * Required so the framework can re-create the fragment; this form leaves bean unset, so the
	 * page drops itself in onCreateView and the pager builds it again from the host's list.
	 */
	public AttendanceMarkFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Rebuilt by the system after a rotation, the page has no student until the host loads
		// its list again; it is removed, so that the new adapter makes it from that list.
		if (bean == null) {
			getParentFragmentManager().beginTransaction().remove(this).commit();
			return null;
		}
		View v = inflater.inflate(R.layout.attendancemarkfragment, container, false);
		((TextView) v.findViewById(R.id.txtRoll)).setText("" + bean.JointRollNo);
		((TextView) v.findViewById(R.id.txtName)).setText("" + bean.StudentName);
		txtStatus = (TextView) v.findViewById(R.id.txtStatus);
		Button btnPresent = (Button) v.findViewById(R.id.btnPresent);
		Button btnAbsent = (Button) v.findViewById(R.id.btnAbsent);
		btnPresent.setText(Common.getLangString("Present"));
		btnAbsent.setText(Common.getLangString("Absent"));
		btnPresent.setOnClickListener(this);
		btnAbsent.setOnClickListener(this);
		showStatus();
		return v;
	}

	void showStatus() {
		txtStatus.setText(Common.getLangString(bean.Attendance == 1 ? "Present" : "Absent"));
	}

	@Override
	public void onClick(View v) {
		bean.Attendance = v.getId() == R.id.btnPresent ? 1 : 0;
		showStatus();
		// A roll number that is not a plain number is passed as 0.
		int rollno = 0;
		try {
			rollno = Integer.parseInt(bean.JointRollNo.trim());
		} catch (Exception e) {
		}
		((PresentyMarkCheck) getActivity()).moveToNext(bean.JointRollNo, rollno);
	}
}
