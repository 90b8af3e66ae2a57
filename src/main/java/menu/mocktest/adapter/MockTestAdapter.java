/*
 * Renders MockTestMasterBean items as rows showing the test name and its exam date, formatted from
 * milliseconds by DateAndOther. Each call inflates a fresh row and does not reuse convertView.
 * Rows for conducted tests get a light grey background.
 */
package menu.mocktest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinix.R;

import common.DateAndOther;

import java.util.ArrayList;

import menu.mocktest.bean.MockTestMasterBean;

public class MockTestAdapter extends ArrayAdapter{
    public ArrayList<MockTestMasterBean> list;
    Context context;
	public MockTestAdapter(Context context, ArrayList<MockTestMasterBean> list) {
		// getView builds each row from its own layout and does not use the id passed here.
		super(context, R.id.textView1, list);
		this.list = list;
		this.context = context;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
		View lay = inflater.inflate(R.layout.item_mock_testmaster, null);
		TextView txtDate=(TextView) lay.findViewById(R.id.txtDate);
		TextView txtName=(TextView) lay.findViewById(R.id.txtName);
		LinearLayout lmain=(LinearLayout) lay.findViewById(R.id.lmain);
		// Grey out tests that have already been conducted
		if(list.get(position).IsConducted) {
			// setBackground exists only from API 16 on, so on older versions conducted rows keep
			// their normal background.
			if (Build.VERSION.SDK_INT >= 16) {
				lmain.setBackground(new ColorDrawable(Color.rgb(220, 220, 220)));
			}
		}
		// Appending "" shows a null name as the text "null".
		txtName.setText(list.get(position).TestName+"");
		txtDate.setText(DateAndOther.getStringDateFromMillisecond(list.get(position).ExamDate)+"");
	    return lay;
	}
}
