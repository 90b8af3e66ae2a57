/*
 * Loads a list of summary entries when the device is online, shows them in a ListView and opens
 * the detail screen for the tapped entry. onCreate checks connectivity and asks
 * ModuleSummaryAtGlance to load. onComplete, the DownloadUtility callback, builds the adapter from
 * the module's summaryList or closes the screen on failure. onItemClick reads the same summaryList
 * by position, turns that entry into JSON and passes it to SummaryDetailView under the extra key
 * "str".
 */
package menu.summary_at_a_glance;

import adapter.SummaryEmployeeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.SummaryMainBean;

import bussinesslogic.ModuleSummaryAtGlance;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import zentato.DownloadUtility;

public class SelectEmployeeView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {

    ListView listView;
    ModuleSummaryAtGlance moduleSummaryAtGlance;
    SummaryEmployeeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_summaryview);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(Common.getLangString("Summary at a glance"));
        toolbar.setSubtitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The module receives this activity, which is also the DownloadUtility listener;
        // onComplete and onItemClick later read the module's summaryList.
        moduleSummaryAtGlance = new ModuleSummaryAtGlance(this);
        try {
            ConnectionDetector con = new ConnectionDetector(this);
            if (con.isConnectingToInternet()) {
                moduleSummaryAtGlance.loadSummary();
            } else {
                Toast.makeText(this, "Please check internet connection", Toast.LENGTH_LONG).show();
                // When offline, the screen closes at once rather than showing an empty list.
                finish();
            }
        } catch (Exception e) {
            // A thrown exception is only logged, so the activity stays open with no adapter set.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String oper, int requestCode, int resultCode) {
        // Only request code 1 can succeed. Any other code, or any oper besides "Success" or
        // "Parsing_error", falls to the last branch and closes the screen. oper must not be null,
        // since equals is called on it.
        if(requestCode==1&&oper.equals("Success")){
            adapter=new SummaryEmployeeAdapter(this,android.R.layout.simple_expandable_list_item_1,moduleSummaryAtGlance.summaryList);
            listView.setAdapter(adapter);
        }else if(requestCode==1&& oper.equals("Parsing_error")){
            Toast.makeText(this, "Parsing failed, please contact adminstratative", Toast.LENGTH_LONG).show();
            finish();
        }else{
            Toast.makeText(this, "Server communication failed", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes summaryList directly, which matches the rows because the adapter was
        // built from that same list.
        SummaryMainBean b=moduleSummaryAtGlance.summaryList.get(i);
        Gson gson=new Gson();
        String jsonStr=gson.toJson(b,SummaryMainBean.class);
        Intent in=new Intent(this,SummaryDetailView.class);
        // SummaryDetailView reads this extra back with the same "str" key and bean class.
        startActivity(in.putExtra("str",jsonStr));
    }
}
