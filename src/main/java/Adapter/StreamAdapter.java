/*
 * Shows GsonStream entries by stream name in item_stream_adapter rows, recycling views through
 * convertView and a ViewHolder kept in the row's tag.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonStream;

import com.lanvinix.R;

import java.util.List;

public class StreamAdapter extends ArrayAdapter<GsonStream>{

	Context context;
	List<GsonStream> objects;
	LayoutInflater inflater;
	
	
	public StreamAdapter(Context context, int resource, List<GsonStream> objects) {
		super(context, resource, objects);
		this.context=context;
		this.objects=objects;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHOlder holder;
		// Inflation and the view lookup happen only when no recycled row is given. Reused rows get
		// their holder from the tag, and the name is rewritten on every call.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_stream_adapter,
					null);
			holder=new ViewHOlder();
			holder.txtName=(TextView)convertView.findViewById(R.id.txtName);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHOlder)convertView.getTag();
		}
		
		GsonStream stream = objects.get(position);
		holder.txtName.setText(stream.getStreamName());
		return convertView;
	}
	
	class ViewHOlder{
		TextView txtName;
	}

}
