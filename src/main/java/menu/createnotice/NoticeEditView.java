/*
 * Shows one notice, passed in as JSON in the intent extra "str", so it can be verified or edited,
 * and sends the result back. onCreate decodes the notice into noticeItem, fills the text fields
 * and both spinners, picks the title and button labels from the V-login state and the isEditMode
 * extra, and wires the click handlers. Approve and Reject both go through onClick, which copies
 * the form into noticeItem, sets the verification and resend/delete flags, and asks for
 * confirmation before moduleNotice sends it. Network replies reach onComplete, which branches on
 * request id and HTTP status to show likes, assignees, viewers or a result dialog.
 */
package menu.createnotice;

import adapter.NotAssViewAdapter;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.NoticeImportanceBean;

import talnotra.GsonNoticeAssViewBean;
import talnotra.LikePersonBean;
import talnotra.ONoticeBean;
import talnotra.ONoticeDetailBean;

import bussinesslogic.ModuleNotice;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import menu.notice.ORecentNoticeView;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Serves as the click listener for Approve and Reject, and as the DownloadUtility callback passed
 * to each AsyncUtilities request it starts itself.
 */
public class NoticeEditView extends AppCompatActivity implements View.OnClickListener, DownloadUtility
{
    EditText edDetail, edTopic;
    LinearLayout linearAttach;
    TextView txtNoticeFor, txtAttachment;
    TextView txt, txtExpiryDate;
    Spinner spnNPrio, spnNCat;
    Button btnApprove, btnReject,btnViews,btnlike;

    /**
     * The one mutable copy of the notice: decoded in onCreate, overwritten field by field in
     * onClick, and sent as-is when the user confirms.
     */
    ONoticeBean noticeItem;
    /**
     * Holds the priorities in the order High, Low, Medium; spinner positions index this list, so a
     * position maps back to its untranslated actualValue.
     */
    List<NoticeImportanceBean> nList;
    /**
     * Looked up by notice id in onCreate and may be null; a class-targeted notice with no detail
     * row then falls through to the employee, student or whole-institute text.
     */
    ONoticeDetailBean detailBean;

    ModuleCreateNotice moduleCreateNotice;
    ModuleNotice moduleNotice;

    /**
     * Read from the intent; together with the V-login state it picks verify wording (neither set)
     * or update wording (either set).
     */
    private boolean isEditMode = false;
    private boolean isbtnHide = false;


    String imps[] =
            {"High", "Medium", "Low"};

    Button txtExpiry;
    ImageView imgSym;
    /**
     * Starts at the current time and only changes when a date is picked, so the picker opens on
     * today or on the last picked date, not on the stored expiry.
     */
    Calendar calendar = Calendar.getInstance();
    TextView txtDetail, txtTopic, txtNCat, txtNPrio;

    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            // DatePicker months are zero-based like Calendar.MONTH, so the value is stored without
            // adjustment.
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            // Writes a two-digit day, an abbreviated month name and a two-digit year separated by
            // dashes; onClick parses this text back with Common.ddMMMYYDateToLong.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yy");
            txtExpiry.setText(dateFormat.format(calendar.getTime()));
        }
    };

    View.OnClickListener imgSymListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                ConnectionDetector connectionDetector = new ConnectionDetector(NoticeEditView.this);
                if (connectionDetector.isConnectingToInternet()) {
                    // Only notices aimed at chosen employees or students have an assignee list to
                    // fetch; for other targets the tap does nothing.
                    if (noticeItem.selectedEmployee || noticeItem.selectedStudent) {
                        moduleNotice.getEmpAndStudDetails(noticeItem.noticeId);
                    }
                } else {
                    Toast.makeText(NoticeEditView.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_edit_view);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Verify mode means not V-logged and no isEditMode extra; any other combination shows the
        // edit title.
        isEditMode = getIntent().getBooleanExtra("isEditMode", false);

        toolbar.setTitle(!Common.isVLogged(NoticeEditView.this) && !isEditMode ? "Verify Notice" : "Edit Notice");


        setSupportActionBar(toolbar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        moduleNotice = new ModuleNotice(this);
        moduleCreateNotice = new ModuleCreateNotice(this);
        // Fills the parallel cateNames and cateids lists, so it has to run before the category
        // spinner is built and matched below.
        moduleCreateNotice.parseCategory();

        edDetail = findViewById(R.id.edDetail);
        edTopic = findViewById(R.id.edTopic);
        linearAttach = findViewById(R.id.linearAttach);
        txtNoticeFor = findViewById(R.id.txtNoticeFor);

        txtAttachment = findViewById(R.id.txtAttachment);

        txtTopic = findViewById(R.id.txtTopic);
        txtDetail = findViewById(R.id.txtDetail);
        txtExpiryDate = findViewById(R.id.txtExpiryDate);
        txtNCat = findViewById(R.id.txtNCat);
        txtNPrio = findViewById(R.id.txtNPrio);
        txt = findViewById(R.id.txt);

        // The layout labels are fed through Common.getLangString using their layout text as the
        // key.
        txtTopic.setText(Common.getLangString(txtTopic.getText().toString()));
        txtDetail.setText(Common.getLangString(txtDetail.getText().toString()));
        txtExpiryDate.setText(Common.getLangString(txtExpiryDate.getText().toString()));
        txtNCat.setText(Common.getLangString(txtNCat.getText().toString()));
        txtNPrio.setText(Common.getLangString(txtNPrio.getText().toString()));
        txt.setText(Common.getLangString(txt.getText().toString()));


        txtExpiry = findViewById(R.id.txtExpiry);
        imgSym = findViewById(R.id.imgSym);

        // The listener is attached to the viewDetail row, which holds imgSym, so the whole row
        // opens the assignee list.
        findViewById(R.id.viewDetail).setOnClickListener(imgSymListener);
        spnNPrio = findViewById(R.id.spnNPrio);
        spnNCat = findViewById(R.id.spnNCat);
        btnViews = findViewById(R.id.btnViews);
        btnApprove = findViewById(R.id.btnApprove);
        btnReject = findViewById(R.id.btnReject);
        btnlike=findViewById(R.id.btnlike);
        btnlike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With institute 5, notice 10 and year 2 this builds
                // "ratingLikeUser?InstituteId=5&uniqueId=10&type=Notice&YearId=2", appended to
                // Common.url and sent with an empty body under id 257.
                String soapAction = "ratingLikeUser?InstituteId=" + Common.getInstituteId(NoticeEditView.this)
                        + "&uniqueId=" + noticeItem.noticeId
                        + "&type=Notice" + "&YearId=" + Common.getYearId(NoticeEditView.this);
                new AsyncUtilities(NoticeEditView.this, false, Common.url + soapAction, "", 257, NoticeEditView.this).execute();
            }
        });

        btnApprove.setOnClickListener(this);
        btnReject.setOnClickListener(this);

        String str = getIntent().getStringExtra("str");
        // The "str" extra must be present: Gson returns null for a null string, and the next line
        // dereferences the result.
        noticeItem = new Gson().fromJson(str, ONoticeBean.class);
        edDetail.setText(noticeItem.notice);
        edTopic.setText(noticeItem.topic);


        NoticeImportanceBean noticeImportanceBeanH = new NoticeImportanceBean();
        noticeImportanceBeanH.actualValue = "High";
        noticeImportanceBeanH.displayValue = Common.getLangString("High");

        NoticeImportanceBean noticeImportanceBeanl = new NoticeImportanceBean();
        noticeImportanceBeanl.actualValue = "Low";
        noticeImportanceBeanl.displayValue = Common.getLangString("Low");

        NoticeImportanceBean noticeImportanceBeanM = new NoticeImportanceBean();
        noticeImportanceBeanM.actualValue = "Medium";
        noticeImportanceBeanM.displayValue = Common.getLangString("Medium");


        nList = new ArrayList<>();
        nList.add(noticeImportanceBeanH);
        nList.add(noticeImportanceBeanl);
        nList.add(noticeImportanceBeanM);


        ArrayAdapter arrayAdapterImp = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, imps);
        ArrayAdapter arrayAdapterPrio = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, nList);
        spnNPrio.setAdapter(arrayAdapterPrio);

        // Matches case-insensitively against the untranslated values, so a stored "medium" selects
        // position 2 (Medium) in nList.
        if (noticeItem.importance != null) {
            for (int i = 0; i < nList.size(); i++) {
                if (nList.get(i).actualValue.equalsIgnoreCase(noticeItem.importance)) {
                    spnNPrio.setSelection(i);
                }
            }
        }

        ArrayAdapter arrayAdapterCAtegory = new ArrayAdapter(this,
                android.R.layout.simple_dropdown_item_1line,
                moduleCreateNotice.cateNames);
        spnNCat.setAdapter(arrayAdapterCAtegory);


        // cateids and cateNames share indexes; if no id matches, the spinner stays on its first
        // entry.
        for (int i = 0; i < moduleCreateNotice.cateids.size(); i++) {
            if (moduleCreateNotice.cateids.get(i).intValue() == noticeItem.noticeCategoryId) {
                spnNCat.setSelection(i);
            }
        }


        // The attachment row is shown only for a non-empty attachment; the text is opened as a URI
        // with a generic view intent.
        if (noticeItem.attachment != null && !noticeItem.attachment.equals("")) {
            linearAttach.setVisibility(View.VISIBLE);
            txtAttachment.setText(Common.getLangString("Click here to open attachment"));
            txtAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.VIEW",
                            Uri.parse(noticeItem.attachment));
                    startActivity(intent);

                }
            });
        }

        // Appending "" makes a String of whatever the converter returns, so the label stays in the
        // format the date picker and onClick use.
        txtExpiry.setText(Common.convertToddMMMyyDate(noticeItem.expiryDate) + "");
        txtExpiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(NoticeEditView.this, dateSetListener,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        detailBean = moduleNotice.getNoticeDetailBeanByNoticeId(noticeItem.noticeId);


        try
        {
            ItemDAOStream itemDAOStream = new ItemDAOStream(this);
            ItemDAOStandard itemDAOStandrd = new ItemDAOStandard(this);
            // Stream "Science", standard "XI" and a null division give "  Science  XI  -"; the
            // literal text "null" is treated the same as null.
            if (noticeItem.selectedClass && detailBean != null) {
                String streamName = itemDAOStream.getStreamName((int) detailBean.streamId);
                String standardName = itemDAOStandrd.getStandrdName((int) detailBean.standardId);
                txtNoticeFor.setText("  " + streamName + "  " + standardName + " " + (detailBean.division != null && !detailBean.division.equalsIgnoreCase("null") ? detailBean.division : " -"));
            } else if (noticeItem.selectedEmployee) {
                txtNoticeFor.setText(Common.getLangString("Selected Employee"));
                imgSym.setVisibility(View.VISIBLE);
            } else if (noticeItem.selectedStudent) {
                txtNoticeFor.setText(Common.getLangString("Selected Student"));
                imgSym.setVisibility(View.VISIBLE);
            } else {
                txtNoticeFor.setText(Common.getLangString("All Institute"));

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Both V-logged and edit modes relabel the buttons Update and Delete, matching the resend
        // and delete flags that onClick sets in those modes.
        if (Common.isVLogged(this) || isEditMode) {
            btnApprove.setText(Common.getLangString("Update"));
            btnReject.setText(Common.getLangString("Delete"));
        }


        try {
            // hideButtons makes the screen read-only: both action buttons are removed and the
            // topic and detail fields are disabled.
            isbtnHide = getIntent().getBooleanExtra("hideButtons", false);

            if (isbtnHide) {
                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
                edTopic.setEnabled(false);
                edDetail.setEnabled(false);

            }

        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

        Common.hideatInItInputBoard(this);
        // Runs in every mode, so labels that keep their layout text in verify mode are translated
        // as well.
        btnReject.setText(Common.getLangString(btnReject.getText().toString()));
        btnApprove.setText(Common.getLangString(btnApprove.getText().toString()));

        btnViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadViewReport();
            }
        });
    }

    private void loadViewReport() {
        try
        {
            // The view report request names the notice through DynamicId with Type "Notice", and
            // the reply comes back to onComplete under id 121.
            JSONObject js = new JSONObject();
            js.put("DynamicId", noticeItem.noticeId);
            js.put("Type", "Notice");
            js.put("UserId", Common.getUserId(NoticeEditView.this));
            js.put("InstituteId", Common.getInstituteId(NoticeEditView.this));
            js.put("YearId", Common.getYearId(NoticeEditView.this));
            new AsyncUtilities(NoticeEditView.this, true, Common.url + "GetNoticeAssViewedReport", js.toString(), 121, NoticeEditView.this).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v)
    {
        Common.hideSoftKeyBord(this);
        // The form is copied into noticeItem before the confirmation dialog, so these values stay
        // in noticeItem even when the user answers No.
        noticeItem.topic = edTopic.getText().toString();
        noticeItem.notice = edDetail.getText().toString();
        // The spinner shows translated text, so the stored importance is taken from nList by
        // position rather than from the selected item.
        noticeItem.importance = nList.get(spnNPrio.getSelectedItemPosition()).actualValue;
        // Stored as name, underscore, id, for example "abc_42", taken from the V-login user when
        // that login is active and from the normal user otherwise.
        noticeItem.changedBy = Common.isVLogged(this) ? Common.getVLoggedUserName(this) + "_" + Common.getVLoggedUserId(this) :
        Common.getUserName(this) + "_" +Common.getUserId(this);
        noticeItem.isOthersNoticeVerified = true;
        String categryName;
        categryName = (String) spnNCat.getSelectedItem();

        // Both buttons mark the notice as reviewed; only the verification result tells Approve and
        // Reject apart.
        noticeItem.setVerifiedByPrincipal(true);
        if (v.getId() == btnApprove.getId()) {
            noticeItem.setPrincipalVerificationResult(true);
            if (Common.isVLogged(this) || isEditMode) {
                // In update mode, Approve resends the edited notice and clears a delete left by an
                // earlier Reject. The CM flag is set only when the V-login is active.
                noticeItem.resendNotice = true;
                noticeItem.deleteStatus = false;
                if (Common.isVLogged(this)) {
                    noticeItem.isUpdatedByCM = true;
                }
            }
        } else if (v.getId() == btnReject.getId()) {
            // In verify mode Reject only records a negative result; in update mode it also marks
            // the notice deleted and stops any resend.
            noticeItem.setPrincipalVerificationResult(false);
            if (Common.isVLogged(this) || isEditMode) {
                noticeItem.deleteStatus = true;
                noticeItem.resendNotice = false;
                if (Common.isVLogged(this)) {
                    noticeItem.isUpdatedByCM = true;
                }
            }
        }

        // Maps the selected category name back to its id through the parallel lists; the loop does
        // not break, so with duplicate names the last match wins, and with no match the previous
        // id is kept.
        for (int i = 0; i < moduleCreateNotice.cateids.size(); i++) {
            if (moduleCreateNotice.cateNames.get(i).equals(categryName)) {
                noticeItem.noticeCategoryId = moduleCreateNotice.cateids.get(i).intValue();
            }
        }

        // The expiry is parsed from the label text, so a date picked in the dialog or the original
        // stored date both end up here.
        long cdate1 = Common.ddMMMYYDateToLong(txtExpiry.getText().toString());
        noticeItem.expiryDate = cdate1;

        try{
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(Common.getLangString("Are you sure?"));
            alert.setMessage(Common.getLangString("Do you want to send result ?"));

            alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // The edited notice and detailBean go to ModuleNotice only after Yes; No
                        // just closes the dialog.
                        moduleNotice.sentNoticeToServer(noticeItem, detailBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

            alert.setNegativeButton(Common.getLangString("No"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

            alert.show();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Request ids: 257 likes, 3 notice sent, 9 assigned persons, 121 view report
    @Override
    public void onComplete(String response, int id, int status) {

        // Every branch needs status 200; any other status, for any request id, ends in the failure
        // dialog at the bottom.
        if (id == 257 && status==200) {
            List<LikePersonBean>
                    likeList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If any element fails to parse, the exception is swallowed and the dialog
                    // shows only the likes parsed before it.
                    LikePersonBean likePersonBean = new LikePersonBean().parse(jsonArray.getJSONObject(i).toString());
                    likeList.add(likePersonBean);
                }
            } catch (Exception ex) {
            }
            ArrayAdapter<LikePersonBean>
                    adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, likeList);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Both branches use the same count title; an empty list shows a "No Record Found"
            // message in place of a list.
            if (likeList.size() != 0) {
                builder.setTitle(""+likeList.size()+" persons like this notice");
                builder.setAdapter(adapter, null);
            } else {
                builder.setTitle(""+likeList.size()+" persons like this notice");
                builder.setMessage("No Record Found");
            }
            builder.setPositiveButton("Close", null);
            builder.show();

        } else if (id == 3 && status == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NoticeEditView.this);

            // The title, the message and the follow-up screen below all use the same verify-mode
            // test as the toolbar title in onCreate.
            builder.setTitle(!Common.isVLogged(NoticeEditView.this) && !isEditMode ? "Notice Verification" : "Successfully updated");

            builder.setMessage(!Common.isVLogged(NoticeEditView.this) && !isEditMode ? "Result sent successfully" : "Notice updated successfully ");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!Common.isVLogged(NoticeEditView.this) && !isEditMode) {
                        // CLEAR_TOP removes activities above the target if it is already in the
                        // back stack, so this screen does not stay reachable with Back.
                        startActivity(new Intent(NoticeEditView.this, ListToVerifyNotices.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        startActivity(new Intent(NoticeEditView.this, ORecentNoticeView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            });
            builder.show();


        } else if (id == 9 && status == 200) {
            AlertDialog.Builder builder = new AlertDialog.Builder(NoticeEditView.this);
            builder.setTitle(Common.getLangString( "Notice Assigned to"));
            // The assignee list is read from moduleNotice.studEmpList rather than from the
            // response text.
            ArrayAdapter adapter = new ArrayAdapter(NoticeEditView.this, android.R.layout.simple_list_item_1, moduleNotice.studEmpList);
            builder.setAdapter(adapter, null);
            builder.setNegativeButton(Common.getLangString("Close"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
        else if(id == 121 && status == 200){
            List<GsonNoticeAssViewBean>
                    gsonNoticeAssViewBeans = new ArrayList<>();
            try
            {
                JSONArray ar = new JSONArray(response);
                Gson gson = new Gson();
                for (int i = 0; i < ar.length(); i++) {
                    // Each array element is handed to Gson as its own JSON string; a parse failure
                    // stops the loop and the dialog shows the items read so far.
                    GsonNoticeAssViewBean obj = gson.fromJson(ar.getString(i), GsonNoticeAssViewBean.class);
                    gsonNoticeAssViewBeans.add(obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showViewList(gsonNoticeAssViewBeans);
        }

        else
            {
            // Reached for unknown ids and for any non-200 status; OK then leaves through the same
            // navigation as a successful send.
            AlertDialog.Builder builder = new AlertDialog.Builder(NoticeEditView.this);
            builder.setTitle(getString(R.string.app_name));
            builder.setMessage(Common.getLangString("Server communication failed"));
            builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    if (!Common.isVLogged(NoticeEditView.this) && !isEditMode) {
                        startActivity(new Intent(NoticeEditView.this, ListToVerifyNotices.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        startActivity(new Intent(NoticeEditView.this, ORecentNoticeView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            });
            builder.show();
        }

    }

    /**
     * Lists the viewers in a dialog through NotAssViewAdapter; tapping a row does nothing, and
     * only the Ok button closes it.
     */
    private void showViewList(final List<GsonNoticeAssViewBean>
                                      gsonNoticeAssViewBeans) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle("Notice viewed by");
        builder.setNeutralButton("Ok", new DialogInterface.OnClickListener()

        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        NotAssViewAdapter adapter = new NotAssViewAdapter(this,
                android.R.layout.simple_list_item_1, gsonNoticeAssViewBeans);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        // The divider height is set on the list view of the created dialog just before it is
        // shown.
        alert.getListView().setDividerHeight(4);
        alert.show();

    }

}
