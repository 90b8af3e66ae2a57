/*
 * Lists employees for selection, mixing header rows and employee rows in one list of
 * EmployeeListBean. Each row's checkbox writes its state back into the list entry, so rows rebuilt
 * on scroll show the saved state. A header checkbox also calls headerCheck on the hosting
 * SelectEmployeeActivity with the header's text, so the context passed in must be that activity.
 * Employee rows cast their entry to GsonEmployeeForNotice to read name, designation and role.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import talnotra.EmployeeListBean;
import talnotra.GsonEmployeeForNotice;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.createnotice.SelectEmployeeActivity;

public class EmployeeCheckboxAdapter extends ArrayAdapter {
    Context context;
    public ArrayList<EmployeeListBean> list = null;

    public EmployeeCheckboxAdapter(Context context, ArrayList<EmployeeListBean> stndwithid) {
        super(context, R.id.textView1, stndwithid);
        this.list = stndwithid;
        this.context = context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The entry's isHeader flag picks the layout; both branches inflate a new view on every
        // call instead of reusing convertView.
        if (!list.get(position).isHeader) {

            View view = convertView;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.itememployeefornotice, null);

            final CheckBox ch = (CheckBox) view.findViewById(R.id.ch);
            final TextView mTxtEmployeeNm=(TextView)view.findViewById(R.id.txtenm);
            final TextView mTxtDes=(TextView)view.findViewById(R.id.txtDes);
            final TextView mTxtRollName=(TextView)view.findViewById(R.id.txtRoll);

            // The saved state is applied before the listener is attached, so restoring it does not
            // write back into the list.
            if (list.get(position).isChecked())
                ch.setChecked(true);
            else
                ch.setChecked(false);

            ch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    list.get(position).setChecked(isChecked);

                }
            });

            // A tap anywhere on the row toggles the checkbox, which fires the listener above and
            // updates the list entry.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ch.setChecked(!ch.isChecked());

                }
            });



            // Entries that are not headers are assumed to be GsonEmployeeForNotice instances for
            // these casts.
            mTxtEmployeeNm.setText(((GsonEmployeeForNotice) list.get(position)).EmployeeName);
            try{
                // Every occurrence of the text "null" in the designation becomes "-". A failure
                // here, such as a null designation, is ignored and leaves the layout's own text in
                // place; the role line below works the same way.
                mTxtDes.setText(Common.getLangString("Designation")+" : "+((GsonEmployeeForNotice) list.get(position)).getDesignationName().replace("null","-"));
            }catch (Exception e){}

            try{
                mTxtRollName.setText(Common.getLangString("Role")+" : " + ((GsonEmployeeForNotice) list.get(position)).getRoleName().replace("null","-"));
           }catch (Exception e){}

            return view;
        } else {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(R.layout.item_header_emp, null);


            final CheckBox chkHeader=(CheckBox)rowView.findViewById(R.id.chkHeader);

            chkHeader.setText(list.get(position).HeaderName);
            // The listener is attached before the saved state is applied, so a header saved as
            // checked fires it again on each redraw and calls headerCheck with true.
            chkHeader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    list.get(position).isChecked = isChecked;
                    ((SelectEmployeeActivity) context).headerCheck(buttonView.getText().toString(),isChecked);
                }
            });

            // A header left unchecked matches the new checkbox's default state, so applying it
            // fires no callback.
            chkHeader.setChecked(list.get(position).isChecked);
            return rowView;

        }
    }
}
