/*
 * Shows one book's copies from a JSON array passed in the "str" extra, where each element becomes
 * a row with its accession number and an availability label. The header title, register and author
 * come from the first element. Subject, publisher and department are rewritten on every pass, so
 * they end up showing the last element whose values were reached. The array arrives either as a
 * details response from BookSearchActivity or BookSearchViewMainList, or as a one-element array
 * cut from stored search results.
 */
package menu.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.GsonSearchBook;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;

public class BookSearchDetailList extends AppCompatActivity {
    LinearLayout main;
    TextView txtTitle, txtAuther, txtRegister, txtSubject, txtPublication, txtDepartment;
    ArrayList<GsonSearchBook> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_detail_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar((toolbar));
        getSupportActionBar().setTitle("Search Book Details");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        main = findViewById(R.id.main);
        txtTitle = findViewById(R.id.txtTitle);
        txtAuther = findViewById(R.id.txtAuther);
        txtRegister = findViewById(R.id.txtRegister);
        txtSubject = findViewById(R.id.txtSubject);
        txtPublication = findViewById(R.id.txtPublication);
        txtDepartment = findViewById(R.id.txtDepartment);

        // Any failure while building an entry stops the list and is shown to the user
        try {
            LayoutInflater inflater = getLayoutInflater();
            JSONArray jsonArray = new JSONArray(getIntent().getExtras().getString("str"));

            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is turned back into a string because parseString takes text, not a
                // JSONObject.
                GsonSearchBook g = new GsonSearchBook().parseString(jsonArray.getJSONObject(i).toString());
                list.add(g);
                // Inflated without a parent, so the row root's layout parameters are not applied;
                // the row is attached to main further down.
                View item = inflater.inflate(R.layout.item_booksearchdetails, null);
                TextView txtAccessionNo = item.findViewById(R.id.txtAccessionNo);
                TextView txtAvailable = item.findViewById(R.id.txtAvailable);
                txtAccessionNo.setText(g.AccessionNo);
                // Failures in this block are swallowed. The row is still added with whatever was
                // set before the failure; a null IsAccessionIssued shows as available.
                try {
                    // Example: "YES" or "yes" gives a red Not Available, while "No", an empty
                    // string or null gives a green Available.
                    if ("Yes".equalsIgnoreCase(g.IsAccessionIssued)) {
                        txtAvailable.setText("Not Available");
                        txtAvailable.setTextColor(Color.rgb(255, 0, 0));
                    } else {
                        txtAvailable.setText("Available");
                        txtAvailable.setTextColor(Color.rgb(0, 255, 0));
                    }

                    // The literal text "null" is treated like a missing value, so both show a
                    // dash.
                    if (g.SubjectName != null && !g.SubjectName.equalsIgnoreCase("null")) {
                        txtSubject.setText(g.SubjectName);
                    } else {
                        txtSubject.setText("-");
                    }
                    if (g.PublisherName != null && !g.PublisherName.equalsIgnoreCase("null")) {
                        txtPublication.setText(g.PublisherName);
                    } else {
                        txtPublication.setText("-");
                    }
                    if (g.DepartmentName != null && !g.DepartmentName.equalsIgnoreCase("null")) {
                        txtDepartment.setText(g.DepartmentName);
                    } else {
                        txtDepartment.setText("-");
                    }
                } catch (Exception ex) {

                }

                main.addView(item);

                // Only the first element fills these; for three copies, elements two and three add
                // rows but leave the title, register and author unchanged.
                if (i == 0) {
                    txtTitle.setText(g.BookName);
                    txtRegister.setText(g.RegisterName);
                    txtAuther.setText(g.AuthorName);
                }
            }
        } catch (Exception e) {
            // Rows added before the failure stay on screen, and the alert shows the exception
            // text.
            Common.alert(this, e.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {

            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
