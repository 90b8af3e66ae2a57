/*
 * Renders each ApplicationBean as a list row showing its id, certificate and year names, reason,
 * date and status. Certificate and year ids are turned into names through a ModuleCertificate that
 * parses the master data stored in preferences. A name therefore appears only if that data was
 * saved beforehand.
 */
package menu.certificate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvinix.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CertificateApplicationAdapter extends ArrayAdapter
{
	public ArrayList<ApplicationBean> list;
	Context context;

	public CertificateApplicationAdapter(Context context, ArrayList<ApplicationBean> list)
	{
		// The superclass holds the same list, so its item count matches the rows built here;
		// getView is overridden, so the superclass never inflates a row itself.
		super(context, R.id.textView1, list);

		this.list = list;
		this.context = context;

	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.certificateitem, null);

		TextView item = (TextView) rowView.findViewById(R.id.textView1);
		TextView item2 = (TextView) rowView.findViewById(R.id.textView3);

		TextView item5 = (TextView) rowView.findViewById(R.id.textView5);

		TextView item6 = (TextView) rowView.findViewById(R.id.textView6);
		
		TextView item8 = (TextView) rowView.findViewById(R.id.textView8);

		TextView item7 = (TextView) rowView.findViewById(R.id.txtgender);
		
		ModuleCertificate objModuleCertificate=new ModuleCertificate(context);
		// Fills the id and name lists from stored preferences; the lookups below return "" for any
		// id that is not found.
		objModuleCertificate.parseCertificateMaster();
		
		item2.setText(list.get(position).ApplicationId + "");

		item.setText(objModuleCertificate.getCertificatName(list.get(position).CertificateId));
		
		item8.setText(objModuleCertificate.getYearName(list.get(position).AcademicYearId));

		// A JSON null reason reaches here as the text "null"; it is replaced with "-" in the bean
		// itself, so the change stays in the list.
		if (list.get(position).Reason.equalsIgnoreCase("null"))
		{
			list.get(position).Reason="-";
		}
		item5.setText(list.get(position).Reason);

		Date da = new Date(list.get(position).ApplicationDate);
		// Formatted in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
		String date = format.format(da);

		item6.setText(date);

		item7.setText(list.get(position).ApplicationStatus);

		return rowView;
	}

}
