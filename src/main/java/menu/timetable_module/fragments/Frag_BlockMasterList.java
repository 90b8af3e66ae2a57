/*
 * Shows the saved block masters in a plain list, lets the user add one through a dialog, and
 * refreshes the list when a download finishes. On creation it reads the stored blocks from
 * ModuleTimeTable and then, if online, asks it to load the block list. The result comes back
 * through the hosting activity, which calls onComplete here. setModuleTimeTable must run before
 * the view is created, because onCreateView uses that object at once.
 */
package menu.timetable_module.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.GsonBlockMaster;

import bussinesslogic.ModuleTimeTable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import java.util.ArrayList;
import java.util.List;

import menu.timetable_module.TimeTableModuleActivity;

import netrequest.ConnectionDetector;

import org.json.JSONException;

public class Frag_BlockMasterList extends Fragment {
    private ModuleTimeTable moduleTimeTable;
    ListView listView;
    FloatingActionButton btnFloat;
    List<GsonBlockMaster> bList;
    ArrayAdapter adapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.frag_blockmasterlist,null);
        listView=(ListView)view.findViewById(R.id.listView);
        btnFloat=(FloatingActionButton)view.findViewById(R.id.btnFloat);
        btnFloat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createBlockMaster();
            }
        });
        try {
            // A JSON read error leaves an empty list, so the screen opens blank rather than
            // failing, and the network load below still runs.
            bList= moduleTimeTable.getBlockMasters();
        } catch (JSONException e) {
            e.printStackTrace();
            bList=new ArrayList<>();
        }

        adapter=new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,bList);
        listView.setAdapter(adapter);
        try{
            // When offline, no load is started and the list shows only the stored rows. Any
            // exception from the load is logged and the screen still opens.
            if(new ConnectionDetector(getActivity()).isConnectingToInternet()){
                moduleTimeTable.loadBlockMaster();
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Log.e("fError",e.toString());
        }
        ((TimeTableModuleActivity)getActivity()).setActTitle("Time Table Module");
        ((TimeTableModuleActivity)getActivity()).setSubTitle("Block Master");
        return view;
    }

    private void createBlockMaster() {
        AlertDialog.Builder alert=new AlertDialog.Builder(getActivity());
        final EditText text=new EditText(getActivity());
        text.setMaxHeight(50);
        text.setWidth(200);
        text.setGravity(Gravity.CENTER);
        alert.setTitle("Enter Block Name");
        alert.setView(text);
        alert.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only an exactly empty string is refused. A name made of spaces passes and is
                // sent as typed.
                if(text.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please enter block name", Toast.LENGTH_LONG).show();
                    text.setFocusable(true);
                }
                else{
                    String blockName=text.getText().toString();
                    dialog.cancel();
                    // Creation is handed to ModuleTimeTable, and this method does not add the name
                    // to bList itself.
                    moduleTimeTable.createBlockMaster(blockName);
                }
            }
        });
        alert.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    /**
     * Must be called before the fragment is shown. Frag_TimeTableMenu does so right after
     * constructing it.
     */
    public void setModuleTimeTable(ModuleTimeTable moduleTimeTable) {
        this.moduleTimeTable = moduleTimeTable;
    }

    /**
     * Reached only through TimeTableModuleActivity, which already filters to type 2 and HTTP 200,
     * so the type check here repeats that filter.
     */
    public void onComplete(String result, int requestType, int responseCode) {
        // request type 2 is the block list download
        if(requestType==2) {
            // Clearing and refilling the same list lets notifyDataSetChanged show the new rows. If
            // the reload throws, the list keeps its previous rows.
            try {
                List<GsonBlockMaster> fresh=moduleTimeTable.getBlockMasters();
                bList.clear();
                bList.addAll(fresh);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        }
    }

}
