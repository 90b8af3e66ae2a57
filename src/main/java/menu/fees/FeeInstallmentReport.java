/*
 * Shows a selected student's fee installments for one academic year. onCreate sets up the toolbar,
 * the student name and the translated header labels. It then hands the year spinner to
 * ModuleFeeSummary and asks it to fill years for the stored year and institute ids. When a year is
 * picked, onItemSelected checks connectivity and the student id before asking the module to load
 * installments. onComplete, the DownloadUtility callback, binds the module's installmentList to
 * the list and shows the total pending amount. The activity and the module share the year list and
 * the installment list.
 */
package menu.fees;

import adapter.FeeInstallmentAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleFeeSummary;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class FeeInstallmentReport extends AppCompatActivity implements AdapterView.OnItemSelectedListener, DownloadUtility {
    /**
     * Shared with the module. It supplies the year list read in onItemSelected and the installment
     * list read in onComplete.
     */
    ModuleFeeSummary objFeeSummary;
    Spinner spinner_toolbar;
    ListView listview;
    TextView txtStudenetName,textTotalPending;
    TextView textrecieptdate, textrecieptno,textamount,txtrecieptno;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_installment_report);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.ic_backwhite);

        mToolbar.setTitle(Common.getLangString("Fee Summary"));

        txtStudenetName = findViewById(R.id.txtStudenetName);
        txtStudenetName.setText(Common.getSelectedStudentName(this));

        listview = findViewById(R.id.listview);
        objFeeSummary = new ModuleFeeSummary(this);

        spinner_toolbar = findViewById(R.id.spinner_toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Assigned before fillYearInSpinner is called, so the module already holds the spinner it
        // is asked to fill.
        objFeeSummary.sp = spinner_toolbar;
        objFeeSummary.fillYearInSpinner(Common.getYearId(this), Common.getInstituteId(this));

        textTotalPending = findViewById(R.id.textTotalPending);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

         txtrecieptno = findViewById(R.id.txtrecieptno);
         textrecieptdate = findViewById(R.id.textrecieptdate);
          textrecieptno = findViewById(R.id.textrecieptno);
          textamount = findViewById(R.id.textamount);

        // Each header is translated from its own layout text, so that text doubles as the language
        // key.
        txtrecieptno.setText(Common.getLangString(txtrecieptno.getText().toString()));
        textrecieptdate.setText(Common.getLangString(textrecieptdate.getText().toString()));
        textrecieptno.setText(Common.getLangString(textrecieptno.getText().toString()));
        textamount.setText(Common.getLangString(textamount.getText().toString()));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow acts like the system back button, and the call still falls
        // through to the superclass.
        if (item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes the module's year list, so that list must be in the same order as
            // the spinner entries. An out-of-range index throws and is swallowed by the catch
            // below.
            int YearId = objFeeSummary.list.get(position).YearId;

            ConnectionDetector obj = new ConnectionDetector(this);

            if (obj.isConnectingToInternet()) {
                // A student main id of 0 means no profile is available, so loading is skipped.
                if (Common.getStudenMainId(this) != 0) {

                    objFeeSummary.loadFeeInstallment(YearId);
                } else {
                    Toast.makeText(this, "Student profile not available", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }catch(Exception er){
            er.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onComplete(String result, int mode, int serverResponseCode) {
        // Only mode 1 with HTTP 200 refreshes the screen. Any other mode or status leaves the
        // current adapter and total as they were.
        if (mode == 1 && serverResponseCode == 200) {

            FeeInstallmentAdapter adp = new FeeInstallmentAdapter(this, 1, objFeeSummary.installmentList);
            listview.setAdapter(adp);

            try {
                // Only the first installment's PendingAmountAllYear is shown. For example, 1500
                // appears as the translated label followed by " :-  1500  Rs". An empty list makes
                // get(0) throw, and the label keeps its old text.
                textTotalPending.setText(Common.getLangString("Total Pending")+" :-  " + objFeeSummary.installmentList.get(0).PendingAmountAllYear + "  Rs");
            }catch(Exception er){
                er.printStackTrace();
            }
        }
    }
}
