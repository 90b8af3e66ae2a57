/*
 * Form for creating a notice template: the user types a topic and a description and chooses
 * whether the template is active. The save button packs these into a NoticeTemplate and hands it
 * to ModuleNotice.saveNoticeTemplate. The result arrives later in onComplete, which reacts only to
 * mode 7 with the data "Success", by confirming and moving to NoticeTemplateListView.
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.NoticeTemplate;

import bussinesslogic.ModuleNotice;

import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class CreateNoticeTemplateView extends AppCompatActivity implements View.OnClickListener , DownloadUtility{

    TextView txtTopic, txtDes;
    EditText edTopic, edDescr;
    CheckBox chk;
    Button btnSave;
    /**
     * One NoticeTemplate instance is made in onCreate and refilled on every save click, so each
     * attempt overwrites the previous values.
     */
    NoticeTemplate bean;
    ModuleNotice moduleNotice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_template_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        getSupportActionBar().setTitle(Common.getLangString("Create Notice Template"));
        moduleNotice = new ModuleNotice(this);

        edDescr = (EditText) findViewById(R.id.edDescription);
        edTopic = (EditText) findViewById(R.id.edTopic);

        txtTopic = (TextView) findViewById(R.id.txtTopic);
        txtDes = (TextView) findViewById(R.id.txtDes);
        chk = (CheckBox) findViewById(R.id.chk);
        // The active box starts checked, so a template is saved as active unless the user clears
        // it.
        chk.setChecked(true);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        bean = new NoticeTemplate();

        // Label texts from the layout are used as keys for Common.getLangString and replaced by
        // the result.
        txtDes.setText(Common.getLangString(txtDes.getText().toString()));
        txtTopic.setText(Common.getLangString(txtTopic.getText().toString()));
        chk.setText(Common.getLangString(chk.getText().toString()));
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only home is handled here; every item, home included, is then passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Empty fields are rejected without trimming, so a topic or description made only of
        // spaces passes the check.
        if (edTopic.getText().toString().equals("") || edDescr.getText().toString().equals(""))
            Toast.makeText(CreateNoticeTemplateView.this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_LONG).show();
        else {
            bean.Description = edDescr.getText().toString();
            bean.Title = edTopic.getText().toString();

            bean.IsActive = chk.isChecked();
            // An exception from the save call is caught, and the user is told the save failed.
            try {
                moduleNotice.saveNoticeTemplate(bean);
            } catch (Exception e) {
                Toast.makeText(CreateNoticeTemplateView.this, Common.getLangString("Unable to save notice template"), Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onComplete(String Data, int Mode, int ErrorCode) {

        // Any other mode, or data other than "Success", is ignored, so a failed save gives no
        // message here.
        if (Mode == 7 && Data.equals("Success")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
            builder.setMessage(Common.getLangString("Notice template created successfully"));
            // OK finishes this screen and opens the template list with FLAG_ACTIVITY_CLEAR_TOP. No
            // cancel listener is set, so dismissing the dialog another way keeps the user on the
            // filled form.
            builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    CreateNoticeTemplateView.this.finish();
                    startActivity(new Intent(CreateNoticeTemplateView.this, NoticeTemplateListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();

        }
    }
}
