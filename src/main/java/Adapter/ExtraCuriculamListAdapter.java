/*
 * Lists extra-curricular activities by name, inflating the album list row layout for each
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ExtraCuriiculamTimeTableBean;

import com.lanvinix.R;

import java.util.List;

public class ExtraCuriculamListAdapter extends ArrayAdapter {
	Context context;	
	List<ExtraCuriiculamTimeTableBean> list;
	public ExtraCuriculamListAdapter(Context context, int textViewResourceId,
			List<ExtraCuriiculamTimeTableBean> list) {
		super(context, textViewResourceId, (List) list);
		this.context=context;	this.list=list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each call builds a fresh row and ignores convertView.
		View mView = mInflater.inflate(R.layout.itemalbumlist, null);
		TextView tv = (TextView) mView.findViewById(R.id.textView1);
		ImageView iv = (ImageView) mView.findViewById(R.id.imageView1);
		// ActivityName must be non-null, since trim is called on it. Surrounding spaces are
		// dropped, so "  Chess " shows as "Chess".
		tv.setText(list.get(position).ActivityName.trim()+"");
		return mView;
	}
}
