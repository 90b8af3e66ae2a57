/*
 * Shows institutes as rows with the alias and the full name. When the list hands back a recycled
 * convertView, getView takes its ViewHolder from the tag instead of inflating again and searching
 * the view tree.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.InstituteDetailsBean;

import com.lanvinix.R;

import java.util.List;

public class SelectInstiAdapter extends ArrayAdapter<InstituteDetailsBean> {
    Context context;
    List<InstituteDetailsBean> objects;
    LayoutInflater inflater;

    public SelectInstiAdapter(Context context, int resource, List<InstituteDetailsBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        InstituteDetailsBean bean = objects.get(position);

        // Only the first use of a row inflates it and caches its two TextViews. Both texts are set
        // after the if/else on every call, so a recycled row never keeps the previous institute's
        // values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_selectinstitutewithout_checkbox, null);
            holder.alias = (TextView) convertView.findViewById(R.id.InstiAliseName);
            holder.name = (TextView) convertView.findViewById(R.id.InstiName);

            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.alias.setText(bean.getInstituteAlias());
        holder.name.setText(bean.getInstituteName());
        return convertView;
    }
    /**
     * Holds one row's alias and name views, and is stored as that row's tag.
     */
    class ViewHolder {
        TextView alias,name;
    }
}
