/*
 * Builds one row per entry of the JSON array in the static str. Each row shows the total, present
 * and absent counts and the date part of FromDate. The caller assigns str before starting the
 * activity, and finish resets it to an empty string so this data is not reused after the screen
 * closes.
 */
package menu.centralmoniter.view_report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClasswiseAttendanceReport extends AppCompatActivity {
  /**
   * Each element needs a detailObject with integer total, present and absent, and a mainObject
   * with a FromDate string.
   */
  public static String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classwise_attendance_report);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Class wise Attendance Summary");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout main = findViewById(R.id.main);

        try {
            LayoutInflater inflater = getLayoutInflater();
            JSONArray jsonArray = new JSONArray(str);
            // addView throws on a missing key, so the first bad entry ends the loop. Its row is
            // not added and later entries are skipped, while earlier rows stay.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                View view = inflater.inflate(R.layout.item_classwise_attendance_report
                        , null);

                addView(jsonObject, view);
                main.addView(view);
            }
        } catch (Exception ignored) {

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
    public void finish() {
        super.finish();
        // Cleared on every finish, including the home-button path through onBackPressed.
        str = "";
    }

    void addView(JSONObject jsonObject, View view) throws JSONException {
        TextView txtAbsent = view.findViewById(R.id.txtAbsent);
        TextView txtPresent = view.findViewById(R.id.txtPresent);
        TextView txtTotal = view.findViewById(R.id.txtTotal);
        TextView txtDate = view.findViewById(R.id.txtDate);

        JSONObject detailObject = jsonObject.getJSONObject("detailObject");
        txtTotal.setText("" + detailObject.getInt("total"));
        txtPresent.setText("" + detailObject.getInt("present"));
        txtAbsent.setText("" + detailObject.getInt("absent"));

        JSONObject mainObject = jsonObject.getJSONObject("mainObject");
        String date =mainObject.getString("FromDate");
        // Keeps only the text before the first "T", dropping any time part; a value without "T" is
        // shown whole.
        txtDate.setText(date.split("T")[0]);
    }
}
