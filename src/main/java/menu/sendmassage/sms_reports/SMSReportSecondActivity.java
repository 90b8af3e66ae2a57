/*
 * Shows a per-mobile-number SMS report for a date range picked on two buttons. Tapping either date
 * button opens a DatePickerDialog on the shared calendar, and dateSetListener writes the chosen
 * date as dd/MM/yyyy into the button that whichToUpdate names. Show checks both button texts,
 * turns them into longs with Common.simpleDateToLong and calls moduleSMS.loadSMSReport2. The
 * result arrives later through onComplete, which binds moduleSMS.report2List to the list view when
 * the response is "Success". Labels, buttons and the toolbar title are all passed through
 * Common.getLangString in onCreate.
 */
package menu.sendmassage.sms_reports;

import adapter.SMSReportSecondAdapter;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleSMS;

import com.lanvinix.R;

import common.Common;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import zentato.DownloadUtility;

public class SMSReportSecondActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    ListView listView;
    Button btnFromDate, btnToDate, btnShow;

    TextView txtDateT, txtMobNo, txtMsg, txtStatus;

    /**
     * Tells the date listener which button to fill: 1 means the From button and 2 means the To
     * button.
     */
    int whichToUpdate = 0;
    /**
     * One calendar backs both pickers, so after the first pick each dialog opens on the last date
     * chosen in either picker.
     */
    Calendar calendar = Calendar.getInstance();

    ModuleSMS moduleSMS;
    SMSReportSecondAdapter adapter;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // This pattern gives ten characters for a four-digit year, which is the length that
            // validation() requires.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

            if (whichToUpdate == 1)
                btnFromDate.setText(sdf.format(calendar.getTime()));

            if (whichToUpdate == 2)
                btnToDate.setText(sdf.format(calendar.getTime()));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsreport_second);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("SMS MobileNo Wise Report"));
        getSupportActionBar().setSubtitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));

        listView = (ListView) findViewById(R.id.listView);

        btnFromDate = (Button) findViewById(R.id.btnFDate);
        btnToDate = (Button) findViewById(R.id.btnTDate);
        btnShow = (Button) findViewById(R.id.btnShow);

        txtDateT = (TextView) findViewById(R.id.txtDate);
        txtMobNo = (TextView) findViewById(R.id.txtMobNo);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtStatus = (TextView) findViewById(R.id.txtStatus);

        // Each label's current layout text is passed through Common.getLangString and written
        // back, so the layout strings act as lookup keys.
        txtDateT.setText(Common.getLangString(txtDateT.getText().toString()));
        txtMobNo.setText(Common.getLangString(txtMobNo.getText().toString()));
        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));
        txtStatus.setText(Common.getLangString(txtStatus.getText().toString()));

        btnShow.setText(Common.getLangString(btnShow.getText().toString()));
        btnToDate.setText(Common.getLangString(btnToDate.getText().toString()));
        btnFromDate.setText(Common.getLangString(btnFromDate.getText().toString()));

        btnShow.setOnClickListener(this);

        btnToDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);

        // The module is built with this activity, and its results are read back in onComplete from
        // moduleSMS.report2List.
        moduleSMS = new ModuleSMS(this);
    }

    @Override
    public void onClick(View v) {
        if (btnFromDate.getId() == v.getId()) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

            // Setting this after show() still works because the dialog's callback only runs later,
            // when the user confirms a date.
            whichToUpdate = 1;
        }
        if (btnToDate.getId() == v.getId()) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

            whichToUpdate = 2;
        }
        if (btnShow.getId() == v.getId()) {

            if (validation()) {

                String fDate = btnFromDate.getText().toString();
                String tDate = btnToDate.getText().toString();

                // Both texts go to Common.simpleDateToLong, so the buttons must hold the
                // dd/MM/yyyy form that dateSetListener writes.
                long longFDate = Common.simpleDateToLong(fDate);
                long longTDate = Common.simpleDateToLong(tDate);

                try {
                    // This only starts the load, and the list is filled later in onComplete. An
                    // exception here is printed and the user sees no message.
                    moduleSMS.loadSMSReport2(longFDate, longTDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Passes only when both button texts are exactly 10 characters long, the length of a
     * dd/MM/yyyy date. A button still showing its translated default label passes only if that
     * label happens to be 10 characters.
     */
    private boolean validation() {

        if (btnFromDate.getText().toString().length() != 10) {
            return false;
        }
        if (btnToDate.getText().toString().length() != 10) {
            return false;
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Maps the toolbar's up arrow to the back action, then lets the default handling run for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int responseCode, int requestCode) {
        // Only the exact string "Success" fills the list. Any other response shows a failure toast
        // and leaves the current adapter in place. Each success builds a new adapter over
        // moduleSMS.report2List.
        if (response.equals("Success")) {
            adapter = new SMSReportSecondAdapter(this, 1, moduleSMS.report2List);
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();

        }
    }
}
