/*
 * Lists UserBean employees, marking each one as live or offline and showing its notice and
 * assignment counts. When the attendance menu flag is on, each row also shows an attendance count.
 * The flag is copied from SpecialActivity.IsAttendanceMenu once in the constructor, so it fixes
 * the row layout for the whole life of the adapter. A later change to the static field affects
 * only adapters created afterwards.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.UserBean;

import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import databases1.OItemDAOAssignment;
import databases1.OItemDAONotice;

import java.util.List;

import menu.centralmoniter.virtual_login.SelectEmployeeView;

public class SelectEmployeeAdapter extends ArrayAdapter<UserBean> {
    /**
     * A value of 1 selects the attendance layout with its extra count line, and any other value
     * uses the plain layout.
     */
    int isAttendance = 0;

    Context context;
    List<UserBean> list;
    LayoutInflater inflater;
    OItemDAONotice itemDAONotice;
    OItemDAOAssignment itemDAOAssignment;
    SelectEmployeeView activity;

    public SelectEmployeeAdapter(Context context, int resource, List<UserBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.list = objects;
        isAttendance = SpecialActivity.IsAttendanceMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemDAONotice = new OItemDAONotice(context);
        itemDAOAssignment = new OItemDAOAssignment(context);
        // If the context is not a SelectEmployeeView, the cast throws and the exception is
        // printed. In that case activity stays null.
        try {
            activity = (SelectEmployeeView) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        // Only item_select_emp1 contains txtAttCount, so that holder field is looked up only in
        // this branch and stays null otherwise.
        if (isAttendance == 1) {
            convertView = inflater.inflate(R.layout.item_select_emp1, null);
            holder.txtAttCount = (TextView) convertView.findViewById(R.id.txtAttCount);
        } else
            convertView = inflater.inflate(R.layout.item_select_emp, null);

        holder.imgStatus = (ImageView) convertView.findViewById(R.id.imgStatus);
        holder.uName = (TextView) convertView.findViewById(R.id.txtUName);
        holder.uNCount = (TextView) convertView.findViewById(R.id.txtNCount);
        holder.uACount = (TextView) convertView.findViewById(R.id.txtACount);


        convertView.setTag(holder);

        UserBean bean = list.get(position);

        holder.uName.setText(bean.getName());

        // A GCM id shorter than 5 characters, such as "" or "1234", gives the offline icon. An id
        // of 5 or more characters gives the live icon and a black name.
        if (bean.getGcmid().length() < 5) {
            holder.imgStatus.setImageResource(R.drawable.offline_g);
        } else {
            holder.imgStatus.setImageResource(R.drawable.live);
            holder.uName.setTextColor(Color.BLACK);
        }

        // An exception while writing the attendance line is caught, so the row still gets its
        // assignment and notice counts.
        try {
            if (isAttendance == 1) {
                holder.txtAttCount.setText(common.Common.getLangString("Attedance") + " :" + bean.attCnt);
            }
        } catch (Exception e) {
        }
        holder.uACount.setText(common.Common.getLangString("Assignment ") + " : " + bean.getAssignmentCount());
        holder.uNCount.setText(common.Common.getLangString("Notice ") + " : " + bean.getNoticeCount());
        return convertView;
    }

    class ViewHolder {
        TextView uName, uDesignation, uNCount, uACount, txtAttCount;
        ImageView imgStatus;
    }
}
