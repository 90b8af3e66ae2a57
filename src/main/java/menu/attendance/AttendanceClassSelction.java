/*
 * Activity that collects a class, subject, date and lecture numbers for attendance, then opens
 * AttendanceMarkEntry with them as intent extras and closes itself. The spinners form a cascade:
 * choosing a stream fills standards and subjects, choosing a standard fills divisions, subjects
 * and batches, and choosing a subject fills sub-subjects. Each spinner position is used as an
 * index into a list held by objModule (li, liStd, liDiv, lsSub1, lsSubSubject1, sessionlist), so
 * each adapter's rows must line up with that list. Ten lecture checkboxes keep a running count in
 * lecCount. When no streams are stored locally, master data is downloaded, and onComplete restarts
 * the screen once the first load reports back.
 */
package menu.attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import bussinesslogic.ModuleAttendanceStdSelection;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import databases.ItemDAOStream;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import netrequest.ConnectionDetector;

public class AttendanceClassSelction extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener,DownloadTask, View.OnTouchListener{
   /**
    * Static, so its value is shared by every instance and by DatePickerFragment. It is set to 1
    * while the picker dialog is built and back to 0 once a date is set, and onTouch opens a picker
    * only when it is 0.
    */
   static int flag;
    /**
     * Filled in onCreate. Its index must match splecturetype's position because onClick reads the
     * chosen type from here.
     */
    ArrayList<String> lectypeList=new ArrayList<String>();
    /**
     * Display names for spsession, filled by objModule.inItSession. onClick takes the id from
     * objModule.sessionlist at the same position.
     */
    ArrayList<String> sessionnameList=new ArrayList<String>();
    private Spinner spsubject, spsubsubject, spstream, spstd, spdiv, splecturetype, spsession, spBatch;
    ModuleAttendanceStdSelection objModule;
    LinearLayout btachLinearLayout;
    private int InstituteId;
    /**
     * Number of currently checked lecture boxes. It starts at 0, is changed only in
     * onCheckedChanged, and onClick will not continue while it is 0.
     */
    int lecCount;
    EditText edleccount;
    /**
     * Its text holds the chosen date and is sent unchanged as the "date" extra.
     */
    Button eddate;
    CheckBox lectureCheckBox1, lectureCheckBox2, lectureCheckBox3, lectureCheckBox4, lectureCheckBox5,
            lectureCheckBox6, lectureCheckBox7, lectureCheckBox8, lectureCheckBox9, lectureCheckBox10;
    /**
     * Set in onClick from lsSubSubject1. If that lookup throws, it keeps whatever value it held
     * before.
     */
    private String SubSubjectName;
    TextView txtStream,txtStandard,txtDiv,txtSubject,txtSubSubject,txtLecType,
             txtSessionName,textView2,textView1,textFromDate;
    /**
     * Binds the views, translates the labels, wires the cascading spinner listeners, and starts a
     * master-data download when the local stream table is empty.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancestdselection);
        objModule = new ModuleAttendanceStdSelection(AttendanceClassSelction.this);
        SharedPreferences prefs = getSharedPreferences("IY", Context.MODE_PRIVATE);
        // Falls back to 0 when the "IY" preferences hold no institute id. This value selects which
        // streams are listed.
        InstituteId = prefs.getInt("InstituteId", 0);
        spstream = (Spinner) findViewById(R.id.spstream);
        spdiv = (Spinner) findViewById(R.id.spdiv);
        spstd = (Spinner) findViewById(R.id.spstd);
        spsubject = (Spinner) findViewById(R.id.spsubject);
        spsubsubject = (Spinner) findViewById(R.id.spsubsubject);
        splecturetype=(Spinner)findViewById(R.id.splecturetype);
        spsession=(Spinner)findViewById(R.id.spsession);

        edleccount = (EditText) findViewById(R.id.edleccount);
        eddate = (Button) findViewById(R.id.eddate);

        spBatch = (Spinner) findViewById(R.id.spBatch);
        Date dt = new Date();
        // Two-digit day, two-digit month and four-digit year joined by hyphens. This is the
        // initial text of the date button.
        DateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        String strPrDate = f.format(dt);
        eddate.setText(strPrDate);
        // Tapping the date row goes to onClick, which opens DatePickerFragment.
        findViewById(R.id.llDate).setOnClickListener(this);
        textFromDate=(TextView)findViewById(R.id.textFromDate);
        txtStream=(TextView)findViewById(R.id.txtStream);
        txtStandard=(TextView)findViewById(R.id.txtStandard);
        txtDiv=(TextView)findViewById(R.id.txtDiv);
        txtSubject=(TextView)findViewById(R.id.txtSubject);
        txtSubSubject=(TextView)findViewById(R.id.txtSubSubject);
        txtLecType=(TextView)findViewById(R.id.txtLecType);
        txtSessionName=(TextView)findViewById(R.id.txtSessionName);
        textView2=(TextView)findViewById(R.id.textView2);
        textView1=(TextView)findViewById(R.id.textView1);

        // Each label's layout text is used as the key for Common.getLangString, and the label is
        // then replaced with the returned string.
        textFromDate.setText(Common.getLangString(textFromDate.getText().toString()));
        txtStream.setText(Common.getLangString(txtStream.getText().toString()));
        txtStandard.setText(Common.getLangString(txtStandard.getText().toString()));
        txtDiv.setText(Common.getLangString(txtDiv.getText().toString()));
        txtSubject.setText(Common.getLangString(txtSubject.getText().toString()));
        txtSubSubject.setText(Common.getLangString(txtSubSubject.getText().toString()));
        txtLecType.setText(Common.getLangString(txtLecType.getText().toString()));
        txtSessionName.setText(Common.getLangString(txtSessionName.getText().toString()));
        textView2.setText(Common.getLangString(textView2.getText().toString()));

        // Read-only, so the count can change only through the lecture checkboxes.
        edleccount.setEnabled(false);
        Button btCal = (Button) findViewById(R.id.button1);
        // This button leads to the else branch of onClick, which gathers the selections and starts
        // the next screen.
        btCal.setOnClickListener(this);
        // Must run before any code reads the lecture checkboxes, because the fields are null until
        // then.
        initCheckBox();

        // fill array list for spinner streams
        ArrayList<String> s = objModule.getStreams(InstituteId);
        // The listener is set before the adapter. The spinner then reports its initial selection,
        // which fills the standard spinner through onItemSelected.
        spstream.setOnItemSelectedListener(this);
        ArrayAdapter<String> streamadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, s);
        spstream.setAdapter(streamadapter);

        // When a standard is picked, refills divisions, subjects and batches for the current
        // stream and standard. Each step has its own try, so a failure in one still lets the
        // others run.
        spstd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            android.widget.ArrayAdapter<String> adapter;

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1,
                                       int position, long arg3) {

                // get divisions by stream id and satndardid
                try {
                    Log.d("Stream Size", "" + objModule.li.size());
                    Log.d("Std Size", "" + objModule.liStd.size());
                    // Here position indexes liStd, while the stream comes from spstream's own
                    // position in li.
                    ArrayList<String> ld1 = objModule.getDivdFromStreamStandard(objModule.li.get(spstream.getSelectedItemPosition()).StreamId, objModule.liStd.get(position).StandardId);
                    adapter = new ArrayAdapter<String>(AttendanceClassSelction.this, android.R.layout.simple_spinner_dropdown_item, ld1);
                    spdiv.setAdapter(adapter);
                } catch (Exception e) {
                    e.toString();
                }

                try {
                    ArrayList<String> ld1 = objModule.getSubFromStreamStandardDiv(objModule.li
                                    .get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(position).StandardId);
                    adapter = new ArrayAdapter<String>(AttendanceClassSelction.this,
                            android.R.layout.simple_spinner_dropdown_item, ld1);
                    spsubject.setAdapter(adapter);
                } catch (Exception e) {
                }

                try {
                    ArrayList<String> ld1 = new ArrayList<String>();
                    // Position 0 of the batch spinner is the literal "Select", followed by the
                    // distinct batches. If the user never changes it, "Select" is what gets sent
                    // as the Batch extra.
                    ld1.add("Select");
                    ld1.addAll(Common.getDistinctBatch(AttendanceClassSelction.this,
                            objModule.li
                                    .get(spstream.getSelectedItemPosition()).StreamId
                            , objModule.liStd.get(position).StandardId, ""));


                    adapter = new ArrayAdapter<String>(AttendanceClassSelction.this,
                            android.R.layout.simple_spinner_dropdown_item, ld1);
                    spBatch.setAdapter(adapter);
                } catch (Exception e) {
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Division changes need no cascade. The division is read only when onClick builds the
        // intent.
        spdiv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1,
                                       int arg2, long arg3) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Sub-subjects depend on the subject, stream and standard together. The subject is looked
        // up in lsSub1 by the subject spinner's position.
        spsubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1,
                                       int arg2, long arg3) {

                try {
                    ArrayList<String> ld1 = objModule.getSubSubjectFromFromSubjectId(
                            objModule.lsSub1.get(spsubject.getSelectedItemPosition()).SubjectId,
                            objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                            objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);
                    android.widget.ArrayAdapter<String> s = new android.widget.ArrayAdapter<String>(AttendanceClassSelction.this, android.R.layout.simple_spinner_dropdown_item, ld1);
                    spsubsubject.setAdapter(s);
                } catch (Exception e) {
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // load master data when no streams are stored yet
        ItemDAOStream itemDAOStream=new ItemDAOStream(AttendanceClassSelction.this);
        // The institute id for the emptiness check is read through Common.getInstitutePrefernce
        // rather than from the InstituteId field.
        int libId= Common.getInstitutePrefernce(AttendanceClassSelction.this).getInt("InstituteId",0);

        int streamCount=itemDAOStream.getStreamList(libId).size();
        // Downloads only when no streams are stored. The download reports back through onComplete,
        // and with no connection the user sees a toast instead.
        if(streamCount==0)
        {
            if(new ConnectionDetector(AttendanceClassSelction.this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            }
            else{
                Toast.makeText(AttendanceClassSelction.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }



        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Attendace Entry"));
        getSupportActionBar().setTitle(Common.getLangString("Attendace Entry"));


        // The order here fixes the index-to-type mapping that onClick uses for the LecType extra.
        lectypeList.add("Regular");
        lectypeList.add("Extra");
        lectypeList.add("Remedial");
        lectypeList.add("Coaching");
        objModule.inItSession(sessionnameList);
        ArrayAdapter<String> adapterlecturetype = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, lectypeList);
        splecturetype.setAdapter(adapterlecturetype);

        ArrayAdapter<String> adaptersession = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, sessionnameList);
        spsession.setAdapter(adaptersession);

        // A case-insensitive match on "Practical" switches the count labels to practical wording,
        // and any other name restores the lecture wording. The local SubSubjectName hides the
        // field of the same name, so the field is not changed here.
        spsubsubject.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    String SubSubjectName=spsubsubject.getSelectedItem().toString();
                    if(SubSubjectName.equalsIgnoreCase("Practical")){
                        textView2.setText("No Of Practicals");
                        textView1.setText("Practical");
                    }
                    else{
                        textView2.setText("No Of Lecture");
                        textView1.setText("Lectures");
                    }
                }
                catch(Exception e){}
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btachLinearLayout=findViewById(R.id.l41);
        int instiId=Common.getInstituteId(AttendanceClassSelction.this);
        // For institute id 1806 the batch row is hidden. spBatch is still filled, and its
        // selection is still sent in onClick.
        if(instiId==1806)
        {
            btachLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent, and the item is always passed on to super afterwards.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
        }
        // A manual refresh repeats the same master load as onCreate, subject to the same
        // connectivity check.
        if (R.id.action_refresh == item.getItemId()) {


            if(new ConnectionDetector(AttendanceClassSelction.this).isConnectingToInternet()) {
                objModule.loadMaster(0);
            }
            else{
                Toast.makeText(AttendanceClassSelction.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Looks up all ten lecture boxes and registers this activity as their listener, so every
     * toggle updates lecCount.
     */
    private void initCheckBox() {
        lectureCheckBox1 = (CheckBox) findViewById(R.id.ch1);
        lectureCheckBox2 = (CheckBox) findViewById(R.id.ch2);
        lectureCheckBox3 = (CheckBox) findViewById(R.id.ch3);
        lectureCheckBox4 = (CheckBox) findViewById(R.id.ch4);
        lectureCheckBox5 = (CheckBox) findViewById(R.id.ch5);
        lectureCheckBox6 = (CheckBox) findViewById(R.id.ch6);
        lectureCheckBox7 = (CheckBox) findViewById(R.id.ch7);
        lectureCheckBox8 = (CheckBox) findViewById(R.id.ch8);
        lectureCheckBox9 = (CheckBox) findViewById(R.id.ch9);
        lectureCheckBox10 = (CheckBox) findViewById(R.id.ch10);

        lectureCheckBox1.setOnCheckedChangeListener(this);
        lectureCheckBox2.setOnCheckedChangeListener(this);
        lectureCheckBox3.setOnCheckedChangeListener(this);
        lectureCheckBox4.setOnCheckedChangeListener(this);
        lectureCheckBox5.setOnCheckedChangeListener(this);
        lectureCheckBox6.setOnCheckedChangeListener(this);
        lectureCheckBox7.setOnCheckedChangeListener(this);
        lectureCheckBox8.setOnCheckedChangeListener(this);
        lectureCheckBox9.setOnCheckedChangeListener(this);
        lectureCheckBox10.setOnCheckedChangeListener(this);
    }

    /**
     * Counts up on check and down on uncheck. For example, checking boxes 1 and 3 gives 2, and
     * then unchecking 3 gives 1. The count is correct only if it starts at 0 with every box
     * unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        if (isChecked)
            lecCount++;
        else
            lecCount--;
        edleccount.setText(lecCount + "");
    }

    /**
     * Fills standards for the stream at arg2. setSubnSubjectAdapter runs before spstd gets its new
     * adapter, so it still reads spstd's previous position.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        ArrayList<String> ls = objModule.getStandardFromStream(objModule.li.get(arg2).StreamId);
        setSubnSubjectAdapter();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, ls);
        spstd.setAdapter(adapter);
    }

    /**
     * Empties the sub-subject spinner first, so no stale entry remains from the earlier subject.
     * It then reloads subjects for the current stream and standard, and errors are swallowed,
     * leaving that spinner as it was.
     */
    private void setSubnSubjectAdapter() {
        try {
            ArrayList<String> ld1 = new ArrayList<String>();
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ld1);
            spsubsubject.setAdapter(adapter);
        } catch (Exception e) {
        }

        try {
            ArrayList<String> ld1 = objModule.getSubFromStreamStandardDiv(objModule.li
                            .get(spstream.getSelectedItemPosition()).StreamId,
                    objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, ld1);
            spsubject.setAdapter(adapter);

        } catch (Exception e) {
        }

    }

    /**
     * Empties objModule's standard, subject and sub-subject lists, then tries to rebuild
     * sub-subjects. Any exception during the rebuild is swallowed and leaves spsubsubject
     * unchanged.
     */
    void clearStub() {

        // clear previous result
        objModule.liStd.clear();
        objModule.lsSub.clear();
        objModule.lsSubSubject.clear();
        try {
            ArrayList<String> ld1 = objModule.getSubSubjectFromFromSubjectId(
                    objModule.lsSub.get(spsubject.getSelectedItemPosition()).SubjectId,
                    objModule.li.get(spstream.getSelectedItemPosition()).StreamId,
                    objModule.liStd.get(spstd.getSelectedItemPosition()).StandardId);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, ld1);
            spsubsubject.setAdapter(adapter);

        } catch (Exception e) {
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Static nested class, so the fragment manager can recreate it. The public no-argument
     * constructor is what recreation uses.
     */
    public static class DatePickerFragment extends DialogFragment implements
            DatePickerDialog.OnDateSetListener {

        int res;

        public DatePickerFragment() {
        }

        /**
         * Stores the id of the view that opened the picker.
         */
        DatePickerFragment(int res) {
            this.res = res;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Marks a picker as open so onTouch will not open a second one.
            flag=1;
            // Create a new instance of DatePickerDialog and return it
            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // Show the chosen date on the date button
            Button b = (Button) getActivity().findViewById(R.id.eddate);
            // The month from the picker is zero-based, so index 0 shows as 1. Day and month are
            // not zero-padded here, unlike the initial text set in onCreate.
            b.setText(day + "-" + (month + 1) + "-" + year);
            flag=0;
        }
    }

    /**
     * The date row opens the picker, and any other click collects the selections. Each lookup has
     * its own try, so a missing list leaves its default: 0 for the ids, an empty string for the
     * division and subject name, and 5 for the session.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.llDate)
        {
            DialogFragment dateFragment = new DatePickerFragment(v.getId());
            dateFragment.show(getSupportFragmentManager(), "datePicker");
        }
        else {
            int strmId = 0;
            try {
                strmId = objModule.li.get(spstream
                        .getSelectedItemPosition()).StreamId;
            } catch (Exception e) {
            }

            int stdId = 0;
            try {
                stdId = objModule.liStd.get(spstd
                        .getSelectedItemPosition()).StandardId;
            } catch (Exception e) {
            }

            String divstr = "";
            try {
                divstr = objModule.liDiv.get(spdiv
                        .getSelectedItemPosition()).Div;
            } catch (Exception e) {
            }

            int subid = 0;
            try {
                subid = objModule.lsSub1.get(
                        spsubject.getSelectedItemPosition()).SubjectId;
            } catch (Exception e) {
            }

            try {
                SubSubjectName = objModule.lsSubSubject1.get(
                        spsubsubject.getSelectedItemPosition()).SubSubjectName;
            } catch (Exception e) {
            }

            String subjectname = "";
            try {
                subjectname = objModule.lsSub1.get(spsubject.getSelectedItemPosition()).SubjectName;
            } catch (Exception e) {
            }
            int sessionId=5;
            try{
                sessionId=objModule.sessionlist.get(spsession.getSelectedItemPosition()).SessionId;
            }
            catch (Exception e){}

            // Goes on only when at least one lecture is checked. finish removes this screen, so
            // going back from the entry screen does not return here.
            if (lecCount != 0) {
                Intent i = new Intent(AttendanceClassSelction.this,
                        AttendanceMarkEntry.class);
                i.putExtra("StreamId", strmId);
                i.putExtra("StandardId", stdId);
                i.putExtra("Div", divstr);
                i.putExtra("SubjectId", subid);
                i.putExtra("date", eddate.getText().toString());
                i.putExtra("LecCount", lecCount);
                i.putExtra("SubSubjectName", SubSubjectName);
                i.putExtra("Subject", subjectname);
                // Lecture numbers go in as a comma-separated string built by getLectureNors.
                i.putExtra("lectureNo", getLectureNors());
                i.putExtra("LecType", lectypeList.get(splecturetype.getSelectedItemPosition()));
                try {
                    // Wrapped in a try because the batch spinner may have no selection. In that
                    // case the Batch extra is simply omitted.
                    i.putExtra("Batch", spBatch.getSelectedItem().toString());
                } catch (Exception e) {
                }
                i.putExtra("SessionId", sessionId);
                startActivity(i);
                finish();

            } else {
                Toast.makeText(AttendanceClassSelction.this, "Select Lecture No",
                        Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Appends the number of each checked box in ascending order, with a comma before every number
     * after the first. For example, boxes 2, 5 and 10 give "2,5,10", and no checked boxes give an
     * empty string.
     */
    private String getLectureNors() {
        String lecture = "";
        if (lectureCheckBox1.isChecked())
            lecture = "1";
        if (lectureCheckBox2.isChecked()) {
            if (lecture.length() == 0)
                lecture = "2";
            else
                lecture = lecture + ",2";
        }
        if (lectureCheckBox3.isChecked())
            if (lecture.length() == 0)
                lecture = "3";
            else
                lecture = lecture + ",3";
        if (lectureCheckBox4.isChecked())
            if (lecture.length() == 0)
                lecture = "4";
            else
                lecture = lecture + ",4";
        if (lectureCheckBox5.isChecked())
            if (lecture.length() == 0)
                lecture = "5";
            else
                lecture = lecture + ",5";
        if (lectureCheckBox6.isChecked())
            if (lecture.length() == 0)
                lecture = "6";
            else
                lecture = lecture + ",6";
        if (lectureCheckBox7.isChecked())
            if (lecture.length() == 0)
                lecture = "7";
            else
                lecture = lecture + ",7";
        if (lectureCheckBox8.isChecked())
            if (lecture.length() == 0)
                lecture = "8";
            else
                lecture = lecture + ",8";
        if (lectureCheckBox9.isChecked())
            if (lecture.length() == 0)
                lecture = "9";
            else
                lecture = lecture + ",9";
        if (lectureCheckBox10.isChecked())
            if (lecture.length() == 0)
                lecture = "10";
            else
                lecture = lecture + ",10";
        return lecture;
    }

    /**
     * Callback from the download. The result "First Load" closes this screen and opens a fresh
     * copy, so the spinners are rebuilt from the newly stored data. Any other result is ignored,
     * and an exception such as a null result is swallowed.
     */
    @Override
    public void onComplete(String result) {
        try {
            if(result.equals("First Load")) {
                finish();
                startActivity(new Intent(AttendanceClassSelction.this, AttendanceClassSelction.class));
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Returns false so the touch still gets its normal handling after the picker is shown.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (flag == 0) {

            DialogFragment dateFragment = new DatePickerFragment(v.getId());
            dateFragment.show(getSupportFragmentManager(), "datePicker");
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Waits 1500 ms on a background thread so the UI thread is not blocked. It then posts the
        // keyboard hide back to the UI thread, where view and input-method calls must run.
        new Thread(new Runnable() {

            @Override
            public void run() {

                try {
                    Thread.sleep(1500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        hideSoftKeyBord();
                    }
                });
            }

        }).start();

    }

    /**
     * Returns early when nothing has focus, because a focused view's window token is needed to
     * hide the keyboard.
     */
    void hideSoftKeyBord() {
        InputMethodManager f = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null)
            return;
        f.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
