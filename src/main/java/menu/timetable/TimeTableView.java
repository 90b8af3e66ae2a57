/*
 * Shows the timetable as one flat list: the adapter is bound to the module's tempList before
 * anything loads, a fetch starts only when a connection is found, and the DownloadUtility callback
 * redraws the list after a successful result. Without a connection only a short toast appears and
 * no fetch is made.
 */
package menu.timetable;

import adapter.TimeTableAdapter;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bussinesslogic.ModuleTimeTable;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONException;

import zentato.DownloadUtility;

public class TimeTableView extends AppCompatActivity implements DownloadUtility {


    ListView listView;
    ModuleTimeTable moduleTimeTable;
    TimeTableAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table_view);

        listView=(ListView)findViewById(R.id.listView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString("Time table"));
        getSupportActionBar().setSubtitle("");

        moduleTimeTable=new ModuleTimeTable(this);

        // The adapter holds tempList itself rather than a copy of its rows, so the screen changes
        // only when notifyDataSetChanged runs in onComplete.
        adapter=new TimeTableAdapter(this,android.R.layout.activity_list_item,moduleTimeTable.tempList);
        listView.setAdapter(adapter);

        ConnectionDetector cd = new ConnectionDetector(this);
        if(cd.isConnectingToInternet() == false){
            Toast.makeText(this,"Please check internet connection", Toast.LENGTH_SHORT).show();

        }else{
            try {
                moduleTimeTable.getTimeTable();
            } catch (JSONException e) {
                // A JSON error is only printed; the list stays as it was.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onComplete(String Status, int StatusText, int RequestCode) {

        // Both checks are needed: a Success status with any StatusText other than 1 leaves the
        // list untouched. RequestCode is not checked.
        if (Status.equalsIgnoreCase("Success") && StatusText == 1) {
            adapter.notifyDataSetChanged();
        }
    }
}
