/*
 * Builds the Central Monitoring menu screen and routes taps on it to other screens. onCreate fills
 * the shared list field with MenuBean entries from fixed titles, app-name and institute-id checks,
 * and the user's configured sub menus, then hands it to a MenuAdapter. onItemClick reads the
 * tapped entry's MenuName and compares it case-insensitively with the known titles to choose which
 * activity to start. A title that matches none of them opens nothing.
 */
package menu.centralmoniter;

import adapter.MenuAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.MenuBean;
import bean.SubmenumasterBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.bioattendance.AttendanceDaySummary;
import menu.centralmoniter.cm_createnotice.CMNoticeOptionActivity;
import menu.centralmoniter.view_report.StreamStdDivSelectionBox;
import menu.centralmoniter.view_report.UsersCountView;
import menu.centralmoniter.virtual_login.SelectInstituteView;

public class CentralMonitorMainList extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Shared by the adapter and onItemClick; the row position passed to onItemClick indexes
     * straight into this list, so rows and entries must stay in the same order.
     */
    ListView listView ;
    ArrayList<MenuBean> list ;

    /**
     * Sub menus configured for the user under the "Central Monitoring" menu id; only fetched when
     * no conditional fixed entry was added.
     */
    ArrayList<SubmenumasterBean> mList;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_central_monitor_main_list);

        Toolbar  toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Central Monitoring"));
        toolbar.setSubtitle(Common.getLangString("Menus"));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = (ListView)findViewById(R.id.mainList);
        list = new ArrayList<>();

        // set when the fixed menus replace the user's configured sub menus
        boolean findPreferencedata = false;


        // All four entries are built up front. Only b1 and b3 are always added; b2 and b4 depend
        // on the checks below.
        MenuBean b1 = new MenuBean(R.drawable.icon_fees,"Send Notice");
        MenuBean b2 = new MenuBean(R.drawable.icon_fees,"Active Users");
        MenuBean b3 = new MenuBean(R.drawable.icon_fees,"User Activity Details");
        MenuBean b4 = new MenuBean(R.drawable.icon_fees,"Student User Status");
        list.add(b1);

        // When the app name contains this text, the order becomes Send Notice, Active Users, User
        // Activity Details, Student User Status.
        if (getString(R.string.app_name).contains("Atma Malik")) {
            list.add(b2);
            findPreferencedata = true;
        }
        list.add(b3);
        if (getString(R.string.app_name).contains("Atma Malik")) {
            list.add(b4);
            findPreferencedata = true;
        }


        // Example: institute 1515 with a non-matching app name gives Send Notice, User Activity
        // Details, Active Users, Student User Status.
        if (Common.getInstituteId(this) == 1515){
            list.add(b2);
            list.add(b4);
            findPreferencedata = true;
        }
        // The adapter is set here, but sub menu entries and institute-1191 entries are appended to
        // the same list afterwards.
        MenuAdapter adp = new MenuAdapter(this,android.R.layout.simple_list_item_1,list);
        listView.setAdapter(adp);

        listView.setOnItemClickListener(this);


        // Example: neither check passed, so the list holds Send Notice and User Activity Details,
        // followed by each SubMenuName in the order of mList.
        if (!findPreferencedata)
        {
            mList = Common.getSubMenuListForUser(this, Common.getMenuId(this, "Central Monitoring"));

            for (int i=0;i<mList.size();i++){



                // A sub menu opens a screen on tap only if its SubMenuName equals one of the
                // titles tested in onItemClick.
                MenuBean b10 = new MenuBean(R.drawable.icon_fees,mList.get(i).SubMenuName);
                list.add(b10);
            }
        }

            // This runs whatever the flag's value, so institute 1191 always gets the three
            // attendance entries appended at the end.
            if (Common.getInstituteId(this) == 1191)
            {
                MenuBean b5 = new MenuBean(R.drawable.icon_fees,"Daily Attendance Report");
                MenuBean b6 = new MenuBean(R.drawable.icon_fees,"Class wise Attendance Summary");
                MenuBean b7 = new MenuBean(R.drawable.icon_fees,"Class wise Student Attendance");

                list.add(b5);
                list.add(b6);
                list.add(b7);
            }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the home button is handled; the superclass result is returned in every case.
        if(android.R.id.home==item.getItemId())
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String title = list.get(i).MenuName;
        if (title.equalsIgnoreCase("Send Notice")){
            // The notice screen starts only when both permissions are already granted. Otherwise
            // Common.checkPermission is called, and nothing is started from this tap.
            if (ContextCompat.checkSelfPermission(CentralMonitorMainList.this,
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(CentralMonitorMainList.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                startActivity(new Intent(CentralMonitorMainList.this, CMNoticeOptionActivity.class));
            } else {
                Common.checkPermission(CentralMonitorMainList.this);

            }
        }
        if (title.equalsIgnoreCase("Active Users")){
            startActivity(new Intent(CentralMonitorMainList.this, UsersCountView.class));
        }
        if (title.equalsIgnoreCase("User Activity Details")){
            startActivity(new Intent(CentralMonitorMainList.this, SelectInstituteView.class));
        }
        // Opens the same screen as User Activity Details; the two are told apart only by the
        // "Action" extra set to 1.
        if (title.equalsIgnoreCase("Student User Status")){
            startActivity(new Intent(CentralMonitorMainList.this, SelectInstituteView.class).putExtra("Action",1));
        }
        // Only the three attendance launches are guarded; any exception they raise is shown in an
        // alert with the exception text.
        try {

            if (title.equalsIgnoreCase("Daily Attendance Report")) {
                startActivity(new Intent(CentralMonitorMainList.this, AttendanceDaySummary.class).putExtra("Action", 1));
            }

            // Both class-wise entries open the same selection screen; "Action" 2 selects the
            // summary and 1 selects the per-student view.
            if (title.equalsIgnoreCase("Class wise Attendance Summary")) {
                startActivity(new Intent(CentralMonitorMainList.this, StreamStdDivSelectionBox.class).putExtra("Action", 2));
            }
            if (title.equalsIgnoreCase("Class wise Student Attendance")) {
                startActivity(new Intent(CentralMonitorMainList.this, StreamStdDivSelectionBox.class).putExtra("Action", 1));
            }
        }
        catch (Exception e)
        {
            Common.alert(CentralMonitorMainList.this,e.toString()+"-Before Satrt");
        }
    }
}
