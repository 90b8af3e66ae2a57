/*
 * Lists assignments waiting for verification and keeps that list up to date. onCreate fills
 * moduleAssignment.verfiyList from local data, reverses it and builds the adapter over it, then
 * asks the module to load assignments to verify for this employee and institute. Later refreshes
 * come from the RefreshCreatedAssignment broadcast and from onComplete; each rereads the list and
 * notifies the adapter. When Common.isVLogged is true, the rows get subject, standard and stream
 * maps and cannot be tapped. Otherwise, tapping a row opens the editor and a refresh menu is
 * shown.
 */
package menu.createassignment;

import adapter.OAssignmentAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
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

public class ListToVerifyAssignmentsView extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {

    ListView listView;
    OAssignmentAdapter adapter;
    OModuleAssignment moduleAssignment;
    long empId;
    int instituteId;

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
        getSupportActionBar().setSubtitle(Common.getLangString("Verify Assignments"));

        empId = Common.getEmpId(ListToVerifyAssignmentsView.this);
        instituteId = Common.getInstituteId(ListToVerifyAssignmentsView.this);

        moduleAssignment = new OModuleAssignment(ListToVerifyAssignmentsView.this);
        moduleAssignment.getAssignmentForVerification(empId, instituteId);
        // The list is reversed in place, and the broadcast receiver does the same after each
        // reload, so the rows keep the same order.
        Collections.reverse(moduleAssignment.verfiyList);

        if (Common.isVLogged(ListToVerifyAssignmentsView.this)) {
            try {
                // The lookup maps must be loaded before the adapter is built with them; a JSON
                // error is only logged, and the adapter then gets whatever the maps hold.
                moduleAssignment.loadStreamStdSubLists(ListToVerifyAssignmentsView.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            adapter = new OAssignmentAdapter(ListToVerifyAssignmentsView.this, 1, moduleAssignment.verfiyList,
                    moduleAssignment.lMapSubjects, moduleAssignment.lMapStandards, moduleAssignment.lMapStreams, true);
        } else
            adapter = new OAssignmentAdapter(ListToVerifyAssignmentsView.this, 1, moduleAssignment.verfiyList, null, null, null, false);
        listView.setAdapter(adapter);

        try {
            // Requests the assignments to verify for this employee and institute; any failure is
            // only logged and the locally loaded rows stay on screen.
            moduleAssignment.loadAssignmentsToVerify(empId, instituteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Rows open the editor only in the mode without lookup maps.
        if (!Common.isVLogged(ListToVerifyAssignmentsView.this))
            listView.setOnItemClickListener(ListToVerifyAssignmentsView.this);

//setting broadcast receiver for refreshing the list
        try {
            // Registering before sending means this receiver catches its own broadcast and reloads
            // the list straight away.
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedAssignment"));
            sendBroadcast(new Intent("RefreshCreatedAssignment"));
        } catch (Exception e) {

        }
    }

    /**
     * On each RefreshCreatedAssignment broadcast, the list is reread and reversed and the adapter
     * redraws; any failure is ignored and the old rows stay.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                moduleAssignment.getAssignmentForVerification(empId, instituteId);
                Collections.reverse(moduleAssignment.verfiyList);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Refresh is offered only when isVLogged is false; choosing it starts AssignmentService
        // instead of reloading here.
        if (!Common.isVLogged(ListToVerifyAssignmentsView.this))
            getMenuInflater().inflate(R.menu.menurefresh, menu); // Menu resource XML
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        else if (item.getItemId() == R.id.action_refresh)
            startService(new Intent(ListToVerifyAssignmentsView.this, AssignmentService.class));
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OAssignmentMaster master = moduleAssignment.verfiyList.get(position);
        // The whole assignment is passed to the editor as Gson JSON in the str extra, so the
        // editor must read that key and expect the OAssignmentMaster shape.
        String json = (new Gson()).toJson(master, OAssignmentMaster.class);
        startActivity(new Intent(ListToVerifyAssignmentsView.this, AssignmentEditVerifyView.class).putExtra("str", json));
    }

    @Override
    public void onComplete(String result, int operationId, int IsErrorInJSON) {
        // Only a Success answer to operation 2 triggers a reread; other results and operation ids
        // are ignored.
        if (result.equals("Success") && operationId == 2) {
            moduleAssignment.getAssignmentForVerification(empId, instituteId);
            adapter.notifyDataSetChanged();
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
