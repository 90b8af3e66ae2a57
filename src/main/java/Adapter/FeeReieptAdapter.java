/*
 * Lists fee receipts, one new row per bean, with the register name, receipt number, paid amount
 * and a formatted receipt date.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeRecipetBean;

import com.lanvinix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FeeReieptAdapter extends ArrayAdapter<FeeRecipetBean>{
	Context context;
	ArrayList<FeeRecipetBean> list;
	Typeface tf;
	public FeeReieptAdapter(Context context, int textViewResourceId ,ArrayList<FeeRecipetBean> objects) {
		super(context, 1, objects);
		this.list = objects;
		this.context = context; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = mInflater.inflate(R.layout.itemfeereciept, null);
		TextView txtRegister = (TextView) mView.findViewById(R.id.textRegister);
		TextView txtRecieptDate = (TextView) mView.findViewById(R.id.textrecieptdate);
		TextView txtRecieptNo = (TextView) mView.findViewById(R.id.textrecieptno);
		TextView txtAmount = (TextView) mView.findViewById(R.id.textamount);
		txtRegister.setText(list.get(position).FeeRegisterName);
		// This raw date text is replaced a few lines below by the formatted version.
		txtRecieptDate.setText(""+list.get(position).ReceiptDate);
		txtRecieptNo.setText(list.get(position).ReceiptNo);
		txtAmount.setText(list.get(position).PaidAmount);
		
		// ReceiptDate is handed to the Date constructor and then printed as a two-digit day, a
		// two-digit month and a four-digit year joined by hyphens, in the device's default time
		// zone.
		Date date1=new Date(list.get(position).ReceiptDate);
		// A new formatter is created for each row, so rows never share formatter state.
		SimpleDateFormat format1=new SimpleDateFormat("dd-MM-yyyy");
        String s=format1.format(date1);
        
        txtRecieptDate.setText(s);
		
		return mView;
	}

}
