/*
 * Hosts the employee attendance screens in the R.id.lmain container and switches them from the
 * bottom navigation bar, with the summary fragment shown at start. Each switch builds a new
 * fragment and replaces the old one. Network results sent to this activity with flag 1 and code
 * 200 are passed on to the summary fragment held in f1.
 */
package menu.empattendance;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanvinix.R;

import common.Common;

import zentato.DownloadUtility;

public class EmplyeeAttendanceDashboard extends AppCompatActivity  implements DownloadUtility {

    /**
     * frag2 and frag3 are not reached from the navigation listener, so f2 and f3 stay null unless
     * those methods are called.
     */
    HighestAtteFragment f2;
    FragEmpAttSummary f1;
    FragAttendanceLog f3;
    Frag_EmpAtteMenu fMenu;
    private TextView mTextMessage;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true marks the tapped item as selected; an unknown id returns false and
            // the bar keeps its current item.
            switch (item.getItemId()) {
                case R.id.home:
                    frag1();
                    return true;
                case R.id.menulog:
                    fragMenu();
                    return true;
            }
            return false;
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emplyee_attendance_dashboard);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Employee Attendance"));


        mTextMessage = (TextView) findViewById(R.id.message);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Showing the summary here gives f1 a value before any onComplete call can reach it.
        frag1();

    }
    void frag1()
    {
         f1 = new FragEmpAttSummary();
        // replace removes whatever fragment lmain held, and each call makes a fresh instance, so
        // f1 always points to the newest summary.
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f1).commit();
    }
    void frag2()
    {
        f2 = new HighestAtteFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f2).commit();
    }
    void frag3()
    {
        f3 = new FragAttendanceLog();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, f3).commit();
    }
    void fragMenu()
    {
        fMenu = new Frag_EmpAtteMenu();
        getSupportFragmentManager().beginTransaction().replace(R.id.lmain, fMenu).commit();
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onComplete(String result, int flag, int code) {
        if(flag == 1)
        {
            if(code == 200) {
                // Results with any other flag or code are dropped without notice.
                f1.onComplete(result,flag,code);
            }
        }
    }
}
