/*
 * Shows each student as a checkbox labelled with the joint roll number. Toggling a checkbox writes
 * 1 or 0 into that bean's Attendance field. The list passed in is therefore edited in place and
 * holds the current marks for whoever reads it afterwards.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import java.util.ArrayList;

public class AttendanceCheckboxAdapter extends ArrayAdapter {

    public ArrayList<AttendanceStudentBean_new> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AttendanceCheckboxAdapter(Context ctx, ArrayList<AttendanceStudentBean_new> arraylist) {
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.attendancecheckitem, null);

        CheckBox ch = (CheckBox) v.findViewById(R.id.checkBox1);

        try {
            // Removes every "null" substring from the roll number and stores the cleaned text back
            // in the bean. An exception, such as one from a null JointRollNo, is swallowed, and
            // the label then reads "null".
            list.get(position).JointRollNo = list.get(position).JointRollNo.replace("null", "");
        } catch (Exception e) {
        }
        ch.setText("" + list.get(position).JointRollNo);
        // Only the values 1 and 0 set the box. Any other Attendance value leaves the checkbox in
        // its inflated state.
        if (list.get(position).Attendance == 1) {
            ch.setChecked(true);
        }
        if (list.get(position).Attendance == 0) {
            ch.setChecked(false);
        }

        // The listener is attached after the initial setChecked calls, so setting the starting
        // state does not rewrite Attendance. For example, a value of 2 stays 2 until the user
        // toggles the box.
        ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    list.get(position).Attendance = 1;
                } else if (!isChecked) {
                    list.get(position).Attendance = 0;
                }
            }
        });

        return v;
    }

}
