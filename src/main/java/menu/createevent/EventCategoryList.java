/*
 * Shows the institute's event types in a list and opens CreateEventType either to add a type or to
 * edit the one tapped. On creation it fills the list from ModuleEvent, then asks
 * ModuleEventCategory to download the types. That helper stores the reply and calls back into this
 * activity's onComplete, which rebuilds the adapter from ModuleEvent. The field
 * eventTypeBeanArrayList backs both the adapter and the tap handler, so the two are always
 * replaced together.
 */
package menu.createevent;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.EventTypeBean;

import bussinesslogic.ModuleEvent;

import com.lanvinix.R;

import common.Common;

import java.util.List;

import zentato.DownloadUtility;

public class EventCategoryList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    ListView lv;
    ModuleEvent moduleEvent;
    List<EventTypeBean> eventTypeBeanArrayList;
    ModuleEventCategory moduleEventCategory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category_list);
        lv = (ListView) findViewById(R.id.lv1);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(Common.getLangString("Event Types"));

        moduleEvent = new ModuleEvent(this);
        moduleEvent.getEventTypes();
        eventTypeBeanArrayList = moduleEvent.getEventTypes();
        if (eventTypeBeanArrayList != null){
            // ArrayAdapter with simple_list_item_1 shows each bean's toString() as the row text;
            // when the list is null the ListView keeps no adapter until a later successful
            // download.
            ArrayAdapter arrayAdapter = new ArrayAdapter(EventCategoryList.this, android.R.layout.simple_list_item_1,eventTypeBeanArrayList);
            lv.setAdapter(arrayAdapter);
        }
        lv.setOnItemClickListener(this);

        moduleEventCategory = new ModuleEventCategory(this);
        // This sends request code 1, the only code that onComplete below reacts to.
        moduleEventCategory.loadEventCategory();

        findViewById(R.id.floatingAddButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 opens the type screen empty for a new type, while tapped rows use Mode 1.
                startActivity(new Intent(EventCategoryList.this, CreateEventType.class).putExtra("Mode",0));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter was built from, so the tapped row's name
        // and id are what travel as Nm and Id.
        startActivity(new Intent(EventCategoryList.this, CreateEventType.class).putExtra("Mode",1)
                .putExtra("Nm",eventTypeBeanArrayList.get(position).eventType)
                .putExtra("Id",eventTypeBeanArrayList.get(position).eventTypeId));
    }

    @Override
    public void onComplete(String response, int requestCode, int status) {
        // ModuleEventCategory always passes status 200 and signals failure in the text, so a
        // "Server Communication Failed" reply fails the check below and the list on screen stays
        // as it was.
        if (requestCode == 1&&status==200){
            if (response.equalsIgnoreCase("Success")){
                eventTypeBeanArrayList = moduleEvent.getEventTypes();
                if (eventTypeBeanArrayList != null){
                    ArrayAdapter arrayAdapter = new ArrayAdapter(EventCategoryList.this, android.R.layout.simple_list_item_1,eventTypeBeanArrayList);
                    lv.setAdapter(arrayAdapter);
                }

            }
        }

    }
}
