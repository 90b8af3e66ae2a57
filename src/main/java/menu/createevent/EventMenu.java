/*
 * Shows a fixed three-row event menu under a toolbar that carries the translated "Event Menu"
 * title and the saved institute name, and starts a different screen for each row. Rows are built
 * in onCreate and tapped rows are dispatched by position in onItemClick, so both places must keep
 * the same order.
 */
package menu.createevent;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class EventMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    ArrayList<MenuBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_menu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // With no saved institute name the subtitle is an empty string.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        getSupportActionBar().setTitle(Common.getLangString("Event Menu"));

        listView = (ListView) findViewById(R.id.lv);
        listView.setOnItemClickListener(this);
        list = new ArrayList<>();
        // All three rows share one icon; only the label differs.
        MenuBean bean = new MenuBean(R.drawable.icon_fees,"Create Event");
        MenuBean bean2 = new MenuBean(R.drawable.icon_fees,"Create Event Category");
        MenuBean bean3 = new MenuBean(R.drawable.icon_fees,"Events List");
        list.add(bean);
        list.add(bean2);
        list.add(bean3);
        MenuAdapter menuAdapter = new MenuAdapter(this,android.R.layout.simple_list_item_1,list);
        listView.setAdapter(menuAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the add order above: 0 (Create Event) opens EventAssignDetail, 1
        // (Create Event Category) opens EventCategoryList, 2 (Events List) opens EventActivity.
        if (position==0){
            startActivity(new Intent(this, EventAssignDetail.class));
        }
        else if (position==1){
            startActivity(new Intent(this, EventCategoryList.class));
        }
        else if (position==2){
            startActivity(new Intent(this, EventActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow acts like the back button; every other item falls through to
            // the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
