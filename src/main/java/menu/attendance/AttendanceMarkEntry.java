/*
 * Runs an attendance-marking screen where students are shown one per page in a ViewPager or all
 * together in a list fragment. onCreate reads class and lecture parameters from the intent extras,
 * copies them into a ModuleAttendanceMark and asks it to load students. onComplete, the
 * DownloadTask callback, either shows a save dialog or builds the current view. moveToNext, the
 * PresentyMarkCheck callback, advances to the next student or, on the last one, opens
 * AttendanceSummary for a result. A Confirm result from that screen triggers saveAttedancePost.
 */
package menu.attendance;

import adapter.TabAttendaceAdapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bean.AttendaceStudentBean;

import bussinesslogic.ModuleAttendanceMark;

import com.lanvinix.R;

import common.Common;
import common.DateAndOther;
import common.DownloadTask;
import common.PresentyMarkCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AttendanceMarkEntry extends AppCompatActivity implements DownloadTask,ViewPager.OnPageChangeListener,PresentyMarkCheck{

    private String EmployeeId;
    private String SubSubjectName;
    /**
     * Kept as a field so changeView can remove this same fragment when switching back to pager
     * mode.
     */
    private AttendanceListFragment fragment;
    ViewPager pager;
    ArrayList<AttendaceStudentBean> list = new ArrayList<>();
    ModuleAttendanceMark objModuleAttendanceMark;

    String Div="";
    String Batch="";
    /**
     * view selects the display mode: 0 is the pager and 1 is the list fragment; it drives both the
     * menu resource and changeView.
     */
    int StreamId=0,StandardId=0,SubjectId=0,view=0;
    TextView pageCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendancemarkpager);

        pageCounter =(TextView) findViewById(R.id.textcnt);

        // Created before the extras are read, because the block below copies the extras straight
        // into its fields.
        objModuleAttendanceMark=new ModuleAttendanceMark(this);
        pager = (ViewPager) findViewById(R.id.pager);
        // Registered so that onPageSelected keeps the "n/total" counter in step with the visible
        // page.
        pager.setOnPageChangeListener(this);

        SharedPreferences objpref = getSharedPreferences("UserExtra", MODE_PRIVATE);
        EmployeeId = objpref.getString("EmployeeId", "1");



        // Any exception in this block, such as a null Bundle, silently skips the remaining
        // assignments and loadStudents, while the toolbar setup after the block still runs.
        try {
            Bundle bundle = getIntent().getExtras();
            StreamId=bundle.getInt("StreamId");
            StandardId=bundle.getInt("StandardId");
            SubjectId=bundle.getInt("SubjectId");

            // Batch is read in its own try so that an exception here is swallowed and the
            // remaining extras are still copied.
            try {
                Batch=bundle.getString("Batch");
                objModuleAttendanceMark.Batch=Batch;
            }catch(Exception e) {}

            SubSubjectName=bundle.getString("SubSubjectName");
            Div=bundle.getString("Div");
            objModuleAttendanceMark.FromDate=bundle.getString("date");
            objModuleAttendanceMark.lecCount=bundle.getInt("LecCount");
            objModuleAttendanceMark.Subject=bundle.getString("Subject");
            objModuleAttendanceMark.LecType=bundle.getString("LecType");
            objModuleAttendanceMark.Sessionid=bundle.getInt("SessionId");
            objModuleAttendanceMark.lectureNo=bundle.getString("lectureNo");

            objModuleAttendanceMark.STREAMID=StreamId;
            objModuleAttendanceMark.STANDARDID=StandardId;
            objModuleAttendanceMark.SubjectId=SubjectId;
            objModuleAttendanceMark.Div=Div;
            objModuleAttendanceMark.SubSubjectName=SubSubjectName;

            // loadStudents is the last statement, so it runs only when every earlier extra was
            // read without an exception.
            objModuleAttendanceMark.loadStudents();
        } catch (Exception e) {}

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle(Common.getLangString("Student Attendance"));
        getSupportActionBar().setTitle(Common.getLangString("Student Attendance"));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.changeview,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){

        // The menu is cleared and re-inflated on each prepare, so the action icon matches the
        // current mode. changeView triggers this through supportInvalidateOptionsMenu.
        menu.clear();
        if(view==0) {
            getMenuInflater().inflate(R.menu.changeview, menu);
        }else{
            getMenuInflater().inflate(R.menu.changeview1, menu);
        }
        return super.onPrepareOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if(android.R.id.home == item.getItemId()){
            onBackPressed();
        }
        else if(R.id.action_changeview==item.getItemId()){
            // Flips between 0 and 1, and changeView then rebuilds the screen for the new mode.
            if(view==0) {
                view = 1;
            }
            else
                view = 0;

            changeView(view);

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void moveToNext(String Roll,int  rollno) {
        // Captured as final so the delayed Runnable advances from the page the mark was made on.
        final int lastpos = pager.getCurrentItem();
        // With 10 students, positions 0 to 8 move forward and position 9 opens the summary. With
        // an empty list the bound is -1, so neither branch runs.
        if (lastpos < objModuleAttendanceMark.list.size() - 1) {
            // The sleep runs off the UI thread so the screen does not freeze, and the page change
            // is posted back with runOnUiThread because views may only be touched on the UI
            // thread. The 300 ms pause leaves the mark visible briefly before the page slides.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pager.setCurrentItem(lastpos + 1, true);
                        }
                    });
                }
            }).start();
        } else if (lastpos == objModuleAttendanceMark.list.size() - 1) {
            // getPresentCount is called before PresentCount, AbsentCount and TotalCount are read
            // into the extras.
            objModuleAttendanceMark.getPresentCount();
            Intent i = new Intent(AttendanceMarkEntry.this, AttendanceSummary.class);
            i.putExtra("PresentCount", objModuleAttendanceMark.PresentCount);
            i.putExtra("AbsentCount", objModuleAttendanceMark.AbsentCount);
            i.putExtra("TotalCount", objModuleAttendanceMark.TotalCount);
            Calendar calobj = Calendar.getInstance();

            // Today's date is formatted as dd-MM-yyyy and split. For 05-03-yyyy, month 3 goes to
            // DateAndOther.getMonth and "05" is appended after a space. This is the current date,
            // not the lecture's FromDate.
            Date temp = new Date(calobj.getTimeInMillis());
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String[] datesplited = df.format(temp).split("-");

            i.putExtra("Date", DateAndOther.getMonth(Integer.parseInt(datesplited[1])) + " " + datesplited[0]);
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(i, 1);
        }
    }
    /**
     * Builds the same summary intent as the last-page branch of moveToNext, but it also sets
     * sendmsg to 1 and does not depend on the current page.
     */
    public void moveToSummmary()
    {
        objModuleAttendanceMark.getPresentCount();
        Intent i = new Intent(AttendanceMarkEntry.this, AttendanceSummary.class);
        i.putExtra("PresentCount", objModuleAttendanceMark.PresentCount);
        i.putExtra("AbsentCount", objModuleAttendanceMark.AbsentCount);
        i.putExtra("TotalCount", objModuleAttendanceMark.TotalCount);

        i.putExtra("sendmsg", 1);
        Calendar calobj = Calendar.getInstance();

        Date temp = new Date(calobj.getTimeInMillis());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        String[] datesplited = df.format(temp).split("-");

        i.putExtra("Date", DateAndOther.getMonth(Integer.parseInt(datesplited[1])) + " " + datesplited[0]);
        startActivityForResult(i, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // On Confirm, SubSubjectName is copied again and the send flags Key1 and KeySMS
                // (default 0) are set before the save is posted.
                if (data.getStringExtra("Key").equals("Confirm")) {
                    objModuleAttendanceMark.SubSubjectName = SubSubjectName;
                    objModuleAttendanceMark.send = data.getIntExtra("Key1", 0);
                    objModuleAttendanceMark.SendSMS = data.getIntExtra("KeySMS", 0);
                    objModuleAttendanceMark.saveAttedancePost();

                }
                // Msg only shows a toast; nothing is saved.
                if (data.getStringExtra("Key").equals("Msg")) {
                    Toast.makeText(AttendanceMarkEntry.this, "Send Msg", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Page indexes start at 0, so index 2 of 10 students shows "3/10".
        pageCounter.setText((i+1)+"/"+objModuleAttendanceMark.list.size());
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onComplete(String message) {

        // A message containing "Save" shows a dialog. Both the OK button and cancelling the dialog
        // call onBackPressed, so the screen closes either way. Any other message rebuilds the
        // current mode.
        if (message.contains("Save")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AttendanceMarkEntry.this);
            builder.setTitle(Common.getLangString("Attendance is Sent to Processing"));
            View details = getLayoutInflater().inflate(R.layout.dialogueprocessing, null);
            builder.setView(details);

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    onBackPressed();
                }
            });


            builder.setPositiveButton(Common.getLangString("Ok"),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            onBackPressed();
                        }
                    });


            builder.show();
        } else {
                changeView(view);
        }
    }

    /**
     * Returns early when nothing has focus, because there is then no window token to hide the
     * keyboard from.
     */
    void hideSoftKeyBord() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null)
        {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
    void changeView(int view)
    {

        // Invalidating the menu makes onPrepareOptionsMenu inflate the resource for the new mode.
        supportInvalidateOptionsMenu();
        if(view==1)
        {
            // A new list fragment is created on every switch into list mode and replaces whatever
            // is in rel1. The pager counter is blanked because it does not apply to the list.
            fragment = new AttendanceListFragment(objModuleAttendanceMark.list);
            if(fragment!=null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.rel1, fragment).commit();
            }
            pageCounter.setText("");
        }else if(view==0){
            // Any exception while removing the list fragment is swallowed so the pager can still
            // be set up.
            try {
                if(fragment!=null) {
                    getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                }
            }catch(Exception e){}

            // A fresh adapter is built on every switch to pager mode, so the pager starts again at
            // the first student and the counter is reset to "1/size".
            TabAttendaceAdapter adapter=new TabAttendaceAdapter(getSupportFragmentManager(),objModuleAttendanceMark.list);

            pager.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Passing true draws pages in reverse order while the transformer scales and fades
            // them.
            pager.setPageTransformer(true, new ZoomOutPageTransformer());
            pageCounter.setText("1/"+objModuleAttendanceMark.list.size());
        }

    }

    /**
     * position is the page's offset from the centre in page widths, and pages more than one width
     * away are hidden. At 0 a page is full size and opaque. At 0.1 the scale is max(0.85, 0.9) =
     * 0.9 and the alpha is 0.5 + (0.05 / 0.15) × 0.5 ≈ 0.67. From 0.15 to 1 the scale stays at
     * 0.85 and the alpha at 0.5.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // For a 1000×1000 page at scale 0.9, both margins are 50, so the translation is
                // ±(50 − 25) = ±25. This shifts the shrunken page toward the centre: to the right
                // for a page on the left, and to the left for a page on the right.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setAlpha(MIN_ALPHA +
                        (scaleFactor - MIN_SCALE) /
                                (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Lets other code redraw the pages after the student list changes; it does nothing while pager
     * is null.
     */
    public void pagerNotifier(){
        if(pager!=null){
            pager.getAdapter().notifyDataSetChanged();
        }
    }
}
