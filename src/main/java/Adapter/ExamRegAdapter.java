/*
 * Shows students from an exam registration list, one row per student with full name and a
 * verification status. Rows are recycled through a ViewHolder that also keeps the status field's
 * original text colors. The status is worked out from IsConfirm and ConfirmStatus on every bind.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonStudentExamRegistration;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class ExamRegAdapter extends ArrayAdapter<GsonStudentExamRegistration> {

    Context context;
    List<GsonStudentExamRegistration> objects;
    LayoutInflater inflater;
    long studentmainid=0;

    public ExamRegAdapter(Context context, int resource, List<GsonStudentExamRegistration> objects) {
        super(context, resource, objects);

        studentmainid = Common.getStudenMainId(context);
        this.context = context;
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_examregistrationlist, null);
            holder = new ViewHolder();
            holder.txtContact = (TextView) convertView.findViewById(R.id.txtMob);
            holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
            // The layout's own colors are captured once, at inflation, so they can be restored
            // when a recycled row moves from a green or red status to one without its own color.
            holder.defaultContactColors = holder.txtContact.getTextColors();


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GsonStudentExamRegistration obj = objects.get(position);
        // The contact number is written first, but every branch below sets status text, so the
        // field always ends up showing the status.
        holder.txtContact.setText(obj.ContactNo1);
        holder.txtContact.setTextColor(holder.defaultContactColors);

        // Not Verified when IsConfirm is null

        if(obj.IsConfirm!=null)
        {



            // IsConfirm is a string, so any value containing "true" counts as confirmed;
            // ConfirmStatus then picks between "Accepted" in green and "Rejected" in red. A null
            // or any other value shows "Not Verified" in the restored default color.
            if(obj.IsConfirm.contains("true"))
            {
                if(obj.ConfirmStatus)
                {
                    holder.txtContact.setText("Accepted");
                    holder.txtContact.setTextColor(Color.GREEN);
                }
                else
                {
                    holder.txtContact.setText("Rejected");
                    holder.txtContact.setTextColor(Color.RED);
                }
            }
            else
            {
                holder.txtContact.setText("Not Verified");

            }

        }
        else
        {
            holder.txtContact.setText("Not Verified");
        }

        holder.txtName.setText(obj.FirstName + " " + obj.LastName);


        return convertView;
    }

    class ViewHolder {
        TextView txtContact, txtName;
        ColorStateList defaultContactColors;
    }
}
