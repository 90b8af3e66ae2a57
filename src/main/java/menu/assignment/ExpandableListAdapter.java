/*
 * Feeds grouped assignments to an ExpandableListView. Each header string is a key into the child
 * map, so a child is found by first taking the header at the group position and then the item at
 * the child index. Group rows show the header in bold and reuse recycled views. Child rows are
 * inflated fresh and filled by setChildView with the number, name, subject and a short
 * month-and-day date. The header list and the map are kept by reference, so the caller must keep
 * them in step, with a map entry for every header.
 */
package menu.assignment;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.AssignmentBean;

import com.lanvinix.R;

import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data keyed by header title
    private HashMap<String, ArrayList<AssignmentBean>> _listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, ArrayList<AssignmentBean>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Throws if the header has no list in the map or if the index is out of range.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        View inflanedView = null;
        try {
            // A fresh row is inflated every time
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflanedView = infalInflater.inflate(R.layout.itemassignment, null);
            // Any failure during inflation or binding is only logged. The returned row may then be
            // partly filled, or null if inflation itself failed.
            setChildView(inflanedView, (AssignmentBean) getChild(groupPosition, childPosition), childPosition);
        } catch (Exception ex) {
            Log.d("VK-error-Child", ex.toString());
        }
        return inflanedView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            // If a header has no map entry, get returns null and the call on it throws. The
            // exception is caught and the group shows as empty.
            return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                    .size();
        } catch (Exception ex) {
            Log.d("VK-Expand-child-count", ex.toString());
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    void setChildView(View view, AssignmentBean objTransaction, int position) {

        ViewHolder holder = new ViewHolder();

        holder.txtno = (TextView) view.findViewById(R.id.textView4);
        holder.txtName = (TextView) view.findViewById(R.id.textView3);
        holder.txtdate = (TextView) view.findViewById(R.id.textView2);
        holder.txtSub = (TextView) view.findViewById(R.id.txtSub);

        holder.txtno.setText("No. " + objTransaction.AssignmentNo + " -");
        holder.txtName.setText(objTransaction.AssignmentName);
        holder.txtSub.setText(objTransaction.Subject);
        // The literal text "null", as opposed to a real null, is shown as the generic label
        // "Assignment".
        if (objTransaction.Subject != null && objTransaction.Subject.equalsIgnoreCase("null")) {
            holder.txtSub.setText("Assignment");
        }
        // AssignmentDate is epoch milliseconds. Formatting it as dd-MM-yyyy and splitting on
        // dashes puts the day in parts[0] and the month in parts[1]. For example, "07-03-…" gives
        // day "07" and month 3, which is shown as DateAndOther's name for month 3 followed by "
        // 07".
        Date date = new Date(objTransaction.AssignmentDate);
        String strdate;
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String[] parts = dateFormat.format(date).split("-");
        int month = Integer.parseInt(parts[1]);

        strdate = DateAndOther.getMonth(month) + " " + parts[0];
        holder.txtdate.setText(strdate);
    }

    @Override
    public boolean hasStableIds() {
        // Child and group ids are plain positions, so they change whenever the data shifts, and
        // the ids are therefore reported as not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the four text views of one child row. It is built anew on every bind and is not stored
     * on the view.
     */
    private class ViewHolder {
        TextView txtName;
        TextView txtno;
        TextView txtdate;
        TextView txtSub;
    }
}
