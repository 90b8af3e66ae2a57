/*
 * Shows one password request and lets an admin view the user's password or set a new one through
 * the shared ModuleStdCreation. ChangePassRequestsView hands in the request bean and the module
 * before showing the fragment. Both must be set before onCreateView, which reads every display
 * field of the bean. The show button calls loadPasswordofUser, and the reset button opens a dialog
 * that calls resetPassword. The host activity forwards their replies to onComplete: code 8 shows
 * the user's name, user name and password, and code 9 reports whether the change went through.
 */
package menu.forget_password.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.ChangePasswordRequestBean;
import talnotra.GsonUserBean;

import bussinesslogic.ModuleStdCreation;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class PassRequestDetail extends Fragment implements DownloadUtility {
    /**
     * passBean is the same object as the tapped entry in the module's passRequests list, so the
     * fields resetPass sets on it are also set on that entry.
     */
    private ChangePasswordRequestBean passBean; private ModuleStdCreation module;
    TextView txtName,txtDiv,txtStream,txtStandard,txtUserName,txtRoll,txtMob;Button btnReset, btnShowPass;


    public void setpassBean(ChangePasswordRequestBean bean){
        this.passBean = bean;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_passrequest_detail, null);

        txtRoll = view.findViewById(R.id.txtRoll);
        txtMob = view.findViewById(R.id.txtMob);
        txtUserName = view.findViewById(R.id.txtUserName);
        txtDiv = view.findViewById(R.id.txtDiv);
        txtStandard = view.findViewById(R.id.txtStandard);
        txtStream = view.findViewById(R.id.txtStream);
        txtName = view.findViewById(R.id.txtName);
        btnReset = view.findViewById(R.id.btnReset);
        btnShowPass= view.findViewById(R.id.btnShowPass);
        btnShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity forwards the code 8 reply for this call to onComplete here.
                module.loadPasswordofUser(passBean);
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetPass();
            }
        });
        // Each field shows a single space when the bean holds null or the text "null" in any
        // letter case; for example, a roll number of "NULL" displays as blank.
        txtRoll.setText(passBean.getRollNo()!=null && ! passBean.getRollNo().equalsIgnoreCase("null") ? passBean.getRollNo() : " ");
        txtMob.setText(passBean.getMobileNo()!=null && !passBean.getMobileNo().equalsIgnoreCase("null") ? passBean.getMobileNo() : " ");
        txtUserName.setText(passBean.getUserName()!=null && !passBean.getUserName().equalsIgnoreCase("null") ? passBean.getUserName() : " ");
        txtDiv.setText(passBean.getDivision()!=null && !passBean.getDivision().equalsIgnoreCase("null") ? passBean.getDivision() : " ");
        txtStandard.setText(passBean.getStandardName()!=null && !passBean.getStandardName().equalsIgnoreCase("null") ? passBean.getStandardName() : " ");
        txtStream.setText(passBean.getStreamName()!=null && !passBean.getStreamName().equalsIgnoreCase("null") ? passBean.getStreamName() : " ");
        txtName.setText(passBean.getName()!=null && !passBean.getName().equalsIgnoreCase("null") ? passBean.getName() : " ");
        return view;
    }

    /**
     * Builds the dialog in code: a vertical layout holding two horizontal rows, each with a
     * centered label followed by an EditText.
     */
    private void resetPass(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        // One params object, with MATCH_PARENT width and weight 1.0, is shared by every label and
        // field. In each horizontal row they therefore split the width into equal halves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        LinearLayout lName = new LinearLayout(getActivity());
        lName.setOrientation(LinearLayout.HORIZONTAL);
        TextView view_Name = new TextView(getActivity());
        view_Name.setGravity(Gravity.CENTER);
        view_Name.setText("Password");
        view_Name.setLayoutParams(params);
        final EditText editText = new EditText(getActivity());
        lName.addView(view_Name);lName.addView(editText);editText.setLayoutParams(params);

        LinearLayout lPass = new LinearLayout(getActivity());
        lPass.setOrientation(LinearLayout.HORIZONTAL);
        TextView view_Pass = new TextView(getActivity());
        view_Pass.setText("Re - Password");
        view_Pass.setLayoutParams(params);
        view_Pass.setGravity(Gravity.CENTER);
        final EditText editReText = new EditText(getActivity());
        lPass.addView(view_Pass);lPass.addView(editReText);editReText.setLayoutParams(params);

        // The neutral "No" button only cancels; nothing is sent to the module.
        builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // Both fields must be non-empty and equal. For example, "abc" and "abd" give the
                // mismatch Toast and nothing is sent, while one empty field gives the fill-in
                // Toast.
                if (!editReText.getText().toString().equals("") && !editText.getText().toString().equals("")) {
                    if (!editReText.getText().toString().equals(editText.getText().toString())) {
                        Toast.makeText(getActivity(), "Password and Re-password not matches", Toast.LENGTH_LONG).show();
                    } else {
                        dialogInterface.cancel();
                        // The re-typed text becomes the new password; it equals editText at this
                        // point.
                        passBean.setNewPassword(editReText.getText().toString());
                        // The admin's stored password and user name from Common travel with the
                        // request, and the bean is marked not deleted and active before sending.
                        passBean.setAdminPassword(Common.getUserPassord(getActivity()));
                        passBean.setAdminUserName(Common.getCorrectUserName(getActivity()));
                        passBean.setDeleteStatus(false);
                        passBean.setIsActive(true);
                        // The host activity forwards the code 9 reply to onComplete, which shows
                        // the result dialog.
                        module.resetPassword(passBean);
                    }
                } else
                    Toast.makeText(getActivity(), "Please fill all_24 the fields", Toast.LENGTH_LONG).show();
            }
        });
        layout.addView(lName);
        layout.addView(lPass);
        builder.setTitle(" Reset Password ");
        builder.setView(layout);
        builder.show();
    }
    public void setModule(ModuleStdCreation module){
        this.module = module;
    }

    @Override
    public void onComplete(String response, int responseCode, int responseStatus) {
        // A parsing error is printed and leaves userBean null, so no dialog appears in that case.
        if(responseCode==8 && responseStatus==200){
            Gson gson = new Gson();
            GsonUserBean userBean = null;
            try {
                userBean = gson.fromJson(response, GsonUserBean.class);
            } catch (Exception e) { e.printStackTrace(); }
            if(userBean!=null){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Users Details");
                // Only a null name is replaced with an empty string; a null user name or password
                // is concatenated and appears as the text "null".
                builder.setMessage(" Name : " + (userBean.getName()==null ? "" : userBean.getName()) + "\n" +
                        " UserName : " + (userBean.getUserName())+"\n Password : "+(userBean.getUserPassword()));
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        } else if(responseCode==9 && responseStatus==200){
            // Any non-null response is treated as success whatever it contains; only a null
            // response shows the contact-admin dialog.
            if(response!=null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getActivity().getString(R.string.app_name));
                builder.setMessage("Password modified successfully");
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            } else {
                AlertDialog.Builder builder =  new AlertDialog.Builder(getActivity());
                builder.setTitle("Request could not complete!");
                builder.setMessage("Please contact Adminstrative");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
    }
}
