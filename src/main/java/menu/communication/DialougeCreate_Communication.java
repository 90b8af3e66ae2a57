/*
 * Fills three cascading spinners: streams for the user's institute, then standards of the chosen
 * stream, then divisions of the chosen stream and standard. The module keeps the matching lists
 * li, liStd and liDiv, whose order the spinner positions index. The masters are downloaded with
 * loadMaster(0) when no stream is stored yet or when refresh is tapped, and onComplete refills the
 * stream list. click turns the three selections into ids and opens the chosen screen with
 * StreamId, StandardId and Div.
 */
package menu.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import menu.createnotice.CreateselectstudentActivity;
import menu.exam.ExamTimeTableView;

import netrequest.ConnectionDetector;

/**
 * Picks a stream, standard and division, then either shows that class's exam timetable
 * ("IsTimeTable") or lets one student of it be chosen, whose exam or attendance report
 * CreateselectstudentActivity then offers ("IsGetStudentMainId", with "ViewOtherAttendacne" for
 * attendance).
 */
public class DialougeCreate_Communication extends AppCompatActivity implements DownloadTask, AdapterView.OnItemSelectedListener {
    Spinner spstream, spstandard, spdiv;
    private ModuleAttendanceStdSelection objModule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialougestandard);
        // This screen has no use for the radio group, so it is hidden.
        findViewById(R.id.radioGroup1).setVisibility(View.GONE);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        TextView txtStream = (TextView) findViewById(R.id.txtStream);
        TextView txtStandard = (TextView) findViewById(R.id.txtStandard);
        TextView txtDivision = (TextView) findViewById(R.id.txtDivision);
        // Each label is translated from the text the layout gives it.
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard.getText().toString()));
        txtDivision.setText(Common.getLangString(txtDivision.getText().toString()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Select Class"));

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
                // The download finishes later; fillStreams below runs at once with what is stored,
                // possibly nothing, and onComplete fills the list again.
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        fillStreams();
    }

    void fillStreams() {
        // getStreams is called again here, so objModule.li matches the names this adapter shows.
        spstream.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, objModule.getStreams(Common.getInstituteId(this))));
        // Selecting a stream, including the first row a nonempty spinner selects by itself, fills
        // the standards.
        spstream.setOnItemSelectedListener(this);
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
        // A new standard listener replaces the old one on each stream change, so it always pairs
        // with the current standard list.
        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The stream is read from the spinner's current position, and pos indexes the
                // liStd filled by the getStandardFromStream call just made.
                spdiv.setAdapter(new ArrayAdapter<>(DialougeCreate_Communication.this, android.R.layout.simple_spinner_dropdown_item,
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
        // Each lookup is guarded separately; for example, with no division listed the position is
        // -1, get throws, and div stays "" while the two ids still go through.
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
        Intent intent;
        // With "IsTimeTable" set, the student flags are not passed on.
        if (getIntent().getBooleanExtra("IsTimeTable", false)) {
            intent = new Intent(this, ExamTimeTableView.class);
        } else {
            // Only one student may be chosen; the two flags are passed on as received, false when
            // absent.
            intent = new Intent(this, CreateselectstudentActivity.class)
                    .putExtra("isSingleChoice", true)
                    .putExtra("IsGetStudentMainId", getIntent().getBooleanExtra("IsGetStudentMainId", false))
                    .putExtra("ViewOtherAttendacne", getIntent().getBooleanExtra("ViewOtherAttendacne", false));
        }
        // Both targets receive the same three class extras.
        startActivity(intent.putExtra("StreamId", streamId).putExtra("StandardId", standardId).putExtra("Div", div));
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
                // A refresh downloads the masters even when some are stored; onComplete then
                // refills the stream list.
                objModule.loadMaster(0);
            } else {
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
