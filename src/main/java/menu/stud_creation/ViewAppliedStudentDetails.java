/*
 * Shows one applied student's details and lets the user activate or deactivate that registration.
 * The StudentAppliedModel must be supplied through setModel before the view is created; inItView
 * fills text fields and wires both buttons from it. Each button asks for confirmation and then
 * sends a GET to UpdateRegisterStudent with the matching status. A 200 reply opens BlankActivity
 * on the verification menu, clearing activities above it.
 */
package menu.stud_creation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvinix.R;

import common.Common;

import menu.gridmenu.BlankActivity;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ViewAppliedStudentDetails#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ViewAppliedStudentDetails extends Fragment implements DownloadUtility {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Kept only in a field and not in the arguments bundle, so a fragment recreated by the system
     * has no model.
     */
    StudentAppliedModel model ;
    public void setModel(StudentAppliedModel model){
        this.model = model ;
    }
    public ViewAppliedStudentDetails() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ViewAppliedStudentDetails.
     */
    public static ViewAppliedStudentDetails newInstance(String param1, String param2) {
        ViewAppliedStudentDetails fragment = new ViewAppliedStudentDetails();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_applied_student_details, container, false);

        inItView(view);
        return view;
    }

    void inItView(View view_){
        // Without a model nothing is filled in and neither button gets a listener, so the layout
        // shows its defaults and the buttons do nothing.
        if (model == null) {
            return;
        }

        ((Button) view_.findViewById(R.id.btnActivate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirmation comes first; only the "Yes" button sends the request, and "Close"
                // just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you want to Activate this Student ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        activateStudent();
                    }
                });

                builder.setNegativeButton("Close",null);
                builder.show();

            }
        });

        ((Button) view_.findViewById(R.id.btnDeactivate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Do you want to Deactivate this Student ?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        deactivateStudent();
                    }
                });

                builder.setNegativeButton("Close",null);
                builder.show();
            }
        });

        ((TextView) view_.findViewById(R.id.textName)).setText(model.StudentName);
        ((TextView) view_.findViewById(R.id.txtStream)).setText(model.Streamname);
        ((TextView) view_.findViewById(R.id.txtStandard)).setText(model.Standardname);
        ((TextView) view_.findViewById(R.id.txtBatch)).setText(model.Batch);
        ((TextView) view_.findViewById(R.id.txtDivision)).setText(model.Div);
        ((TextView) view_.findViewById(R.id.txtRoll)).setText(model.JointRollNo);
        ((TextView) view_.findViewById(R.id.txtMobile)).setText(model.MobileNo);
    }

    void activateStudent(){

        // Identifies the student by both StudentMainId and StudentId from the model plus the
        // logged-in institute and user; status=Activate selects the action. The request goes out
        // as request type 1.
        String url = Common.url+"UpdateRegisterStudent?InstituteId="+Common.getInstituteId(getContext())+"&UserId="+Common.getUserId(getContext())+
                "&StudentMainId="+model.StudentMainId+"&StudentId="+model.StudentId +"&status=Activate";

        new AsyncUtilities(getContext(),false,url,"",1,this).execute();
    }

    void deactivateStudent(){
        // Same URL as activateStudent, but with status=DeActivate and request type 2.
        String url = Common.url+"UpdateRegisterStudent?InstituteId="+Common.getInstituteId(getContext())+"&UserId="+Common.getUserId(getContext())+
                "&StudentMainId="+model.StudentMainId+"&StudentId="+model.StudentId +"&status=DeActivate";

        new AsyncUtilities(getContext(),false,url,"",2,this).execute();
    }

    @Override
    public void onComplete(String result, int requestType, int statusCode) {

        // Both request types are handled alike: any 200 returns to the verification list, and
        // other statuses leave this screen as it is.
        if (statusCode == 200){

            startActivity(new Intent(getActivity(), BlankActivity.class)
                    .putExtra("MenuName","Verify Student Registration").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }
}
