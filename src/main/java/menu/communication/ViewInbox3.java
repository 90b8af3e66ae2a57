/*
 * Shows one inbox message, looked up in the local suggestion store by the "MsgId" extra, together
 * with the chain of earlier messages it answers. The first time an unread message is opened, its
 * read flag is pushed to the server. onCreate fills the header views and offers delete and reply
 * only for the user's own inbox. setPreviousMassege then follows ReferenceId links and inflates
 * one row per earlier message. Attachments go through downLoadDoc, which enqueues a
 * DownloadManager request and stores an "inrequest" row keyed by download id and URL; the
 * completion receiver later marks that row "success" with the saved path, so later clicks open the
 * file instead of downloading it again.
 */
package menu.communication;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import bean.SuggestionBean;

import bussinesslogic.ModuleCommunication;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOSuggestion;
import databases.ItemDAOUserMaster1;

import databases1.ItemDAODownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import menu.assignment.NewMessageNotification;

import netrequest.ConnectionDetector;

/**
 * Also serves as the click listener for the delete and reply buttons; onClick tells them apart by
 * view id.
 */
public class ViewInbox3 extends AppCompatActivity implements View.OnClickListener {

    TextView edsubject, eddetail, txtdate, txtfrom;
    Button btndelete, btnreply, btnAttachement;
    /**
     * Copied from the intent extras onto objModuleCommunication. When the extras are missing,
     * these keep their defaults of false and 0.
     */
    public boolean IsOtherUser;
    /**
     * A value of 0, which getLong also returns for an absent key, means the user is viewing their
     * own inbox. That enables delete and reply.
     */
    public long OtherUserId;
    private String OtherName = "";
    ModuleCommunication objModuleCommunication;
    /**
     * Set by the receiver to the id carried by the latest completion broadcast.
     */
    long iidd;
    TextView textView24, txtDate, txtSubject, txtDetail, txtAttachment;
    private Button buttonCap;

    /**
     * The same system DownloadManager both enqueues requests in downLoadDoc and is queried for
     * their status in the receiver.
     */
    private DownloadManager dm;
    BroadcastReceiver receiver;
    /**
     * Id returned by the latest enqueue call. It is stored in the download row so the receiver's
     * updateRecord can match the completed download by id.
     */
    private long enqueue;
    /**
     * The message on screen. It is static, so setPreviousMassege reads it as ViewInbox3.bean and
     * all instances share it. finish sets it back to null.
     */
    static SuggestionBean bean;

    @Override
    protected void onCreate(Bundle icicle) {

        super.onCreate(icicle);

        Common.setURL(this);

        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.communicationmessagedetail2);

        textView24 = (TextView) findViewById(R.id.textView24);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtSubject = (TextView) findViewById(R.id.txtSubject);
        txtDetail = (TextView) findViewById(R.id.txtDetail);
        txtAttachment = (TextView) findViewById(R.id.txtAttachment);

        // The text each label has in the layout is the key passed to Common.getLangString. The
        // translated result gets " : " appended.
        textView24.setText(Common.getLangString(textView24.getText().toString()) + " : ");
        txtDate.setText(Common.getLangString(txtDate.getText().toString()) + " : ");
        txtSubject.setText(Common.getLangString(txtSubject.getText().toString()) + " : ");
        txtDetail.setText(Common.getLangString(txtDetail.getText().toString()) + " : ");
        txtAttachment.setText(Common.getLangString(txtAttachment.getText().toString()) + " : ");

        objModuleCommunication = new ModuleCommunication(this);

        Common.setURL(this);

        // If the activity was started without extras, getExtras() returns null and the resulting
        // exception is caught here. IsOtherUser and OtherUserId then keep false and 0, so the
        // buttons below stay active.
        try {
            IsOtherUser = getIntent().getExtras().getBoolean("IsOtherUser");
            OtherUserId = getIntent().getExtras().getLong("OtherUserId");
            objModuleCommunication.IsOtherUser = IsOtherUser;
            objModuleCommunication.OtherUserId = OtherUserId;
            OtherName = getIntent().getExtras().getString("OtherName");
        } catch (Exception e) {
            String s = e.toString();
        }

        txtdate = (TextView) findViewById(R.id.date);
        txtfrom = (TextView) findViewById(R.id.from);
        btndelete = (Button) findViewById(R.id.btndelete);
        btnreply = (Button) findViewById(R.id.btnreply);

        // When another user's message is viewed, both buttons are removed from the layout with
        // GONE and get no listener, so onClick only ever sees them for the user's own inbox.
        if(OtherUserId == 0) {
            btndelete.setOnClickListener(this);
            btnreply.setOnClickListener(this);
        } else {
            btndelete.setVisibility(View.GONE);
            btnreply.setVisibility(View.GONE);
        }

        edsubject = (TextView) findViewById(R.id.subject);
        eddetail = (TextView) findViewById(R.id.detail);

        btnreply.setText(Common.getLangString(btnreply.getText().toString()));
        btndelete.setText(Common.getLangString(btndelete.getText().toString()));

        ItemDAOSuggestion objItemDAOSuggestion = new ItemDAOSuggestion(
                this);

        // A missing "MsgId" extra defaults to 0. Every following step reads bean, so the local
        // lookup has to find a message.
        bean = objItemDAOSuggestion.getInboxMsg(getIntent().getLongExtra(
                "MsgId", 0));

        // The stored sender name is shown first. It is replaced when getCommuncationName returns a
        // non-empty name; otherwise the stream/standard/division label is shown next to it.
        txtfrom.setText("" + bean.Name1);

        String NAme = objModuleCommunication
                .getCommuncationName((int) bean.fromId);
        if(NAme!=null&&!NAme.equalsIgnoreCase(""))
        {
            txtfrom.setText(NAme);
        } else {
            TextView tvDiv = (TextView) findViewById(R.id.StreamStdDiv);
            tvDiv.setText(bean.Stud_StreamStdDIv);
            tvDiv.setVisibility(View.VISIBLE);
        }

        edsubject.setText(bean.SubjectName);
        eddetail.setText(bean.Detail);

        // MsgDate is read as epoch milliseconds and formatted in the device time zone as two-digit
        // day, two-digit month and four-digit year, joined by hyphens.
        Date d = new Date(bean.MsgDate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String strdate = sdf.format(d);
        txtdate.setText(strdate);

        // get a reference to a toolbar
        Toolbar myActionBar = (Toolbar) findViewById(R.id.toolbar);
        // set the toolbar as the activity's app bar (instead of AppCompatActivity's default actionbar)
        setSupportActionBar(myActionBar);

        // Tapping this icon arrives in onOptionsItemSelected as android.R.id.home.
        myActionBar.setNavigationIcon(R.drawable.ic_backwhite);
        myActionBar.setTitle(Common.getLangString("Inbox"));
        // The title is set again through the support action bar, now that setSupportActionBar has
        // taken the toolbar.
        getSupportActionBar().setTitle(Common.getLangString("Inbox"));

        // Runs only when Reed is not "true", ignoring case. The current delete flags are passed
        // along as booleans, and a null or any other text counts as false.
        if (!bean.Reed.equalsIgnoreCase("true")) {
            boolean delByReceiver = bean.DeleteByReciever != null
                    && bean.DeleteByReciever.equalsIgnoreCase("true") ? true
                    : false;
            boolean delBySender = bean.DeleteBySender != null
                    && bean.DeleteBySender.equalsIgnoreCase("true") ? true
                    : false;

            objModuleCommunication
                    .UpdateServerSuggestion(bean.MsgId, "true", true,
                            delByReceiver, delBySender);
        }
        btnAttachement = (Button) findViewById(R.id.btnAttachement);
        btnAttachement.setText(Common.getLangString(btnAttachement.getText().toString()));
        // An attachment string shorter than 10 characters counts as no attachment. INVISIBLE hides
        // the button but keeps its space in the layout.
        if (bean.Attachment == null || bean.Attachment.length() < 10) {
            btnAttachement.setVisibility(View.INVISIBLE);
        }

        // This must run after bean is assigned, because setPreviousMassege starts from the static
        // bean's ReferenceId.
        setPreviousMassege();
        btnAttachement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
                // The download table is keyed by the full URL, Common.url2 + "/" + attachment,
                // which is the same string downLoadDoc stores. Only an exact "success" status
                // opens the saved file. Any other status, such as "inrequest", or no row at all
                // starts a new download and inserts another row.
                DownloadBean objDownloadBean = itemDAODownload.getRecordForUrl(Common.url2 + "/" + bean.Attachment);
                if(objDownloadBean!=null)
                {
                    if(objDownloadBean.getStatus().equals("success"))
                    {
                        Common.openFile(objDownloadBean.getSavedPath(), ViewInbox3.this);
                    } else {
                        downLoadDoc(Common.url2 + "/" + bean.Attachment);
                    }
                } else {
                    downLoadDoc(Common.url2 + "/" + bean.Attachment);
                }
            }
        });

        // At start-up the label changes to "Open Attachment" when an earlier download of this URL
        // finished. The lookup runs even when the button is hidden.
        ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
        DownloadBean objDownloadBean = itemDAODownload.getRecordForUrl(Common.url2+"/"+bean.Attachment);
        if(objDownloadBean!=null)
        {
            if(objDownloadBean.getStatus().equals("success")) {
                btnAttachement.setText(Common.getLangString("Open Attachment"));

            }
        }


        // Registered last, once the message is loaded. It is removed in finish or onDestroy.
        registerReciever();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home) {
            // The toolbar arrow behaves like the back key, and the item is still passed on to
            // super.
            ViewInbox3.this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Any view other than the delete button that reaches this listener is treated as reply.
        if (view.getId() == btndelete.getId()) {

            ConnectionDetector objConnectionDetector = new ConnectionDetector(ViewInbox3.this);
            // Deleting needs connectivity. Offline, a translated toast is shown and the message is
            // left untouched.
            if (objConnectionDetector.isConnectingToInternet()) {

            // DeleteByReciever is set before the flags are computed, so delByReceiver is always
            // true here. The sender flag is passed as stored. The trailing 1 picks a different
            // overload from the read-only update made in onCreate.
            bean.DeleteByReciever = "true";
            boolean delByReceiver = bean.DeleteByReciever != null
                    && bean.DeleteByReciever.equalsIgnoreCase("true") ? true
                    : false;
            boolean delBySender = bean.DeleteBySender != null
                    && bean.DeleteBySender.equalsIgnoreCase("true") ? true
                    : false;
            objModuleCommunication.UpdateServerSuggestion(bean.MsgId, "true", true, delByReceiver, delBySender, 1);

            } else {
                String msgToDisplay = "Please check internet connection";
                msgToDisplay = Common.getLangString(msgToDisplay);
                Toast toast = Toast.makeText(ViewInbox3.this, msgToDisplay, Toast.LENGTH_LONG);
                toast.show();
            }

        } else {

            // The reply screen gets the original id, detail and subject so it can quote or
            // reference the message.
            Intent iij = new Intent(this, ComposeMessage1.class);

            iij.putExtra("MsgId", bean.MsgId);
            iij.putExtra("Detail", bean.Detail);
            iij.putExtra("Subject", bean.SubjectName);

            startActivity(iij);
        }
    }

    public void ClearBack() {
        Intent i = new Intent(ViewInbox3.this, Comm_Tab_Demo.class);
        // If Comm_Tab_Demo is already in the task, CLEAR_TOP finishes every activity above it,
        // including this one.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Walks the reply chain, where each ReferenceId names the message being answered and 0 ends
     * the chain. Rows are appended newest to oldest. For example, if bean.ReferenceId is 7 and
     * message 7 has ReferenceId 3, which has ReferenceId 0, rows for 7 and then 3 are added. Any
     * exception ends the walk and keeps the rows already added.
     */
    public void setPreviousMassege() {
        try {
            long ReferenceId = ViewInbox3.bean.ReferenceId;
            LinearLayout l1 = (LinearLayout) findViewById(R.id.l1);
            // walk back through the chain of referenced messages
            while (ReferenceId != 0) {
                ItemDAOSuggestion objItemDAOSuggestion = new ItemDAOSuggestion(ViewInbox3.this);

                // bb is final so the attachment click listeners below can capture it.
                final SuggestionBean bb = objItemDAOSuggestion.getInboxMsg(ReferenceId);

                // The loop variable advances before the row is built, so the loop condition sees
                // the next link.
                ReferenceId = bb.ReferenceId;
                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Inflated with no parent; the row is attached to l1 only at the end of the
                // iteration.
                View vi = li.inflate(R.layout.communicationmessagedetail2item, null);

                TextView txtdate = (TextView) vi.findViewById(R.id.date);
                TextView txtfrom = (TextView) vi.findViewById(R.id.from);

                Date d = new Date(bb.MsgDate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String strdate = sdf.format(d);
                txtdate.setText(strdate);

                TextView edsubject, eddetail;

                edsubject = (TextView) vi.findViewById(R.id.subject);
                eddetail = (TextView) vi.findViewById(R.id.detail);

                edsubject.setText(bb.SubjectName);
                eddetail.setText(bb.Detail);

                txtfrom.setText(bb.Name1);
                String NAme = objModuleCommunication
                        .getCommuncationName((int) bb.fromId);
                if(NAme!=null&&!NAme.equalsIgnoreCase(""))
                {
                    txtfrom.setText(NAme);
                } else {
                    TextView tvDiv = (TextView) vi.findViewById(R.id.StreamStdDiv);
                    tvDiv.setText(bb.Stud_StreamStdDIv);
                    tvDiv.setVisibility(View.VISIBLE);
                }

                ItemDAOUserMaster1 objItemDAOUserMaster = new ItemDAOUserMaster1(
                        this);

                // When the current user sent the message, "Me" overrides any looked-up name and
                // the division label is hidden, even if the previous branch showed it.
                if (bb.fromId == objItemDAOUserMaster.getUserID()) {
                    txtfrom.setText("Me");
                    TextView tvDiv = (TextView) vi.findViewById(R.id.StreamStdDiv);
                    tvDiv.setVisibility(View.GONE);
                }
                final Button button = (Button) vi.findViewById(R.id.btnAttachement);

                // The same 10-character rule as the main message decides whether the row has an
                // attachment.
                if (bb.Attachment == null || bb.Attachment.length() < 10) {
                    button.setVisibility(View.INVISIBLE);
                } else {

                    // The row's download row is looked up once while the screen is built. With
                    // "success", the click opens the path captured now. With any other status, the
                    // click always downloads again. With no row yet, the click checks the table
                    // again, so a download that finished after the screen opened can still be
                    // opened.
                    ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
                    final DownloadBean objDownloadBean = itemDAODownload.getRecordForUrl(Common.url2+"/"+bb.Attachment);
                    if(objDownloadBean!=null)
                    {
                        if(objDownloadBean.getStatus().equals("success"))
                        {
                            button.setText(Common.getLangString("Open Attachment"));
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    Common.openFile(objDownloadBean.getSavedPath(), ViewInbox3.this);

                                }
                            });
                        } else {
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    downLoadDoc(Common.url2 + "/" + bb.Attachment);

                                }
                            });
                        }

                    } else {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
                                final DownloadBean objDownloadBean = itemDAODownload.getRecordForUrl(Common.url2+"/"+bb.Attachment);
                                if(objDownloadBean!=null)
                                {
                                    // This re-check ignores case, unlike the exact "success"
                                    // comparison used elsewhere in this file.
                                    if(objDownloadBean.getStatus().equalsIgnoreCase("success"))
                                    {
                                        Common.openFile(objDownloadBean.getSavedPath(), ViewInbox3.this);
                                    } else {
                                        downLoadDoc(Common.url2 + "/" + bb.Attachment);
                                    }
                                } else {
                                    downLoadDoc(Common.url2 + "/" + bb.Attachment);
                                }

                            }
                        });
                    }
                }
                l1.addView(vi);

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The file name is the last segment after splitting the URL on "/". For example,
     * ".../files/a.pdf" gives "a.pdf", which is used for both the notification title and the file
     * name in the external storage root.
     */
    public void downLoadDoc(String strPath) {

        Uri Download_Uri = Uri.parse(strPath);
        DownloadManager.Request request = new DownloadManager.Request(
                Download_Uri);

        // Set the title of this download, to be displayed in notifications
        // (if enabled).
        request.setTitle("Comminication-"
                + strPath.split("/")[(strPath.split("/").length - 1)]);
        // Set a description of this download, to be displayed in
        // notifications (if enabled)
        request.setDescription("Eduscoop-");
        // Set the local destination for the downloaded file to a path
        // within the external storage directory
        File targetDirectory = Environment
                .getExternalStorageDirectory();
        // mkdirs returns false when the directory already exists, and that result is ignored.
        targetDirectory.mkdirs();
        request.setDestinationUri(Uri.fromFile(new File(targetDirectory,
                strPath.split("/")[(strPath.split("/").length - 1)])));

        // Enqueue a new download and save the download id
        enqueue = dm.enqueue(request);

        // The row is inserted with an empty saved path and "inrequest" status. The receiver later
        // fills in both, matching the row by download id.
        ItemDAODownload itemDAODownload = new ItemDAODownload(
                ViewInbox3.this);

        DownloadBean objDownloadBean = new DownloadBean();
        objDownloadBean.setDownloadId(enqueue);
        objDownloadBean.setStatus("inrequest");
        objDownloadBean.setUrl(strPath);
        objDownloadBean.setSavedPath("");

        itemDAODownload.insertRecord(objDownloadBean);


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(Common.getLangString("Download"));
        alert.setMessage(Common.getLangString("Download in progress, check status in notification drawer"));

        // A null listener means OK only dismisses the dialog.
        alert.setPositiveButton(Common.getLangString("Ok"), null);
        alert.show();
    }

    /**
     * Its public void signature taking one View fits an android:onClick layout attribute. It opens
     * the system downloads list, limited to local items.
     */
    public void showDownload(View view) {
        Intent showDownload = new Intent();
        showDownload.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        showDownload.putExtra(Intent.EXTRA_LOCAL_ONLY,
                true);
        startActivity(showDownload);
    }

    /**
     * Receives every ACTION_DOWNLOAD_COMPLETE broadcast, including downloads not started by this
     * screen. The status is read by querying the id, so an id unknown to DownloadManager yields an
     * empty cursor and nothing is recorded.
     */
    public void registerReciever() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Defaults to 0 when the broadcast has no id extra.
                long reference = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                iidd = reference;
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(reference);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        // On success the id, cast to int, is used as the notification id, so each
                        // download gets its own notification. A toast is shown and the row is set
                        // to "success".
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {

                            try {
                                String path = c
                                        .getString(c
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                                String filename = c
                                        .getString(c
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));

                                NewMessageNotification.notify(
                                        getApplicationContext(),
                                        "DC " + path + "\n" + filename,
                                        (int) reference);

                                String msgToDisplay2 = "DownLoad Complete ";
                                Toast toast2 = Toast.makeText(
                                        getApplicationContext(), msgToDisplay2,
                                        Toast.LENGTH_LONG);
                                toast2.show();

                                ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
                                DownloadBean objDownloadBean = new DownloadBean();
                                objDownloadBean.setDownloadId(reference);
                                objDownloadBean.setStatus("success");
                                // COLUMN_LOCAL_FILENAME is a filesystem path, and it is what
                                // Common.openFile receives on later clicks.
                                objDownloadBean.setSavedPath(filename);
                                itemDAODownload.updateRecord(objDownloadBean);

                            } catch (Exception ex) {
                                // fall back to the local URI when the file name column is unavailable
                                String path = c
                                        .getString(c
                                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (path != null) {
                                    Uri uri = Uri.parse(path);
                                    File file = new File(uri.getPath());

                                    String filepath = file.getAbsolutePath();

                                    ItemDAODownload itemDAODownload = new ItemDAODownload(ViewInbox3.this);
                                    DownloadBean objDownloadBean = new DownloadBean();
                                    objDownloadBean.setDownloadId(reference);
                                    objDownloadBean.setStatus("success");
                                    objDownloadBean.setSavedPath(filepath);
                                    itemDAODownload.updateRecord(objDownloadBean);

                                    NewMessageNotification.notify(
                                            getApplicationContext(),
                                            "DC " + path + "\n" + filepath,
                                            (int) reference);

                                    String msgToDisplay2 = "DownLoad Complete ";
                                    Toast toast2 = Toast.makeText(
                                            getApplicationContext(),
                                            msgToDisplay2, Toast.LENGTH_LONG);
                                    toast2.show();
                                }
                            }
                        } else if (DownloadManager.STATUS_FAILED == c
                                .getInt(columnIndex)) {
                            // A failed download leaves its row at "inrequest", so the next click
                            // requests it again. Statuses other than successful or failed, such as
                            // pending, running or paused, are ignored.
                            String reason = c.getString(c
                                    .getColumnIndex(DownloadManager.COLUMN_REASON));

                            NewMessageNotification.notify(
                                    getApplicationContext(),
                                    "Error- " + reason, (int) reference);
                        }
                    }
                    // Closed after any status, but only inside the completion branch where the
                    // cursor was opened.
                    c.close();
                }
            }
        };
        // Only the completion action is registered, which is why the action check inside onReceive
        // always matches.
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void finish() {
        // The receiver is nulled after unregistering so onDestroy skips it, because unregistering
        // twice throws IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.finish();
        // Clears the static message so it is not kept after this screen closes.
        bean=null;
    }

    @Override
    protected void onDestroy() {
        // Covers destruction that does not pass through finish, where the receiver is still
        // registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
