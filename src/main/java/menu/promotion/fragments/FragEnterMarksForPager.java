/*
 * Shows one student as a page inside BulkMarkEntry: stream, standard, name and stored score. On
 * Next or Previous it writes the typed mark into that StudentBean, then asks the activity to move.
 * Nothing is sent from here; the mark lives only in the bean given through setStudentBean, which
 * must be called before the view is created. The host activity must be a BulkMarkEntry, or the
 * cast in onCreateView fails.
 */
package menu.promotion.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.MockStudentMarkEntryBean;
import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import menu.promotion.BulkMarkEntry;

public class FragEnterMarksForPager extends Fragment implements View.OnClickListener{
    StudentBean studentBean;
    TextView txtBName,txtCName,txtSName;
    BulkMarkEntry activity;
    EditText edMarks;
    Button btnSave,btnSaveNext,btnSavePrevoius;
    MockStudentMarkEntryBean stdItem;
    private ModuleStdCreation moduleStdCreation;
    public void setStudentBean(StudentBean studentBean)
    {
        this.studentBean = studentBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.frag_promo_entermark_pager, null);
        activity = (BulkMarkEntry)getActivity();
        btnSave = v.findViewById(R.id.btnSave);
        stdItem = new MockStudentMarkEntryBean();
        edMarks = v.findViewById(R.id.edMarks);
        txtBName = v.findViewById(R.id.txtBatchName);
        txtCName = v.findViewById(R.id.txtCourseName);
        txtSName = v.findViewById(R.id.stdName);
        txtBName.setText(studentBean.getStreamName());
        txtCName.setText(studentBean.getStandardName());
        String fname = studentBean.getFirstName() == null ? " " :studentBean.getFirstName().replace("null", " ");
        String mname = studentBean.getMiddleName() == null ? " " :studentBean.getMiddleName().replace("null", " ");
        String lname = studentBean.getLastName() == null ? " " :studentBean.getLastName().replace("null", " ");
        // The shown name comes from getStudentName, not from the three name parts read above.
        txtSName.setText(studentBean.getStudentName());
        // A missing or zero score shows "0", so valid() passes on an untouched page and moving on
        // stores 0.
        if(studentBean.getScore()>0)
        {
            edMarks.setText(""+studentBean.getScore());
        }
        else {
            edMarks.setText("0");
        }

        btnSaveNext = v.findViewById(R.id.btnSaveNext);
        btnSavePrevoius = v.findViewById(R.id.btnSavePrevoius);
        // Only Next and Previous get this listener.
        btnSaveNext.setOnClickListener(this);
        btnSavePrevoius.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(getActivity());
        if(valid())
        {
            // Unparseable input is logged and reported, and nothing is stored.
            float f = 0;
            try
            {
                f = Float.parseFloat(edMarks.getText().toString());
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
                Common.alert(getActivity(), "Please enter valid marks");
                return;
            }
            // The score is written into the shared StudentBean before navigation, so the
            // activity's data already holds the new value when it moves.
            studentBean.setScore(f);
            // View ids decide the direction; a click from any other view stores the score and
            // stays on this page.
            if(v.getId() == btnSaveNext.getId())
            {
                activity.setNext();
            }
            else if(v.getId() == btnSavePrevoius.getId())
            {
                activity.setPrevious();
            }
        }
    }

    private boolean valid() {
        if(edMarks.getText().toString().equals(""))
        {
            Common.alert(getActivity(), "Please enter all_24 field");
            return false;
        }
        return true;
    }


    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }

    public void onComplete(String response, int code, int responseCode) {

    }
}
