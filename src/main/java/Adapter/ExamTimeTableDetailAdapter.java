/*
 * Lists the individual subjects of one exam, one row per bean in the given list, reusing row views
 * through a ViewHolder kept in the view's tag.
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

import java.util.List;

public class ExamTimeTableDetailAdapter extends ArrayAdapter<ExamTimeTableBean>{
	Context context;	LayoutInflater inflater;
	List<ExamTimeTableBean> objects;
	public ExamTimeTableDetailAdapter(Context context, int textViewResourceId,List<ExamTimeTableBean> Objects) {
		super(context, textViewResourceId, Objects);	
		this.context=context;	
		this.objects=Objects;	
		inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);}

	public static class ViewHolder{
		TextView txtExamDate,txtSubject,txtFromTime,txtToTime,txtDuration,txtMarks,txtPaperMode,txtSubSubject;}
	
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_exam_details,null);
			holder=new ViewHolder();
			holder.txtDuration=(TextView)convertView.findViewById(R.id.txtDuration);
			holder.txtExamDate=(TextView)convertView.findViewById(R.id.txtEdate);
			holder.txtFromTime=(TextView)convertView.findViewById(R.id.txtTime);
			holder.txtMarks=(TextView)convertView.findViewById(R.id.txtMarks);
			holder.txtSubject=(TextView)convertView.findViewById(R.id.txtSubject);
			convertView.setTag(holder);	}
		else{
			holder = (ViewHolder) convertView.getTag();}
		ExamTimeTableBean bean=objects.get(position);
		// A missing start time shows only "  -". Otherwise start and end are stacked on three
		// lines, with "  -" for a missing end; for example, "10:00" and null give "10:00\n To \n
		// -".
		String time=bean.getFromTime()==null?"  -":bean.getFromTime()+"\n To \n"+(bean.getToTime()==null?"  -":bean.getToTime());
		holder.txtDuration.setText(bean.getDuration()==null?"  -":bean.getDuration());
		holder.txtExamDate.setText(Common.convertToddMMMyyDate(bean.examDate));
		holder.txtFromTime.setText(time);
		// A null or empty sub-subject appends "  -" to the subject. Otherwise it goes on a new
		// line in brackets, so "Maths" and "Algebra" give "Maths\n(Algebra)".
		holder.txtSubject.setText(bean.getSubjectName()+(bean.getSubsubjectName()==null||bean.getSubsubjectName().equals("")?"  -":"\n("+bean.getSubsubjectName()+")"));
		// Concatenating with an empty string turns the marks into text, whatever type the getter
		// returns.
		holder.txtMarks.setText(""+bean.getMarks());
		return convertView;
	}

}
