/*
 * Shows the notices waiting for verification and lets the user delete, resend or edit them.
 * ModuleNotice loads them into localVerifyNoticeList, which is reversed in place and shown through
 * a VerifyNoticeAdapter built on that list. The list is reloaded, reversed and redrawn from three
 * places: onCreate, the "RefreshCreatedNotice" broadcast, and a successful onComplete for request
 * 2 or 5. The Delete button confirms and then hands the checked items to ModuleNotice. The refresh
 * menu item sends offline notices on a background thread. Tapping a row opens NoticeEditView with
 * that notice as JSON.
 */
package menu.createnotice;

import adapter.VerifyNoticeAdapter;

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

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

import services.NoticeServices;

/**
 * Also serves as the DownloadUtility callback target, so request results come back through
 * onComplete.
 */
public class ListToVerifyNotices extends AppCompatActivity implements DownloadUtility, View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    VerifyNoticeAdapter verifyNoticeAdapter;
    Button btnDel, btnResend;
    ModuleNotice moduleNotice;
    /**
     * Reloads localVerifyNoticeList and redraws the adapter on every "RefreshCreatedNotice" broadcast.
     * Any exception is swallowed, so a refresh can never crash the screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                moduleNotice.getNoticesToVerify();
                // Reversing after every reload keeps the order that onCreate set up: a list loaded
                // as [A, B, C] is shown as [C, B, A]. A reload without the reverse would flip the
                // display order.
                Collections.reverse(moduleNotice.localVerifyNoticeList);
                verifyNoticeAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_notice_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Notices to verify"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleNotice = new ModuleNotice(this);
        listView = findViewById(R.id.lstNotices);
        btnDel = findViewById(R.id.btnDelete);
        btnDel.setText(Common.getLangString(btnDel.getText().toString()));
        btnDel.setOnClickListener(this);
        // The list must be loaded and reversed before the adapter is built, so the first draw
        // already has the display order.
        moduleNotice.getNoticesToVerify();
        Collections.reverse(moduleNotice.localVerifyNoticeList);
        verifyNoticeAdapter = new VerifyNoticeAdapter(this, 1, moduleNotice.localVerifyNoticeList);
        listView.setAdapter(verifyNoticeAdapter);
        listView.setOnItemClickListener(this);
        try {
            // The receiver is registered before the broadcast is sent, so this screen also gets
            // its own refresh. It is unregistered in onDestroy().
            registerReceiver(broadcastReceiver, new IntentFilter("RefreshCreatedNotice"));
            sendBroadcast(new Intent("RefreshCreatedNotice"));
        } catch (Exception e) {

        }
        try {
            // A failure is printed and otherwise ignored, so the screen still opens with whatever
            // getNoticesToVerify already produced.
            moduleNotice.loadNoticesToVerify();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {
            ConnectionDetector cd = new ConnectionDetector(this);
            // Nothing is sent when offline; the user only gets the toast.
            if (cd.isConnectingToInternet()) {
                // sentOfflineNotices runs off the UI thread. The dialog below is shown at once and
                // does not wait for the thread to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        moduleNotice.sentOfflineNotices();
                    }
                }).start();
                // The confirmation appears only when the list has entries, and its Ok button
                // closes this screen. With an empty list the tap does nothing visible.
                if (moduleNotice.localVerifyNoticeList.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(Common.getLangString(getString(R.string.app_name)));
                    builder.setMessage(Common.getLangString("Pending notices sent for processing check the status later"));
                    builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.show();
                }
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int ReqID, int responseCode) {
        // The match is exact and case-sensitive. Only requests 2 and 5 trigger a reload, using the
        // same reload-reverse-notify steps as the receiver.
        if (result.equals("Success")) {
            if (ReqID == 2 || ReqID == 5) {
                moduleNotice.getNoticesToVerify();
                Collections.reverse(moduleNotice.localVerifyNoticeList);
                verifyNoticeAdapter.notifyDataSetChanged();
            }

        }


        // This runs on every completion, whatever the result or request id, as long as an employee
        // id other than 0 is stored.
        if (Common.getEmpId(this) != 0) {
            startService(new Intent(this, NoticeServices.class));
            Log.e("Launch", "Service Started..");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == btnDel.getId()) {
            // The list is declared final so the dialog's listener can use it after this method
            // returns. An empty selection stops at the toast and never reaches the dialog.
            final List deleteList = verifyNoticeAdapter.getCheckedList();
            if (deleteList.size() == 0) {
                Toast.makeText(this, Common.getLangString("Please select item first"), Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Common.getLangString("Do you want to delete ?"));
                builder.setTitle(Common.getLangString("Are you sure?"));
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checked notices are updated first, and only then are pending tasks
                        // sent online.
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
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes localVerifyNoticeList directly. This holds because the adapter
        // shows that same list in the same order.
        ONoticeBean noticebean = moduleNotice.localVerifyNoticeList.get(position);
        Gson gson = new Gson();
        // Gson turns the bean into a JSON string, which NoticeEditView receives under the extra
        // key "str".
        String str = gson.toJson(noticebean, ONoticeBean.class);
        startActivity(new Intent(this, NoticeEditView.class).putExtra("str", str));
    }
}
