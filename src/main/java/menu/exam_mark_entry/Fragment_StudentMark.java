/*
 * Shows one student's name, roll number and mark for editing, with three tabs that choose between
 * a typed mark and two special codes kept in the same mark field. setBean must be called before
 * the view is created, because onCreateView reads the bean at once. Tab clicks, the Next and
 * Previous buttons and the broadcast receiver each parse the edit box and write the value back
 * into the shared bean. The buttons and the receiver refuse marks above MarkEntryDetail.Maxmark,
 * and the buttons then pass an accepted click to the hosting MarkEntryDetail activity.
 */
package menu.exam_mark_entry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import talnotra.GsonExamExcelDataBean;

import com.lanvinix.R;

import common.Common;

public class Fragment_StudentMark extends Fragment implements View.OnClickListener {


    TextView txtStudentName,txtStudentRoleNumber;
    EditText edMarks;
    GsonExamExcelDataBean bean;
    Button btnNext,btnPrevious;
    Button tab1,tab2,tab3;

    /**
     * On any broadcast it saves the box as the student's mark, or, when the value is above
     * MarkEntryDetail.Maxmark, warns and puts the bean's stored mark back in the box. The special
     * codes pass this check whenever Maxmark is not below them, as only values above the maximum
     * are refused.
     */
    BroadcastReceiver mReciever=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            float marks=Float.parseFloat(edMarks.getText().toString());
            if(marks>MarkEntryDetail.Maxmark){
                Toast.makeText(getActivity(),"Enter valid marks",Toast.LENGTH_LONG).show();
                edMarks.setText(""+bean.getSubjectMarks());
            }
            else{
                bean.setSubjectMarks(marks);
            }

        }
    };

    /**
     * Must run before onCreateView, which reads the bean right away; every accepted mark is
     * written into this same object through its setter.
     */
    public void setBean(GsonExamExcelDataBean bean) {
        this.bean=bean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root=inflater.inflate(R.layout.fragment_fragment__student_mark, container, false);

        txtStudentName=root.findViewById(R.id.txtStudentName);
        txtStudentRoleNumber=root.findViewById(R.id.txtStudentRoleNumber);
        edMarks=root.findViewById(R.id.edMarks);
        btnNext=root.findViewById(R.id.btnNext);
        btnPrevious=root.findViewById(R.id.btnPrevious);

        txtStudentName.setText(bean.getStudentName());
        txtStudentRoleNumber.setText("Roll No. : "+bean.getNumericRollNo());
        // The box shows the stored mark even when it is a special code such as -9999; setTab below
        // then hides the box for those codes.
        edMarks.setText(""+bean.getSubjectMarks());

        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);

        // A failure while finding or wiring the tabs is shown in an alert instead of stopping the
        // fragment, and the view is still returned.
        try {
            tab1 = root.findViewById(R.id.tab1);
            tab2 = root.findViewById(R.id.tab2);
            tab3 = root.findViewById(R.id.tab3);


            tab1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(1);
                }
            });

            tab2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(2);
                }
            });

            tab3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(3);
                }
            });

            setTab();
        }
        catch (Exception e){
            Common.alert(getActivity(),e.toString());
        }


        return root;
    }

    /**
     * Chooses the highlighted tab from the stored mark: any value above -9998 is a real mark (tab
     * 1), a value below -9998 lights tab 2, and exactly -9998 falls to the last branch (tab 3).
     * For example 45 lights tab 1, while -9999 lights tab 2 and hides the box. The box is never
     * made visible here; only click(1) does that.
     */
    void setTab(){
        if(bean.getSubjectMarks()>-9998){
            tab1.setBackgroundColor(Color.rgb(0,240,0));
            tab2.setBackgroundColor(Color.rgb(191,186,186));
            tab3.setBackgroundColor(Color.rgb(191,186,186));
        }
        else if(bean.getSubjectMarks()<-9998){
            tab2.setBackgroundColor(Color.rgb(0,240,0));
            tab1.setBackgroundColor(Color.rgb(191,186,186));
            tab3.setBackgroundColor(Color.rgb(191,186,186));
            edMarks.setVisibility(View.INVISIBLE);
        }
        else{
            tab1.setBackgroundColor(Color.rgb(191,186,186));
            tab2.setBackgroundColor(Color.rgb(191,186,186));
            tab3.setBackgroundColor(Color.rgb(0,240,0));
            edMarks.setVisibility(View.INVISIBLE);
        }
    }

    // tabs 2 and 3 are stored as the special marks -9999 and -9998
    void click(int position){
        // Switching to tab 1 from a code (anything below -9997, so -9998 or -9999) shows the box
        // again and starts it at 0; a real mark already stored is left as it is.
        if(position==1){
            if(bean.getSubjectMarks()<-9997) {
                edMarks.setVisibility(View.VISIBLE);
                edMarks.setText("0");
            }
        }
        if(position==2){
            edMarks.setText("-9999");
        }
        if(position==3){
            edMarks.setText("-9998");
        }
        // Every tab click stores the box text at once when it is a number, so a tab choice is
        // saved even without Next or Previous.
        try {
            bean.setSubjectMarks(Float.parseFloat(edMarks.getText().toString()));
        }
        catch (NumberFormatException ex){

        }
        // Recolours the tabs from the value just stored; if the text did not parse, the old mark
        // decides the highlight.
        setTab();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {

        // Next and Previous share this handler; the activity's updatemarks runs once the text
        // parses but before the range check, so it runs even when the mark is then refused.
        String str=edMarks.getText().toString();
        // Text that is not a number throws while parsing, and the catch below ends the handler
        // with no save and no navigation.
        try{
            float marks=Float.parseFloat(edMarks.getText().toString());
            ((MarkEntryDetail)getActivity()).updatemarks();
            // A mark above MarkEntryDetail.Maxmark is refused: the toast warns, the box is reset
            // to the bean's mark and the click is not passed on.
            if(marks>MarkEntryDetail.Maxmark){
                Toast.makeText(getActivity(),"Enter valid marks",Toast.LENGTH_LONG).show();
                edMarks.setText(""+bean.getSubjectMarks());
            }
            else{
                // Only an accepted mark reaches the activity's onClick, which gets the same view
                // that was clicked.
                bean.setSubjectMarks(marks);
                ((MarkEntryDetail)getActivity()).onClick(v);
            }
        }
        catch (Exception ex){

        }



    }
}
