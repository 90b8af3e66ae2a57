/*
 * Shows one list of timetable entries in a ListView through TimeTableAdapter, using the list
 * handed in beforehand by setList.
 */
package menu.timetable;

import adapter.TimeTableAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.TimeTableBean;

import com.lanvinix.R;

import java.util.List;

public class TimeTableFragment extends Fragment{


    List<TimeTableBean> list;

    /**
     * Must be called before the view is created; onCreateView reads list only then, so a later
     * call does not change the rows shown.
     */
    public void setList(List<TimeTableBean> list) {
        this.list = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view	=	inflater.inflate(R.layout.activity_time_table_view,null);
        try {
            ListView listView=(ListView)view.findViewById(R.id.listView);
            TimeTableAdapter adapter=new TimeTableAdapter(getActivity(), android.R.layout.activity_list_item,list);
            listView.setAdapter(adapter);
        }catch (Exception e){

            // A failure while binding is only printed; the inflated view is still returned,
            // without its rows.
            e.printStackTrace();
        }

        return view;
    }
}
