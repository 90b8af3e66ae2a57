/*
 * Displays the holidays held by ModuleCalendar in a list and keeps them fresh. The list is filled
 * at once from getHolidays. A network reload through loadCalender starts automatically when the
 * stored sync time is missing or older than 24 hours, or when the refresh menu item is tapped.
 * When the download ends, onComplete (the DownloadTask callback) refills the same list in place,
 * notifies the adapter and stores the current time under "HolidaySync", which isSyncNeeded reads
 * on the next launch. Tapping a row passes the entry to CalenderDetail through its static calList
 * before starting that screen.
 */
package menu.holiday;

import adapter.HolidayAdapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.CalndarBean;

import bussinesslogic.ModuleCalendar;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import java.util.List;

import menu.calender.CalenderDetail;

import netrequest.ConnectionDetector;

public class HolidayListView extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadTask {

    ListView listView;
    /**
     * The adapter holds this same list instance, so onComplete clears and refills it instead of
     * replacing it; a new list would leave the adapter showing stale rows.
     */
    List<CalndarBean> hList;
    TextView txtEDate,txtSDate,txtOcc;
    ModuleCalendar  moduleCalendar;
    ProgressDialog progressDialog;
    HolidayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_list_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString(getString(R.string.app_name)));

        getSupportActionBar().setSubtitle(Common.getLangString("Holidays"));
        listView=findViewById(R.id.listView);
        progressDialog=new ProgressDialog(this);
        moduleCalendar=new ModuleCalendar(this);
        hList=moduleCalendar.getHolidays();
        adapter=new HolidayAdapter(this,1,hList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this::onItemClick);
        txtEDate=findViewById(R.id.txtEndDate);
        txtSDate=findViewById(R.id.txtStartDate);
        txtOcc=findViewById(R.id.txtOccasion);

        // The column headers keep their layout text but pass it through Common.getLangString.
        txtEDate.setText( Common.getLangString(txtEDate.getText().toString()) );
        txtSDate.setText( Common.getLangString(txtSDate.getText().toString()) );
        txtOcc.setText( Common.getLangString(txtOcc.getText().toString()) );

        if(isSyncNeeded()){
            if(new ConnectionDetector(this).isConnectingToInternet()){
                moduleCalendar.loadCalender(null);
                // The progress dialog stays up until onComplete cancels it.
                progressDialog.show();
            }else
                Toast.makeText(this, Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and refresh are checked independently, and both still fall through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        if(item.getItemId()==R.id.action_refresh){
            if(new ConnectionDetector(this).isConnectingToInternet()){
                moduleCalendar.loadCalender(null);
                progressDialog.show();
            }else
                Toast.makeText(this, Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
        }
        return super.onOptionsItemSelected(item);
    }

    // Holidays are re-synced when never synced or last synced more than a day ago
    private boolean isSyncNeeded() {
        SharedPreferences sharedPref = getSharedPreferences("HolidaySync", Context.MODE_PRIVATE);
        long lastsync = sharedPref.getLong("LastSyncTime", 0);

        // A stored value of 0 (the default) means no sync has been recorded. For example, 25 hours
        // ago gives timePast 90,000,000 ms, which is over 86,400,000, so the method returns true;
        // exactly 24 hours returns false.
        if (lastsync != 0) {
            long timePast=System.currentTimeMillis()-lastsync;
            if(timePast>(24*60*60*1000)){
                return true;
            }

        }else
            return true;
    return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The static field has to be set before the activity starts so that CalenderDetail can
        // read the tapped entry.
        CalenderDetail.calList=hList.get(i);
        startActivity(new Intent(this, CalenderDetail.class));

    }

    @Override
    public void onComplete(String result) {
        progressDialog.cancel();
        // The result string is ignored; the fresh data is read back from ModuleCalendar.
        hList.clear();
        hList.addAll(moduleCalendar.getHolidays());
        adapter.notifyDataSetChanged();
        SharedPreferences sharedPref = getSharedPreferences("HolidaySync", Context.MODE_PRIVATE);
        SharedPreferences.Editor pEdit=sharedPref.edit();
        // The timestamp is written only when onComplete runs, so a reload that never completes
        // leaves the next launch still due for a sync.
        pEdit.putLong("LastSyncTime",System.currentTimeMillis());
        pEdit.commit();
    }
}
