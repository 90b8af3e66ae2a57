/*
 * Presents a filter screen with stream, standard and division spinners and, when the button is
 * pressed, opens the next screen with the chosen ids. The spinners are chained. Choosing a stream
 * fills the standards from ModuleAttendanceStdSelection, and choosing a standard fills the
 * divisions; each lookup uses the spinner position as an index into the module's li, liStd and
 * liDiv lists. When no streams are stored locally, the masters are fetched from the server, and
 * the DownloadTask callback restarts the activity so the spinners are rebuilt from the new data.
 * The radio buttons decide which screen click opens and whether the filter block is shown.
 */
package menu.createassignment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.util.ArrayList;

import menu.createnotice.CreateNotice;
import menu.createnotice.CreateselectstudentActivity;

import netrequest.ConnectionDetector;

public class DialougeCreate extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, DownloadTask, AdapterView.OnItemSelectedListener {
    Spinner spstream, spstandard, spdiv;
    LinearLayout linearLayout;
    Button button4;
    TextView txtStream, txtStandard, txtDivision;
    RadioButton radiodiplayall, radiostudent, radioclass;
    ArrayList<String> list = new ArrayList<String>();
    /**
     * Holds the stream, standard and division lists that every spinner position is matched
     * against; it must exist before any spinner callback runs.
     */
    private ModuleAttendanceStdSelection objModule;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId())
            onBackPressed();
        else if (R.id.action_refresh == item.getItemId()) {
            if (new ConnectionDetector(DialougeCreate.this).isConnectingToInternet()) {
                // Refresh reloads the masters only when online; the spinners are rebuilt
                // afterwards, when onComplete restarts the screen.
                objModule.loadMaster(0);
            } else {
                Toast.makeText(DialougeCreate.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialougestandard);
        RadioGroup radiogroup = (RadioGroup) findViewById(R.id.radioGroup1);
        // With the group hidden the user cannot pick a mode here, so the setChecked calls at the
        // end of onCreate set the starting choice that click uses.
        radiogroup.setVisibility(View.GONE);
        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioclass = (RadioButton) findViewById(R.id.radioclass);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        radiostudent.setVisibility(View.GONE);

        objModule = new ModuleAttendanceStdSelection(this);

        button4 = (Button) findViewById(R.id.button4);
        txtStream = (TextView) findViewById(R.id.txtStream);
        txtStandard = (TextView) findViewById(R.id.txtStandard);
        txtDivision = (TextView) findViewById(R.id.txtDivision);

        txtDivision.setText(Common.getLangString(txtDivision.getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));

        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                click();
            }
        });
        ItemDAOStream itemDAO = new ItemDAOStream(this);


        SharedPreferences settings = Common.getInstitutePrefernce(this);
        // Falls back to institute 0 when no id is stored.
        int instituteId = settings.getInt("InstituteId", 0);
        // Load the masters from the server when no streams are stored locally
        if (itemDAO.getStreamList(instituteId).size() == 0) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        // The streams are read here whether or not a fetch was started, so on first use this list
        // can be empty until onComplete restarts the screen.
        ArrayList streamList = objModule.getStreams(instituteId);

        ArrayAdapter streamadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, streamList);
        spstream.setAdapter(streamadapter);
        spstream.setOnItemSelectedListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Create Notice"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));
        // Checking the radios fires onCheckedChanged, which sets the filter block's visibility to
        // match.
        radiodiplayall.setChecked(true);
        radioclass.setChecked(true);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // INVISIBLE hides linearLayout but keeps its space, so the layout does not shift when the
        // choice changes.
        if (radiodiplayall.isChecked()) {
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(String result) {
        try {

            // The result text is ignored; finishing and starting a fresh instance reruns onCreate,
            // which now finds the downloaded streams. Any error from the restart is swallowed.
            finish();
            startActivity(new Intent(this, DialougeCreate.class));
        } catch (Exception e) {
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view,
                               final int position, long id) {
        // The stream spinner's position indexes objModule.li directly, so its rows must follow the
        // order of that list. The standard listener is attached only after a stream has been
        // chosen.
        ArrayList listStandard = objModule.getStandardFromStream(objModule.li.get(position).StreamId);
        ArrayAdapter standardadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listStandard);
        spstandard.setAdapter(standardadapter);
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                onStdItemSelected(parent, view, pos, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onStdItemSelected(AdapterView<?> parent, View view,
                                  int position, long id) {
        try {
            Log.d("Stream Size", "" + objModule.li.size());
            Log.d("Std Size", "" + objModule.liStd.size());

            // The stream comes from the stream spinner's current position and the standard from
            // this callback's position. For example, stream row 1 with standard row 0 looks up
            // divisions for li.get(1) and liStd.get(0). An index error leaves the division spinner
            // unchanged.
            ArrayList divList = objModule.getDivdFromStreamStandard(objModule.li.get(spstream.getSelectedItemPosition()).StreamId, objModule.liStd.get(position).StandardId);
            ArrayAdapter subjectAdapter = new ArrayAdapter<>(DialougeCreate.this, android.R.layout.simple_spinner_dropdown_item, divList);
            spdiv.setAdapter(subjectAdapter);

        } catch (Exception e) {
            e.toString();
        }

    }

    void click() {
        int streamId = 0, standardId = 0;
        String div = "";
        try {
            // Each lookup has its own try, so a failure keeps only that value at its default. With
            // an empty division spinner the selected position is -1, get throws and div stays
            // empty, while the stream and standard ids are still sent.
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

        // Display-all opens CreateNotice with Flag 0. Otherwise, the student choice opens student
        // selection with Flag 2 and the class choice opens CreateAssignment with Flag 1. All three
        // get the same StreamId, StandardId and Div extras.
        if (!radiodiplayall.isChecked()) {
            if (radiostudent.isChecked()) {

                startActivity(new Intent(this, CreateselectstudentActivity.class).putExtra("StreamId", streamId).putExtra("StandardId", standardId).putExtra("Div", div).putExtra("Flag", 2));
            } else {
                startActivity(new Intent(this, CreateAssignment.class).putExtra("StreamId", streamId).putExtra("StandardId", standardId).putExtra("Div", div).putExtra("Flag", 1));
            }
        } else {
            startActivity(new Intent(this, CreateNotice.class).putExtra("StreamId", streamId).putExtra("StandardId", standardId).putExtra("Div", div).putExtra("Flag", 0));

        }
    }

}
