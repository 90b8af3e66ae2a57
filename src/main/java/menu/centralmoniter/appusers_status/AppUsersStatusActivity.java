/*
 * Shows the app-user status of one stream, standard and division of an institute. onCreate reads
 * that selection and a sort value from the intent extras, titles the toolbar, and asks
 * ModuleCentralMonitor to request the statuses. The result arrives through onComplete from
 * DownloadUtility. It parses a JSON array into GsonAppUserStatus items, fills the list and three
 * counters, and switches between the list and an empty-state image.
 */
package menu.centralmoniter.appusers_status;

import adapter.UserStatusAdapter;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonAppUserStatus;

import bussinesslogic.ModuleCentralMonitor;

import com.google.gson.Gson;
import com.lanvinix.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import zentato.DownloadUtility;

public class AppUsersStatusActivity extends AppCompatActivity implements DownloadUtility {

    /**
     * Passed unchanged to the status request; they come from the filter screen's selections.
     */
    private long StandardId,StreamId,instituteId;
    private String Div;
    ListView listView;
    ImageView img;
    ModuleCentralMonitor moduleCentralMonitor;


    private String streamName,standardName;
    /**
     * From the "sort" extra; the filter screen sends 1 when its rdoRoll button is checked and 0
     * otherwise.
     */
    int sort ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_users_status);

        // getExtras() must be non-null; the filter screen puts every key read here.
        StreamId		=	getIntent().getExtras().getLong("StreamId");
        StandardId		=	getIntent().getExtras().getLong("StandardId");
        // Read with getInt because the filter screen puts InstituteId as an int, while StreamId
        // and StandardId are put as longs.
        instituteId		=	getIntent().getExtras().getInt("InstituteId");
        Div				=	getIntent().getExtras().getString("Div");
        streamName				=	getIntent().getExtras().getString("streamName");
        standardName	 =	getIntent().getExtras().getString("standardName");
        sort=getIntent().getExtras().getInt("sort");
        moduleCentralMonitor = new ModuleCentralMonitor(this);


        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("User Status");
        toolbar.setSubtitle(streamName+"-"+
        		standardName+"-"+
        		Div);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        listView = (ListView)findViewById(R.id.listView);
        img = (ImageView)findViewById(R.id.img);
        try {
            // An exception from starting the request is only printed, and the screen keeps its
            // initial layout with no data.
            moduleCentralMonitor.getUserStatusbyStreamStd(StreamId,StandardId,instituteId,Div,sort);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(android.R.id.home==item.getItemId())
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onComplete(String jsonstring, int taskcode, int rc) {

        // Only task code 2 with HTTP 200 fills the screen; a failed task 2 is reported and any
        // other result leaves the views unchanged.
        if(taskcode == 2 && rc == HttpURLConnection.HTTP_OK) {
            List<GsonAppUserStatus> logins = new ArrayList<>();
            GsonAppUserStatus e = null;
            Gson gson = new Gson();
            JSONArray jsonArr;
            // users with a registered push id count as logged in
            int actualCount=0;
            try
            {
                // If parsing fails partway, the items parsed before the failure are kept and still
                // shown and counted.
                jsonArr = new JSONArray(jsonstring);
                for(int i = 0; i < jsonArr.length(); i++){
                    e = gson.fromJson(jsonArr.getString(i), GsonAppUserStatus.class);
                    logins.add(e);
                    // A GCMID counts only when it is non-null and longer than 10 characters.
                    // Example: null, "abc" and a 152-character id give a total of 3, 1 logged in
                    // and 2 not logged in.
                    if (e.getGCMID() != null){
                        if (e.getGCMID().length() > 10 ){
                            actualCount = actualCount + 1;
                        }
                    }

                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            UserStatusAdapter adp = new UserStatusAdapter(this,android.R.layout.simple_list_item_1,logins);
            listView.setAdapter(adp);
            // An empty result hides the list and shows img, which also happens when parsing failed
            // on the first element.
            if (logins.size() > 0){
                listView.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
            }
            TextView txttotal = (TextView)findViewById(R.id.txtTotal);
            TextView txtlogin = (TextView)findViewById(R.id.txtLogin);
            TextView txtnotLogged = (TextView)findViewById(R.id.txtNotLogin);
            txttotal.setText(logins.size()+"");
            txtlogin.setText(actualCount+"");
            // Not logged in is derived as total minus the counted logins, so both counters always
            // add up to the total.
            txtnotLogged.setText((logins.size()-actualCount)+"");
        }
        else if(taskcode == 2)
            Toast.makeText(this, "Unable to load user status", Toast.LENGTH_LONG).show();
    }
}
