/*
 * Lists the pending messages that ModuleSMS reads from its local database, in reverse of the
 * loaded order. The user can push them out again through the refresh action, or pass checked rows
 * to updateSMSByToken after confirming. The adapter is built over moduleSMS.localPendingList, and
 * three paths reload that list the same way: onCreate, the receiver for the "RefreshCreatedNotice"
 * action, and onComplete. Each path reloads, reverses in place, then tells the adapter to redraw.
 * The receiver lives from onCreate to onDestroy.
 */
package menu.sendmassage;

import adapter.RecentSMSAdapter;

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

import bussinesslogic.ModuleSMS;

import com.lanvinix.R;

import common.Common;

import java.util.Collections;
import java.util.List;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

import services.NoticeServices;

public class PendingMessagesView extends AppCompatActivity implements DownloadUtility, View.OnClickListener {

    ModuleSMS moduleSMS;
    ListView listView;
    RecentSMSAdapter recentSMSAdapter;

    Button btnResend, btnDel;

    /**
     * Runs on the main thread for each "RefreshCreatedNotice" broadcast while registered,
     * including the one onCreate sends itself; a failed reload is ignored without any message.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                moduleSMS.getLocalDbPendingMessages();

                // Collections.reverse works in place, so it must follow each reload exactly once;
                // a second call would put the rows back in the loaded order.
                Collections.reverse(moduleSMS.localPendingList);
                recentSMSAdapter.notifyDataSetChanged();

            } catch (Exception e) {

            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orecent_sms_view);

        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Recent Pending Messages"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        moduleSMS = new ModuleSMS(this);

        listView = findViewById(R.id.lstNotices);


        btnDel = findViewById(R.id.btnDelete);

        // The button starts hidden, but onClick below is still attached to it.
        btnDel.setVisibility(View.GONE);

        btnDel.setOnClickListener(this);


        // Must run before the adapter is built, because the adapter is given the list object as it
        // stands after this load and reverse.
        moduleSMS.getLocalDbPendingMessages();

        Collections.reverse(moduleSMS.localPendingList);
        recentSMSAdapter = new RecentSMSAdapter(this, 1, moduleSMS.localPendingList);

        listView.setAdapter(recentSMSAdapter);


        // Registering comes before sending, so this activity's own receiver catches the broadcast
        // and reloads the list again after onCreate returns. Any exception from either call is
        // swallowed, and the rows stay as loaded above.
        try {
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        } catch (Exception e) {
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        } else if (item.getItemId() == R.id.action_refresh) {

            // Refresh needs a network; without one only a toast is shown and nothing is sent.
            if (new ConnectionDetector(PendingMessagesView.this).isConnectingToInternet()) {

                // sentOfflineMessages runs on a background thread, so the size check below reads
                // the list at once, before that work need finish. The dialog therefore depends on
                // the list as it stood, not on what was sent.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        moduleSMS.sentOfflineMessages();
                    }
                }).start();

                // With an empty list no dialog appears and the screen stays. With, say, 3 rows the
                // dialog appears, and its Ok button closes this screen.
                if (moduleSMS.localPendingList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PendingMessagesView.this);

                    builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
                    builder.setMessage(Common.getLangString("Pending Messages sent for processing check the status later"));

                    builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // onDestroy unregisters the receiver. Starting SMSMenu afterwards
                            // opens a fresh menu screen.
                            finish();
                            startActivity(new Intent(PendingMessagesView.this, SMSMenu.class));
                        }
                    });

                    builder.show();

                }

            } else {
                Toast.makeText(PendingMessagesView.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }

        }
        // Handled items still fall through to the superclass result.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menurefresh, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int methodType, int localDBName) {
        // Only a "Success" result with method type 2 or 5 reloads the list; other types and
        // results leave the rows as they are.
        if (result.equals("Success")) {
            if ((methodType == 2) || (methodType == 5)) {
                moduleSMS.getLocalDbPendingMessages();

                Collections.reverse(moduleSMS.localPendingList);
                recentSMSAdapter.notifyDataSetChanged();
            }
        }

        // Runs after every completion whatever the result, starting NoticeServices whenever
        // Common.getEmpId is not zero.
        if (Common.getEmpId(this) != 0) {
            startService(new Intent(this, NoticeServices.class));
            Log.e("Launch", "Service Started..");
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {
            // An empty checked list only shows a toast; otherwise nothing changes until the user
            // confirms with Yes.
            final List deleteList = recentSMSAdapter.getCheckedList();
            if (deleteList.size() == 0) {

                Toast.makeText(PendingMessagesView.this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Common.getLangString("Do you want to delete ?"));
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // The update happens whether or not a connection is found. Unlike the
                        // refresh action, sentOfflineMessages here runs on the thread handling the
                        // dialog click.
                        moduleSMS.updateSMSByToken(deleteList);

                        if (new ConnectionDetector(PendingMessagesView.this).isConnectingToInternet()) {
                            moduleSMS.sentOfflineMessages();
                        }

                    }
                });

                builder.setNegativeButton(Common.getLangString("No"), null);

                builder.show();

            }

        }

    }

    /**
     * The receiver is unregistered here, once, whether or not finish() was called. If it was
     * never registered, the exception is printed and not rethrown.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
