/*
 * Shows the timetable entries of one exam, taken from the ModuleExamEntry's
 * examMasterTimeTableList and kept only where ExamId matches the ExamMasterBean it was given. The
 * host activity must be an ExamMaster, because the floating button, the title and row clicks all
 * cast getActivity() to it. The key field picks the mode: with 2 the button is shown and a click
 * opens the entry for editing; with 3 a click starts loading that entry's detail rows and
 * remembers the row, so a later callForDetails opens the detail screen for it.
 */
package menu.exam_mark_entry.fragment;

import adapter.ExamTimeTableMasterAdapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.ExamMasterTimeTableBean;

import bussinesslogic.ModuleExamEntry;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import java.util.ArrayList;

import menu.exam_mark_entry.ExamMaster;

public class ExamTimeTableList extends Fragment implements AdapterView.OnItemClickListener {

    public ExamMasterBean bean;
    ModuleExamEntry moduleExamenteryObject;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    ListView listView1;

    /**
     * Defaults to 2; any value other than 2 or 3 hides the add button and makes row clicks do
     * nothing.
     */
    private int key=2;


    private OnFragmentInteractionListener mListener;


    /**
     * Row positions here match the adapter's positions, so onItemClick and callForDetails index it
     * directly.
     */
    ArrayList<ExamMasterTimeTableBean> list= new ArrayList<>();

    public ExamTimeTableList() {
    }


    /**
     * The two strings are read back into mParam1 and mParam2 in onCreate.
     */
    public static ExamTimeTableList newInstance(String param1, String param2) {
        ExamTimeTableList fragment = new ExamTimeTableList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.content_exam_master, container, false);
        listView1= (ListView) view.findViewById(R.id.listView1);


        // setModuleExamenteryObject and setExamMaster must both be called before the view is
        // created. Rebuilt by the system (after a rotation) the fragment has neither, and
        // ExamMaster puts its exam list in its place, so the empty view is enough then.
        if (moduleExamenteryObject == null)
            return view;
        moduleExamenteryObject.getExamName();
        ArrayList<ExamMasterTimeTableBean> tempList= moduleExamenteryObject.examMasterTimeTableList;
        // Cleared first so that building the view again on the same instance does not add the
        // matching rows a second time.
        list.clear();
        for (int i = 0; i < tempList.size(); i++) {
            // Keeps tempList order; for example, with bean.ExamId 7 only entries whose ExamId is 7
            // are shown.
            if(tempList.get(i).ExamId==bean.ExamId)
            list.add(tempList.get(i));
        }
        ExamTimeTableMasterAdapter adapter=new ExamTimeTableMasterAdapter(getActivity(), list);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(this);


        return view;
    }



    @Override
    public void onResume() {
        super.onResume();
        // getView() is set here because onResume runs after onCreateView; the listener is set
        // again on each resume.
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ((ExamMaster)getActivity()).addNewExamTimeTable(bean);
            }
        });

        // Hidden first and then shown only for key 2, so in detail mode (key 3) no new timetable
        // can be added.
        fab.setVisibility(View.INVISIBLE);

        if(key== 2) {
            fab.setVisibility(View.VISIBLE);
        }


        // If bean is null, as on a system-rebuilt fragment, the exception is swallowed and the
        // title is left as it was; a null ExamName shows as the text "null".
        try{
            ((ExamMaster)getActivity()).setTitleAction(""+bean.ExamName);
        }catch (Exception e){

        }

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }




    public void setModuleExamenteryObject(ModuleExamEntry moduleExamenteryObject) {
        this.moduleExamenteryObject = moduleExamenteryObject;

    }

    public void setExamMaster(ExamMasterBean bean) {
        this.bean = bean;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ExamMaster mainActivity =(ExamMaster)getActivity();
        if(key == 2){
            mainActivity.editTimeTableMaster(bean,list.get(i));
        }
        if(key == 3){
            // The detail data arrives later, so the position is stored for callForDetails to use.
            lastClikced =i;
            moduleExamenteryObject.loadExamTimeTableDetailData(list.get(i).ExamTimeTableId);

        }

    }

    public void setKey(int key){
        this.key = key;
    }


    /**
     * Stays -1 until a row is clicked with key 3; calling callForDetails before that makes
     * list.get(-1) throw IndexOutOfBoundsException.
     */
    int lastClikced =-1;
    /**
     * Meant to run once the detail load started in onItemClick has finished; it opens the detail
     * fragment for the remembered row.
     */
    public void callForDetails() {
        ExamMaster mainActivity =(ExamMaster)getActivity();
        mainActivity.addExamDetailFragment(bean,list.get(lastClikced));
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
