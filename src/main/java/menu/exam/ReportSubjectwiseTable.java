/*
 * Builds a table of exam marks for one subject. The table has a bold header row, one row per
 * MarkBean and a bold total row. The hosting activity must hand in the list through setList before
 * the view is created, because onCreateView builds every row once from whatever list is held at
 * that moment. An ObtainedMarks value of -9999 marks an absent student: the row shows "absent" and
 * counts as zero in the percent and in the totals. All rows are inflated from the same item layout
 * and appended in order to the R1 container.
 */
package menu.exam;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportSubjectwiseTable extends Fragment {
	/**
	 * Starts as an empty list, so a fragment created without setList builds only the header row.
	 * setList replaces the reference, and the table reads it when it is built.
	 */
	ArrayList<MarkBean> markSheet = new ArrayList<MarkBean>();
	private String monthName;

	public void setList(ArrayList<MarkBean> markSheet) {
		this.markSheet = markSheet;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.exammarksheetfragment,
				container, false);
		setTableView(rootView);
		return rootView;
	}

	/**
	 * Appends rows to the R1 LinearLayout in a fixed order: header, each mark, then the total. Any
	 * exception stops the building silently, which leaves whatever rows were already added on
	 * screen.
	 */
	void setTableView(View rootView) {
		try {
			LinearLayout l1 = (LinearLayout) rootView.findViewById(R.id.R1);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The header reuses the item layout so its columns line up with the data rows.
			View itemView=inflater.inflate(R.layout.exammarksheetitem, null);
			l1.addView(itemView);
			TextView txtSubject=(TextView)itemView.findViewById(R.id.textsub);
			TextView txtObtained=(TextView)itemView.findViewById(R.id.textObtained);
			TextView txtMax=(TextView)itemView.findViewById(R.id.textMax);
			TextView txtMiminum=(TextView)itemView.findViewById(R.id.txtminimum);
			TextView txtPercent=(TextView)itemView.findViewById(R.id.txtpercent);
			txtSubject.setTypeface(null, Typeface.BOLD);
			txtObtained.setTypeface(null,Typeface.BOLD);
			txtMax.setTypeface(null,Typeface.BOLD);
			txtMiminum.setTypeface(null,Typeface.BOLD);
			txtPercent.setTypeface(null,Typeface.BOLD);
			// Only the first column gets new text. The other header cells keep the text defined in
			// the item layout, shown in bold.
			txtSubject.setText("Exam");	
			float totalMax=0,totalObtained=0,totalminimum=0;
			// With at most two fraction digits, 66.6666 is shown as "66.67" and 45.0 as "45".
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(2);
			for(int i=0;i<markSheet.size();i++)
			{
				View view = inflater.inflate(R.layout.exammarksheetitem, null);
				TextView txtSub = (TextView) view.findViewById(R.id.textsub);
				TextView txtObtainedMarks = (TextView) view
						.findViewById(R.id.textObtained);
				TextView txtMaxMarks = (TextView) view.findViewById(R.id.textMax);
				TextView txtminimum = (TextView) view
						.findViewById(R.id.txtminimum);
				TextView txtpercent = (TextView) view.findViewById(R.id.txtpercent);
				txtSub.setText(markSheet.get(i).ExamName);
				// -9999 means absent. The ternary splits as cond ? "absent" : ("" + formatted
				// marks), so a present student sees the formatted number.
				String strObtainedMarks=markSheet.get(i).ObtainedMarks==-9999?"absent":""
						+ df.format(markSheet.get(i).ObtainedMarks) ;
				txtObtainedMarks.setText(strObtainedMarks);
				txtMaxMarks.setText(""+ markSheet.get(i).MaxMarks);
				txtminimum.setText(""	+ markSheet.get(i).PassMarks);
				// A grade that is blank or the literal text "null" counts as no grade, and then
				// only the percent is shown.
				if (markSheet.get(i).Grade.trim().equalsIgnoreCase("null")
						|| markSheet.get(i).Grade.trim().equalsIgnoreCase("")) {
					// The percent is obtained / max * 100, or 0 when absent. For example, 45 out
					// of 60 shows "75".
					txtpercent
							.setText(""
									+ df.format((markSheet.get(i).ObtainedMarks==-9999?0:markSheet
													.get(i).ObtainedMarks
													/ markSheet.get(i).MaxMarks) * 100)
									+ "");
				} else {
					// With a grade, the cell reads "percent / grade". An absent student gets "0 /
					// A" instead of a computed value.
					if(markSheet.get(i).ObtainedMarks==-9999)
					{
						txtpercent.setText("" + "0"
								+ " / " + markSheet.get(i).Grade + "");
					}
					else
					{
						txtpercent.setText("" + df.format(((markSheet.get(i).ObtainedMarks)
								/ markSheet.get(i).MaxMarks) * 100)
								+ " / " + markSheet.get(i).Grade + "");
					}

					
				}
				// Max and pass marks are added for every row, including absent ones, so an absence
				// lowers the overall percent.
				totalMax+=markSheet.get(i).MaxMarks;
				totalminimum+=markSheet.get(i).PassMarks;
				
				// absent marks (-9999) count as zero in the total
				totalObtained=totalObtained+(markSheet.get(i).ObtainedMarks==-9999?0:markSheet.get(i).ObtainedMarks);
				l1.addView(view);
			}
			
			// The total row appears only when there is at least one mark. With an empty list only
			// the header is shown.
			if(markSheet.size()!=0)
			{
				View view = inflater.inflate(R.layout.exammarksheetitem, null);
				l1.addView(view);
				TextView txtSub = (TextView) view.findViewById(R.id.textsub);
				TextView txtObtainedMarks = (TextView) view
						.findViewById(R.id.textObtained);
				TextView txtMaxMarks = (TextView) view.findViewById(R.id.textMax);
				TextView txtminimum = (TextView) view
						.findViewById(R.id.txtminimum);
				TextView txtpercent = (TextView) view.findViewById(R.id.txtpercent);
				txtSub.setTypeface(null, Typeface.BOLD);
				txtObtainedMarks.setTypeface(null,Typeface.BOLD);
				txtMaxMarks.setTypeface(null,Typeface.BOLD);
				txtminimum.setTypeface(null,Typeface.BOLD);
				txtpercent.setTypeface(null,Typeface.BOLD);
				txtSub.setText("Total");	
				txtObtainedMarks.setText(""+df.format(totalObtained));
				txtMaxMarks.setText(""+df.format(totalMax));
				txtminimum.setText(""+df.format(totalminimum));
				df.setMaximumFractionDigits(2);
				// The overall percent is built from summed marks rather than averaged row
				// percents. For example, 150 obtained out of 200 shows "75%".
				txtpercent.setText(""+df.format( (totalObtained/totalMax)*100)+"%");
			}
		} catch (Exception e) {
		}

	}

	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
}
