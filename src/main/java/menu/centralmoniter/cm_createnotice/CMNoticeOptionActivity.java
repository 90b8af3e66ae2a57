/*
 * Builds three fixed menu rows; a tap compares the row's label, ignoring case, to open the
 * assignment, pending or recent notice screen.
 */
package menu.centralmoniter.cm_createnotice;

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

/**
 * Central monitoring notice menu: a common notice for chosen institutes and roles, and the lists
 * of pending and sent common notices. A row opens its screen by its label.
 */
public class CMNoticeOptionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ArrayList<MenuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_option);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Central Monitoring"));
        getSupportActionBar().setSubtitle(Common.getLangString("Notice"));

        // These labels are also the keys onItemClick compares, so a label changed here must be
        // changed there too.
        list.add(new MenuBean(R.drawable.icon_fees, "Create Notice"));
        list.add(new MenuBean(R.drawable.icon_fees, "Pending Notices"));
        list.add(new MenuBean(R.drawable.icon_fees, "Previous Notices"));

        ListView listView = (ListView) findViewById(R.id.listView1);
        listView.setAdapter(new MenuAdapter(this, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String name = list.get(position).MenuName;
        // A label that matches none of the three branches opens nothing.
        if (name.equalsIgnoreCase("Create Notice")) {
            startActivity(new Intent(this, CMAssignNoticeView.class));
        } else if (name.equalsIgnoreCase("Pending Notices")) {
            startActivity(new Intent(this, CMPendingNoticeView.class));
        } else if (name.equalsIgnoreCase("Previous Notices")) {
            startActivity(new Intent(this, CMRecentNoticeView.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
