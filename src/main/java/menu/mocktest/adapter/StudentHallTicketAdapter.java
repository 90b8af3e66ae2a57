/*
 * Shows each hall ticket as the student name plus a "Ticket No :- " line with its allocation id.
 * Items arrive as IStudentTest, and getView tries a cast to each of the two ticket bean types in
 * turn, filling the text from whichever succeeds. A fresh row is inflated on every call, and an
 * item of neither type leaves the layout's own text.
 */
package menu.mocktest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.ArrayList;

import menu.mocktest.bean.IStudentTest;
import menu.mocktest.bean.StudentTestDoubtListBean;
import menu.mocktest.bean.StudentTestListBean;

public class StudentHallTicketAdapter extends ArrayAdapter{
    public ArrayList<IStudentTest> list;
    Context context;
	public StudentHallTicketAdapter(Context context, ArrayList<IStudentTest> list) {
		// getView inflates its own row layout and does not use the id passed here.
		super(context, R.id.textView1, list);
		this.list = list;
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
		View lay = inflater.inflate(R.layout.item_mock_test_studenthallticket, null);
        TextView txtName=(TextView) lay.findViewById(R.id.textView1);
        TextView textView2=(TextView) lay.findViewById(R.id.textView2);

        // The item is either a test or a doubt-session ticket; the non-matching cast fails and is ignored
        try{
            // For a test ticket, the number shown is AllocationRecId.
            StudentTestListBean studentTestListBean = (StudentTestListBean) list.get(position);
            txtName.setText(studentTestListBean.StudentName+"");
            textView2.setText("Ticket No :- " +studentTestListBean.AllocationRecId);
        }catch (Exception ex){}

        try{
            // For a doubt ticket, the number is AllocationDoubtRecId. If the first cast succeeded,
            // this cast throws and the values set above stay.
            StudentTestDoubtListBean studentTestDoubtListBean = (StudentTestDoubtListBean) list.get(position);
            txtName.setText(studentTestDoubtListBean.StudentName+"");
            textView2.setText("Ticket No :- " +studentTestDoubtListBean.AllocationDoubtRecId);
        }catch (Exception ex){}


	    return lay;
	}
}
