/*
 * Shows attendance entries with the entry id, a short date from FromDate, and stream, standard and
 * subject names. The names are looked up in local database DAOs using the ids stored on each bean.
 * Every getView call inflates a new row and creates three new DAO objects for these lookups.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.AttendanceEntryBean;

import com.lanvinix.R;

import common.DateAndOther;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOStreamStdSub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AttendanceEnteryAdapter extends ArrayAdapter {

    public  ArrayList<AttendanceEntryBean> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AttendanceEnteryAdapter(Context ctx, ArrayList<AttendanceEntryBean> arraylist) {
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.itemattendanceentry, null);

        final ViewHolder viewHolder = new ViewHolder();

        viewHolder.txtno = (TextView) v.findViewById(R.id.textView2);
        viewHolder.txtstream = (TextView) v.findViewById(R.id.textView4);
        viewHolder.txtdate = (TextView) v.findViewById(R.id.textView8);
        viewHolder.txtstandard = (TextView) v.findViewById(R.id.textView6);

        viewHolder.txtSubject = (TextView) v.findViewById(R.id.txtgender);

        // The date is formatted as dd-MM-yyyy in the default time zone and split. For example,
        // {"05", "03", year} shows getMonth(3) followed by " 05".
        Date d = new Date(list.get(position).FromDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String[] arrstr = sdf.format(d).split("-");
        viewHolder.txtdate.setText(DateAndOther.getMonth(Integer.parseInt(arrstr[1])) + " " + arrstr[0]);

        viewHolder.txtno.setText("" + list.get(position).AttendanceId);

        ItemDAOStream objStream = new ItemDAOStream(context);
        ItemDAOStandard objStd = new ItemDAOStandard(context);
        ItemDAOStreamStdSub objStdSub = new ItemDAOStreamStdSub(context);

        // The stream and standard names come straight from the DAO lookups by id, with no ""
        // prefix.
        viewHolder.txtstream.setText(objStream.getStreamName(list.get(position).StreamId));
        viewHolder.txtstandard.setText(objStd.getStandrdName(list.get(position).StandardId));
        // The subject line shows the subject name followed by the sub-subject in parentheses, for
        // example "Maths (Algebra)".
        viewHolder.txtSubject.setText("" + objStdSub.getSubjectName(list.get(position).SubjectId) + " (" + list.get(position).SubSubjectName + ")");
        v.setTag(viewHolder);

        return v;
    }

    private class ViewHolder {
        TextView txtno, txtstream, txtdate, txtstandard, txtSubject, txtdiv;
    }
}
