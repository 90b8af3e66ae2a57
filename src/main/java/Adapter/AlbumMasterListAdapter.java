/*
 * Shows each AlbumMasterBean as a row from the itemalbumlist layout, displaying albumName with
 * surrounding whitespace trimmed. getView inflates a new row on every call and does not change the
 * image view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.AlbumMasterBean;

import com.lanvinix.R;

import java.util.List;

public class AlbumMasterListAdapter extends ArrayAdapter {

    List<AlbumMasterBean> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AlbumMasterListAdapter(Context ctx, int i, List<AlbumMasterBean> arraylist) {
        // The caller's resource id only reaches the base class; the overridden getView always
        // inflates itemalbumlist.
        super(ctx, i, arraylist);
        context = ctx;
        list = arraylist;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.itemalbumlist, null);

        TextView txtname = (TextView) vi.findViewById(R.id.textView1);
        ImageView imgbtn = (ImageView) vi.findViewById(R.id.imageView1);

        // albumName must be non-null, because trim() is called on it before concatenation.
        txtname.setText("" + list.get(position).albumName.trim());

        return vi;
    }

}
