/*
 * Shows one form that creates, renames or deletes a stream, standard or division, with whatModule
 * choosing the kind and whichAction choosing create or modify. A caller sets these, the item to
 * edit and the ModuleStdCreation before the fragment is shown, because onCreateView reads them to
 * build the title, hint, button label and prefilled name. The create button and the confirmed
 * delete hand the work to ModuleStdCreation after an internet check. onComplete turns a result
 * string and a code into a success dialog or an error message. After a success dialog, callList
 * replaces this screen with a freshly built list of the same kind.
 */
package menu.stud_creation.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import menu.stud_creation.StudentCreation;

import netrequest.ConnectionDetector;

/**
 * Handles the create/update button through its own onClick, while the delete button uses a
 * separate anonymous listener set up in onCreateView.
 */
public class Frag_CreateStreamStdDiv extends Fragment implements View.OnClickListener {
    TextView txtMainLable;
    EditText EdName;
    Button btnCreate;
    int whatModule;//1 stream, 2.stand, 3 division
    int whichAction;//1 create, 2 modify
    Button btnDelete;
    /**
     * Untyped item to edit, kept until onCreateView casts it into the typed reference that matches
     * whatModule.
     */
    private Object object;
    /**
     * These three hold the same item as object, already cast; only the one that matches whatModule
     * is assigned, and only in modify mode. Both the rename path and DeleteRecord read it.
     */
    GsonStream streamToUpdateObj;
    GsonStandard standardToUpdateObj;
    GsonDivision divisionToUpdateObj;

    public int getWhatModule() {
        return whatModule;
    }

    public void setWhatModule(int whatModule) {
        this.whatModule = whatModule;
    }

    public int getWhichAction() {
        return whichAction;
    }

    public void setWhichAction(int whichAction) {
        this.whichAction = whichAction;
    }

    /**
     * Shared with the list fragment and handed back to it in callList, so both screens work on the
     * same module and its lists; it must be set before any button is pressed.
     */
    private ModuleStdCreation stdModule;

    public Frag_CreateStreamStdDiv() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_frag_streamstddiv, null);
        txtMainLable = view.findViewById(R.id.txtTitle);
        EdName = view.findViewById(R.id.streamStdDivName);
        btnCreate = view.findViewById(R.id.btnCreate);
        btnDelete = view.findViewById(R.id.btnDelete);
        String label = "";
        String lblButton = "";

        // Create mode hides delete and leaves the field empty with only a hint. If whichAction is
        // neither 1 nor 2, the label and the button text stay empty strings.
        if (getWhichAction() == 1) {
            btnDelete.setVisibility(View.GONE);
            lblButton = "Create";
            if (getWhatModule() == 1) {
                label = "Create Stream";
                EdName.setHint("enter stream");

            }
            if (getWhatModule() == 2) {
                label = "Create Strandard";
                EdName.setHint("enter standard");
            }
            if (getWhatModule() == 3) {
                label = "Create Division";
                EdName.setHint("enter division");
            }
        }
        // Modify mode casts object by whatModule: it must be a GsonStream for 1, a GsonStandard
        // for 2 or a GsonDivision for 3, or the cast throws ClassCastException. The current name
        // is prefilled so the user edits it rather than retyping it.
        if (getWhichAction() == 2) {
            btnDelete.setVisibility(View.VISIBLE);
            lblButton = "Update";
            if (getWhatModule() == 1) {
                streamToUpdateObj = (GsonStream) object;
                EdName.setText(streamToUpdateObj.getStreamName());
                label = "Update Stream";
            } else if (getWhatModule() == 2) {
                standardToUpdateObj = (GsonStandard) object;
                EdName.setText(standardToUpdateObj.getStandardName());
                label = "Update Standard";

            } else if (getWhatModule() == 3) {
                divisionToUpdateObj = (GsonDivision) object;
                EdName.setText(divisionToUpdateObj.getDivisionName());
                label = "Update Division";
            }

        }


        btnCreate.setText(lblButton);
        btnCreate.setOnClickListener(this);
        // Deleting first needs a connection, then a Yes in the confirmation dialog; No only
        // cancels the dialog and leaves the record alone.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                    String str="";
                    // Any module value other than 1 or 2 is titled Division here. For example,
                    // whatModule 3 gives the dialog title "Delete Division ?".
                    if(getWhatModule()==1){
                        str="Stream";
                    }
                    else if(getWhatModule()==2){
                        str="Standard";
                    }
                    else{
                        str="Division";
                    }
                    AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
                    alert.setTitle("Delete "+str+" ?");
                    alert.setMessage("Do you want to delete?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            DeleteRecord();
                        }
                    });
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    alert.show();
                }
                else {
                    Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The same label appears in the form and is pushed to the host activity's title, so the
        // host must be a StudentCreation for the cast to succeed.
        txtMainLable.setText(label);
        ((StudentCreation) (getActivity())).updateMenuTitle(label);

        return view;
    }

    /**
     * Sends the held item to the matching update call with true as the second argument; the rename
     * path makes the same call with false. It relies on the typed reference set in onCreateView,
     * so it only has an item to send in modify mode, and a whatModule outside 1 to 3 sends
     * nothing. A thrown exception is printed and shown in an alert whose prefix, e1, e2 or e3,
     * tells which kind failed.
     */
    private void DeleteRecord() {
        if(getWhatModule()==1){
            try {
                stdModule.updateStream(streamToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e1="+e.toString());
            }
        }
        else if(getWhatModule()==2){
            try {
                stdModule.updateStandard(standardToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e2="+e.toString());
            }
        }
        else if(getWhatModule()==3){
            try {
                stdModule.updateDivision(divisionToUpdateObj,true);
            } catch (Exception e) {
                e.printStackTrace();
                Common.alert(getActivity(),"e3="+e.toString());
            }
        }
    }

    /**
     * Once the name is non-empty and a connection is present, action 1 asks the module to create a
     * new record from the name. Action 2 instead writes the name into the held item and sends that
     * item with false.
     */
    @Override
    public void onClick(View view) {
        // The name is trimmed before the empty check, so a name made only of spaces is rejected.
        if (EdName.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(getActivity(), "Please enter the name", Toast.LENGTH_LONG).show();
        } else {
            if (new ConnectionDetector(getActivity()).isConnectingToInternet()) {
                // The trimmed value is what gets sent. For example, "  Science " is sent as
                // "Science".
                String name = EdName.getText().toString().trim();
                if (getWhichAction() == 1) {//create
                    if (getWhatModule() == 1) {
                        stdModule.createStream(name);
                    } else if (getWhatModule() == 2) {
                        stdModule.createStandard(name);
                    } else if (getWhatModule() == 3) {
                        stdModule.createDivision(name);
                    }
                }
                if (getWhichAction() == 2) {
                    if (getWhatModule() == 1) {
                        try {
                            // The held item is renamed first and then sent as a whole to
                            // updateStream. Any exception raised here is printed and shown in an
                            // alert with the e1 prefix.
                            streamToUpdateObj.setStreamName(name);
                            stdModule.updateStream(streamToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Common.alert(getActivity(),"e1="+e.toString());
                        }
                    } else if (getWhatModule() == 2) {
                        try {
                            standardToUpdateObj.setStandardName(name);
                            stdModule.updateStandard(standardToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Common.alert(getActivity(),"e2="+e.toString());
                        }
                    } else if (getWhatModule() == 3) {
                        try {
                            divisionToUpdateObj.setDivisionName(name);
                            stdModule.updateDivision(divisionToUpdateObj,false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Common.alert(getActivity(),"e3="+e.toString());
                        }
                    }
                }
                if (getWhichAction() == 3 && getWhichAction() != 1) {
                    getWhichAction();
                }
            }else {
                Toast.makeText(getActivity(), "Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Code 1 reports a save and code 3 reports an update. In either case only the exact string
     * "Success" counts as success; any other result is read as a duplicate for a save, or as a
     * failed update for an update. Every other code shows a server communication failure alert.
     */
    public void onComplete(String result, int connectionErr, int fromWhere) {
        // The default is replaced in both success branches. For example, with whatModule 2 the
        // message reads " Standard saved successfully".
        String label = "Standard";
        if (connectionErr == 1) {
            if (result.equals("Success")) {
                if (getWhatModule() == 1) {
                    label = "Stream";
                } else if (getWhatModule() == 2) {
                    label = "Standard";
                } else {
                    label = "Division";
                }
                final String lab = label;
                AlertDialog.Builder al=new AlertDialog.Builder(getActivity());
                al.setTitle(lab);
                al.setMessage(" " + lab + " saved successfully");
                // Pressing Ok and cancelling the dialog both lead to callList, so the list is
                // reopened either way.
                al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callList();
                    }
                });
                al.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        callList();
                    }
                });
                al.show();
            } else {
                Toast.makeText(getActivity(), "Record already exist", Toast.LENGTH_LONG).show();
            }
        } else if(connectionErr==3){
            if (result.equals("Success")) {
                if (getWhatModule() == 1) {
                    label = "Stream";
                } else if (getWhatModule() == 2) {
                    label = "Standard";
                } else {
                    label = "Division";
                }
                final String lab = label;
                AlertDialog.Builder al=new AlertDialog.Builder(getActivity());
                al.setTitle(lab);
                al.setMessage(" " + lab + " updated  successfully");
                al.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        callList();
                    }
                });
                al.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        callList();
                    }
                });
                al.show();
            } else {
                Toast.makeText(getActivity(), "Record updation failed, it may be in use", Toast.LENGTH_LONG).show();
            }
        }else {
            Common.alert(getActivity(),"Server Communication failed");
        }
    }

    /**
     * Builds a new list fragment with all three lists from the shared module and the current kind.
     * Popping the back stack inclusively to the list fragment's class name removes the older list
     * entry and everything above it, including this form, before the new list is added under that
     * same name. For example, a stack of list then form becomes just the new list, so Back does
     * not return to the finished form.
     */
    private void callList() {
        ModuleStdCreation module = stdModule;
        Frag_StreamStdList streamStdDivList = new Frag_StreamStdList();
        streamStdDivList.setStreamList(module.streamList);
        streamStdDivList.setDivisionList(module.divisionList);
        streamStdDivList.setStandardList(module.standardList);
        streamStdDivList.setStdModule(module);
        streamStdDivList.setWhichModule(getWhatModule());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack(streamStdDivList.getClass().getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.mainFrame, streamStdDivList);
        fragmentTransaction.addToBackStack(streamStdDivList.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * Must be called before the view is built in modify mode, since onCreateView reads the item
     * only then.
     */
    public void setObject(Object object) {

        this.object = object;
    }

    public void setStdModule(ModuleStdCreation stdModule) {
        this.stdModule = stdModule;
    }
}
