/*
 * Shows summary groups, one row per value of a LinkedHashMap whose values are lists of beans of
 * one kind. Each row shows how many beans the group holds, plus the stream and standard names from
 * its first bean. whichObj picks the bean type to cast to. The base adapter gets no list, so
 * getCount is overridden to report the map size.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.SummaryAssignmentBean;
import talnotra.SummaryAttendanceBean;
import talnotra.SummaryNoticeBean;

import com.lanvinix.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SummaryFragDetailAdapter extends ArrayAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Values must be Lists; keys are not read here, and iteration follows insertion order.
     */
    LinkedHashMap objects;
    /**
     * 1 means SummaryNoticeBean groups, 2 SummaryAssignmentBean and 3 SummaryAttendanceBean; any
     * other value leaves the row's text as the layout or a recycled row had it.
     */
    int whichObj = 0;

    public SummaryFragDetailAdapter(Context context, int resource, LinkedHashMap objects, int whichObj) {
        super(context, resource);
        this.context = context;
        this.objects = objects;
        this.whichObj = whichObj;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Needed because the base adapter was built without items, so its own count would stay zero.
     */
    public int getCount() {
        return objects.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_summary_detail, null);
            holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
            holder.txtDiv = (TextView) convertView.findViewById(R.id.txtDivision);
            holder.txtStandard = (TextView) convertView.findViewById(R.id.txtStandard);
            holder.txtStream = (TextView) convertView.findViewById(R.id.txtStream);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        List keys;
        List obj;
        switch (whichObj) {
            case 1:
                // All values are copied into a new list on every bind to reach the group at this
                // position; for example, position 2 gives the third inserted group.
                keys = new ArrayList(objects.values());
                obj = (List) keys.get(position);

                // Each group must be non-empty, since its first element supplies the labels.
                holder.txtCount.setText("" + obj.size());
                holder.txtDiv.setText("" + ((SummaryNoticeBean) obj.get(0)).getDivision() == null ? "" : ((SummaryNoticeBean) obj.get(0)).getDivision());
                holder.txtStream.setText("" + ((SummaryNoticeBean) obj.get(0)).getStreamName());
                holder.txtStandard.setText("" + ((SummaryNoticeBean) obj.get(0)).getStandardName());
                break;
            case 2:
                keys = new ArrayList(objects.values());
                obj = (List) keys.get(position);

                holder.txtCount.setText("" + obj.size());
                holder.txtDiv.setText("" + ((SummaryAssignmentBean) obj.get(0)).getDivision() == null ? "" : ((SummaryAssignmentBean) obj.get(0)).getDivision());
                holder.txtStream.setText("" + ((SummaryAssignmentBean) obj.get(0)).getStreamName());
                holder.txtStandard.setText("" + ((SummaryAssignmentBean) obj.get(0)).getStandardName());

                break;
            case 3:
                keys = new ArrayList(objects.values());
                obj = (List) keys.get(position);
                holder.txtCount.setText("" + obj.size());
                holder.txtDiv.setText("" + ((SummaryAttendanceBean) obj.get(0)).getDivisionName() == null ? "" : ((SummaryAttendanceBean) obj.get(0)).getDivisionName());
                holder.txtStream.setText("" + ((SummaryAttendanceBean) obj.get(0)).getStreamName());
                holder.txtStandard.setText("" + ((SummaryAttendanceBean) obj.get(0)).getStandardName());
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView txtCount;
        TextView txtDiv;
        TextView txtStandard;
        TextView txtStream;
    }
}
