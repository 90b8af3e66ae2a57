/*
 * Shows notices saved locally as pending, lets the user delete checked ones, and starts sending
 * them when online. ModuleNotice.localPendingList is loaded from the local database, reversed, and
 * bound to a RecentNoticeAdapter. The same reload-and-reverse step runs on the
 * "RefreshCreatedNotice" broadcast and on onComplete for status codes 2 or 5. The adapter holds
 * that list object, so a reload only appears on screen if getLocalDbPendingNotices refills the
 * list in place. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package menu.createnotice;

import adapter.RecentNoticeAdapter;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleNotice;

import com.lanvinix.R;

import common.Common;

import java.util.Collections;
import java.util.List;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

import services.NoticeServices;

public class OPendingNoticeView extends AppCompatActivity implements DownloadUtility,View.OnClickListener{

    ListView listView;
    Button btnDel;
    ModuleNotice moduleNotice;
    RecentNoticeAdapter recentNoticeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orecent_notice_view);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title text comes from a string resource in a library package, passed through the
        // language lookup.
        getSupportActionBar().setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Pending Notices"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleNotice = new ModuleNotice(this);

        listView = (ListView) findViewById(R.id.lstNotices);
        btnDel = (Button) findViewById(R.id.btnDelete);
        // The button's layout text is used as the key for the translated label.
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        btnDel.setOnClickListener(this);

        // The list is reversed after every reload, so the order shown is the opposite of the order
        // the load produces.
        moduleNotice.getLocalDbPendingNotices();
        Collections.reverse(moduleNotice.localPendingList);
        recentNoticeAdapter = new RecentNoticeAdapter(this,1,moduleNotice.localPendingList);
        listView.setAdapter(recentNoticeAdapter);

        try {
            // Registering first and then broadcasting makes the receiver run at once, so the list
            // is loaded a second time right after opening.
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        }
        catch (Exception e)
        {}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        else if(item.getItemId() == R.id.action_refresh)
        {
            if(new ConnectionDetector(this).isConnectingToInternet()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Offline notices are sent on a separate thread so the network work does
                        // not block the UI thread.
                        moduleNotice.sentOfflineNotices();
                    }
                }).start();
                // This check runs right after the thread starts, not after sending ends. It uses
                // the list as currently loaded, and the dialog's OK closes the screen.
                if(moduleNotice.localPendingList.size()>0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
                    dialog.setMessage(Common.getLangString("Pending notices sent for processing check the status later"));
                    dialog.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
            else
                Toast.makeText(OPendingNoticeView.this,Common.getLangString("Please check internet connection"),  Toast.LENGTH_LONG).show();
        }
        // The refresh and home cases also fall through to the superclass, whose return value is
        // passed back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String data, int statuscode, int success) {

        // Only "Success" with status code 2 or 5 reloads the list. Other status codes skip the
        // reload but still reach the service start below.
        if(data.equals("Success") && (statuscode == 2 || statuscode == 5))
        {
            moduleNotice.getLocalDbPendingNotices();
            Collections.reverse(moduleNotice.localPendingList);
            recentNoticeAdapter.notifyDataSetChanged();
        }

        // The notice service is started after every callback, whether or not it succeeded, as long
        // as an employee id is stored (non-zero).
        if(Common.getEmpId(this)!=0)
        {
            startService(new Intent(this, NoticeServices.class));
            Log.e("Launch", "Service Started..");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == btnDel.getId())
        {
            // With nothing checked the user gets a toast and no confirmation dialog is shown.
            final List deleteList = recentNoticeAdapter.getCheckedList();
            if(deleteList.size() ==0)
            {
                Toast.makeText(OPendingNoticeView.this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(this);

            deleteBuilder.setMessage(Common.getLangString("Do you want to delete ?"));

            deleteBuilder.setTitle(Common.getLangString("Are you sure?"));
            deleteBuilder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The checked notices are updated by token first, and then the pending tasks
                    // are sent online, in that order.
                    moduleNotice.updateNoticeByToken(deleteList);
                    moduleNotice.sendPendingTaskOnline();
                }
            });
            deleteBuilder.setNegativeButton(Common.getLangString("No"), null);
            deleteBuilder.show();
        }
    }

    /**
     * Each broadcast repeats the reload-and-reverse step. Any exception it throws is swallowed, so
     * a failed refresh leaves the old rows on screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                moduleNotice.getLocalDbPendingNotices();
                Collections.reverse(moduleNotice.localPendingList);
                recentNoticeAdapter.notifyDataSetChanged();
            } catch (Exception e) {}
        }
    };

    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, for
        // example after a failed registration. That exception is caught here.
        try {
            unregisterReceiver(broadcastReceiver);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
