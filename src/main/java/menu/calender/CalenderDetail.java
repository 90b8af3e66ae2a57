/*
 * Displays one calendar event taken from the static calList, and offers a reminder and an optional
 * attachment download. onCreate fills the text views and skips fields whose value is the literal
 * string "null". The reminder button hands the event to Common.setRemindar. When the event has an
 * attachment, downLoadDoc either opens a file already recorded as downloaded in ItemDAODownload,
 * or queues it with DownloadManager and stores an "inrequest" record. The completion receiver
 * registered in onCreate marks that record "success" with the saved path and relabels the button.
 * finish and onDestroy unregister the receiver.
 */
package menu.calender;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.CalendarMaster;
import bean.CalndarBean;
import bean.DownloadBean;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import databases1.ItemDAODownload;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import menu.assignment.NewMessageNotification;

public class CalenderDetail extends AppCompatActivity {
    /**
     * Nulled after unregistering, so that finish followed by onDestroy does not unregister twice,
     * which would throw.
     */
    private BroadcastReceiver receiver;
    /**
     * Assigned only when the event has an attachment. The receiver checks it for null before
     * querying.
     */
    private DownloadManager dm;
    /**
     * Id of the most recently queued download, also stored in its ItemDAODownload record.
     */
    private long enqueue;
    /**
     * Must be set by the caller before this activity starts. It is cast to CalndarBean in
     * onCreate, so any other CalendarMaster subtype fails that cast and is reported through the
     * catch alert.
     */
    public static CalendarMaster calList;
    CheckBox ch1,ch2;
    ImageView im1;
    TextView txtcontact,txtby,txtdetail,txtgeust,txtvenue,txtdatetime,txteventName,txtcordinator;
    Typeface tf;
    CalndarBean bean ;
    Button downloadAttachment;
    /**
     * Set to the download id carried by each completion broadcast the receiver handles.
     */
    long iidd;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs in one try block. Any exception, such as a failed cast or a null field
        // compared below, stops setup at that point and skips the remaining steps, including
        // receiver registration, then shows the exception text.
        try {
            setContentView(R.layout.calenderdetail);
            tf = Typeface.createFromAsset(getAssets(),"NotoSans-Regular.ttf");

            im1 = (ImageView) findViewById(R.id.imageView1);
            txteventName = (TextView) findViewById(R.id.txtevent);

            txtdatetime = (TextView) findViewById(R.id.textView3);

            txtvenue = (TextView) findViewById(R.id.txtvenue);
            txtgeust = (TextView) findViewById(R.id.txtgeust);

            txtdetail = (TextView) findViewById(R.id.txteventdetail);
            txtby = (TextView) findViewById(R.id.txtby);
            txtcontact = (TextView) findViewById(R.id.txtcontact);
            txtcordinator = (TextView) findViewById(R.id.txtcoridate);

            txteventName.setTypeface(tf);
            txtdatetime.setTypeface(tf);
            txtvenue.setTypeface(tf);
            txtgeust.setTypeface(tf);
            txtdetail.setTypeface(tf);
            txtby.setTypeface(tf);
            txtcontact.setTypeface(tf);
            txtcordinator.setTypeface(tf);


            ch1 = (CheckBox) findViewById(R.id.checkBox1);
            ch2 = (CheckBox) findViewById(R.id.checkBox2);

            // Checkbox labels come from their layout text, passed through the language lookup with
            // " : " appended.
            ch1.setText(Common.getLangString(ch1.getText().toString())+" : ");
            ch2.setText(Common.getLangString(ch2.getText().toString())+" : ");
            bean = (CalndarBean) calList;
            txteventName.setText("" + bean.EventName);
            // Missing values arrive as the string "null", so each optional field is shown only
            // when it differs from that text, ignoring case.
            if (!bean.GuestName.equalsIgnoreCase("null"))
                txtgeust.setText(" " + bean.GuestName.trim());

            if (!bean.Venue.equalsIgnoreCase("null"))
                txtvenue.setText(Common.getLangString("Venue")+" : " + bean.Venue);

            if(!bean.CoOrdinatorName.equalsIgnoreCase("null"))
                txtcordinator.setText(Common.getLangString("Co-Ordinator")+" : " + bean.CoOrdinatorName);
            else
                txtcordinator.setText(Common.getLangString("Co-Ordinator")+" :");

            String date = "";
            // FromDate and ToDate are epoch millisecond values, since they go to Date(long) and
            // ToDate is compared with 0.
            Date fDate = new Date(bean.FromDate);
            Date toDate = null;
            try {
                toDate = new Date(bean.ToDate);
            } catch (Exception ex) {
            }


            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            date = sdf.format(fDate);
            // A start formatted as "05-03-yyyy" splits into day "05" and month "03", so the text
            // becomes getMonth(3) followed by " 05". The year is dropped.
            String arrr[] = date.split("-");

         date = DateAndOther.getMonth(Integer.parseInt(arrr[1]))+" "+arrr[0];

            // A ToDate of 0 means a single-day event. Otherwise the end date is formatted the same
            // way and appended after a localized "to". If that formatting fails, the start-only
            // text is kept.
            if (bean.ToDate != 0) {
                try {
                   String date1 = sdf.format(new Date(bean.ToDate));

                    String arrr1[] = date1.split("-");
                    date1 = DateAndOther.getMonth(Integer.parseInt(arrr1[1]))+" "+arrr1[0];
                    date = date + "  "+Common.getLangString("to")+"  "+date1;
                } catch (Exception ex) {
                }
            }
            if (!bean.Time.equalsIgnoreCase("null"))
                date = date + "    " + bean.Time;
            txtdatetime.setText("" + date);
            if (!bean.Details.equalsIgnoreCase("null"))
                txtdetail.setText("" + bean.Details.trim());
            if (!bean.OrganizedBy.equalsIgnoreCase("null"))
                txtby.setText(Common.getLangString("Organized By")+" : " + bean.OrganizedBy);
            if (!bean.ContactDetails.equalsIgnoreCase("null"))
                txtcontact.setText(Common.getLangString("Contact Detail")+" : " + bean.ContactDetails);

            // The flags are compared with the string "True". Both boxes are then disabled, so they
            // only display the values.
            if (bean.AttendanceCompulsory.equalsIgnoreCase("True"))
                ch1.setChecked(true);

            if (bean.RegistrationRequired.equalsIgnoreCase("True"))
                ch2.setChecked(true);

            ch1.setEnabled(false);
            ch2.setEnabled(false);


            // Opens ImageDetail without extras, so it gets nothing from this event through the
            // intent.
            im1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent obj = new Intent(CalenderDetail.this, ImageDetail.class);
                    startActivity(obj);
                }
            });


            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            toolbar.setTitle(Common.getLangString("Calendar Detail"));
            getSupportActionBar().setTitle(Common.getLangString("Calendar Detail"));
            // The concatenation turns the event type into a String, so a null type shows as
            // "null".
            getSupportActionBar().setSubtitle(bean.EventType+"");


            Button button = (Button) findViewById(R.id.button1);
            button.setText(Common.getLangString(button.getText().toString()));
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A reminder is offered only on API level 15 and above. Older devices get a
                    // localized toast instead.
                    if (android.os.Build.VERSION.SDK_INT >= 15)
                        Common.setRemindar(bean.FromDate, bean.EventName, bean.GuestName, bean.Venue, bean.Details, CalenderDetail.this);
                    else
                        Toast.makeText(CalenderDetail.this, Common.getLangString("Device Not Support for Reminder"), Toast.LENGTH_LONG).show();
                }
            });
            // Only an attachment string longer than 10 characters counts as a real attachment. The
            // button and dm are set up only in this case, which downLoadDoc and checkAttchement
            // rely on.
            if(bean.Attachment!=null && bean.Attachment.length()>10){
                downloadAttachment = (Button)findViewById(R.id.downloadAttachment);
                downloadAttachment.setVisibility(View.VISIBLE);
                downloadAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadAttachmentFnction();
                    }
                });
                dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            }
            // Paired with the unregister in finish() or onDestroy().
            registerReciever();
        }catch (Exception ex){
            Common.alert(this,ex.toString());
        }
    }
    /**
     * The download target is always the current event's Attachment URL.
     */
    private void downloadAttachmentFnction() {
        downLoadDoc(bean.Attachment);

    }
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Looks up the record for the URL first. Only the status "success" opens the saved file.
     * Anything else, including an "inrequest" record from an earlier tap, queues a new download
     * and inserts another record.
     */
    public void downLoadDoc(String url){
        ItemDAODownload IDD = new ItemDAODownload(this);
        DownloadBean obj = IDD.getRecordForUrl(url);
        boolean ss = false;
        if(obj!=null){
            if(obj.getStatus().equals("success"))
                ss = true;
            else
                ss = false;
        }
        else
            ss = false;
        if(ss){
            String destination = obj.getSavedPath();
            Common.openFile(destination,this);

        }
        else{

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // The file name is the last path segment of the URL, so a URL ending in
            // /files/notice.pdf produces the title "EventName-notice.pdf".
            request.setTitle(bean.EventName+"-"+url.split("/")[url.split("/").length-1]);
            request.setDescription("Acme-Assignment Formate-"+bean.EventName);

            // Files go to the public Downloads directory under that same last segment, and mkdirs
            // ensures the directory exists before the request is queued.
            File destinationFile = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
            );
            destinationFile.mkdirs();
            request.setDestinationUri(Uri.fromFile(new File(destinationFile, url.split("/")[url.split("/").length-1])));

            enqueue = dm.enqueue(request);
            // The record is keyed by URL with an empty path. The receiver later fills in the path
            // and status once DownloadManager reports success.
            obj = new DownloadBean();
            obj.setDownloadId(enqueue);
            obj.setStatus("inrequest");
            obj.setUrl(url);
            obj.setSavedPath("");
            IDD.insertRecord(obj);
            Common.alert(this, Common.getLangString("Download in progress, check status in notification drawer"));

        }
    }
    /**
     * Handles every download-complete broadcast while registered, not only this activity's
     * requests. It looks up the broadcast id in DownloadManager and acts only when the row's
     * status is successful.
     */
    public void registerReciever(){
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action) && dm != null) {
                    // The id defaults to 0 when the extra is absent, and a query for it then finds
                    // no row.
                    long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    iidd = downloadId;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = dm.query(query);
                    // The cursor is closed whether or not a row was found or the download
                    // succeeded.
                    if (c.moveToFirst()) {
                        int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"), Toast.LENGTH_LONG).show();
                            // The download id, truncated to int, is used as the notification id,
                            // so each download gets its own notification.
                            NewMessageNotification.notify(getApplicationContext(), Common.getLangString("DownLoad Complete"), (int) downloadId);
                            String documentPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            ItemDAODownload ItDown = new ItemDAODownload(CalenderDetail.this);
                            // The update bean carries only the id, status and saved path, not the
                            // URL.
                            DownloadBean obj = new DownloadBean();
                            obj.setDownloadId(downloadId);
                            obj.setStatus("success");
                            obj.setSavedPath(documentPath);
                            ItDown.updateRecord(obj);
                            // Re-reads the record for this event's attachment URL, so the button
                            // is relabelled only when that URL's download is the one now marked
                            // "success".
                            checkAttchement();
                        }
                    }
                    c.close();
                }
            }
        };

        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    /**
     * Uses downloadAttachment, which is assigned only when the event has an attachment. This call
     * is reached only after a successful query through a non-null dm, which is also set only in
     * that case.
     */
    void checkAttchement(){
        ItemDAODownload IDD = new ItemDAODownload(CalenderDetail.this);
        DownloadBean obj = IDD.getRecordForUrl(bean.Attachment);
        if(obj!=null && obj.getStatus().equals("success"))
            downloadAttachment.setText(Common.getLangString("Open Attachment Format"));
    }
    /**
     * Unregistering here stops broadcasts as soon as the activity is closing, before it is
     * destroyed.
     */
    @Override
    public void finish() {
        if(receiver!=null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.finish();
    }
    /**
     * Covers destruction that does not go through finish, such as the system destroying the
     * activity.
     */
    @Override
    protected void onDestroy() {
        if(receiver!=null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
