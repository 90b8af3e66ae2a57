/*
 * Shows exam timetable master records, one freshly inflated row per bean. A CommonBufferUtility
 * turns the stream, standard and semester ids into names, and DateAndOther converts the display
 * dates from milliseconds. The utility is built, and its fillBuffer called, once in the
 * constructor, before any row looks up a name.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ExamMasterTimeTableBean;

import com.lanvinix.R;

import common.CommonBufferUtility;
import common.DateAndOther;

import java.util.ArrayList;

public class ExamTimeTableMasterAdapter extends ArrayAdapter {

	public ArrayList<ExamMasterTimeTableBean> list;
	Context context;
	CommonBufferUtility commonBufferUtility;

	public ExamTimeTableMasterAdapter(Context context,
			ArrayList<ExamMasterTimeTableBean> list) {
		super(context, R.id.textView1, list);
		this.list = list;
		this.context = context;
		// One utility per adapter serves every row, so this setup runs once and not once per row.
		commonBufferUtility = new CommonBufferUtility(context);
		commonBufferUtility.fillBuffer();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.item_examtime_table_master,
				null);
		TextView txtStream = (TextView) mView.findViewById(R.id.txtStream);
		TextView txtStd = (TextView) mView.findViewById(R.id.txtStd);
		TextView txtDiv = (TextView) mView.findViewById(R.id.txtDiv);
		TextView txtSem = (TextView) mView.findViewById(R.id.txtSem);
		TextView txtFromDate = (TextView) mView
				.findViewById(R.id.txtFromDate);
		TextView txtToDate = (TextView) mView.findViewById(R.id.txtToDate);
		txtStream.setText(""
				+ commonBufferUtility
						.getStreamName(list.get(position).StreamId));
		txtStd.setText(""
				+ commonBufferUtility
						.getStandardName(list.get(position).StandardId));
		// Every "null" substring in the division name becomes "-", so a division stored as "null"
		// shows as "Div - -". DivisionName itself must not be null, since replace is called on it.
		txtDiv.setText("Div - "
				+ list.get(position).DivisionName.replace("null", "-"));
		txtSem.setText("Sem - "
				+ commonBufferUtility
						.getSemesterName(list.get(position).SemesterId));
		txtFromDate.setText("From - "
				+ DateAndOther.getStringDateFromMillisecond(list
						.get(position).DisplayFromDate));
		txtToDate.setText(" To - "
				+ DateAndOther.getStringDateFromMillisecond(list
						.get(position).DisplayToDate));
		return mView;
	}
}
