/*
 * Shows a fee summary for each fee register, one new row per bean, with payable, paid, pending and
 * refundable amounts side by side.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeRegisterwiseBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class FeeRegisterwiseAdapter extends ArrayAdapter<FeeRegisterwiseBean>{
	Context context;
	ArrayList<FeeRegisterwiseBean> list;
	Typeface tf;
	public FeeRegisterwiseAdapter(Context context, int textViewResourceId ,ArrayList<FeeRegisterwiseBean> objects) {
		// The superclass receives 1 as its resource id, but getView is overridden, so rows come
		// from itemfeeregisterwisesummary instead.
		super(context, 1, objects);
		this.list = objects;
		this.context = context;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are rebuilt on each call instead of reusing convertView, so no text from an earlier
		// row can carry into this one.
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.itemfeeregisterwisesummary, null);
		TextView txtRegisterName = (TextView) mView.findViewById(R.id.textRegister);
		TextView txtPayable = (TextView) mView.findViewById(R.id.texpayable);
		TextView txtPaid = (TextView) mView.findViewById(R.id.textpaid);
		TextView txtPending = (TextView) mView.findViewById(R.id.textpainding);
		TextView txtRefundable = (TextView) mView.findViewById(R.id.textrefundable);
		// All five values are passed to setText unchanged, so any formatting or currency text must
		// already be in the bean.
		txtRegisterName.setText(list.get(position).FeeRegisterName);
		txtPayable.setText(list.get(position).PayableAmount);
		txtPaid.setText(list.get(position).PaidAmount);
		txtPending.setText(list.get(position).Pending);
		txtRefundable.setText(list.get(position).RefundableAmount);
		return mView;
	}

}
