/*
 * Lists notice templates and lets the user open one for editing or start a new one from the
 * floating button. onCreate shows the templates ModuleNotice already holds, then calls
 * loadNoticeTemplates. When the load reports back through onComplete with status code 6 and
 * "Success", the same list is refilled from ModuleNotice and the adapter is told to redraw.
 * Tapping a row passes the template's Id to UpdateNoticeTemplate and closes this screen.
 */
package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.NoticeTemplate;

import bussinesslogic.ModuleNotice;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import zentato.DownloadUtility;

public class NoticeTemplateListView extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {

    ListView listView;
    ModuleNotice moduleNotice;
    ArrayList<NoticeTemplate> templateList;
    NoticeTemplateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_template_list_view);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(NoticeTemplateListView.this,CreateNoticeTemplateView.class));
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        getSupportActionBar().setTitle(Common.getLangString("Notice Template"));

        listView = (ListView) findViewById(R.id.listView);

        moduleNotice = new ModuleNotice(this);

        // This first read shows whatever templates are already available before the load below
        // finishes.
        templateList = moduleNotice.getNoticeTemplates();

        adapter = new NoticeTemplateAdapter(this,templateList);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        // The load is started only after the adapter and click listener are attached, so its
        // onComplete callback always has an adapter to refresh.
        moduleNotice.loadNoticeTemplates();
    }

    @Override
    public void onComplete(String data, int statuscode, int success) {
        if(statuscode == 6 && data.equals("Success"))
        {
            // The list is cleared and refilled in place because the adapter keeps a reference to
            // this exact ArrayList. Assigning a new list would leave the adapter showing the old
            // one.
            templateList.clear();
            templateList.addAll(moduleNotice.getNoticeTemplates());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        NoticeTemplate noticeTemplate = templateList.get(position);

        Intent intent =new Intent(NoticeTemplateListView.this,UpdateNoticeTemplate.class);
        intent.putExtra("Id",noticeTemplate.Id);

        startActivity(intent);
        // Finishing here means going back from the update screen does not return to this list. The
        // list must be reopened to see the changes.
        finish();
    }
}
