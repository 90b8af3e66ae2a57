/*
 * Builds a mark sheet table fragment: setList supplies MarkBean rows, then onCreateView inflates
 * the layout and setTableView appends rows to container R1. The first row is a bold header that
 * keeps the layout's own texts. Next comes one row per subject with obtained, maximum and pass
 * marks and a percentage, and, when there is at least one subject, a bold total row. A mark of
 * -9999 shows as Absent and counts as zero in every percentage and total. Any failure is logged,
 * and rows already added remain.
 */
package menu.exam;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportExamwiseTable extends Fragment 
{
	/**
	 * Replaced by setList and read only in onCreateView, so setList must come first; an empty list
	 * gives only the header row.
	 */
	ArrayList<MarkBean> markSheet=new ArrayList<MarkBean>();
	private String monthName;
	public void setList(ArrayList<MarkBean> list)
	{
		markSheet=list;
	}
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        final View newView= inflater.inflate(R.layout.exammarksheetfragment, container,false);
		 setTableView(newView);
	   return newView;  
	 }
	 void setTableView(View v)
	 {

		 // One formatter is shared by all rows; its two-decimal limit is set inside the loop,
		 // which has always run before the total row uses it, since that row needs a non-empty
		 // list.
		 DecimalFormat twoDForm = new DecimalFormat();
			try
			{
		
					LinearLayout lnr=(LinearLayout) v.findViewById(R.id.R1);	 
					LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					// The header reuses the row layout and is only made bold; no text is set, so
					// the layout's default texts label the columns.
					View itemHeader = inflater.inflate(R.layout.exammarksheetitem, null);
					lnr.addView(itemHeader);
					TextView subjectNamet=(TextView)itemHeader.findViewById(R.id.textsub);
					TextView Obtainedt=(TextView)itemHeader.findViewById(R.id.textObtained);
					TextView maxt=(TextView)itemHeader.findViewById(R.id.textMax);
					TextView pass=(TextView)itemHeader.findViewById(R.id.txtminimum);
					TextView percentaget=(TextView)itemHeader.findViewById(R.id.txtpercent);
					subjectNamet.setTypeface(null, Typeface.BOLD);
					 Obtainedt.setTypeface(null, Typeface.BOLD);
					 maxt.setTypeface(null, Typeface.BOLD);
					 pass.setTypeface(null, Typeface.BOLD);
					 percentaget.setTypeface(null, Typeface.BOLD);

			
				
					float totalMaxMarks=0;
					float totalObtainMarks=0;
					float totalminus=0;
					for (int i = 0; i < markSheet.size(); i++) 
			        {
			        		
			         View item = inflater.inflate(R.layout.exammarksheetitem, null);
			           TextView subjectName=(TextView) item.findViewById(R.id.textsub);
			        	 TextView Obtained=(TextView) item.findViewById(R.id.textObtained);
			        	 TextView max=(TextView) item.findViewById(R.id.textMax);
			        	 TextView min=(TextView) item.findViewById(R.id.txtminimum);
			        	 TextView percentage=(TextView) item.findViewById(R.id.txtpercent);
			        	  
			        	 subjectName.setText(markSheet.get(i).SubjectName);
			        	 Obtained.setText((markSheet.get(i).ObtainedMarks==-9999)?"Absent":""+markSheet.get(i).ObtainedMarks);
			        	 max.setText(""+markSheet.get(i).MaxMarks);
			        	 min.setText(""+markSheet.get(i).PassMarks);
			    	   
			    	    twoDForm.setMaximumFractionDigits(2);
			    	    // A Grade that is null, "null" or blank means no grade is shown.
			    	    if(markSheet.get(i).Grade==null || markSheet.get(i).Grade.trim().equalsIgnoreCase("null") || markSheet.get(i).Grade.trim().equalsIgnoreCase(""))
			    	    {
			    	    	 // The ternary binds before the scaling: absent gives 0, otherwise
			    	    	 // obtained / max, then times 100, so 36 of 50 shows as 72 with no
			    	    	 // percent sign.
			    	    	 percentage.setText(""+twoDForm.format((((markSheet.get(i).ObtainedMarks==-9999)?0:(markSheet.get(i).ObtainedMarks)/markSheet.get(i).MaxMarks)*100))+ "" );
			    	    }
			    	    else
			    	    {
			    	    	 // With a grade, the same percent is followed by it, e.g. 72 / B.
			    	    	 percentage.setText(""+twoDForm.format((((markSheet.get(i).ObtainedMarks==-9999)?0:(markSheet.get(i).ObtainedMarks)/markSheet.get(i).MaxMarks)*100))+ " / "+markSheet.get(i).Grade);
			    	    }
			    	     // Absent rows still add their maximum and pass marks to the totals, so
			    	     // they lower the total percentage.
			    	     totalMaxMarks=totalMaxMarks+markSheet.get(i).MaxMarks;
				    	 totalminus=totalminus+markSheet.get(i).PassMarks;
				    	 totalObtainMarks=totalObtainMarks+((markSheet.get(i).ObtainedMarks==-9999)?0:markSheet.get(i).ObtainedMarks);				    	 
				    	 lnr.addView(item);
				   		     	   	    
				   	
			      }		
					// The total row is built only for a non-empty sheet, so the division by
					// totalMaxMarks never runs on an empty list.
					if(markSheet.size()!=0)
					{
						View item = inflater.inflate(R.layout.exammarksheetitem, null);
				   		
					
				    	lnr.addView(item);
				    	TextView subjectNamet1=(TextView)item.findViewById(R.id.textsub);
						TextView Obtainedt1=(TextView)item.findViewById(R.id.textObtained);
						TextView maxt1=(TextView)item.findViewById(R.id.textMax);
						TextView pass1=(TextView)item.findViewById(R.id.txtminimum);
						TextView percentaget1=(TextView)item.findViewById(R.id.txtpercent);
						subjectNamet1.setTypeface(null, Typeface.BOLD);
						Obtainedt1.setTypeface(null, Typeface.BOLD);
						maxt1.setTypeface(null, Typeface.BOLD);
						 pass1.setTypeface(null, Typeface.BOLD);
						 percentaget1.setTypeface(null, Typeface.BOLD);
						 subjectNamet1.setText(Common.getLangString("Total"));
						 Obtainedt1.setText(""+twoDForm.format(totalObtainMarks));
						 maxt1.setText(""+twoDForm.format(totalMaxMarks));
						 pass1.setText(""+twoDForm.format(totalminus));
						    twoDForm.setMaximumFractionDigits(2);
							 // Example: rows of 36/50 and an absent row out of 50 give 36 / 100 *
							 // 100, shown as 36%.
							 percentaget1.setText(""+twoDForm.format((totalObtainMarks/totalMaxMarks)*100)+"%");
							 
						
							
					}
			}
			catch (Exception ex) 
					{
						Log.e("ReportExamwiseTable", "Failed to build mark sheet table", ex);
					}
	 }
		 
	public void setMonthName(String monthName) {
		this.monthName = monthName;
	}
}
