package menu.exam_mark_entry.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;

import bussinesslogic.ModuleExamEntry;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.exam_mark_entry.ExamMaster;

/**
 * The exams stored by the module. key selects what a tap does: 1 edits the exam (and the add button
 * creates one); 2 and 3 open the exam's time tables, in ExamTimeTableList's mode of the same number.
 */
public class ExamNameList extends Fragment implements AdapterView.OnItemClickListener {

    ModuleExamEntry moduleExamenteryObject;
    private int key = 1;
    ArrayList<ExamMasterBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_exam_master, container, false);
        // setModuleExamenteryObject must be called before the view is created. Rebuilt by the
        // system (after a rotation) the fragment has none, and ExamMaster puts a new exam list in
        // its place, so the empty view is enough then.
        if (moduleExamenteryObject == null)
            return view;
        list.clear();
        list.addAll(moduleExamenteryObject.getExamName());
        ListView listView1 = (ListView) view.findViewById(R.id.listView1);
        listView1.setAdapter(new ArrayAdapter<ExamMasterBean>(getActivity(), android.R.layout.simple_list_item_1, list));
        listView1.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FloatingActionButton fab = (FloatingActionButton) getView().findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ExamMaster) getActivity()).addNewExam();
            }
        });
        fab.setVisibility(key == 1 ? View.VISIBLE : View.INVISIBLE);
        ((ExamMaster) getActivity()).setTitleAction(Common.getLangString("Exam List"));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ExamMaster mainActivity = (ExamMaster) getActivity();
        if (key == 1) {
            mainActivity.EditExam(list.get(i));
        } else {
            mainActivity.addTimeTableListFragment(list.get(i), key);
        }
    }

    public void setModuleExamenteryObject(ModuleExamEntry moduleExamenteryObject) {
        this.moduleExamenteryObject = moduleExamenteryObject;
    }

    /**
     * 1 exam master, 2 time table master, 3 time table details.
     */
    public void setKey(int key) {
        this.key = key;
    }
}
