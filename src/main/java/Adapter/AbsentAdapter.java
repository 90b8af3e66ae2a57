/*
 * Shows a list of AbsentBean records, one row per record, with each record's Detail and date in
 * two text views. getView inflates a new itemattendanceabsent layout on every call. It reads each
 * record by position from the list given to the constructor, which is kept in the public list
 * field.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AbsentBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class AbsentAdapter extends ArrayAdapter {

    public  ArrayList<AbsentBean> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AbsentAdapter(Context ctx, ArrayList<AbsentBean> arraylist) {
        // The base constructor receives a view id where it expects a layout resource id. getView
        // is overridden, so every row still comes from itemattendanceabsent.
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.itemattendanceabsent, null);

        TextView txtDetail = (TextView) vi.findViewById(R.id.textView1);
        TextView txtdate = (TextView) vi.findViewById(R.id.textView2);

        // Prefixing "" turns a null field into the literal text "null" rather than passing null to
        // setText.
        txtDetail.setText("" + list.get(position).Detail);
        txtdate.setText("" + list.get(position).date);
        return vi;
    }

}
