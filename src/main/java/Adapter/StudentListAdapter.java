/*
 * Shows students as a full-name line and a stream-standard-division line, recycling rows through
 * convertView and a ViewHolder kept in the row's tag.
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

import java.util.List;

public class StudentListAdapter extends ArrayAdapter<StudentBean> {
    Context context;
    List<StudentBean> objects;
    LayoutInflater inflater;

    public StudentListAdapter(Context context, int resource, List<StudentBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_students, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtStreamstdDiv = (TextView) convertView.findViewById(R.id.txtstreamstd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StudentBean bean = objects.get(position);
        // A null name part becomes one space, and any "null" substring inside a part is replaced
        // by a space. For example, first "A", middle null and last "B" join as "A" + " " + " " + "
        // " + "B", giving "A   B" with three spaces.
        String firstName = bean.getFirstName() == null ? " " : bean.getFirstName().replace("null", " ");
        String middleName = bean.getMiddleName() == null ? " " : bean.getMiddleName().replace("null", " ");
        String lastName = bean.getLastName() == null ? " " : bean.getLastName().replace("null", " ");
        holder.txtName.setText(firstName + " " + middleName + " " + lastName);

        // A null stream, standard or division becomes an empty string, so both dashes always
        // appear. For example, stream "Science", standard "10" and a null division give
        // "Science-10-".
        String streamName = bean.getStreamName() == null ? "" : bean.getStreamName();
        String standardName = bean.getStandardName() == null ? "" : bean.getStandardName();
        String divisionName = bean.getDivisionName() == null ? "" : bean.getDivisionName();
        holder.txtStreamstdDiv.setText(streamName + "-" + standardName + "-" + divisionName);

        return convertView;
    }

    class ViewHolder {
        TextView txtName, txtStreamstdDiv;
    }
}
