/*
 * Sets reply or new-message mode from the "MsgId" extra and has ModuleCommunication fill the
 * recipient spinner along with its parallel toIds list. onClick checks recipient, subject and
 * message in that order and stops at the first missing one. A valid message becomes a suggestion
 * JSON, wrapped with the connection string and posted to InsertSuggestions through AsyncUtilities
 * with request code 1. onComplete accepts the send only when the reply parses through
 * parseSuggestionObjectSent, then returns to Comm_Tab_Demo.
 */
package menu.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SuggestionBean;

import bussinesslogic.ModuleCommunication;

import com.lanvinix.R;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import common.Common;

import databases.ItemDAOSuggestion;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Writes a message. Opened with "MsgId", "Detail" and "Subject" it replies to that inbox message:
 * the only recipient is its sender and the message refers to it. Otherwise the recipient is chosen
 * from the communication persons. The server's copy of the sent message is stored like a downloaded
 * sent item.
 */
public class ComposeMessage1 extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    MaterialBetterSpinner spto;
    EditText edsubject, eddetail;
    ModuleCommunication objModuleCommunication;
    /**
     * The message replied to, 0 for a new message.
     */
    long referenceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compose_message1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Compose"));

        objModuleCommunication = new ModuleCommunication(this);
        spto = (MaterialBetterSpinner) findViewById(R.id.spto);
        spto.setHint(Common.getLangString("To"));
        edsubject = (EditText) findViewById(R.id.edsubject);
        edsubject.setHint(Common.getLangString("Subject"));
        eddetail = (EditText) findViewById(R.id.eddetail);
        eddetail.setHint(Common.getLangString("Message"));
        Button btnsend = (Button) findViewById(R.id.btnsend);
        btnsend.setText(Common.getLangString("Send"));
        btnsend.setOnClickListener(this);

        // A missing extra gives 0, which selects new-message mode.
        referenceId = getIntent().getLongExtra("MsgId", 0);
        if (referenceId != 0) {
            getSupportActionBar().setTitle(Common.getLangString("Reply"));
            // The replied message is looked up in the local inbox store, and fillSp offers its
            // sender as the recipient.
            SuggestionBean bean = new ItemDAOSuggestion(this).getInboxMsg(referenceId);
            objModuleCommunication.fillSp(spto, bean);
            // The prefix is always added, so replying to "Re: Fees" gives "Re: Re: Fees".
            edsubject.setText("Re: " + getIntent().getStringExtra("Subject"));
            ((TextView) findViewById(R.id.txtPrevious)).setText(getIntent().getStringExtra("Detail"));
        } else {
            objModuleCommunication.fillSp(spto);
        }
    }

    @Override
    public void onClick(View v) {
        // -1 means nothing was picked, which the check below rejects.
        int index = spto.getSelectedIndex();
        // In reply mode fillSp selects the sender itself.
        if (referenceId != 0)
            index = 0;
        if (index == -1) {
            Toast.makeText(this, Common.getLangString("Select Recipient"), Toast.LENGTH_LONG).show();
        } else if (edsubject.getText().toString().trim().equals("")) {
            Toast.makeText(this, Common.getLangString("Subject Required"), Toast.LENGTH_LONG).show();
        } else if (eddetail.getText().toString().trim().equals("")) {
            Toast.makeText(this, Common.getLangString("Message Required"), Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject suggestion = new JSONObject();
                suggestion.put("fromId", objModuleCommunication.getUserID());
                // Spinner positions match toIds entries as fillSp filled them; in reply mode entry
                // 0 is the sender.
                suggestion.put("toIds", objModuleCommunication.toIds.get(index));
                suggestion.put("SubjectName", edsubject.getText().toString().trim());
                suggestion.put("Detail", eddetail.getText().toString().trim());
                // 0 for a new message, otherwise the id of the message replied to.
                suggestion.put("ReferenceId", referenceId);
                suggestion.put("MsgCateId", 0);
                suggestion.put("Attachment", "");
                suggestion.put("InstituteId", Common.getInstituteId(this));
                suggestion.put("YearId", Common.getYearId(this));

                JSONObject mainOBJ = new JSONObject();
                mainOBJ.put("connectionString", Common.getConString(this));
                mainOBJ.put("suggestion", suggestion);
                // Common.url is set up again here before the endpoint name is appended.
                Common.setURL(this);
                // Request code 1 is what onComplete checks before accepting the reply.
                new AsyncUtilities(this, true, Common.url + "InsertSuggestions", mainOBJ.toString(), 1, this).execute();
            } catch (Exception e) {
                // JSON building errors are shown as a toast and nothing is sent.
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {
        // The reply is the stored message; anything that does not parse counts as a failure.
        try {
            if (statusCode == 200 && requestCode == 1
                    && objModuleCommunication.parseSuggestionObjectSent(new JSONObject(result)) != null) {
                Toast.makeText(this, Common.getLangString("Message Sent"), Toast.LENGTH_LONG).show();
                // CLEAR_TOP closes the screens above an existing Comm_Tab_Demo, and finish closes
                // this one, so back does not return to the sent form.
                startActivity(new Intent(this, Comm_Tab_Demo.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                return;
            }
        } catch (Exception e) {
        }
        // Reached on a status other than 200, another request code, a null parse result or a reply
        // that fails to parse.
        Toast.makeText(this, Common.getLangString("Unable to send message"), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
