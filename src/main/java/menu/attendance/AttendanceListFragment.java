/*
 * Fragment that shows a list of AttendanceStudentBean_new records in a ListView through
 * AttendanceListAdapter, with a done button and a check-all box. It can sit inside either
 * AttendanceMarkEntry or AttendanceMarkEntryUpdate: each call tries the first host type and falls
 * back to, or also tries, the second. Check-all writes 1 or 0 into every record's Attendance field
 * in the shared list, redraws the list and asks the host to refresh its pager.
 */
package menu.attendance;

import adapter.AttendanceListAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import talnotra.AttendanceStudentBean_new;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class AttendanceListFragment extends Fragment {
    CheckBox checkBox;
   ArrayList<AttendanceStudentBean_new> list;

    /**
     * Keeps the caller's list object itself, so attendance changes made here are seen by the
     * caller.
     */
    public AttendanceListFragment(ArrayList<AttendanceStudentBean_new> list) {
       this.list=list;
    }
    /**
     * No-argument form used when the fragment is recreated. It starts with an empty list.
     */
    public AttendanceListFragment()
    {
       this.list=new ArrayList<>();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.attendence_list_layout,container,false);

        final AttendanceListAdapter adapter=new AttendanceListAdapter(getActivity(),android.R.layout.simple_list_item_1,list);
        ListView listView=(ListView)view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        Button btndone=(Button)view.findViewById(R.id.btndone);
        btndone.setText(Common.getLangString(btndone.getText().toString()));
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws when the host is not AttendanceMarkEntry, and the catch then
                // calls the same method on AttendanceMarkEntryUpdate.
                try{
                    ((AttendanceMarkEntry)getActivity()).moveToSummmary();
                }
                catch (Exception e){
                    ((AttendanceMarkEntryUpdate)getActivity()).moveToSummmary();

                }
            }
        });

        checkBox=view.findViewById(R.id.checkAll);
        checkBox.setText(Common.getLangString(checkBox.getText().toString()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the box state into every record. For example, checking it with three
                // students sets all three Attendance values to 1.
                for(int i=0;i<list.size();i++)
                {

                    list.get(i).Attendance=isChecked==true?1:0;
                }
                adapter.notifyDataSetChanged();

                // Both host types are tried in turn, and the one whose cast fails is silently
                // skipped.
                try
                {
                    ((AttendanceMarkEntry)getActivity()).pagerNotifier();
                }
                catch (Exception e)
                {

                }

                try
                {
                    ((AttendanceMarkEntryUpdate)getActivity()).pagerNotifier();
                }
                catch (Exception e)
                {

                }
            }
        });
        return view;
    }
}
