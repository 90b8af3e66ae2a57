/*
 * Lists locally stored pending assignments in reverse of their stored order and opens the detail
 * view for a tapped row, tagging it "pending". A receiver for "RefreshCreatedAssignment" reloads
 * and re-reverses the list, then notifies the adapter. onCreate registers that receiver and
 * immediately broadcasts once, and onDestroy unregisters it. The refresh item starts
 * AssignmentService when online; if anything is pending, it also shows a dialog whose Ok closes
 * the screen.
 */
package menu.createassignment;

import adapter.OAssignmentAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.OAssignmentMaster;

import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;

import java.util.Collections;

import netrequest.ConnectionDetector;

import services.AssignmentService;

public class OPendingAssignmentListView extends AppCompatActivity implements AdapterView.OnItemClickListener {
    OModuleAssignment moduleAssignment;
    ListView listView;
    OAssignmentAdapter adapter;
    /**
     * notifyDataSetChanged shows the reloaded rows only if the adapter still holds the list object
     * that pendingList refers to; errors such as a broadcast arriving before setup are ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                moduleAssignment.getPendingList();
                // Each reload returns the stored order, so the list has to be reversed again to
                // match what onCreate displays.
                Collections.reverse(moduleAssignment.pendingList);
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
        getSupportActionBar().setSubtitle(Common.getLangString("Pending Assignments"));

        moduleAssignment = new OModuleAssignment(this);
        moduleAssignment.getPendingList();
        Collections.reverse(moduleAssignment.pendingList);
        // The adapter gets the module's subject, standard and stream maps together with false for
        // its last flag.
        adapter = new OAssignmentAdapter(this,1,moduleAssignment.pendingList,moduleAssignment.lMapSubjects,moduleAssignment.lMapStandards,moduleAssignment.lMapStreams,false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        try {
            // Registering before sending means this screen's own receiver also handles the first
            // broadcast.
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedAssignment"));
            Intent intent = new Intent("RefreshCreatedAssignment");
            sendBroadcast(intent);
        }catch(Exception e){}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if (item.getItemId() == R.id.action_refresh) {
            if(! new ConnectionDetector(this).isConnectingToInternet()){
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }else{
                // The notice appears only when rows are pending, but the service is started either
                // way; pressing Ok finishes this screen.
                if(moduleAssignment.pendingList.size()>0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(Common.getLangString(getString(R.string.app_name)));
                    builder.setMessage(Common.getLangString("Pending Assignments sent for processing check the status later"));
                    builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }

                Intent intent = new Intent(this, AssignmentService.class);
                startService(intent);
            }
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
       // position indexes pendingList directly, so the adapter must show the same list in the same
       // order.
       OAssignmentMaster bean = moduleAssignment.pendingList.get(position);
        Intent intent = new Intent(this,OAssignmentDetailView.class)
        .putExtra("AssingmentMasterId",bean.assignmentMasterId).putExtra("from","pending");
        startActivity(intent);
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
