/*
 * Lists password change requests, showing the user name and a stream-standard-division line. Rows
 * are recycled: a new row gets a ViewHolder stored as its tag, and a recycled convertView hands
 * that holder back, so only the text is bound again.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.ChangePasswordRequestBean;

import com.lanvinix.R;

import java.util.List;

public class ChangePassAdapter extends ArrayAdapter<ChangePasswordRequestBean> {
	Context context;
	List<ChangePasswordRequestBean> objects;
	LayoutInflater inflater;
	public ChangePassAdapter(Context context, int resource,
			List<ChangePasswordRequestBean> objects) {
		super(context, resource, objects);
		this.context=context;
		this.objects=objects;
		// Fetched once here and reused for every row.
		inflater=(LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ChangePasswordRequestBean bean=objects.get(position);
		ViewHolder holder=null;
		if(convertView==null)
		{
			
			View rowview =inflater.inflate(R.layout.item_changepassrequests,null);
			 holder=new ViewHolder();
			 holder.txtClass=(TextView) rowview.findViewById(R.id.txtClass);
			 holder.txtUName=(TextView) rowview.findViewById(R.id.txtUName);
			
			rowview.setTag(holder);
			convertView=rowview;
		}
		else {
			// This works only if each recycled view was built by this adapter with a ViewHolder
			// tag.
			holder=(ViewHolder) convertView.getTag();
		}
		
		holder.txtUName.setText(bean.getUserName());
		// A null or "null" division becomes a space, so stream Arts and standard XI with no
		// division shows "Arts-XI- ".
		holder.txtClass.setText(""+bean.getStreamName()+"-"+bean.getStandardName()+"-"+
				((bean.getDivision()!=null&&!bean.getDivision().equalsIgnoreCase("null")?bean.getDivision():" ") ));
		
		
		return convertView;
	}
	  class ViewHolder
	  {
		 TextView txtUName,txtClass;
		
	  }

}
