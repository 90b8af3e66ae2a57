/*
 * Shows one student's stream, standard and name and saves a single mark for them. The host must be
 * a PromoActivity, and setStudentBean and setModuleStdCreation must both be called before the view
 * is created. Saving fills a MockStudentMarkEntryBean and passes it to
 * ModuleStdCreation.mockStudentMarkEntry. onComplete with code 18 shows the response, and Ok
 * replaces this screen with a fresh student search.
 */
package menu.promotion.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.MockStudentMarkEntryBean;
import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import menu.promotion.PromoActivity;

public class FragEnterMarks extends Fragment implements View.OnClickListener{
    StudentBean studentBean;
    TextView txtBName,txtCName,txtSName;
    PromoActivity activity;
    EditText edMarks;
    Button btnSave;
    /**
     * One entry bean is made per view creation and refilled on each save.
     */
    MockStudentMarkEntryBean stdItem;
    private ModuleStdCreation moduleStdCreation;
    public void setStudentBean(StudentBean studentBean)
    {
        this.studentBean = studentBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_promo_entermark, null);
        activity = (PromoActivity)getActivity();
        btnSave = v.findViewById(R.id.btnSave);
        activity.updateTitle("Enter Marks");
        activity.updateSubTitle("Promotion");
        stdItem = new MockStudentMarkEntryBean();
        edMarks = v.findViewById(R.id.edMarks);
        txtBName = v.findViewById(R.id.txtBatchName);
        txtCName = v.findViewById(R.id.txtCourseName);
        txtSName = v.findViewById(R.id.stdName);
        txtBName.setText(studentBean.getStreamName());
        txtCName.setText(studentBean.getStandardName());
        // A null part becomes a single space, and any "null" text inside a part is replaced by a
        // space; first "Asha", middle null and last "Rao" give "Asha" + " " + " " + " " + "Rao",
        // so the gaps between parts can be several spaces wide.
        String fname = studentBean.getFirstName() == null ? " " :studentBean.getFirstName().replace("null", " ");
        String mname = studentBean.getMiddleName() == null ? " " :studentBean.getMiddleName().replace("null", " ");
        String lname = studentBean.getLastName() == null ? " " :studentBean.getLastName().replace("null", " ");
        txtSName.setText(fname + " " + mname + " " + lname);
        // A score of zero or below leaves the field empty, so valid() then requires the user to
        // type a mark.
        if(studentBean.getScore()>0)
        {
            edMarks.setText(""+studentBean.getScore());
        }
        btnSave.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(getActivity());
        if(valid())
        {
            // Unparseable input is logged and reported, and nothing is sent.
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
            // Every field is set again on each save, so a second save overwrites the same bean
            // with the current values.
            stdItem.setDeleteStatus(false);
            stdItem.setEnterBy(Common.getUserName(getActivity()));
            stdItem.setInstituteId(Common.getInstituteId(getActivity()));
            stdItem.setScore(f);
            stdItem.setStudentMainId(studentBean.getStudentMainId());
            stdItem.setYearId(Common.getYearId(getActivity()));
            try {
                // Any exception from the module is logged and shown as an alert; nothing is
                // retried.
                moduleStdCreation.mockStudentMarkEntry(stdItem);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                Common.alert(getActivity(), "Unable to save marks");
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

    /**
     * Builds a new search screen that shares this module and hands it to the activity.
     */
    void callSearchPage()
    {
        FragSearchStudent frag = new FragSearchStudent();
        frag.setModuleStdCreation(moduleStdCreation);
        activity.changeFragmentWithPopUpAction(frag);
    }

    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }

    public void onComplete(String response, int code, int responseCode) {
        // Only code 18 is handled; responseCode is not checked, so the response text is shown
        // whatever its HTTP status.
        if (code == 18) {
            // show dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Result");
            builder.setMessage(response);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    callSearchPage();
                }
            });
            builder.show();
        }
    }
}
