/*
 * Shows yearly fee totals, one new row per FeeSummaryBean, with the academic year and the payable,
 * paid, pending and refundable amounts. A late-fee column takes its source from IsBusFee.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.FeeSummaryBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class FeeSummaryAdapter extends ArrayAdapter<FeeSummaryBean>{
	Context context;
	ArrayList<FeeSummaryBean> list;
	Typeface tf;
	/**
	 * Read on every getView call and false by default, so callers set it before the list is shown.
	 * Rows already built keep the mode they were bound with until getView builds them again.
	 */
	public boolean IsBusFee;
	
	public FeeSummaryAdapter(Context context, int textViewResourceId ,ArrayList<FeeSummaryBean> objects) {
		super(context, 1, objects);
		this.list = objects;
		this.context = context;}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each row is inflated fresh, so a total column made visible for one row never carries
		// that visibility into another.
		View mView = mInflater.inflate(R.layout.itemfeesummary, null);
		TextView txtYear = (TextView) mView.findViewById(R.id.textyear);
		TextView txtPayable = (TextView) mView.findViewById(R.id.texpayable);
		TextView txtPaid = (TextView) mView.findViewById(R.id.textpaid);
		TextView txtPending = (TextView) mView.findViewById(R.id.textpainding);
		TextView txtRefundable = (TextView) mView.findViewById(R.id.textrefundable);
		TextView txtLate = (TextView) mView.findViewById(R.id.txtLate);
		TextView txtTotalWithLate=(TextView)mView.findViewById(R.id.txtTotalWithLate);
		
		// Amounts are shown exactly as stored in the bean, with no formatting.
		txtYear.setText(list.get(position).AcademicYear);
		txtPayable.setText(list.get(position).PayableAmount);
		txtPaid.setText(list.get(position).PaidAmount);
		txtPending.setText(list.get(position).Pending);
		txtRefundable.setText(list.get(position).RefundableAmount);
		
		// In bus mode, the late column receives BusLateFee and the total-with-late column
		// BusPayablewithLateFee, and the total is made visible. Otherwise only LateFee is shown, and
		// the total keeps the visibility set in the layout.
		if(IsBusFee)
		{	
			txtLate.setText(list.get(position).BusLateFee);
			txtTotalWithLate.setText(list.get(position).BusPayablewithLateFee);
			txtTotalWithLate.setVisibility(View.VISIBLE);
		}
		else
			txtLate.setText(list.get(position).LateFee);
		
		return mView;
	}

}
