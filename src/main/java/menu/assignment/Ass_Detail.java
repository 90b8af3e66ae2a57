/*
 * Shows a screen whose three buttons swap the fragment in the content container between an
 * all-assignments view and a month-wise or subject-wise view. onCreate sets up the toolbar with a
 * translated title and the selected student's name, wires each button to updateUI with index 1, 2
 * or 3, translates the button captions, and then calls updateUI(1) so the all view appears first.
 * Each switch replaces the fragment already in the container rather than adding another one.
 */
package menu.assignment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

import common.Common;
import common.DownloadTask;

import menu.Assignment;
import menu.assignment.fragment.FragmentMonhWise;

public class Ass_Detail extends AppCompatActivity implements DownloadTask {

    private TextView mTextMessage;
    public Button btnAll,btnMonth,btnSubject;
    Assignment assignmentModel = new Assignment();

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        // The home arrow is handled as a back press, but the result is still passed to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(menuItem);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ass__detail);

        Toolbar toolbar =(Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        getSupportActionBar().setTitle(Common.getLangString("Assignment"));
        getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));



        mTextMessage = (TextView) findViewById(R.id.message);
        btnAll = (Button) findViewById(R.id.btnAll);
        btnMonth = (Button) findViewById(R.id.btnMonth);
        btnSubject = (Button) findViewById(R.id.btnSubject);

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI(1);
            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI(2);
            }
        });
        btnSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUI(3);
            }
        });
        // The captions set in the layout act as lookup keys for Common.getLangString, so
        // translation has to run after the buttons are found.
        btnAll.setText(Common.getLangString(btnAll.getText().toString()));
        btnMonth.setText(Common.getLangString(btnMonth.getText().toString()));
        btnSubject.setText(Common.getLangString(btnSubject.getText().toString()));

        updateUI(1);
    }

    /**
     * Index 1 builds an Assignment fragment bound to the student id read from the "students"
     * preferences, which defaults to 0 when nothing is stored. Indexes 2 and 3 put
     * FragmentMonhWise into a mode before committing. Any other value leaves the screen unchanged.
     */
    void updateUI(int selIndex){
        FragmentMonhWise fr = new FragmentMonhWise();
        switch (selIndex) {
            case 1:
                mTextMessage.setText(R.string.title_home);
                Assignment assignment = new Assignment();
                SharedPreferences preferences = getSharedPreferences("students", Context.MODE_PRIVATE);
                int studIndex = preferences.getInt("SelectedStudentIndex", 0);
                long studentId = preferences.getLong("SelectedStudentMainId", 0);
                assignment.setStudentId(studentId);
                getSupportFragmentManager().beginTransaction().replace(R.id.content, assignment).commit();

                break;
            case 2:
                mTextMessage.setText(R.string.title_dashboard);
                // The mode is set before the transaction so the fragment already has it when it is
                // attached.
                fr.setMonthwiseWise();
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fr).commit();

                break;
            case 3:
                mTextMessage.setText(R.string.title_notifications);
                fr.setSubjectWise();
                getSupportFragmentManager().beginTransaction().replace(R.id.content, fr).commit();

                break;
        }
    }

    /**
     * The single-argument DownloadTask callback is required by the interface and does nothing
     * here.
     */
    @Override
    public void onComplete(String data) {

    }
}
