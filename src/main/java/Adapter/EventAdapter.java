/*
 * Shows a list of GsonEventMaster entries as rows with event name, from and to dates and venue.
 * Labels pass through Common.getLangString, and dates through Common.convertToddMMMyyDate.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonEventMaster;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class EventAdapter extends ArrayAdapter {
    Context context;
    List<GsonEventMaster> eventList;


    public EventAdapter(Context context, int resource, List<GsonEventMaster> objects) {
        super(context, resource, objects);

        this.context=context;
        this.eventList = objects;

    }

    /**
     * A fresh layout is inflated on every call; convertView is not reused, and the holder in the
     * tag is rebuilt each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=new ViewHolder();
        View v;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        v = mInflater.inflate(R.layout.item_event, null);
        holder.txtEName=(TextView)v.findViewById(R.id.txtEventNm);
        holder.txtFrom=(TextView)v.findViewById(R.id.fromDate);
        holder.txtTo=(TextView)v.findViewById(R.id.toDate);
        holder.txtVenue=(TextView)v.findViewById(R.id.Venue);

        TextView txtTxtEvent=(TextView)v.findViewById(R.id.txtEvent);
        // The label's own text from the layout is used as the lookup key for Common.getLangString,
        // and a colon with spacing is added after it.
        txtTxtEvent.setText(Common.getLangString(txtTxtEvent.getText().toString())+" :     ");

        v.setTag(holder);

        GsonEventMaster gsonEventMaster = eventList.get(position);

        // Appending an empty string turns a null event name into the text "null" rather than
        // passing null to setText.
        holder.txtEName.setText(gsonEventMaster.getEventName()+"");
        holder.txtFrom.setText(Common.getLangString("From")+ " : "+Common.convertToddMMMyyDate(gsonEventMaster.fromDate));
        holder.txtTo.setText(Common.getLangString("To")+ " : "+Common.convertToddMMMyyDate(gsonEventMaster.toDate));
        holder.txtVenue.setText(Common.getLangString("Venue") + " : "+gsonEventMaster.getVenue());

        return v;
    }
    class ViewHolder{
        TextView txtEName,txtFrom,txtTo,txtVenue,txtStatus;
    }
}
