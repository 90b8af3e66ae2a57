/*
 * Shows GsonStandard entries by standard name, reusing recycled rows through convertView and a
 * ViewHolder stored as the row's tag. It inflates item_stream_adapter, the same row layout and
 * txtName id that StreamAdapter uses.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonStandard;

import com.lanvinix.R;

import java.util.List;

public class StandardAdapter extends ArrayAdapter<GsonStandard> {

    Context context;
    List<GsonStandard> objects;
    LayoutInflater inflater;


    public StandardAdapter(Context context, int resource, List<GsonStandard> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHOlder holder;
        // Only a null convertView leads to inflating a row and looking up its TextView. A recycled
        // row returns its cached holder, and the name is set in both cases, so no stale text
        // remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_stream_adapter,
                    null);
            holder = new ViewHOlder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHOlder) convertView.getTag();
        }

        GsonStandard standard = objects.get(position);
        holder.txtName.setText(standard.getStandardName());
        return convertView;
    }

    class ViewHOlder {
        TextView txtName;
    }
}
