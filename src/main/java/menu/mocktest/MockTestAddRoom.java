/*
 * Activity screen for adding or editing one room of a mock test, plus optional listening, reading
 * and writing doubt sessions held in a second room. onCreate parses the test payload from the
 * "Str" extra and looks for the detail row whose id matches the "MockTestDetailId" extra; a match
 * puts the screen in update mode and renderView fills the form, otherwise the room spinners
 * prefill the strengths. Every time button opens the same picker, whose listener writes the
 * formatted time back into whichever button opened it, and checkValidation reads those labels to
 * see what is still unset. Save and delete build bean lists and pass them with Token to
 * ModuleMockTest, and onComplete reopens the dashboard with the server response. Once tickets are
 * generated, the Add/Update button is hidden and the delete menu is not offered.
 */
package menu.mocktest;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.lanvinix.R;

import common.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import menu.mocktest.bean.MockTestBean;
import menu.mocktest.bean.MockTestDetailBean;
import menu.mocktest.bean.MockTestDoubtBean;
import menu.mocktest.module.ModuleMockTest;

import netrequest.ConnectionDetector;

import org.json.JSONObject;

import zentato.DownloadUtility;

public class MockTestAddRoom extends AppCompatActivity implements DownloadUtility,View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    EditText edStrength,edListeningStrength,edReadingStrength,edWrittingStrength,edSequenceNo;
    Button btnStart,btnEnd,btnListeningFromTime,btnListeningToTime,btnReadingFromTime,btnReadingToTime,btnWrittingFromTime,btnWrittingToTime;
    CheckBox checkBoxListenkng,checkBoxReading,checkBoxWriting;
    Button btnAdd;
    Spinner spinnerSelectRooom,spinnerRooom;
    /**
     * Populated nowhere in this class; the room spinners are backed by bean.roomList.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Parsed mock-test payload; its roomList backs both spinners, and its testmaster is sent with
     * every add or remove request.
     */
    MockTestBean bean;
    /**
     * Id of the detail row to edit; getLong yields 0 when the extra is absent, which normally
     * matches no row and leaves the screen in add mode.
     */
    long MockTestDetailId;
    private ModuleMockTest moduleMockTest;
    /**
     * Doubt-session rows whose MockTestDetailId equals the edited room's; filled in onCreate and
     * read back by renderView.
     */
    ArrayList<MockTestDoubtBean> tempList = new ArrayList<>();
    /**
     * Null in add mode; non-null selects update mode, which changes the button label, the delete
     * menu and whether spinner changes overwrite strengths.
     */
    MockTestDetailBean testDetailBean;
    /**
     * Identifier sent with add and remove requests; set in InitiallizeView, from Common for a new
     * room or from the existing row when editing.
     */
    String Token;
    /**
     * View id of the time button whose picker is open; timeClick sets it and timeSetListener uses
     * it to find where to write the chosen time.
     */
    int btnId;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Removal is offered only for an existing room, until tickets have been generated for the test.
        if(!bean.testmaster.IsTicketGenerated && testDetailBean != null)
            getMenuInflater().inflate(R.menu.menu_delete,menu);

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test_add_room);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Mock Test"));
        getSupportActionBar().setTitle(Common.getLangString("Add New Room"));


        // The module is created before parsing because it also parses the payload; it receives
        // this activity, which implements DownloadUtility and gets request results through
        // onComplete.
        moduleMockTest = new ModuleMockTest(MockTestAddRoom.this);

        // The same "Str" key carries the server response when onComplete returns to the dashboard.
        String str = getIntent().getExtras().getString("Str");

        bean = moduleMockTest.parseMockTestObject(str);

        // Linear search stops at the first detail row with a matching id; any exception, such as a
        // missing list, is swallowed and leaves testDetailBean null, so the screen opens in add
        // mode.
        try {
            MockTestDetailId = getIntent().getExtras().getLong("MockTestDetailId");
            for (int i = 0; i < bean.testDetailList.size(); i++) {
                if (bean.testDetailList.get(i).MockTestDetailId == MockTestDetailId) {
                    testDetailBean = bean.testDetailList.get(i);
                    break;
                }
            }
        }
        catch (Exception ex){

        }


        // Two separate adapters over the same room list, so the exam room and the doubt-session
        // room can be chosen independently.
        ArrayAdapter roomArrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,bean.roomList);
        ArrayAdapter roomSelectArrayAdapter = new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,bean.roomList);
        spinnerSelectRooom = (Spinner) findViewById(R.id.spinnerSelectRooom);
        spinnerRooom = (Spinner) findViewById(R.id.spinnerRooom);
        spinnerRooom.setAdapter(roomArrayAdapter);
        spinnerSelectRooom.setAdapter(roomSelectArrayAdapter);

        int iindexRoom=0,iindexSelectRoom=0;

        // In add mode testDetailBean is null, so the first comparison throws and the empty catch
        // leaves both spinners at their first entry.
        try{

            for(int i=0;i<bean.roomList.size();i++){
                if(testDetailBean.RoomId == bean.roomList.get(i).RoomId){
                    iindexRoom =i;
                    break;
                }
            }

            spinnerRooom.setSelection(iindexRoom);


            // Collects every doubt row of the edited room; if none match, tempList.get(0) throws,
            // the catch skips the select-room selection, and that spinner stays at position 0.
            for(int i=0;i<bean.testDoubtDetailList.size();i++){
                if(testDetailBean.MockTestDetailId == bean.testDoubtDetailList.get(i).MockTestDetailId){
                    tempList.add(bean.testDoubtDetailList.get(i));
                }
            }
            int doubtRoomId = tempList.get(0).RoomId;
            // Falls back to the exam room when the doubt room is not in the list
            iindexSelectRoom = iindexRoom;
            for(int i=0;i<bean.roomList.size();i++){
                if(doubtRoomId == bean.roomList.get(i).RoomId){
                    iindexSelectRoom =i;
                    break;
                }
            }

            spinnerSelectRooom.setSelection(iindexSelectRoom);

        }catch(Exception ex){}



        btnAdd = (Button) findViewById(R.id.btnAdd);

        btnAdd.setOnClickListener(this);


        // Spinner selection callbacks arrive after layout, by which time InitiallizeView has bound
        // the edit texts; in update mode the stored strengths are kept rather than overwritten.
        spinnerRooom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    if(testDetailBean==null) {
                        edStrength.setText("" + bean.roomList.get(position).Strength);
                    }
                }catch (Exception ex){
                    Common.alert(MockTestAddRoom.this,ex.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // In add mode the doubt room's capacity is split evenly across the three sessions with
        // integer division; a strength of 40 gives 13 each, and the remainder of 1 is dropped.
        spinnerSelectRooom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    if(testDetailBean==null) {
                        int strength = bean.roomList.get(position).Strength / 3;
                        edListeningStrength.setText("" + strength);
                        edReadingStrength.setText("" + strength);
                        edWrittingStrength.setText("" + strength);
                    }
                }catch (Exception ex){
                    Common.alert(MockTestAddRoom.this,ex.toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Binds the fields and sets Token; must run before renderView, which writes into these
        // views.
        try {
            InitiallizeView();
            Common.hideatInItInputBoard(MockTestAddRoom.this);
        } catch (Exception ex) {
            Common.alert(MockTestAddRoom.this, ex.toString());
        }

        // Update mode relabels the button and loads the stored values into the form after the
        // views are bound.
        if(testDetailBean != null){
            btnAdd.setText("Update");
            renderView();
        }

        // INVISIBLE keeps the button's layout space while blocking further saves once tickets
        // exist.
        if(bean.testmaster.IsTicketGenerated)
            btnAdd.setVisibility(View.INVISIBLE);


    }


    /**
     * Looks up every form view, attaches the shared time-picker handler to the eight time buttons,
     * and registers this activity as listener for the three session checkboxes.
     */
    void InitiallizeView(){
        edStrength=   (EditText) findViewById(R.id.edStrength);
        edListeningStrength= (EditText) findViewById(R.id.edListeningStrength);
        edReadingStrength= (EditText) findViewById(R.id.edReadingStrength);
        edWrittingStrength = (EditText) findViewById(R.id.edWrittingStrength);
        edSequenceNo   = (EditText) findViewById(R.id.edSequenceNo);

        btnStart       = (Button) findViewById(R.id.btnStart);
        btnEnd         = (Button) findViewById(R.id.btnEnd);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnListeningFromTime  =       (Button) findViewById(R.id.btnListeningFromTime);
        btnListeningToTime    =       (Button) findViewById(R.id.btnListeningToTime);




        btnListeningFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnListeningToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnReadingFromTime    =       (Button) findViewById(R.id.btnReadingFromTime);
        btnReadingToTime      =       (Button) findViewById(R.id.btnReadingToTime);


        btnReadingFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnReadingToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnWrittingFromTime   =        (Button) findViewById(R.id.btnWrittingFromTime);
        btnWrittingToTime     =        (Button) findViewById(R.id.btnWrittingToTime);


        btnWrittingFromTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });

        btnWrittingToTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeClick(v);
            }
        });


        checkBoxListenkng =             (CheckBox) findViewById(R.id.checkBoxListenkng);

        checkBoxListenkng.setOnCheckedChangeListener(this);


        checkBoxReading   =             (CheckBox) findViewById(R.id.checkBoxReading);


        checkBoxReading.setOnCheckedChangeListener(this);

        checkBoxWriting   =             (CheckBox) findViewById(R.id.checkBoxWriting);


        checkBoxWriting.setOnCheckedChangeListener(this);

        // A new room gets a token from Common; an edited room keeps its stored token, so update
        // requests carry the same identifier as the original row.
        if(testDetailBean == null)
            Token = Common.getToken(MockTestAddRoom.this);
        else
            Token = testDetailBean.Token;
    }

    /**
     * Returns false at the first missing value and shows a toast naming it. Unset times are
     * detected by the buttons still showing their placeholder labels, which onTimeSet replaces.
     * Session fields are checked only for ticked checkboxes.
     */
    private boolean checkValidation(){

        if(edStrength.getText().toString().trim().equals("")){
            Toast.makeText(MockTestAddRoom.this,"Enter Room Strength",Toast.LENGTH_LONG).show();
            return false;
        }


        if(edSequenceNo.getText().toString().trim().equals("")){
            Toast.makeText(MockTestAddRoom.this,"Enter Sequence Number",Toast.LENGTH_LONG).show();
            return false;

        }

         // Re-resolves the start and end buttons from the layout; they are the same views bound in
         // InitiallizeView.
         btnStart       = (Button) findViewById(R.id.btnStart);
         btnEnd         = (Button) findViewById(R.id.btnEnd);

        if(btnStart.getText().toString().equalsIgnoreCase("Start Time")){
            Toast.makeText(MockTestAddRoom.this,"Enter Start Time",Toast.LENGTH_LONG).show();
            return false;
        }

        if(btnEnd.getText().toString().equalsIgnoreCase("End Time")){
            Toast.makeText(MockTestAddRoom.this,"Enter End Time",Toast.LENGTH_LONG).show();
            return false;
        }

        // An unticked session is never validated, and saveRecords never sends it, so its fields
        // may stay empty.
        if(checkBoxListenkng.isChecked()) {


            if (btnListeningFromTime.getText().toString().equalsIgnoreCase("From Time")) {
                Toast.makeText(MockTestAddRoom.this, "Enter Listening Session From Time", Toast.LENGTH_LONG).show();
                return false;
            }

            if(btnListeningToTime.getText().toString().equalsIgnoreCase("To Time")){
                Toast.makeText(MockTestAddRoom.this,"Enter Listening Session To Time",Toast.LENGTH_LONG).show();
                return false;
            }



            if(edListeningStrength.getText().toString().trim().equals("")){
                Toast.makeText(MockTestAddRoom.this,"Listening Session Strength Required",Toast.LENGTH_LONG).show();
                return false;

            }

        }

        if(checkBoxReading.isChecked()) {

            if (btnReadingFromTime.getText().toString().equalsIgnoreCase("From Time")) {
                Toast.makeText(MockTestAddRoom.this, "Enter Reading Session From Time", Toast.LENGTH_LONG).show();
                return false;
            }

            if(btnReadingToTime.getText().toString().equalsIgnoreCase("To Time")){
                Toast.makeText(MockTestAddRoom.this,"Enter Reading Session To Time",Toast.LENGTH_LONG).show();
                return false;
            }

            if(edReadingStrength.getText().toString().trim().equals("")){
                Toast.makeText(MockTestAddRoom.this,"Reading Session Strength Required",Toast.LENGTH_LONG).show();
                return false;

            }
        }


        if(checkBoxWriting.isChecked()) {

            if (btnWrittingFromTime.getText().toString().equalsIgnoreCase("From Time")) {
                Toast.makeText(MockTestAddRoom.this, "Enter Writting Session From Time", Toast.LENGTH_LONG).show();
                return false;
            }

            if(btnWrittingToTime.getText().toString().equalsIgnoreCase("To Time")){
                Toast.makeText(MockTestAddRoom.this,"Enter Writting Session To Time",Toast.LENGTH_LONG).show();
                return false;
            }

            if(edWrittingStrength.getText().toString().trim().equals("")){
                Toast.makeText(MockTestAddRoom.this,"Writting Session Strength Required",Toast.LENGTH_LONG).show();
                return false;

            }


        }

        return true;
    }


    void dateClick(View v){
        new DatePickerFragment(v.getId()).show(getSupportFragmentManager(), "datePicker");
    }


    /**
     * Opens a 12-hour time picker preset to the current time; btnId records which of the eight
     * buttons asked, since they all share one listener.
     */
    void timeClick(View v){
        btnId = v.getId();
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, hour, minute, false);
        timePickerDialog.show();
    }

    /**
     * Rebuilds the picked time as "H:m" text, parses it in 24-hour form and formats it as 12-hour
     * with an AM/PM marker; hour 14, minute 5 gives "14:5" and then "02:05 PM" in an English
     * locale. The result goes into the button recorded in btnId.
     */
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String time = String.valueOf(hourOfDay) + ":" + String.valueOf(minute);
            SimpleDateFormat f24Hours = new SimpleDateFormat("HH:mm");
            Date date=null;
            try {
                date = f24Hours.parse(time);
            } catch (ParseException e) {

                e.printStackTrace();
            }
            SimpleDateFormat f12Hours = new SimpleDateFormat("hh:mm aa");
            String strTime = f12Hours.format(date);

            Button btnSearch = (Button) findViewById(btnId);
            btnSearch.setText(strTime);
        }
    };



    /**
     * Home navigates back; the delete item, present only when onCreateOptionsMenu added it, asks
     * for confirmation before deleteRecords runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }

        if(item.getItemId() == R.id.actionDelete){
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Do you want to remove this room ?");
            alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteRecords();
                }
            });
            alert.setNegativeButton("No",null);

            alert.show();
        }


        return super.onOptionsItemSelected(item);
    }




    /**
     * Click handler for btnAdd only; the other buttons have their own listeners. Order:
     * connectivity check, then validation, then a confirmation dialog, and only a Yes reaches
     * saveRecords.
     */
    @Override
    public void onClick(View v) {

        ConnectionDetector detector = new ConnectionDetector(MockTestAddRoom.this);

        if(!detector.isConnectingToInternet()){
            Toast.makeText(MockTestAddRoom.this,"Internet Is Not Avaialable",Toast.LENGTH_LONG).show();
        }
        else {

            if (!checkValidation()) {
                return;
            }

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Add a Room ?");
            alert.setMessage("Do you want to add a room ?");
            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveRecords();
                }
            });
            alert.setNegativeButton("No", null);

            alert.show();

        }

    }

    /**
     * Builds a one-element list holding the exam-room detail, plus one doubt bean per ticked
     * session, all placed in the room chosen in spinnerSelectRooom. The same call serves add and
     * update, which differ only by the Token sent.
     */
    private void saveRecords(){

        ArrayList<MockTestDetailBean> listTestBean = new ArrayList<MockTestDetailBean>();

        MockTestDetailBean obj = new MockTestDetailBean();

        // Maps the spinner position back to a room through the same list that backs its adapter,
        // so the index always refers to the shown entry.
        obj.RoomId = bean.roomList.get(spinnerRooom.getSelectedItemPosition()).RoomId;
        // parseInt accepts only digits here; checkValidation has already rejected an empty field.
        obj.Strength       = Integer.parseInt(edStrength.getText().toString());
        obj.FromTime       = btnStart.getText().toString();
        obj.ToTime         = btnEnd.getText().toString();
        obj.EnterBy        = Common.getUserName(MockTestAddRoom.this);
        obj.DeleteStatus   = false;
        obj.SequenceNo     = Integer.parseInt(edSequenceNo.getText().toString());

        listTestBean.add(obj);


        ArrayList<MockTestDoubtBean> listDoubtBean = new ArrayList<MockTestDoubtBean>();

        if(checkBoxListenkng.isChecked()){
            MockTestDoubtBean objDoubt = new MockTestDoubtBean();
            objDoubt.RoomId        = bean.roomList.get(spinnerSelectRooom.getSelectedItemPosition()).RoomId;
            objDoubt.Strength      = Integer.parseInt(edListeningStrength.getText().toString());
            objDoubt.FromTime      = btnListeningFromTime.getText().toString();
            objDoubt.ToTime        = btnListeningToTime.getText().toString();
            // These Type strings must match the ones renderView compares against, or saved
            // sessions will not be ticked again when the room is reopened.
            objDoubt.Type          = "Listening";
            objDoubt.EnterBy       = Common.getUserName(MockTestAddRoom.this);
            objDoubt.DeleteStatus  = false;
            listDoubtBean.add(objDoubt);
        }

        if(checkBoxReading.isChecked()){
            MockTestDoubtBean objDoubt = new MockTestDoubtBean();
            objDoubt.RoomId        = bean.roomList.get(spinnerSelectRooom.getSelectedItemPosition()).RoomId;
            objDoubt.Strength      = Integer.parseInt(edReadingStrength.getText().toString());
            objDoubt.FromTime      = btnReadingFromTime.getText().toString();
            objDoubt.ToTime        = btnReadingToTime.getText().toString();
            objDoubt.Type          = "Reading";
            objDoubt.EnterBy       = Common.getUserName(MockTestAddRoom.this);
            objDoubt.DeleteStatus  = false;
            listDoubtBean.add(objDoubt);
        }

        if(checkBoxWriting.isChecked()){
            MockTestDoubtBean objDoubt = new MockTestDoubtBean();
            objDoubt.RoomId        = bean.roomList.get(spinnerSelectRooom.getSelectedItemPosition()).RoomId;
            objDoubt.Strength      = Integer.parseInt(edWrittingStrength.getText().toString());
            objDoubt.FromTime      = btnWrittingFromTime.getText().toString();
            objDoubt.ToTime        = btnWrittingToTime.getText().toString();
            objDoubt.Type          = "Writting";
            objDoubt.EnterBy       = Common.getUserName(MockTestAddRoom.this);
            objDoubt.DeleteStatus  = false;
            listDoubtBean.add(objDoubt);
        }

        moduleMockTest.addRoomMockTest(bean.testmaster,listTestBean,listDoubtBean,Token);
    }


    /**
     * Sends the current form's room detail with an empty doubt list to the remove request; it uses
     * the same Token as saving, so the server receives the edited row's stored token.
     */
    private void deleteRecords(){

        ArrayList<MockTestDetailBean> listTestBean = new ArrayList<MockTestDetailBean>();

        MockTestDetailBean obj = new MockTestDetailBean();

        obj.RoomId = bean.roomList.get(spinnerRooom.getSelectedItemPosition()).RoomId;
        obj.Strength       = Integer.parseInt(edStrength.getText().toString());
        obj.FromTime       = btnStart.getText().toString();
        obj.ToTime         = btnEnd.getText().toString();
        obj.EnterBy        = Common.getUserName(MockTestAddRoom.this);
        obj.DeleteStatus   = false;
        obj.SequenceNo     = Integer.parseInt(edSequenceNo.getText().toString());

        listTestBean.add(obj);


        ArrayList<MockTestDoubtBean> listDoubtBean = new ArrayList<MockTestDoubtBean>();

        moduleMockTest.removeRoomMockTest(bean.testmaster,listTestBean,listDoubtBean,Token);
    }


    /**
     * Required by the interface; ticking a checkbox changes nothing on screen, and its state is
     * read only when validating and saving.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }


    /**
     * Request codes 4 and 5 with HTTP 200 are handled the same way: the JSON parse acts as a
     * guard, so a body that does not parse is silently ignored and the screen stays open. On
     * success the dashboard restarts with the response as its payload, and CLEAR_TOP drops
     * activities stacked above it.
     */
    @Override
    public void onComplete(String response, int requestCode, int responseCode) {
        if(requestCode == 4 && responseCode == 200){
            try {
                JSONObject object = new JSONObject(response);
                startActivity(new Intent(MockTestAddRoom.this,MockTestAdainDashboard.class).putExtra("Str",response).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){}
        }

        if(requestCode == 5 && responseCode == 200){
            try {
                JSONObject object = new JSONObject(response);
                startActivity(new Intent(MockTestAddRoom.this,MockTestAdainDashboard.class).putExtra("Str",response).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }catch (Exception ex){}
        }

    }


    /**
     * The view id is stored in the fragment arguments as well as the field, so onCreateDialog can
     * restore it when the fragment is recreated through the empty constructor.
     */
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        int res;

        public DatePickerFragment() {
        }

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
            return new DatePickerDialog(getActivity(), this, year,
                    month, day);
        }

        /**
         * Calendar months start at 0, so month + 1 is written; month index 2 with day 5 becomes
         * "5-3-" followed by the year.
         */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Button btnSearch = (Button) getActivity().findViewById(res);
            btnSearch.setText(day + "-" + (month + 1) + "-" + year);

        }
    }


    /**
     * Must run after InitiallizeView because it writes into the bound views. Each stored doubt row
     * fills the session block its Type names and ticks that checkbox; a row whose Type matches
     * none of the three is skipped. The return value is not used by onCreate.
     */
    private boolean renderView() {
        edStrength.setText("" + testDetailBean.Strength);
        edSequenceNo.setText("" + testDetailBean.SequenceNo);

        // Re-fetches the start and end buttons before writing the stored times, the same views
        // InitiallizeView bound.
        btnStart       = (Button) findViewById(R.id.btnStart);
        btnEnd         = (Button) findViewById(R.id.btnEnd);

        btnStart.setText(testDetailBean.FromTime);
        btnEnd.setText(testDetailBean.ToTime);


        for(int i=0;i<tempList.size();i++){

            if (tempList.get(i).Type.equalsIgnoreCase("Listening")){
                btnListeningFromTime.setText(tempList.get(i).FromTime);
                btnListeningToTime.setText(tempList.get(i).ToTime);
                edListeningStrength.setText("" + tempList.get(i).Strength);
                checkBoxListenkng.setChecked(true);
            }


            if (tempList.get(i).Type.equalsIgnoreCase("Reading")){
                btnReadingFromTime.setText(tempList.get(i).FromTime);
                btnReadingToTime.setText(tempList.get(i).ToTime);
                edReadingStrength.setText("" + tempList.get(i).Strength);
                checkBoxReading.setChecked(true);
            }

             if (tempList.get(i).Type.equalsIgnoreCase("Writting")){
                btnWrittingFromTime.setText(tempList.get(i).FromTime);
                btnWrittingToTime.setText(tempList.get(i).ToTime);
                edWrittingStrength.setText("" + tempList.get(i).Strength);
                 checkBoxWriting.setChecked(true);
            }
        }

        return true;
    }
}
