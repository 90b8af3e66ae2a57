/*
 * Shows each AlbumListBean as a row from the itemalbumlist layout, displaying the album name with
 * surrounding whitespace trimmed. getView inflates a new row on every call; it looks up the image
 * view but leaves it unchanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.AlbumListBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class AlbumListAdapter extends ArrayAdapter {

    public  ArrayList<AlbumListBean> list;
    Context context;

    @SuppressWarnings("unchecked")
    public AlbumListAdapter(Context ctx, ArrayList<AlbumListBean> arraylist) {
        // The base class gets a view id as its resource, but the overridden getView supplies every
        // row.
        super(ctx, R.id.textView1, arraylist);
        list = arraylist;
        context = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = null;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = inflater.inflate(R.layout.itemalbumlist, null);

        TextView txtname = (TextView) vi.findViewById(R.id.textView1);
        ImageView imgbtn = (ImageView) vi.findViewById(R.id.imageView1);

        // trim() runs on AlbumName before the "" prefix applies, so AlbumName must be non-null
        // here.
        txtname.setText("" + list.get(position).AlbumName.trim());

        return vi;
    }

}
