/*
 * Lists the vocab types stored on the device and opens VocabDetail with the chosen type's name in
 * the "type" extra. onCreate shows the stored types right away, then calls allVocabList on
 * bussinesslogic.ModuleVocab. As a DownloadUtility, the activity gets onComplete, which reloads
 * the list on success and shows an alert otherwise.
 */
package menu.vocab;

import adapter.VocabTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.VocabBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import zentato.DownloadUtility;

public class VocabMenu extends AppCompatActivity implements DownloadUtility, AdapterView.OnItemClickListener {
    bussinesslogic.ModuleVocab moduleVocab;
    ListView vocablist;
    /**
     * Replaced on every reload; onItemClick indexes this list, so it must be the same list the
     * adapter shows.
     */
    List<VocabBean> vocabTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_menu);
        vocablist = (ListView) findViewById(R.id.vocablist);
        vocablist.setOnItemClickListener(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Common.getLangString(getString(com.paytm.pgsdk.R.string.app_name)));
        getSupportActionBar().setSubtitle(Common.getLangString("Vocab Types"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        vocabTypes = new ArrayList<>();
        moduleVocab = new bussinesslogic.ModuleVocab(this);
        // Stored types appear before allVocabList runs, so the list is not empty while waiting for
        // the server.
        getVocabTypes();
        try {
            // A JSONException here is only printed, and the screen keeps showing the stored types.
            moduleVocab.allVocabList();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onComplete(String type, int cnt, int completed) {
        // Only cnt 1 together with type "Success" reloads the list. For example, cnt 0 or any
        // other type shows the failure alert.
        if (cnt == 1 && type.equals("Success")) {
            getVocabTypes();
        } else {
            Common.alert(this, Common.getLangString(Common.getLangString("Server communication failed")));
        }
    }

    private void getVocabTypes() {
        vocabTypes = moduleVocab.getVocabTypes();
        VocabTypeAdapter adapter = new VocabTypeAdapter(this, android.R.layout.simple_list_item_1, vocabTypes);
        vocablist.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position comes from the adapter built on this same list, so the index lines up with the
        // row tapped.
        String type = vocabTypes.get(position).Type;
        Intent vocabList = new Intent(this, VocabDetail.class);
        vocabList.putExtra("type", type);
        startActivity(vocabList);
    }
}
