/*
 * Returns an inflated notice row for each position without binding any data from the string list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvinix.R;

import java.util.ArrayList;

public class TempAdapter extends ArrayAdapter {
    /**
     * Also passed to the base adapter, so its size sets the row count.
     */
    public ArrayList<String> list;
    Context context;

    public TempAdapter(Context context, ArrayList<String> list) {
        super(context, R.id.textView1, list);
        this.list = list;
        this.context = context;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView and position are not used; every row is a fresh copy of the layout.
        View view = inflater.inflate(R.layout.itemnotice, null);

        return view;
    }
}
