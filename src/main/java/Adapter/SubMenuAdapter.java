/*
 * Builds a menu list whose rows show a localized label and an icon resource taken from each
 * SettingBean, with a fresh row inflated for each position.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.SettingBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class SubMenuAdapter extends ArrayAdapter {
    ArrayList<SettingBean> list;
    Context context;

    public SubMenuAdapter(Context context, int textViewResourceId, ArrayList<SettingBean> list) {
        super(context, textViewResourceId, list);
        this.list = list;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is ignored, so each call inflates and tags a new row; the holder set as tag
        // is not read back in this method.
        View view = inflater.inflate(R.layout.itemfacilities1, null);

        ViewHolder holder = new ViewHolder();
        holder.tv = (TextView) view.findViewById(R.id.textView1);
        holder.im = (ImageView) view.findViewById(R.id.imageView1);
        view.setTag(holder);
        // The typeface is loaded from the asset on every row bind, and the asset file must exist
        // for createFromAsset to succeed.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        holder.tv.setTypeface(tf);

        // nm is passed through Common.getLangString to pick the displayed text, and logo must be a
        // drawable resource id.
        holder.tv.setText(Common.getLangString(list.get(position).nm));
        holder.im.setImageResource(list.get(position).logo);

        return view;
    }

    class ViewHolder {
        ImageView im;
        TextView tv;
    }
}
