/*
 * An activity that builds one outgoing SMS for the recipients named in its launch Intent, checks
 * the sender's balance with the server and then saves and sends the message. onCreate copies the
 * Intent extras into the shared bean and wires the text box, template picker and send button.
 * Pressing send runs validation, then SmSPreChecking, and onComplete handles action 101 by showing
 * a balance preview. Only that preview's Ok button calls sendSms, which fills the remaining bean
 * fields, asks for confirmation, saves locally, sends when online and ends in callMsg.
 */
package menu.sendmassage;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SmsNoticeBean;

import talnotra.SMSPreCheckingResponse;

import bussinesslogic.ModuleNotice;
import bussinesslogic.ModuleSMS;

import com.google.gson.Gson;
import com.lanvinix.R;
import com.lanvinix.SpecialActivity;

import common.Common;
import common.SmsLengthCalculator;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so that the modules, which are constructed with this activity, can
 * report results back through onComplete.
 */
public class CreateMessage extends AppCompatActivity
        implements View.OnClickListener, DownloadUtility {
    /**
     * The single request object, filled in stages: recipient and audience data in onCreate,
     * msgLang in onComplete, and every remaining field in sendSms, before it is passed to the
     * preview and send calls.
     */
    SmsNoticeBean bean;
    Button txtSel;
    /**
     * Rebuilt from shared preferences each time the picker opens, so a dialog row index maps
     * directly to an element here.
     */
    ArrayList<menu.sendmassage.SMSTemplates> smsTemplateList;
    EditText edTopic;
    TextView txtMsg, txtCount;
    RadioButton rdoApp, rdoNonApp, rdoEnglish, rdoOther;
    RadioGroup rdoG;
    TextView txtSmslen;
    CheckBox chkFather, chkNotice;
    /**
     * Null when no template was picked or the picker was cancelled; sendSms then sends TemplateID
     * 0.
     */
    SMSTemplates template;
    RadioGroup radioGroup;
    Button btnSend;
    ModuleNotice moduleNotice;
    ModuleSMS moduleSMS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        smsTemplateList = new ArrayList<>();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_message);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        rdoOther = (RadioButton) findViewById(R.id.rdoOther);
        rdoEnglish = (RadioButton) findViewById(R.id.rdoEnglish);
        rdoG = (RadioGroup) findViewById(R.id.rdoG);

        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Send Message"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Common.hideatInItInputBoard(this);

        bean = new SmsNoticeBean();
        moduleSMS = new ModuleSMS(this);
        String list;
        // The extra is expected to be a JSON object whose "list" array is stored on the bean as
        // text. A missing or malformed extra is caught below and leaves studentsInfo unset.
        list = getIntent().getStringExtra("StudentInfoBean");
        try {
            JSONObject jsonObject=new JSONObject(list);
            JSONArray jsonArray=jsonObject.getJSONArray("list");
            bean.studentsInfo = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bundle.getInt returns 0 for an absent key, and a null extras bundle throws and is
        // swallowed here, so streamId stays at its default either way.
        try {
            bean.streamId = getIntent().getExtras().getInt("StreamId");
        } catch (Exception e) {

        }

        try {
            bean.standardId = getIntent().getExtras().getInt("StandardId");
        } catch (Exception e) {
        }
        try {
            bean.div = getIntent().getExtras().getString("Div");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selects exactly one audience flag: 1 means class, 2 means student, and any other value,
        // including 0 from a missing extra, means all.
        int flag = getIntent().getExtras().getInt("Flag");

        if (flag == 1) {
            bean.displayToClass = true;
        } else if (flag == 2) {
            bean.displayToStudent = true;
        } else {
            bean.displayToAll = true;
        }
        // getStringExtra returns null when the extra is absent, so classInfo may be null.
        bean.classInfo = getIntent().getStringExtra("ClassInfo");

        try {
            bean.studentIds = getIntent().getExtras().getString("StudentIds");
        } catch (Exception e) {

        }

        rdoApp = (RadioButton) findViewById(R.id.rdoApp);
        rdoNonApp = (RadioButton) findViewById(R.id.rdoNonApp);
        // Non-app users are the default delivery target until the user changes the choice.
        rdoNonApp.setChecked(true);
        radioGroup = (RadioGroup) findViewById(R.id.rdoGroup);

        txtCount = (TextView) findViewById(R.id.txtCount);

        txtSel = (Button) findViewById(R.id.txtSel);
        txtSel.setOnClickListener(this);

        edTopic = (EditText) findViewById(R.id.edtopic);
        txtMsg = (TextView) findViewById(R.id.txtMsg);
        txtSmslen = (TextView) findViewById(R.id.txtSmslen);

        // Texts taken from the layout are passed through Common.getLangString so that they appear
        // in the selected language.
        txtMsg.setText(Common.getLangString(txtMsg.getText().toString()));
        txtCount.setText(Common.getLangString(txtCount.getText().toString()));

        edTopic.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The count is the raw character count, while the line below reports how many SMS
                // parts SmsLengthCalculator splits the text into, so the two can differ.
                txtCount.setText(Common.getLangString("Character Count") + " :" + edTopic.getText().toString().length());

                SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();
                int count1 = smsLengthCalculator.getPartCount(edTopic.getText().toString());

                txtSmslen.setText("Sms Length :" + count1);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        chkFather = (CheckBox) findViewById(R.id.chkFather);
        chkNotice = (CheckBox) findViewById(R.id.chkNotice);
        btnSend = (Button) findViewById(R.id.submit);
        btnSend.setOnClickListener(this);
        moduleNotice = new ModuleNotice(this);

        txtSel.setText(Common.getLangString(txtSel.getText().toString()));
        rdoApp.setText(Common.getLangString(rdoApp.getText().toString()));
        rdoNonApp.setText(Common.getLangString(rdoNonApp.getText().toString()));
        chkNotice.setText(Common.getLangString(chkNotice.getText().toString()));
        btnSend.setText(Common.getLangString(btnSend.getText().toString()));

    }

    /**
     * Asks the server for a balance preview for the current bean; the answer is shown by
     * onComplete under action 101. An exception here is only logged, so no dialog appears and
     * nothing is sent.
     */
    private void SmSPreChecking() {
        try {
            moduleSMS.checkSMSPreview(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, and the event is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // A message is never sent directly from this button; non-empty text only starts the
        // preview, and sending happens later from the preview dialog.
        if (v.getId() == btnSend.getId()) {
            if (validation()) {
                SmSPreChecking();
            } else {
                Toast.makeText(getApplicationContext(), "Please enter the text ", Toast.LENGTH_LONG)
                        .show();
            }
        } else if (txtSel.getId() == v.getId()) {
            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle(Common.getLangString("Select SMS Template"));
            // Rebuilds the list before the adapter wraps it, so the dialog shows the templates
            // currently stored in preferences.
            parseSmsTemplate();
            ad.setAdapter(
                    new ArrayAdapter<SMSTemplates>(this, android.R.layout.simple_list_item_1, smsTemplateList),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // which is the tapped row index, valid for smsTemplateList because the
                            // adapter shows that list in order.
                            template = smsTemplateList.get(which);
                            edTopic.setText(template.TemplateBody);
                            txtSel.setText(template.TemplateName);
                        }
                    });
            ad.setNeutralButton(Common.getLangString("Cancel"), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling clears any earlier choice, but text already copied into the box
                    // stays.
                    template = null;
                    txtSel.setText(Common.getLangString("SELECT TEMPLATE"));
                }
            });
            ad.show();
        }
    }

    /**
     * Reached only from the preview's Ok button, after onComplete has set msgLang. Fills the rest
     * of the bean and waits for a Yes before anything is stored or sent.
     */
    private void sendSms() {

        long time = Common.getCurrentTime(this);
        bean.enterDate = time;
        bean.changedDate = bean.enterDate;
        bean.detail = edTopic.getText().toString();

        // These two are stored as the strings "true" and "false", unlike the boolean fields set
        // below.
        bean.isAppUser = rdoApp.isChecked() ? "true" : "false";

        bean.isNonAppUser = rdoNonApp.isChecked() ? "true" : "false";

        bean.isFatherMobileNo = chkFather.isChecked();
        bean.sendAsNotice = chkNotice.isChecked();

        bean.enterBy = moduleNotice.getUserName();
        bean.changedBy = bean.enterBy;
        bean.instituteId = Common.getInstituteId(CreateMessage.this);
        bean.yearId = Common.getYearId(CreateMessage.this);

        // expires 30 days after now
        bean.expiryDate = Common.getCurrentTime(this) + (30L * 24 * 3600);
        // With no template picked, TemplateID is 0.
        if (template != null) {
            bean.TemplateID = template.TemplateID;
        } else {
            bean.TemplateID = 0;
        }
        bean.token = Common.getToken(CreateMessage.this);
        // Every new message starts with smsId and refId set to -1 and is tagged with refType
        // "SMS".
        bean.smsId = -1;
        bean.refId = -1;
        bean.refType = "SMS";

        bean.smsStatus = "Sent for processing";
        bean.deleteStatus = false;

        bean.userId = Common.getUserId(this);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CreateMessage.this);
        alertDialog.setTitle(Common.getLangString("Send SMS"));
        alertDialog.setMessage("\n" + Common.getLangString("Do you want to send this SMS ?") + "\n");
        alertDialog.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // The message is always saved locally first, and the network send is attempted
                    // only when a connection is detected. callMsg runs in both cases, so the user
                    // sees the same notice whether or not sending was tried now.
                    moduleSMS.saveToLocalDb(bean);
                    if (new ConnectionDetector(CreateMessage.this).isConnectingToInternet()) {
                        moduleNotice.sendMessage(bean);
                    }
                    callMsg();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setNegativeButton(Common.getLangString("No"), null);
        alertDialog.show();

    }

    /**
     * Rejects only empty text; a message made only of spaces passes.
     */
    private boolean validation() {
        return !edTopic.getText().toString().equals("");

    }

    /**
     * Tells the user the SMS is queued. Both Ok and cancelling the dialog with back or an outside
     * tap return to SMSMenu with CLEAR_TOP.
     */
    private void callMsg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Common.getLangString("SMS sent for processing, please check status later"));
        builder.setTitle(Common.getLangString("SMS Sent"));

        builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                startActivity(new Intent(CreateMessage.this, SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                startActivity(new Intent(CreateMessage.this, SMSMenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });
        builder.show();
    }

    /**
     * Dispatches on action: 101 is the balance preview requested by SmSPreChecking. Any other
     * action counts as success only when data is exactly "Success" and action is 1; everything
     * else shows the failure dialog.
     */
    public void onComplete(String data, int action, int httpStatusCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString(getString(R.string.app_name)));
        if (action == 101) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("Sms balance preview");
            StringBuilder msg = new StringBuilder();
            // Unicode status and part count are read from the text box when the callback arrives,
            // so edits made while waiting change the figures shown.
            boolean isUnicode = isUnicode(edTopic.getText().toString());
            int smsLength = getSmsLenght(edTopic.getText().toString());
            if (httpStatusCode == 200) {
                Gson gson = new Gson();
                try {
                    final SMSPreCheckingResponse smsPreCheckingResponse = gson.fromJson(data, SMSPreCheckingResponse.class);
                    // The server can refuse the sender outright; that branch offers only a way
                    // back to the main screen.
                    if (smsPreCheckingResponse.IsValidUserForSendSms) {
                        if (isUnicode) {
                            msg.append("Sms will be send in unicode formate\n");
                            // msgLang is 0 for unicode text and 1 otherwise. sendSms does not set
                            // it, so this is its only assignment before sending.
                            bean.msgLang = 0;
                        } else {
                            bean.msgLang = 1;
                        }
                        if (smsPreCheckingResponse.CanDeliverdCurrentSMSList) {


                            // Required balance is recipients times parts. For example, a balance
                            // of 500, 40 recipients and a 2-part message give 80 required and 420
                            // remaining.
                            msg.append("Current balance : " + smsPreCheckingResponse.ActualBalance + "\n" +
                                    "SMS length is " + smsLength + "\n" +
                                    "Recipient List Count : " + smsPreCheckingResponse.CurrentSMSRecipientCount +
                                    "\nRequired Sms Balace :-" + smsPreCheckingResponse.CurrentSMSRecipientCount * smsLength + "\n" +
                                    "Balance after sending current sms list : " + (smsPreCheckingResponse.ActualBalance - (smsPreCheckingResponse.CurrentSMSRecipientCount * smsLength)) + "");
                            // This is the only path that leads to sendSms; closing the dialog any
                            // other way sends nothing.
                            builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    sendSms();

                                }
                            });
                        } else {

                            // With too little balance, the dialog has only Cancel, which leaves
                            // for the main screen instead of sending.
                            msg.append("Sorry you dont have enough balance to send current sms list \n" +
                                    "SMS length is " + smsLength + "\n" +
                                    "Recipient List Count : " + smsPreCheckingResponse.CurrentSMSRecipientCount +
                                    "\nRequired Sms Balace :-" + smsPreCheckingResponse.CurrentSMSRecipientCount * smsLength +
                                    "\nCurrent balance : " + smsPreCheckingResponse.ActualBalance);
                            builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    callMainScreen();

                                }
                            });
                        }
                    } else {
                        msg.append("Sorry you dont have any rights to send sms, contact adminstrative  ");
                        builder1.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                callMainScreen();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Clears any partial text, such as the unicode line, so that only the failure
                    // notice is shown, and Ok simply closes the dialog.
                    e.printStackTrace();
                    msg.setLength(0);
                    msg.append("Server communication failed, could load preview");
                    builder1.setPositiveButton("Ok", null);
                }
            } else {
                // Any status other than 200 shows the same notice without trying to parse the
                // body.
                msg.append("Server communication failed, could load preview");
                builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                    }
                });
            }
            builder1.setMessage(msg);
            builder1.show();

        } else {
            if (data.equals("Success") && action == 1) {
                String msg = "Sent to Father Mobile Number Reseponce :- " + (moduleNotice.FatherMobileNoRes ? "Success" : "Failure");

                msg += "\n\nSent to Mother Mobile Number Reseponce :- " + (moduleNotice.FatherMobileNoRes ? "Success" : "Failure");


                // On success, the user is told the SMS was sent and is then taken to
                // SpecialActivity, clearing activities above it.
                builder.setTitle(Common.getLangString(getString(R.string.app_name)));
                builder.setMessage("Sms Sent Successfully ..");
                builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                builder.show();
            } else {
                // Failure also leads to SpecialActivity once Ok is pressed.
                builder.setMessage(Common.getLangString("Server Communication failed"));
                builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                builder.show();

            }
        }
    }

    /**
     * Returns to SpecialActivity with CLEAR_TOP; used when the preview shows no rights or too
     * little balance.
     */
    private void callMainScreen() {
        startActivity(
                new Intent(CreateMessage.this, SpecialActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Reads the template JSON array stored under "SmsTemplate", defaulting to "[]", which gives an
     * empty list. Entries whose DeleteStatus is true are skipped. Any parse error stops the loop
     * silently and keeps the templates added so far.
     */
    void parseSmsTemplate() {
        smsTemplateList.clear();
        SharedPreferences sh = getSharedPreferences("SmsTemplate", MODE_PRIVATE);

        String s = sh.getString("SmsTemplate", "[]");
        try {
            JSONArray jsonArray = new JSONArray(s);
            SMSTemplates sms = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                sms = new SMSTemplates();
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getBoolean throws if the key is missing, which ends parsing at this entry.
                boolean flag = jsonObject.getBoolean("DeleteStatus");
                if (!flag) {
                    sms.TemplateName = jsonObject.getString("TemplateName");
                    sms.TemplateBody = jsonObject.getString("TemplateBody");
                    sms.MLanguage = jsonObject.getString("MLanguage");
                    sms.TemplateID = jsonObject.getInt("TemplateID");
                    smsTemplateList.add(sms);
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Returns the number of SMS parts for the text, not its character count; onComplete multiplies
     * it by the recipient count.
     */
    public int getSmsLenght(String msg) {
        SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();
        return smsLengthCalculator.getPartCount(msg);
    }


    /**
     * True only when SmsLengthCalculator reports charset code 2; onComplete uses this to choose
     * msgLang.
     */
    boolean isUnicode(String msg) {
        SmsLengthCalculator smsLengthCalculator = new SmsLengthCalculator();
        return smsLengthCalculator.getCharset(msg) == 2 ? true : false;
    }
}
