/*
 * Lists every moral the load produced in a single list. It sets Key on a ModuleMorals and starts
 * the load, and on completion shows the module's moralList through MoralAdapter. A tap opens
 * MoralDetails only for morals whose category contains "Stories".
 */
package menu.morals;

import adapter.MoralAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.DownloadTask;

public class ToadysMorals extends AppCompatActivity implements DownloadTask, AdapterView.OnItemClickListener {

    ModuleMorals objModuleMorals;
    ListView lv;
    private String Key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toadys_morals);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        lv = (ListView) findViewById(R.id.listView1);

        getSupportActionBar().setTitle("Morals");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        objModuleMorals = new ModuleMorals(this);
        try {
            Key = getIntent().getExtras().getString("Key");
        } catch (Exception ex) {

        }
        // Key is set before the load starts, because the background step reads it.
        objModuleMorals.Key = Key;
        objModuleMorals.loadTadysMorals();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String myJsonString) {
        // The adapter uses the module's list object itself, and taps index into that same list.
        MoralAdapter a = new MoralAdapter(this, android.R.layout.simple_list_item_1, objModuleMorals.moralList);
        lv.setAdapter(a);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> pa, View v, int index, long arg3) {
        Intent intent = new Intent(this, MoralDetails.class);
        Gson gson = new Gson();
        intent.putExtra("myjson", gson.toJson(objModuleMorals.moralList.get(index)));

        // A moral with no category, or with any other category, ignores the tap even though the
        // Intent is already built.
        if (objModuleMorals.moralList.get(index).Category != null && objModuleMorals.moralList.get(index).Category.contains("Stories")) {
            startActivity(intent);
        }

    }
}
