/*
 * Shows exam timetable groups, one row per map entry, each labelled with the exam name and date
 * range of the group's first bean. Tapping a row hands the whole group to the hosting
 * ExamTimeTableView. Rows are read from a list built from the map's values at construction, so row
 * order follows the LinkedHashMap's iteration order.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import bean.ExamTimeTableBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import menu.exam.ExamTimeTableView;

public class ExamTimeTableAdapter extends ArrayAdapter{
	Context context;	LayoutInflater inflater;
	LinkedHashMap<Integer,List<ExamTimeTableBean>> map;
	ArrayList<List<ExamTimeTableBean>> mainList;
	public ExamTimeTableAdapter(Context context,
			int textViewResourceId, List objects,LinkedHashMap<Integer,List<ExamTimeTableBean>> Map) {
		super(context, textViewResourceId, objects);	
		this.context=context;	
		this.map=Map;	
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Built once here so a position can index a group; position 0 is the group under the first
		// key inserted into the map.
		mainList = new ArrayList(Map.values());
	}

	static class ViewHolder {
		TextView txtDate;
		TextView txtExamName;	}
	
	@Override
	public int getCount() {		
		return map.size();	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_examtimetable, null);
			holder=new ViewHolder();
			holder.txtExamName = (TextView) convertView.findViewById(R.id.txtExamName);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtFromDate);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();}
		// Each group must hold at least one bean, since element 0 supplies the name and both
		// dates.
		final List<ExamTimeTableBean> examList=mainList.get(position);
		holder.txtExamName.setText(examList.get(0).getExamName());
		holder.txtDate.setText(""+Common.convertToDate(examList.get(0).getDfromDate())+"  To  "+Common.convertToDate(examList.get(0).getdToDate()));
		// The context must be an ExamTimeTableView, because the click casts it to that type.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ExamTimeTableView) context).showExamDetails(examList,examList.get(0).getExamName());}});	return convertView;
	}

}
