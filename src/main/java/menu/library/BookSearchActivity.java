/*
 * Collects library search criteria from eight text fields and hands them to ModuleLibrary, which
 * sends the request and calls back through onComplete with a request code. Code 1 (plain search)
 * and code 3 (accession-number search) store the raw JSON response in the "BookSearch" preferences
 * under "str" and open BookSearchViewMainList, which reads the list back from there. Code 3 also
 * puts that screen into accession mode. Code 2 (details) opens BookSearchDetailList with the
 * response as an extra, and responses whose status argument is not 200 are ignored.
 */
package menu.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.BookSearchBean;
import bean.GsonSearchBook;

import com.lanvinix.R;

import common.Common;

import netrequest.ConnectionDetector;

import org.json.JSONArray;
import org.json.JSONException;

import zentato.DownloadUtility;

public class BookSearchActivity extends AppCompatActivity implements View.OnClickListener, DownloadUtility {

    EditText edRegister, edBookTitle, edDepartment, edAuther, edPublisher, edSearchKeyword, edAccessionNumber,edSubject;
    Button btnSearch;
    /**
     * Created with this activity as its context, so ModuleLibrary forwards its callbacks to
     * onComplete below.
     */
    ModuleLibrary moduleLibrary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Search Book");
        setSupportActionBar((toolbar));
        getSupportActionBar().setTitle("Search Book");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        edRegister = findViewById(R.id.edRegister);
        edBookTitle = findViewById(R.id.edBookTitle);
        edDepartment = findViewById(R.id.edDepartment);
        edAuther = findViewById(R.id.edAuther);
        edPublisher = findViewById(R.id.edPublisher);
        edSearchKeyword = findViewById(R.id.edSearchKeyword);
        edAccessionNumber = findViewById(R.id.edAccessionNumber);
        edSubject = findViewById(R.id.edSubject);
        btnSearch = findViewById(R.id.btnSearch);
        btnSearch.setOnClickListener(this);

        moduleLibrary = new ModuleLibrary(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Checked before any field is read, so a tap while offline sends nothing and only shows
        // the toast.
        if (!new ConnectionDetector(this).isConnectingToInternet()) {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            return;
        }
        BookSearchBean b = new BookSearchBean();
        b.RegisterName = edRegister.getText().toString();
        b.BookName = edBookTitle.getText().toString();
        b.AuthorName = edAuther.getText().toString();
        b.DepartMent = edDepartment.getText().toString();
        b.Publisher = edPublisher.getText().toString();
        b.SearchKeyword = edSearchKeyword.getText().toString();
        b.Subject = edSubject.getText().toString();
        // An empty accession number makes searchBook use the plain search endpoint (code 1); any
        // text here switches it to the accession-number endpoint (code 3).
        b.AccessionNo = edAccessionNumber.getText().toString();
        b.InstituteId = Common.getInstituteId(this);
        b.YearId = Common.getYearId(this);
        moduleLibrary.searchBook(b);
    }

    /**
     * The first argument is the response text, Id is the request code chosen in ModuleLibrary, and
     * id is the status; only 200 is handled.
     */
    @Override
    public void onComplete(String Url, int Id, int id) {
        if (id == 200) {
            if (Id == 1) {
                try {

                    SharedPreferences sp = getSharedPreferences("BookSearch", MODE_PRIVATE);
                    // commit writes synchronously; BookSearchViewMainList reads this same
                    // preference file and key when it starts.
                    sp.edit().putString("str", Url).commit();

                    startActivity(new Intent(this, BookSearchViewMainList.class));
                } catch (Exception e) {
                    Common.alert(this, e.toString() + "eeeeeeeeeeeeeeeee");
                }
            }

            if (Id == 2) {
                try {

                    // Parsed only to check that the response is a JSON array; if it is not, the
                    // JSONException skips opening the detail screen.
                    JSONArray jsonArray = new JSONArray(Url);
                    Intent i = new Intent(this, BookSearchDetailList.class);
                    i.putExtra("str", Url);
                    i.putExtra("IsOnlyAccessionNo", false);
                    startActivity(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (Id == 3) {
                try {
                    SharedPreferences sp = getSharedPreferences("BookSearch", MODE_PRIVATE);
                    sp.edit().putString("str", Url).commit();
                    JSONArray jsonArray = new JSONArray(Url);
                    Intent i = new Intent(this, BookSearchViewMainList.class);
                    // BookSearchViewMainList takes the list from preferences, not from this extra.
                    // It reads only IsOnlyAccessionNo, which makes a row tap open details locally
                    // instead of requesting them.
                    i.putExtra("str", Url);
                    i.putExtra("IsOnlyAccessionNo", true);
                    startActivity(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Sends a details request for one result; its response comes back here as code 2.
     */
    void viewDetails(GsonSearchBook b) {
        moduleLibrary.searchDetails(b);
    }
}
