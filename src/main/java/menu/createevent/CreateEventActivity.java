/*
 * Screen that collects an event's details and hands them to ModuleEvent.createEvent as an
 * EventMasterBean plus a JSON array of assignment rows. The intent's assignFlag picks the display
 * flags, and its "str" extra is parsed into assignment details, which are used only when the flag
 * is 3. Dates and time come from picker dialogs that share one Calendar and the whichToUpdate
 * selector. An optional attachment goes through the chain showChoice, picker, onActivityResult,
 * perform, then the Upload task. Upload stores the server location in serverpath, which the save
 * click later reads. onComplete reports a successful save and returns to EventMenu.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventAssignDetailBean;
import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import bussinesslogic.ModuleEvent;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;
import common.FilePicker;

import databases.ItemDAOUser;

import java.io.File;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import menu.photoutility.BitmapUtilities;

import netrequest.ConnectionDetector;
import netrequest.FileUploadClass1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * The activity is the click listener for the date, time and save buttons, and the DownloadUtility
 * whose onComplete reports the save result.
 */
public class CreateEventActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    Toolbar toolbar;
    Button btnFrom, btnTo, btnTime;
    Spinner spnEventTypes;
    Button btnSave;
    EditText edVenue, edEventName, edGuestName, edCordinatorName, edContactDetails, edOrganisedBy, edEventDetail;
    CheckBox chkIsRequied, chkIsComplusary, chkIsSendNotification;
    EventMasterBean eventMasterBean;
    ItemDAOUser itemDAOUser;
    ModuleEvent moduleEvent;
    private static final int FILE_SELECT_CODE = 100;
    static final int choiceSelection = 144;

    GsonEventAssignDetails gsonEventAssignDetails;
    /**
     * Tells the shared date listener which button to fill: 1 for the from date, 2 for the to date.
     * It is 0 until a date button is pressed, and then a picked date changes neither button.
     */
    int whichToUpdate = 0;
    /**
     * One Calendar backs both date pickers, so each opens on the date last chosen in either. The
     * time picker reads its hour and minute from it, and the time listener never changes them.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Read from the intent's assignFlag extra. Values 1, 2 and 3 mark the event for institute,
     * employee or student display; any other value, including the default 0, sets no flag.
     */
    int flagOfAssign;
    Button btnattachment;
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker v, int year, int monthOfYear, int dayOfMonth) {
            // The chosen day is written into the shared calendar before formatting, so the next
            // picker opens on it. The dd/MM/yyyy pattern always yields ten characters, which
            // validation relies on.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            if (whichToUpdate == 1) {
                btnFrom.setText(simpleDateFormat.format(calendar.getTime()));
            }
            if (whichToUpdate == 2) {
                btnTo.setText(simpleDateFormat.format(calendar.getTime()));
            }
        }
    };
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // For example, hour 14 and minute 5 give "14:5". The HH:mm parse accepts the
            // single-digit minute, and hh:mm aa turns it into 02:05 followed by the locale's PM
            // marker.
            String _24HourTime = hourOfDay + ":" + minute;
            SimpleDateFormat date24Format = new SimpleDateFormat("HH:mm");
            SimpleDateFormat date12Format = new SimpleDateFormat("hh:mm aa");
            Date date = null;
            try {
                date = date24Format.parse(_24HourTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String _12HourTime = date12Format.format(date);
            // The button keeps this 12-hour text, and save copies it unchanged into the event's
            // time field.
            btnTime.setText(_12HourTime);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_event);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title and every label below go through Common.getLangString, which receives the
        // layout's own text as its key.
        getSupportActionBar().setTitle(Common.getLangString("Event"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Common.hideatInItInputBoard(CreateEventActivity.this);
        btnFrom = (Button) findViewById(R.id.btnFromDate);
        btnTo = (Button) findViewById(R.id.btnToDate);
        btnTo.setOnClickListener(this);
        btnTime = (Button) findViewById(R.id.btnTime);
        btnTime.setOnClickListener(this);
        btnTime.setText(Common.getLangString(btnTime.getText().toString()));
        btnFrom.setOnClickListener(this);
        btnTo.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        spnEventTypes = (Spinner) findViewById(R.id.srcEType);
        edVenue = (EditText) findViewById(R.id.edEVenue);
        edEventName = (EditText) findViewById(R.id.edEName);
        edGuestName = (EditText) findViewById(R.id.edEGuestName);
        edCordinatorName = (EditText) findViewById(R.id.edCName);
        edContactDetails = (EditText) findViewById(R.id.edCDetail);
        edOrganisedBy = (EditText) findViewById(R.id.edOrganiseBy);
        edEventDetail = (EditText) findViewById(R.id.edDetails);
        chkIsRequied = (CheckBox) findViewById(R.id.chkRequired);
        chkIsComplusary = (CheckBox) findViewById(R.id.chkAttedance);
        chkIsSendNotification = (CheckBox) findViewById(R.id.chkNotification);
        eventMasterBean = new EventMasterBean();
        itemDAOUser = new ItemDAOUser(CreateEventActivity.this);
        moduleEvent = new ModuleEvent(CreateEventActivity.this);
        gsonEventAssignDetails = new GsonEventAssignDetails();
        Intent intent = getIntent();
        String file = intent.getStringExtra("str");
        flagOfAssign = intent.getIntExtra("assignFlag", 0);
        switch (flagOfAssign) {
            case 1:
                eventMasterBean.displayToInstitute = "true";
                break;
            case 2:
                eventMasterBean.displayToEmployee = "true";
                break;
            case 3:
                eventMasterBean.displayToStudent = "true";
                break;
        }
        Gson gson = new Gson();
        // The parsed assignment list is read only at save and only when assignFlag is 3. In that
        // case the "str" extra must hold JSON with a list, because save iterates it.
        gsonEventAssignDetails = gson.fromJson(file, GsonEventAssignDetails.class);

        // The spinner holds EventTypeBean objects, so ArrayAdapter shows each one's toString. Save
        // reads eventTypeId from the selected item.
        List<EventTypeBean> eventTypeBeans = moduleEvent.getEventTypes();
        if (eventTypeBeans != null) {
            ArrayAdapter<EventTypeBean> eventTypeBeanArrayAdapter = new ArrayAdapter<EventTypeBean>(CreateEventActivity.this, android.R.layout.simple_spinner_dropdown_item, eventTypeBeans);
            spnEventTypes.setAdapter(eventTypeBeanArrayAdapter);
        }

        btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
        btnTo.setText(Common.getLangString(btnTo.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
        chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));
        chkIsSendNotification.setText(Common.getLangString(chkIsSendNotification.getText().toString()));

        edVenue.setHint(Common.getLangString(edVenue.getHint().toString()));
        edEventName.setHint(Common.getLangString(edEventName.getHint().toString()));
        edGuestName.setHint(Common.getLangString(edGuestName.getHint().toString()));
        edCordinatorName.setHint(Common.getLangString(edCordinatorName.getHint().toString()));
        edContactDetails.setHint(Common.getLangString(edContactDetails.getHint().toString()));
        edOrganisedBy.setHint(Common.getLangString(edOrganisedBy.getHint().toString()));
        edEventDetail.setHint(Common.getLangString(edEventDetail.getHint().toString()));


        // The attachment button starts the pick-and-upload chain that ends with serverpath being
        // set.
        btnattachment = (Button) findViewById(R.id.btnattachment);
        btnattachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoice(1);


            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts like back, and the call still passes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Fields are copied into eventMasterBean only after validation passes. The display flags
        // set in onCreate are kept, except where the flag-3 branch below overrides them.
        if (btnSave.getId() == v.getId()) {
            if (validation()) {
                eventMasterBean.eventName = edEventName.getText().toString();
                eventMasterBean.guestName = edGuestName.getText().toString();
                eventMasterBean.enteredBy = Common.getUserName(CreateEventActivity.this);
                eventMasterBean.attendanceCompulsory = String.valueOf(chkIsComplusary.isChecked());
                eventMasterBean.registrationRequired = String.valueOf(chkIsRequied.isChecked());
                eventMasterBean.contactDetails = edContactDetails.getText().toString();
                eventMasterBean.deleteStatus = "false";
                eventMasterBean.yearId = Common.getYearId(CreateEventActivity.this);
                eventMasterBean.details = edEventDetail.getText().toString();
                eventMasterBean.enteredDate = Common.getCurrentTime(CreateEventActivity.this);
                eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();
                eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
                eventMasterBean.venue = edVenue.getText().toString();
                // Dates are taken from the button text through Common.simpleDateToLong; validation
                // has already ensured the text is a ten-character picked date.
                eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
                eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
                eventMasterBean.instituteId = Common.getInstituteId(CreateEventActivity.this);
                EventTypeBean eventTypeBean1=(EventTypeBean) spnEventTypes.getSelectedItem();
                eventMasterBean.eventTypeId=eventTypeBean1.eventTypeId;
                eventMasterBean.time = btnTime.getText().toString();
                eventMasterBean.isSendNotification = chkIsSendNotification.isChecked();
                // serverpath is set only by a finished upload and emptied by Remove Attachment. A
                // value longer than 10 characters counts as an attachment, and one without "http"
                // is treated as relative and prefixed with Common.url2.
                if(serverpath!=null&& serverpath.length()>10) {
                    eventMasterBean.attachment = serverpath;
                    if(!eventMasterBean.attachment.contains("http"))
                    {
                        eventMasterBean.attachment= Common.url2+eventMasterBean.attachment ;
                    }
                }



                // Assignment rows are sent only for assignFlag 3; for any other flag the array
                // stays empty. Each list entry becomes an object with keys Div, RecId, StreamId,
                // StdId and DeleteStatus. If a put fails, the trace is printed and that entry is
                // left out.
                JSONArray jsonArray = new JSONArray();
                if (flagOfAssign == 3) {
                    // Student display stays true from onCreate. Employee and institute are forced
                    // off and parent display is turned on.
                    eventMasterBean.displayToEmployee = "false";
                    eventMasterBean.displayToInstitute = "false";
                    eventMasterBean.displayToParent = "true";
                    for (int i = 0; i < gsonEventAssignDetails.list.size(); i++) {
                        EventAssignDetailBean eventAssignDetailBean = gsonEventAssignDetails.list.get(i);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Div", eventAssignDetailBean.div);
                            jsonObject.put("RecId", eventAssignDetailBean.recId);
                            jsonObject.put("StreamId", eventAssignDetailBean.streamId);
                            jsonObject.put("StdId", eventAssignDetailBean.stdId);
                            jsonObject.put("DeleteStatus", eventAssignDetailBean.deleteStatus);
                            jsonArray.put(jsonObject);
                        }
                        catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                }
                try {
                    // Stores -1 under MonthIndex in the MonthMenuRefresh preferences. commit
                    // writes it synchronously, before the event is handed to createEvent.
                    getSharedPreferences("MonthMenuRefresh",MODE_PRIVATE).edit().putInt("MonthIndex",-1).commit();
                    moduleEvent.createEvent(eventMasterBean, jsonArray);
                } catch (JSONException e) {

                }
            } else {
                // When validation fails nothing is stored or sent; only this message appears.
                Toast.makeText(CreateEventActivity.this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_SHORT).show();
            }
        } else if (btnFrom.getId() == v.getId()) {
            // The dialog reports a date only after a later user action, so setting whichToUpdate
            // after show still happens before onDateSet runs.
            new DatePickerDialog(CreateEventActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            whichToUpdate = 1;
        } else if (btnTo.getId() == v.getId()) {
            new DatePickerDialog(CreateEventActivity.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            whichToUpdate = 2;
        } else if (btnTime.getId() == v.getId()) {
            // The false argument opens the time picker in 12-hour mode, which matches the hh:mm aa
            // text the listener writes.
            new TimePickerDialog(CreateEventActivity.this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
        }
    }

    /**
     * Event name, venue, coordinator and details must be non-empty, and both date buttons must
     * hold exactly ten characters. Guest name, contact, organiser, time and event type are not
     * checked, and text made only of spaces passes.
     */
    private boolean validation() {
        if (edEventName.getText().toString().equals("") || edVenue.getText().toString().equals("") || btnFrom.getText().toString().length() != 10 || btnTo.getText().toString().length() != 10 || edCordinatorName.getText().toString().equals("") || edEventDetail.getText().toString().equals("")) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onComplete(String result, int methodCode, int requestCode) {
        // Only the result "Success" shows a dialog; any other result leaves the screen as it is.
        if (result.equals("Success")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(CreateEventActivity.this);
            builder1.setMessage(Common.getLangString("Event saved successfully"));
            builder1.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            builder1.setPositiveButton(Common.getLangString("Ok"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(CreateEventActivity.this, EventMenu.class);
                            // CLEAR_TOP means that if EventMenu is already in the back stack,
                            // every activity above it, this one included, is finished.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    });
            AlertDialog alert11 = builder1.create();
            alert11.show();
        }
    }



    void showChoice(int option) {
        ConnectionDetector cd=new ConnectionDetector(CreateEventActivity.this);
        // The source chooser opens only while a connection is reported; otherwise only the toast
        // appears.
        if (cd.isConnectingToInternet()) {


            AlertDialog.Builder dialog=new AlertDialog.Builder(this);
            dialog.setTitle(Common.getLangString("Select Attachment From"));

            final String[] array = new String[]{Common.getLangString("Image"), Common.getLangString("Video"), Common.getLangString("Audio"), Common.getLangString("File")};

            // Passing -1 preselects no item. Tapping an item both starts the matching picker and
            // dismisses the chooser.
            dialog.setSingleChoiceItems(array, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                    // Indexes follow the array order. 0, 1 and 2 pick an image, video or audio
                    // from MediaStore and share the request code choiceSelection. 3 opens
                    // FilePicker under FILE_SELECT_CODE, which returns its path in a different
                    // way.
                    if (which == 1) {


                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);
                    } else if (which == 0) {


                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);

                    } else if (which == 2) {

                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, choiceSelection);

                    } else if (which == 3) {


                        Intent intent = new Intent(CreateEventActivity.this, FilePicker.class);
                        startActivityForResult(intent, FILE_SELECT_CODE);

                    }

                    dialog.dismiss();


                }
            });

            // Emptying both path and serverpath makes save's length check send no attachment. This
            // button's label is not passed through getLangString.
            dialog.setNegativeButton("Remove Attachment", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    btnattachment.setText("Browse Attachment");

                    path=serverpath="";
                }
            });
            dialog.show();
        }
        else
        {
            Toast.makeText(this,Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case FILE_SELECT_CODE:
                if (resultCode == RESULT_OK) {
                    // FilePicker hands back an absolute path in the "file_path" extra. This branch
                    // never compresses, and a cancelled result or a missing extra does nothing.
                    if (data.hasExtra("file_path")) {
                        path = new File(data.getStringExtra("file_path")).getAbsolutePath();
                        perform(path);

                    }
                }
                break;

            case choiceSelection:
                // Any failure here, including getPath returning null, ends in the catch, which
                // tells the user; nothing is uploaded.
                try {
                    if (resultCode == RESULT_OK) {


                        // The gallery Uri is turned into a file path by getPath. Only names that
                        // isImageFile accepts go through CompressImage before the upload prompt.
                        Uri uri = data.getData();

                        Log.d("TAG", "File Uri: " + uri.toString());
                        // Get the path
                        String p= getPath(CreateEventActivity.this, uri);

                        File file=new File(p);
                        if(isImageFile(file))
                        {
                            p=CompressImage(p);

                        }


                        perform(p);
                        Log.d("Tag", "File Path: " + p);

                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(CreateEventActivity.this, Common.getLangString("Unable to attach selected file"), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }



    /**
     * Compares the lower-cased name's ending, so for example "Photo.JPG" becomes "photo.jpg", ends
     * with "jpg" and is accepted.
     */
    private boolean isImageFile(File path){
        final String[] okFileExtensions =  new String[]{"jpg", "png", "gif","jpeg"};

        for (String extension : okFileExtensions) {
            if (path.getName().toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
    /**
     * Example: a 2,048,000-byte file is 2000 KB, which is over 500. A 4000x3000 bitmap then gets
     * height 3000*(1200/4000)=900, extractThumbnail makes a 1200x900 copy,
     * BitmapUtilities.saveToExtenal writes it, and that copy's path is returned. At 500 KB or less
     * after integer division (up to 513,023 bytes), the original path is returned.
     */
    private String CompressImage(String p1)
    {


        String p = p1;

        BitmapFactory.Options bfOptions=new BitmapFactory.Options();
        bfOptions.inPreferredConfig=Bitmap.Config.ARGB_8888;

        File f = new File(p);

        Bitmap imageInFile =BitmapFactory.decodeFile(f.getAbsolutePath(),bfOptions);


        Integer size = Integer.parseInt(String.valueOf(f.length()/1024));
        // Files above 500 KB are scaled down to a width of 1200 px
        if (size > 500) {

            int previewHeight = imageInFile.getHeight();
            int previewWidth = imageInFile.getWidth();

            int addedHeight, addedWidth;

            addedWidth = 1200;
            addedHeight = (int) ((float) previewHeight * ((float) addedWidth / (float) previewWidth));

            Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(imageInFile, addedWidth, addedHeight);
            File f2 = BitmapUtilities.saveToExtenal(ThumbImage, CreateEventActivity.this);
            Integer s2 = Integer.parseInt(String.valueOf(f2.length()/1024));
            p =  f2.getAbsolutePath();
        } else {
            p =  f.getAbsolutePath();
        }


        return p;
    }

    /**
     * A content Uri is resolved through the first row's DATA column; an empty cursor or any
     * exception returns null. A file Uri returns its own path, and any other scheme returns null.
     * The cursor is closed in finally on every branch.
     */
    public static String getPath(Context context, Uri uri) throws URISyntaxException {
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    MediaStore.Images.Media.DATA
            };
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver()
                        .query(uri, projection, null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }


    /**
     * The field first receives the local path. The confirmation then shows the full path, and Ok
     * starts Upload with that same full path; Cancel drops the file and uploads nothing.
     */
    private void perform(String path)
    {
        this.path=path;
        try {
            String[] coll=path.split("\\");

            String name=coll[coll.length-1];
            this.path=name;


        }
        catch (Exception e)
        {

        }

        AlertDialog.Builder a = new AlertDialog.Builder(CreateEventActivity.this);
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
     * path holds the locally chosen file. serverpath holds the server location from the last
     * successful upload and is what save attaches.
     */
    String path="";
    String serverpath="";

    /**
     * The task's own path field shadows the activity's field, so inside the task path is always
     * the local file passed to the constructor.
     */
    class Upload extends AsyncTask<Void, Void, String> {

        String path;
        String uploadUrl;
        boolean isRecAudioFile;
        FileUploadClass1 fileUploader = new FileUploadClass1();
        ProgressDialog pd=new ProgressDialog(CreateEventActivity.this);

        public Upload(String path, boolean isRecAudioFile) {
            this.path = path;
            this.isRecAudioFile = isRecAudioFile;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage(Common.getLangString("Loading")+"...");
            pd.show();

            // Cancelling the progress dialog, for example with the back key, cancels the task and
            // asks the uploader to stop. A cancelled AsyncTask skips onPostExecute.
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Upload.this.cancel(true);
                    fileUploader.cancleUpload();
                }
            });
        }

        @Override
        protected String doInBackground(Void... params) {

            String js = null;
            try {

                // Sends the file to Common.Entryurl2 plus "UploadFile", together with the
                // institute id and the "event" folder name. Any exception leaves js null.
                js = fileUploader.checkinstream(null, path, Common.Entryurl2 + "UploadFile", Common.getInstituteId(CreateEventActivity.this), "event");


            } catch (Exception e) {
            }
            return js;
        }

        @Override
        protected void onPostExecute(String response) {
            pd.dismiss();
            super.onPostExecute(response);
            // serverpath is cleared first, so a failed upload leaves no earlier value for save to
            // attach.
            serverpath="";
            try {
                JSONObject jsonObject=new JSONObject(response);

                serverpath=jsonObject.getString("serverpath");
                // A leading "~" in the server reply becomes Common.servicedir. Only a result
                // longer than 15 characters is kept as the attachment.
                serverpath=serverpath.replace("~",Common.servicedir);


                if(serverpath.length()>15)
                {
                  // The label shows the full local path, and on API 16 and later the button turns
                  // green, since setBackground needs that level.
                  btnattachment.setText(path);



                    if (Build.VERSION.SDK_INT >= 16) {
                        btnattachment.setBackground(new ColorDrawable(Color.rgb(0,200,0)));


                    }
                }
                else
                {
                    btnattachment.setText("Browse Attachment");
                    serverpath=path="";
                }
                // Shows the resulting server path to the user; it is empty when the reply was too
                // short.
                Common.alert(CreateEventActivity.this,serverpath);
            }
            catch (Exception e)
            {
                // A null or non-JSON response, or one without a serverpath key, ends here and
                // leaves serverpath empty.
                e.printStackTrace();
                Common.alert(CreateEventActivity.this, Common.getLangString("Upload failed"));
            }

        }
    }
}
