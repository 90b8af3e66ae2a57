/*
 * Lists the search results that BookSearchActivity saved in the "BookSearch" preferences, parsing
 * them through ModuleLibrary into its searchBookList. Tapping a row either requests details from
 * the server or, in accession mode, opens BookSearchDetailList directly with the tapped stored
 * element. A server details response comes back to onComplete as code 2 and opens
 * BookSearchDetailList.
 */
package menu.library;

import adapter.BookSearchAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GsonSearchBook;

import com.lanvinix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zentato.DownloadUtility;

public class BookSearchViewMainList extends AppCompatActivity implements AdapterView.OnItemClickListener, DownloadUtility {
    ListView listView;
    ModuleLibrary moduleLibrary;
    boolean IsOnlyAccessionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_view_main_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((toolbar));
        getSupportActionBar().setTitle("Search List");

        listView = findViewById(R.id.listView);
        // Any failure in this block is swallowed, and because the up arrow is enabled last, it
        // then stays hidden as well.
        try {
            SharedPreferences sp = getSharedPreferences("BookSearch", MODE_PRIVATE);

            try {
                // A start with no extras, as on the plain search path, makes getExtras() return
                // null, so the call throws and the flag stays false.
                IsOnlyAccessionNo = getIntent().getExtras().getBoolean("IsOnlyAccessionNo");
            }catch (Exception e){}

            moduleLibrary = new ModuleLibrary(this);
            // Defaults to an empty array, which yields an empty list and the No Record Found
            // toast.
            String str = sp.getString("str", "[]");
            moduleLibrary.parsrList(str);
            if (moduleLibrary.searchBookList.size() == 0)
                Toast.makeText(this, "No Record Found", Toast.LENGTH_LONG).show();

            BookSearchAdapter b = new BookSearchAdapter(this, moduleLibrary.searchBookList);
            b.setIsAcceesion(IsOnlyAccessionNo);
            listView.setAdapter(b);

            listView.setOnItemClickListener(this);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);

        } catch (Exception es) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position indexes both searchBookList and the stored JSON array; they line up because
        // parsrList adds one entry per element, in order.
        viewDetails(moduleLibrary.searchBookList.get(i),i);

    }

    void viewDetails(GsonSearchBook b,int position) {
        if(!IsOnlyAccessionNo)
        moduleLibrary.searchDetails(b);
        else{
            try{
                SharedPreferences sp = getSharedPreferences("BookSearch", MODE_PRIVATE);
                String str = sp.getString("str", "[]");

                JSONArray jsonArray = new JSONArray(str);
                JSONObject jsonObject = jsonArray.getJSONObject(position);

                // Wrapping the single object keeps the array format BookSearchDetailList expects;
                // for example, position 2 of a five-element array becomes a one-element array.
                str="["+jsonObject.toString()+"]";
                startActivity(new Intent(this,BookSearchDetailList.class).putExtra("str",str));

            }catch (Exception e){}
        }
    }

    @Override
    public void onComplete(String Url, int Id, int id) {
        // Only a successful details response is handled; other codes and statuses do nothing here.
        if (Id == 2 && id == 200) {
            try {
                JSONArray jsonArray = new JSONArray(Url);
                Intent i = new Intent(this, BookSearchDetailList.class);
                i.putExtra("str", Url);
                startActivity(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
