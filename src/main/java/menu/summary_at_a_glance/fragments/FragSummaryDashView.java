/*
 * Shows the notice, assignment and attendance totals of one SummaryMainBean as three lines of
 * text.
 */
package menu.summary_at_a_glance.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.SummaryMainBean;

import com.lanvinix.R;

public class FragSummaryDashView extends Fragment {
    Context context;
    private SummaryMainBean parameter;

    public void setParameter(SummaryMainBean parameter) {
        this.parameter=parameter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // parameter must be set through setParameter before the view is created, since every line
        // below calls its getters. Inflating with a null root means the layout's root parameters
        // are not resolved against the container.
        View v=inflater.inflate(R.layout.frag_summary_dash,null);
        TextView noticeCount,assCount,attCount;
        noticeCount=v.findViewById(R.id.txtNCount);
        assCount=v.findViewById(R.id.txtAssCount);
        attCount=v.findViewById(R.id.txtAttdCount);
        assCount.setText("Total Assignments  : "+parameter.getTotalAssignment());
        noticeCount.setText("Total Notices : "+parameter.getTotalNotice());
        attCount.setText("Total Attendance : "+parameter.getTotalAttendace());
        return v;
    }


}
