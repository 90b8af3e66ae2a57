/*
 * Lists employees from the shared module, filters them by name as the user types, and opens the
 * tapped employee in Frag_CreateEmployee. The module must be set with setModuleStd before
 * onCreateView, because the adapter is built straight over moduleStd.empList. The search box fills
 * a separate filtered list and swaps in a new adapter. onItemClick then picks from that list when
 * it is non-empty, and otherwise from the full list.
 */
package menu.stud_creation.fragments;

import adapter.EmployeeAdapter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import talnotra.EmpInfoBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import java.util.ArrayList;
import java.util.List;

import menu.stud_creation.StudentCreation;

import org.json.JSONException;

public class EmployeeListFrag extends Fragment implements AdapterView.OnItemClickListener {

    private ModuleStdCreation moduleStd;

    ListView listView ;

    EmployeeAdapter adapter ;

    EditText edSearch ;

    /**
     * Filtered copy rebuilt on every keystroke; while it is empty, row positions are taken to
     * index the module's full list.
     */
    List<EmpInfoBean> list = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_ = inflater.inflate(R.layout.frag_emplist, null);

        listView = view_.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);

        // Backed by the module's own list, so notifyDataSetChanged shows any change the module
        // makes to empList.
        adapter = new EmployeeAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStd.empList);

        edSearch = view_.findViewById(R.id.edSearch);

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Case-insensitive substring match. Typing "an" keeps both "Anita" and "Rohan";
                // clearing the box matches every name, because every string contains "".
                list.clear();

                for (int i = 0 ; i < moduleStd.empList.size() ;i++){
                    EmpInfoBean info = moduleStd.empList.get(i);

                    if (info.getEmployeeName().toLowerCase().contains(s.toString().toLowerCase())){
                        list.add(info);
                    }
                }

                // The field now points to the filtered adapter, so a later onComplete refreshes
                // this one rather than the full-list adapter.
                adapter = new EmployeeAdapter(getActivity(), android.R.layout.simple_list_item_1, list);
                listView.setAdapter(adapter);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        listView.setAdapter(adapter);

        try {
            moduleStd.getEmployees();
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
        moduleStd.loadEmpList();
            } catch (Exception e) {
                e.printStackTrace();
            }


        ((StudentCreation) getActivity()).updateMenuTitle("Search by name  ");
        return view_;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Only request 15 is handled: the module reloads employees and the current adapter is redrawn;
     * every other request code is ignored.
     */
    public void onComplete(String result, int req, int status) {

        switch (req) {
            case 15 :
                try {
                    moduleStd.getEmployees();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                adapter.notifyDataSetChanged();
                break ;
        }
    }
    public void setModuleStd(ModuleStdCreation module){

        this.moduleStd = module ;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        EmpInfoBean info = moduleStd.empList.get( i );

        // A non-empty filtered list means the visible rows come from it, so position i is taken
        // from the filtered list instead.
        if (list.size() > 0){
            info = list.get(i);
        }
        Frag_CreateEmployee frag = new Frag_CreateEmployee();
        frag.setEmp(info);
        frag.setModuleStd(moduleStd);
        // Added to the back stack, so Back returns to this list.
        frag.setMode(1);

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFrame,frag);
        transaction.addToBackStack(frag.getClass().getName());
        transaction.commit();


    }
}
