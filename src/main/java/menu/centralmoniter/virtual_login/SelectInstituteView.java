/*
 * Lists institutes and passes the tapped one's id on as the "instiId" extra. It goes to
 * DialougeCreate when the screen was launched with Action 1, or to SelectEmployeeView for any
 * other Action value. Institutes come from ModuleCentralMonitor.getInstitutes. When that returns
 * an empty list on create, loadInstitutes is called, and a methodId 1 "Success" in onComplete
 * fetches the list again and binds a new adapter around it. instituteDetailList and the adapter
 * are replaced together, so click positions always index the list on screen.
 */
package menu.centralmoniter.virtual_login;

import adapter.SelectInstiAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.InstituteDetailsBean;

import bussinesslogic.ModuleCentralMonitor;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import menu.centralmoniter.appusers_status.DialougeCreate;

import zentato.DownloadUtility;

public class SelectInstituteView extends AppCompatActivity implements DownloadUtility,AdapterView.OnItemClickListener{

    ListView listView;
    ModuleCentralMonitor moduleCentralMonitor;
    List<InstituteDetailsBean> instituteDetailList;
    SelectInstiAdapter adapter;
    int action=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_institute_view);
        // Missing extra defaults to 0, which sends clicks to SelectEmployeeView.
        action=getIntent().getIntExtra("Action",0);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setSubtitle(Common.getLangString("Select Institute"));
        toolbar.setTitle(Common.getLangString(getString(R.string.app_name)));

        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        listView=findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        moduleCentralMonitor=new ModuleCentralMonitor(this);
        instituteDetailList=new ArrayList<>();
        // Whatever getInstitutes returns replaces the empty list created just above.
        instituteDetailList=moduleCentralMonitor.getInstitutes();
        adapter=new SelectInstiAdapter(this,android.R.layout.simple_list_item_1,instituteDetailList);
        listView.setAdapter(adapter);
        // Loading is requested only when nothing is available yet; a non-empty result is shown as
        // is.
        if(instituteDetailList.size()==0) {

            try {
                moduleCentralMonitor.loadInstitutes();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, Common.getLangString("Unable to load institutes"), Toast.LENGTH_LONG).show();
            }
        }

       }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int methodId, int eventId) {
        if(methodId==1){
            if(result.equals("Success")){
                // Fetches again after a successful load and wraps the result in a fresh adapter,
                // so the field used by onItemClick and the visible rows refer to the same list.
                instituteDetailList=moduleCentralMonitor.getInstitutes();
                adapter=new SelectInstiAdapter(this,android.R.layout.simple_list_item_1,instituteDetailList);
                listView.setAdapter(adapter);

            }
            else
                Toast.makeText(this, Common.getLangString("Unable to load institutes"), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        InstituteDetailsBean bean=instituteDetailList.get(i);
        // Action 1 opens DialougeCreate; every other value opens the employee picker, both with
        // the same institute id.
        if(action==1)
            startActivity(new Intent(this, DialougeCreate.class).putExtra("instiId",bean.getInstituteId()));
        else
        startActivity(new Intent(this, SelectEmployeeView.class).putExtra("instiId",bean.getInstituteId()));
    }
}
