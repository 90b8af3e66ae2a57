/*
 * Shows the issue history of the student selected in Common, loaded through ModuleLibrary as
 * request code 4 and returned to onComplete. Each record becomes an inflated row filled by
 * addView. When the NotReturnedBook extra is true, only records whose ReturnFlag is "no" in any
 * case are attached. Every response first clears the list.
 */
package menu.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class StudentBookIssueLog extends AppCompatActivity implements DownloadUtility {
    LinearLayout main;
    ModuleLibrary moduleLibrary;
    boolean NotReturnedBook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_book_issue_log);
        moduleLibrary=new ModuleLibrary(this);
        // Read from extras without a null check, so starting this screen without extras throws.
        NotReturnedBook=getIntent().getExtras().getBoolean("NotReturnedBook");
        moduleLibrary.loadStudentBookIssueLog();

        main=findViewById(R.id.main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((toolbar));
        getSupportActionBar().setTitle("Student Book Issued Log");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills one row's fields in order, and the first missing key or parse failure stops it
     * silently, leaving that field and every later one blank. For example, a record without
     * IssueDate still shows its title and accession number.
     */
    void addView(View view,JSONObject md){
        TextView txtTitle,txtAccessionNo,txtIssueDate, txtExpectedIssueDate,txtIsReturned,txtActualDate;
        txtTitle=view.findViewById(R.id.txtTitle);
        txtAccessionNo=view.findViewById(R.id.txtAccessionNo);
        txtIssueDate=view.findViewById(R.id.txtIssueDate);
        txtExpectedIssueDate=view.findViewById(R.id.txtExpectedIssueDate);
        txtIsReturned=view.findViewById(R.id.txtIsReturned);
        txtActualDate=view.findViewById(R.id.txtActualDate);

        try {
            txtTitle.setText(md.getString("BookName"));
            txtAccessionNo.setText(md.getString("AccessionNo"));
            txtIssueDate.setText(Common.convertToDateWithDDMMYY(Common.parseDate(md.getString("IssueDate"))));
            txtExpectedIssueDate.setText(Common.convertToDateWithDDMMYY(Common.parseDate(md.getString("ExpReturnDate"))));
            txtIsReturned.setText(md.getString("ReturnFlag"));
            // Only a "No" flag, in any case, turns the text red; other values keep the layout's
            // colour.
            if(md.getString("ReturnFlag").equalsIgnoreCase("No")){
                txtIsReturned.setTextColor(Color.rgb(250,0,0));
            }
            txtActualDate.setText(Common.convertToDateWithDDMMYY(Common.parseDate(md.getString("ActualReturnDate"))));
        }catch (Exception eee){

        }
    }

    @Override
    public void onComplete(String Url, int Id, int id) {
        // Cleared before the status check, so a failed reload also empties an earlier list.
        main.removeAllViews();
        if(id==200){
            if(Id==4){
                try {
                    LayoutInflater inflater=getLayoutInflater();
                    JSONArray jsonArray=new JSONArray(Url);
                    // The toast only covers an empty response; with the filter on, a list in which
                    // every book was returned shows nothing and no toast.
                    if(jsonArray.length()==0){
                        Toast.makeText(this,"No Record Found",Toast.LENGTH_LONG).show();
                    }
                    for (int i=0;i<jsonArray.length();i++){
                        View v=inflater.inflate(R.layout.item_student_book_issue,null);
                        addView(v,jsonArray.getJSONObject(i));

                        // Example: with the filter on, flags Yes, No and no attach only the second
                        // and third rows. A record lacking ReturnFlag throws here, which ends the
                        // loop with the failure toast while earlier rows stay.
                        if(NotReturnedBook){
                            if(jsonArray.getJSONObject(i).getString("ReturnFlag").equalsIgnoreCase("NO")){
                                main.addView(v);
                            }
                        }else{
                            main.addView(v);
                        }

                    }
                }catch (Exception e){
                    Toast.makeText(this,"Unable to fetch Records",Toast.LENGTH_LONG).show();
                }
            }
        }else{
            Toast.makeText(this,"Unable to fetch Records",Toast.LENGTH_LONG).show();
        }
    }
}
