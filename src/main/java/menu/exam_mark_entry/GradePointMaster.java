/*
 * Lists the saved grade point schemes and opens GradePointDetails either blank, from the add
 * button, or with a scheme's GradePointId, from a tap on the list. onCreate builds ModuleExamEntry
 * with this activity and starts loadExamMasterData. The list, its adapter and its click handler
 * are set up only in onComplete, the DownloadUtility callback, and only for request id 31 with
 * status 200.
 */
package menu.exam_mark_entry;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GradePointMasterBean;

import bussinesslogic.ModuleExamEntry;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import zentato.DownloadUtility;

public class GradePointMaster extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
    ListView listView;
    FloatingActionButton floatingAddButton;
    ModuleExamEntry moduleExamEntry;
    /**
     * Null until onComplete fills it; the item click listener is attached at the same moment, so
     * onItemClick never runs before the list exists.
     */
    ArrayList<GradePointMasterBean> gradePointMasterList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_point_master);


        moduleExamEntry=new ModuleExamEntry(this);
        moduleExamEntry.loadExamMasterData();

        Toolbar toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Gallery"));

        listView=findViewById(R.id.listView);

        floatingAddButton=findViewById(R.id.floatingAddButton);
        floatingAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a GradePointId extra the details screen stays at id 0 and opens in
                // create mode.
                startActivity(new Intent(GradePointMaster.this,GradePointDetails.class));
            }
        });

    }

    @Override
    public void onComplete(String response, int RequestId, int Statuscode) {
        if(RequestId==31 && Statuscode==200){

            gradePointMasterList= moduleExamEntry.getGradePointMaster();

            // ArrayAdapter shows each bean through its toString(), one line per scheme.
            ArrayAdapter<GradePointMasterBean> masterBeanArrayAdapter=new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,gradePointMasterList);
            listView.setAdapter(masterBeanArrayAdapter);
            listView.setOnItemClickListener(this);

            if(gradePointMasterList.size()>1){
                moduleExamEntry.getGradeDetail(gradePointMasterList.get(1).GradePointId);
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,GradePointDetails.class);
        // Positions match gradePointMasterList because the adapter wraps that same list; the id
        // sent here opens the details screen in edit mode.
        intent.putExtra("GradePointId",gradePointMasterList.get(position).GradePointId);
        startActivity(intent);
    }
}
