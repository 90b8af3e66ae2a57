/*
 * Lists fee instalment receipts from GsonFeeInstallmentBean objects, building a new row per
 * position with the receipt id, date, paid amount and pending amount.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import talnotra.GsonFeeInstallmentBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class FeeInstallmentAdapter extends ArrayAdapter<GsonFeeInstallmentBean>{
	Context context;
	ArrayList<GsonFeeInstallmentBean> list;
	Typeface tf;
	public FeeInstallmentAdapter(Context context, int textViewResourceId ,ArrayList<GsonFeeInstallmentBean> objects) {
		super(context, textViewResourceId, objects);
		this.list = objects;
		this.context = context;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.itemfeereciept_installment, null);
		TextView txtRecieptId = (TextView) mView.findViewById(R.id.txtrecieptno);
		TextView txtRecieptDate = (TextView) mView.findViewById(R.id.textrecieptdate);
		TextView txtAmount = (TextView) mView.findViewById(R.id.txtamount);
		TextView txtPending = (TextView) mView.findViewById(R.id.txtpending);
		
		// The receipt id and both amounts go straight from the bean's fields to setText, with no
		// formatting.
		txtRecieptId.setText(list.get(position).ReceiptId);
		// The date comes from the bean's getDate_DDMMYYY method; the empty-string prefix turns
		// whatever that method returns into text.
		txtRecieptDate.setText(""+list.get(position).getDate_DDMMYYY());
		txtAmount.setText(list.get(position).PaidAmount);
		txtPending.setText(list.get(position).PendingAmount);
		
		return mView;
	}

}
