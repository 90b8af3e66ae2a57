/*
 * Creates or edits a mock test's name and exam date, then reacts to the responses. onCreate tries
 * to parse a JSON string passed under "Str"; a parsed bean puts the screen in edit mode and
 * pre-fills both fields. The date button opens DatePickerFragment, which writes the picked date
 * back onto that button as text. onClick validates the form and hands a bean to ModuleMockTest for
 * create or update, and onComplete handles responses with request codes 2 and 7.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;

import java.util.Calendar;

import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestMasterBean;
import menu.mocktest.module.ModuleMockTest;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class CreateMockTest extends AppCompatActivity implements DownloadUtility, View.OnClickListener {
    Button btnSave, btnDate;
    MockTestBean bean;
    ModuleMockTest moduleMockTest;
    EditText edTestname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_mock_test);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnDate = (Button) findViewById(R.id.btnDate);
        btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's view id is passed so the fragment can find the same button later
                // and write the chosen date on it.
                DialogFragment newFragment = new DatePickerFragment(v.getId());
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        edTestname = (EditText) findViewById(R.id.edTestname);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        btnSave.setOnClickListener(this);
        getSupportActionBar().setTitle(Common.getLangString("New Mock Test"));
        moduleMockTest = new ModuleMockTest(this);

        Common.hideatInItInputBoard(this);


        // Any exception here, such as from missing extras, is swallowed and leaves bean null, so
        // saving then creates a new test instead of updating.
        try {

            jsonStr = getIntent().getExtras().getString("Str");
            bean = moduleMockTest.parseMockTestObject(jsonStr);
        } catch (Exception ex) {

        }
        if (bean != null) {
            edTestname.setText(bean.testmaster.TestName);
            // ExamDate is held in milliseconds and turned into display text here; saving converts
            // the button text back with DateAndOther.getMillisecond.
            btnDate.setText(DateAndOther.getStringDateFromMillisecond(bean.testmaster.ExamDate));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order: connectivity, then a non-blank name, then a chosen date; the first
     * failure shows a toast and stops the save.
     */
    @Override
    public void onClick(View v) {
        Common.hideSoftKeyBord(this);
        if(new ConnectionDetector(this).isConnectingToInternet()==false){
            Toast.makeText(CreateMockTest.this, "Internet Is Not Avaialable", Toast.LENGTH_LONG).show();

            return;
        }
        if (edTestname.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter Test name", Toast.LENGTH_LONG).show();
            return;
        }
        // The button text doubles as the stored date, so saving is refused while the button still
        // shows the "Select date" label.
        if (btnDate.getText().toString().equalsIgnoreCase("Select date")) {
            Toast.makeText(this, "Enter Test Date", Toast.LENGTH_LONG).show();
            return;
        }

        if (bean == null) {
            MockTestMasterBean testMasterBean = new MockTestMasterBean();
            testMasterBean.ExamDate = DateAndOther.getMillisecond(btnDate.getText().toString());
            testMasterBean.TestName = edTestname.getText().toString().trim();
            moduleMockTest.createMockTest(testMasterBean);

        } else {
            // Edit mode changes the parsed bean in place and sends the whole bean, not only its
            // master fields.
            bean.testmaster.TestName = edTestname.getText().toString().trim();
            bean.testmaster.ExamDate = DateAndOther.getMillisecond(btnDate.getText().toString());
            moduleMockTest.updateMasterMockTest(bean);
        }


    }

    @Override
    public void onComplete(String response, int requestcode, int statuscode) {
        // Both the OK button and cancelling the dialog close this screen and reopen MockTestList;
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MockTestList instance.
        if (requestcode == 2 && statuscode == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CreateMockTest.this);
            builder.setMessage("Record Saved Successfully");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    startActivity(new Intent(CreateMockTest.this, MockTestList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                    startActivity(new Intent(CreateMockTest.this, MockTestList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            builder.show();
        }
        // The response is parsed as a MockTestBean, and the dashboard opens with the same JSON
        // only when its testmaster is not marked deleted.
        if (requestcode == 7 && statuscode == 200) {
            MockTestBean tm = moduleMockTest.parseMockTestObject(response);
            if (tm.testmaster.DeleteStatus == false) {
                startActivity(new Intent(CreateMockTest.this, MockTestAdainDashboard.class).putExtra("Str", response).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }

        }

    }

    private String jsonStr;

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        int res;

        public DatePickerFragment() {
        }

        /**
         * The id is also stored in the arguments because a recreated fragment is built through the
         * empty constructor; onCreateDialog reads it back from there.
         */
        DatePickerFragment(int res) {
            this.res = res;
            Bundle args = new Bundle();
            args.putInt("res", res);
            setArguments(args);
        }


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            res = getArguments().getInt("res");
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Button btnDate = (Button) getActivity().findViewById(res);
            // The picker's month is zero-based, so one is added: day 5 with month index 2 is shown
            // as "5-3-" followed by the year.
            btnDate.setText(day + "-" + (month + 1) + "-" + year);
        }
    }
}
