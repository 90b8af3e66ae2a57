/*
 * Displays one assignment taken from the static bean field, which must be set before the activity
 * starts because onCreate and initUI read it at once, and finish clears it. initUI fills the
 * labels, shows dates as a month name and day, hides buttons for missing attachments and rewrites
 * attachment paths into full URLs. An attachment click opens a file that was already downloaded,
 * or else queues a DownloadManager request and records it in ItemDAODownload as "inrequest". The
 * receiver from registerReciever marks that record "success" when the system reports completion.
 * When a student id exists and reporting is on, request 123 decides how the mark-as-complete
 * button looks, and sendComplete sends request 124; both answers arrive in the three-argument
 * onComplete.
 */
package menu.assignment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.AssignmentBean;
import bean.DownloadBean;

import bussinesslogic.ModuleAssignment;
import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;

import databases1.ItemDAODownload;
import databases1.ItemDAOUserDetails;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import netrequest.ConnectionDetector;

import org.json.JSONArray;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class AssignmentDetail extends AppCompatActivity implements View.OnClickListener, DownloadUtility, DownloadTask {

    /**
     * Shared with the launching code: it must be filled before start, is cleared in finish, and is
     * replaced by the local-database copy after request 3 completes.
     */
    public static AssignmentBean bean;
    Button btnattachment;
    Button btnsampleattachment;

    Button btnshowdownload;
    private DownloadManager downloadManager;
    /**
     * Id of the most recent queued download; each call to downLoadDoc or downLoadDoc1 overwrites
     * it.
     */
    private long enqueue;
    BroadcastReceiver receiver;
    /**
     * Id of the last completed download that the receiver saw.
     */
    long downloadId;

    ImageView imglikeSign;
    TextView txtLikes;
    OModuleAssignment moduleAssignment;
    /**
     * This object is given the activity as both context and callback, and onComplete uses it to
     * reload the assignment from the local database.
     */
    ModuleAssignment mAssignment;


    TextView txtLable, textView2, textView3, textView4, textView6, textView1, textView7, textView8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.assignmentdetail);
        // The receiver queries this manager when a download finishes, so it has to be assigned
        // before registerReciever runs.
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        // Institute id 1457 gets the "Homework Detail" title; every other institute gets
        // "Assignment Detail".
        if (Common.getInstituteId(this) == 1457)
            getSupportActionBar().setTitle(Common.getLangString("Homework Detail"));
        else
            getSupportActionBar().setTitle(Common.getLangString("Assignment Detail"));
        // initUI assigns the three attachment buttons, and the caption translation below reads
        // them, so initUI must run first.
        initUI();
        // The receiver stays registered until finish() or onDestroy().
        registerReciever();
        getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));


        txtLable = (TextView) findViewById(R.id.txtLable);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView6 = (TextView) findViewById(R.id.textView6);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView8 = (TextView) findViewById(R.id.textView8);
        textView7 = (TextView) findViewById(R.id.textView7);
        txtLikes = (TextView) findViewById(R.id.txtLikes);
        imglikeSign = (ImageView) findViewById(R.id.likeSign);
        moduleAssignment = new OModuleAssignment(AssignmentDetail.this);
        mAssignment = new ModuleAssignment(this, this);

        // Each caption from the layout is used as a translation key, and " : " is added after it.
        txtLable.setText(Common.getLangString(txtLable.getText().toString()) + " : ");
        textView2.setText(Common.getLangString(textView2.getText().toString()) + " : ");
        textView3.setText(Common.getLangString(textView3.getText().toString()) + " : ");
        textView4.setText(Common.getLangString(textView4.getText().toString()) + " : ");
        textView6.setText(Common.getLangString(textView6.getText().toString()) + " : ");
        textView1.setText(Common.getLangString(textView1.getText().toString()) + " : ");
        textView8.setText(Common.getLangString(textView8.getText().toString()) + " : ");
        textView7.setText(Common.getLangString(textView7.getText().toString()) + " : ");
        btnattachment.setText(Common.getLangString(btnattachment.getText().toString()) + " : ");
        btnsampleattachment.setText(Common.getLangString(btnsampleattachment.getText().toString()) + " : ");
        btnshowdownload.setText(Common.getLangString(btnshowdownload.getText().toString()) + " : ");
        // The like icon and count come from bean.Rate and bean.RateCount as they were when the
        // screen opened.
        setLIkeDrawable();
        imglikeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLike();
            }
        });
        // The button is only made visible once the report response for request 123 has been
        // parsed.
        markasComplete = (Button) findViewById(R.id.markasComplete);

        // The completion report is fetched only when a student main id is set and assignment
        // reporting is enabled. The id 123 routes the reply to its branch in onComplete.
        if (Common.getStudenMainId(this) != 0)
            if (Common.isAssignmentReporting(this)) {
                String url = Common.url + "getAssignmentReport?InstituteId=" + Common.getInstituteId(this) + "&" +
                        "YearId=" + Common.getYearId(this) + "&UserId=" + Common.getUserId(this) + "&StudentMainId=" + Common.getStudenMainId(this) +
                        "&AssignmentId=" + bean.AssignmentMasterId;
                AsyncUtilities asyncUtilities = new AsyncUtilities(this, false,
                        url, "", 123, this);
                asyncUtilities.execute();


            }

        // A seen record is written every time the screen is created. A negative return is only
        // logged, and the user is not told.
        ItemDAOUserDetails dao = new ItemDAOUserDetails(this);
        long result = dao.saveSeenStatusLocally(-1l, System.currentTimeMillis(), Common.getUserId(this), "Assignment",
                bean.AssignmentMasterId, true, false, 0, Common.getStudenMainId(this), Common.getEmpId(this));
        if (result < 0l) {
            Log.e("DB_Ass", "Data could not saved : ");
        }

    }

    /**
     * Flips the like state locally: any positive Rate becomes 0, and 0 or a negative value becomes
     * 1. The flip happens before the connectivity check, and the icon is not redrawn here;
     * setLIkeDrawable runs only at creation and when onComplete gets request 3.
     */
    private void setLike() {

        if (bean.Rate > 0) {
            bean.Rate = 0;
        } else {
            bean.Rate = 1;
        }
        ConnectionDetector cd = new ConnectionDetector(AssignmentDetail.this);
        if (cd.isConnectingToInternet()) {
            try {

                // Any exception from sending is printed and swallowed.
                moduleAssignment.sendNoticeLikeResult(bean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(AssignmentDetail.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }


    }


    private void initUI() {

        TextView txtAssignno = (TextView) findViewById(R.id.txtAssignno);
        TextView txtname = (TextView) findViewById(R.id.txtName);
        TextView txtsubject = (TextView) findViewById(R.id.txtsubject);
        TextView txttopic = (TextView) findViewById(R.id.txtTopic);
        TextView txtsubmissiondate = (TextView) findViewById(R.id.txtsubmissiondate);
        TextView txtmark = (TextView) findViewById(R.id.txtmark);
        TextView txtteacher = (TextView) findViewById(R.id.txtteacher);
        TextView textView5 = (TextView) findViewById(R.id.textView5);
        TextView txtsub = (TextView) findViewById(R.id.textsub);
        btnattachment = (Button) findViewById(R.id.btnattachment);
        btnsampleattachment = (Button) findViewById(R.id.btnsampleattachment);
        btnshowdownload = (Button) findViewById(R.id.btnshowdownload);

        btnattachment.setOnClickListener(this);
        btnsampleattachment.setOnClickListener(this);
        btnshowdownload.setOnClickListener(this);

        txtAssignno.setText(bean.AssignmentNo + "");
        txtname.setText(bean.AssignmentName);
        txtsubject.setText(bean.Subject);
        txttopic.setText(bean.TopicName);
        // Marks below 1 are shown as "-", so 0 gives "-" and 5 gives "5".
        txtmark.setText(bean.Marks < 1 ? "-" : bean.Marks + "");
        txtteacher.setText(bean.Teacher);
        textView5.setText(bean.AssignmentDatail);
        // Dates are epoch milliseconds formatted in the default time zone as dd-MM-yyyy and then
        // split. d[1] is the month number passed to DateAndOther.getMonth and d[0] is the day, so
        // "07-03-…" becomes getMonth(3) followed by " 07".
        Date startDate = new Date(bean.AssignmentDate);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        String formatedDate = dateFormat.format(startDate);
        String d[] = formatedDate.split("-");

        // This view shows the assignment date, not the subject.
        txtsub.setText((DateAndOther.getMonth(Integer.parseInt(d[1])) + " " + d[0]));
        Date startDate1 = new Date(bean.SubmissionDate);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        String formatedDate1 = dateFormat1.format(startDate1);
        String d1[] = formatedDate1.split("-");
        txtsubmissiondate.setText((DateAndOther.getMonth(Integer.parseInt(d1[1])) + " " + d1[0]));
        // A null value, one containing "null", or an empty one counts as no attachment. The
        // show-downloads button is hidden only when neither attachment exists.
        boolean isAttachmentAvailable = false;
        // AssignmentFormate is checked against null first, so the later contains and equals calls
        // are never reached with a null value.
        if ((bean.AssignmentFormate == null || bean.AssignmentFormate.contains("null")) ||
                (bean.AssignmentFormate.equals("")))
            btnattachment.setVisibility(View.GONE);
        else
            isAttachmentAvailable = true;
        if ((bean.AssignmentSample == null || bean.AssignmentSample.contains("null")) ||
                (bean.AssignmentSample.equals("")))
            btnsampleattachment.setVisibility(View.GONE);
        else
            isAttachmentAvailable = true;
        if (!isAttachmentAvailable)
            btnshowdownload.setVisibility(View.GONE);


        // Literal "null" strings from the data are replaced with "-" or an empty text. All checks
        // share one try, so a null field stops the checks after it.
        try {
            if (bean.Subject.equalsIgnoreCase("null"))
                txtsubject.setText("-");
            if (bean.TopicName.equalsIgnoreCase("null"))
                txttopic.setText("-");
            if ((bean.Marks + "").equalsIgnoreCase("null"))
                txtmark.setText("-");
            if (bean.Teacher.equalsIgnoreCase("null"))
                txtteacher.setText("");
            if (bean.AssignmentDatail.equalsIgnoreCase("null"))
                textView5.setText("");
        } catch (Exception e) {
        }
        try {
            // Spaces become %20 and "~" becomes the Common.url1 prefix, which gives an absolute
            // URL. The result is written back into the bean, so checkAttchement, the downloads and
            // the download table all use this rewritten form. Each field has its own try so that a
            // null in one does not skip the other.
            bean.AssignmentFormate = bean.AssignmentFormate.replace(" ", "%20");
            bean.AssignmentFormate = bean.AssignmentFormate.replace("~", Common.url1);
        } catch (Exception e) {
        }
        try {
            bean.AssignmentSample = bean.AssignmentSample.replace(" ", "%20");
            bean.AssignmentSample = bean.AssignmentSample.replace("~", Common.url1);
        } catch (Exception e) {
        }
        try {
            checkAttchement();
        } catch (Exception e) {
        }

    }

    /**
     * Looks up the download record for each attachment URL and relabels the matching button as
     * "open" when its status is "success". The receiver calls it again after every completed
     * download. It never sets a caption back.
     */
    void checkAttchement() {
        ItemDAODownload itemDAODownload = new ItemDAODownload(this);
        DownloadBean downloadBean = itemDAODownload.getRecordForUrl(bean.AssignmentFormate);
        boolean isSuccess = false;
        if (downloadBean != null && downloadBean.getStatus().equals("success")) {
            isSuccess = true;
        }
        if (isSuccess) {
            btnattachment.setText(Common.getLangString("Open Attachment Format"));
        }
        DownloadBean downloadBean1 = itemDAODownload.getRecordForUrl(bean.AssignmentSample);
        isSuccess = false;
        if (downloadBean1 != null && downloadBean1.getStatus().equals("success")) {
            isSuccess = true;
        }
        if (isSuccess) {
            btnsampleattachment.setText(Common.getLangString("Open Attachment Sample"));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }


    /**
     * If a record for this URL has status "success", the saved file is opened and nothing is
     * downloaded. Otherwise the request is queued, and the new id is stored as "inrequest" with an
     * empty path; the receiver later finds that record by the download id.
     */
    public void downLoadDoc(String downloadUrl) {

        ItemDAODownload itemDAODownload = new ItemDAODownload(this);
        DownloadBean downloadBean = itemDAODownload.getRecordForUrl(downloadUrl);
        boolean isSuccess = false;
        if (downloadBean != null && downloadBean.getStatus().equals("success")) {
            isSuccess = true;
        }
        if (isSuccess) {
            Common.openFile(downloadBean.getSavedPath(), AssignmentDetail.this);
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));

        // The title and the file name use the text after the last "/", so ".../files/a%20b.pdf"
        // gives "a%20b.pdf".
        request.setTitle(bean.AssignmentName + "-" + downloadUrl.split("/")[downloadUrl.split("/").length - 1]);
        request.setDescription("Acme-Assignment Formate-" + bean.AssignmentName);

        File path = Environment
                .getExternalStorageDirectory();
        path.mkdirs();

        // The file is saved directly in the root of external storage under that last URL segment,
        // so two URLs ending in the same name target the same file.
        request.setDestinationUri(Uri.fromFile(new File(path,
                downloadUrl.split("/")[downloadUrl.split("/").length - 1])));

        enqueue = downloadManager.enqueue(request);
        downloadBean = new DownloadBean();
        downloadBean.setDownloadId(enqueue);
        downloadBean.setStatus("inrequest");
        downloadBean.setUrl(downloadUrl);
        downloadBean.setSavedPath("");
        itemDAODownload.insertRecord(downloadBean);
        Common.alert(this, Common.getLangString("Download in progress, check status in notification drawer"));


    }

    /**
     * Works like downLoadDoc, but for the sample attachment; only the request description differs.
     */
    public void downLoadDoc1(String downloadUrl) {

        ItemDAODownload itemDAODownload = new ItemDAODownload(this);
        DownloadBean downloadBean = itemDAODownload.getRecordForUrl(downloadUrl);
        boolean isSuccess = false;
        if (downloadBean != null && downloadBean.getStatus().equals("success")) {
            isSuccess = true;
        }
        if (isSuccess) {
            Common.openFile(downloadBean.getSavedPath(), AssignmentDetail.this);
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));

        request.setTitle(bean.AssignmentName + "-" + downloadUrl.split("/")[downloadUrl.split("/").length - 1]);
        request.setDescription("Acme-Assignment Sample-" + bean.AssignmentName);

        File path = Environment
                .getExternalStorageDirectory();
        path.mkdirs();

        request.setDestinationUri(Uri.fromFile(new File(path,
                downloadUrl.split("/")[downloadUrl.split("/").length - 1])));

        enqueue = downloadManager.enqueue(request);
        downloadBean = new DownloadBean();
        downloadBean.setDownloadId(enqueue);
        downloadBean.setStatus("inrequest");
        downloadBean.setUrl(downloadUrl);
        downloadBean.setSavedPath("");
        itemDAODownload.insertRecord(downloadBean);
        Common.alert(this, Common.getLangString("Download in progress, check status in notification drawer"));

    }

    /**
     * Opens the system list of downloads, limited to local content by EXTRA_LOCAL_ONLY.
     */
    public void showDownload(View view) {

        Intent i = new Intent();
        i.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        i.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivity(i);
    }

    public void registerReciever() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // When the id extra is missing, 0 is used, and the query then finds no
                    // matching row.
                    long downloadedId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    downloadId = downloadedId;
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadedId);
                    Cursor c = downloadManager.query(query);
                    // The record is updated only when the row exists and its status is successful.
                    // Failed downloads keep their "inrequest" record, so the next click tries
                    // again.
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);

                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            String uriString = c
                                    .getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                            Toast.makeText(getApplicationContext(), Common.getLangString("DownLoad Complete"),
                                    Toast.LENGTH_LONG).show();
                            // The notification id is the download id cast to int.
                            NewMessageNotification.notify(getApplicationContext(),
                                    Common.getLangString("DownLoad Complete"), (int) downloadedId);

                            try {
                                String uriString1 = c
                                        .getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                                ItemDAODownload itemDAODownload = new ItemDAODownload(AssignmentDetail.this);
                                DownloadBean bean1 = new DownloadBean();
                                bean1.setDownloadId(downloadedId);
                                bean1.setStatus("success");
                                bean1.setSavedPath(uriString1);
                                itemDAODownload.updateRecord(bean1);
                                checkAttchement();
                            } catch (Exception e) {
                                // Fall back to the local URI when the file name column is unavailable
                                String uriString1 = c
                                        .getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                if (uriString1 != null) {
                                    Uri ur = Uri.parse(uriString1);
                                    uriString1 = new File(ur.getPath()).getAbsolutePath();
                                    ItemDAODownload itemDAODownload = new ItemDAODownload(AssignmentDetail.this);
                                    DownloadBean bean1 = new DownloadBean();
                                    bean1.setDownloadId(downloadedId);
                                    bean1.setStatus("success");
                                    bean1.setSavedPath(uriString1);
                                    itemDAODownload.updateRecord(bean1);
                                    checkAttchement();
                                }
                            }

                        }
                    }
                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
            }
        };

        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * The receiver is unregistered and set to null so that onDestroy does not unregister it a
     * second time. bean is cleared after super.finish, which is why onComplete checks it for null.
     */
    @Override
    public void finish() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.finish();
        bean = null;
    }

    @Override
    protected void onDestroy() {
        // The null guard matches finish, since either method may run first.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Common.setURL runs before any branch. Downloads need connectivity and the
     * WRITE_EXTERNAL_STORAGE permission. Without the permission, Common.checkPermission is called
     * and the user has to click again. Any exception is shown as a toast with its text.
     */
    @Override
    public void onClick(View v) {

        try {
            Common.setURL(AssignmentDetail.this);
            if (v.getId() == R.id.btnattachment) {
                ConnectionDetector cd = new ConnectionDetector(this);
                if (cd.isConnectingToInternet()) {
                    if (ContextCompat.checkSelfPermission(AssignmentDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                        downLoadDoc(bean.AssignmentFormate);
                    }else{
                        Common.checkPermission(AssignmentDetail.this);
                    }
                } else {
                    Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btnsampleattachment) {

                ConnectionDetector cd = new ConnectionDetector(this);
                if (cd.isConnectingToInternet()) {
                    if (ContextCompat.checkSelfPermission(AssignmentDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED) {
                        downLoadDoc1(bean.AssignmentSample);

                    } else{
                        Common.checkPermission(AssignmentDetail.this);
                    }
                } else {
                    Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.btnshowdownload) {
                showDownload(v);
            }
        } catch (Exception e) {
            Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
        }

    }


    /**
     * If the path exists, shows "Exist" on the sample button and opens the file with an
     * ACTION_VIEW intent, using the MIME type guessed from its extension. Failures are ignored.
     */
    void viewFile(String sampleFile) {
        try {

            File file1 = new File(sampleFile);
            if (file1.exists()) {

                Toast.makeText(this, "Exist", Toast.LENGTH_LONG).show();
                btnsampleattachment.setText("Exist");

                File file = new File(sampleFile);
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);

                String type = getMimeType(file.getAbsolutePath());
                intent.setDataAndType(Uri.fromFile(file), type);
                startActivity(intent);
            }
        } catch (Exception e) {

        }

    }


    private void setLIkeDrawable() {

        if (bean.Rate > 0)
            imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
        else
            imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
        txtLikes.setText(Common.getAbsoluteLikes(bean.RateCount));

    }

    /**
     * The extension is the text after the last dot, so "/x/report.pdf" gives "pdf" and MimeTypeMap
     * returns "application/pdf". A path with no dot passes the whole path as the extension, and an
     * unknown extension gives null.
     */
    private String getMimeType(String url) {
        String parts[] = url.split("\\.");
        String extension = parts[parts.length - 1];
        String type = null;
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Dispatches on the request id. Id 3 reloads the bean from the local database and redraws the
     * like icon, 123 handles the completion report, and 124 handles the mark-as-complete reply.
     * Any non-200 status is ignored.
     */
    @Override

    public void onComplete(String result, int reqId, int statusCode) {

        if (reqId == 3 && statusCode == 200 && bean != null) {
            bean = mAssignment.getAssignmentFromLDB(bean.AssignmentMasterId);

            setLIkeDrawable();


        }
        if (reqId == 123 && statusCode == 200) {

            try {
                // An empty array means the assignment is not yet complete, so the button opens a
                // confirmation dialog whose Yes calls sendComplete. A non-empty array shows the
                // completed text in green. If parsing fails, the exception is swallowed before the
                // button is made visible.
                JSONArray jsonArray = new JSONArray(result);
                markasComplete.setVisibility(View.VISIBLE);
                if (jsonArray.length() == 0) {

                    markasComplete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AssignmentDetail.this);
                            alertDialog.setMessage("Do you have completed this assignment ?");
                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendComplete();
                                }
                            });
                            alertDialog.setNegativeButton("No", null);
                            alertDialog.show();
                        }
                    });

                } else {
                    markasComplete.setText("You have Completed this Assignment");
                    if (Build.VERSION.SDK_INT >= 16)
                        markasComplete.setBackgroundColor(Color.GREEN);
                }
            } catch (Exception ex) {

            }

        }
        if (reqId == 124 && statusCode == 200) {
            // Any reply containing "Saved" counts as success; any other reply leaves the button
            // unchanged.
            if (result.contains("Saved")) {
                markasComplete.setText("You have Completed this Assignment");
                if (Build.VERSION.SDK_INT >= 16)
                    markasComplete.setBackgroundColor(Color.GREEN);
            }
        }
    }

    /**
     * Assigned in onCreate and changed only by the report and completion replies.
     */
    Button markasComplete;

    /**
     * The single-argument DownloadTask callback is required by the interface and does nothing
     * here.
     */
    @Override
    public void onComplete(String data) {

    }

    /**
     * Uses the same query parameters as the report request, with request id 124. It is called only
     * from the dialog's Yes button.
     */
    void sendComplete() {
        String url = Common.url + "markAssignmentAsComplete?InstituteId=" + Common.getInstituteId(this) + "&" +
                "YearId=" + Common.getYearId(this) + "&UserId=" + Common.getUserId(this) + "&StudentMainId=" + Common.getStudenMainId(this) +
                "&AssignmentId=" + bean.AssignmentMasterId;
        AsyncUtilities asyncUtilities = new AsyncUtilities(this, false,
                url, "", 124, this);
        asyncUtilities.execute();
    }
}
