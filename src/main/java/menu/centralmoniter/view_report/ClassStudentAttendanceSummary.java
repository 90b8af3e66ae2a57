/*
 * Renders one row per student from the JSON array in the static str, marking each Present or
 * Absent beside the name and roll number. str must be assigned before this activity starts,
 * because onCreate parses it only once; nothing here clears it afterwards.
 */
package menu.centralmoniter.view_report;

import android.graphics.Color;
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
import org.json.JSONObject;

public class ClassStudentAttendanceSummary extends AppCompatActivity {
    LinearLayout main;
    /**
     * Expected to hold a JSON array of objects with StudentName, Attendance and RollNoNumeric.
     */
    public static String str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_attendance_summary);
        main = findViewById(R.id.main);
        try {
            LayoutInflater inflater = getLayoutInflater();
            // A parse failure is swallowed and leaves the screen with no rows. Rows added before a
            // later failure stay.
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                View view = inflater.inflate(R.layout.item_student_class_attendance, null);
                addView(jsonArray.getJSONObject(i), view);
                main.addView(view);
            }
        } catch (Exception ignored) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Presenty Report");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);





    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills one inflated row. An Attendance above zero, such as 1, shows Present; zero or below
     * shows Absent in red. A missing key is caught here, so that row keeps whatever was already
     * set and the loop in onCreate moves on to the next student.
     */
    void addView(JSONObject jsonObject, View v) {
        try {
            TextView txtName = v.findViewById(R.id.txtName);
            TextView txtStatus = v.findViewById(R.id.txtStatus);
            TextView txtRoll = v.findViewById(R.id.txtRoll);
            txtName.setText(jsonObject.getString("StudentName"));
            if (jsonObject.getInt("Attendance") > 0) {
                txtStatus.setText("Present");
            } else {
                txtStatus.setText("Absent");
                txtStatus.setTextColor(Color.rgb(250, 4, 4));
            }
            txtRoll.setText("" + jsonObject.getInt("RollNoNumeric"));
        } catch (Exception ignore) {

        }
    }

}
