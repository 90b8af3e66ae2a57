/*
 * Shows the locally stored pending notices, newest first, and lets the user delete checked ones or
 * send them to the server. onCreate loads moduleNotice.localPendingList, reverses it and builds a
 * RecentNoticeAdapter on it. The RefreshCreatedNotice receiver and onComplete repeat the same
 * load, reverse and notify steps on that list. The refresh menu item sends offline notices on a
 * background thread, and onComplete starts CMNoticeServices whenever an employee id is set. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package menu.centralmoniter.cm_createnotice;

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

import talnotra.ONoticeBean;

import bussinesslogic.ModuleNotice;

import com.lanvinix.R;

import common.Common;

import java.util.Collections;
import java.util.List;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

import services.CMNoticeServices;

public class CMPendingNoticeView extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    ListView listView;
    RecentNoticeAdapter recentNoticeAdapter;
    Button btnResend;
    Button btnDel;
    /**
     * Owns localPendingList, the list the adapter is built on; onCreate, the receiver and
     * onComplete all reload through this one instance.
     */
    ModuleNotice moduleNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_orecent_notice_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Pending Notices"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Built with this activity, which is both the Context and the DownloadUtility whose
        // onComplete reloads the list.
        moduleNotice = new ModuleNotice(this);

        listView = findViewById(R.id.lstNotices);
        btnDel = findViewById(R.id.btnDelete);
        // The label from the layout goes through Common.getLangString, like the other user-visible
        // strings on this screen.
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        btnDel.setOnClickListener(this);


        // The order is load, then reverse in place, then bind. Reversing turns stored order [A, B,
        // C] into [C, B, A], so the last stored notice is at the top. Later reloads only call
        // notifyDataSetChanged and never build a new adapter.
        moduleNotice.getLocalDbPendingNoticesForCM();
        Collections.reverse(moduleNotice.localPendingList);
        recentNoticeAdapter = new RecentNoticeAdapter(this, 1, moduleNotice.localPendingList);
        listView.setAdapter(recentNoticeAdapter);

        try {
            // Registering before sending means this activity's own receiver also gets the
            // broadcast and repeats the reload; other screens that send the same action refresh it
            // too. A registration failure is swallowed, leaving only the initial load.
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        } catch (Exception ignored) {
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {

            // Refresh goes ahead only when ConnectionDetector reports a connection; otherwise a
            // long toast asks the user to check it.
            ConnectionDetector detector = new ConnectionDetector(this);
            if (detector.isConnectingToInternet()) {
                // Sending runs off the main thread. The size check below does not wait for it and
                // reads the list as it stood when the item was tapped.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        moduleNotice.sentOfflineNoticesForCM();
                    }
                }).start();

                // The dialog appears only when the list was non-empty, and Ok closes this screen.
                // With an empty list nothing is shown and the screen stays open.
                if (moduleNotice.localPendingList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(Common.getLangString(getString(R.string.app_name)));
                    builder.setMessage(Common.getLangString("Pending notices sent for processing check the status later") + " .. ");
                    builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            finish();
                        }
                    });
                    builder.show();
                }

            } else Toast.makeText(this, Common.getLangString("Please check you internet connection"), Toast.LENGTH_LONG)
                    .show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int code, int authCode) {
        // The list reloads only for a "Success" result with code 2 or 5; any other combination
        // leaves the rows as they are.
        if (result.equals("Success") && (code == 2 || code == 5)) {
            moduleNotice.getLocalDbPendingNoticesForCM();
            Collections.reverse(moduleNotice.localPendingList);
            recentNoticeAdapter.notifyDataSetChanged();
        }
        // Whatever the result, CMNoticeServices is started whenever Common.getEmpId is non-zero.
        if(Common.getEmpId(this) !=0){
            startService(new Intent(this, CMNoticeServices.class));
            Log.e("Launch", "Service Started..");
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {
            // Deletion acts on the rows checked in the adapter; with none checked, a short toast
            // is the only effect.
            final List<ONoticeBean> deleteList = recentNoticeAdapter.getCheckedList();
            if (deleteList.size() == 0) {
                Toast.makeText(this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Common.getLangString("Are you sure?"));
                builder.setTitle(Common.getLangString("Delete Notice?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after Yes. The checked beans go to updateNoticeByToken
                        // unchanged, then sendPendingTaskOnlineForCM is called, both on the main
                        // thread; No does nothing.
                        moduleNotice.updateNoticeByToken(deleteList);
                        moduleNotice.sendPendingTaskOnlineForCM();

                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver was never registered, for example when
            // registration in onCreate failed. The catch lets onDestroy still reach
            // super.onDestroy.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Refreshes the list whenever a RefreshCreatedNotice broadcast arrives while this activity is
     * alive.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads pending notices and refreshes the adapter. Any exception is dropped, so a
            // failed refresh leaves the old rows.
            try {
                moduleNotice.getLocalDbPendingNoticesForCM();
                Collections.reverse(moduleNotice.localPendingList);
                recentNoticeAdapter.notifyDataSetChanged();
            } catch (Exception ignore) {

            }
        }
    };
}
