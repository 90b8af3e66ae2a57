/*
 * Hosts the student assignment screen. onCreate reads the student id from the profile preferences
 * exposed by ModuleStudentProfile, sets up a toolbar with a back arrow, and places an Assignment
 * fragment into the rel1 container after giving it the student's class details from the
 * "StudentProfile" preferences.
 */
package menu.assignment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import bussinesslogic.ModuleStudentProfile;

import com.lanvinix.R;

import menu.Assignment;

public class AssignmentList extends AppCompatActivity {
    /**
     * Static, so the last id read by onCreate can be read without an instance; it is 0 when no id
     * is stored.
     */
    public static int StudentId;
    private ModuleStudentProfile objModuleStudentProfile;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting1);
        objModuleStudentProfile = new ModuleStudentProfile(AssignmentList.this);
        pref = objModuleStudentProfile.getUserProfilePreference();
        StudentId = pref.getInt("StudentId", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle("Student Assignment");
        FragmentManager fm = getSupportFragmentManager();
        Assignment obj = new Assignment();
        SharedPreferences studentProfilePrefs = getSharedPreferences("StudentProfile", MODE_PRIVATE);

        // Each value falls back to 0 or an empty string when the key is missing from
        // "StudentProfile", so the fragment never gets null values from here.
        obj.setStudentProfile(studentProfilePrefs.getInt("StudentId", 0),
                studentProfilePrefs.getString("StandardName", ""),
                studentProfilePrefs.getString("StreamName", ""),
                studentProfilePrefs.getString("SemesterName", ""),
                studentProfilePrefs.getString("DivisionName", ""),
                studentProfilePrefs.getString("BatchName", ""));

        obj.setStudentId(StudentId);
        // Replace, rather than add, so that rel1 ends up holding only this new Assignment
        // fragment.
        fm.beginTransaction().replace(R.id.rel1, obj).commit();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // The Home arrow acts like the system Back key, and the event is still passed to
                // the superclass afterward.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
