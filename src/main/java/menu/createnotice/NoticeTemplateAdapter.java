/*
 * Shows each NoticeTemplate as a row with its title and description, for the template list screen.
 */
package menu.createnotice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.NoticeTemplate;

import com.lanvinix.R;

import java.util.ArrayList;

public class NoticeTemplateAdapter extends ArrayAdapter {

    public ArrayList<NoticeTemplate> list;
    Context context;
    public NoticeTemplateAdapter(Context context, ArrayList<NoticeTemplate> list) {
        // The resource id is only handed to ArrayAdapter. Rows are produced by the overridden
        // getView, not by the base class's text view lookup.
        super(context, R.id.textView1, list);
        this.list = list;
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused.
        View listItem = inflater.inflate(R.layout.itemnoticetemplate, null);

        TextView textView1 = (TextView) listItem.findViewById(R.id.txttitle);
        TextView textView2 = (TextView) listItem.findViewById(R.id.txtdesc);

        // String concatenation turns a null Title or Description into the text "null" rather than
        // throwing.
        textView1.setText(""+list.get(position).Title);
        textView2.setText(""+list.get(position).Description);

        return listItem;
    }
}
