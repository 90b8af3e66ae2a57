/*
 * Shows one notice read from the static Home.noticebean, which must be set before this activity
 * starts. Topic and body are shown as-is, category and importance get localized labels, and the
 * publish date appears as month text plus day. onCreate applies a font from assets, sets up the
 * toolbar and marks the notice as read through ItemDAONotice. The menu offers sharing. For an
 * attachment, DownLoadImage runs and reveals the image view only if the shared bit field is
 * non-null afterwards. Tapping the image passes bit to ImageDetail through a static field.
 */
package menu.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import databases.ItemDAONotice;

import java.text.SimpleDateFormat;
import java.util.Date;

import menu.Home;

public class NoticeDetails extends AppCompatActivity {
    TextView txtTopic, txtdetail, txtcate, txtpdate, txtimp;
    Typeface tf;
    ImageView im;
    private Bitmap bit;

    /**
     * Any exception while recoloring the platform title view, such as a null from the id lookup,
     * is swallowed, so only the background color is certain to change.
     */
    void changeActionbar() {
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.rgb(17, 124, 121));
        actionBar.setBackgroundDrawable(colorDrawable); //set the new background color
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                TextView actionbarTextView = (TextView) findViewById(getResources().getIdentifier("action_bar_title", "id", "android"));
                actionbarTextView.setTextColor(Color.rgb(255, 255, 255));
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.noticedetail);
        Common.setURL(this);

        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtdetail = (TextView) findViewById(R.id.txtdetail);
        txtcate = (TextView) findViewById(R.id.txtcategory);
        txtpdate = (TextView) findViewById(R.id.txtpdate);
        txtimp = (TextView) findViewById(R.id.txtimportance);

        txtTopic.setText(Home.noticebean.Topic);
        txtdetail.setText(Home.noticebean.Notice);
        // The label text comes from Common.getLangString and the raw category value is appended
        // after " :".
        txtcate.setText(Common.getLangString("Notice Type") + " :" + Home.noticebean.NoticeCategory);
        txtimp.setText(Common.getLangString("Importance") + "  :" + Home.noticebean.Importance);

        // PublishingDate must be epoch milliseconds as text; anything else makes parseLong throw
        // NumberFormatException and onCreate fails.
        long millisecond = Long.parseLong(Home.noticebean.PublishingDate);
        Date dat = new Date(millisecond);
        // SimpleDateFormat uses the device's default time zone, so the shown day can differ by
        // zone.
        SimpleDateFormat dfcom = new SimpleDateFormat("dd-MM-yyyy");
        String date = dfcom.format(dat);
        String part[] = date.split("-");
        // For a formatted "07-11-yyyy", part[1] is "11", getMonth(11) supplies the month text, and
        // d keeps its leading zero, so the label reads that text followed by " 07".
        String mm = DateAndOther.getMonth(Integer.parseInt(part[1]));
        String d = part[0];
        txtpdate.setText(mm + " " + d);
        tf = Typeface.createFromAsset(getAssets(), "NotoSans-Regular.ttf");
        txtTopic.setTypeface(tf);
        txtdetail.setTypeface(tf);
        txtcate.setTypeface(tf);
        txtpdate.setTypeface(tf);
        txtimp.setTypeface(tf);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Setting");
        // This ActionBar title is set after the toolbar's "Setting" title, so "Notice" is the one
        // shown.
        getSupportActionBar().setTitle("Notice");
        //for attachment Image
        im = (ImageView) findViewById(R.id.im);
        // The image stays hidden unless a bitmap is set later in onPostExecute.
        im.setVisibility(View.GONE);
        // A null or empty attachment skips the task, so the image view stays gone.
        if (Home.noticebean.Attachment == null || Home.noticebean.Attachment.equals("")) {

        } else {
            new DownLoadImage().execute();
        }
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeDetails.this, ImageDetail.class);
                // A gone view gets no clicks, and the view is made visible only when bit is
                // non-null, so a non-null bitmap reaches ImageDetail.
                ImageDetail.bitmap = bit;
                startActivity(intent);
            }
        });
        ItemDAONotice daoNotice = new ItemDAONotice(this);
        // The notice is marked "Yes" (read) every time this screen opens, even if it was already
        // marked.
        daoNotice.updateNoticeStatus(Home.noticebean.NoticeId, "Yes");
        // The subtitle shows the selected student's name from Common.
        getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.detailmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            String msg = "";
            // The shared text has one line each for topic, category, the unlocalized "Importance"
            // label with its value, body, and the already formatted date from txtpdate.
            msg = Home.noticebean.Topic + "\n" + Home.noticebean.NoticeCategory + "\n"
                    + "Importance" + Home.noticebean.Importance + "\n" + Home.noticebean.Notice + "\n"
                    + txtpdate.getText().toString();
            Common cm = new Common();
            cm.send(Home.noticebean.Topic, msg, this);
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Both branches still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The task's result is not used to carry the image. doInBackground runs off the main thread
     * and writes the outer bit field, and onPostExecute, on the main thread, checks bit instead of
     * result.
     */
    class DownLoadImage extends AsyncTask<Void, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            try {
                Common.setURL(NoticeDetails.this);
                bit = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Any failure while showing the image is ignored, and the view stays hidden.
            try {
                if (bit != null) {
                    //for fadeIn
                    FadeInBitmapDisplayer.animate(im, 500);
                    im.setVisibility(View.VISIBLE);
                    im.setImageBitmap(bit);
                }
            } catch (Exception e) {
            }
        }
    }
}
