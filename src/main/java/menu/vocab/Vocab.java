/*
 * Search screen over the locally stored words. Every edit of the search field queries
 * ItemDAOVocab.getVocabSearchList with the trimmed text and replaces the list's adapter with the
 * results. The screen creates a ModuleVocab bound to itself; since Vocab is not a VocabService,
 * that object would show its progress dialog.
 */
package menu.vocab;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvinix.R;

import databases1.ItemDAOVocab;

import java.util.ArrayList;

public class Vocab extends AppCompatActivity implements TextWatcher {
    ListView listView2;
    EditText edSearch;
    ModuleVocab moduleVocab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab2);
        listView2= (ListView) findViewById(R.id.listView2);
        edSearch= (EditText) findViewById(R.id.edSearch);
        edSearch.addTextChangedListener(this);
         moduleVocab=new ModuleVocab(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes back, and the item still passes to the superclass afterwards.
        if(id==android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            // s + "" turns the CharSequence into a String. Clearing the field searches for "". A
            // new DAO and a new adapter are made for each keystroke.
            ArrayList list = new ItemDAOVocab(this).getVocabSearchList((s + "").trim());
            ArrayAdapter arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
            listView2.setAdapter(arrayAdapter);
        }catch (Exception ex)
        {
            Log.d("Er",ex.toString());
            // A failed query shows the exception text in a dialog, and the list keeps its previous
            // adapter.
            new AlertDialog.Builder(this).setMessage(""+ex).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}
