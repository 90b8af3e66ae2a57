/*
 * Renders each recent leave application as a row with its id, number, status, date range and
 * application date. The static labels are translated with Common.getLangString and end in "  :".
 * Server dates arrive wrapped, for example "\/Date(86400000)\/". The code strips the backslashes,
 * slashes, "Date" and the parentheses to get 86400000 ms. It then formats that as dd-MM-yyyy in
 * the device's default time zone.
 */
package menu.leave;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecentAdapter extends ArrayAdapter
{
    public ArrayList<RecentLeaveAppBean> list;
    Context context;

    public RecentAdapter(Context context,ArrayList<RecentLeaveAppBean> list)
    {
        super(context, R.id.textView1, list);
        this.list=list;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.leaverecentitem, null);
        TextView txtid= (TextView) view.findViewById(R.id.textView2);
        TextView txtappno= (TextView) view.findViewById(R.id.textView4);
        TextView txtdate= (TextView) view.findViewById(R.id.textView6);
        TextView txtstatus= (TextView) view.findViewById(R.id.textView8);
        TextView txtgender= (TextView) view.findViewById(R.id.txtgender);
        TextView textView1,textView3,textView5,textView7,textView9;

        textView1= (TextView) view.findViewById(R.id.textView1);
        // The layout's own label text is the lookup key, and the translated text gets the "  :"
        // suffix.
        textView1.setText(Common.getLangString(textView1.getText().toString())+"  :");

        textView3= (TextView) view.findViewById(R.id.textView3);
        textView3.setText(Common.getLangString(textView3.getText().toString())+"  :");

        textView5= (TextView) view.findViewById(R.id.textView5);
        textView5.setText(Common.getLangString(textView5.getText().toString())+"  :");

        textView7= (TextView) view.findViewById(R.id.textView7);
        textView7.setText(Common.getLangString(textView7.getText().toString())+"  :");

        textView9= (TextView) view.findViewById(R.id.textView9);
        textView9.setText(Common.getLangString(textView9.getText().toString())+"  :");

        txtid.setText(""+list.get(position).ApplicationId);
        txtappno.setText(""+list.get(position).ApplicationNo);
        txtstatus.setText(""+list.get(position).ApplicationStatus);
        try
        {
            // Only those characters are removed, so a value with an offset such as
            // "/Date(123+0530)/" leaves "123+0530". parseLong then throws, and the date field
            // keeps its layout text.
            String fdate= list.get(position).FromDate.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","");
            long fromms= Long.parseLong(fdate);
            Date date=new Date(fromms);
            fdate= list.get(position).ToDate.replace("\\","").replace("/","").replace("Date","").replace("(","").replace(")","");
            long toms= Long.parseLong(fdate);

            date=new Date(fromms);
            String datestr=new SimpleDateFormat("dd-MM-yyyy").format(date);
            date=new Date(toms);
            // Joined as "from  to  to", for example "01-01-2024  to  03-01-2024".
            datestr=datestr+ "  to  "+new SimpleDateFormat("dd-MM-yyyy").format(date);
            txtdate.setText(datestr);
        }
        catch (Exception e)
        {

        }
        try {
            // The application date is parsed the same way and shown in the txtgender view; a parse
            // failure leaves that view unchanged.
            String fdate = list.get(position).ApplicationDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "");
            long fromms = Long.parseLong(fdate);
            Date date = new Date(fromms);
            String datestr = new SimpleDateFormat("dd-MM-yyyy").format(date);
            txtgender.setText(datestr);
        }
        catch (Exception e)
        {

        }
        return view;
    }
}
