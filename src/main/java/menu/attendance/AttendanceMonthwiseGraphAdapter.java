/*
 * Builds one list row per month for an attendance graph list, showing the month name, classes
 * conducted, classes attended and the attendance percentage worked out from the two counts.
 */
package menu.attendance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceMonthBean;

import com.lanvinix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AttendanceMonthwiseGraphAdapter extends ArrayAdapter {
    public ArrayList<AttendanceMonthBean> list;
    Context context;

    public AttendanceMonthwiseGraphAdapter(Context context, ArrayList<AttendanceMonthBean> list) {
        // The layout id passed to the superclass is never used for inflation, because getView
        // inflates its own row layout.
        super(context, 1, list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is ignored, so scrolled-off rows are
        // not reused.
        View list_item = inflater.inflate(R.layout.attendancemonthdemograph, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txtMonthName = (TextView) list_item.findViewById(R.id.textMonth);
        viewHolder.txtConducted = (TextView) list_item.findViewById(R.id.txtcondected);
        viewHolder.txtAttend = (TextView) list_item.findViewById(R.id.txtattend);
        viewHolder.txtSub = (TextView) list_item.findViewById(R.id.textPercent);
        // The row layout's progress bar is always hidden here, so only the text values show.
        list_item.findViewById(R.id.line_progressbar).setVisibility(View.GONE);
        viewHolder.txtMonthName.setText(list.get(position).AttaindanceMonthName);
        viewHolder.txtConducted.setText(list.get(position).NoOfClassesConducted);
        viewHolder.txtAttend.setText(list.get(position).Attendance);
        // Attendance and NoOfClassesConducted are numeric strings, and a non-numeric one throws
        // here. For example, 18 of 24 gives 75.0. A conducted count of 0 gives 0.
        float conducted = Float.parseFloat(list.get(position).NoOfClassesConducted);
        float i = conducted == 0 ? 0 : (Float.parseFloat(list.get(position).Attendance) / conducted) * 100;
        DecimalFormat df = new DecimalFormat();
        // With at most two fraction digits, 2 of 3 gives 66.666… and displays as 66.67; whole
        // values such as 75.0 display as 75.
        df.setMaximumFractionDigits(2);
        viewHolder.txtSub.setText("" + df.format(i));

        list_item.setTag(viewHolder);
        return list_item;
    }

    private class ViewHolder
    {
        TextView txtMonthName, txtConducted, txtAttend, txtSub;
    }

}
