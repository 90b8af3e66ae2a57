/*
 * Registers one student from a form of names, key, parents' mobile numbers and roll number, with
 * stream, standard and division picked from spinners. The spinners are filled from the
 * ModuleStdCreation lists, so setModuleStdCreation must be called before the view is built. On
 * save the form is validated and copied into one reusable StudentBean. After an internet check and
 * a Yes in a confirmation dialog, the bean is sent with createStudentWithKey. onComplete then
 * offers a restart at the launch screen on success, or shows a failure alert.
 */
package menu.stud_creation.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.Launch1;
import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONException;

public class Frag_CreateStudent_WithKey extends Fragment implements View.OnClickListener {
    EditText edFatherMOb,edMotherNo,edRollNo;
    EditText edLastName,edMiddleName,edFirstName,edKey;
    Spinner spnStream,spnStandard,spnDivision;
    CheckBox chkFather,chkMother;
    Button btnSave;

    /**
     * Each save overwrites the fields of this bean. A save that stops early leaves in place the
     * fields it had already set.
     */
    StudentBean studentBean;
    private ModuleStdCreation moduleStdCreation;

    public Frag_CreateStudent_WithKey() {
        super();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_student_create_with_key, null);
        edFatherMOb=view.findViewById(R.id.edFatherMOb);
        edRollNo=view.findViewById(R.id.edRollNo);
        edMotherNo=view.findViewById(R.id.edMotherNo);
        edLastName=view.findViewById(R.id.edLastName);
        edMiddleName=view.findViewById(R.id.edMiddleName);
        edFirstName=view.findViewById(R.id.edFirstName);
        edKey=view.findViewById(R.id.edKey);
        chkFather=view.findViewById(R.id.chkFather);
        chkMother=view.findViewById(R.id.chkMUser);
        spnStream=view.findViewById(R.id.spnStream);
        spnStandard=view.findViewById(R.id.spnStandard);
        spnDivision=view.findViewById(R.id.spnDivision);
        btnSave=view.findViewById(R.id.btnSave);
        // Each spinner shows its list with a plain one-line item layout, so the text of every row
        // is whatever the item's toString returns.
        ArrayAdapter<GsonStream> streamAdapter=new ArrayAdapter<>(
                getActivity(),android.R.layout.simple_list_item_1,moduleStdCreation.streamList);
        ArrayAdapter<GsonStandard> standardAdapter=new ArrayAdapter<>(
                getActivity(),android.R.layout.simple_list_item_1,moduleStdCreation.standardList);
        ArrayAdapter<GsonDivision> divisionAdapter=new ArrayAdapter<>(
                getActivity(),android.R.layout.simple_list_item_1,moduleStdCreation.divisionList);
        spnDivision.setAdapter(divisionAdapter);
        spnStandard.setAdapter(standardAdapter);
        spnStream.setAdapter(streamAdapter);

        studentBean=new StudentBean();
        btnSave.setOnClickListener(this);
        ((AppCompatActivity)(getActivity())).getSupportActionBar().setTitle("Student Registration");
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the save button is handled. The selected spinner items are read first and then used
        // without null checks, so each spinner needs a selected item, meaning its list must not be
        // empty.
        if(btnSave.getId()==view.getId()){
           GsonStream stream=(GsonStream)(spnStream.getSelectedItem());
           GsonStandard std=(GsonStandard)(spnStandard.getSelectedItem());
           GsonDivision div=(GsonDivision)(spnDivision.getSelectedItem());
           if(isValid()){
               studentBean.setDivisionName(div.getDivisionName());
               studentBean.setDivisionId(div.getDivisionId());
               studentBean.setStandardName(std.getStandardName());
               studentBean.setStandardId(std.getStandardId());
               studentBean.setStreamName(stream.getStreamName());
               studentBean.setStreamId(stream.getStreamId());
               // Names and the key are stored exactly as typed, with no trimming; isValid only
               // checks that they are not empty.
               studentBean.setFirstName(edFirstName.getText().toString());
               studentBean.setMiddleName(edMiddleName.getText().toString());
               studentBean.setLastName(edLastName.getText().toString());
               studentBean.setKey(edKey.getText().toString());
               // Any exception from the two mobile setters is reported as an invalid number and
               // ends the save before the roll number is parsed.
               try {
                   studentBean.setFatherMobNo(edFatherMOb.getText().toString());
                   studentBean.setMotherMobNo(edMotherNo.getText().toString());
               } catch (Exception e) {
                   Toast.makeText(getActivity(),"Please enter valid mobile nubmer",Toast.LENGTH_LONG).show();
                   e.printStackTrace();
                   return;
               }
               studentBean.setToCreateFatherUser(chkFather.isChecked());
               studentBean.setToCreateMotherUser(chkMother.isChecked());
               try {
                   // The roll number must parse as an int exactly as typed. "12" gives 12, while
                   // "12a", or " 12" with a leading space, throws NumberFormatException, shows a
                   // toast and ends the save.
                   studentBean.setRollNo(Integer.parseInt(edRollNo.getText().toString()));
               } catch (NumberFormatException e) {
                   Toast.makeText(getActivity(),"Please enter valid roll number",Toast.LENGTH_LONG).show();
                   return;
               }
               // The internet check runs before the dialog, and createStudentWithKey runs only on
               // Yes. A JSONException from it is printed, and nothing is shown to the user.
               try {
                   if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                       AlertDialog.Builder al = new AlertDialog.Builder(getActivity());
                       al.setTitle("Create Student");
                       al.setMessage("Are you sure ?");
                       al.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int i) {
                               try {//create student
                                   moduleStdCreation.createStudentWithKey(studentBean);
                               } catch (JSONException e) {
                                   e.printStackTrace();
                               }
                           }
                       });
                       al.setNegativeButton("No", new DialogInterface.OnClickListener() {
                           @Override
                           public void onClick(DialogInterface dialogInterface, int i) {
                               dialogInterface.cancel();
                           }
                       });
                       al.show();
                   } else {
                       Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
                   }
               } catch (Exception e) {
                   e.printStackTrace();
               }
           }
        }
    }

    /**
     * First checks that the trimmed father's number has 10 to 13 characters: 10 digits pass and 9
     * fail. Then it requires the key, the father's number, all three names and the roll number to
     * be non-empty. These emptiness checks are untrimmed, so a field holding only spaces passes,
     * and neither the mother's number nor the checkboxes are checked. Each failure shows its own
     * toast before returning false.
     */
    private boolean isValid() {
     if(edFatherMOb.getText().toString().trim().length()>=10&&edFatherMOb.getText().toString().trim().length()<=13){
         if(!edKey.getText().toString().equals("")&&
                 !edFatherMOb.getText().toString().equals("")&&
                 !edFirstName.getText().toString().equals("")&&
                 !edMiddleName.getText().toString().equals("")&&
                 !edLastName.getText().toString().equals("")&&
                 !edRollNo.getText().toString().equals("")){
             return true;
         }
         else
         Toast.makeText(getActivity(),"Please enter all_24 fields",Toast.LENGTH_LONG).show();
         return false;
     }
     else
         Toast.makeText(getActivity(),"Please enter valid number",Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Codes 4 and 21 each count as success only with the exact result "Success", and both show the
     * same dialog. The dialog cannot be cancelled, so the user must pick Log in or Cancel. Log in
     * finishes the host activity and starts Launch1 with FLAG_ACTIVITY_CLEAR_TOP, while Cancel
     * only closes the dialog. Any other code or result shows a failure alert.
     */
    public void onComplete(String result, int fromConnection, int actionCall) {
        if(fromConnection==4&&result.equals("Success")){
            //show acknowledgement
            android.app.AlertDialog.Builder al = new android.app.AlertDialog.Builder(getActivity());
            al.setTitle("Student Created succssfully ");
            al.setMessage(" Mobile Number is used as USERID and PASSWORD \nLog in with newly created User?");
            al.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //get out of Activity
                    getActivity().finish();
                    startActivity(new Intent(getActivity(),Launch1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            al.setNegativeButton("Cancel", null);
            al.setCancelable(false);
            al.show();
        }
        else if(fromConnection==21&&result.equals("Success")){
            //show acknowledgement
            android.app.AlertDialog.Builder al = new android.app.AlertDialog.Builder(getActivity());
            al.setTitle("Student Created succssfully ");
            al.setMessage(" Mobile Number is used as USERID and PASSWORD \nLog in with newly created User?");
            al.setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //get out of Activity
                    getActivity().finish();

                    startActivity(new Intent(getActivity(), Launch1.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            al.setNegativeButton("Cancel", null);
            al.setCancelable(false);
            al.show();
        }
        else {
            Common.alert(getActivity(),"Student Creation failed");
        }
    }

    /**
     * Must be called before the fragment is shown. The same module instance supplies the spinner
     * lists and also sends the student.
     */
    public void setModuleStdCreation(ModuleStdCreation moduleStdCreation) {
        this.moduleStdCreation = moduleStdCreation;
    }
}
