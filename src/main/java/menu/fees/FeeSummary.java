/*
 * Shows one of four fee views for the selected student, chosen by the intent extra "Key": "1" fee
 * summary, "4" bus fee summary, "2" register-wise summary by year and "3" fee receipts by year.
 * onCreate loads the layout for that view and connects its list view to a shared ModuleFeeSummary,
 * adding the year spinner for keys 2 and 3. It then starts the matching load on the module, and
 * each branch translates its header labels through Common.getLangString. For a year pick,
 * onItemSelected reads that year from the module's list and fills the list view from the local
 * register-wise or receipt table. Those queries use the student id set on the module when the
 * activity starts.
 */
package menu.fees;

import adapter.FeeRegisterwiseAdapter;
import adapter.FeeReieptAdapter;
import adapter.FeeSummaryAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.FeeRecipetBean;
import bean.FeeRegisterwiseBean;

import bussinesslogic.ModuleFeeSummary;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOFeeRecieptDetails;
import databases.ItemDAOFeeRegisterWiseSummary;
import databases.ItemDAOFeeSummary;

import java.util.ArrayList;

public class FeeSummary extends AppCompatActivity  implements AdapterView.OnItemSelectedListener {
    /**
     * Holds the student id, the year list and the list and spinner references that both onCreate
     * and onItemSelected rely on.
     */
    ModuleFeeSummary objFeeSummary;
    Spinner sp;
    ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each recognised key below replaces this layout with its own, so views looked up later
        // come from that layout.
        setContentView(R.layout.a);
        objFeeSummary=new ModuleFeeSummary(this);
        // Must run before any branch, because the DAO queries here and in onItemSelected read
        // getStudenMainId.
        objFeeSummary.setStudenMainId();

        {
            // The activity must be started with extras holding a "Key" string. Without them,
            // getExtras() or getString returns null and this comparison throws.
            if(getIntent().getExtras().getString("Key").equals("1")){
                //fee summary
                setContentView(R.layout.feesummary);

                Toolbar mToolbar = findViewById(R.id.toolbar);
                setSupportActionBar(mToolbar);

                mToolbar.setNavigationIcon(R.drawable.ic_backwhite);

                mToolbar.setTitle(Common.getLangString("Fee Summary"));

                lv=findViewById(R.id.listView1);

                ItemDAOFeeSummary dao=new ItemDAOFeeSummary(this);
                new FeeSummaryAdapter(this,1,dao.getFeeSummaryList(objFeeSummary.getStudenMainId()));
                setStudentName(Common.getSelectedStudentName(this));
                objFeeSummary.lv=lv;
                // IsBusFee has to be set before loadFeeSummary runs. Apart from titles and the
                // extra column, it is the only difference from the key "4" branch, which sets
                // true.
                objFeeSummary.IsBusFee=false;
                objFeeSummary.loadFeeSummary();
                getSupportActionBar().setTitle(Common.getLangString("Fee Summary"));

                TextView txtLYear=findViewById(R.id.txtLYear);
                TextView txtLPayable=findViewById(R.id.txtLPayable);
                TextView txtLPaid=findViewById(R.id.txtLPaid);
                TextView txtLPending=findViewById(R.id.txtLPending);
                TextView txtLRefundable=findViewById(R.id.txtLRefundable);

                txtLPaid.setText(Common.getLangString(txtLPaid.getText().toString()));
                txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
                txtLPayable.setText(Common.getLangString(txtLPayable.getText().toString()));
                txtLPending.setText(Common.getLangString(txtLPending.getText().toString()));
                txtLRefundable.setText(Common.getLangString(txtLRefundable.getText().toString()));
            }
            // This is a plain if, not else if, so after key "1" the chain below is still tested.
            // None of its keys equal "1", so only one view is built.
            if(getIntent().getExtras().getString("Key").equals("4")){
                //bus fee summary
                setContentView(R.layout.feesummary);

                Toolbar mToolbar = findViewById(R.id.toolbar);
                setSupportActionBar(mToolbar);

                mToolbar.setNavigationIcon(R.drawable.ic_backwhite);

                mToolbar.setTitle(Common.getLangString("Bus Fee Summary"));

                lv=findViewById(R.id.listView1);

                ItemDAOFeeSummary dao=new ItemDAOFeeSummary(this);
                new FeeSummaryAdapter(this,1,dao.getFeeSummaryList(objFeeSummary.getStudenMainId()));
                setStudentName(Common.getSelectedStudentName(this));
                objFeeSummary.lv=lv;
                objFeeSummary.IsBusFee=true;
                objFeeSummary.loadFeeSummary();
                getSupportActionBar().setTitle(Common.getLangString("Bus Fee Summary"));

                TextView txtLYear=findViewById(R.id.txtLYear);
                TextView txtLPayable=findViewById(R.id.txtLPayable);
                TextView txtLPaid=findViewById(R.id.txtLPaid);
                TextView txtLPending=findViewById(R.id.txtLPending);
                TextView txtLRefundable=findViewById(R.id.txtLRefundable);
                TextView txtTotalWithLate=findViewById(R.id.txtTotalWithLate);

                // Only the bus branch makes the total-with-late column visible.
                txtTotalWithLate.setVisibility(View.VISIBLE);

                txtLPaid.setText(Common.getLangString(txtLPaid.getText().toString()));
                txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
                txtLPayable.setText(Common.getLangString(txtLPayable.getText().toString()));
                txtLPending.setText(Common.getLangString(txtLPending.getText().toString()));
                txtLRefundable.setText(Common.getLangString(txtLRefundable.getText().toString()));
            }
            else if(getIntent().getExtras().getString("Key").equals("2")){
                //register wise

                setContentView(R.layout.feeregisterwisesummary);

                Toolbar mToolbar = findViewById(R.id.toolbar);
                setSupportActionBar(mToolbar);

                mToolbar.setNavigationIcon(R.drawable.ic_backwhite);

                mToolbar.setTitle(Common.getLangString("Fee Summary"));

                sp =findViewById(R.id.sp);

                objFeeSummary.sp = sp;
                // The list is found before the spinner is filled: a host may call onItemSelected,
                // which fills the list, from within setSelection.
                lv=findViewById(R.id.listView1);
                // Year and institute ids come from the institute preferences and default to 0 when
                // missing.
                objFeeSummary.fillYearInSpinner(Common.getInstitutePrefernce(this).getInt("YearId", 0), Common.getInstitutePrefernce(this).getInt("InstituteId", 0));

                new ItemDAOFeeRegisterWiseSummary(this);

                setStudentName(Common.getSelectedStudentName(this));
                objFeeSummary.lv=lv;
                // After this load, each year pick replaces the list's adapter in onItemSelected
                // with rows from the local register-wise table.
                objFeeSummary.loadRegisterWiseFeeSummary();

                getSupportActionBar().setTitle(Common.getLangString("Register wise Fee Summary"));

                TextView txtLSelectY=findViewById(R.id.txtLSelectY);
                TextView textRegister=findViewById(R.id.textRegister);
                TextView texpayable=findViewById(R.id.texpayable);
                TextView textpaid=findViewById(R.id.textpaid);
                TextView textpainding=findViewById(R.id.textpainding);
                TextView textrefundable=findViewById(R.id.textrefundable);

                txtLSelectY.setText(Common.getLangString(txtLSelectY.getText().toString()));
                textRegister.setText(Common.getLangString(textRegister.getText().toString()));
                texpayable.setText(Common.getLangString(texpayable.getText().toString()));
                textpaid.setText(Common.getLangString(textpaid.getText().toString()));
                textpainding.setText(Common.getLangString(textpainding.getText().toString()));
                textrefundable.setText(Common.getLangString(textrefundable.getText().toString()));

            }
            else if(getIntent().getExtras().getString("Key").equals("3")){
                //fee reciept
                setContentView(R.layout.feerecipet);

                Toolbar mToolbar = findViewById(R.id.toolbar);
                setSupportActionBar(mToolbar);

                mToolbar.setNavigationIcon(R.drawable.ic_backwhite);

                mToolbar.setTitle(Common.getLangString("Fee Summary"));

                lv=findViewById(R.id.listView1);
                sp =findViewById(R.id.sp);

                objFeeSummary.sp = sp;
                // As in the register-wise branch, the list is already found when the spinner is
                // filled.
                objFeeSummary.fillYearInSpinner(Common.getInstitutePrefernce(this).getInt("YearId", 0), Common.getInstitutePrefernce(this).getInt("InstituteId", 0));

                new ItemDAOFeeRecieptDetails(this);
                setStudentName(Common.getSelectedStudentName(this));
                objFeeSummary.lv=lv;
                // Receipt rows for a chosen year are read later in onItemSelected from the local
                // receipt table.
                objFeeSummary.loadFeeReciept();
                getSupportActionBar().setTitle(Common.getLangString("Fee Receipts"));

                TextView textRegister=findViewById(R.id.textRegister);
                TextView textamount=findViewById(R.id.textamount);
                TextView textrecieptno=findViewById(R.id.textrecieptno);
                TextView textrecieptdate=findViewById(R.id.textrecieptdate);
                TextView txtLYear=findViewById(R.id.txtLYear);

                textRegister.setText(Common.getLangString(textRegister.getText().toString()));
                textamount.setText(Common.getLangString(textamount.getText().toString()));
                textrecieptno.setText(Common.getLangString(textrecieptno.getText().toString()));
                textrecieptdate.setText(Common.getLangString(textrecieptdate.getText().toString()));
                txtLYear.setText(Common.getLangString(txtLYear.getText().toString()));
            }
            // Runs for every key. The subtitle is the stored institute name, or empty when none is
            // stored.
            getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only key "2" reads the register-wise table. Any other key falls through to the receipts
        // table.
        if(getIntent().getExtras().getString("Key").equals("2")){
            // position indexes the module's year list. For example, picking the second entry
            // queries rows for list.get(1).YearId and the current student id. Each pick sets a new
            // adapter in place of the old one.
            ArrayList<FeeRegisterwiseBean> l=new ItemDAOFeeRegisterWiseSummary(this).getFeeSummaryList(objFeeSummary.getStudenMainId(), objFeeSummary.list.get(position).YearId);

            FeeRegisterwiseAdapter adapter = new FeeRegisterwiseAdapter(this, 1, l);
            lv.setAdapter(adapter);
        }
        else {
            //fee reciept
            ArrayList<FeeRecipetBean> ll=new ItemDAOFeeRecieptDetails(this).getFeeSummaryList(objFeeSummary.getStudenMainId(), objFeeSummary.list.get(position).YearId);

            FeeReieptAdapter adapter = new FeeReieptAdapter(this, 1, ll);
            lv.setAdapter(adapter);
        }
    }

    /**
     * Writes into txtnm, so it must be called after setContentView has loaded a layout containing
     * that view.
     */
    public void setStudentName(String studentName){
        TextView txt=findViewById(R.id.txtnm);
        txt.setText(studentName);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow acts like system back, and the item still goes on to the
        // superclass.
        if (item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
