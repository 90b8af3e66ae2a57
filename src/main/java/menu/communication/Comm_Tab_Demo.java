/*
 * Shows stored messages through one list and one SuggestionAdapter; the tab field decides both
 * which query showList uses, getInbox or getSentItems, and which row type the adapter draws. The
 * list is refilled on every tab change and on each onResume, and recreateACT replaces the adapter
 * after the module stores a download. In onCreate the list view and the module must exist before
 * recreateACT, which needs both. A tap opens the message's viewer by its MsgId, and the floating
 * button opens ComposeMessage1.
 */
package menu.communication;

import adapter.SuggestionAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.SuggestionBean;

import bussinesslogic.ModuleCommunication;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import netrequest.ConnectionDetector;

/**
 * Communication: the Inbox and Sent tabs over the locally stored messages, which the module
 * downloads on opening and on refresh. A message opens in ViewInbox3 or VIewSentItem1, and the
 * button composes a new message.
 */
public class Comm_Tab_Demo extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ModuleCommunication objModuleCommunication;
    /**
     * Handed to every new adapter; onItemClick takes the tapped message's MsgId from it by row
     * position.
     */
    ArrayList<SuggestionBean> list = new ArrayList<>();
    SuggestionAdapter adapter;
    ListView listView;
    /**
     * 0 is the inbox tab, 1 the sent tab; it is also the adapter's row type.
     */
    int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comm_tab_demo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Communication"));

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText(Common.getLangString("Inbox")));
        tabs.addTab(tabs.newTab().setText(Common.getLangString("Sent")));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab t) {
                // Positions follow the order the tabs were added: 0 Inbox, 1 Sent.
                tab = t.getPosition();
                showList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab t) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab t) {
            }
        });

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Comm_Tab_Demo.this, ComposeMessage1.class));
            }
        });

        objModuleCommunication = new ModuleCommunication(this);
        // Stored messages are shown first, so the screen has content offline; a download is only
        // started when a connection is detected.
        recreateACT();
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            objModuleCommunication.loadMasterData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a message sent from the compose screen shows up
        // without a refresh.
        showList();
    }

    /**
     * Called by the module once a download is stored: a new adapter reads the new person names.
     */
    public void recreateACT() {
        adapter = new SuggestionAdapter(this, 1, list);
        listView.setAdapter(adapter);
        showList();
    }

    void showList() {
        // The row type is set before the data so the new rows are drawn for the right tab.
        adapter.setType(tab);
        adapter.updateList(tab == 0 ? objModuleCommunication.getInbox() : objModuleCommunication.getSentItems());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, a tap on tab 1 opens VIewSentItem1 with that row's MsgId.
        Intent intent = new Intent(this, tab == 0 ? ViewInbox3.class : VIewSentItem1.class);
        intent.putExtra("MsgId", list.get(position).MsgId);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurefresh, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.action_refresh) {
            // Starts a new download; the stored result is shown through the module's call to
            // recreateACT.
            objModuleCommunication.loadMasterData();
        }
        return super.onOptionsItemSelected(item);
    }
}
