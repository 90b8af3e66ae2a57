/*
 * Lists successfully created assignments for one employee and institute, in reverse of their
 * stored order, reusing the pending-list layout. The ids come from the current login, or from the
 * v-logged user when Common.isVLogged is true; that mode also changes the title, loads the lookup
 * maps for the adapter and hides the refresh menu. A tapped row opens either the read-only detail
 * view or the edit/verify screen, depending on role checks. The same refresh broadcast pattern as
 * the pending list keeps it current, and onComplete reloads on a "Success" reply with request code
 * 2.
 */
package menu.createassignment;

import adapter.OAssignmentAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.OAssignmentMaster;

import bussinesslogic.OModuleAssignment;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.Collections;

import org.json.JSONException;

import zentato.DownloadUtility;

import services.AssignmentService;

public class ORecentAssignmentListView extends AppCompatActivity implements AdapterView.OnItemClickListener,DownloadUtility {
    OModuleAssignment moduleAssignment;
    ListView listView;
    OAssignmentAdapter adapter;
    /**
     * Set once in onCreate; the receiver and onComplete reload with these same values.
     */
    long empId;int instituteId;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                moduleAssignment.getSuccessAssignments(empId,instituteId);
                Collections.reverse(moduleAssignment.successList);
                adapter.notifyDataSetChanged();
            }catch (Exception e){}

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opending_assignment_list_view);
        listView = (ListView) findViewById(R.id.listView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Assignment"));
        getSupportActionBar().setSubtitle(Common.getLangString("Recent Assignments"));
        empId = Common.getEmpId(this);
        instituteId = Common.getInstituteId(this);
        // The v-logged ids override the logged-in ones, so every later reload targets that user.
        if (Common.isVLogged(this)) {
            getSupportActionBar().setTitle(Common.getLangString("User Activity"));
            getSupportActionBar().setSubtitle(Common.getLangString("Assignments created by ") + Common.getVLoggedUserName(this));

            empId = Common.getVLoggedEmpId(this);
            instituteId = Common.getVLoggedInstituteId(this);
        }

        moduleAssignment = new OModuleAssignment(this);
        moduleAssignment.getSuccessAssignments(empId,instituteId);
        Collections.reverse(moduleAssignment.successList);

        // The lookup maps are loaded only in v-logged mode; otherwise the adapter receives nulls
        // and false.
        if(Common.isVLogged(this)) {
            try {
                // A JSONException is only printed, and the adapter is still built with whatever
                // the maps hold.
                moduleAssignment.loadStreamStdSubLists(this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        adapter = new OAssignmentAdapter(this, 1, moduleAssignment.successList, moduleAssignment.lMapSubjects, moduleAssignment.lMapStandards, moduleAssignment.lMapStreams,true);
        }
        else
            adapter = new OAssignmentAdapter(this, 1, moduleAssignment.successList,null,null,null,false);
        listView.setAdapter(adapter);
        try {
            // Called after the adapter is set; any error is printed and the locally read list
            // stays on screen.
            moduleAssignment.loadRecentAssignments(empId,instituteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
           listView.setOnItemClickListener(this);
        try {
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedAssignment"));
            Intent intent = new Intent("RefreshCreatedAssignment");
            sendBroadcast(intent);
        }catch(Exception e){}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Refresh is offered only outside v-logged mode, so the action_refresh branch below can
        // run only then.
        if(!Common.isVLogged(this)){
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.menurefresh, menu);
        }

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
         onBackPressed();
        }
        else if(item.getItemId() == R.id.action_refresh) {

            Intent intent = new Intent(this, AssignmentService.class);
            startService(intent);
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // Opens the read-only detail view only when principal verification is on, the user is not
        // v-logged, the role is neither Admin nor Principal (ignoring case), and the institute id
        // is not 1554; an Admin, for example, goes to the edit screen.
        if(Common.IsPrincipalVerification(this) && !Common.isVLogged(this) && !Common.getUserRole(this).equalsIgnoreCase("Admin") && !Common.getUserRole(this).equalsIgnoreCase("Principal") && Common.getInstituteId(this)!=1554)
        {
            Intent intent = new Intent(this, OAssignmentDetailView.class)
                    .putExtra("AssingmentMasterId", moduleAssignment.successList.get(position).assignmentMasterId).putExtra("from","recent");
            startActivity(intent);
            return;
        }

        OAssignmentMaster bean = moduleAssignment.successList.get(position);
            // The edit screen receives the whole record as a Gson JSON string under "str" rather
            // than an id.
            String str = new Gson().toJson(bean, OAssignmentMaster.class);
            Intent intent= new Intent(this,AssignmentEditVerifyView.class).putExtra("str",str).putExtra("EditMode",true);
            startActivity(intent);
    }
    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // Only a "Success" result with request code 2 triggers a reload; the status code is not
        // checked, and any other reply is ignored.
        if(result.equals("Success")) {
            if(requestCode==2){
                moduleAssignment.getSuccessAssignments(empId,instituteId);
                Collections.reverse(moduleAssignment.successList);
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering throws if the registration in onCreate failed; that is ignored.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
