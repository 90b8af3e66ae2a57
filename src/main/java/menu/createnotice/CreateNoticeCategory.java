/*
 * Screen for adding, renaming or deleting one notice category; it sends each request through a
 * ModuleNoticeCategory built with this activity, and the result comes back through onComplete. The
 * launching intent must carry an int "Mode" extra: 0 for a new category, 1 for an existing one.
 * When Mode is 1 it also needs a "nm" name and a "CateId" id. Before each request the screen
 * copies its Mode into the module's Mode field. The save button and the delete item both check the
 * connection first, and each success dialog returns to NoticeCategoryList.
 */
package menu.createnotice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class CreateNoticeCategory extends AppCompatActivity implements View.OnClickListener, DownloadUtility {
    EditText ed;
    Button btnSave;
    ModuleCreateNotice moduleCreateNotice;
    ModuleNoticeCategory moduleNoticeCategory;
    /**
     * Mode comes from the intent in onCreate and decides both the button label and which request
     * onClick sends; CateId is only filled in when a request for an existing category is made.
     */
    private int Mode, CateId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_category);
        ed=(EditText)findViewById(R.id.ed);
        btnSave=(Button)findViewById(R.id.btnSave);

        // The layout's own hint and button text serve as keys for Common.getLangString, so the
        // translated text replaces what the layout declares.
        ed.setHint(Common.getLangString(ed.getHint().toString()));
        btnSave.setOnClickListener(this);
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));
        moduleNoticeCategory=new ModuleNoticeCategory(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Notice Category"));
        Mode = getIntent().getExtras().getInt("Mode");
        // In update mode the button reads Update and the field is prefilled with the current name
        // from the "nm" extra, so the user edits the name rather than retyping it.
        if (Mode==1)
        {
            btnSave.setText(Common.getLangString("Update"));
            ed.setText(getIntent().getExtras().getString("nm"));
        }
    }

    /**
     * The delete item only appears when Mode is not 0, that is, for a category that already
     * exists.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (Mode != 0)
            getMenuInflater().inflate(R.menu.menudeletecategory, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home goes back, but the switch does not return, so control still reaches the delete
        // check and the call to super; the delete check cannot match home.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        if (item.getItemId() == R.id.actionDelete) {
            // Delete asks for confirmation only when online; offline it shows a toast and sends
            // nothing.
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(Common.getLangString("Delete Notice Category"));
                builder.setMessage("\n"+Common.getLangString("Do you want to delete  Notice Category ?")+"\n");
                builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming runs the same update call that the save button uses in update
                        // mode, but with true as its last argument instead of false. It passes the
                        // text currently in the field and the CateId extra.
                        moduleNoticeCategory.Mode = Mode;
                        CateId = getIntent().getExtras().getInt("CateId");
                        moduleNoticeCategory.updateNoticeCategory(ed.getText().toString(), CateId,true);
                    }
                });
                // No has a null listener, so it only closes the dialog.
                builder.setNegativeButton(Common.getLangString("No"), null);
                builder.show();
            }
            else
                Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View v) {
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            // The check trims first, so a name made only of spaces is rejected too; the untrimmed
            // text is what gets sent.
            if (ed.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(this, Common.getLangString("Please Enter Notice Category"), Toast.LENGTH_SHORT).show();
            } else {

                // Mode 0 adds a new category, mode 1 updates an existing one
                if (Mode == 0) {
                    moduleNoticeCategory.Mode = Mode;
                    moduleNoticeCategory.saveNoticeCategory(ed.getText().toString());
                } else if (Mode == 1) {
                    moduleNoticeCategory.Mode = Mode;
                    // CateId is read from the extras at click time, not in onCreate.
                    CateId = getIntent().getExtras().getInt("CateId");
                    moduleNoticeCategory.updateNoticeCategory(ed.getText().toString(), CateId,false);

                }
            }
        }
        else
            Toast.makeText(this, Common.getLangString("Please check internet connection"), Toast.LENGTH_SHORT).show();

    }

    /**
     * The Mode parameter hides the field of the same name, so these checks test the request code
     * that the module reports, not the screen's add or update mode. Any other code, or an
     * ErrorCode other than 200, shows nothing and leaves the user on this screen.
     */
    @Override
    public void onComplete(String Data, int Mode, int ErrorCode) {
        // Request modes: 2 = save, 3 = update, 4 = delete; 200 = success
        if (Mode == 2 && ErrorCode == 200){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(Common.getLangString("Saved"));
            alertDialog.setMessage(Common.getLangString("Notice Category Saved"));
            alertDialog.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // If a NoticeCategoryList is already in the task, FLAG_ACTIVITY_CLEAR_TOP
                    // closes every activity above it, this screen included, before showing it.
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            // Cancelling with back or an outside tap navigates the same way as OK, so the user is
            // not left on a screen whose request already succeeded.
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertDialog.show();
        }
        // The update and delete branches repeat the save dialog with a different title and message
        // and the same navigation.
        if (Mode == 3 && ErrorCode == 200){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(Common.getLangString("Notice Category"));
            alertDialog.setMessage(Common.getLangString("Notice Category Updated"));
            alertDialog.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertDialog.show();
        }
        if (Mode == 4 && ErrorCode == 200){
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(Common.getLangString("Notice Category"));
            alertDialog.setMessage(Common.getLangString("Notice Category Deleted"));
            alertDialog.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                }
            });
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    startActivity(new Intent(CreateNoticeCategory.this, NoticeCategoryList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });
            alertDialog.show();

        }
    }
}
