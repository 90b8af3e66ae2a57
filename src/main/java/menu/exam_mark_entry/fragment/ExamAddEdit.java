/*
 * Form fragment for creating or editing one exam master entry: a name, a sequence number and a
 * grade chosen from the grade point master list. setMode and setExamMasterBean are to be called
 * before the view is created: mode 1 creates a new exam, mode 2 fills the form from the bean and
 * also offers delete. Its host activity must be ExamMaster, because save, update and delete are
 * all passed to it by casting getActivity(). Delete is sent as an update with DeleteStatus set to
 * true.
 */
package menu.exam_mark_entry.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import bean.ExamMasterBean;
import bean.GradePointMasterBean;

import bussinesslogic.ModuleExamEntry;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.exam_mark_entry.ExamMaster;

public class ExamAddEdit extends Fragment implements View.OnClickListener {
    EditText edSequence;
    Button btnSave;
    EditText ed;
    Spinner spinnerGarde;
    ArrayList<GradePointMasterBean> gradeList;
    ModuleExamEntry moduleExamEntry;
    Button btnDelete;
    /**
     * 1 means create and 2 means edit; with the default 0, Save checks the fields but does nothing
     * else.
     */
    int mode = 0;
    /**
     * Required in mode 2, where the form is filled from it and it is changed and passed back on
     * update or delete; it is not used in mode 1.
     */
    ExamMasterBean bean;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setExamMasterBean(ExamMasterBean bean) {
        this.bean = bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        moduleExamEntry = new ModuleExamEntry(getActivity());
        View view = inflater.inflate(R.layout.frag_add_new_exam, container, false);
        ed = (EditText) view.findViewById(R.id.ed);
        edSequence = (EditText) view.findViewById(R.id.edEwquence);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnDelete = (Button) view.findViewById(R.id.btnDelete);

        btnSave.setOnClickListener(this);
        spinnerGarde = (Spinner) view.findViewById(R.id.spinnerGarde);
        gradeList = moduleExamEntry.getGradePointMaster();
        GradePointMasterBean defaultGrade = new GradePointMasterBean();
        defaultGrade.GradePointId = 0;
        defaultGrade.DeleteStatus = false;
        defaultGrade.GradePointName = "Select Grade";
        // A placeholder with id 0 is put first, so spinner positions are one ahead of the module's
        // list, and choosing it sends GradePointId 0.
        gradeList.add(0, defaultGrade);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, gradeList);
        spinnerGarde.setAdapter(adapter);
        if (mode == 2) {
            edSequence.setText("" + this.bean.SequenceNumber);
            ed.setText(this.bean.ExamName);
            // Selects the grade whose id matches the exam; if none matches, the spinner stays on
            // the placeholder.
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeList.get(i).GradePointId == this.bean.GradePointId) {
                    spinnerGarde.setSelection(i);
                    break;
                }
            }
            btnSave.setText("Update");
            btnDelete.setVisibility(View.VISIBLE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Do you want to delete this exam ?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The same bean instance is flagged and passed to updateExamMaster, so
                            // the delete goes through the update path rather than a separate call.
                            bean.DeleteStatus = true;
                            ((ExamMaster) getActivity()).updateExamMaster(bean);
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }
            });

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // Both name and sequence must be non-blank after trimming, otherwise the click is ignored
        // with no message. The trimmed sequence goes to Integer.parseInt, and a value that is not a
        // valid int is ignored the same way.
        if (!ed.getText().toString().trim().equalsIgnoreCase("") && !edSequence.getText().toString().trim().equalsIgnoreCase("")) {
            int sequence;
            try {
                sequence = Integer.parseInt(edSequence.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            // The new exam is passed as plain values (trimmed name, sequence, grade id) rather
            // than as a bean.
            if (mode == 1) {
                ((ExamMaster) getActivity()).saveNewExam(ed.getText().toString().trim(), sequence, gradeList.get(spinnerGarde.getSelectedItemPosition()).GradePointId);
            } else if (mode == 2) {
                ExamMaster master = (ExamMaster) getActivity();
                bean.ExamName = ed.getText().toString().trim();
                bean.SequenceNumber = sequence;
                // Reset to false so that saving an edit always sends a live record, and ChangedBy
                // records the current user name.
                bean.DeleteStatus = false;
                bean.ChangedBy = Common.getUserName(getActivity());
                // Reads the id from gradeList at the spinner position, which matches because the
                // spinner's adapter was built from this same list, placeholder included.
                bean.GradePointId = gradeList.get(spinnerGarde.getSelectedItemPosition()).GradePointId;
                master.updateExamMaster(bean);
            }
        }
    }
}
