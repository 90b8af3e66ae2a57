/*
 * Shows the timetable as tabs, one page per entry of the module's linkedList. On create it reads
 * class details from the profile preferences into the toolbar subtitle, loads stored data first,
 * and fetches over the network only when that leaves no pages and a connection exists. The refresh
 * menu item fetches again on demand, and onComplete rebuilds the pager and tabs from linkedList
 * after a successful result.
 */
package menu.timetable;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bussinesslogic.ModuleStudentProfile;
import bussinesslogic.ModuleTimeTable;

import com.google.android.material.tabs.TabLayout;
import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class TimeTableViewPager extends AppCompatActivity implements DownloadUtility {


    Toolbar toolbar;
    ViewPager viewPager;
    TextView txtNMsg;
    TimeTablePagerAdapter timeTablePagerAdapter;
    ModuleTimeTable moduleTimeTable;
    ModuleStudentProfile objModuleStudentProfile;
    /**
     * Static, so it is shared by every instance and stays set after this activity ends;
     * initRequiredObjects assigns it.
     */
    public static SharedPreferences pref;

    private void initRequiredObjects() {

        objModuleStudentProfile = new ModuleStudentProfile(this);
        pref = objModuleStudentProfile.getUserProfilePreference();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_view_pager);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        txtNMsg=(TextView)findViewById(R.id.txtNegMsg);

        // Must run before the reads below; on the first creation pref is still null until it does.
        initRequiredObjects();
        String SemesterName = pref.getString("SemesterName", "");
        String DivisionName = pref.getString("DivisionName", "");
        String BatchName = pref.getString("BatchName", "");
        // A stored literal string null is replaced: DivisionName becomes a dash so the subtitle
        // reads Division : -, the other two become empty.
        if (SemesterName.equals("null"))
            SemesterName = "";
        if (DivisionName.equals("null"))
            DivisionName = "-";
        if (BatchName.equals("null"))
            BatchName = "";



        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Time Table"));
        // StandardName is shown as stored, without the null replacement done for DivisionName.
        getSupportActionBar().setSubtitle(Common.getLangString("Standard") + " : " + pref.getString("StandardName", "") + "   " + Common.getLangString("Division") + " : " + DivisionName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        moduleTimeTable=new ModuleTimeTable(this);
        // The adapter copies linkedList's values here, before any load below, which is why
        // onComplete builds a fresh one rather than notifying this one.
        timeTablePagerAdapter = new TimeTablePagerAdapter(getSupportFragmentManager(),moduleTimeTable.linkedList);
        viewPager.setAdapter(timeTablePagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        try {
            moduleTimeTable.getTimeTableOffline();
            // A fetch is tried only when the stored load left no pages; stored data, when present,
            // is shown without any fetch.
            if(moduleTimeTable.linkedList.size()==0){
                ConnectionDetector cd = new ConnectionDetector(this);
                if(cd.isConnectingToInternet() == false){
                    // The message stays visible until a refresh with a connection hides it.
                    txtNMsg.setVisibility(View.VISIBLE);
                    txtNMsg.setText(Common.getLangString("Please check internet connection"));
                    Toast.makeText(this,Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

                }else{
                    try {
                        moduleTimeTable.getTimeTable();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home and refresh are checked as separate ifs and both fall through, so the return value
        // comes from super for either item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }


        if(item.getItemId()== R.id.action_refresh){
            ConnectionDetector cd = new ConnectionDetector(this);
            if(cd.isConnectingToInternet() == false){
                Toast.makeText(this,Common.getLangString("Please check internet connection"), Toast.LENGTH_LONG).show();

            } else {
                // Hidden before the fetch starts, so a fetch that fails afterwards leaves it
                // hidden.
                if(txtNMsg.getVisibility()==View.VISIBLE){
                    txtNMsg.setVisibility(View.GONE);
                }
                try {
                    moduleTimeTable.getTimeTable();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String Status, int StatusText, int RequestCode) {

        // Any other Status or StatusText leaves the current pages unchanged; RequestCode is not
        // checked.
        if (Status.equalsIgnoreCase("Success") && StatusText == 1) {
            // A new adapter is needed because TimeTablePagerAdapter copies the map values when
            // built; attaching the tabs again makes their titles follow the new pages.
            timeTablePagerAdapter = new TimeTablePagerAdapter(getSupportFragmentManager(), moduleTimeTable.linkedList);
            viewPager.setAdapter(timeTablePagerAdapter);

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

        }
    }
}
