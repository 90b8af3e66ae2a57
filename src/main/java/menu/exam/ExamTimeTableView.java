/*
 * Lists exam timetables, filtered by stream, standard and division when the starting intent
 * carries a non-zero StreamId, and unfiltered otherwise. onCreate asks ModuleExam to load, and the
 * reply arrives in onComplete, which shows either a no-record fragment or the exam list built from
 * examWiseListMap. showExamDetails pushes a detail fragment for one exam over the list. Every
 * fragment placed in the frame goes on the back stack, and onBackStackChanged retitles the bar for
 * the list and finishes the activity once the stack is empty.
 */
package menu.exam;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bean.ExamTimeTableBean;

import com.lanvinix.R;
import com.lanvinix.fragments.Frag_NoRecFound;

import common.Common;

import java.util.List;

import menu.exam.fragments.Frag_ExamTime_DetailLIst;
import menu.exam.fragments.Frag_ExamTime_ListView;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class ExamTimeTableView extends AppCompatActivity implements
        DownloadUtility,FragmentManager.OnBackStackChangedListener {

    ModuleExam moduleExam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_time_table_view);

        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));

        getSupportActionBar().setTitle("Exam List");

        getSupportActionBar().setSubtitle(Common.getYearName(this));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        moduleExam = new ModuleExam(this);

        try{
        int streamId=getIntent().getExtras().getInt("StreamId");
        int stdId=getIntent().getExtras().getInt("StandardId");
        String div=getIntent().getExtras().getString("Div");
        // The spinner placeholder "Select" and the text "null", in any letter case, both mean no
        // division and are sent as an empty string.
        if(div!=null){
            if(div.equalsIgnoreCase("Select")){
                div="";
            }
            if(div.equalsIgnoreCase("null")){
                div="";
            }
        }
        // With a filter the load is issued without a connectivity check, and the return skips the
        // rest of onCreate.
        if(streamId!=0){
            moduleExam.loadExamTimeTable(streamId,stdId,div);
            return;
        }
        }catch(Exception e){

        }

        try {
            // Without a connection nothing is requested and only a toast is shown.
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                moduleExam.loadExamTimeTable();
            } else {
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
            }
        }catch (JSONException e){
            e.printStackTrace();
        }


        // This is reached only when StreamId was 0 or the extras could not be read. A second load
        // is issued only for a non-zero StreamId, with the division as received.
        try{
            int streamId=getIntent().getExtras().getInt("StreamId");
            int stdId=getIntent().getExtras().getInt("StandardId");
            String div=getIntent().getExtras().getString("Div");
            if(streamId!=0)
            moduleExam.loadExamTimeTable(streamId,stdId,div);
        }catch(Exception e){

        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        // Refresh always reloads the unfiltered timetable, even when the screen was opened with a
        // stream filter.
        if (item.getItemId() == R.id.action_refresh) {
            try {
                moduleExam.loadExamTimeTable();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String response, int code, int error) {
        // Only code 2 with "Success" counts as a result; any other reply shows an alert and leaves
        // the frame unchanged. getExamTimeTable is called before examWiseListMap is read.
        if(code==2 && response.equals("Success")){

                FragmentManager  fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                fm.addOnBackStackChangedListener(this);
                moduleExam.getExamTimeTable();
                // Either fragment goes on the back stack, so pressing back from it empties the
                // stack and onBackStackChanged closes the activity instead of leaving a blank
                // frame.
                if(moduleExam.examWiseListMap.size()==0){
                    Frag_NoRecFound noRec = new Frag_NoRecFound();
                    ft.replace(R.id.frame,noRec);
                    ft.addToBackStack(noRec.getClass().getName());
                    ft.commit();
                }
                else {
                    Frag_ExamTime_ListView examll = new Frag_ExamTime_ListView();
                    examll.setExamWiseListMap(moduleExam.examWiseListMap);
                    ft.replace(R.id.frame, examll);
                    ft.addToBackStack(examll.getClass().getName());
                    ft.commit();
                }
        }
        else{
            Common.alert(this, "Server Communication failed");
        }
    }


    /**
     * Shows the given exam rows under the title. Because this goes on the back stack, back returns
     * to the list, and the list's return resets the bar title.
     */
    public void showExamDetails(List<ExamTimeTableBean> data,String title) {
        moduleExam.getExamTimeTable();
        Frag_ExamTime_DetailLIst examdl = new Frag_ExamTime_DetailLIst();
        examdl.setExamDetailList(data);
        examdl.setTitle(title);
        FragmentManager  fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.frame,examdl);
        ft.addToBackStack(examdl.getClass().getName());
        ft.commit();
        fm.addOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        if(fragment != null) {
            String tag = fragment.getClass().getName();
            if (tag.equals(Frag_ExamTime_DetailLIst.class.getName())) {
            } else if (tag.equals(Frag_ExamTime_ListView.class.getName())) {
                getSupportActionBar().setTitle(" Exam Name List");
            }
        }
        // The first fragment is itself a back stack entry, so this fires when back removes it.
        if(getSupportFragmentManager().getBackStackEntryCount() == 0){
            finish();
        }
    }

    /**
     * Pops every entry, the first one included. Once the stack is empty, onBackStackChanged
     * finishes the activity if its listener is registered.
     */
    private void clearBackStack() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
