/*
 * Lists facility sub-menu entries, each a new row showing a title and a subtitle from a
 * TitleSubTitle bean in the NotoSans font.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.TitleSubTitle;

import com.lanvinix.R;

import java.util.ArrayList;

public class FacilitySubMenuAdapter extends ArrayAdapter{
	Context context;
	ArrayList<TitleSubTitle> list;
	public  FacilitySubMenuAdapter(Context context, int textViewResourceId,
			ArrayList<TitleSubTitle> objects) {
		super(context, textViewResourceId, objects);
		list=objects;
		this.context=context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View item = inflater.inflate(R.layout.itemfaclilities, null);
		// The holder is stored as the tag, but each call builds a new view instead of reusing
		// convertView.
		ViewHolder holder= new ViewHolder();
		holder.tv=	(TextView)item.findViewById(R.id.textView17);
		holder.tv1=	(TextView)item.findViewById(R.id.textView18);
		item.setTag(holder);
		
		// The font file is read from the app's assets on every getView call, so a file with
		// exactly this name must exist in assets, or creating the Typeface fails.
		Typeface tf=Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
		holder.tv.setTypeface(tf);
		holder.tv1.setTypeface(tf);
		
		holder.tv.setText(list.get(position).tittle);
		holder.tv1.setText(list.get(position).subTitle);
		return item;
	}
	class ViewHolder{
		TextView tv;
		TextView tv1;}
}
