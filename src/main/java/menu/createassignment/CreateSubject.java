/*
 * Lets the user add a new subject or rename or delete an existing one, sending each change through
 * ModuleSubject and reacting to the server's answer. The launching Intent sets the mode. Mode 0
 * starts with an empty field. Mode 1 fills the field from the Nm extra, relabels the button Update
 * and shows a delete menu, and both update and delete use the Id extra. onClick and the delete
 * dialog start each request. The answer arrives in onComplete, which on success shows a
 * confirmation and returns to SubjectList.
 */
package menu.createassignment;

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

public class CreateSubject extends AppCompatActivity implements View.OnClickListener,DownloadUtility {

    EditText ed;
    Button btnSave;
/**
 * 0 means create and 1 means edit; it is read once in onCreate from the Intent extras, and any
 * other value leaves the save button doing nothing.
 */
private int Mode;
    ModuleSubject moduleSubject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_subject);
        ed=(EditText) findViewById(R.id.ed);
        btnSave=(Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);

        // Translates whatever label the layout gave the button; in edit mode it is replaced just
        // below with the translated Update.
        btnSave.setText(Common.getLangString(btnSave.getText().toString()));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Create Subject"));

        // Requires the launching Intent to carry extras; getInt returns 0 when Mode is absent, so
        // a missing Mode means create.
        Mode=getIntent().getExtras().getInt("Mode");
if(Mode==1){
    ed.setText(getIntent().getExtras().getString("Nm"));
    btnSave.setText(Common.getLangString("Update"));
}
        // The module is given this activity, which also implements DownloadUtility; onComplete
        // below handles the answers for request ids 2 to 4.
        moduleSubject=new ModuleSubject(CreateSubject.this);
        ed.setHint(Common.getLangString(ed.getHint().toString()));

        Common.checkPermission(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete action applies only to an existing subject, so it is inflated for any mode
        // other than 0.
        if (Mode != 0)
            getMenuInflater().inflate(R.menu.menudeletecategory, menu); // Menu resource XML
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        if (item.getItemId() == R.id.actionDelete) {
            // Delete is refused up front when offline, before any confirmation is asked.
            if (!new ConnectionDetector(CreateSubject.this).isConnectingToInternet())
                Toast.makeText(CreateSubject.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            else
            {
                AlertDialog.Builder alert=new AlertDialog.Builder(CreateSubject.this);
                alert.setTitle(Common.getLangString("Delete Subject"));
                alert.setMessage("\n"+Common.getLangString("Do you want to delete Subject ?")+"\n");
                alert.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The subject id is read from the Intent only once the user confirms, and
                        // the current field text is sent along with it.
                        int id= getIntent().getExtras().getInt("Id");
                        moduleSubject.deleteSubject(ed.getText().toString(),id);
                    }
                });
                alert.setNegativeButton(Common.getLangString("No"),null);
                alert.show();
            }
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View view) {
        // Text that is empty after trimming, for example three spaces, is rejected with a prompt
        // and nothing is sent.
        if (ed.getText().toString().trim().equalsIgnoreCase("")) {
            Toast.makeText(CreateSubject.this, Common.getLangString("Enter Subject"), Toast.LENGTH_SHORT).show();
        } else {
            if (!new ConnectionDetector(CreateSubject.this).isConnectingToInternet()) {
                Toast.makeText(CreateSubject.this, Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();
            } else {
                // Mode 0 saves the typed name as a new subject; Mode 1 sends it together with the
                // Id extra as an update.
                if(Mode==0)
                    moduleSubject.saveSubject(ed.getText().toString());
                else if(Mode==1) {
                    int id = getIntent().getExtras().getInt("Id");
                    moduleSubject.updateSubject(ed.getText().toString(),id);
                }
            }
        }
    }
    @Override
    public void onComplete(String result, int requestId,int IsErrorinJSON) {

        // Only status 200 is handled. Any other status, or a result other than Success, ends here
        // with no message to the user.
        if(IsErrorinJSON==200) {
            // Going by the messages shown, request 2 answers a save, 3 an update and 4 a delete;
            // every success dialog leads back to the same list.
            if (requestId == 2) {
                if (result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CreateSubject.this);
                    dialog.setTitle(Common.getLangString("Subject"));
                    dialog.setMessage(Common.getLangString("Subject Saved"));
                    dialog.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // FLAG_ACTIVITY_CLEAR_TOP brings back an existing SubjectList in this
                            // task and closes the screens above it, this one included, so the list
                            // is not stacked twice.
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    // Dismissing the dialog with back also goes to the list, so the user does not
                    // stay on a form whose change has already been applied.
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    dialog.show();

                }
            }
            if (requestId == 3) {
                if (result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CreateSubject.this);
                    dialog.setTitle(Common.getLangString("Subject"));
                    dialog.setMessage(Common.getLangString("Subject Updated"));
                    dialog.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    dialog.show();


                }
            }
            // After a delete the subject no longer exists, so leaving this form for the list keeps
            // the user from acting on a subject that is gone.
            if (requestId == 4) {
                if (result.equalsIgnoreCase("Success")) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CreateSubject.this);
                    dialog.setTitle(Common.getLangString("Subject"));
                    dialog.setMessage(Common.getLangString("Subject Deleted"));
                    dialog.setPositiveButton(Common.getLangString("Ok"),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            startActivity(new Intent(CreateSubject.this, SubjectList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    });
                    dialog.show();


                }
            }
        }
    }
}
