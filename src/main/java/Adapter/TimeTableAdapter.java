/*
 * Shows timetable entries, each row holding a time, teacher, subject and block name taken from one
 * TimeTableBean.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.TimeTableBean;

import com.lanvinix.R;

import java.util.List;

public class TimeTableAdapter extends ArrayAdapter<TimeTableBean> {
    Context context;
    List<TimeTableBean> objects;

    public TimeTableAdapter(Context context, int resource, List<TimeTableBean> objects) {
        super(context, resource, objects);
        this.context = context;
        // The same list backs the base adapter, so its size is the row count.
        this.objects = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeTableBean _entity = objects.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each bind repeats
        // all four view lookups.
        View convertView1 = inflater.inflate(R.layout.item_timetable, null);
        ViewHolder holder = new ViewHolder();
        holder.txtDay = (TextView) convertView1.findViewById(R.id.txtDay);
        holder.txtSubj = (TextView) convertView1.findViewById(R.id.txtSubject);
        holder.txtTech = (TextView) convertView1.findViewById(R.id.txtTeacher);
        holder.txtTime = (TextView) convertView1.findViewById(R.id.txtTime);


        convertView1.setTag(holder);
        holder.txtTime.setText(_entity.getTime());
        holder.txtTech.setText(_entity.getTeacherName());
        holder.txtSubj.setText(_entity.getSubjectName());
        // The block name fills the cell that the layout names txtDay.
        holder.txtDay.setText(_entity.getBlockName());

        return convertView1;
    }

    class ViewHolder {
        TextView txtDay;
        TextView txtSubj;
        TextView txtTech;
        TextView txtTime;
    }
}
