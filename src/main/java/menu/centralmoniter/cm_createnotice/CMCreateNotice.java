/*
 * Collects a topic, description, importance and expiry date, asks for confirmation, then builds
 * one ONoticeBean flagged as common and shown to all, carrying the institute ids and roles read
 * from the intent. sendNotice stores the bean through ModuleNotice before any network call, then
 * passes it to sentNoticeToServer only when a connection is detected. A dialog reports which of
 * the two happened, and its Ok button returns to CMNoticeOptionActivity. onComplete is the
 * DownloadUtility callback and only reacts to a "Success" reply with code 3.
 */
package menu.centralmoniter.cm_createnotice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import bussinesslogic.ModuleNotice;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

/**
 * Writes a common notice for the institutes ("Ids") and roles ("Roles") chosen in
 * CMAssignNoticeView, both comma-separated. Like CreateNotice, the notice is saved locally first
 * and sent when online; CMNoticeServices sends what stays pending.
 */
public class CMCreateNotice extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    EditText edtopic, eddetail;
    Spinner spImp;
    Button date, submit;
    /**
     * Read once in onCreate from the "Ids" and "Roles" extras and copied unchanged into the bean;
     * they stay null if the extra is absent.
     */
    String instituteIds, roles;
    /**
     * The values stored for the importance, in the order the spinner lists them.
     */
    String[] imps = {"High", "Medium", "Low"};
    ModuleNotice moduleNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_create_notice);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Create Notice"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        instituteIds = getIntent().getStringExtra("Ids");
        roles = getIntent().getStringExtra("Roles");
        moduleNotice = new ModuleNotice(this);

        edtopic = (EditText) findViewById(R.id.edtopic);
        eddetail = (EditText) findViewById(R.id.eddetail);
        edtopic.setHint(Common.getLangString("Topic"));
        eddetail.setHint(Common.getLangString("Description"));
        spImp = (Spinner) findViewById(R.id.spImp);
        // The spinner shows translated labels, but its positions still index imps, so the
        // untranslated value is what gets stored; both arrays must keep the same order.
        String[] shown = new String[imps.length];
        for (int i = 0; i < imps.length; i++) {
            shown[i] = Common.getLangString(imps[i]);
        }
        spImp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, shown));

        // The notice expires 90 days ahead unless another date is picked.
        date = (Button) findViewById(R.id.date);
        // The button text is the only place the chosen expiry date is kept; it is parsed back by
        // getMillisecond when the picker opens and again in sendNotice.
        date.setText(new SimpleDateFormat("dd-MM-yyyy").format(new Date(DateAndOther.getForwordDay(System.currentTimeMillis(), 90))));
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // The picker opens on the date currently shown rather than on today.
                c.setTimeInMillis(DateAndOther.getMillisecond(date.getText().toString()));
                new DatePickerDialog(CMCreateNotice.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // A fresh Calendar keeps the current time of day and only has its date
                        // replaced; DatePicker months are 0-based like Calendar's, so they pass
                        // straight through.
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, day);
                        date.setText(new SimpleDateFormat("dd-MM-yyyy").format(picked.getTime()));
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        submit = (Button) findViewById(R.id.submit);
        submit.setText(Common.getLangString("Send"));
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a topic of only spaces count as empty.
        if (edtopic.getText().toString().trim().equals("")) {
            Toast.makeText(this, Common.getLangString("Topic Required"), Toast.LENGTH_LONG).show();
        } else if (eddetail.getText().toString().trim().equals("")) {
            Toast.makeText(this, Common.getLangString("Description  Required"), Toast.LENGTH_LONG).show();
        } else {
            AlertDialog.Builder b = new AlertDialog.Builder(this);
            b.setTitle(Common.getLangString("Send Notice"));
            b.setMessage("\n" + Common.getLangString("Do you want to send this Notice ?") + "\n");
            b.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Nothing is saved until Yes is pressed; No has a null listener and only
                    // closes the dialog.
                    sendNotice();
                }
            });
            b.setNegativeButton(Common.getLangString("No"), null);
            b.show();
        }
    }

    void sendNotice() {
        String token = Common.getToken(this);
        ONoticeBean bean = new ONoticeBean();
        ONoticeDetailBean detail = new ONoticeDetailBean();
        bean.topic = edtopic.getText().toString().trim();
        bean.notice = eddetail.getText().toString().trim();
        // For example, choosing the second row stores "Medium" whatever the language shown.
        bean.importance = imps[spImp.getSelectedItemPosition()];
        bean.expiryDate = DateAndOther.getMillisecond(date.getText().toString());
        bean.attachment = "";
        // The bean and the detail carry the same token.
        bean.token = detail.token = token;
        bean.noticeId = -1L;
        bean.isCommonNotice = true;
        bean.displayToAll = true;
        bean.instituteIds = instituteIds;
        bean.roles = roles;
        // Publishing and entry dates share one timestamp taken at sending.
        bean.publishingDate = bean.enteredDate = System.currentTimeMillis();
        bean.createdBy = Common.getUserId(this);
        bean.employeeMainId = Common.getEmpId(this);
        bean.instituteId = Common.getInstituteId(this);
        bean.yearId = Common.getYearId(this);

        // Saving comes first, so the notice stays stored if there is no connection or the send
        // throws.
        moduleNotice.saveNoticeOffline(bean, detail);
        String resStr = Common.getLangString("Notice saved offline");
        // resStr changes only if sentNoticeToServer returns normally; on an exception its text is
        // toasted and the dialog still says the notice was saved offline.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            try {
                moduleNotice.sentNoticeToServer(bean, detail);
                resStr = Common.getLangString("Notice sent for processing");
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle(resStr);
        ab.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // CLEAR_TOP closes the activities above an existing CMNoticeOptionActivity,
                // including this one and the assignment screen.
                startActivity(new Intent(CMCreateNotice.this, CMNoticeOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        ab.show();
    }

    @Override
    public void onComplete(String result, int code, int status) {
        // Code 3 is the reply of sentNoticeToServer, stored by ModuleNotice before this call.
        if (code == 3 && result.equals("Success")) {
            Toast.makeText(this, Common.getLangString("Notice Created Successfully"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
