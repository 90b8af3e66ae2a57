/*
 * Shows the stored subject names in a list. The floating button opens CreateSubject in Mode 0, and
 * a tapped row opens it in Mode 1 with that row's name and id. ModuleCreateAssignment.parseSubject
 * fills the parallel lists subNames and subIds from ModuleSubject's stored subject string. After
 * the first parse, loadSubject is called, and a reply with request code 1, status 200 and
 * "Success" parses again and replaces the adapter.
 */
package menu.createassignment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class SubjectList extends AppCompatActivity implements AdapterView.OnItemClickListener , DownloadUtility {
    ListView lv;
    ModuleSubject moduleSubject;
    ModuleCreateAssignment moduleCreateAssignment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_list);

        lv = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString(Common.getLangString("Subject List")));

        lv.setOnItemClickListener(this);

        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SubjectList.this,CreateSubject.class).putExtra("Mode",0));

            }
        });
        moduleSubject = new ModuleSubject(this);
        moduleCreateAssignment = new ModuleCreateAssignment(this);
        // The list first shows what parsing the stored string produced before loadSubject ran;
        // newer data reaches the screen only through onComplete.
        moduleCreateAssignment.parseSubject(moduleSubject.getSubjectListString());
        moduleSubject.loadSubject();


        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleCreateAssignment.subNames);
        lv.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i , long id) {
       // Row i indexes both subNames and subIds, so the two lists must stay the same length and
       // order.
       startActivity(new Intent(this,CreateSubject.class).putExtra("Mode",1).putExtra("Nm",moduleCreateAssignment.subNames.get(i)).putExtra("Id",moduleCreateAssignment.subIds.get(i)));
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        if(requestCode==1 && statusCode==200 ){

            if(result.equalsIgnoreCase("Success")){
                // The stored string is parsed again and a new adapter is set over the resulting
                // subNames.
                moduleCreateAssignment.parseSubject(moduleSubject.getSubjectListString());
                ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleCreateAssignment.subNames);
                lv.setAdapter(adapter);

            }
        }
    }
}
