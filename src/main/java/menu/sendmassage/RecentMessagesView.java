/*
 * Shows the messages that ModuleSMS returns from getSuccessMessages for the current user and
 * institute, in reverse of the loaded order. It also asks ModuleSMS to load recent messages on
 * start and on refresh. userId and instituteId are read once in onCreate and then reused by the
 * receiver, the refresh action and onComplete. The adapter is built over
 * moduleSMS.successNoticesList; each reload reverses that list in place and then tells the adapter
 * to redraw. A "RefreshCreatedNotice" receiver lives from onCreate to onDestroy.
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

import zentato.DownloadUtility;

public class RecentMessagesView extends AppCompatActivity implements DownloadUtility, View.OnClickListener {

    ModuleSMS moduleSMS;
    ListView listView;
    RecentSMSAdapter recentSMSAdapter;
    long userId;
    int instituteId;
    Button btnResend,btnDel;

    /**
     * Reloads with the userId and instituteId saved in onCreate, so it relies on those fields
     * being set before registration, which onCreate's order ensures.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                moduleSMS.getSuccessMessages(userId, instituteId);

                // Reversal is in place and must follow each reload once; a second call would
                // restore the loaded order.
                Collections.reverse(moduleSMS.successNoticesList);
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
        getSupportActionBar().setSubtitle(Common.getLangString("Recent Messages"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        moduleSMS = new ModuleSMS(this);

        listView = findViewById(R.id.lstNotices);


        btnDel = findViewById(R.id.btnDelete);

        btnDel.setVisibility(View.GONE);

        // Read before the first load and before the receiver is registered, since both use them.
        userId = Common.getUserId(this);
        instituteId = Common.getInstituteId(this);

        moduleSMS.getSuccessMessages(userId, instituteId);

        Collections.reverse(moduleSMS.successNoticesList);
        recentSMSAdapter = new RecentSMSAdapter(this, 1, moduleSMS.successNoticesList);

        listView.setAdapter(recentSMSAdapter);

        // The broadcast sent right after registering reaches this receiver too, reloading and
        // reversing once more on the main thread. Failures here are swallowed.
        try {
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        } catch (Exception e) {
        }

        // Called last, after the adapter is attached. Its outcome only changes the rows if
        // onComplete later receives "Success" with method type 3.
        moduleSMS.loadRecentMessages(userId, instituteId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        } else if (item.getItemId() == R.id.action_refresh) {

            // No connectivity check here. Offline sending starts on a background thread, and
            // loadRecentMessages runs at once on the main thread without waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    moduleSMS.sentOfflineMessages();
                }
            }).start();

            moduleSMS.loadRecentMessages(userId, instituteId);

        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The refresh action exists only when Common.isVLogged returns false; otherwise
        // action_refresh is never shown and cannot be chosen.
        if(!Common.isVLogged(this))

            getMenuInflater().inflate(R.menu.menurefresh, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int methodType, int localDBName) {
        if (result.equals("Success")) {
            // Only method type 3 reloads; any other type or result keeps the current rows.
            if (methodType == 3) {
                moduleSMS.getSuccessMessages(userId, instituteId);

                Collections.reverse(moduleSMS.successNoticesList);
                recentSMSAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {
            final List deleteList = recentSMSAdapter.getCheckedList();
            if (deleteList.size() == 0) {

                Toast.makeText(RecentMessagesView.this,Common. getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
            } else {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Common.getLangString("Do you want to delete ?"));
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Both calls run on the thread handling the dialog click, with no
                        // connectivity check.
                        moduleSMS.updateSMSByToken(deleteList);
                        moduleSMS.sentOfflineMessages();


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
