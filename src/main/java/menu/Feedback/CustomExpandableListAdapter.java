package menu.Feedback;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import bean.FeedbackListBean;
import bean.TeacherList;

import com.lanvinix.R;

import java.util.HashMap;
import java.util.List;

/**
 * Feedback forms as groups (name and date), each with its teachers as children (name,
 * designation, and whether the feedback is already given). Each group keys its teachers in the
 * child map.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<FeedbackListBean> expandableListTitle;
    private HashMap<FeedbackListBean, List<TeacherList>> expandableListDetail;

    public CustomExpandableListAdapter(Context context, List<FeedbackListBean> expandableListTitle,
                                       HashMap<FeedbackListBean, List<TeacherList>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return expandableListDetail.get(expandableListTitle.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TeacherList teacher = (TeacherList) getChild(groupPosition, childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(teacher.EmpName);
        // IsGiven 1 marks a feedback already given for this teacher.
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(
                (teacher.DesigNation == null ? "" : teacher.DesigNation) + (teacher.IsGiven == 1 ? "  (Given)" : ""));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<TeacherList> teachers = expandableListDetail.get(expandableListTitle.get(groupPosition));
        // teacherList stays null when the form came without teachers.
        return teachers == null ? 0 : teachers.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return expandableListTitle.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return expandableListTitle.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        FeedbackListBean feedback = (FeedbackListBean) getGroup(groupPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, null);
        }
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.lblListHeader);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(feedback.FeedbackName + (feedback.fDate == null ? "" : "\n" + feedback.fDate));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
