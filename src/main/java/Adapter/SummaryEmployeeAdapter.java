/*
 * Shows employee summary rows with a name and a role name, reusing recycled row views through a
 * holder stored as the view tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.SummaryMainBean;

import com.lanvinix.R;

import java.util.List;

public class SummaryEmployeeAdapter extends ArrayAdapter<SummaryMainBean> {
    Context context;
    LayoutInflater inflater;
    List<SummaryMainBean> objects;

    public SummaryEmployeeAdapter(Context context, int resource, List<SummaryMainBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        // The inflater is fetched once here and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated and tagged; a recycled convertView already carries its
        // holder, so the lookups by id are skipped.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_summaryadapt, null);
            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtRoll = (TextView) convertView.findViewById(R.id.txtRole);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SummaryMainBean _entity = objects.get(position);
        // A null name or role name becomes an empty string, so a recycled row never keeps the
        // previous item's text.
        holder.txtName.setText("" + (_entity.getName() == null ? "" : _entity.getName()));
        holder.txtRoll.setText("" + (_entity.getRoleName() == null ? "" : _entity.getRoleName()));
        return convertView;
    }

    class ViewHolder {
        TextView txtName;
        TextView txtRoll;
    }
}
