/*
 * Builds the screen for creating a student or editing an existing one, chosen by the mode field (1
 * means edit). In edit mode it pre-fills the form from a supplied StudentBean, asks the
 * ModuleStdCreation instance to load the student's login users, and offers delete and
 * user-management actions. Saving, deleting and user changes collect form values into beans and
 * pass them to ModuleStdCreation. onComplete reacts to each result by request code and then
 * reloads this screen or moves to the student filter screen. Callers must set the module, and in
 * edit mode the bean and mode, before the view is created.
 */
package menu.stud_creation.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnotra.ChangePasswordRequestBean;
import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;
import talnotra.GsonUserBean;
import talnotra.StudentBean;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import menu.stud_creation.UserExtraMenu;

import netrequest.ConnectionDetector;

import org.json.JSONException;

public class Frag_CreateStudent extends Fragment implements
        View.OnClickListener {
    TextView AddUser;
    EditText edMotherNo, edFatherMOb, edRollNo, edLastName, edMiddleName, edFirstName,
            edBatch;
    Spinner spnStream, spnStandard, spnDivision;
    Button btnSave;
    LinearLayout linearUser, linearMain;
    CheckBox chkFather, chkMother;
    /**
     * Request bean for the most recent password reset or user delete; deleteUser and
     * updateDeleteUser each replace it with a new instance.
     */
    ChangePasswordRequestBean passBean;
    /**
     * Set to true by deleteUser and false by the password-reset path, so the request-code-9 branch
     * of onComplete can tell which action finished and pick its message.
     */
    private boolean deletingUser;
    private ModuleStdCreation stdModule;

    public StudentBean getStudentBean() {
        return studentBean;
    }

    public void setStudentBean(StudentBean studentBean) {
        this.studentBean = studentBean;
    }

    /**
     * In edit mode this is the student supplied by the caller; in any other mode onCreateView
     * replaces it with an empty bean. Save, delete and add-user all write into this same instance
     * before passing it to the module.
     */
    StudentBean studentBean;
    /**
     * 1 selects edit mode; any other value, including the default 0, is treated as create mode.
     */
    private int mode = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }
    /**
     * Supplies the stream, standard, division and user lists and performs every request; it must
     * be set through setModuleStd before onCreateView, which reads its lists straight away.
     */
    private ModuleStdCreation moduleStd;

    /**
     * Inflates the form, binds the three spinners to the module's lists and then branches on mode:
     * edit mode fills the fields and spinner selections from studentBean and requests the
     * student's users; create mode starts with a fresh bean.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_student_create, null);
        edFatherMOb = (EditText) view.findViewById(R.id.edFatherMOb);
        edRollNo = (EditText) view.findViewById(R.id.edRollNo);
        edMotherNo = (EditText) view.findViewById(R.id.edMotherNo);
        edLastName = (EditText) view.findViewById(R.id.edLastName);
        edMiddleName = (EditText) view.findViewById(R.id.edMiddleName);
        edFirstName = (EditText) view.findViewById(R.id.edFirstName);
        edBatch = (EditText) view.findViewById(R.id.edBatch);
        spnStream = (Spinner) view.findViewById(R.id.spnStream);
        spnStandard = (Spinner) view.findViewById(R.id.spnStandard);
        spnDivision = (Spinner) view.findViewById(R.id.spnDivision);
        linearUser = (LinearLayout) view.findViewById(R.id.linearUser);
        linearMain = (LinearLayout) view.findViewById(R.id.linearMain);
        AddUser = (TextView) view.findViewById(R.id.AddUser);
        AddUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addUser();
            }
        });
        btnSave = (Button) view.findViewById(R.id.btnSave);
        // ArrayAdapter displays each item through its toString; onClick later casts the selected
        // items to GsonStream, GsonStandard and GsonDivision, so the lists must hold those types.
        ArrayAdapter adapterStream = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStd.streamList);
        ArrayAdapter adapterStandard = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStd.standardList);
        ArrayAdapter adapterDivision = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, moduleStd.divisionList);
        spnDivision.setAdapter(adapterDivision);
        spnStandard.setAdapter(adapterStandard);
        spnStream.setAdapter(adapterStream);
        // Edit mode: null text fields are shown as empty strings so setText never receives null.
        if (mode == 1) {
            edMotherNo
                    .setText(studentBean.getMotherMobNo() == null ? "" : studentBean.getMotherMobNo());
            edFatherMOb
                    .setText(studentBean.getFatherMobNo() == null ? "" : studentBean.getFatherMobNo());
            // A roll number of 0 is shown as an empty field rather than "0".
            edRollNo.setText(studentBean.getRollNo() == 0 ? "" : studentBean.getRollNo()
                    + "");
            edLastName.setText(studentBean.getLastName() == null ? "" : studentBean.getLastName());
            edFirstName.setText(studentBean.getFirstName() == null ? "" : studentBean.getFirstName());
            edMiddleName.setText(studentBean.getMiddleName() == null ? "" : studentBean.getMiddleName());
            edLastName.setText(studentBean.getLastName() == null ? "" : studentBean.getLastName());
            // Each position defaults to 0, so a student whose id matches no list entry shows the
            // first entry. The loops do not break, so with duplicate ids the last match wins.
            int streamPos = 0, standardPos = 0, divisionPos = 0;
            for (int i = 0; i < moduleStd.streamList.size(); i++) {
                if (moduleStd.streamList.get(i).getStreamId() == studentBean.getStreamId()) {
                    streamPos = i;
                }
            }
            for (int i = 0; i < moduleStd.standardList.size(); i++) {
                if (moduleStd.standardList.get(i).getStandardId() == studentBean.getStandardId()) {
                    standardPos = i;
                }
            }
            for (int i = 0; i < moduleStd.divisionList.size(); i++) {
                // Divisions are matched by name, not by id as stream and standard are; each list
                // entry's name must be non-null for equals to be called on it.
                if (moduleStd.divisionList.get(i).getDivisionName().equals(studentBean.getDivisionName())) {
                    divisionPos = i;
                }
            }
            spnStream.setSelection(streamPos);
            spnStandard.setSelection(standardPos);
            spnDivision.setSelection(divisionPos);
            btnSave.setText("Update");
            // Users are requested only when the device reports a connection. Any exception is
            // printed and the view is still returned without the user list.
            try {
                boolean isInternetPresent = new ConnectionDetector(getActivity())
                        .isConnectingToInternet();

                if (isInternetPresent) {
                    moduleStd
                            .loadUsers(studentBean);
                } else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Create mode: a new bean collects the form values, so fields left over from an
            // earlier student are not carried into it.
            studentBean = new StudentBean();
            btnSave.setText("Save");
        }
        btnSave.setOnClickListener(this);
        // The options menu, and with it the delete action, is enabled only in edit mode.
        if (mode == 1) {
            setHasOptionsMenu(true);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (mode == 1) {
            inflater.inflate(R.menu.menu_delete, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionDelete) {
            if (mode == 1) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Are you sure ?");
                builder.setMessage("Are you sure to delete ?");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                deleteStudent();
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        });
                builder.show();
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Marks the bean as inactive and deleted and records who changed it and when, then passes it
     * to the module. A JSONException is only printed, and no dialog appears for it.
     */
    private void deleteStudent() {
        studentBean.setChangedBy(Common.getCorrectUserName(getActivity()));
        studentBean.setChangedTime(System.currentTimeMillis());
        studentBean.setIsActive(false);
        studentBean.setDeleteStatus(true);
        try {
            moduleStd.deleteStudent(studentBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a three-row dialog in code (user name, password, re-password) for adding a login user
     * to this student. On Create the two passwords are checked and the student bean is sent to the
     * module's createNewUser.
     */
    private void addUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout lnrOuter = new LinearLayout(getActivity());
        lnrOuter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With MATCH_PARENT width and weight 1 on both the label and the input, each horizontal
        // row splits its width between them.
        params.weight = 1;
        LinearLayout lnrUser = new LinearLayout(getActivity());
        lnrUser.setOrientation(LinearLayout.HORIZONTAL);
        TextView edUser = new TextView(getActivity());
        edUser.setGravity(Gravity.CENTER);
        edUser.setText("UserName");
        edUser.setLayoutParams(params);
        EditText txtUser = new EditText(getActivity());
        lnrUser.addView(edUser);
        lnrUser.addView(txtUser);
        txtUser.setLayoutParams(params);

        LinearLayout lnrPassword = new LinearLayout(getActivity());
        lnrPassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView edPassowrd = new TextView(getActivity());
        edPassowrd.setGravity(Gravity.CENTER);
        edPassowrd.setText("Password");
        edPassowrd.setLayoutParams(params);
        EditText txtPassword = new EditText(getActivity());

        lnrPassword.addView(edPassowrd);
        lnrPassword.addView(txtPassword);
        txtPassword.setLayoutParams(params);


        LinearLayout lnrRePassword = new LinearLayout(getActivity());
        lnrRePassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvRePassowrd = new TextView(getActivity());
        tvRePassowrd.setText("Re - Password");
        tvRePassowrd.setLayoutParams(params);
        tvRePassowrd.setGravity(Gravity.CENTER);
        EditText txtRePassword = new EditText(getActivity());

        lnrRePassword.addView(tvRePassowrd);
        lnrRePassword.addView(txtRePassword);
        txtRePassword.setLayoutParams(params);

        builder.setNeutralButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Create",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.hideSoftKeyBord(getActivity());
                        // Only the two password fields are checked for emptiness; the user name
                        // may be blank. Empty or mismatched passwords produce a toast and nothing
                        // is sent.
                        if (txtRePassword.getText().toString().equals("")
                                || txtPassword.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), "Please fill all_24 the fields",
                                    Toast.LENGTH_LONG).show();
                        } else if (!txtRePassword.getText().toString()
                                .equals(txtPassword.getText().toString())) {
                            Toast.makeText(getActivity(),
                                    "Password and Re-password not matches",
                                    Toast.LENGTH_LONG).show();
                        }
                        else {

                            dialog.cancel();
                            Common.hideSoftKeyBord(getActivity());
                            // The logged-in admin's name and password travel with the request
                            // alongside the new user's credentials.
                            studentBean.setAdminUserName(Common
                                    .getCorrectUserName(getActivity()));
                            studentBean.setAdminPassword(Common
                                    .getUserPassord(getActivity()));
                            studentBean.setUserName(txtUser.getText().toString());
                            // The re-password text is stored; at this point it equals the password
                            // field, so either would give the same value.
                            studentBean.setUserPassword(txtRePassword.getText()
                                    .toString());
                            moduleStd.createNewUser(studentBean);
                        }
                    }
                });

//USER AND PASSWORD LAYOUT
        lnrOuter.addView(lnrUser);
        lnrOuter.addView(lnrPassword);
        lnrOuter.addView(lnrRePassword);
        builder.setTitle(" Add UserName and Password ");
        builder.setView(lnrOuter);
        builder.show();
    }

    /**
     * Must be called before the fragment's view is created; see moduleStd.
     */
    public void setModuleStd(ModuleStdCreation moduleStd) {
        this.moduleStd = moduleStd;
    }

    /**
     * Handles the Save/Update button. It validates, copies the spinners and text fields into
     * studentBean, rejects identical parent numbers, and then asks for confirmation before calling
     * updateStudent or createStudent.
     */
    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(getActivity());
        if (btnSave.getId() == v.getId()) {
            Common.hideSoftKeyBord(getActivity());
            // The selected items are read before validation; if validation fails they are simply
            // not used.
            GsonStream stream = (GsonStream) spnStream.getSelectedItem();
            GsonStandard standard = (GsonStandard) spnStandard.getSelectedItem();
            GsonDivision division = (GsonDivision) spnDivision.getSelectedItem();
            if (isValid()) {
                // Every occurrence of the text "Select" is removed from the division name before
                // it is stored; for example, "SelectA" becomes "A".
                studentBean.setDivisionName(division.getDivisionName().replace("Select", ""));
                studentBean.setDivisionId(division.getDivisionId());

                studentBean.setStandardName(standard.getStandardName());
                studentBean.setStandardId(standard.getStandardId());

                studentBean.setStreamName(stream.getStreamName());
                studentBean.setStreamId(stream.getStreamId());

                studentBean.setFirstName(edFirstName.getText().toString());
                studentBean.setMiddleName(edMiddleName.getText().toString());
                studentBean.setLastName(edLastName.getText().toString());
                studentBean.setBatch(edBatch.getText().toString());
                // Admin credentials are attached on every save, so the request carries the current
                // logged-in user even in edit mode.
                studentBean.setAdminPassword(Common.getUserPassord(getActivity()));
                studentBean.setAdminUserName(Common.getCorrectUserName(getActivity()));
                // If the bean's mobile getters return values that equalsIgnoreCase cannot compare,
                // the catch shows a "valid mobile number" toast and stops the save.
                try {
                    studentBean.setFatherMobNo(edFatherMOb.getText().toString());
                    studentBean.setMotherMobNo(edMotherNo.getText().toString());
                    // isValid has already rejected the case where both numbers are empty, so this
                    // only stops matching non-empty numbers. For example, father "9000000000" and
                    // mother "9000000000" give a toast and no request.
                    if (studentBean.getFatherMobNo().equalsIgnoreCase(
                            studentBean.getMotherMobNo())) {
                        Toast.makeText(
                                getActivity(),
                                "Father and Mother mobile number are same, if differnt then only enter",
                                Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            "Please enter valid mobile number",
                            Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    return;
                }
                // An empty roll field leaves the bean's roll number unchanged: the value loaded in
                // edit mode, or the new bean's default in create mode. Otherwise the text is
                // parsed as an int.
                if (!edRollNo.getText().toString().equals("")) {
                    studentBean.setRollNo(Integer.parseInt(edRollNo.getText()
                            .toString()));
                }
                // Without a connection only a toast appears, and the bean keeps the form values
                // already copied into it.
                try {
                    boolean isInternetPresent = new ConnectionDetector(getActivity())
                            .isConnectingToInternet();

                    if (isInternetPresent) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                getActivity());
                        builder.setTitle(mode == 1 ? "Update Student"
                                : "Create Student");
                        builder.setMessage("Are you sure ?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        try {
                                            // Update stamps changedBy and changedTime; create
                                            // stamps enteredBy. mode is read when Yes is pressed,
                                            // not when the dialog is built.
                                            if (mode == 1) {
                                                studentBean
                                                        .setChangedBy(Common
                                                                .getCorrectUserName(getActivity()));
                                                studentBean
                                                        .setChangedTime(System
                                                                .currentTimeMillis());
                                                moduleStd
                                                        .updateStudent(studentBean);
                                            } else {
                                                studentBean
                                                        .setEnteredBy(Common
                                                                .getCorrectUserName(getActivity()));
                                                moduleStd
                                                        .createStudent(studentBean);
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });
                        builder.show();
                    } else {
                        Toast.makeText(getActivity(),
                                "Please check internet connection",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires a first name and at least one of the two mobile numbers. It returns false at the
     * first failing check, after showing that check's toast; other fields are not checked here.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (edFirstName.getText().toString().equals("")) {
            Toast.makeText(getActivity(),
                    "Please enter mandatory fields", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (edMotherNo.getText().toString().equals("") && edFatherMOb.getText().toString().equals("")) {
            Toast.makeText(getActivity(),
                    "Please enter either mother or father mobile number", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return isValid;
    }

    /**
     * Dispatches a finished request by request code and HTTP status: 4 means the student was
     * saved, 11 means users were loaded, 9 means a password was reset or a user deleted, 12 means
     * a user was created, and 17 means the student was deleted. Any other combination, such as
     * code 4 with status 500, falls through to the generic failure alert.
     */
    public void onComplete(String result, int requestCode, int statusCode) {
        // student created
        if (requestCode == 4
                && statusCode == 200) {
            // The success dialog appears only for results longer than four characters; a shorter
            // or null result with status 200 shows nothing.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            if (result != null && result.length() > 4) {
                builder.setTitle("Success");
                builder.setMessage(result);
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                callfilterFrag();
                            }

                        });
                builder.show();
            }
        // users of the student loaded
        } else if (requestCode == 11
                && result.equals("Success")) {
            // For code 11 the status is not checked; only the literal result "Success" leads to
            // building the user rows.
            ShowUsers();
        // password reset or user deleted
        } else if (requestCode == 9
                && statusCode == 200) {
            if (result != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle(getActivity().getString(com.paytm.pgsdk.R.string.app_name));
                // deletingUser was set by whichever of deleteUser or updateDeleteUser sent the
                // request last.
                builder.setMessage(deletingUser ? "User deleted successfully" : "Password modified successfully");
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        refreshThis();
                    }
                });
                builder.show();
            } else {
                // A null result with status 200 still counts as a failed request, and the screen
                // is then refreshed anyway.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        getActivity());
                builder.setTitle("Request could not complete!");
                builder.setMessage("Please contact Adminstrative");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                                refreshThis();
                            }
                        });
                builder.show();
            }
        // user created
        } else if (requestCode == 12
                && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("User Creation Result");
            builder.setMessage(result);
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            refreshThis();
                        }
                    });
            // Refreshing on cancel as well as on Ok means dismissing the dialog any other way
            // still reloads the user list.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    refreshThis();
                }
            });
            builder.show();
        }
        // student deleted
        else if (requestCode == 17
                && statusCode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Student Delete Result ");
            // The delete counts as successful only when the result text contains "Success"; either
            // way Ok goes to the filter screen.
            if (result.contains("Success")) {
                builder.setMessage("Record deleted successfully");
            } else {
                builder.setMessage("Failed to delete, try again");
            }
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            callfilterFrag();
                        }
                    });
            builder.show();
        } else {
            Common.alert(getActivity(), "Student Creation failed");
        }
    }

    /**
     * Replaces the main frame with a new filter screen that shares this module. Back-stack entries
     * are first popped up to and including one named after the filter class, and the new fragment
     * is not added to the back stack.
     */
    private void callfilterFrag() {
        Frag_StudentFilter filter = new Frag_StudentFilter();
        filter.setModuleStd(moduleStd);
        getActivity().getSupportFragmentManager().popBackStack(filter.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mainFrame, filter);
        ft.commit();
    }

    /**
     * Reloads this screen in edit mode with the same bean and module. Because mode 1 calls
     * loadUsers in onCreateView, this fetches the user list again after a user change.
     */
    private void refreshThis() {
        Frag_CreateStudent create = new Frag_CreateStudent();
        create.setStudentBean(studentBean);
        create.setModuleStd(moduleStd);
        create.setMode(1);
        // Popping inclusively by this class's name removes the earlier instance of this screen
        // from the back stack before the new one is added under the same name. Pressing back
        // therefore does not return to the stale copy.
        getActivity().getSupportFragmentManager().popBackStack(create.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.mainFrame, create);
        ft.addToBackStack(create.getClass().getName());
        ft.commit();
    }

    /**
     * Reveals the user section and adds one row per entry in the module's userBeanList, each with
     * show/hide, edit, delete and, conditionally, extra-menu buttons. Listeners look up the user
     * by index when they are clicked.
     */
    private void ShowUsers() {
        linearUser.setVisibility(View.VISIBLE);
        linearMain.setVisibility(View.VISIBLE);
        AddUser.setVisibility(View.VISIBLE);
        for (int i = 0; i < moduleStd.userBeanList.size(); i++) {
            // The loop index is copied into a final local so the anonymous listeners can capture
            // it.
            final int position = i;
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layoutUser = layoutInflaterAndroid.inflate(R.layout.item_students_users, null);
            TextView txtUserName = (TextView) layoutUser.findViewById(R.id.txtUserName);
            TextView txtPassword = (TextView) layoutUser.findViewById(R.id.txtPassword);
            Button btnShow = (Button) layoutUser.findViewById(R.id.btnShow);
            Button btnEdit = (Button) layoutUser.findViewById(R.id.btnEdit);
            Button btnDelete = (Button) layoutUser.findViewById(R.id.btnDelete);
            Button btnExtraMenu = (Button) layoutUser.findViewById(R.id.btnExtraMenu);
            // extra menu is offered only when the logged-in password contains "btweb"
            if (Common.getUserPassord(getActivity()).contains("btweb")) {
                btnExtraMenu.setVisibility(View.VISIBLE);
                btnExtraMenu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen user's id and the institute id are handed to UserExtraMenu
                        // through static fields before the activity starts.
                        UserExtraMenu.UserId = moduleStd.userBeanList.get(position).getUserId();
                        UserExtraMenu.InstituteId = Common.getInstituteId(getActivity());
                        startActivity(new Intent(getActivity(), UserExtraMenu.class));
                    }

                });
            }
            btnEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Edit opens the password reset dialog for this row's user.
                    updateDeleteUser(moduleStd.userBeanList.get(position));
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Are you sure?");
                    builder.setMessage("Do you want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Delete runs only after the Yes confirmation.
                            deleteUser(moduleStd.userBeanList.get(position));
                        }
                    });
                    builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    builder.show();
                }
            });
            btnShow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The toggle relies on the button's current label: "Show Password" removes the
                    // transformation so the text shows in plain form, and any other label masks it
                    // again.
                    if (btnShow.getText().toString().equalsIgnoreCase("Show Password")) {
                        txtPassword.setTransformationMethod(null);
                        btnShow.setText("Hide Password");
                    } else {
                        txtPassword.setTransformationMethod(new PasswordTransformationMethod());
                        btnShow.setText("Show Password");
                    }
                }
            });
            txtUserName.setText(moduleStd.userBeanList.get(i).getUserName());
            txtPassword.setText(moduleStd.userBeanList.get(i).getUserPassword());
            // Users with id 0 still get a row inflated and listeners attached, but the row is
            // never added to the layout.
            if (moduleStd.userBeanList.get(i).getUserId() != 0) {
                linearUser.addView(layoutUser);
            }
            try {
                // The batch field is overwritten for every user, so the last user's batch name is
                // the one left showing. Any exception here is swallowed and the loop continues.
                edBatch.setText(moduleStd.userBeanList.get(i).Batchname);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a request that marks this user as deleted and inactive, tied to the institute and the
     * student's main id. It goes through the same resetPassword call as a password change, so the
     * result arrives as request code 9.
     */
    private void deleteUser(GsonUserBean userbean) {
        passBean = new ChangePasswordRequestBean();
        // The user's current password is sent as the new password, so the delete request does not
        // change it.
        passBean.setNewPassword(userbean.getUserPassword());
        passBean.setAdminPassword(Common.getUserPassord(getActivity()));
        passBean.setAdminUserName(Common.getCorrectUserName(getActivity()));
        passBean.setDeleteStatus(true);
        passBean.setUserName(userbean.getUserName());
        passBean.setIsActive(false);
        passBean.setInstituteId(Common.getInstituteId(getActivity()));
        // The student main id and the student-user flag are set only on delete, not on reset.
        passBean.setStudentMainId(studentBean.getStudentMainId());
        passBean.setstudentDeleteUser(true);
        deletingUser = true;
        moduleStd.resetPassword(passBean);
    }

    /**
     * Shows a two-field password dialog for one user. On Reset it fills passBean with the new
     * password and admin credentials, marks the user active and not deleted, and sends it through
     * resetPassword.
     */
    private void updateDeleteUser(GsonUserBean userbean) {
        passBean = new ChangePasswordRequestBean();
        // The user name is stored when the dialog opens, and the rest of the request is filled
        // only if Reset passes validation.
        passBean.setUserName(userbean.getUserName());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflaterAndroid = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout lnrOuter = new LinearLayout(getActivity());
        lnrOuter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.weight = 1;
        LinearLayout lnrPassword = new LinearLayout(getActivity());
        lnrPassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView edPassowrd = new TextView(getActivity());
        edPassowrd.setGravity(Gravity.CENTER);
        edPassowrd.setText("Password");
        edPassowrd.setLayoutParams(params);
        EditText txtPassword = new EditText(getActivity());

        lnrPassword.addView(edPassowrd);
        lnrPassword.addView(txtPassword);
        txtPassword.setLayoutParams(params);


        LinearLayout lnrRePassword = new LinearLayout(getActivity());
        lnrRePassword.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvRePassowrd = new TextView(getActivity());
        tvRePassowrd.setText("Re - Password");
        tvRePassowrd.setLayoutParams(params);
        tvRePassowrd.setGravity(Gravity.CENTER);
        EditText txtRePassword = new EditText(getActivity());

        lnrRePassword.addView(tvRePassowrd);
        lnrRePassword.addView(txtRePassword);
        txtRePassword.setLayoutParams(params);

        builder.setNeutralButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setPositiveButton("Reset",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.hideSoftKeyBord(getActivity());
                        // Both fields must be non-empty and equal; otherwise a toast is shown and
                        // nothing is sent.
                        if (txtRePassword.getText().toString().equals("")
                                || txtPassword.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), "Please fill all_24 the fields",
                                    Toast.LENGTH_LONG).show();
                        } else if (!txtRePassword.getText().toString()
                                .equals(txtPassword.getText().toString())) {
                            Toast.makeText(getActivity(),
                                    "Password and Re-password not matches",
                                    Toast.LENGTH_LONG).show();
                        } else {
                            dialog.cancel();
                            passBean.setNewPassword(txtRePassword.getText().toString());
                            passBean.setAdminPassword(Common
                                    .getUserPassord(getActivity()));
                            passBean.setAdminUserName(Common
                                    .getCorrectUserName(getActivity()));
                            // Explicitly sets not-deleted and active, the opposite of what
                            // deleteUser sends through the same call.
                            passBean.setDeleteStatus(false);
                            passBean.setIsActive(true);
                            passBean.setInstituteId(Common
                                    .getInstituteId(getActivity()));
                            // Cleared so onComplete reports this request as a password change
                            // rather than a deletion.
                            deletingUser = false;
                            moduleStd.resetPassword(passBean);
                        }

                    }
                });


//PASSWORD LAYOUT
        lnrOuter.addView(lnrPassword);
        lnrOuter.addView(lnrRePassword);
        builder.setTitle(" Reset Password ");
        builder.setView(lnrOuter);
        builder.show();
    }
}
