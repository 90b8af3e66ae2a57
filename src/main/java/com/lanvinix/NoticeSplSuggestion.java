/*
 * Shows one received suggestion message, loaded from the local suggestion database by the "MsgId"
 * intent extra, with the chain of earlier messages it refers to, and lets the user reply to it,
 * delete it or download its attachment. onCreate fills the header views, resolves the sender's
 * display name through ModuleCommunication, marks an unread message read on the server, then calls
 * setPreviousMassege to append one row per earlier message. Attachments go through downLoadDoc,
 * which opens a file already recorded as "success" in the download table or else enqueues a
 * DownloadManager request recorded as "inrequest". The completion receiver registered in onCreate
 * updates that record to "success". Because bean is static, onResume points it back at this
 * instance's own message and finish sets it to null.
 */
package com.lanvinix;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.DownloadBean;
import bean.PersonBean;
import bean.SuggestionBean;

import bussinesslogic.ModuleCommunication;

import common.Common;

import databases.ItemDAOSuggestion;
import databases.ItemDAOUserMaster1;

import databases1.ItemDAODownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import menu.assignment.NewMessageNotification;
import menu.communication.Comm_Tab_Demo;
import menu.communication.ComposeMessage1;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeSplSuggestion extends AppCompatActivity implements View.OnClickListener {

    /**
     * Created after the person list is parsed; used for the sender name lookup and for both server
     * updates of the message flags.
     */
    ModuleCommunication objModuleCommunication;

    /**
     * Filled by parsePersonsList from the "Comm_Person" preference; map is keyed by UserId and
     * backs getCommuncationName.
     */
    public ArrayList<PersonBean> personList = new ArrayList<PersonBean>();
    public HashMap<Integer, PersonBean> map = new HashMap<Integer, PersonBean>();
    TextView txtfrom, txtdate;
    /**
     * Static, so every instance of this activity shares it; ownBean keeps this instance's own
     * message so onResume can restore it after another instance has replaced it.
     */
    static SuggestionBean bean;
    private SuggestionBean ownBean;
    TextView edsubject, eddetail;
    Button btnAttachement, btnreply,
            btndelete;

    /**
     * Id returned by the last DownloadManager.enqueue call, stored in the new download record so
     * the completion broadcast can be matched to it.
     */
    private long enqueue;
    private DownloadManager dm;
    private Button buttonCap;

    /**
     * Holds the download id from the most recent completion broadcast this activity received.
     */
    long iidd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communicationmessagedetail2);
        // dm must be set before the receiver is registered, because the receiver queries it for
        // each completed download.
        dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //broadcast reciever registration

        registerReciever();
        Common.setURL(this);

        txtdate = (TextView) findViewById(R.id.date);
        txtfrom = (TextView) findViewById(R.id.from);
        btndelete = (Button) findViewById(R.id.btndelete);
        btnreply = (Button) findViewById(R.id.btnreply);
        btndelete.setOnClickListener(this);
        btnreply.setOnClickListener(this);
        edsubject = (TextView) findViewById(R.id.subject);
        eddetail = (TextView) findViewById(R.id.detail);
        // Defaults to 0 when the launching intent carries no "MsgId" extra.
        long MsgId = this.getIntent().getLongExtra("MsgId", 0);
        ItemDAOSuggestion db = new ItemDAOSuggestion(this);
        bean = db.getInboxMsg(MsgId);
        ownBean = bean;
        txtfrom.setText(bean.Name1);
        edsubject.setText(bean.SubjectName);
        eddetail.setText(bean.Detail);
        // MsgDate is treated as milliseconds since the epoch and shown as two-digit day, two-digit
        // month and four-digit year.
        Date d = new Date(bean.MsgDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String s = sdf.format(d);
        txtdate.setText(s);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Inbox");
        getSupportActionBar().setTitle("Inbox");


        // The preference holds a JSON array of persons; the default "[]" leaves the map empty, and
        // any exception is ignored so the screen still opens.
        try {
            SharedPreferences shref = getSharedPreferences("Comm_Person", Context.MODE_PRIVATE);
            String text = shref.getString("Comm_Person", "[]");
            parsePersonsList(text);
        } catch (Exception exc) {
        }

        objModuleCommunication = new ModuleCommunication(this);

        // When no communication name is found (null or empty), the sender's
        // stream/standard/division label is shown in place of it.
        String name1 = this.objModuleCommunication.getCommuncationName(bean.fromId);

        if (name1 != null && (!name1.equalsIgnoreCase(""))) {
            txtfrom.setText(name1);
        } else {
            TextView StreamStdDiv = (TextView) findViewById(R.id.StreamStdDiv);

            StreamStdDiv.setText(bean.Stud_StreamStdDIv);
            StreamStdDiv.setVisibility(View.VISIBLE);
        }
        // make it as read the msg
        if (!bean.Reed.equalsIgnoreCase("true")) {

            boolean isdelreciever = false;

            // A null flag, or any value other than "true" in any letter case, counts as not
            // deleted.
            if (bean.DeleteByReciever != null)
                if (bean.DeleteByReciever.equalsIgnoreCase("true"))
                    isdelreciever = true;

            boolean isdelsender = false;

            if (bean.DeleteBySender != null)
                if (bean.DeleteBySender.equalsIgnoreCase("true"))
                    isdelsender = true;

            objModuleCommunication.UpdateServerSuggestion(bean.MsgId, "true", true, isdelreciever, isdelsender);
        }

        btnAttachement = (Button) findViewById(R.id.btnAttachement);

        // An attachment path shorter than 10 characters is treated as no attachment; INVISIBLE
        // hides the button but keeps its space in the layout.
        if (bean.Attachment == null || bean.Attachment.length() < 10) {
            btnAttachement.setVisibility(View.INVISIBLE);
        }
        btnAttachement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The static bean is read at click time, and its relative attachment path is
                // joined to Common.url2 to form the download URL.
                String url = Common.url2 + "/" + bean.Attachment;
                downLoadDoc(url);
            }
        });

        this.setPreviousMassege();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Only btndelete and btnreply are registered with this listener, so any other id reaches
        // the reply branch.
        if (v.getId() == btndelete.getId()) {

            ConnectionDetector con = new ConnectionDetector(this);
            // Deleting needs a network connection; offline the user only sees a toast and the
            // bean's flags stay as they were.
            if (con.isConnectingToInternet()) {
                //effectively deleting the message
                bean.DeleteByReciever = "true";

                // DeleteByReciever was set to "true" just above, so isdelreciever always ends up
                // true here.
                boolean isdelreciever = false;

                if (bean.DeleteByReciever != null)
                    if (bean.DeleteByReciever.equalsIgnoreCase("true"))
                        isdelreciever = true;

                boolean isdelsender = false;

                if (bean.DeleteBySender != null)
                    if (bean.DeleteBySender.equalsIgnoreCase("true"))
                        isdelsender = true;

                objModuleCommunication.UpdateServerSuggestion(bean.MsgId, "true", true, isdelreciever, isdelsender, 1);
            } else {
                Toast.makeText(this, "Check Network Connectivity", Toast.LENGTH_LONG).show();
            }

        } else {
            // replying functionality here
            Intent in = new Intent(this, ComposeMessage1.class);
            // The reply screen gets the original message id, body and subject.
            in.putExtra("MsgId", bean.MsgId);
            in.putExtra("Detail", bean.Detail);
            in.putExtra("Subject", bean.SubjectName);
            startActivity(in);
        }

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP returns to an existing Comm_Tab_Demo in the task, if there is one,
     * and finishes the activities above it.
     */
    public void ClearBack() {
        Intent i = new Intent(NoticeSplSuggestion.this, Comm_Tab_Demo.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void setPreviousMassege() {
        try {
            // Follows ReferenceId links until one is 0: if this message refers to 7 and message 7
            // refers to 3, whose ReferenceId is 0, two rows are appended, newest first. Any
            // exception ends the walk quietly, and rows already added stay on screen.
            long refrenceMessageId = bean.ReferenceId;
            while (refrenceMessageId != 0) {

                ItemDAOSuggestion db = new ItemDAOSuggestion(this);
                SuggestionBean tempItem = db.getInboxMsg(refrenceMessageId);
                refrenceMessageId = tempItem.ReferenceId; //next reference

                // now displaying
                LinearLayout ll = (LinearLayout) findViewById(R.id.l1);
                LayoutInflater inflater = (LayoutInflater) getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);

                // Inflated without a parent, so each row is attached only by the addView call at
                // the end of the loop.
                View view = inflater.inflate(R.layout.communicationmessagedetail2item, null);

                // The variable names are swapped: txtfrom1 is the row's date view and txtdate1 its
                // sender view, so the date goes into the date view and the name into the sender
                // view.
                TextView txtfrom1 = (TextView) view.findViewById(R.id.date);
                TextView txtdate1 = (TextView) view.findViewById(R.id.from);

                Date d = new Date(tempItem.MsgDate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String s = sdf.format(d);
                txtfrom1.setText(s);
                TextView txtsubject = (TextView) view.findViewById(R.id.subject);


                TextView txtdetail = (TextView) view.findViewById(R.id.detail);

                txtsubject.setText(tempItem.SubjectName);
                txtdetail.setText(tempItem.Detail);
                txtdate1.setText(tempItem.Name1);

                ItemDAOUserMaster1 db3 = new ItemDAOUserMaster1(NoticeSplSuggestion.this);


                // These lines read bean, not tempItem, so on every iteration they only set the
                // header sender views again; the ModuleCommunication name or the stream label
                // decides the final header text.
                String name1 = this.getCommuncationName(bean.fromId);

                if (name1 != null && (!name1.equalsIgnoreCase(""))) {
                    txtfrom.setText(bean.Name1);

                }
                String name2 = this.objModuleCommunication.getCommuncationName(bean.fromId);

                if (name2 != null && (!name2.equalsIgnoreCase(""))) {
                    txtfrom.setText(name2);
                } else {
                    TextView StreamStdDiv = (TextView) findViewById(R.id.StreamStdDiv);

                    StreamStdDiv.setText(bean.Stud_StreamStdDIv);
                    StreamStdDiv.setVisibility(View.VISIBLE);
                }

                // A row whose sender matches the current user's id shows "Me" in place of the
                // name.
                if (tempItem.fromId == db3.getUserID()) {
                    txtdate1.setText("Me");

                }

                Button btnc = (Button) view.findViewById(R.id.btnAttachement);

                // Same 10-character rule as the header attachment button; this button gets no
                // click listener here.
                if (tempItem.Attachment == null || tempItem.Attachment.length() < 10) {
                    btnc.setVisibility(View.INVISIBLE);
                }

                ll.addView(view);

            }


        } catch (Exception exc) {
        }
    }

    /**
     * The map and list are cleared only after the JSON parses as an array, so bad input keeps the
     * old content. A missing key stops the loop, keeping the entries already added. A duplicate
     * UserId adds two list entries, but the map keeps the later one.
     */
    public void parsePersonsList(String json) {


        try {
            JSONArray jArry = new JSONArray(json);
            map.clear();
            personList.clear();
            for (int i = 0; i < jArry.length(); i++) {
                PersonBean tempBean = new PersonBean();
                JSONObject obj = jArry.getJSONObject(i);
                tempBean.UserId = obj.getInt("UserId");
                tempBean.UserName = obj.getString("UserName");
                tempBean.CommunicationName = obj.getString("CommunicationName");
                tempBean.RoleName = obj.getString("RoleName");
                tempBean.UserPhoto = obj.getString("UserPhoto");

                personList.add(tempBean);
                //adding to map
                map.put(tempBean.UserId, tempBean);
            }
        } catch (Exception exc) {

        }
    }

    /**
     * The id is cast to int to match the map keys; an unknown id gives a null bean, and the
     * resulting exception is logged and turned into "".
     */
    public String getCommuncationName(long id) {
        try {
            PersonBean tempBean = map.get((int) id);
            return tempBean.CommunicationName;
        } catch (Exception exc) {
            Log.d("Error", exc.toString());
            return "";
        }
    }

    /**
     * Download records are looked up by the full attachment URL, so the same URL is downloaded
     * only until a "success" record exists for it.
     */
    public void downLoadDoc(String url) {

        ItemDAODownload itemDAODownload = new ItemDAODownload(this);

        DownloadBean downloadBean = itemDAODownload.getRecordForUrl(url);

        boolean fireBySystem = false;

        if (downloadBean != null) {
            //record present
            if (downloadBean.getStatus().equals("success")) {

                fireBySystem = true;
            }
        }

        // fireBySystem is only true when downloadBean is non-null, so getSavedPath cannot be
        // reached with no record.
        if (fireBySystem) {
            //already downloaded, open the saved file
            String savedPath = downloadBean.getSavedPath();
            Common.openFile(savedPath, this);

        } else {
            //enqueue a new download with the system DownloadManager
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file name is the text after the last "/", so a URL ending in /docs/a.pdf gives
            // a.pdf; the same name is used as the file in the public Downloads directory.
            request.setTitle("Comminication" + "-" + url.split("/")[url.split("/").length - 1]);
            request.setDescription("Eduscoop" + "-");

            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            file.mkdirs();
            request.setDestinationUri(Uri.fromFile(new File(file, url.split("/")[url.split("/").length - 1])));

            // The record is written only after enqueue returns, so it carries the id the
            // completion broadcast will report.
            enqueue = dm.enqueue(request);


            downloadBean = new DownloadBean();

            downloadBean.setDownloadId(enqueue);
            downloadBean.setStatus("inrequest");
            downloadBean.setUrl(url);
            downloadBean.setSavedPath("");

            itemDAODownload.insertRecord(downloadBean);
            //tell the user to check the download status

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

            builder1.setTitle("Download");
            builder1.setMessage("Download in progress , Check Status" + " in Notification Drawer");
            builder1.setPositiveButton("Ok", null);
            builder1.show();


        }

    }

    /**
     * Opens the system downloads screen, asking it to list local downloads only.
     */
    public void showDownload(View v) {
        Intent intent = new Intent();
        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivity(intent);
    }

    BroadcastReceiver receiver;

    public void registerReciever() {

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The id is 0 when the broadcast carries no download id.
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                iidd = downloadId;
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = dm.query(query);
                    // An empty cursor, such as when the download was removed, leaves the record
                    // unchanged and shows nothing.
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {


                            // COLUMN_LOCAL_URI is used only in the notification text, while the
                            // file path is what gets stored for opening the file later.
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            String localFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

                            Toast.makeText(getApplicationContext(), "DownLoad Complete ", Toast.LENGTH_LONG).show();
                            ItemDAODownload itemDAODownload = new ItemDAODownload(NoticeSplSuggestion.this);

                            // Only the id, status and saved path are set on this bean before
                            // updateRecord.
                            DownloadBean downloadBean = new DownloadBean();

                            downloadBean.setDownloadId(downloadId);
                            downloadBean.setStatus("success");
                            downloadBean.setSavedPath(localFilePath);

                            itemDAODownload.updateRecord(downloadBean);

                            // The download id, cast to int, serves as the notification id, so each
                            // download gets its own notification.
                            NewMessageNotification.notify(getApplicationContext(), "DC " + uriString + "\n" + localFilePath,
                                    (int) downloadId);

                        } else if (DownloadManager.STATUS_FAILED == c
                                .getInt(columnIndex)) {

                            String reason = c.getString(c.getColumnIndex(DownloadManager.COLUMN_REASON));

                            NewMessageNotification.notify(getApplicationContext(),
                                    "Error- " + reason,
                                    (int) downloadId);
                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
            }
        };

        // The receiver lives only while this activity does, since it is unregistered in finish()
        // or onDestroy().
        // Downloads that complete after that leave their record as "inrequest".
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }


    /**
     * Setting receiver to null after unregistering stops onDestroy from unregistering it a second
     * time, which Android rejects with an exception.
     */
    @Override
    public void finish() {

        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.finish();

        // Cleared after super.finish so that the shared static bean no longer refers to this
        // closing message.
        bean = null;
    }

    /**
     * Another instance of this activity may have replaced the static bean, so it is pointed back
     * at this instance's message each time the activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bean = ownBean;
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

}
