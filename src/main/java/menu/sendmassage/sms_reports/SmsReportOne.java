/*
 * Shows an SMS summary report for a From/To date range, using the same flow as the mobile-number
 * report. The two date buttons open DatePickerDialogs on one shared calendar, and whichToUpdate
 * decides which button receives the picked date as dd/MM/yyyy text. Show validates both texts,
 * converts them with Common.simpleDateToLong and calls moduleSMS.loadSMSReport1. onComplete then
 * binds moduleSMS.report1List on a "Success" response. Unlike the report above, the toolbar title,
 * subtitle and toasts here are fixed strings and are not passed through Common.getLangString.
 */
package menu.sendmassage.sms_reports;

import adapter.SMSReportOneAdapter;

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

public class SmsReportOne extends AppCompatActivity implements View.OnClickListener, DownloadUtility {


    ListView listView;
    Button btnFromDate, btnToDate, btnShow;

    TextView txtCount, txtDate, txtMsg;

    /**
     * Set to 1 after the From button is tapped and to 2 after the To button, so the shared
     * listener knows which button to update.
     */
    int whichToUpdate = 0;
    /**
     * Shared by both pickers, so a newly opened dialog starts on whichever date was picked last,
     * not on today's date.
     */
    Calendar calendar = Calendar.getInstance();

    ModuleSMS moduleSMS;
    SMSReportOneAdapter adapter;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            // dd/MM/yyyy always gives a 10-character string for four-digit years, and validation()
            // depends on that length.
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
        setContentView(R.layout.activity_sms_report_one);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("SMS Report Summary ");
        getSupportActionBar().setSubtitle("Acme Softworks ");

        txtCount = (TextView) findViewById(R.id.txtCount);
        txtDate = (TextView) findViewById(R.id.txtDate);
        txtMsg = (TextView) findViewById(R.id.txtMsg);

        listView = (ListView) findViewById(R.id.listView);

        btnFromDate = (Button) findViewById(R.id.btnFDate);
        btnToDate = (Button) findViewById(R.id.btnTDate);
        btnShow = (Button) findViewById(R.id.btnShow);


        btnShow.setOnClickListener(this);

        btnToDate.setOnClickListener(this);
        btnFromDate.setOnClickListener(this);

        // Button and header texts are passed through Common.getLangString, even though the toolbar
        // strings above are not.
        txtCount.setText(Common.getLangString(txtCount.getText().toString()));
        txtDate.setText(Common.getLangString(txtDate.getText().toString()));
        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));

        btnShow.setText(Common.getLangString(btnShow.getText().toString()));
        btnFromDate.setText(Common.getLangString(btnFromDate.getText().toString()));
        btnToDate.setText(Common.getLangString(btnToDate.getText().toString()));

        // The data reaches this activity as moduleSMS.report1List, which is read once onComplete
        // reports success.
        moduleSMS = new ModuleSMS(this);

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
        if (btnFromDate.getId() == v.getId()) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

            // The listener runs only when the user confirms a date, so assigning this after show()
            // is early enough.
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

                // The conversion expects the dd/MM/yyyy text written by the date listener, so the
                // button text format and Common.simpleDateToLong must agree.
                long longFDate = Common.simpleDateToLong(fDate);
                long longTDate = Common.simpleDateToLong(tDate);

                try {
                    // This asynchronous load ends in onComplete. If it throws, the stack trace is
                    // printed and nothing is shown on screen.
                    moduleSMS.loadSMSReport1(longFDate, longTDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Shown when either button text is not 10 characters long, which includes the case
                // where a date was never picked.
                Toast.makeText(this, "Please Enter From date and To Date first", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Accepts only when both button texts are exactly 10 characters long, the length of a
     * dd/MM/yyyy date. Nothing else about the dates is checked.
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
    public void onComplete(String response, int responseCode, int requestCode) {
        // A response of exactly "Success" replaces the adapter with one built over
        // moduleSMS.report1List. Anything else keeps the old rows and shows a toast.
        if (response.equals("Success")) {
            adapter = new SMSReportOneAdapter(this, 1, moduleSMS.report1List);
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(this, "Server Communication failed ... ", Toast.LENGTH_LONG).show();
        }

    }
}
