/*
 * Binds a list of ProductBean objects to rows inflated from item_product, showing each product's
 * name and yarn count. Rows are recycled: on first inflation a ViewHolder caching both TextViews
 * is stored as the row's tag, and it is read back when the ListView passes in a convertView.
 */
package menu.newproj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.List;

public class ProductAdapter extends ArrayAdapter<ProductBean> {

    LayoutInflater inflater;
    List<ProductBean> objects;
    Context context;

    public ProductAdapter(Context context, int resource, List<ProductBean> allProduct) {
        super(context, resource, allProduct);
        this.context = context;
        this.objects = allProduct;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the layout params on item_product's root are not
            // applied to the row.
            convertView = inflater.inflate(R.layout.item_product, null);

            holder = new ViewHolder();
            holder.txtName = (TextView) convertView.findViewById(R.id.txtPName);
            holder.txtUnit = (TextView) convertView.findViewById(R.id.txtUnit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductBean bean = objects.get(position);
        holder.txtName.setText(bean.getProductname());
        // The yarn count is a String, so the CharSequence overload of setText runs rather than the
        // int resource-id one.
        holder.txtUnit.setText(bean.getYarnCount());
        return convertView;
    }

    class ViewHolder {
        TextView txtName, txtUnit;
    }
}
