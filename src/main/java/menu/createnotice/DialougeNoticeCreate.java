package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import netrequest.ConnectionDetector;

/**
 * Chooses who a new notice is for, then opens the next step with the "Flag" that CreateNotice
 * reads: everyone (0), a class (1), chosen students of a class (2, through
 * CreateselectstudentActivity) or chosen employees (3, through SelectEmployeeActivity).
 */
public class DialougeNoticeCreate extends AppCompatActivity implements DownloadTask, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    Spinner spstream, spstandard, spdiv;
    RadioButton radiodiplayall, radioclass, radiostudent, radioEmpl;
    View linearLayout;
    private ModuleAttendanceStdSelection objModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialougenoticecreate);
        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Create Notice"));
        getSupportActionBar().setSubtitle(Common.getLangString("Filter"));

        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radioclass = (RadioButton) findViewById(R.id.radioclass);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioEmpl = (RadioButton) findViewById(R.id.radioEmpl);
        radiodiplayall.setText(Common.getLangString("All"));
        radioclass.setText(Common.getLangString("Class"));
        radiostudent.setText(Common.getLangString("Students"));
        radioEmpl.setText(Common.getLangString("Employees"));
        linearLayout = findViewById(R.id.linearLayout);
        ((RadioGroup) findViewById(R.id.radioGroup1)).setOnCheckedChangeListener(this);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);

        Button button4 = (Button) findViewById(R.id.button4);
        button4.setText(Common.getLangString("Next"));
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click();
            }
        });

        objModule = new ModuleAttendanceStdSelection(this);
        // The masters are downloaded when no stream is stored yet; onComplete then fills the lists.
        if (objModule.getStreams(Common.getInstituteId(this)).size() == 0) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        fillStreams();
        radiodiplayall.setChecked(true);
    }

    void fillStreams() {
        spstream.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, objModule.getStreams(Common.getInstituteId(this))));
        spstream.setOnItemSelectedListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The class spinners matter only for a class or its students.
        linearLayout.setVisibility(radioclass.isChecked() || radiostudent.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onComplete(String result) {
        fillStreams();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Positions index objModule.li, filled by getStreams in the order it lists the names.
        spstandard.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                objModule.getStandardFromStream(objModule.li.get(position).StreamId)));
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                spdiv.setAdapter(new ArrayAdapter<>(DialougeNoticeCreate.this, android.R.layout.simple_spinner_dropdown_item,
                        objModule.getDivdFromStreamStandard(objModule.li.get(spstream.getSelectedItemPosition()).StreamId, objModule.liStd.get(pos).StandardId)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * A selection that is missing falls back to 0 or an empty division, as in DialougeCreate.
     */
    void click() {
        if (radioEmpl.isChecked()) {
            startActivity(new Intent(this, SelectEmployeeActivity.class));
            return;
        }
        int streamId = 0, standardId = 0;
        String div = "";
        try {
            streamId = objModule.li.get(spstream.getSelectedItemPosition()).StreamId;
        } catch (Exception e) {
        }
        try {
            standardId = objModule.liStd.get(spstandard.getSelectedItemPosition()).StandardId;
        } catch (Exception e) {
        }
        try {
            div = objModule.liDiv.get(spdiv.getSelectedItemPosition()).Div;
        } catch (Exception e) {
        }
        if (radiostudent.isChecked()) {
            startActivity(new Intent(this, CreateselectstudentActivity.class).putExtra("StreamId", streamId)
                    .putExtra("StandardId", standardId).putExtra("Div", div).putExtra("Flag", 2));
        } else {
            startActivity(new Intent(this, CreateNotice.class).putExtra("StreamId", streamId)
                    .putExtra("StandardId", standardId).putExtra("Div", div).putExtra("Flag", radioclass.isChecked() ? 1 : 0));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        } else if (R.id.action_refresh == item.getItemId()) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
