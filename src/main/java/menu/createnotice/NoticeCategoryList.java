/*
 * Lists notice-category names and opens CreateNoticeCategory to add one (Mode 0) or edit the
 * tapped one (Mode 1, with its name and id). The names first come from the stored categories
 * through ModuleCreateNotice. A server load is then started, and when it reports success for
 * request 1 the categories are parsed again and the list gets a new adapter.
 */
package menu.createnotice;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class NoticeCategoryList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    ListView lv;
    ModuleCreateNotice moduleCreateNotice;
    ModuleNoticeCategory moduleNoticeCategory;
    FloatingActionButton add;
    ArrayAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_category_list);
        lv = findViewById(R.id.lv);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Notice Category"));
        moduleCreateNotice = new ModuleCreateNotice(this);
        moduleNoticeCategory = new ModuleNoticeCategory(this);
        // parseCategory clears both lists before filling them, so repeating the constructor's load
        // leaves one copy of each entry.
        moduleCreateNotice.parseCategory();
        lv.setOnItemClickListener(this);
        add = findViewById(R.id.floatingAddButton);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(NoticeCategoryList.this, CreateNoticeCategory.class).putExtra("Mode", 0));
            }
        });
        adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleCreateNotice.cateNames);
        lv.setAdapter(adapter);
        moduleNoticeCategory.loadNoticeCategory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, CreateNoticeCategory.class).
                putExtra("Mode", 1).
                putExtra("nm", moduleCreateNotice.cateNames.get(position)).
                putExtra("CateId", moduleCreateNotice.cateids.get(position)));
    }

    @Override
    public void onComplete(String result, int ReqID, int responseCode) {
        // The match ignores case, and only the load request (id 1) refreshes the list. A new
        // adapter is built over the re-parsed names.
        if (ReqID == 1 && result.equalsIgnoreCase("Success")) {
            moduleCreateNotice.parseCategory();
            adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, moduleCreateNotice.cateNames);
            lv.setAdapter(adapter);
        }
    }
}
