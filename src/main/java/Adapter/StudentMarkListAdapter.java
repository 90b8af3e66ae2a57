/*
 * Shows exam marks for each student as name, roll number and mark, inflating a new
 * item_student_marks row on every call. A mark above -9998.0 prints as a number. A mark at or
 * below -9998.0 replaces the number with a coloured label.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonExamExcelDataBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class StudentMarkListAdapter extends ArrayAdapter {
    public ArrayList<GsonExamExcelDataBean> list;
    Context context;

    public StudentMarkListAdapter(Context context, ArrayList<GsonExamExcelDataBean> list) {
        // The overridden getView does not read the resource id passed to ArrayAdapter, because it
        // inflates its own layout.
        super(context, R.id.textView1, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        convertView = layoutInflater.inflate(R.layout.item_student_marks, null);

        TextView txtStudentName = (TextView) convertView.findViewById(R.id.txtStudentName);
        TextView txtStudentRoll = (TextView) convertView.findViewById(R.id.txtStudentRoleNumber);
        TextView txtStudentMark = (TextView) convertView.findViewById(R.id.txtMark);
        txtStudentName.setText("" + list.get(position).getStudentName());
        txtStudentRoll.setText("Roll No : " + list.get(position).getNumericRollNo());
        txtStudentMark.setText("" + list.get(position).getSubjectMarks());

        // There are three outcomes. A mark of 45.5 passes the outer test and shows "45.5" on the
        // layout's own background. A mark of -9999 is below -9998 and shows "Absent" on red. A
        // mark of exactly -9998, or NaN (which fails both comparisons), shows "Optional" on
        // yellow.
        if (!(list.get(position).getSubjectMarks() > -9998.0f)) {
            if (list.get(position).getSubjectMarks() < -9998.0f) {
                txtStudentMark.setText("Absent");
                txtStudentMark.setBackgroundColor(Color.rgb(200, 0, 0));
            } else {
                txtStudentMark.setText("Optional");
                txtStudentMark.setBackgroundColor(Color.rgb(250, 230, 50));
            }
        }
        return convertView;
    }
}
