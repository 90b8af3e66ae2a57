/*
 * Shows the promotion menu with two entries and opens the screen for the tapped one. Whoever
 * creates this fragment passes the two business modules through the setters. Each module goes on
 * to the screen that needs it: ModulePromotion to FragDefineLevel, ModuleStdCreation to
 * FragSearchStudent.
 */
package menu.promotion.fragments;

import adapter.MenuAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.MenuBean;

import bussinesslogic.ModulePromotion;
import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.promotion.PromoActivity;

public class PromoSubList extends Fragment implements AdapterView.OnItemClickListener{
    ListView listView;
    MenuAdapter mAdapter;
    ArrayList<MenuBean> mList ;
    private ModulePromotion modulePromotion;
    private ModuleStdCreation moduleStdCreation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_promotion_sublist, null);
        listView = v.findViewById(R.id.listView);
        // These labels also act as routing keys in onItemClick, so changing one here without
        // changing the comparison there leaves that entry doing nothing.
        MenuBean bean1 = new MenuBean(R.drawable.icon_fees,"Define Level");
        MenuBean bean2 = new MenuBean(R.drawable.icon_fees,"Enter Student Score");
        mList = new ArrayList<>();
        mList.add(bean1);
        mList.add(bean2);
        mAdapter = new MenuAdapter(getActivity(), android.R.layout.simple_list_item_1, mList);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        ((PromoActivity) getActivity()).updateTitle(Common.getLangString("Menus"));
        ((PromoActivity) getActivity()).updateSubTitle(Common.getLangString("Promotion"));
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PromoActivity activity = (PromoActivity)getActivity();
        FragmentManager fragmentManager  = getActivity().getSupportFragmentManager();
        MenuBean bean = mList.get(position);
        // Routing compares the label text, not the list position.
        if(bean.getMenuName().equals("Define Level"))
        {
            FragDefineLevel frag = new FragDefineLevel();
            frag.setModulePromotion(modulePromotion);

            // Replaces the content of R.id.pFrame and adds the step to the back stack under the
            // class name, so Back returns to this menu.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.pFrame, frag, frag.getClass().getName());
            transaction.addToBackStack(frag.getClass().getName());
            transaction.commit();
        }
        else if(bean.getMenuName().equals("Enter Student Score"))
        {
            FragSearchStudent frag = new FragSearchStudent();
            frag.setModuleStdCreation(moduleStdCreation);
            // The search screen is opened through the activity's own changeFragment instead of a
            // transaction built here.
            activity.changeFragment(frag);
        }
    }

    /**
     * Both setters must run before an entry is tapped, or the opened screen receives a null
     * module.
     */
    public void setModulePromotion(ModulePromotion modulePromotion)
    {
        this.modulePromotion = modulePromotion;
    }

    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }
}
