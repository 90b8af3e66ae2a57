/*
 * ArrayAdapter that shows MenuExtraBean items as named checkboxes and writes each tick back into
 * the bean's IsChecked field. The beans are the state both the list and its callers share: the
 * caller can read IsChecked afterwards to see which items were picked. A new row is inflated on
 * every call, and the displayed name comes from the bean's toString().
 */
package menu.stud_creation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lanvinix.R;

import java.util.ArrayList;

class MenuCheckBoxAdapter extends ArrayAdapter {
    ArrayList<MenuExtraBean> menuList;
    Context c;

    public MenuCheckBoxAdapter(Context context, int item_spinner_line_normal, ArrayList<MenuExtraBean> subbModuleList) {
        super(context, item_spinner_line_normal, subbModuleList);
        menuList = subbModuleList;
        c = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowview = inflater.inflate(R.layout.item_attendance_list, null);
        TextView txtName = (TextView) rowview.findViewById(R.id.txtName);
        txtName.setText(menuList.get(position).toString());
        CheckBox chk = (CheckBox) rowview.findViewById(R.id.chk);
        chk.setTag(position);
        // The listener is attached before setChecked, so restoring a checked bean fires it once
        // and writes the same value back.
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                menuList.get(position).IsChecked = isChecked;
            }
        });

        // This restores the saved state on every redraw, because a freshly inflated row starts
        // unchecked.
        chk.setChecked(menuList.get(position).IsChecked);


        return rowview;
    }
}
