/*
 * Lists the password requests held in the module's passRequests and opens a PassRequestDetail for
 * the tapped row. The adapter is given the module's list, and a code 7 reply triggers
 * notifyDataSetChanged so the list redraws from it. The tapped bean and the same module are handed
 * to the detail fragment, so both screens work on shared state.
 */
package menu.forget_password.fragments;

import adapter.ChangePassAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talnotra.ChangePasswordRequestBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

public class ChangePassRequestsView extends Fragment implements AdapterView.OnItemClickListener {
    private ModuleStdCreation module; ChangePassAdapter adapter; ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.frag_requestsview, null);

        listView = view.findViewById(R.id.listView);
        // module must be set through setModule before this runs, otherwise reading
        // module.passRequests throws a NullPointerException.
        adapter = new ChangePassAdapter(getActivity(), android.R.layout.simple_list_item_1, module.passRequests);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }
    public void setModule(ModuleStdCreation module){
        this.module = module;
    }

    public void onComplete(String response, int responseCode, int responseStatus){
        if(responseCode==7 && responseStatus==200){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes module.passRequests, the same list handed to the adapter, so the row
        // and the bean match.
        ChangePasswordRequestBean bean = module.passRequests.get(position);
        PassRequestDetail passRequestDetail = new PassRequestDetail();
        passRequestDetail.setpassBean(bean);
        passRequestDetail.setModule(module);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        transaction.replace(R.id.fFrame, passRequestDetail);
        // Adding to the back stack lets Back return from the detail to this list instead of
        // leaving the activity.
        transaction.addToBackStack(passRequestDetail.getClass().getName());
        transaction.commit();
    }
}
