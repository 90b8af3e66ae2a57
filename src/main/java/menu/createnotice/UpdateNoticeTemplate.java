package menu.createnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanvinix.R;

import common.Common;

import databases1.ItemDAONoticeTeplate;

/**
 * The template screen opened on the stored template with the "Id" extra: its topic and description
 * are changed, or it is made inactive, through UpdateNoticeTemplate on the server. The list screen
 * closed itself when this one opened, so it is started again afterwards.
 */
public class UpdateNoticeTemplate extends CreateNoticeTemplateView {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(Common.getLangString("Update Notice Template"));
        bean = new ItemDAONoticeTeplate(this).getTemplateBean(getIntent().getLongExtra("Id", 0));
        edTopic.setText(bean.Title);
        edDescr.setText(bean.Description);
        btnSave.setText(Common.getLangString("Update"));
    }

    @Override
    public void onClick(View v) {
        if (edTopic.getText().toString().equals("") || edDescr.getText().toString().equals("")) {
            Toast.makeText(this, Common.getLangString("Please enter all_24 fields"), Toast.LENGTH_LONG).show();
        } else {
            bean.Title = edTopic.getText().toString();
            bean.Description = edDescr.getText().toString();
            bean.IsActive = chk.isChecked();
            try {
                moduleNotice.updateNoticeTemplate(bean);
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onComplete(String Data, int Mode, int ErrorCode) {
        if (Mode == 7 && Data.equals("Success")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(Common.getLangString(getString(R.string.app_name)));
            builder.setMessage(Common.getLangString("Notice template updated successfully"));
            builder.setNeutralButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    startActivity(new Intent(UpdateNoticeTemplate.this, NoticeTemplateListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            builder.show();
        }
    }
}
