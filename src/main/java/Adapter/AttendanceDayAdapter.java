/*
 * Shows per-day attendance rows with the day name plus the caller's suffix, the student name, and
 * a Present or Absent label. Absent is shown in red and Present keeps the layout's text colour.
 * The suffix is fixed when the adapter is constructed, and a new row is inflated on every getView
 * call.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceDateBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class AttendanceDayAdapter extends ArrayAdapter {

    public ArrayList<AttendanceDateBean> list;
    Context context;
    String suffix;

    @SuppressWarnings("unchecked")
    public AttendanceDayAdapter(Context ctx, ArrayList<AttendanceDateBean> arraylist, String suf) {
        // 1 is passed as the resource id; the overridden getView builds every row, so the base
        // class never inflates it.
        super(ctx, 1, arraylist);
        list = arraylist;
        context = ctx;
        suffix = suf;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View V = inflater.inflate(R.layout.itemattendancedatewise, null);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.txtdate = (TextView) V.findViewById(R.id.textsub);
        viewHolder.txtday = (TextView) V.findViewById(R.id.txtday);
        viewHolder.txtattendance = (TextView) V.findViewById(R.id.txtattendance);

        // For example, a day name "Mon" with suffix "X" shows "Mon-X".
        viewHolder.txtdate.setText("" + list.get(position).AttendanceDayName + "-" + suffix);
        viewHolder.txtday.setText(list.get(position).StudentName);
        // contains matches a "0" anywhere in the string, so a value such as "10" also shows
        // Absent. Attendance must be non-null here.
        if (list.get(position).Attendance.contains("0")) {
            viewHolder.txtattendance.setText("Absent");
            viewHolder.txtattendance.setTextColor(Color.rgb(255, 0, 0));

        } else {
            viewHolder.txtattendance.setText("Present");
        }
        V.setTag(viewHolder);

        return V;
    }

    private class ViewHolder {
        TextView txtday, txtattendance, txtdate;
    }
}
