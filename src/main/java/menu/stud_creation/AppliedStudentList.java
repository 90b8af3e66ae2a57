/*
 * Fragment that fetches the students applied for the current institute, year and user, lists them,
 * and opens a detail screen on tap. onCreateView builds the GetAppliedStudent URL from Common
 * values and starts AsyncUtilities with this fragment as the callback. onComplete turns the JSON
 * array into StudentAppliedModel objects with Gson and sets an AppliedStudentAdapter on the list
 * view. The list field is shared between that parse step and the click handler, which hands the
 * chosen item on through a static field.
 */
package menu.stud_creation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AppliedStudentList extends Fragment implements DownloadUtility {

    private static final String ARG_PARAM1 = "param1";
    private  static final String ARG_PARAM2 = "param2";
    ListView lv;

    private  String mParam1;
    private  String mParam2;
    /**
     * Filled by onComplete and read by index in the click handler, so row positions match indexes
     * in this list.
     */
    ArrayList<StudentAppliedModel> list = new ArrayList<>();

    /**
     * Stores both parameters in the arguments Bundle so that they survive recreation of the
     * fragment, and onCreate reads them back.
     */
    public static  AppliedStudentList newInstance(String param1, String param2) {
        AppliedStudentList fragment = new AppliedStudentList();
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
        View rootview= inflater.inflate(R.layout.fragment_applied_student_list, container, false);
        lv=(ListView)rootview.findViewById(R.id.listview);
        // The query string carries the institute, year and user ids, all read from Common with the
        // fragment's context.
        String url = Common.url + "GetAppliedStudent?InstituteId=" + Common.getInstituteId(getContext())
                + "&YearId=" + Common.getYearId(getContext())+"&UserId="+Common.getUserId(getContext());
        AsyncUtilities asyncUtilities= new AsyncUtilities(getContext(),false,url,"",1,this);
        asyncUtilities.execute();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selected model goes through the static ActivityViewApplied.model, not
                // through Intent extras, so it must be assigned before startActivity.
                ActivityViewApplied.model=list.get(i);
                startActivity(new Intent(getContext(),ActivityViewApplied.class));

            }
        });
        return rootview;
    }

    @Override
    public void onComplete(String response, int responseCode, int requestCode) {

        // The list is built only when the second argument is 1 and the third is 200. Any other
        // pair is ignored.
        if(responseCode==1 && requestCode==200) {
            try {
                JSONArray array=new JSONArray(response);
                Gson gson=new Gson();
                // Clearing first means a repeated response replaces the rows instead of appending
                // duplicates.
                list.clear();
                for(int i=0;i<array.length();i++){
                    JSONObject object=array.getJSONObject(i);
                    // Gson maps each JSON object onto StudentAppliedModel's fields by matching
                    // names.
                    StudentAppliedModel model=gson.fromJson(object.toString()
                            ,StudentAppliedModel.class);
                    list.add(model);
                }
                AppliedStudentAdapter adapter=new AppliedStudentAdapter(getContext(),1,list);
                lv.setAdapter(adapter);
            }catch (Exception e){
            }
        }
    }

}
