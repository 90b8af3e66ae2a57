/*
 * Shows book search results in one of two modes chosen by the isAcceesion flag. Title, register
 * and author are always shown. Then comes either the total and available counts, or a single
 * copy's accession number with a red or green availability label. The flag is read on each getView
 * call, so setIsAcceesion affects rows built after it is set.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.GsonSearchBook;

import com.lanvinix.R;

import java.util.ArrayList;

public class BookSearchAdapter extends ArrayAdapter{
	Context context;
	public ArrayList<GsonSearchBook> list;
	/**
	 * False by default, which gives the count mode.
	 */
	boolean isAcceesion;
	
	public BookSearchAdapter(Context context,ArrayList<GsonSearchBook> list) {
		super(context, R.layout.item_book_search, list);
		this.list=list;
		this.context=context;
		
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		View view=null;
		
		
		         view = inflater.inflate(R.layout.item_book_search, null);
		         
					TextView txtBk,txtRegNamer,txtAuther,txtTOt,txtAva;
				 txtBk=(TextView) view.findViewById(R.id.txtBookTitle);
				 txtRegNamer=(TextView) view.findViewById(R.id.txtRegister);
				 txtAuther=(TextView) view.findViewById(R.id.txtAuther);
				 txtTOt=(TextView) view.findViewById(R.id.txtTotal);
				 txtAva=(TextView) view.findViewById(R.id.txtAvailable);
				 txtBk.setText(list.get(position).BookName);
				 txtRegNamer.setText(list.get(position).RegisterName);
				 txtAuther.setText(list.get(position).AuthorName);
			if(!isAcceesion)
				{
				 txtTOt.setText("Total:- "+list.get(position).Totalcnt);
				 txtAva.setText("Available :- "+list.get(position).Available);
				}
			else {
				txtTOt.setText("Acc- No:-"+list.get(position).AccessionNo);
				// The match ignores case, so "YES" also marks the copy as issued, and any other
				// value counts as available. A null value throws NullPointerException here.
				if(list.get(position).IsAccessionIssued.equalsIgnoreCase("Yes"))
				{
					txtAva.setText("Not Available");
					txtAva.setTextColor(Color.rgb(255, 0, 0));
				}
				
				else {
					txtAva.setText("Available");
					txtAva.setTextColor(Color.rgb(0, 250, 0));
					
				}
					
			}
		
		
		return view;

}
	
	public void setIsAcceesion(boolean value)
	{
		this.isAcceesion=value;
	}


}
