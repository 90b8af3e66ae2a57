/*
 * Lists users with their name, role and a login status, where the status depends only on the
 * device id. Each call inflates a new row and fills it from the GsonUserBean at that position.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonUserBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class Communication_User_Student_Adapter extends ArrayAdapter{
	public ArrayList<GsonUserBean> list;
	Context context;
	public Communication_User_Student_Adapter(Context context,ArrayList<GsonUserBean> list) {
		super(context, R.id.textView1, list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		
		
		         view = inflater.inflate(R.layout.item_student_user, null);
		         
					TextView txtSatus,txtNem,txtRonle;
				txtSatus=(TextView) view.findViewById(R.id.txtStatus);
				txtNem=(TextView) view.findViewById(R.id.txtName);
				txtRonle=(TextView) view.findViewById(R.id.txtRoleName);
				// A device id longer than five characters counts as logged in and shows in green.
				// A null id, an empty id, or one of up to five characters such as "abc12" shows
				// the red not-logged-in text.
				if(list.get(position).getDeviceId()!=null&&list.get(position).getDeviceId().length()>5)
				{
				txtSatus.setText("User is login");
				txtSatus.setTextColor(Color.rgb(1, 255, 1));
				}
				else {
					txtSatus.setText("User is not login yet");
					txtSatus.setTextColor(Color.rgb(250, 1, 1));
				}
				// Prefixing "" turns a null name or role into the text "null" instead of failing.
				txtNem.setText(""+list.get(position).getUserName());
				txtRonle.setText(""+list.get(position).getRoleName());
		
		
		return view;

}
	


}
