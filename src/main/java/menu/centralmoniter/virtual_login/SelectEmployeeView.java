/*
 * Shows the employees of one institute in a list, lets the user reorder them by name or by
 * combined assignment and notice count, and opens the virtual-login menu for the tapped employee.
 * The institute id comes from the "instiId" extra, with Common.getInstituteId as the fallback. The
 * adapter wraps moduleVirtualLogin.list itself. Because of that, every sort reorders that list in
 * place and needs only notifyDataSetChanged, and a click position indexes the same list. Loading
 * is started through loadEmployees on create and from the load menu item. A methodId 1 result in
 * onComplete then either sorts by name or shows a failure toast.
 */
package menu.centralmoniter.virtual_login;

import adapter.SelectEmployeeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.UserBean;

import bussinesslogic.ModuleVirtualLogin;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONException;

import zentato.DownloadUtility;

public class SelectEmployeeView extends AppCompatActivity implements DownloadUtility,AdapterView.OnItemClickListener{


    ListView listView;
    ModuleVirtualLogin moduleVirtualLogin;
    public int instituteId;
    SelectEmployeeAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_employee_view);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setSubtitle(Common.getLangString("Select Employee"));
        toolbar.setTitle(Common.getLangString(getString(R.string.app_name)));

        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        listView=findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // The extra wins when present, as when SelectInstituteView launches this screen; without
        // it the default from Common is used.
        instituteId=getIntent().getIntExtra("instiId", Common.getInstituteId(this));
        moduleVirtualLogin=new ModuleVirtualLogin(this);

        // The adapter is bound before any load, so the list may start empty; it shares
        // moduleVirtualLogin.list rather than holding a copy.
        adapter=new SelectEmployeeAdapter(this,android.R.layout.simple_list_item_1,moduleVirtualLogin.list);
        listView.setAdapter(adapter);
        try {
            // A JSONException is only printed, leaving whatever the list already holds on screen.
            moduleVirtualLogin.loadEmployees(instituteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sort,menu);



        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        else if(item.getItemId()==R.id.action_sort_by_name){



            //Sort By name
            Collections.sort(moduleVirtualLogin.list, new SelectEmployeeView.SortTasks(1));
            // Sorting changes the shared list in place, so the adapter just has to be told to
            // redraw its rows.
            adapter.notifyDataSetChanged();
        }
        else if(item.getItemId()==R.id.action_sort_by_count){

                Collections.sort(moduleVirtualLogin.list, new SelectEmployeeView.SortTasks(2));
                adapter.notifyDataSetChanged();

        }
        else if(item.getItemId()==R.id.action_load){
            try {
                // Reloads from the menu; results arrive through onComplete like the initial load.
                moduleVirtualLogin.loadEmployees(instituteId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int methodId, int eventId) {
        // Any other methodId leaves the list and its order untouched; a failed load is reported.
        if(methodId==1){
            // The result must equal "Success" exactly (case-sensitive); any other text is treated
            // as a failed load.
            if(result.equals("Success")){
                Collections.sort(moduleVirtualLogin.list, new SelectEmployeeView.SortTasks(1));
                adapter.notifyDataSetChanged();

            }
            else
                Toast.makeText(this, Common.getLangString("Unable to load employees"), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Comparator chosen by an int key: 1 orders by name with String.compareTo, which is
     * case-sensitive, so uppercase initials sort before lowercase. 2 orders by total count,
     * highest first. Any other key returns 0 for every pair, and since Collections.sort is stable,
     * the list keeps its order.
     */
    public class SortTasks implements Comparator<UserBean> {
        int whichTosort;
        public SortTasks(int whichToSort){
            this.whichTosort=whichToSort;
        }
        public int compare(UserBean m1, UserBean m2) {

            switch (this.whichTosort){
                case 1:
                    return (m1.getName().compareTo(m2.getName()));
                // Example: 3 assignments + 2 notices (5) against 1 + 1 (2) returns -1, so the
                // busier employee comes first; equal totals return 0.
                case 2:
                    // Descending by assignment + notice count
                    return (m1.getAssignmentCount()+m1.getNoticeCount())>(m2.getAssignmentCount()+m2.getNoticeCount())?-1
                            :(m1.getAssignmentCount()+m1.getNoticeCount())<(m2.getAssignmentCount()+m2.getNoticeCount())?1:0;
                default:
                    return 0;


            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        UserBean bean=moduleVirtualLogin.list.get(i);
        Gson gson = new Gson();

        // The employee travels to the next screen as a Gson JSON string under "str", together with
        // the same instiId, and VirtualLoginMenuList parses it back into a UserBean.
        String jsonString = gson.toJson(bean, UserBean.class);
        startActivity(new Intent(this,VirtualLoginMenuList.class).putExtra("str",jsonString).putExtra("instiId",instituteId));

    }
}
