/*
 * Lets the user pick a stream and a standard, asks ModuleStdCreation for matching students, and
 * opens bulk mark entry when any are found. Both spinners wrap the module's own lists, which are
 * filled after streamListCall. onComplete with code 2 redraws the spinners, and code 10 handles
 * search results. The module must be set through setModuleStdCreation before the view is created,
 * and the host must be a PromoActivity.
 */
package menu.promotion.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import menu.promotion.BulkMarkEntry;
import menu.promotion.PromoActivity;

import org.json.JSONException;

public class FragSearchStudent extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {

    Spinner spnBatches,spnCources;
    ArrayAdapter streamAdapter,stdAdapter;
    Button btnSearch;
    LinearLayout linear;
    TextView txtSearch;
    PromoActivity activity;
    ListView listView;
    private ModuleStdCreation moduleStdCreation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_promo_searchstudent, null);
        activity = (PromoActivity)getActivity();
        linear = v.findViewById(R.id.linear);
        btnSearch = v.findViewById(R.id.btnSearch);
        spnBatches = v.findViewById(R.id.spnBatches);
        spnCources = v.findViewById(R.id.spnCources);
        listView = v.findViewById(R.id.listView);
        txtSearch = v.findViewById(R.id.txtSearch);

        listView.setOnItemClickListener(this);

        btnSearch.setOnClickListener(this);

        // The adapters hold the module's streamList and standardList themselves, so the spinners
        // show whatever the module puts there once notified.
        streamAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.streamList);
        stdAdapter  = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStdCreation.standardList);

        try {
            moduleStdCreation.streamListCall();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // spnCources gets the stream list and spnBatches the standard list; onClick and onComplete
        // cast their selections to match.
        spnCources.setAdapter(streamAdapter);
        spnBatches.setAdapter(stdAdapter);
        return v;
    }

    @Override
    public void onClick(View v) {
        GsonStream sbean = (GsonStream) spnCources.getSelectedItem();
        GsonStandard stdBean = (GsonStandard) spnBatches.getSelectedItem();
        // If either spinner has no selection, for example before the lists arrive, the click does
        // nothing.
        if (sbean == null || stdBean == null) {
            return;
        }
        try {
            // Both ids are narrowed to int; the two null arguments and true are passed to the
            // module as they are.
            moduleStdCreation.searchStudents(null,(int)sbean.getStreamId() ,(int)stdBean.getStandardId(),null,true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void onComplete(String response, int code, int responseCode)
    {
        if(code == 2)
        {
            streamAdapter.notifyDataSetChanged();
            stdAdapter.notifyDataSetChanged();
        }
        else if(code == 10)
        {
            // An empty result opens nothing; otherwise BulkMarkEntry starts with the selected
            // stream name as "Course" and the standard name as "Batch".
            if(moduleStdCreation.studentBeanList.size()>0)
            {
                startActivity(new Intent(getActivity(), BulkMarkEntry.class)
                                        .putExtra("Course", ((GsonStream)spnCources.getSelectedItem()).getStreamName())
                                        .putExtra("Batch", ((GsonStandard)spnBatches.getSelectedItem()).getStandardName()));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Takes the tapped student from the module's studentBeanList by position and opens a
        // single-mark screen for them that shares this module.
        StudentBean bean = moduleStdCreation.studentBeanList.get(position);
        FragEnterMarks frag = new FragEnterMarks();
        frag.setStudentBean(bean);
        frag.setModuleStdCreation(moduleStdCreation);
        activity.changeFragment(frag);
    }
    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }
}
