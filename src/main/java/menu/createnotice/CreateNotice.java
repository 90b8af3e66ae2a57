/*
 * Activity screen for composing a notice. It reads the audience (stream, standard, division, Flag
 * and student or employee ids) from the launching intent. It collects topic, description,
 * category, importance and expiry date, and lets the user attach a picked file or a hold-to-record
 * audio clip that the inner Upload task sends to the server, keeping the returned location in
 * serverpath. Submitting validates the form and asks for confirmation. It then either saves and
 * posts the notice through ModuleNotice, or, when the SMS box is checked, first requests a balance
 * preview and sends only from that preview's Send button through sendWithSMS. Playback of a
 * recording is shared between the play button, the seek bar and a 100 ms progress poll through
 * isplaying and pausePos.
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import audio_video.AudioRecorderUtility;

import bean.NoticeImportanceBean;

import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;
import talnotra.SMSPreCheckingResponse;

import bussinesslogic.ModuleAttendanceStdSelection;
import bussinesslogic.ModuleNotice;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanvinix.R;
import com.lanvinix.SpecialActivity;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;
import common.FilePicker;

import databases.ItemDAOMobMenu;

import java.io.File;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Implements OnClickListener for the submit button, OnTouchListener for the record icon and
 * recording label, and the single-string and three-argument onComplete callbacks of DownloadTask
 * and DownloadUtility.
 */
public class CreateNotice extends AppCompatActivity implements View.OnClickListener, DownloadTask, DownloadUtility,View.OnTouchListener {


    /**
     * Audience values read from the launching intent in onCreate; onComplete reads them again to
     * relaunch this screen.
     */
    int StreamId,StandardId;
    LinearLayout layout;
    LinearLayout layoutTextOutput;
    SeekBar seekBar;
    ImageView imgRemove;
    EditText edtopic, eddetail;
    TextView textView31, txtatt, txtFAttached;
    ImageView imgStartStop,imgRec;
    TextView txtRec;
    TextView txtOutPut;

    Button date, submit,selectEmp,btnattchemnt;
    List<NoticeImportanceBean> nList;
    ModuleCreateNotice moduleCreateNotice;
    ONoticeBean oNoticeBean;
    ONoticeDetailBean oNoticeDetailBean;
    /**
     * Audience mode from the intent: 0 sets displayToAll, 1 selectedClass, 2 selectedStudent and 3
     * selectedEmployee on oNoticeBean; modes 1 and 2 also show the employee picker.
     */
    private int Flag;
    MaterialBetterSpinner spCategory, spImp;
    /**
     * StudentIds is passed unchanged to moduleCreateNotice, to oNoticeDetailBean and to the
     * relaunch intent built in onComplete.
     */
    String Div,StudentIds;
    String[] imps = {Common.getLangString("High"), Common.getLangString("Medium"), Common.getLangString("Low")};
    /**
     * Request code shared by the image, video and audio pickers and the generic chooser; the
     * FilePicker screen uses 26 and the employee picker 199.
     */
    private static final int FILE_SELECT_CODE = 204;
    /**
     * True from the touch-down that starts a recording until the release or left swipe that stops
     * it; the seconds-counter thread loops while it holds.
     */
    boolean isRecording=false;
    /**
     * Seconds counted by the recording thread, reset to 0 on each touch-down.
     */
    int count = 0;
    /**
     * True while the recorded clip plays; it picks pause or play in startStopListener and ends the
     * 100 ms progress poll when it turns false.
     */
    boolean isplaying = false;
    Handler handler = new Handler();
    AudioRecorderUtility adAudioRecorderUtility;
    CheckBox chkNonApp,chkOE;
    /**
     * SMS balance preview parsed from the server JSON in onComplete for moduleid 101 with methodid
     * 200.
     */
    SMSPreCheckingResponse preCheck;
    ModuleNotice moduleNotice;
    /**
     * 0 means there is no paused position and the next play starts from the beginning. It is reset
     * when playback completes and when a new recording starts.
     */
    int pausePos=0;
    /**
     * True when the launching intent asked for a plain finish() after sending instead of clearing
     * back to NoticeOptionActivity.
     */
    boolean IsFromMock=false;
    /**
     * Leftward distance from the touch-down point that ends a recording during a move; dp(80)
     * gives 80.
     */
    private float distCanMove = dp(80);
    /**
     * serverpath holds the uploaded attachment's server location, empty when there is none; Upload
     * sets it, imgRemove clears it, and sendNotice copies it into both notice holders.
     */
    String path,serverpath="";
    /**
     * Rounds the value up with a factor of 1, so no density scaling is applied: dp(80) is 80 and
     * dp(2.5f) is 3.
     */
    public static int dp(float value) {
        return (int) Math.ceil(1.0f * value);
    }
    /**
     * Expiry in milliseconds, parsed from the date button's text when the notice is sent.
     */
    long ExpiryDate;
    String token;
    /**
     * Path of the last recorded or uploaded file, shown in txtOutPut.
     */
    String outFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);

        btnattchemnt=findViewById(R.id.btnattchemnt);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        imgRec = (ImageView) findViewById(R.id.imgAudio);
        imgRemove=findViewById(R.id.imgRemove);

        chkOE=(CheckBox)findViewById(R.id.chkOE);

        // Dropping the attachment clears serverpath, so a later send carries an empty attachment;
        // the output row, player and recording label are hidden as well.
        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serverpath="";
                layoutTextOutput.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                imgRemove.setVisibility(View.GONE);
                txtRec.setVisibility(View.GONE);
            }
        });

        imgStartStop = (ImageView) findViewById(R.id.start);
        chkNonApp=(CheckBox)findViewById(R.id.chkIsNonApp);
        ItemDAOMobMenu itemDAOMobMenu=new ItemDAOMobMenu(this);
        // The SMS checkbox is made visible only when the local menu database reports the send-SMS
        // menu; otherwise its visibility stays as the layout defines it.
        if(itemDAOMobMenu.isSendSMSMenuPresent()){
            chkNonApp.setVisibility(View.VISIBLE);
        }
        // The record icon and the label both route to onTouch, which consumes touches on the label
        // without acting on them.
        imgRec.setOnTouchListener(this);
        imgStartStop.setOnClickListener(startStopListener);

        txtRec = (TextView) findViewById(R.id.textaudioOutput);
        txtOutPut =findViewById(R.id.txtFileName);

        txtRec.setOnTouchListener( this);

        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(barListener);
        layout = (LinearLayout) findViewById(R.id.linearPlayer);
        layoutTextOutput =  findViewById(R.id.LOutput);

        Common.hideatInItInputBoard(this);
        moduleCreateNotice = new ModuleCreateNotice(this);

        oNoticeBean = new ONoticeBean();

        oNoticeDetailBean = new ONoticeDetailBean();

        moduleNotice = new ModuleNotice(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));
        // With no extras bundle the first read throws and the whole block is skipped, leaving the
        // ids at 0, Div and StudentIds null and no audience flag set on oNoticeBean.
        try {
            StreamId = getIntent().getExtras().getInt("StreamId");
            StandardId = getIntent().getExtras().getInt("StandardId");
            Div = getIntent().getExtras().getString("Div");
            Flag = getIntent().getExtras().getInt("Flag");


            // Each audience value is written twice, once into moduleCreateNotice and once into the
            // bean pair that ModuleNotice saves and posts.
            moduleCreateNotice.StreamId = StreamId;
            oNoticeDetailBean.streamId =StreamId;
            moduleCreateNotice.StandardId = StandardId;
            oNoticeDetailBean.standardId = StandardId;
            moduleCreateNotice.Div = Div;
            oNoticeDetailBean.division =Div;

            moduleCreateNotice.Flag = Flag;

            if(Flag==0) oNoticeBean.displayToAll=true;
            if(Flag==1) oNoticeBean.selectedClass=true;
            if(Flag==2) oNoticeBean.selectedStudent=true;
            if(Flag==3) oNoticeBean.selectedEmployee=true;

            // serverpath is still empty here, so the attachment starts empty; sendNotice assigns
            // it again from serverpath when sending.
            moduleCreateNotice.Attachment = serverpath;
            oNoticeBean.attachment  = serverpath;

            // Student and employee ids sit in their own try blocks, so an exception in one does
            // not skip the other or the IsFromMock read below.
            try {
                StudentIds = getIntent().getExtras().getString("StudentIds");
                moduleCreateNotice.StudentIds = StudentIds;
                oNoticeDetailBean.studentMainIds = StudentIds;
            } catch (Exception c) {
            }
            try {
                employeeIds = getIntent().getExtras().getString("EmployeeIds");
                moduleCreateNotice.employeeIds = employeeIds;
                oNoticeDetailBean.employeeIds = employeeIds;

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            IsFromMock = getIntent().getExtras().getBoolean("IsFromMock", false);
        } catch (Exception c) {

        }
        // This normalises only the activity's Div; moduleCreateNotice.Div and
        // oNoticeDetailBean.division were already assigned from the extra above.
        if (Div == null || Div.equalsIgnoreCase("Select")) {
            Div = "";
        }

        // Each entry pairs the value sent to the server (actualValue) with its localised label;
        // sendNotice maps the spinner's selected index back into nList, so the spinner's adapter
        // and nList must keep the same order.
        NoticeImportanceBean nI= new NoticeImportanceBean();
        nI.actualValue="High";
        nI.displayValue=Common.getLangString("High");

        NoticeImportanceBean nI2= new NoticeImportanceBean();
        nI2.actualValue="Low";
        nI2.displayValue=Common.getLangString("Low");

        NoticeImportanceBean nI3= new NoticeImportanceBean();
        nI3.actualValue="Medium";
        nI3.displayValue=Common.getLangString("Medium");
      nList=new ArrayList<NoticeImportanceBean>();
      nList.add(nI);
      nList.add(nI2);
      nList.add(nI3);
        ArrayAdapter HP = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, imps);
        ArrayAdapter HP1 = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, nList);
        spImp = (MaterialBetterSpinner) findViewById(R.id.spImp);
        spImp.setAdapter(HP1);

        // Category names and ids come from moduleCreateNotice as parallel lists; the index
        // selected in spCategory is used to read cateids when sending.
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, moduleCreateNotice.cateNames);
        spCategory = (MaterialBetterSpinner) findViewById(R.id.spCategory);
        spCategory.setAdapter(adp);

        edtopic = (EditText) findViewById(R.id.edtopic);
        eddetail = (EditText) findViewById(R.id.eddetail);
        date = (Button) findViewById(R.id.date);

        // The fragment receives this button's id so that onDateSet writes the picked date back
        // into the same button.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DialogFragment newFragment = new DatePickerFragment(v.getId());
                    newFragment.show(getSupportFragmentManager(), "datePicker");
                } catch (Exception ex) {
                    Common.alert(CreateNotice.this, ex.toString());
                }
            }
        });


        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);

        submit.setText(Common.getLangString(submit.getText().toString()));
        // The default expiry is what DateAndOther.getForwordDay returns for the current time and
        // 90, shown as dd-MM-yyyy; sendNotice turns the button text back into milliseconds with
        // DateAndOther.getMillisecond.
        Date today = new Date(DateAndOther.getForwordDay(System.currentTimeMillis(), 90));
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        date.setText(df.format(today));

        getSupportActionBar().setTitle(Common.getLangString("Create Notice"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnattchemnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write-storage permission the tap only calls Common.checkPermission and
                // shows no chooser; a later tap with permission granted reaches showChoice.
                if (ContextCompat.checkSelfPermission(CreateNotice.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    Common.checkPermission(CreateNotice.this);
                } else {
                    showChoice();
                }

            }
        });
        // Optional prefilled title and description; a missing key sets null text, which leaves the
        // field empty, and a missing bundle throws into the empty catch.
        try {
            edtopic.setText(getIntent().getExtras().getString("title"));
        } catch (Exception e) {

        }
        try {
            eddetail.setText(getIntent().getExtras().getString("desc"));
        } catch (Exception e) {

        }
        TextInputLayout til1 = (TextInputLayout) findViewById(R.id.til1);
        til1.setHint(Common.getLangString(til1.getHint().toString()));

        TextInputLayout til2 = (TextInputLayout) findViewById(R.id.til2);
        til2.setHint(Common.getLangString(til2.getHint().toString()));

        textView31 = (TextView) findViewById(R.id.textView31);
        txtatt = (TextView) findViewById(R.id.txtatt);
        txtFAttached = (TextView) findViewById(R.id.txtFAttached);


        textView31.setText(Common.getLangString(textView31.getText().toString()));
        txtatt.setText(Common.getLangString(txtatt.getText().toString()));
        txtFAttached.setText(Common.getLangString(txtFAttached.getText().toString()));
        chkNonApp.setText(Common.getLangString(chkNonApp.getText().toString()));


        // Checking the SMS box while offline is undone at once with a toast, because the SMS route
        // needs the server's balance preview.
        chkNonApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    ConnectionDetector cd=new ConnectionDetector(CreateNotice.this);
                    if(!cd.isConnectingToInternet()){
                        Toast.makeText(CreateNotice.this,"Please check your internet connection",Toast.LENGTH_LONG).show();
                        chkNonApp.setChecked(false);
                    }
                }
            }
        });

        btnattchemnt.setText(Common.getLangString(btnattchemnt.getText().toString()));
        spCategory.setHint(Common.getLangString("Notice Category"));
        spImp.setHint(Common.getLangString("Importance"));


        LinearLayout lnr=findViewById(R.id.lnrEmp);

        // Only class- and student-wide notices (Flag 1 or 2) can add employees; the picker returns
        // through onActivityResult with request 199 and the IsResult extra.
        if(Flag==1 || Flag==2)
        {
            lnr.setVisibility(View.VISIBLE);
            selectEmp=findViewById(R.id.selectEmp);
            selectEmp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CreateNotice.this, SelectEmployeeActivity.class);
                    intent.putExtra("IsResult","Yes");
                    startActivityForResult(intent, 199);

                    return;
                }
            });


        }
        else
        {
            lnr.setVisibility(View.GONE);
        }

        // Runs on every creation, separately from the check the attachment button makes on each
        // tap.
        Common.checkPermission(this);
    }

    /**
     * Asks moduleCreateNotice for the SMS balance preview of the current bean pair; a
     * JSONException is only logged here.
     */
    private  void SmSPreChecking()
    {
        try {
            moduleCreateNotice.checkSMSPreview(oNoticeBean,oNoticeDetailBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers four attachment sources, and only when online. Index 0 picks images, 1 videos and 2
     * audio, all returning with FILE_SELECT_CODE, while 3 opens FilePicker with request 26; the
     * dialog is dismissed after any choice.
     */
    void showChoice() {
        ConnectionDetector cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle(Common.getLangString("Select Attachment From"));
            String[] itemNames = {Common.getLangString("Image"),
                    Common.getLangString("Video"),
                    Common.getLangString("Audio"),
                    Common.getLangString("File")};
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 1) {
                        Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(videoIntent, FILE_SELECT_CODE);
                    } else if (which == 0) {
                        Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(videoIntent, FILE_SELECT_CODE);
                    } else if (which == 2) {
                        Intent videoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(videoIntent, FILE_SELECT_CODE);
                    } else if (which == 3) {
                        Intent intent = new Intent(CreateNotice.this, FilePicker.class);
                        startActivityForResult(intent, 26);
                    }
                    dialog.dismiss();
                }
            };
            // -1 starts with no item checked, so the first tap on any item already fires the
            // listener.
            ab.setSingleChoiceItems(itemNames, -1, listener);
            ab.show();
        } else {
            Toast.makeText(CreateNotice.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        try {
            String token = Common.getToken(this);

            String Topic = edtopic.getText().toString().trim();
            String Detail = eddetail.getText().toString().trim();

            if (Topic.equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Topic Required"), Toast.LENGTH_LONG).show();
            } else if (Detail.equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Description  Required"), Toast.LENGTH_LONG).show();
            } else if (spCategory.getSelectedIndex() == -1) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Please Enter Notice Category"), Toast.LENGTH_LONG).show();
            } else if (spImp.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Select Importance"), Toast.LENGTH_LONG).show();
            } else {
                AlertDialog.Builder b = new AlertDialog.Builder(CreateNotice.this);
                b.setTitle(Common.getLangString("Send Notice"));
                b.setMessage("\n" + Common.getLangString("Do you want to send this Notice ?") + "\n");
                DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendNotice();
                    }
                };
                b.setPositiveButton(Common.getLangString("Yes"), listner);
                b.setNegativeButton(Common.getLangString("No"), null);
                b.show();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns true whatever chkOE and preCheck hold.
     */
    boolean checkUnicodeLenth()
    {
        if(chkOE.isChecked()){
            if(preCheck!=null){

            }
        }

        return true;
    }


    /**
     * Repeats the checks made in onClick, then fills moduleCreateNotice and oNoticeBean from the
     * form and session values. Without SMS it stores the notice, posts it when online, and shows
     * the result dialog. With SMS it only asks for the balance preview, leaving the actual send to
     * sendWithSMS. Any exception is shown as a toast with its text.
     */
    void sendNotice() {

        String resStr = "";
        try {
            String token = Common.getToken(this);


            String Topic = edtopic.getText().toString().trim();
            String Detail = eddetail.getText().toString().trim();

            if (Topic.equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Topic Required"), Toast.LENGTH_LONG).show();
            } else if (Detail.equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Description  Required"), Toast.LENGTH_LONG).show();
            } else if (spCategory.getSelectedIndex() == -1) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Please Enter Notice Category"), Toast.LENGTH_LONG).show();
            } else if (spImp.getText().toString().equalsIgnoreCase("")) {
                Toast.makeText(CreateNotice.this, Common.getLangString("Select Importance"), Toast.LENGTH_LONG).show();
            } else {
                ExpiryDate = DateAndOther.getMillisecond(date.getText().toString());


                moduleCreateNotice.ExpiryDate = ExpiryDate;

                // Category id and importance are read by the selected spinner index from cateids
                // and nList; an index that does not fit those lists throws and ends in the toast
                // below.
                moduleCreateNotice.CategoryId = moduleCreateNotice.cateids.get(spCategory.getSelectedIndex());
                moduleCreateNotice.Topic = Topic;
                moduleCreateNotice.Detail = Detail;
                moduleCreateNotice.Imp = nList.get(spImp.getSelectedIndex()).actualValue;
                moduleCreateNotice.Attachment = serverpath;
                moduleCreateNotice.token = token;

                oNoticeBean.expiryDate = DateAndOther.getMillisecond(date.getText().toString());
                oNoticeBean.noticeCategoryId = moduleCreateNotice.cateids.get(spCategory.getSelectedIndex());
                oNoticeBean.topic = Topic;
                oNoticeBean.notice= Detail;
                oNoticeBean.importance = nList.get(spImp.getSelectedIndex()).actualValue;
                oNoticeBean.attachment = serverpath;
                oNoticeBean.token = token;
                oNoticeDetailBean.token =token;

                oNoticeBean.noticeId=-1L;
                oNoticeBean.publishingDate=System.currentTimeMillis();
                oNoticeBean.deleteStatus=false;
                oNoticeBean.createdBy= Common.getUserId(this);
                oNoticeBean.instituteId=Common.getInstituteId(this);
                oNoticeBean.yearId= Common.getYearId(this);
                // Both the non-app flag and the SMS flag follow the same checkbox, so they are
                // always equal here.
                oNoticeBean.isForNonAppUsers=chkNonApp.isChecked();
                oNoticeBean.isSendSMS=chkNonApp.isChecked();
                oNoticeBean.enteredDate=System.currentTimeMillis();
                oNoticeBean.IsVerifiedByPrincipal=false;
                oNoticeBean.PrincipalVerificationResult=false;
                // msgLang is 0 when chkOE is checked and 1 otherwise. sendWithSMS overwrites it
                // from the unicode check when online; offline it is saved as it is.
                oNoticeBean.msgLang=chkOE.isChecked()?0:1;


               // Without SMS, the notice is saved locally first; the online case then posts it.
               // Offline it stays pending until NoticeServices sends it.
               if(!chkNonApp.isChecked())
               {
                   ConnectionDetector cd=new ConnectionDetector(this);

                   if (cd.isConnectingToInternet()) {
                     moduleNotice.saveNoticeOffline(oNoticeBean,oNoticeDetailBean);
                     moduleNotice.sentNoticeToServer(oNoticeBean,oNoticeDetailBean);
                     resStr = Common.getLangString("Notice sent for processing");
                   }
                   else
                   {
                       moduleNotice.saveNoticeOffline(oNoticeBean,oNoticeDetailBean);
                       resStr = Common.getLangString("Notice saved offline");
                   }
               }
               else
               {
                // The SMS route ends here within this method: resStr stays empty and the result
                // dialog below is not shown.
                SmSPreChecking();

               }

                // Ok on the result dialog either finishes, for a mock origin, or clears back to
                // NoticeOptionActivity.
                AlertDialog.Builder ab=new AlertDialog.Builder(CreateNotice.this);
                ab.setTitle(resStr);
                ab.setView(getLayoutInflater().inflate(R.layout.noticeprocess, null));
                ab.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(IsFromMock){
                            finish();
                        }else{
                            startActivity(new Intent(CreateNotice.this, NoticeOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }
                });
              if(!chkNonApp.isChecked())
                ab.show();
            }
        } catch (Exception ex) {
            Toast.makeText(this, ex.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onComplete(String result) {
        // "save" shows a success dialog and returns to SpecialActivity. "First Load" finishes this
        // screen and relaunches it with the stream, standard, division, flag, student and employee
        // ids and the mock-test origin.
        if (result.equalsIgnoreCase("save")) {
            AlertDialog.Builder a = new AlertDialog.Builder(this);
            a.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            a.setMessage(Common.getLangString("Notice Created Successfully"));
            a.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateNotice.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            a.show();
        } else if (result.equalsIgnoreCase("First Load")) {

            // This finish also stops audio through the overridden finish; the intent and fields
            // stay readable for the relaunch below.
            CreateNotice.this.finish();
            // A form opened without extras (Upload Achievement) opens again as it was opened.
            if (getIntent().getExtras() == null) {
                startActivity(new Intent(CreateNotice.this, CreateNotice.class));
                return;
            }
            // Stream, standard, division and flag are read again from the intent, while
            // StudentIds, employeeIds and IsFromMock are the current field values, so an employee
            // selection made on this screen carries into the new one.
            StreamId = CreateNotice.this.getIntent().getExtras().getInt("StreamId");
            StandardId = CreateNotice.this.getIntent().getExtras().getInt("StandardId");
            Div = CreateNotice.this.getIntent().getExtras().getString("Div");
            Flag = CreateNotice.this.getIntent().getExtras().getInt("Flag");

            Intent in = new Intent(CreateNotice.this, CreateNotice.class);
            in.putExtra("StreamId", StreamId);
            in.putExtra("StandardId", StandardId);
            in.putExtra("Div", Div);
            in.putExtra("StudentIds", StudentIds);
            in.putExtra("Flag", Flag);
            in.putExtra("EmployeeIds", employeeIds);
            in.putExtra("IsFromMock", IsFromMock);
            startActivity(in);

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            adAudioRecorderUtility.pausePlayer();
        } catch (Exception ex) {
        }
    }

    @Override
    public void finish() {
        super.finish();
        try {
            adAudioRecorderUtility.stopPlaying();
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (R.id.action_refresh == item.getItemId()) {
            ConnectionDetector cd1 = new ConnectionDetector(this);
            if (cd1.isConnectingToInternet()) {
                ModuleAttendanceStdSelection moduleAttendanceStdSelection = new ModuleAttendanceStdSelection(this);
                moduleAttendanceStdSelection.loadMaster(0);
            } else {
                Toast.makeText(CreateNotice.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            }
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onComplete(String result, int moduleid, int methodid) {
        if(moduleid==3 && result.equals("Success")){
            Toast.makeText(CreateNotice.this, Common.getLangString("Notice Created Successfully"), Toast.LENGTH_LONG).show();
        }else if(moduleid==101){
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("Sms balance preview");

             // The SMS length and unicode flag are computed from oNoticeBean, which sendNotice
             // filled before asking for the preview.
             int smsTextLenth=moduleNotice.getNoticeSMSLength(oNoticeBean);
            boolean isUnicode=moduleNotice.isUnicode(oNoticeBean);
             StringBuilder sb=new StringBuilder("");
            if(isUnicode){
                sb.append("Sms will be send in unicode formate"+"\n");
            }

            if(methodid==200) {
                Gson gs = new Gson();
                try {
                    preCheck = gs.fromJson(result, SMSPreCheckingResponse.class);
                    // Users the server marks as not allowed to send get a refusal, and Ok unchecks
                    // the SMS box.
                    if (preCheck.IsValidUserForSendSms) {
                        preCheck.CanDeliverdCurrentSMSList = false;
                        // The server's CanDeliverdCurrentSMSList is replaced by a local test that
                        // needs a strictly positive balance after sending. Example: balance 500,
                        // length 2 and 200 recipients need 400 and leave 100, so Send is offered;
                        // a balance of 400 leaves 0 and shows the refusal.
                        if ((preCheck.ActualBalance-(smsTextLenth*preCheck.CurrentSMSRecipientCount))>0) {
                            preCheck.CanDeliverdCurrentSMSList=true;
                        }
                        if(preCheck.CanDeliverdCurrentSMSList){
                            sb.append("Current balance : "+preCheck.ActualBalance+"\nSMS length is "+smsTextLenth+
                                    "\nRecipient List Count : "+preCheck.CurrentSMSRecipientCount+
                                    "\nRequired Sms Balace :-"+(smsTextLenth*preCheck.CurrentSMSRecipientCount)+"\n"+
                                    "Balance after sending current sms list : "+(preCheck.ActualBalance-(smsTextLenth*preCheck.CurrentSMSRecipientCount)));

                            builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // isUnicode is taken from the preview computed above, so
                                    // online msgLang follows the notice text rather than the chkOE box.
                                    sendWithSMS(isUnicode);
                                    dialog.cancel();
                                }
                            });
                            builder.setNegativeButton("Cancel",null);
                        }else {


                            sb.append("Sorry you dont have enough balance to send current sms list "+"\n"+
                                            "SMS length is "+smsTextLenth+
                                            "\nRecipient List Count : "+preCheck.CurrentSMSRecipientCount+
                                            "\nRequired Sms Balace :-"+(smsTextLenth*preCheck.CurrentSMSRecipientCount)+
                                            "\nCurrent balance : "+preCheck.ActualBalance);
                            // Ok unchecks the SMS box, so the next submit takes the plain route
                            // without a preview.
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    chkNonApp.setChecked(false);
                                    dialog.cancel();
                                }
                            });
                        }

                    } else {
                        sb.append("Sorry you dont have any rights to send sms, contact adminstrative  ");
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                chkNonApp.setChecked(false);
                                dialog.cancel();
                            }
                        });
                    }
                } catch (Exception ex) {
                    // A parse failure replaces any text built so far with the failure message; its
                    // Ok closes without unchecking the SMS box.
                    ex.printStackTrace();
                    sb.setLength(0);
                    sb.append("Server communication failed, could load preview");
                    builder.setPositiveButton("Ok", null);
                }


            }else{
                sb.append("Server communication failed, could load preview");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
            }

            builder.setCancelable(false);
            builder.setMessage(sb);
            builder.show();
        }
    }

    /**
     * Reached only from the Send button of the preview dialog. Online it sets msgLang from
     * isUnicode (0 for unicode, 1 otherwise), then saves and posts; offline it only saves. It then
     * shows the same result dialog as sendNotice, and exceptions are swallowed without a message.
     */
    void sendWithSMS( boolean isUnicode){

        String resStr="";
        try {
            ConnectionDetector cd=new ConnectionDetector(this);

            if (cd.isConnectingToInternet()) {
                if(isUnicode)
                oNoticeBean.msgLang=0;
                else
                oNoticeBean.msgLang =1;

                moduleNotice.saveNoticeOffline(oNoticeBean,oNoticeDetailBean);
                moduleNotice.sentNoticeToServer(oNoticeBean,oNoticeDetailBean);
                resStr = Common.getLangString("Notice sent for processing");
            }
            else
            {
                moduleNotice.saveNoticeOffline(oNoticeBean,oNoticeDetailBean);
                resStr = Common.getLangString("Notice saved offline");
            }

            AlertDialog.Builder ab=new AlertDialog.Builder(CreateNotice.this);
            ab.setTitle(resStr);
            ab.setView(getLayoutInflater().inflate(R.layout.noticeprocess, null));
            ab.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(IsFromMock){
                        finish();
                    }else{
                        startActivity(new Intent(CreateNotice.this, NoticeOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            });
            ab.show();

        } catch (Exception ex) {

        }



    }



    /**
     * Date picker that writes its result into the view whose id it receives. The id also travels
     * in the fragment arguments, so that after re-creation through the public no-argument
     * constructor onCreateDialog can still find it.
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
            // res is taken from the arguments rather than the field, which is 0 when the fragment
            // was re-created.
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
            Button date = (Button) getActivity().findViewById(res);
            // The picker's month is zero-based, hence the +1; values are not zero-padded, so day 5
            // in month index 2 shows as 5-3- followed by the year.
            date.setText(day + "-" + (month + 1) + "-" + year);
        }
    }

    /**
     * Toggles playback of the last recording. Pausing stores the player position in pausePos.
     * Playing again resumes from pausePos when it is non-zero; otherwise it starts the recorded
     * file from the beginning and sizes the seek bar to its duration.
     */
    View.OnClickListener startStopListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            adAudioRecorderUtility = AudioRecorderUtility.getInstance(CreateNotice.this);
            if (isplaying){
                adAudioRecorderUtility.pausePlayer();
                pausePos =adAudioRecorderUtility.getCurrentPos();
                imgStartStop.setImageResource(android.R.drawable.ic_media_play);
                isplaying = false;
            } else {
                isplaying = true;
                if(pausePos!=0) {
                    adAudioRecorderUtility.setMPlayer(pausePos);
                    adAudioRecorderUtility.resumePlayer();
                }else {
                    adAudioRecorderUtility.startPlaying(adAudioRecorderUtility.getReoFilePath());
                    int maxPos=adAudioRecorderUtility.getMaxDuration();
                    seekBar.setMax(maxPos);
                }
                // The thread runs run() once; each later tick is posted through handler every 100
                // ms, moving the seek bar and calling updateUIafterCompletion once progress
                // reaches the maximum. The ticks stop when isplaying is false, because no further
                // post is made.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (isplaying) {
                            int currentPos = adAudioRecorderUtility.getCurrentPos();
                            seekBar.setProgress(currentPos);
                            if(seekBar.getMax()<=currentPos){
                                updateUIafterCompletion();
                            }
                            handler.postDelayed(this, 100);
                        }
                    }
                }).start();
                imgStartStop.setImageResource(android.R.drawable.ic_media_pause);
            }
        }
    };
    /**
     * While playing, every progress change, including those the poll itself sets, is passed to
     * setMPlayer; while paused, dragging moves only the bar.
     */
    SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if(isplaying){
                AudioRecorderUtility.getInstance(CreateNotice.this).setMPlayer(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v.getId() != imgRec.getId())
            return true;
        Drawable dr = getApplicationContext().getResources( ).getDrawable(R.drawable.icon_audio_rec);
        Drawable drdel = getApplicationContext().getResources( ).getDrawable(R.drawable.icon_delete);
        Drawable dracc = getApplicationContext().getResources( ).getDrawable(R.drawable.icon_audio_increase);

        // Only the record drawable gets bounds, 25 by 25 pixels, which setCompoundDrawables needs
        // before it can draw it.
        dr.setBounds(0, 0, 25, 25);

        // A local reference from getInstance; the field used by onPause and finish is not set
        // here.
        final AudioRecorderUtility adAudioRecorderUtility = AudioRecorderUtility.getInstance(this);
        if(event.getAction( )==MotionEvent.ACTION_DOWN){

            txtRec.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
           adAudioRecorderUtility.startRecording();
            count = 0;
            pausePos = 0;
            isRecording=true;
            txtRec.setTextColor(Color.RED);
            txtRec.setText("");
            // The counter thread sleeps a second per loop, increments count and posts the label
            // update to the UI thread. It ends at the first loop check after isRecording turns
            // false, and the check inside the post keeps a late update from rewriting the label.
            new Thread(new Runnable() {@Override
                public void run() {
                while(isRecording){count++;try {Thread.sleep(1000);
                }catch (InterruptedException e) {e.printStackTrace();
                }
                    runOnUiThread(new Runnable() { public void run() {
                        if(isRecording){
                            txtRec.setVisibility(View.VISIBLE);txtRec.setText(" "+ count + " sec");
                            txtRec.setCompoundDrawables(dr, null, null, null);
                        }
                    }});
                }
            }
            }).start();
        }else if(event.getAction( )==MotionEvent.ACTION_UP && isRecording){
            try {
                isRecording=false;

                adAudioRecorderUtility.stopRecording();
                layout.setVisibility(View.VISIBLE);
                String filePath=adAudioRecorderUtility.getReoFilePath();
                outFileName=filePath;

                AlertDialog.Builder a=new AlertDialog.Builder(this);
                a.setTitle(Common.getLangString("Upload Audio File"));
                a.setMessage(outFileName);
                a.setPositiveButton(Common.getLangString("OK"),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // true marks the upload as a recording, so Upload leaves the player views
                        // visible afterwards.
                        new Upload(outFileName,true).execute();
                    }
                });
                a.setNegativeButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        layout.setVisibility(View.GONE);
                        layoutTextOutput.setVisibility(View.GONE);
                        txtRec.setVisibility(View.GONE);
                    }
                });
                a.show();
                // The output row shows the local file path even before the upload is confirmed or
                // finished.
                layoutTextOutput.setVisibility(View.VISIBLE);
                txtOutPut.setText(""+outFileName);
            }catch (Exception ex){
                // When stopping or showing the recording fails, the label is hidden and the usage
                // hint is toasted.
                Toast.makeText( this, Common.getLangString("Hold to record, release to send"),
                        Toast.LENGTH_LONG).show();
                txtRec.setVisibility(View.GONE);
                ex.printStackTrace();
            }
        }else if(event.getAction()==MotionEvent.ACTION_MOVE){
            // Swiping far enough left ends the recording in the same way as releasing. Here,
            // Cancel leaves the player views visible. Only the first such move acts: later moves
            // and the release find isRecording already false.
            if(event.getX( ) < -distCanMove && isRecording){
                try {
                    isRecording=false;

                    adAudioRecorderUtility.stopRecording();
                    layout.setVisibility(View.VISIBLE);
                    String filePath=adAudioRecorderUtility.getReoFilePath();
                    outFileName=filePath;

                    AlertDialog.Builder a=new AlertDialog.Builder(this);
                    a.setTitle(Common.getLangString("Upload Audio File"));
                    a.setMessage(outFileName);
                    a.setPositiveButton(Common.getLangString("OK"),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Upload(outFileName,true).execute();
                        }
                    });
                    a.setNegativeButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    a.show();
                    layoutTextOutput.setVisibility(View.VISIBLE);
                    txtOutPut.setText(""+outFileName);
                }catch (Exception ex){
                    Toast.makeText( this, "Hold to record, release to send",
                            Toast.LENGTH_LONG).show();
                    txtRec.setVisibility(View.GONE);
                    ex.printStackTrace();
                }
            }
        }
        return true;
    }
    /**
     * Only shows a short Deleted toast.
     */
    private void deleteRecFile(){
        Toast.makeText(this,"Deleted",Toast.LENGTH_SHORT).show();
    }

    /**
     * Generic chooser for any openable file type, returning through FILE_SELECT_CODE like the
     * media pickers; when no app can handle it, a toast is shown instead.
     */
    private void showFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(
                    Intent.createChooser(intent, Common.getLangString("Select a File to Upload")),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, Common.getLangString("Please install a File Manager"),
                    Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Employee ids from the intent or from the employee picker; sent with the notice and carried
     * into a relaunch.
     */
    String employeeIds;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        switch (requestCode) {
            case 199:
                if (resultCode == RESULT_OK) {
                    // A non-empty selection colours the button green and an empty one grey; null
                    // leaves the button as it is but still clears oNoticeDetailBean.employeeIds.
                    employeeIds = data.getStringExtra("EmployeeIds");
                    oNoticeDetailBean.employeeIds = employeeIds;
                    if (employeeIds != null) {
                        if (employeeIds.length() > 0) {
                            selectEmp.setBackground(new ColorDrawable(Color.rgb(0, 200, 0)));
                        } else {
                            selectEmp.setBackground(new ColorDrawable(Color.GRAY));
                        }
                    }

                }
                break;

            case 26:
                // resultCode is checked first, so a cancelled pick returns without touching data.
                if (resultCode == RESULT_OK && data.hasExtra("file_path")) {
                    path = new File(data.getStringExtra("file_path")).getAbsolutePath();
                    perform(path);
                }
                break;
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        Log.d("TAG", "File Uri: " + uri.toString());
                        // Get the path
                        String path = getPath(this, uri);
                        String imagePath = path;

                        // Images go through CompressImage first, so perform and Upload may get a
                        // resized copy instead of the picked file.
                        if (isImageFile(new File(path))) {

                            imagePath=CompressImage(path);

                        }


                        perform(imagePath);
                        Log.d("Tag", "File Path: " + imagePath);
                    } catch (Exception ex) {

                    }
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Case-insensitive suffix test on the file name, so PHOTO.JPEG matches jpeg; the suffixes
     * carry no dot, so any name ending in those letters counts.
     */
    private boolean isImageFile(File f)
    {
        boolean ok;
        final String[] okFileExtensions =  new String[] {"jpg", "png", "gif","jpeg"};

        ok = false;
        for (String extension : okFileExtensions)
        {
            if (f.getName().toLowerCase().endsWith(extension))
            {
                ok = true;
                break;
            }
        }
        return ok;
    }

    /**
     * Files of at most 550 KB (size divided by 1024, rounded down) are returned as they are.
     * Larger ones are scaled so the width becomes 1500 with the height kept in proportion, saved
     * through BitmapUtilities.saveToExtenal, and that file's path is returned. Example: a 3000 by
     * 2000 image over 550 KB gives p = 0.5 and a 1500 by 1000 copy.
     */
    private String CompressImage(String path)
    {

        File f = new File(path);
        BitmapFactory.Options options= new BitmapFactory.Options();
        options.inPreferredConfig= Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

        int lenthOfFile=Integer.parseInt( java.lang.String.valueOf(f.length() / 1024));
        int maxHeight=1500;
        if(lenthOfFile>550) {
            int di = bitmap.getWidth();
            float p = (float) maxHeight / di;
            int di2 = bitmap.getHeight();
            int newHeight = (int) (di2 * p);
            int newWidth = maxHeight;
            Bitmap bitmapNew = ThumbnailUtils.extractThumbnail(bitmap, newWidth, newHeight);
            File f1 = BitmapUtilities.saveToExtenal(bitmapNew, this);
           lenthOfFile=Integer.parseInt( java.lang.String.valueOf(f1.length() / 1024));
            return f1.getAbsolutePath();
        }
        else{
            return f.getAbsolutePath();
        }
    }




    /**
     * Turns a picked Uri into a filesystem path. For content Uris it queries the MediaStore DATA
     * column and returns the first row's value; for file Uris it returns the Uri's path. Any other
     * scheme, an empty cursor or a query error yields null, and an opened cursor is closed in
     * every case.
     */
    public static String getPath(final Context context, final Uri uri) throws URISyntaxException
    {
        if ("content".equalsIgnoreCase(uri.getScheme()))
        {
            Cursor cursor = null;
            try
            {
                String[] projection =
                        {
                                MediaStore.Images.Media.DATA
                        };
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst())
                {
                    String result = cursor.getString(column_index);
                    return result;
                }
            }
            catch (Exception ex)
            {
                // Eat it
            }
            finally
            {
                if (cursor != null)
                    cursor.close();
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme()))
        {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Asks before uploading the given path. The field path receives the last backslash-separated
     * segment when that split succeeds and the full path otherwise; the dialog and the Upload task
     * use the parameter in either case.
     */
    private void perform(final String path) {
        this.path = path;
        try {
            this.path = path.split("\\")[path.split("\\").length-1];
        }
        catch (Exception ex){

        }
        AlertDialog.Builder a = new AlertDialog.Builder(this);
        a.setTitle(Common.getLangString("Upload File?"));
        a.setMessage(path);
        a.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Upload(path,false).execute();
            }
        });
        a.setNegativeButton(Common.getLangString("Cancel"), null);
        a.show();
    }

    /**
     * Called from the progress poll when the bar reaches its maximum. On the UI thread it resets
     * the toggle icon, isplaying and pausePos and rewinds the bar; clearing isplaying also ends
     * the poll after its current tick.
     */
    public void updateUIafterCompletion(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgStartStop.setImageResource(android.R.drawable.ic_media_play);
                isplaying=false;
                pausePos=0;
                seekBar.setProgress(0);
            }
        });
    }

    /**
     * Uploads one file to Common.Entryurl2 plus UploadFile with the institute id and the literal
     * notice, behind a cancelable progress dialog. The reply is parsed on the UI thread to set
     * serverpath and update the attachment row.
     */
    class Upload extends AsyncTask<Void, Void, String> {
        FileUploadClass1 uploader = new FileUploadClass1();
        String path;
        String uu;
        ProgressDialog pd = new ProgressDialog(CreateNotice.this);
        boolean isRecAudioFile=false;

        public Upload(String path, boolean isRecAudioFile) {
            this.path = path;
            this.isRecAudioFile = isRecAudioFile;
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading") + "...");
            pd.show();
            // Cancelling the progress dialog cancels both this task and the uploader's transfer.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    Upload.this.cancel(true);
                    uploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {

            // Any upload exception leaves the response null, which onPostExecute fails to parse.
            String sResponse = null;
            try {

                sResponse = uploader.checkinstream(null, path,
                        Common.Entryurl2 + "UploadFile", Common.getInstituteId(CreateNotice.this), "notice");
            } catch (Exception ex) {

            }

            return sResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            // serverpath is cleared before parsing, so a null or unparsable reply leaves no
            // earlier attachment in place.
            serverpath = "";
            try {
                JSONObject jo = new JSONObject(s);
                serverpath = jo.getString("serverpath");
                // A leading ~ in the returned path is replaced with Common.servicedir.
                serverpath = serverpath.replace("~", Common.servicedir);

                // More than 15 characters counts as a real server path and shows the attachment
                // row with its remove icon; a shorter value stays in serverpath but only sets the
                // button label back to Browse.
                if (serverpath.length() > 15) {
                    outFileName = path;
                    layoutTextOutput.setVisibility(View.VISIBLE);
                    txtOutPut.setText(""+outFileName);
                    imgRemove.setVisibility(View.VISIBLE);

                    // For picked files the recording label and player are hidden; for a recording
                    // they stay so the clip can still be played.
                    if(!isRecAudioFile) {
                        txtRec.setVisibility(View.GONE);
                        layout.setVisibility(View.GONE);
                    }

                }
                else {
                    btnattchemnt.setText(Common.getLangString("Browse"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
    }

}
