/*
 * Shows a list of GsonDivision entries, one TextView row per division name, reusing recycled row
 * views through a tag holder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonDivision;

import com.lanvinix.R;

import java.util.List;

public class DivisionAdapter extends ArrayAdapter<GsonDivision> {

    Context context;
    List<GsonDivision> objects;
    LayoutInflater inflater;

    public DivisionAdapter(Context context, int resource, List<GsonDivision> objects) {
        super(context, resource, objects);

        this.context = context;
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHOlder holder;
        // A new row is inflated only when the list has no view to recycle; otherwise the holder
        // stored in the tag gives the TextView without another findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stream_adapter, null);
            holder = new ViewHOlder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHOlder) convertView.getTag();
        }

        // The row is rebound on every call, so a recycled view always shows the division at the
        // current position.
        GsonDivision obj = objects.get(position);
        holder.txtName.setText(obj.getDivisionName());
        return convertView;
    }

    class ViewHOlder{
        TextView txtName;
    }
}
