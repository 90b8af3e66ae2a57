/*
 * Lists the streams, standards or divisions held in a shared ModuleStdCreation, choosing which by
 * whichModule, and opens Frag_CreateStreamStdDiv to add or edit items. The caller injects the
 * three lists, the module and whichModule before the view is built. The floating button opens the
 * form in create mode, and a tapped row opens it in modify mode with that row's item. The module
 * and the kind are passed on to the form each time.
 */
package menu.stud_creation.fragments;

import adapter.DivisionAdapter;
import adapter.StandardAdapter;
import adapter.StreamAdapter;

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

import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import java.util.List;

import menu.stud_creation.StudentCreation;

public class Frag_StreamStdList extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    FloatingActionButton floatingActionButton;
    List<GsonStream> streamList;
    StreamAdapter streamAdapter;
    StandardAdapter standardAdapter;
    DivisionAdapter divisionAdapter;
    List<GsonStandard> standardList;
    List<GsonDivision> divisionList;
    private int whichModule;
    private ModuleStdCreation stdModule;

    public Frag_StreamStdList(){

    }
    public void setDivisionList(List<GsonDivision> divisionList) {
        this.divisionList = divisionList;
    }

    public void setStreamList(List<GsonStream> streamList) {
        this.streamList = streamList;
    }

    public void setStandardList(List<GsonStandard> standardList) {
        this.standardList = standardList;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_frag_streamstddivlist,null);
        listView=view.findViewById(R.id.listView);
        floatingActionButton=view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(this);
        String title="";
        // Only the list that matches whichModule gets an adapter. A value outside 1 to 3 leaves
        // the list without an adapter and sets the title to " List". The host must be a
        // StudentCreation for these casts to succeed.
        if(whichModule==1){
            streamAdapter=new StreamAdapter(((StudentCreation)getActivity()),android.R.layout.simple_list_item_1,streamList);
            listView.setAdapter(streamAdapter);
            title="Stream";
        }
        else if(whichModule==2){
            standardAdapter=new StandardAdapter(((StudentCreation)getActivity()),android.R.layout.simple_list_item_1,standardList);
            listView.setAdapter(standardAdapter);
            title="Standard";
        }
        else  if(whichModule==3){
            divisionAdapter=new DivisionAdapter(((StudentCreation)getActivity()),android.R.layout.simple_list_item_1,divisionList);
            listView.setAdapter(divisionAdapter);
            title="Division";
        }
        ((StudentCreation)getActivity()).updateMenuTitle(title+" List");
        listView.setOnItemClickListener(this);
        return view;
    }

    public void setWhichModule(int whichModule) {
     this.whichModule=whichModule;
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==floatingActionButton.getId()){
            // Create mode needs no item, so only the kind, the module and action 1 are passed.
            Frag_CreateStreamStdDiv frag_createStreamStdDiv=new Frag_CreateStreamStdDiv();
            frag_createStreamStdDiv.setWhatModule(whichModule);
            frag_createStreamStdDiv.setStdModule(stdModule);
            frag_createStreamStdDiv.setWhichAction(1);
            FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            transaction.replace(R.id.mainFrame,frag_createStreamStdDiv);
            transaction.addToBackStack(frag_createStreamStdDiv.getClass().getName());
            transaction.commit();
        }
    }

    /**
     * The tapped row's item becomes the form's object. The form casts it by whichModule, which
     * matches the adapter that produced the row.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object obj=adapterView.getItemAtPosition(i);
        Frag_CreateStreamStdDiv frag_createStreamStdDiv=new Frag_CreateStreamStdDiv();
        frag_createStreamStdDiv.setObject(obj);
        frag_createStreamStdDiv.setWhichAction(2);
        frag_createStreamStdDiv.setStdModule(stdModule);
        frag_createStreamStdDiv.setWhatModule(whichModule);
        FragmentManager fragmentManager=getActivity().getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        // Removes any earlier form entry, and everything above it, before the new form is added,
        // so repeated row taps do not stack forms on the back stack.
        fragmentManager.popBackStack(frag_createStreamStdDiv.getClass().getName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
        transaction.replace(R.id.mainFrame,frag_createStreamStdDiv);
        transaction.addToBackStack(frag_createStreamStdDiv.getClass().getName());
        transaction.commit();
    }

    public void setStdModule(ModuleStdCreation stdModule) {
     this.stdModule=stdModule;
    }
}
