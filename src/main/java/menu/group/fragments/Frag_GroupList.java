/*
 * Shows either all groups or one group's members inside GroupActivity, depending on
 * setIsGroupDetailMode, which is called before the view is created. In list mode it asks
 * ModuleGroup to load group info and shows the activity's hash map as one row per map value;
 * onComplete for request type 2 rebuilds that adapter. In detail mode it lists the supplied
 * members and shows a floating button that opens DialougeStudEmp for a result. onActivityResult
 * turns the returned comma-separated ids into a JSON array of member objects and, once the user
 * confirms, hands it to ModuleGroup.addNewMember.
 */
package menu.group.fragments;

import adapter.GroupDetailAdapter;
import adapter.GroupMainListAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import talnotra.GsonGroupData;

import bussinesslogic.ModuleGroup;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import menu.group.DialougeStudEmp;
import menu.group.GroupActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frag_GroupList extends Fragment {

    ModuleGroup moduleGroup;
    ListView listView;
    FloatingActionButton fButton;
    GroupActivity activity;
    /**
     * False by default, so list mode is used unless detail mode is set before onViewCreated runs.
     */
    private boolean isGroupDetailMode;
    /**
     * Members of a single group in detail mode; element 0 supplies GroupId and GroupName in
     * onActivityResult, so the list must be non-empty there.
     */
    private List<GsonGroupData> gsonGroupDatas;

    public void setModuleGroup(ModuleGroup moduleGroup )
    {
        this.moduleGroup=moduleGroup;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view=inflater.inflate(R.layout.item_grouplist,null);
        return view;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=(GroupActivity)getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView=view.findViewById(R.id.listView);
        fButton=view.findViewById(R.id.floatButton);
        if(isGroupDetailMode==false)
        {
            try {
                // A JSONException is only printed; the adapter is still filled from whatever the
                // activity's map holds right now.
                moduleGroup.loadGroupInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Request-type-2 completions call onComplete, which rebuilds the adapter from the same
            // map again.
            updateAdapterwithNewMap(activity.getHashMap());


        }
        else
        {
            fButton.setVisibility(View.VISIBLE);
            fButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 1123 is the one onActivityResult checks for.
                    startActivityForResult(new Intent(activity,DialougeStudEmp.class),1123);
                }
            });
            GroupDetailAdapter adapter1=new GroupDetailAdapter(activity,android.R.layout.simple_list_item_1,gsonGroupDatas);
            listView.setAdapter(adapter1);

        }
    }



    /**
     * Each map value becomes one row and the keys are dropped. Row order follows HashMap
     * iteration, not key order: for example, {3:[a,b], 7:[c]} gives the rows [a,b] and [c] in an
     * unspecified order.
     */
    public void updateAdapterwithNewMap(HashMap<Integer, List<GsonGroupData>> hashMap) {

        Collection<List<GsonGroupData>> values=hashMap.values();
        // Copies the values view into a raw-typed ArrayList so the adapter receives a List (an
        // unchecked conversion).
        List<List<GsonGroupData>> listGsonGroupData=new ArrayList(values);
        GroupMainListAdapter adapter1=new GroupMainListAdapter(getActivity(),android.R.layout.simple_list_item_1,listGsonGroupData);
        listView.setAdapter(adapter1);
    }

    public void onComplete(String result, int requestType, int statusCode) {
        if(requestType==2) {
            updateAdapterwithNewMap(activity.getHashMap());
        }
    }

    public void setIsGroupDetailMode(boolean isGroupDetailMode) {
        this.isGroupDetailMode = isGroupDetailMode;
    }

    public void setGsonGroupDatas(List<GsonGroupData> gsonGroupData) {
        this.gsonGroupDatas= gsonGroupData;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not inspected; only the request code and a non-null Intent are required.
        if (requestCode == 1123 && data != null) {
            // 1 marks student ids and 2 marks employee ids; the value is 0 when the extra is
            // absent.
            int typeData=data.getIntExtra("WhichTypeData",0);
            String selectedData=data.getStringExtra("GroupMemData");
           try {
               // For example, "12,15" with type 1 yields two objects such as
               // {"StudentMainId":12,"MemberType":"Student","GroupId":g}. A null string or a
               // non-numeric id throws, and the outer catch then skips the dialog.
               String[] studIdArray = selectedData.split(",");
               JSONArray jsonA = new JSONArray();

               for (int i = 0; i < studIdArray.length; i++) {
                   JSONObject jsonO = new JSONObject();
                   if (typeData == 1) {
                       jsonO.put("StudentMainId", Integer.parseInt(studIdArray[i]));

                   } else if (typeData == 2) {
                       jsonO.put("EmployeeMainId", Integer.parseInt(studIdArray[i]));
                   }
                   // Any type other than 1, including 0 (which adds no id key), is labelled
                   // Employee.
                   jsonO.put("MemberType", typeData == 1 ? "Student" : "Employee");
                   jsonO.put("GroupId", gsonGroupDatas.get(0).getGroupId());
                   jsonA.put(jsonO);
               }

               // Nothing is sent until the user taps Yes; No cancels the dialog and the built
               // array is discarded.
               AlertDialog.Builder builder = new AlertDialog.Builder(activity);

               builder.setTitle("Are you sure ?");
               builder.setMessage("Add members to "+gsonGroupDatas.get(0).getGroupName());
               builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       try {
                           moduleGroup.addNewMember(jsonA);
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   }
               });

               builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.cancel();
                   }
               });
               builder.show();
           }
           catch (Exception e)
           {
               e.printStackTrace();
           }
        }
    }
}
