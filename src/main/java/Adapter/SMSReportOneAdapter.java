/*
 * Shows SmsReportInputOne entries as rows with the message body, the message count and the date.
 * getView inflates a new item_smsreport1 row on every call rather than reusing convertView. It
 * then fills that row from the entry at the same position in the list, which is the same list
 * object the ArrayAdapter holds for its count.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.SmsReportInputOne;

import com.lanvinix.R;

import java.util.List;

public class SMSReportOneAdapter extends ArrayAdapter {
    Context context;
    List<SmsReportInputOne> list;
    public SMSReportOneAdapter(Context context, int resource,List<SmsReportInputOne> list) {
        super(context, resource,list);
        this.context=context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder holder=new ViewHolder();
        convertView=layoutInflater.inflate(R.layout.item_smsreport1, null);
        holder.body=(TextView)convertView.findViewById(R.id.txtBody);
        holder.noOfMsg=(TextView)convertView.findViewById(R.id.txtNoOF);
        holder.date=(TextView)convertView.findViewById(R.id.txtDate);
        convertView.setTag(holder);

        // Prefixing with "" turns each field of any type into text, so a null field shows as the
        // literal "null".
        holder.body.setText(""+list.get(position).messageBody);
        holder.noOfMsg.setText(""+list.get(position).noOfMsgs);
        holder.date.setText(""+list.get(position).date);
        return convertView;
    }
    class ViewHolder{
        TextView body , noOfMsg, date;
    }
}
