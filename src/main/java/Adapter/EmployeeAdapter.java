/*
 * Renders a list of EmpInfoBean entries as rows with employee name, department and designation,
 * reusing recycled row views through a ViewHolder kept in the view's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.EmpInfoBean;

import com.lanvinix.R;

import java.util.List;

public class EmployeeAdapter extends ArrayAdapter<EmpInfoBean> {

    Context context;
    List<EmpInfoBean> objects;
    LayoutInflater inflater;

    public EmployeeAdapter(Context context, int resource, List<EmpInfoBean> objects) {
        super(context, resource, objects);

        this.context = context;
        this.objects = objects;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        View view = convertView;
        // The three TextView lookups happen only when a row is first inflated; recycled rows get
        // them from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_employee_list, null);
            holder.txtDes = (TextView) view.findViewById(R.id.empDesignation);
            holder.txtDepart = (TextView) view.findViewById(R.id.empDepartment);
            holder.txtName = (TextView) view.findViewById(R.id.empName);

            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        EmpInfoBean bean = objects.get(position);
        // A null department or designation is shown as " - ", so a recycled row never keeps the
        // previous employee's value. The name is set as-is.
        holder.txtDepart.setText(bean.getDepartmentName() == null ? " - " : bean.getDepartmentName());
        holder.txtDes.setText(bean.getDesignationName() == null ? " - " : bean.getDesignationName());
        holder.txtName.setText(bean.getEmployeeName());

        return view;
    }

    class ViewHolder {
        TextView txtDepart, txtDes, txtName;
    }
}
