/*
 * Lists the notices sent by a user, with the underlying list reversed, and lets the user delete
 * selected ones, refresh, or open one in NoticeEditView. When Common.isVLogged is true, the screen
 * shows the logged user's notices: the ids, title and subtitle are switched, and the delete button
 * and refresh menu are hidden. The list is reloaded when onComplete reports "Success" for request
 * 2 or 5, and a receiver listens for the "RefreshCreatedNotice" broadcast. The activity's own
 * broadcast in onCreate causes the first refresh.
 */
package menu.notice;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.ONoticeBean;

import bussinesslogic.ModuleNotice;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.Collections;
import java.util.List;

import menu.createnotice.NoticeEditView;

import zentato.DownloadUtility;

import services.NoticeServices;

public class ORecentNoticeView extends AppCompatActivity implements   DownloadUtility,
View.OnClickListener,AdapterView.OnItemClickListener{
    ListView listView;
    ModuleNotice moduleNotice;
    Button btnDel;
    /**
     * Start with the logged-in user's ids. onCreate replaces them with the Common.isVLogged user's
     * ids when that applies. Every load and reload uses them.
     */
    RecentNoticeAdapter recentNoticeAdapter;long userId;
    int instituteId;  Button btnResend;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orecent_notice_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Previous Notices"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleNotice = new ModuleNotice(ORecentNoticeView.this);
        listView = (ListView) findViewById(R.id.lstNotices);
        btnDel = (Button) findViewById(R.id.btnDelete);
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        if(!Common.isVLogged(this)) {
            btnDel.setOnClickListener(this);
        }else{
            btnDel.setVisibility(View.GONE);
        }
        userId = Common.getUserId(ORecentNoticeView.this);
        instituteId = Common.getInstituteId(ORecentNoticeView.this);

        if(Common.isVLogged(this)){
            getSupportActionBar().setTitle(Common.getLangString("User Activity"));
            getSupportActionBar().setSubtitle(Common.getLangString("Notices created by ")+Common.getVLoggedUserName(this));
            userId = Common.getVLoggedUserId(this);
            instituteId = Common.getVLoggedInstituteId(this);
        }
        // The fetched list is reversed before it is given to the adapter, and it is reversed again
        // after each reload in onComplete, so the display order stays the same.
        moduleNotice.getSuccessNotices(userId, instituteId);
        Collections.reverse(moduleNotice.successNoticesList);
        recentNoticeAdapter = new RecentNoticeAdapter(ORecentNoticeView.this, 1, moduleNotice.successNoticesList);
        listView.setAdapter(recentNoticeAdapter);
        listView.setOnItemClickListener(this);
        try {
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            // The receiver is registered first, so this broadcast reaches it and refreshes the
            // list right away.
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        }catch(Exception e){
            Log.e("ORecentNoticeView", "Receiver setup failed", e);
        }
        moduleNotice.loadRecentNotices(userId, instituteId);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        if (item.getItemId() == R.id.action_refresh) {
            // The offline notices are sent on a background thread while loadRecentNotices starts
            // right away on the UI thread, without waiting for the send to finish.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    moduleNotice.sentOfflineNotices();
                }
            });
            t.start();
            moduleNotice.loadRecentNotices(userId, instituteId);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(!Common.isVLogged(this)){
            getMenuInflater().inflate(R.menu.menurefresh, menu);

        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int requestId, int serverResponseId) {
        if(result.equals("Success")) {
            if (requestId == 2 || requestId == 5) {
                moduleNotice.getSuccessNotices(userId, instituteId);
                Collections.reverse(moduleNotice.successNoticesList);
                recentNoticeAdapter.notifyDataSetChanged();
            }
        }
        if (Common.getEmpId(this) != 0) {
            startService(new Intent(this, NoticeServices.class));
            Log.e("Launch", "Service Started..");
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==btnDel.getId()) {
            final List<ONoticeBean> deleteList = recentNoticeAdapter.getCheckedList();
            // An empty selection only shows a toast. Otherwise deletion waits for the user to
            // confirm in a dialog.
            if (deleteList.size() == 0) {
                Toast.makeText(this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(ORecentNoticeView.this);
                builder.setMessage(Common.getLangString("Do you want to delete ?"));
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (ONoticeBean noticeBean : deleteList) {
                            // Selected notices are flagged rather than removed at once.
                            // updateNoticeByToken saves the flag, and sendPendingTaskOnline then
                            // pushes the pending change.
                            noticeBean.isDeleteFromMobile = true;
                        }
                        moduleNotice.updateNoticeByToken(deleteList);
                        moduleNotice.sendPendingTaskOnline();

                    }
                });
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();


            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered here only, whether or not finish() ran, so it is never unregistered twice.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            // Registration in onCreate sits in a try block, so it may never have been registered.
        }
        super.onDestroy();
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                moduleNotice.getRecentNotices();
                Collections.reverse(moduleNotice.recentNoticeList);
                recentNoticeAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Common.IsPrincipalVerification(this) && !Common.isVLogged(this) && !Common.getUserRole(this).equalsIgnoreCase("Admin") && !Common.getUserRole(this).equalsIgnoreCase("Principal")) {
            ONoticeBean bean = moduleNotice.successNoticesList.get(position);
            Gson gson = new Gson();
            String str = gson.toJson(bean, ONoticeBean.class);
            startActivity(new Intent(ORecentNoticeView.this, NoticeEditView.class).putExtra("str", str).putExtra("hideButtons", true));


        }else{
            ONoticeBean bean = moduleNotice.successNoticesList.get(position);
            Gson gson = new Gson();
            String str = gson.toJson(bean, ONoticeBean.class);
            startActivity(new Intent(ORecentNoticeView.this, NoticeEditView.class).putExtra("str", str).putExtra("isEditMode", true));

        }

    }

}
