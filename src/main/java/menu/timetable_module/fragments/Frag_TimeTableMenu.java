/*
 * Shows the time-table menu as a vertical RecyclerView of four fixed entries and opens a fragment
 * in the activity's TTFrame when one is tapped. The ModuleTimeTable received from the activity is
 * passed on to the fragment it opens. The replacement is put on the back stack so that Back
 * returns to this menu.
 */
package menu.timetable_module.fragments;

import adapter.TimeModuleMenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bean.MenuBean;

import bussinesslogic.ModuleTimeTable;

import com.lanvinix.R;
import com.lanvinix.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Frag_TimeTableMenu extends Fragment {

    private ModuleTimeTable moduleTimeTable;
    List<MenuBean> mList;
    RecyclerView recyclerView;
    TimeModuleMenuAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_timetable_mainmenus,null);
        recyclerView=(RecyclerView)view.findViewById(R.id.mainRecyclerView);
        // The order here sets the tap positions: 0 is Block Master, 1 is Day Master, 2 is Period
        // Master and 3 is Session Master.
        mList=new ArrayList<>();
        MenuBean block=new MenuBean(R.drawable.icon_fees,"Block Master");
        MenuBean day=new MenuBean(R.drawable.icon_fees,"Day Master");
        MenuBean per=new MenuBean(R.drawable.icon_fees,"Period Master");
        MenuBean session=new MenuBean(R.drawable.icon_fees,"Session Master");

        mList.add(block);
        mList.add(day);
        mList.add(per);
        mList.add(session);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapter=new TimeModuleMenuAdapter(mList);
        recyclerView.setAdapter(adapter);
        // The reported position is used to index mList, so mList and the adapter's rows must stay
        // in the same order.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openItemAtPos(position);
            }
        }));
        return view;
    }

    private void openItemAtPos(int position) {
        MenuBean bean= mList.get(position);
        // This uses the activity's fragment manager, not the child manager, so the new fragment
        // replaces this menu inside TTFrame rather than nesting within it.
        FragmentManager fm=getActivity().getSupportFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        Fragment fragment=null;
        if(bean.getMenuName().equals("Block Master")){

        }
        // every menu entry currently opens the block master list
        fragment=new Frag_BlockMasterList();
        ((Frag_BlockMasterList)fragment).setModuleTimeTable(moduleTimeTable);
        // The back-stack entry is what lets Back or the toolbar Up arrow bring the menu back
        // instead of closing the activity.
        ft.addToBackStack(Frag_BlockMasterList.class.getName());
        ft.replace(R.id.TTFrame,fragment);
        ft.commit();
    }

    public void setModuleTimeTable(ModuleTimeTable moduleTimeTable) {
        this.moduleTimeTable = moduleTimeTable;
    }
}
