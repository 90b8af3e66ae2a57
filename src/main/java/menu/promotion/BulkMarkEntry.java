/*
 * Collects one score per student and sends them all in a single request. onCreate parses the JSON
 * under "MockScore" into moduleStdCreation.studentBeanList and shows one ViewPager page per
 * student through TabPromortionScoreAdapter. preview opens a dialog listing every student. Picking
 * a row jumps the pager to that index, and "Save Records" calls senMarkSheet. senMarkSheet posts
 * every student's StudentMainId, InstituteId, YearId and Score to MockStudentMarkEntryBunch.
 * onComplete returns to PromoActivity when the third argument equals 200.
 */
package menu.promotion;

import adapter.StudentMarkListAdapterPromotion;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bussinesslogic.ModuleStdCreation;

import com.lanvinix.R;

import common.Common;

import org.json.JSONArray;
import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class BulkMarkEntry extends AppCompatActivity implements View.OnClickListener, DownloadUtility
{
    LinearLayout mInflateView;
    ViewPager pager;
    TabPromortionScoreAdapter adapter;
    Button btnPreview;
    ModuleStdCreation moduleStdCreation;
    /**
     * Filled only inside senMarkSheet, right before the request body is built.
     */
    int Instituted, YearId;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulk_mark_entry);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Student Score");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sp = getSharedPreferences("MockScore", MODE_PRIVATE);
        String mockStudentJsonString = sp.getString("MockScore", "[]");
        moduleStdCreation=new ModuleStdCreation(this);
        moduleStdCreation.parseStudRequests(mockStudentJsonString);
        // getExtras returns null when the launching intent has no extras, which would throw here,
        // so callers must supply "Course" and "Batch".
        String CourseName  = getIntent().getExtras().getString("Course");
        String BatchName  = getIntent().getExtras().getString("Batch");
        TextView txtSub=findViewById(R.id.txtCourseName);
        TextView txtTeacher=findViewById(R.id.txtBatchName);

        txtSub.setText(CourseName);
        txtTeacher.setText(BatchName);

        btnPreview=findViewById(R.id.btnPreview);
        btnPreview.setOnClickListener(this);

        mInflateView =findViewById(R.id.mInflateView);

        pager= (ViewPager) findViewById(R.id.pager);
        // The adapter receives the same list object as moduleStdCreation, so the pager pages, the
        // preview and senMarkSheet all read the same beans.
        adapter =new TabPromortionScoreAdapter(getSupportFragmentManager(),moduleStdCreation.studentBeanList);
        pager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v)
    {
        preview();
    }

    public void setPrevious(){
        // On the first page this does nothing rather than moving to index -1.
        if(pager.getCurrentItem()!=0){
            pager.setCurrentItem(pager.getCurrentItem()-1);
        }
    }

    public void setNext(){
        try{
            // On the last page, next opens the preview instead of paging; for example, with 5
            // students the move from index 4 opens the dialog.
            if(pager.getCurrentItem()!=moduleStdCreation.studentBeanList.size()-1){
                pager.setCurrentItem(pager.getCurrentItem()+1);
            }else{
                preview();
            }
        }
        catch (Exception e){}
    }

    void preview(){
        StudentMarkListAdapterPromotion baseAdapter = new StudentMarkListAdapterPromotion(this,moduleStdCreation.studentBeanList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Preview");
        // A checked index of -1 preselects no row; a tap closes the dialog and moves the pager to
        // that row's index.
        builder.setSingleChoiceItems(baseAdapter,-1,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                setSelection(which);
            }
        });
        builder.setPositiveButton("Save Records", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                senMarkSheet();
            }
        });
        // "No" only closes the dialog and keeps every entered score.
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }
    public void setSelection(int position){
        pager.setCurrentItem(position);
    }
    /**
     * Builds one JSON object per bean in list order; for example, 3 students give an array of 3
     * objects that share the same InstituteId and YearId.
     */
    void senMarkSheet(){
        Instituted= Common.getInstituteId(this);
        YearId = Common.getYearId(BulkMarkEntry.this);
        // Any exception while building the array or starting the task skips the request with no
        // message.
        try {
            JSONArray jsonArray=new JSONArray();
            for(int i=0;i<moduleStdCreation.studentBeanList.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("StudentMainId",moduleStdCreation.studentBeanList.get(i).getStudentMainId());
                jsonObject.put("InstituteId",Instituted);
                jsonObject.put("YearId",YearId);
                jsonObject.put("Score",moduleStdCreation.studentBeanList.get(i).getScore());
                jsonArray.put(jsonObject);
            }
            // 18 is passed as the calling identifier, and this class is the callback receiving
            // onComplete.
            AsyncUtilities utilities=new AsyncUtilities(BulkMarkEntry.this,true,Common.url+"MockStudentMarkEntryBunch",jsonArray.toString(),18,this);
            utilities.execute();
        }catch (Exception e){

        }
    }
    @Override
    public void onComplete(String ServerResponce, int CallingIdentifire, int statusCode) {
        // Only the third argument is checked, against 200; the response body and identifier are
        // ignored.
        if(statusCode==200){
            Toast.makeText(this, "Records Saved", Toast.LENGTH_LONG).show();
            // finish runs before the new PromoActivity starts, and FLAG_ACTIVITY_CLEAR_TOP reuses
            // an existing PromoActivity in the task if one is there.
            finish();
            startActivity(new Intent(BulkMarkEntry.this, PromoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }else{
            Common.alert(this, "Unable To Save Records");
        }
    }
}
