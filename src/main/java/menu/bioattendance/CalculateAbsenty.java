/*
 * Lets the user pick a from and a to date and asks the server, through
 * ModuleBioAttendance.calculateAbsenty, to calculate absentees for that range. A submit goes
 * through a connectivity check, a Yes/No confirmation and a check that from is not after to, in
 * that order, before the request is sent. onComplete reacts only to connectionId 2 with status 200
 * and a result containing "Process Complete". It then shows a dialog that cannot be cancelled,
 * whose Ok closes the activity.
 */
package menu.bioattendance;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleBioAttendance;

import com.lanvinix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class CalculateAbsenty extends AppCompatActivity implements
        DownloadUtility {
    Button btnFromDate, btnToDate, btnSubmit;
    /**
     * calendar is the from date and calendar1 the to date. calendar1 is created in onCreate, so it
     * must exist before its picker can be opened.
     */
    Calendar calendar = Calendar.getInstance(), calendar1;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // Only year, month and day change, keeping the time of day from when calendar was created;
        // the same holds for calendar1 below.
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            btnFromDate.setText(sdf.format(calendar.getTime()));

        }
    };
    DatePickerDialog.OnDateSetListener dateSetListener1 = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar1.set(Calendar.YEAR, year);
            calendar1.set(Calendar.MONTH, monthOfYear);
            calendar1.set(Calendar.DATE, dayOfMonth);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            btnToDate.setText(sdf.format(calendar1.getTime()));

        }
    };
    ModuleBioAttendance moduleBioAttendance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_absenty);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // calendar1 is created after calendar, so with the same date picked in both, the from
        // millis is slightly smaller and the check in calculateAttendance passes.
        calendar1 = Calendar.getInstance();
        btnFromDate = (Button) findViewById(R.id.btnFromDate);
        btnToDate = (Button) findViewById(R.id.btnToDate);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnFromDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new DatePickerDialog(CalculateAbsenty.this, dateSetListener,
                        calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar
                        .get(Calendar.DATE)).show();

            }
        });
        btnToDate.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new DatePickerDialog(CalculateAbsenty.this, dateSetListener1,
                        calendar1.get(Calendar.YEAR), calendar1
                        .get(Calendar.MONTH), calendar1
                        .get(Calendar.DATE)).show();

            }
        });
        moduleBioAttendance = new ModuleBioAttendance(CalculateAbsenty.this);
        btnSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Without a connection only a toast is shown and no confirmation appears.
                ConnectionDetector connectionDetector = new ConnectionDetector(
                        CalculateAbsenty.this);
                if (connectionDetector.isConnectingToInternet()) {
                    confirm();
                } else {
                    Toast.makeText(CalculateAbsenty.this, "No Internet Connection",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    void confirm() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                CalculateAbsenty.this);
        builder.setTitle("Calculate Absenty");
        builder.setMessage("Do you want to calculate absenty ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                calculateAttendance();

            }
        });
        // A null listener means No just dismisses the dialog and nothing is sent.
        builder.setNegativeButton("No", null);
        builder.show();
    }

    private void calculateAttendance() {
        // Compares full millis, time of day included. Equal dates pass, and a from date later than
        // the to date only shows a toast.
        if (calendar.getTimeInMillis() <= calendar1.getTimeInMillis()) {
            moduleBioAttendance.calculateAbsenty(calendar.getTimeInMillis(),
                    calendar1.getTimeInMillis());

        } else {
            Toast.makeText(CalculateAbsenty.this,
                    "To Date Should be grater than From Date", Toast.LENGTH_LONG)
                    .show();
        }

    }

    /**
     * Any other connection id, status or result text is ignored, so a failed calculation shows
     * nothing.
     */
    public void onComplete(String result, int connectionId, int status) {
        if (connectionId == 2 && status == 200
                && result.contains("Process Complete")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    CalculateAbsenty.this);
            builder.setTitle("Attendance calculation");
            builder.setMessage("Absentee attendance calculation process completed");
            builder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            // The dialog cannot be dismissed by back or an outside tap, so Ok, which finishes the
            // activity, is the only way out.
            builder.setCancelable(false);
            builder.show();
        }

    }

}
