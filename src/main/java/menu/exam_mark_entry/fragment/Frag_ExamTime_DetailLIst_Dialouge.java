/*
 * Builds and shows a confirmation dialog that lists the given exam timetable detail rows and asks
 * whether to save them; answering Yes calls confirmPreview on the ExamTimeTableDetails that was
 * passed in. It is a plain helper rather than a fragment, so setExamDetailList must be called
 * before onCreateView, or the activity and list it uses are null.
 */
package menu.exam_mark_entry.fragment;

import adapter.ExamTimeTableDetailAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import bean.ExamTimeTableBean;

import com.lanvinix.R;

import java.util.List;

public class Frag_ExamTime_DetailLIst_Dialouge {

    public List<ExamTimeTableBean> examDetailList;
    Activity activity;
    ExamTimeTableDetails examTimeTableDetails;

    public void setExamDetailList(List<ExamTimeTableBean> examDetailList, Activity activity,ExamTimeTableDetails examTimeTableDetails) {
        this.examDetailList = examDetailList;
        this.activity = activity;
        this.examTimeTableDetails = examTimeTableDetails;
    }


    public void onCreateView() {
        // A null parent is used because the view goes into the dialog, not into an existing
        // layout.
        View view = activity.getLayoutInflater().inflate(R.layout.frag_examtimetable_detail, null);
        ListView listView=(ListView)view.findViewById(R.id.listView);

        ExamTimeTableDetailAdapter adapter=new ExamTimeTableDetailAdapter(activity, android.R.layout.simple_list_item_1,examDetailList);
        listView.setAdapter(adapter);


        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        builder.setView(view);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                examTimeTableDetails.confirmPreview();
            }
        });
        // No only closes the dialog; nothing is saved.
        builder.setNegativeButton("No",null);
        builder.setTitle("Save Exam Table ?");
        builder.show();

    }



}
