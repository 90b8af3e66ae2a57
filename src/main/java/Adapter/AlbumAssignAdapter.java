/*
 * Shows each AlbumAssignDetailBean as a row with division, stream and standard labels and a remove
 * icon. Tapping the icon opens a Yes/No confirmation dialog whose texts pass through
 * Common.getLangString. Choosing Yes removes that row's item from the list given to the
 * constructor and calls notifyDataSetChanged so the list redraws. Every getView call inflates a
 * fresh item_event_assign row.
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

import bean.AlbumAssignDetailBean;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class AlbumAssignAdapter extends ArrayAdapter {

    List<AlbumAssignDetailBean> list;


    Context context;

    /**
     * Groups the row's widgets while one row is filled in. It is created anew for each row and
     * never kept as the row's tag.
     */
    private static class ViewHolder {
        TextView sDivision, studentStream, sStandard;
        ImageView imgRemove;
    }

    @SuppressWarnings("unchecked")
    public AlbumAssignAdapter(Context ctx, int ResourceId, List<AlbumAssignDetailBean> listData) {
        super(ctx, ResourceId, listData);
        this.context = ctx;

        list = listData;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        convertView = inflater.inflate(R.layout.item_event_assign, null);
        // The tag is cleared, so the returned row carries no holder.
        convertView.setTag(null);

        ViewHolder viewholder = new ViewHolder();

        viewholder.imgRemove = (ImageView) convertView.findViewById(R.id.img);

        viewholder.imgRemove.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(Common.getLangString("Do you want to remove this item ?"));
                // The dialog title is the app_name string resource, passed through getLangString
                // like the other dialog texts.
                builder.setTitle(Common.getLangString(context.getString(com.paytm.pgsdk.R.string.app_name)));

                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The position captured when this row was built picks the item. Because
                        // the field refers to the caller's list, the removal changes that list
                        // too.
                        list.remove(list.get(position));
                        notifyDataSetChanged();

                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                });
                builder.show();

            }
        });

        viewholder.studentStream = (TextView) convertView.findViewById(R.id.stream);
        viewholder.sDivision = (TextView) convertView.findViewById(R.id.division);
        viewholder.sStandard = (TextView) convertView.findViewById(R.id.standard);

        AlbumAssignDetailBean detailBean = list.get(position);
        viewholder.sDivision.setText("Div- " + detailBean.div);
        // When the institute id equals 1806, the division line is rewritten with a "Batch- "
        // prefix, replacing the "Div- " text set just above.
        if (Common.getInstituteId(context) == 1806) {
            viewholder.sDivision.setText("Batch- " + detailBean.div);
        }
        viewholder.studentStream.setText("Stream - " + detailBean.streamName);
        viewholder.sStandard.setText("Std - " + detailBean.standardName);

        return convertView;
    }

}
