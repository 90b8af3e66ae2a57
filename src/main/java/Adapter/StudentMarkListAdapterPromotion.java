/*
 * Shows a list of students with their marks, one inflated row per position holding the student's
 * name, a roll-number cell and the score.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.StudentBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class StudentMarkListAdapterPromotion extends ArrayAdapter {
    /**
     * The base ArrayAdapter holds this same list object, so changes to it show up after
     * notifyDataSetChanged.
     */
    public ArrayList<StudentBean> list;
    Context context;

    public StudentMarkListAdapterPromotion(Context context, ArrayList<StudentBean> list) {
        super(context, R.id.textView1, list);
        this.list = list;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so no recycled row is
        // reused.
        View view = inflater.inflate(R.layout.item_student_marks, null);
        TextView txtStudentName = (TextView) view.findViewById(R.id.txtStudentName);
        TextView txtStudentRoleNumber = (TextView) view.findViewById(R.id.txtStudentRoleNumber);
        TextView txtMark = (TextView) view.findViewById(R.id.txtMark);
        // Concatenating with "" turns a null name or score into the text "null" instead of
        // throwing.
        txtStudentName.setText(""+list.get(position).getStudentName());
        // The roll-number cell always shows a dash; no bean field is read for it.
        txtStudentRoleNumber.setText("-");
        txtMark.setText(""+list.get(position).getScore());

        return view;
    }
}
