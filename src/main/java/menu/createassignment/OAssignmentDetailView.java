/*
 * Shows one stored assignment, found by the id passed in the launching intent, in labelled
 * read-only fields, and translates each static label through Common.getLangString using the
 * label's layout text as the key. The format and sample links are revealed only when their strings
 * are non-empty, and they open the stored string as a URI. When assignment reporting is enabled,
 * the report button starts an asynchronous request with code 123, and onComplete turns the JSON
 * reply into a dialog list. Every other result reaching onComplete shows a toast, then returns to
 * the screen named by the "from" extra.
 */
package menu.createassignment;

import adapter.UserStatusAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonAppUserStatus;
import talnotra.OAssignmentMaster;

import bussinesslogic.OModuleAssignment;

import com.lanvinix.R;

import common.Common;

import databases.ItemDAOStandard;
import databases.ItemDAOStream;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Implements DownloadUtility so that AsyncUtilities can hand the report reply back through
 * onComplete.
 */
public class OAssignmentDetailView extends AppCompatActivity implements DownloadUtility {
/**
 * The loaded record; the link listeners, the report URL and the delete flow all read this same
 * instance.
 */
OAssignmentMaster bean;
OModuleAssignment moduleAssignment;
/**
 * Supplies the subject id-to-name map used for the subject field, so it must be parsed before that
 * lookup.
 */
ModuleCreateAssignment moduleCreateAssignment;
TextView txtLAssName;
TextView txtLSubDate;
TextView txtLAssDetail;
TextView txtLMarks;
TextView txtLStream;
TextView txtLStandard;
TextView txtLDivision;

/**
 * Names the list screen to return to: "pending", "recent" or anything else; stays null when the
 * extra is absent.
 */
String from;
   TextView txtName;TextView txtMarks;TextView txtDetails; TextView txtSubDate;



@Override
protected void onCreate(Bundle savedInstanceState)
{
    super.onCreate(savedInstanceState);
  setContentView(R.layout.activity_oassignment_detail_view);
    // getExtras() returns null when the activity is started without extras; the swallowed
    // exception then leaves from null.
    try {
        from = getIntent().getExtras().getString("from");
    }catch (Exception e){}
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setHomeButtonEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle(Common.getLangString("Assignment Detail"));
moduleCreateAssignment = new ModuleCreateAssignment(this);
    // Fills moduleCreateAssignment.map, which the subject lookup further down depends on.
    moduleCreateAssignment.parseSubjectparseSubject();

    txtDetails = (TextView) findViewById(R.id.txtAssDetail);
    txtMarks= (TextView) findViewById(R.id.txtmark);
    txtName = (TextView) findViewById(R.id.txtAssName);
    txtSub    = (TextView) findViewById(R.id.txtSub);
    txtSubDate  = (TextView) findViewById(R.id.txtSubDate);
    txtstream = (TextView) findViewById(R.id.txtstream);
    txtstandard= (TextView) findViewById(R.id.txtstandard);
    txtdiv      = (TextView) findViewById(R.id.txtdiv);
    linearFormat = (LinearLayout) findViewById(R.id.linearFormat);
    linearSample = (LinearLayout) findViewById(R.id.linearSample);
    txtAssFormat = (TextView) findViewById(R.id.txtAssFormat);
    txtSampAss = (TextView)     findViewById(R.id.txtSampAss);
    moduleAssignment = new OModuleAssignment(this);
  // Defaults to 0 when the extra is missing, and that id is then passed to the lookup unchanged.
  final long AssingmentMasterId =  getIntent().getLongExtra("AssingmentMasterId",0);
    bean = new OAssignmentMaster();
 bean= moduleAssignment.getAssignmentMaster(AssingmentMasterId);
 getSupportActionBar().setSubtitle(bean.topicName);
    // Concatenating with "" turns a null field into the visible text "null" instead of throwing.
    txtSubDate.setText(""+ Common.convertToDate(bean.submissionDate));
    txtName.setText(""+bean.assignmentName);
    txtMarks.setText(""+bean.marks);

    txtDetails.setText(""+bean.assignmentDatail);

    ItemDAOStream streamDAO = new ItemDAOStream(this);
    ItemDAOStandard standardDAO = new ItemDAOStandard(this);
    // The stored ids are longs and are narrowed to int for the DAO name lookups.
    txtstream.setText(""+streamDAO.getStreamName((int) bean.streamId));
    txtstandard.setText(""+standardDAO.getStandrdName((int)bean.standardId));
    try {
        // Strips literal "null" text, so "Anull" shows as " A"; a null division throws, and the
        // catch leaves the view as laid out.
        txtdiv.setText(" "+bean.division.replace("null",""));
    }catch (Exception e){}

    try{
    // map.get returns null for an unknown subject id, so replace throws, the trace is printed and
    // txtSub keeps its layout text.
    String SubjectName = moduleCreateAssignment.map.get((int)bean.subjectId);
        SubjectName = SubjectName.replace("null","");
    txtSub.setText(""+SubjectName);
    }catch (Exception e){e.printStackTrace();}

    /* for language*/
    txtLAssName = (TextView) findViewById(R.id.txtLAssName);
    txtLSubDate = (TextView) findViewById(R.id.txtLSubDate);
    txtLAssDetail = (TextView) findViewById(R.id.txtLAssDetail);
    txtLMarks = (TextView) findViewById(R.id.txtLMarks);
    txtLStream = (TextView) findViewById(R.id.txtLStream);
    txtLStandard = (TextView) findViewById(R.id.txtLStandard);
    txtLDivision = (TextView) findViewById(R.id.txtLDivision);

    // Each label's English layout text doubles as the translation key, so these calls must run
    // before anything else changes the label text.
    txtLAssName.setText(Common.getLangString(txtLAssName.getText().toString()));
    txtLSubDate.setText(Common.getLangString(txtLSubDate.getText().toString()));
    txtLAssDetail.setText(Common.getLangString(txtLAssDetail.getText().toString()));
    txtLMarks.setText(Common.getLangString(txtLMarks.getText().toString()));
    txtLStream.setText(Common.getLangString(txtLStream.getText().toString()));
    txtLStandard.setText(Common.getLangString(txtLStandard.getText().toString()));
    txtLDivision.setText(Common.getLangString(txtLDivision.getText().toString()));

    // Without a non-empty string, each section keeps the visibility set in the layout.
    if(bean.assignmentSample!=null&& !bean.assignmentSample.equals(""))
        linearSample.setVisibility(View.VISIBLE);
    if(bean.assignmentFormate!=null && !bean.assignmentFormate.equals("") )
        linearFormat.setVisibility(View.VISIBLE);

        // The listeners are attached whether or not the sections are shown, and each parses its
        // stored string as a URI for an ACTION_VIEW intent.
        txtAssFormat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.assignmentFormate));
                    startActivity(browserIntent);
            }
        });
    txtSampAss.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.assignmentSample));
            startActivity(browserIntent);
        }
    });

    // Reporting off hides the button with INVISIBLE, so it still takes up its space in the layout.
    if(Common.isAssignmentReporting(this)) {
        btnviewreport = (Button) findViewById(R.id.btnviewreport);
         btnviewreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 loadStudentReport();
            }
        });
    }else{
        btnviewreport = (Button) findViewById(R.id.btnviewreport);
        btnviewreport.setVisibility(View.INVISIBLE);
    }
}
    /**
     * Re-checks the reporting flag, builds a query URL from the institute, year, user, employee
     * and assignment ids, and runs it asynchronously with request code 123; the reply arrives in
     * onComplete.
     */
    void loadStudentReport(){

        if(!Common.isAssignmentReporting(this))
            return;
        String url  = Common.url + "getAssignmentReport?InstituteId=" + Common.getInstituteId(this) +
                "&YearId="  + Common.getYearId(this)     +
                "&UserId="  + Common.getUserId(this)      +
                "&EmployeeId="    + Common.getEmpId(this)        +
                "&AssignmentId=" + bean.assignmentMasterId ;

        AsyncUtilities  AsyncUtilities = new AsyncUtilities(this, false,
                url,"", 123, this );
        AsyncUtilities.execute();

    }
/**
 * Views bound in onCreate and used only there or in its listeners.
 */
TextView txtSub;TextView txtdiv;TextView txtstream;TextView txtstandard;
LinearLayout linearFormat ;LinearLayout linearSample; TextView txtAssFormat;TextView   txtSampAss;
Button btnviewreport;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and delete are tested as two separate ifs, so each item id is matched on its own.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }if(item.getItemId() == R.id.actionDelete) {

                // Delete is pushed to the server, so it is offered only when a connection is
                // detected.
                if(! new ConnectionDetector(this).isConnectingToInternet()){
                    Toast.makeText(this,Common.getLangString("Please check internet connection"),Toast.LENGTH_SHORT).show();
                }else
                callDelete();
        }
        return super.onOptionsItemSelected(item);
    }

    private void callDelete() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(Common.getLangString(getString(R.string.app_name)));
        builder.setMessage(Common.getLangString("Do you want to delete this assignment?"));
        builder.setPositiveButton(Common.getLangString("Yes"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Flags the record as deleted, saves that flag locally, then sends the record to
                // the server with a null second argument.
                bean.isDeleteFromMobile = true;
                moduleAssignment.updateAssignmentMaster(bean);
               moduleAssignment.sentToServer(bean,null);
            }
        });

        builder.setNegativeButton(Common.getLangString("No"), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    @Override
    public void onComplete(String result, int requestCode, int statusCode) {

        // The report dialog is built only for request code 123 together with HTTP status 200.
        if(requestCode==123 && statusCode==200 ){

            try{
                ArrayList<GsonAppUserStatus> listAppUserStatus = new ArrayList<>();
                // Expects a JSON array of objects, each with a StudentName and an optional
                // IsComplete.
                JSONArray jArray = new JSONArray(result);
                    for (int i = 0 ; i <jArray.length() ; i ++){
                        GsonAppUserStatus appUserStatus = new GsonAppUserStatus();
                        JSONObject jsonObject = jArray.getJSONObject(i);

                        appUserStatus.setStudentName(jsonObject.getString("StudentName"));

                        boolean isDone = false;
                        // A missing or non-boolean IsComplete leaves isDone false; for example,
                        // {"StudentName":"X"} is listed as not done.
                        try{
                             isDone = jsonObject.getBoolean("IsComplete");
                        }catch (Exception e){}
                        if(isDone) {
                            // marker for a completed assignment
                            appUserStatus.setGCMID("BlankEntryBlankEntryBlankEntry");
                        }

                        listAppUserStatus.add(appUserStatus);
                    }
                   // UserStatusAdapter renders the rows, and the item click handler is empty, so
                   // tapping a row does nothing.
                   final UserStatusAdapter adapter = new UserStatusAdapter(this, android.R.layout.simple_list_item_1,listAppUserStatus);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Assignment Completion Report");

                    builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("Close",null);
                    builder.show();
            }catch (Exception e){}

        }else {
            // This branch also takes code 123 with a non-200 status; a report reply with status
            // 500, for example, shows the failure toast and navigates away.
            if (requestCode == 1 && result.equals("Success"))
                Toast.makeText(this,Common.getLangString("Record deleted Successfully") , Toast.LENGTH_LONG).show();
            else
                Toast.makeText(this, Common.getLangString("Server communication failed"), Toast.LENGTH_LONG).show();

            // CLEAR_TOP brings back an existing copy of the target list and removes the activities
            // above it, this screen included.
            if(from.equalsIgnoreCase("pending")){
                startActivity(new Intent(this, OPendingAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }else if(from.equalsIgnoreCase("recent")){
                startActivity(new Intent(this, ORecentAssignmentListView.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

            }else
                startActivity(new Intent(this, AssignmentOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));


        }
    }
}
