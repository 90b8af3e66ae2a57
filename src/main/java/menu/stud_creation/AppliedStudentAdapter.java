/*
 * ArrayAdapter that draws each applied student as a row inflated from item_student_registration.
 * The row shows the name, with stream and standard joined by a hyphen below it, for example
 * "Science-XI". A new row is inflated on every call, and the layout id given to the constructor
 * only reaches the superclass.
 */
package menu.stud_creation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.ArrayList;

class AppliedStudentAdapter extends ArrayAdapter<StudentAppliedModel> {

    ArrayList<StudentAppliedModel> list;
    Context c;

    public AppliedStudentAdapter(Context context, int item_single_lecture_list, ArrayList<StudentAppliedModel> list) {
        super(context, item_single_lecture_list, list);
        c = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowview = inflater.inflate(R.layout.item_student_registration, null);
        TextView txtStudentName = (TextView) rowview.findViewById(R.id.txtHead);
        TextView txtDetails = (TextView) rowview.findViewById(R.id.txtDetails);

        // The row title uses StudentName as sent by the server, not a value assembled from the
        // first, middle and last name fields.
        txtStudentName.setText(list.get(position).StudentName);
        txtDetails.setText(list.get(position).Streamname + "-" + list.get(position).Standardname);

        return rowview;
    }
}
