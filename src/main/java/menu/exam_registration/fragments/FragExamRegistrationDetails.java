/*
 * Shows a student's exam registration form, fills it from studBean when one is set, and sends a
 * new GsonStudentExamRegistration to the host activity's ModuleExamRegistration. onCreateView
 * binds the views, sets the verification label, loads the fixed exam-type list and calls initView
 * if studBean is set. onClick asks for confirmation, and Yes runs confirm. confirm checks the
 * fields in a fixed order, stops with a toast at the first failure, then builds the bean and calls
 * saveRecord. studBean must be assigned before the view is created for the form to be pre-filled.
 */
package menu.exam_registration.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import talnotra.GsonStudentExamRegistration;
import talnotra.StudentExamRegBean;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.util.ArrayList;
import java.util.Calendar;

import menu.exam_registration.ExamRegistration;
import menu.exam_registration.ModuleExamRegistration;

public class FragExamRegistrationDetails extends Fragment implements View.OnClickListener{

    Calendar calendar = Calendar.getInstance();
    Button btnPaidDate, btnBirthDate, btnPassExpDate, btnExamDate, btnRegister;
    /**
     * Assigned from outside; null means a new record, and it also decides the dialog title, the
     * pre-fill and whether RecId is carried over.
     */
    public GsonStudentExamRegistration studBean;
    ModuleExamRegistration moduleExamRegistration;
    RadioButton rdoNo, rdoYes;
    Spinner spnExamType;
    TextView edFirstName, edLastName, edMiddleName, edPassNo, edEmail,txtVerifiedStatus,
            edContactNo1, edContactNo2, edExamPlace,txtExamTypeName,txtExamAttempt;
    ArrayAdapter<String> arrayAdapter;
    ArrayList<String> examTypes;
    /**
     * When true, the saved bean is marked with DeleteStatus true; nothing in this class sets it.
     */
    boolean isDelete = false;
    int which;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View view = layoutInflater.inflate(R.layout.frag_exam_registration_details, null);

        // The host activity must be ExamRegistration, or this cast throws ClassCastException.
        moduleExamRegistration = ((ExamRegistration) getActivity()).moduleExamRegistration;

        edContactNo1 = view.findViewById(R.id.edContactNo1);
        edFirstName = view.findViewById(R.id.edFirstName);
        edMiddleName = view.findViewById(R.id.edMiddleName);
        edLastName = view.findViewById(R.id.edLastName);
        edPassNo = view.findViewById(R.id.edPassNo);
        edEmail = view.findViewById(R.id.edEmail);
        edExamPlace = view.findViewById(R.id.edExamPlace);
        spnExamType = view.findViewById(R.id.spnExamType);
        edContactNo2 = view.findViewById(R.id.edContactNo2);

        txtExamTypeName=view.findViewById(R.id.txtExamTypeName);
        txtExamAttempt=view.findViewById(R.id.txtExamAttempt);
        // With no studBean these labels keep their layout text.
        if(studBean != null){
            txtExamTypeName.setText(studBean.ExamTypeName+"");
            txtExamAttempt.setText(studBean.AttemptCount+"");
        }


        btnBirthDate = view.findViewById(R.id.btnBirthDate);
        btnPassExpDate = view.findViewById(R.id.btnPassExpDate);
        btnExamDate = view.findViewById(R.id.btnExamDate);
        btnRegister = view.findViewById(R.id.btnRegister);
        btnPaidDate = view.findViewById(R.id.btnPaidDate);
        txtVerifiedStatus = view.findViewById(R.id.txtVerifiedStatus);

        // IsConfirm is a string searched for "true", so "true" with ConfirmStatus false shows red
        // "Rejected", while null or any value without "true" shows "Not Verified" in the default
        // colour.
        if(studBean != null && studBean.IsConfirm != null){
            if (studBean.IsConfirm.contains("true")){
                if (studBean.ConfirmStatus){
                    txtVerifiedStatus.setText("Accepted");
                    txtVerifiedStatus.setTextColor(Color.GREEN);
                }else{
                    txtVerifiedStatus.setText("Rejected");
                    txtVerifiedStatus.setTextColor(Color.RED);
                }
            }
            else {
                txtVerifiedStatus.setText("Not Verified");
            }
        }
        else {
            txtVerifiedStatus.setText("Not Verified");
        }

        // The order here is relied on: initView selects positions 0, 1 and 2 by these names, and
        // confirm maps the selected position back to its string.
        examTypes = new ArrayList<>();
        examTypes.add("British Council");
        examTypes.add("IDP");
        examTypes.add("PTE");
        arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, examTypes);

        spnExamType.setAdapter(arrayAdapter);


        // Clicking the passport expiry button only records which = 3.
        btnPassExpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                which = 3;
            }
        });

        rdoNo = view.findViewById(R.id.rdoNo);
        rdoYes = view.findViewById(R.id.rdoYes);
        ((ExamRegistration) getActivity()).updateTitle(Common.getLangString("Exam Registration "));
        ((ExamRegistration) getActivity()).updateSubTitle(Common.getLangString("Exam Registration"));
        // Any exception from initView, such as a null PaidFees or ExamType, becomes an alert;
        // fields filled before the failure stay filled.
        if(studBean != null){
            try {
                initView();
            }catch (Exception ex){
                Common.alert(getActivity(), ex.toString());
            }
        }
        return view;
    }



    /**
     * Copies studBean into the form; ContactNo2 is concatenated with "", so a null shows as the
     * text "null".
     */
    void initView(){
         edFirstName.setText(studBean.FirstName);
         edMiddleName.setText(studBean.MiddleName);
         edLastName.setText(studBean.LastName);
         edPassNo.setText(studBean.PassportNo);
         edEmail.setText(studBean.EmailId);
         edContactNo1.setText(studBean.ContactNo1);
         edContactNo2.setText(studBean.ContactNo2 + "");
         edExamPlace.setText(studBean.PlaceOfExam);
        // Any value other than "yes" in any case checks No, including the "NO" that confirm
        // writes.
        if(studBean.PaidFees.equalsIgnoreCase("Yes")){
            rdoYes.setChecked(true);
        }
        else {
            rdoNo.setChecked(true);
        }
        // Unrecognised exam types fall through to PTE at index 2.
        if(studBean.ExamType.equalsIgnoreCase("British Council")){
            spnExamType.setSelection(0);
        }
        else if(studBean.ExamType.equalsIgnoreCase("IDP")){
            spnExamType.setSelection(1);
        }
        else {
            spnExamType.setSelection(2);
        }

        btnBirthDate.setText(getStringDate(studBean.DBO));
        btnPassExpDate.setText(getStringDate(studBean.PassportExpiry));
        btnExamDate.setText(getStringDate(studBean.ExamDate));

        // A null or unparseable PaidDate throws here, and it is ignored, so the button keeps its
        // current text.
        try {
            btnPaidDate.setText(getStringDate(studBean.PaidDate));
        }catch (Exception ex){}
    }

    // Turns a "yyyy-MM-dd..." timestamp into the display date with "/" separators
    String getStringDate(String date){
        String dob;
        // Only values containing "T" or ":" are parsed; for "yyyy-MM-ddTHH:mm" the first ten
        // characters are split on "-" and passed on as "dd-MM-yyyy". Any other text yields "", and
        // a null date throws.
        if (date.contains("T") || date.contains(":")){
            String date1 = date.substring(0,10);
            dob = DateAndOther.getStringDateFromMillisecond(DateAndOther.getMillisecond(date1.split("-")[2]+"-"+date1.split("-")[1]+"-"+date1.split("-")[0]));
        }else{
            dob = "";
        }
        return dob.replace("-","/");
    }
    /**
     * Shared handler for the dialog. The title depends on studBean, and "No" closes the dialog
     * without saving.
     */
    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if(studBean == null)
            builder.setTitle("Save Record");
        else
            builder.setTitle("Update Record");
        builder.setMessage("Do you want to save this record  ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                confirm();
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Checks run in this order, and each failure shows a toast and returns before anything is
     * added to the list or saved.
     */
    void confirm(){
        try {
            GsonStudentExamRegistration bean = new GsonStudentExamRegistration();
            // A date button whose text still contains "SE" counts as not chosen.
            if(btnBirthDate.getText().toString().contains("SE")){
                Toast.makeText(getActivity(), "Select Birth Date", Toast.LENGTH_LONG).show();
                return;
            }

            if(btnPassExpDate.getText().toString().contains("SE")){
                Toast.makeText(getActivity(), "Select Passport Expiry Date", Toast.LENGTH_LONG).show();
                return;
            }
            bean.PassportExpiry = btnPassExpDate.getText().toString();

            if(btnExamDate.getText().toString().contains("SE")){
                Toast.makeText(getActivity(), "Select Exam Date", Toast.LENGTH_LONG).show();
                return;
            }
            bean.ExamDate = btnExamDate.getText().toString();

            // A paid date is only required when Yes is checked.
            if(rdoYes.isChecked() && btnPaidDate.getText().toString().contains("SE")){
                Toast.makeText(getActivity(), "Select Paid Date", Toast.LENGTH_LONG).show();
                return;
            }


            // Names are compared untrimmed, so a name of only spaces passes this check.
            if(edFirstName.getText().toString().equals("")
                 || edLastName.getText().toString().equals("")
                    || edMiddleName.getText().toString().equals("")){
                Toast.makeText(getActivity(), "Please enter all_24 fields", Toast.LENGTH_LONG).show();
                return;
            }

            // PassportNo is set before its check, but a failing check returns and the bean is
            // discarded.
            bean.PassportNo = edPassNo.getText().toString().trim();
            if(edPassNo.getText().toString().trim().equals("")){
                Toast.makeText(getActivity(), "Please enter Passport No.", Toast.LENGTH_LONG).show();
                return;
            }
            bean.EmailId = edEmail.getText().toString().trim();
            if(edEmail.getText().toString().trim().equals("")){
                Toast.makeText(getActivity(), "Please enter Email Id", Toast.LENGTH_LONG).show();
                return;
            }

            if(edExamPlace.getText().toString().trim().equals("")){
                Toast.makeText(getActivity(), "Please enter Exam Place", Toast.LENGTH_LONG).show();
                return;
            }
            bean.PlaceOfExam = edExamPlace.getText().toString().trim();
            // The spinner position indexes the same list the adapter shows, giving the exam type
            // name.
            bean.ExamType = examTypes.get(spnExamType.getSelectedItemPosition());

            if(edContactNo1.getText().toString().trim().equals("")){
                Toast.makeText(getActivity(), "Please enter Contact No.", Toast.LENGTH_LONG).show();
                return;
            }
            bean.ContactNo1 = edContactNo1.getText().toString().trim();
            bean.ContactNo2 = edContactNo2.getText().toString().trim();
            bean.DBO = btnBirthDate.getText().toString();


            String firstName = edFirstName.getText().toString();
            String lastName = edLastName.getText().toString();
            String middleName = edMiddleName.getText().toString();
            bean.FirstName = firstName;
            bean.LastName = lastName;
            bean.MiddleName = middleName;

            // A summary row is added to the static list before saveRecord runs, so it stays there
            // even if saving then throws.
            StudentExamRegBean liveBean = new StudentExamRegBean();
            liveBean.setFirstName(firstName);
            liveBean.setLastName(lastName);
            liveBean.setMiddleName(middleName);
            liveBean.setContactNo(edContactNo1.getText().toString());

            FragExamRegistedList.stdExamList.add(liveBean);


            // Stored as "Yes" or uppercase "NO"; initView reads it case-insensitively.
            if(rdoYes.isChecked())
                bean.PaidFees = "Yes";
            else
                bean.PaidFees = "NO";

            try {
                if(rdoYes.isChecked())
                    bean.PaidDate = btnPaidDate.getText().toString();
            }catch (Exception ex){}

            // Copying RecId ties the save to the existing record; for a new record it is left
            // unset.
            if(studBean != null){
                bean.RecId = studBean.RecId;
            }
            if(isDelete)
                bean.DeleteStatus = true;
            // The dates passed here are the buttons' display texts, with "/" separators.
            moduleExamRegistration.saveRecord(bean);
        }catch (Exception ex){
            Common.alert(getActivity(), ex.toString());
        }
    }
}
