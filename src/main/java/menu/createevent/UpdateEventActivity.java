/*
 * Lets a user edit or delete an existing calendar event. onCreate localizes the labels, then
 * renderView loads the event record for the "Id" intent extra into master and fills the form from
 * it. The date and time buttons open pickers, and their shared listeners write the chosen values
 * back as button text. Saving, and deleting through confirmDelete, both run the btnSave branch of
 * onClick, which copies the form and master's visibility flags into eventMasterBean and passes it,
 * with any class assignments, to ModuleEvent.updateEvent. A "Success" result arriving through
 * onComplete returns the user to EventMenu.
 */
package menu.createevent;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventMasterBean;
import bean.EventTypeBean;
import bean.GsonEventAssignDetails;

import talnotra.GsonEventAssignDetail;
import talnotra.GsonEventMaster;

import bussinesslogic.ModuleEvent;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;
import databases.ItemDAOUser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Acts as its own click listener for the form buttons and as the DownloadUtility receiver. Every
 * path except onCreate reads master, which renderView sets, so those paths assume onCreate has
 * finished.
 */
public class UpdateEventActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    Toolbar toolbar;
    Button btnFrom, btnTo, btnSave, btnTime;
    Spinner spnEventTypes;
    CheckBox chkIsComplusary, chkIsRequied;
    EditText edEventName, edVenue, edGuestName, edCordinatorName, edContactDetails, edOrganisedBy, edEventDetail;
    List<EventTypeBean> eventTypes;
    ArrayAdapter eTypeAdapter;
    ItemDAOUser itemDAOUser;
    /**
     * The bean sent on save. onClick fills it field by field and it is reused across saves, so a
     * value from one save stays until it is overwritten.
     */
    EventMasterBean eventMasterBean;
    ModuleEvent moduleEvent;
    /**
     * Copy of the "assignFlag" extra. In onCreate, 1, 2 and 3 select institute, employee and
     * student visibility, and any other value selects none.
     */
    int flagOfAssign;
    GsonEventAssignDetails gsonEventAssignDetails;
    /**
     * Tells the shared date listener which button receives the picked date: 1 for the from date
     * and 2 for the to date. It stays 0 until a date button is pressed.
     */
    int whichToUpdate = 0;
    /**
     * Event record loaded in renderView. The save path takes its ID, entered date, visibility
     * flags and delete flag from here, so it is the source for everything the form does not show.
     */
    GsonEventMaster master;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_event);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Event"));
        getSupportActionBar().setSubtitle(Common.getLangString("Event Update"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Common.hideatInItInputBoard(this);
        btnFrom = findViewById(R.id.btnFromDate);
        btnTo = findViewById(R.id.btnToDate);
        btnTo.setOnClickListener(this);
        btnTime = findViewById(R.id.btnTime);
        btnTime.setOnClickListener(this);
        btnFrom.setOnClickListener(this);
        btnTo.setOnClickListener(this);
        btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        spnEventTypes = findViewById(R.id.srcEType);
        edVenue = findViewById(R.id.edEVenue);
        edEventName = findViewById(R.id.edEName);
        edGuestName = findViewById(R.id.edEGuestName);
        edCordinatorName = findViewById(R.id.edCName);
        edContactDetails = findViewById(R.id.edCDetail);
        edOrganisedBy = findViewById(R.id.edOrganiseBy);
        edEventDetail = findViewById(R.id.edDetails);
        chkIsRequied = findViewById(R.id.chkRequired);
        chkIsComplusary = findViewById(R.id.chkAttedance);
        eventMasterBean = new EventMasterBean();
        itemDAOUser = new ItemDAOUser(this);
        moduleEvent = new ModuleEvent(this);
        gsonEventAssignDetails = new GsonEventAssignDetails();

        Intent i = getIntent();
        String str = i.getStringExtra("str");
        flagOfAssign = i.getIntExtra("assignFlag", 0);
        // The display flags set here are replaced in onClick by master's flags before every save.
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
        // The "str" extra holds JSON for the assign details and replaces the empty object created
        // above.
        gsonEventAssignDetails = gson.fromJson(str, GsonEventAssignDetails.class);
        eventTypes = moduleEvent.getEventTypes();
        // Without event types the spinner gets no adapter, so renderView's selection and the save
        // path's selected item have no items to work with.
        if (eventTypes != null) {
            eTypeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, eventTypes);
            spnEventTypes.setAdapter(eTypeAdapter);
        }
        // Each label is localized by passing its layout text to Common.getLangString as a key. The
        // from and to texts set here are later replaced by the event's dates in renderView.
        btnFrom.setText(Common.getLangString(btnFrom.getText().toString()));
        btnTo.setText(Common.getLangString(btnTo.getText().toString()));

        btnSave.setText(Common.getLangString(btnSave.getText().toString()));

        chkIsRequied.setText(Common.getLangString(chkIsRequied.getText().toString()));
        chkIsComplusary.setText(Common.getLangString(chkIsComplusary.getText().toString()));

        TextView txtDetails = (TextView) findViewById(R.id.txtDetails);
        TextView txtOrg = (TextView) findViewById(R.id.txtOrg);
        TextView txtCdetails = (TextView) findViewById(R.id.txtCdetails);
        TextView txtCoName = (TextView) findViewById(R.id.txtCoName);
        TextView txtGuestName = (TextView) findViewById(R.id.txtGuestName);

        TextView txtEventnm = (TextView) findViewById(R.id.txtEventNm);
        TextView txtTVenue = (TextView) findViewById(R.id.txtTVenue);

        String txtdetail = txtDetails.getText().toString();
        String txtOrga = txtOrg.getText().toString();
        String txtCdetailo = txtCdetails.getText().toString();
        String txtCoNameo = txtCoName.getText().toString();
        String txtGuestNameo = txtGuestName.getText().toString();
        String txtEventnmo = txtEventnm.getText().toString();
        String txtTVenueo = txtTVenue.getText().toString();

        txtDetails.setText(Common.getLangString(txtdetail));
        txtOrg.setText(Common.getLangString(txtOrga));
        txtCdetails.setText(Common.getLangString(txtCdetailo));
        txtCoName.setText(Common.getLangString(txtCoNameo));
        txtGuestName.setText(Common.getLangString(txtGuestNameo));
        txtEventnm.setText(Common.getLangString(txtEventnmo));
        txtTVenue.setText(Common.getLangString(txtTVenueo));
        // Runs last so the adapter already exists when the stored event type is selected, and so
        // stored values replace the localized defaults.
        renderView();
    }

    private void renderView() {
        Intent intent = getIntent();
        // An absent "Id" extra gives 0, which is passed to getEventMasterById unchanged.
        long calendarId = intent.getLongExtra("Id", 0);

        master = moduleEvent.getEventMasterById(calendarId);
        btnFrom.setText(Common.convertToDate(master.fromDate));
        btnTo.setText(Common.convertToDate(master.toDate));
        btnTime.setText(master.getTime());
        edContactDetails.setText(master.getContactDetails());
        edCordinatorName.setText(master.getCoOrdinatorName());
        edEventDetail.setText(master.getDetails());
        edGuestName.setText(master.getGuestName());
        edOrganisedBy.setText(master.getOrganizedBy());
        edVenue.setText(master.getVenue());
        edEventName.setText(master.getEventName());

        chkIsComplusary.setChecked(master.isAttendanceCompulsory());
        chkIsRequied.setChecked(master.isRegistrationRequired());
        int cnt = 0;
        int pos = 0;
        // Finds the list index of the event's type. For example, types with IDs 3, 7 and 9 and a
        // stored type 7 give pos 1. With no match pos stays 0, the first type, and with duplicate
        // IDs the last match wins.
        if (eventTypes != null)
        for (EventTypeBean eTypeBeb : eventTypes
        ) {
          if( eTypeBeb.eventTypeId==master.getEventTypeId()){
              pos=cnt;
          }
            cnt++;
        }
        spnEventTypes.setSelection(pos);

        // The attachment button stays hidden unless the stored attachment text is longer than 10
        // characters. A tap hands that text as a URI to whatever app handles ACTION_VIEW.
        if (master.getAttachment() != null && master.getAttachment().length() > 10) {
            Button button = (Button) findViewById(R.id.btnattachment);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(master.Attachment));
                    startActivity(browserIntent);
                }
            });
        }

    }

    /**
     * Shared by both pickers and created with the current date and time. Picked dates are written
     * into it, so the next date picker opens on the last picked day. The time picker always opens
     * at the hour and minute held since creation.
     */
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            // i, i1 and i2 are the year, the zero-based month and the day, so month 0 shows as
            // "01". The dd/MM/yyyy text is always 10 characters, which is the length validation
            // requires.
            calendar.set(Calendar.YEAR, i);
            calendar.set(Calendar.MONTH, i1);
            calendar.set(Calendar.DAY_OF_MONTH, i2);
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
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Builds an unpadded 24-hour string, so 14 and 5 give "14:5", which HH:mm still
            // parses. Reformatting with hh:mm aa gives "02:05 PM" in an English locale.
            String time24 = String.valueOf(hourOfDay) + ":" + minute;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            Date d = null;
            try {
                d = sdf.parse(time24);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            String time12 = new SimpleDateFormat("hh:mm aa").format(d);
            btnTime.setText(time12);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three checks are independent, and the method always falls through to super and
        // returns its result.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        if (item.getItemId() == R.id.action_info) {
            showAssignedDetails();
        }
        if (item.getItemId() == R.id.actionDelete) {
            confirmDelete();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deleting reuses the save path. onClick's btnSave branch accepts a form that fails validation
     * as long as master's delete flag is set.
     */
    private void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString("Delete Event?"));
        builder.setMessage(Common.getLangString("Do you want to delete ?"));
        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // master keeps this flag only for this save. The save path copies it into the
                // bean, and it is cleared afterwards so a later plain save is not a delete.
                master.setDeleteStatus(true);
                // Passing btnSave selects the save branch, because onClick compares view IDs. The
                // call runs synchronously between setting and clearing the flag.
                UpdateEventActivity.this.onClick(btnSave);
                master.setDeleteStatus(false);

            }
        });
        builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.show();


    }

    /**
     * Shows who can see the event. Institute-wide and employee-wide events get a one-line message.
     * Any other event gets a list of assigned classes built from ModuleEvent's assign details for
     * master's calendar ID.
     */
    private void showAssignedDetails() {
        List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());
        AlertDialog help_dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        help_dialog = builder.create();
        // Prefixing "" makes a null event name appear as the text "null".
        help_dialog.setTitle("" + master.getEventName());
        if (master.isDisplayToInstitute()) {
            help_dialog.setMessage("'" + master.getEventName() + "' "+Common.getLangString("event is visible to all_24"));
        } else if (master.isDisplayToEmployee()) {
            help_dialog.setMessage("'" + master.getEventName() + "' event is visible to all_24 Employees");
        } else {
            LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View vw = li.inflate(R.layout.item_assigned_details, null);
            //here the id of linearLayout class we use to add diamically user view.
            LinearLayout lv = (LinearLayout) vw.findViewById(R.id.layout);
            TextView txtTitle = (TextView) vw.findViewById(R.id.txtTitle);

            // An empty assignment list means no class restriction, so the title says the event is
            // visible to all.
            if (list.size() > 0) {
                txtTitle.setText("event Visible to following classes");
            } else {
                txtTitle.setText("'" + master.getEventName() + "' event is visible to all_24");
            }
            for (GsonEventAssignDetail item : list
            ) {

                View v = li.inflate(R.layout.item_inner_album_assing, null);
                TextView txtStdName = (TextView) v.findViewById(R.id.txtStandard);
                TextView txtStreamName = (TextView) v.findViewById(R.id.txtStreamName);
                TextView txtDiv = (TextView) v.findViewById(R.id.txtDiv);

                // A new DAO pair is created for each row to turn the stream and standard IDs into
                // names.
                ItemDAOStream itemDAOStream = new ItemDAOStream(this);
                txtStreamName.setText("" + itemDAOStream.getStreamName(item.StreamId));

                ItemDAOStandard itemDAOStandard = new ItemDAOStandard(this);
                txtStdName.setText("" + itemDAOStandard.getStandrdName(item.StdId));

                // The division may arrive as null or as the literal text "null", and both show as
                // "-".
                if (item.Div == null || item.Div.equalsIgnoreCase("null")) {

                    txtDiv.setText("-");
                } else {
                    txtDiv.setText("" + item.Div);

                }


                lv.addView(v);
            }

            // Only this branch sets a custom view; the two message branches show plain text.
            help_dialog.setView(vw);

        }
        //Alert Button
        help_dialog.setButton(AlertDialog.BUTTON_NEGATIVE, Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        help_dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view ID.
        if (btnSave.getId() == view.getId()) {
            boolean isValid = validation();
            // A pending delete flag from confirmDelete lets an incomplete form through, so
            // deleting does not need valid input.
            if (isValid || master.isDeleteStatus()) {
                eventMasterBean.eventName = edEventName.getText().toString();
                eventMasterBean.guestName = edGuestName.getText().toString();
                eventMasterBean.enteredBy = Common.getUserName(this);
                eventMasterBean.attendanceCompulsory = String.valueOf(chkIsComplusary.isChecked());
                eventMasterBean.registrationRequired = String.valueOf(chkIsRequied.isChecked());
                eventMasterBean.contactDetails = edContactDetails.getText().toString();
                // master's delete flag is stored as a string and is "true" only during
                // confirmDelete's call.
                eventMasterBean.deleteStatus = master.isDeleteStatus() ? "true" : "false";
                eventMasterBean.yearId = Common.getYearId(this);
                eventMasterBean.details = edEventDetail.getText().toString();
                // The entered date is kept from the stored record rather than being reset on
                // update.
                eventMasterBean.enteredDate = master.enteredDate;
                eventMasterBean.coOrdinatorName = edCordinatorName.getText().toString();
                eventMasterBean.organizedBy = edOrganisedBy.getText().toString();
                eventMasterBean.venue = edVenue.getText().toString();
                // The button texts are converted with Common.simpleDateToLong. After a pick they
                // are dd/MM/yyyy; before any pick they are whatever Common.convertToDate produced
                // in renderView.
                eventMasterBean.fromDate = Common.simpleDateToLong(btnFrom.getText().toString());
                eventMasterBean.toDate = Common.simpleDateToLong(btnTo.getText().toString());
                eventMasterBean.instituteId = Common.getInstituteId(this);
                // The spinner holds EventTypeBean items, so the selected item's ID becomes the
                // saved type.
                EventTypeBean eventTypeBean = (EventTypeBean) spnEventTypes.getSelectedItem();
                eventMasterBean.eventTypeId = eventTypeBean.eventTypeId;
                eventMasterBean.time = btnTime.getText().toString();
                JSONArray jsonArrayOfEvent = new JSONArray();

                // This screen never edits visibility. The four flags come straight from master and
                // overwrite anything set from assignFlag in onCreate.
                eventMasterBean.displayToEmployee = (master.isDisplayToEmployee()) ? "true" : "false";
                eventMasterBean.displayToInstitute = (master.isDisplayToInstitute()) ? "true" : "false";
                eventMasterBean.displayToParent = (master.isDisplayToParent()) ? "true" : "false";
                eventMasterBean.displayToStudent = (master.isDisplayToStudent()) ? "true" : "false";

                eventMasterBean.calendarId = master.getCalendarId();
                // Only student-visible events send class assignments. Each stored detail becomes
                // one JSON object with Div, RecId, StreamId, StdId and DeleteStatus. For other
                // events the array is sent empty. A detail that fails to serialize is logged and
                // left out.
                if (master.isDisplayToStudent()) {
                    List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());
                    for (int i = 0; i < list.size(); i++) {
                        GsonEventAssignDetail item = list.get(i);
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("Div", item.Div);
                            jsonObject.put("RecId", item.RecId);
                            jsonObject.put("StreamId", item.StreamId);
                            jsonObject.put("StdId", item.StdId);
                            jsonObject.put("DeleteStatus", item.DeleteStatus);
                            jsonArrayOfEvent.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }
                try {
                    // A JSONException from updateEvent is caught here without any message to the
                    // user.
                    moduleEvent.updateEvent(eventMasterBean, jsonArrayOfEvent);
                } catch (JSONException e) {

                }
            } else {
                // Shown whenever validation fails and no delete is pending.
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
            }
        } else if (btnFrom.getId() == view.getId()) {
            // whichToUpdate is set after show(). This still works because onDateSet runs only
            // later, when the user confirms a date.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            whichToUpdate = 1;
        } else if (btnTo.getId() == view.getId()) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
            whichToUpdate = 2;
        } else if (btnTime.getId() == view.getId()) {
            // The false argument requests a 12-hour picker, which matches the hh:mm aa text the
            // listener writes back.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
            timePickerDialog.show();
        }
    }

    /**
     * Requires a non-empty event name, venue, coordinator and details, and from and to texts of
     * exactly 10 characters, the length of dd/MM/yyyy output. Guest name, organizer and contact
     * details may be empty, and text made only of spaces passes.
     */
    private boolean validation() {
        boolean returnStatus = false;
        if (edEventName.getText().toString().equals("") == false && edVenue.getText().toString().equals("") == false &&
                btnFrom.getText().toString().length() == 10 && btnTo.getText().toString().length() == 10 && edCordinatorName.getText().toString().equals("") == false && edEventDetail.getText().toString().equals("") == false) {
            returnStatus = true;
        }
        return returnStatus;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the actionDelete and action_info items that
        // onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.menu_delete_and_info, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onComplete(String result, int purpose, int id) {
        // Only the exact result "Success" is acted on; any other result is ignored, and purpose
        // and id are not read.
        if (result.equals("Success")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Common.getLangString("Event updated successfully"));
            builder.setTitle(Common.getLangString(getString(R.string.app_name)));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // FLAG_ACTIVITY_CLEAR_TOP brings back an existing EventMenu in the task and
                    // finishes the activities above it, including this one.
                    startActivity(new Intent(UpdateEventActivity.this, EventMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();

        }
    }

    /**
     * Builds the same assignment array as the btnSave branch of onClick. As a side effect it sets
     * eventMasterBean's four display flags and calendar ID from master. The array stays empty
     * unless the event is visible to students.
     */
    private JSONArray getJSonArrayOfEvent() {
        JSONArray jsonArrayOfEvent = new JSONArray();
        eventMasterBean.displayToEmployee = (master.isDisplayToEmployee()) ? "true" : "false";
        eventMasterBean.displayToInstitute = (master.isDisplayToInstitute()) ? "true" : "false";
        eventMasterBean.displayToParent = (master.isDisplayToParent()) ? "true" : "false";
        eventMasterBean.displayToStudent = (master.isDisplayToStudent()) ? "true" : "false";

        eventMasterBean.calendarId = master.getCalendarId();
        if (master.isDisplayToStudent()) {
            List<GsonEventAssignDetail> list = moduleEvent.getAssignDetailsById(master.getCalendarId());
            for (int i = 0; i < list.size(); i++) {
                GsonEventAssignDetail item = list.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Div", item.Div);
                    jsonObject.put("RecId", item.RecId);
                    jsonObject.put("StreamId", item.StreamId);
                    jsonObject.put("StdId", item.StdId);
                    jsonObject.put("DeleteStatus", item.DeleteStatus);
                    jsonArrayOfEvent.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }
        return jsonArrayOfEvent;
    }
}
