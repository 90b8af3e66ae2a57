/*
 * Shows each child from a ChildBean list as a row with a photo bitmap, the name, and the class
 * with division. Each getView call inflates a new row and tags it with its ViewHolder.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ChildBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class ChildAdapter extends ArrayAdapter{
	public ArrayList<ChildBean> list;
	Context context;
	public ChildAdapter(Context context,ArrayList<ChildBean> list) {
		super(context, R.id.textView1, list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		view = inflater.inflate(R.layout.itemchild, null);
		ViewHolder holder=new ViewHolder();
		holder.Name=(TextView) view.findViewById(R.id.textView1);
		holder.cls_div=(TextView) view.findViewById(R.id.textView2);
		holder.im=(ImageView) view.findViewById(R.id.imageView1);
		holder.im.setImageBitmap(list.get(position).bitmap);
		holder.Name.setText(list.get(position).name);
		// Class 5 with division B reads "5  Div : B", with two spaces before Div; a null division
		// prints as "null".
		holder.cls_div.setText(list.get(position).class_nm+"  Div : "+list.get(position).division);
		view.setTag(holder);
		return view;

}

	private class ViewHolder
	{
		TextView Name,cls_div;
		ImageView im;
	}

}
