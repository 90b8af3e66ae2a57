/*
 * Lists the stream, standard and division assignments held for an event, with a remove icon on
 * each row. Removing asks for confirmation in an AlertDialog and, on Yes, deletes the entry from
 * the shared list and refreshes the adapter. All dialog texts go through Common.getLangString.
 */
package adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.EventAssignDetailBean;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class EventAssignAdapter extends ArrayAdapter {

    Context context;
    List<EventAssignDetailBean> list;


    public EventAssignAdapter(Context context, int resource, List<EventAssignDetailBean> objects) {
        super(context, resource, objects);

        this.context = context;
        this.list = objects;


    }


    /**
     * Each call inflates a new row and clears its tag, so no holder is kept for reuse.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        v = mInflater.inflate(R.layout.item_event_assign, null);
        final EventAssignAdapter.ViewHolder holder = new EventAssignAdapter.ViewHolder();
        v.setTag(null);
        holder.imgRemove = (ImageView) v.findViewById(R.id.img);

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog title is the app_name string resource, translated through
                // Common.getLangString.
                AlertDialog.Builder alertD = new AlertDialog.Builder(context);
                alertD.setMessage(Common.getLangString("Do you want to remove this item ?"));
                alertD.setTitle(Common.getLangString(context.getString(com.paytm.pgsdk.R.string.app_name)));
                alertD.setPositiveButton(Common.getLangString("Yes"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position is the one captured when this row was bound.
                                // remove(Object) deletes the first element equal to that entry, so
                                // with duplicates an earlier equal copy is removed instead.
                                list.remove(list.get(position));
                                // The list is the one handed to the ArrayAdapter constructor, so
                                // the removal changes the count the adapter reports, and this call
                                // makes the ListView rebuild its rows.
                                notifyDataSetChanged();
                            }
                        });

                alertD.setNegativeButton(Common.getLangString("No"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                alertD.show();
            }

        });

        holder.studentStream = (TextView) v.findViewById(R.id.stream);
        holder.sDivision = (TextView) v.findViewById(R.id.division);
        holder.sStandard = (TextView) v.findViewById(R.id.standard);


        EventAssignDetailBean bean = list.get(position);
        holder.sDivision.setText("Div- " + bean.div);
        // For institute ID 1806 the division line reads "Batch- " instead of "Div- ".
        if(Common.getInstituteId(context) == 1806) {
            holder.sDivision.setText("Batch- " + bean.div);
        }
        holder.studentStream.setText("Stream - " + bean.streamName);
        holder.sStandard.setText("Std - " + bean.standardName);

        return v;

    }


    private class ViewHolder {
        ImageView imgRemove;
        TextView studentStream, sDivision, sStandard;
    }
}
