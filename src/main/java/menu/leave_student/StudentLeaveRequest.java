/*
 * Fragment that inflates the fees layout and registers itself as the click listener for its
 * listView1. It sets no adapter, and its click handler has an empty body, so taps change nothing.
 */
package menu.leave_student;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.lanvinix.R;

import java.util.ArrayList;

public class StudentLeaveRequest extends Fragment implements AdapterView.OnItemClickListener{
    ArrayList<MenuBean> list = new ArrayList<MenuBean>();
    private ListView lv;
    ArrayList<SubmenumasterBean> mList;
    int pos;
    int MenuId=0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fees, container, false);
        lv = (ListView)view.findViewById(R.id.listView1);
       
        lv.setOnItemClickListener(this);

        return view;
    }


    /**
     * Called for each tap on a list row; the body is empty, so neither position nor the fields
     * above are read.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }




}
