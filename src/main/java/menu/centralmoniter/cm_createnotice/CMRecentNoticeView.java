/*
 * Lists the notices returned by getSuccessNoticesForCM, newest first, and lets the user flag
 * checked ones for deletion. onCreate loads moduleNotice.successNoticesList, reverses it and binds
 * it to a RecentNoticeAdapter. It then calls loadRecentNotices with the user and institute ids
 * read from Common. The RefreshCreatedNotice receiver and onComplete repeat the load, reverse and
 * notify steps on that same list. It works like CMPendingNoticeView, but it reads a different
 * list, skips the connectivity check on refresh and marks beans before deleting.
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

import zentato.DownloadUtility;

import services.CMNoticeServices;

public class CMRecentNoticeView extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    /**
     * Read once in onCreate and reused by every loadRecentNotices call, so a change made in Common
     * while this screen is open is not picked up.
     */
    long userId;
    int instituteId;
    ListView listView;
    RecentNoticeAdapter recentNoticeAdapter;
    Button btnResend;
    Button btnDel;
    ModuleNotice moduleNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_orecent_notice_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Previous Notices"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleNotice = new ModuleNotice(this);
        userId = Common.getUserId(this);
        instituteId = Common.getInstituteId(this);

        listView = findViewById(R.id.lstNotices);
        btnDel = findViewById(R.id.btnDelete);
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        btnDel.setOnClickListener(this);

        // Reversing in place puts the last stored notice first, so [A, B, C] shows as C, B, A.
        // Later reloads only notify this adapter.
        moduleNotice.getSuccessNoticesForCM();
        Collections.reverse(moduleNotice.successNoticesList);
        recentNoticeAdapter = new RecentNoticeAdapter(this, 1, moduleNotice.successNoticesList);
        listView.setAdapter(recentNoticeAdapter);

        try {
            // The broadcast sent right after registering makes the receiver below reload once
            // more. A failure to register is swallowed.
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        } catch (Exception ignored) {
        }

        // Called on the main thread after the adapter and receiver are set up, with the ids read
        // above.
        moduleNotice.loadRecentNotices(userId, instituteId);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {
            // Unlike the pending screen, refresh has no connectivity check. Offline notices are
            // sent on a background thread, and loadRecentNotices runs on the main thread without
            // waiting for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    moduleNotice.sentOfflineNoticesForCM();
                }
            }).start();
            moduleNotice.loadRecentNotices(userId, instituteId);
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
        // Same gate as the pending screen: only a "Success" result with code 2 or 5 reloads
        // successNoticesList. CMNoticeServices starts whenever Common.getEmpId is non-zero,
        // whatever the result.
        if (result.equals("Success") && (code == 2 || code == 5)) {
            moduleNotice.getSuccessNoticesForCM();
            Collections.reverse(moduleNotice.successNoticesList);
            recentNoticeAdapter.notifyDataSetChanged();
        }
        if(Common.getEmpId(this) !=0){
            startService(new Intent(this, CMNoticeServices.class));
            Log.e("Launch", "Service Started..");
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {
            // Checked rows come from the adapter, and an empty selection only shows a toast. The
            // messages here are plain strings that do not go through Common.getLangString.
            final List<ONoticeBean> deleteList = recentNoticeAdapter.getCheckedList();
            if (deleteList.size() == 0) {
                Toast.makeText(this, "Please select item first .. ", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure to delete ?  ");
                builder.setTitle("Delete Notice");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each checked bean gets isDeleteFromMobile set to true before
                        // updateNoticeByToken and sendPendingTaskOnlineForCM run. This flag is
                        // what sets this delete apart from the pending screen's.
                        for (ONoticeBean noticeBean : deleteList) {
                            noticeBean.isDeleteFromMobile = true;
                        }
                        moduleNotice.updateNoticeByToken(deleteList);
                        moduleNotice.sendPendingTaskOnlineForCM();
                    }
                });
                builder.setNegativeButton("No", null);
                builder.show();
            }
        }

    }

    @Override
    protected void onDestroy() {
        try {
            // The catch covers a registration that failed in onCreate, so onDestroy still reaches
            // super.onDestroy.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Reloads, reverses and notifies on each RefreshCreatedNotice broadcast. Exceptions are
     * dropped, leaving the previous rows.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                moduleNotice.getSuccessNoticesForCM();
                Collections.reverse(moduleNotice.successNoticesList);
                recentNoticeAdapter.notifyDataSetChanged();
            } catch (Exception ignore) {

            }
        }
    };
}
