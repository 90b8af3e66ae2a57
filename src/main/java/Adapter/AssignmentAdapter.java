/*
 * Shows AssignmentBean records as rows with the assignment number, name, subject and a short date.
 * The date is built by turning AssignmentDate into a Date and formatting it as dd-MM-yyyy. That
 * text is split on "-", the month number is converted through DateAndOther.getMonth, and the day
 * is appended. A new row is inflated on every call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AssignmentBean;

import com.lanvinix.R;

import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AssignmentAdapter extends ArrayAdapter {

    public ArrayList<AssignmentBean> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AssignmentAdapter(Context ctx, ArrayList<AssignmentBean> arraylist) {
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.itemassignment, null);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.txtno = (TextView) v.findViewById(R.id.textView4);
        viewHolder.txtName = (TextView) v.findViewById(R.id.textView3);
        viewHolder.txtdate = (TextView) v.findViewById(R.id.textView2);
        viewHolder.txtSub = (TextView) v.findViewById(R.id.txtSub);

        viewHolder.txtno.setText("No. " + list.get(position).AssignmentNo + " -");
        viewHolder.txtName.setText(list.get(position).AssignmentName);
        viewHolder.txtSub.setText(list.get(position).Subject);
        // A subject stored as the literal string "null", in any letter case, is shown as
        // "Assignment" instead.
        if (list.get(position).Subject != null && list.get(position).Subject.equalsIgnoreCase("null"))
            viewHolder.txtSub.setText("Assignment");
        // Formatting uses the device's default time zone. For example, day 05 of month 03 splits
        // into {"05", "03", year} and shows getMonth(3) followed by " 05".
        Date d = new Date(list.get(position).AssignmentDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] arrstr = sdf.format(d).split("-");
        viewHolder.txtdate.setText(DateAndOther.getMonth(Integer.parseInt(arrstr[1])) + " " + arrstr[0]);

        // The holder is attached as the tag, but getView never reads it back because each call
        // inflates a new row.
        v.setTag(viewHolder);

        return v;
    }

    private class ViewHolder {
        TextView txtno, txtName, txtSub, txtdate;
    }
}
