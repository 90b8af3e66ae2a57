/*
 * Filter screen for app user status. It picks stream, standard, division and sort order for the
 * institute passed in "instiId", then opens a result screen. ModuleStdCreation holds the stream,
 * standard and division lists. When its stream list is empty and the device is online, they are
 * requested, and onComplete with task 16 parses them and rebuilds the stream spinner. Choosing a
 * stream sets the standard adapter, and choosing a standard sets the division adapter. click reads
 * these choices and the radio buttons to decide which activity to start and with which extras.
 */
package menu.centralmoniter.appusers_status;

import android.content.Intent;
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

import talnotra.GsonDivision;
import talnotra.GsonStandard;
import talnotra.GsonStream;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import menu.createnotice.CreateNotice;
import menu.createnotice.CreateselectstudentActivity;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class DialougeCreate extends AppCompatActivity
        implements DownloadUtility, CompoundButton.OnCheckedChangeListener,DownloadTask, AdapterView.OnItemSelectedListener
{

    int instituteid;
    Button button4;
    ArrayList<String> list = new ArrayList<>();
    /**
     * radiodiplayall decides between the notice screen and the status screens. radiostudent is
     * hidden in onCreate, and rdoRoll only sets the sort value.
     */
    RadioButton radiodiplayall, radioclass, radiostudent, rdoRoll;


    Spinner spstream, spstandard, spdiv;
    LinearLayout linearLayout;
    TextView txtStream, txtStandard, txtDivision;
    ModuleStdCreation moduleStdCreation;


    private ModuleAttendanceStdSelection objModule;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }else if (R.id.action_refresh==item.getItemId())
        {
            ConnectionDetector obj = new ConnectionDetector(DialougeCreate.this);
            if(obj.isConnectingToInternet()) {
                objModule.loadMaster(0);
            }else{
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialougestandard_user_status);

        RadioGroup radioGroup = (RadioGroup)findViewById(R.id.radioGroup1);
        // The group and radiostudent are hidden, so the student-selection branch in click can only
        // run if radiostudent is still checked.
        radioGroup.setVisibility(View.GONE);
        moduleStdCreation = new ModuleStdCreation(this);
        radiodiplayall = (RadioButton) findViewById(R.id.radiodiplayall);
        radiostudent = (RadioButton) findViewById(R.id.radiostudent);
        radioclass = (RadioButton) findViewById(R.id.radioclass);
        rdoRoll =  (RadioButton)findViewById(R.id.rdoStdRoll);
        spstream = (Spinner) findViewById(R.id.spstream);
        spstandard = (Spinner) findViewById(R.id.spstandard);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Both listeners call the same onCheckedChanged, which looks only at radiodiplayall's
        // state.
        radiodiplayall.setOnCheckedChangeListener(this);
        radiostudent.setOnCheckedChangeListener(this);
        radiostudent.setVisibility(View.GONE);
        objModule = new ModuleAttendanceStdSelection(DialougeCreate.this);
        button4 = (Button) findViewById(R.id.button4);

        txtStream = (TextView) findViewById(R.id.txtStream);
        txtStandard = (TextView) findViewById(R.id.txtStandard);
        txtDivision = (TextView) findViewById(R.id.txtDivision);

        txtDivision.setText(Common.getLangString(txtDivision .getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard .getText().toString()));
        txtStream.setText(Common.getLangString(txtStream .getText().toString()));


        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                click();
            }
        });

        new ItemDAOStream(this);


        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, and that 0 is then used for every institute
        // lookup.
        instituteid  = intent.getIntExtra("instiId",0);

        try {
            // The request is made only when streamList is empty. If it already holds items, no
            // request is sent and setSpinners shows them directly.
            if (moduleStdCreation.streamList.size() < 1){
                ConnectionDetector obj = new ConnectionDetector(DialougeCreate.this);
                if (obj.isConnectingToInternet())
                {
                    moduleStdCreation.loadAllStreamStdMastersByInstituteId(instituteid);
                }
                else
                {
                    Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Called now even if the load has not finished; onComplete with task 16 calls it again
        // once the masters are parsed.
        setSpinners();

        spstream.setOnItemSelectedListener(this);


        Toolbar toolbar = (Toolbar)findViewById(R.id.include1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("App Users Status"));
        getSupportActionBar().setTitle(Common.getLangString("Filter"));

        // Checking radiodiplayall fires onCheckedChanged, which sets linearLayout's visibility
        // from that button's state.
        radiodiplayall.setChecked(true);
        radioclass.setChecked(true);

    }

    private void setSpinners() {
        // The stream adapter below is built from moduleStdCreation.streamList, not from anything
        // objModule returns here.
        objModule.getStreams(instituteid);

        // The cast requires streamList to be an ArrayList at runtime; another List type throws
        // ClassCastException.
        ArrayList<GsonStream> arr = (ArrayList<GsonStream>) moduleStdCreation.streamList;


        ArrayAdapter<GsonStream> sdp1 = new ArrayAdapter<GsonStream>(this,
                android.R.layout.simple_spinner_dropdown_item,arr);
        spstream.setAdapter(sdp1);
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        if (radiodiplayall.isChecked()) {
            // INVISIBLE hides the spinners but keeps their space in the layout.
            linearLayout.setVisibility(View.INVISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onComplete(String s) {
        try {
            // Restarts this screen with fresh state. The new intent carries the same "instiId" extra,
            // so the restarted screen keeps the same institute.
            finish();
            startActivity(new Intent(DialougeCreate.this,DialougeCreate.class).putExtra("instiId", instituteid));
        }catch (Exception e){

        }



    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Each stream selection rebuilds the standard adapter from the whole standardList; the
        // selected position is not used to filter it.
        ArrayAdapter<GsonStandard> sdp2 = new ArrayAdapter<GsonStandard>(this,
                android.R.layout.simple_spinner_dropdown_item, moduleStdCreation.standardList);
        spstandard.setAdapter(sdp2);

        spstandard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onStdItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }
    /**
     * Logs objModule's list sizes and sets the division adapter from the whole divisionList. Any
     * exception, such as a null list, is swallowed and leaves spdiv unchanged.
     */
    public void onStdItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        try {
            Log.d("Stream Size", ""+objModule.li.size());
            Log.d("Std Size", ""+objModule.liStd.size());

            ArrayAdapter<GsonDivision> sdp3 = new ArrayAdapter<GsonDivision>(this, android.R.layout.simple_spinner_dropdown_item, moduleStdCreation.divisionList);
            spdiv.setAdapter(sdp3);


        }
        catch(Exception e)
        {
            String s = e.toString();
        }
    }
    void click()
    {
        // These defaults survive when a spinner has no selection, so the result screen's subtitle
        // then shows " - ".
        String div = "", streamName=" - ", standarName=" - ";
        long standardId = 0, streamid = 0;

        int sort=0;
        if (rdoRoll.isChecked()){
            sort=1;}
        else{
            sort=0;}
        // Each spinner is read in its own try, so a missing selection only leaves that value at
        // its default. Example: no division selected gives div "".
        try
        {
            GsonStream streamItem = (GsonStream)spstream.getSelectedItem();
            streamid = streamItem .getStreamId();
            streamName = streamItem.getStreamName();
        }
        catch(Exception e)
        {}
        try
        {


            GsonStandard standardItem = (GsonStandard)spstandard.getSelectedItem();
            standardId = standardItem.getStandardId();
            standarName = standardItem.getStandardName();

        }
        catch(Exception e)
        {
        }
        try
        {
            GsonDivision divisionItem = (GsonDivision)spdiv.getSelectedItem();
            div = divisionItem.getDivisionName();
            // Removes "Select" from the division name, so a placeholder entry named "Select" is
            // sent as an empty division.
            div = div.replace("Select", "");

        }
        catch(Exception e)
        {}
        // Routing: radiodiplayall checked opens CreateNotice with Flag 0. Otherwise a checked
        // radiostudent opens student selection with Flag 2. In all other cases
        // AppUsersStatusActivity opens with Flag 1 and the sort value.
        if(!radiodiplayall.isChecked())
        {
            if(radiostudent.isChecked())
            {
                startActivity(new Intent(DialougeCreate.this,CreateselectstudentActivity.class).putExtra("StreamId", streamid).
                        putExtra("StandardId",standardId).putExtra("Div",div).putExtra("Flag", 2));
            }
            else
            {
                // These extra keys and types must match what AppUsersStatusActivity reads;
                // InstituteId goes as an int and the ids as longs.
                startActivity(new Intent(DialougeCreate.this,AppUsersStatusActivity.class).
                        putExtra("StreamId", streamid).
                        putExtra("StandardId",standardId).
                        putExtra("Div",div).
                        putExtra("streamName", streamName).
                        putExtra("standardName",standarName ).
                        putExtra("Flag", 1).putExtra("InstituteId",instituteid).putExtra("sort",sort));
            }
        }
        else
        {
            startActivity(new Intent(DialougeCreate.this,CreateNotice.class).putExtra("StreamId", streamid).
                    putExtra("StandardId",standardId).putExtra("Div",div).putExtra("Flag", 0));
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onComplete(String jsonstring, int taskcode, int rc)
    {
        // Only task 16 with HTTP 200 is handled; a parse error is printed, and setSpinners still
        // runs with whatever lists are present.
        if(taskcode == 16 && rc == HttpURLConnection.HTTP_OK)
        {
            try {
                moduleStdCreation.getAllStreamStdMastersByInstituteId(instituteid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setSpinners();

        }

    }
}
