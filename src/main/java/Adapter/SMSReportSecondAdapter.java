/*
 * Shows SMSReportSecond entries as item_smsreport2 rows with the message, status, date and mobile
 * number. The constructor hands the list to ArrayAdapter and also keeps it in the list field, and
 * getView reads that field by position. The row count and the row contents therefore match only
 * while both refer to the same list object.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.SMSReportSecond;

import com.lanvinix.R;

import java.util.List;

public class SMSReportSecondAdapter extends ArrayAdapter {
    Context context;
    List<SMSReportSecond> list;
    public SMSReportSecondAdapter(Context context, int resource, List<SMSReportSecond> objects) {
        super(context, resource, objects);
        this.context = context;
        this.list =objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so any recycled convertView is discarded. The tag
        // is set on the row but is never read back here.
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder=new ViewHolder();
        convertView=layoutInflater.inflate(R.layout.item_smsreport2, null);
        holder.msg=(TextView)convertView.findViewById(R.id.txtMsg);
        holder.status=(TextView)convertView.findViewById(R.id.txtStatus);
        holder.date=(TextView)convertView.findViewById(R.id.txtDate);
        holder.mob=(TextView)convertView.findViewById(R.id.txtMobNo);
        convertView.setTag(holder);

        // Concatenating with "" converts each value to text, and a null field appears as "null".
        holder.msg.setText(""+list.get(position).message);
        holder.status.setText(""+list.get(position).dStatus);
        holder.date.setText(""+list.get(position).date);
        holder.mob.setText(""+list.get(position).mobileNo);

        return convertView;
    }
    class ViewHolder{
        TextView msg, status,date,time, mob;
    }
}
