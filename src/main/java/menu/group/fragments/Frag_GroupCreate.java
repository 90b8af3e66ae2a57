/*
 * Provides the group-name form shown inside GroupActivity. The save button, in mode 1 and only
 * when a connection is present, passes the typed name to ModuleGroup.groupNameOperation. A
 * request-type-1 completion later arrives through onComplete, which shows a confirmation and asks
 * the activity to rebuild its list. setMode, setModuleGroup and setGsonGroupDate must be called
 * before the view is created, because onViewCreated and onClick read what they set.
 */
package menu.group.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import talnotra.GsonGroupData;

import bussinesslogic.ModuleGroup;

import com.lanvinix.R;

import common.Common;

import menu.group.GroupActivity;

import netrequest.ConnectionDetector;

public class Frag_GroupCreate extends Fragment implements View.OnClickListener {


    EditText edGroupName;
    Button btnSave;
    GroupActivity activity;
    ModuleGroup moduleGroup;
    /**
     * Mode 1 is the path that sends a request in onClick. Mode 2 only prefills the name field from
     * gsonGroupDate in onViewCreated.
     */
    int mode = 1;
    private GsonGroupData gsonGroupDate;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setModuleGroup( ModuleGroup moduleGroup)
    {
        this.moduleGroup=moduleGroup;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a GroupActivity; any other host throws
        // ClassCastException here.
        activity=(GroupActivity)getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.item_groupcreate,null);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edGroupName=view.findViewById(R.id.edGroupName);
        btnSave=view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        // In mode 2, setGsonGroupDate must already have been called, since its group name is read
        // as soon as the view exists.
        if(mode==2)
        edGroupName.setText(gsonGroupDate.getGroupName());
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==btnSave.getId())
        {
            String grpName=edGroupName.getText().toString();
            if(mode==1) {
                // Connectivity is checked fresh on each click; when offline, nothing is sent and
                // only the toast appears.
                if (new ConnectionDetector(activity).isConnectingToInternet()) {
                    moduleGroup.groupNameOperation(grpName, mode, false);
                } else
                    Toast.makeText(activity, "Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onComplete(String result, int requestType, int statusCode) {
        // Only request type 1 is acted on here; result and statusCode are not read.
        if(requestType==1)
        {
            Common.alert(activity,"Record saved successfully");
            activity.updateListFrag();
        }
    }

    public void setGsonGroupDate(GsonGroupData gsonGroupDate) {
        this.gsonGroupDate = gsonGroupDate;
    }
}
