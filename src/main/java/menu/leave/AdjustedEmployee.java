/*
 * Lets the user pick one employee from a spinner and returns that employee's id to the activity
 * that started it. The spinner shows objMoLeave.employeesnms, and the button reads employeesIds at
 * the same position, so the two lists are used in parallel by index. The result carries the Key
 * "Employee Adjusted", which LeaveApplicaion.onActivityResult checks for.
 */
package menu.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

public class AdjustedEmployee extends AppCompatActivity implements View.OnClickListener {
    private MOduleLeave objMoLeave ;
    Button selectButton ;
    Spinner sp ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaveselectemp);
        sp = (Spinner) findViewById(R.id.sp);
        selectButton = (Button) findViewById(R.id.button1);
        // setOf tool bar with title for back function
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Leave Application");
        getSupportActionBar().setTitle("Leave Application");
        getSupportActionBar().setSubtitle("Select Employee");
        selectButton.setOnClickListener(this);
        // parseEmployees is called before employeesnms is handed to the adapter and before any
        // click reads employeesIds.
        objMoLeave = new MOduleLeave(this);
        objMoLeave.parseEmployees();
        sp.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, objMoLeave.employeesnms));
    }

    @Override
    public void onClick(View view) {
        Intent data = new Intent();
        data.putExtra("Key", "Employee Adjusted");
        data.putExtra("AdjustedEmployeeId", objMoLeave.employeesIds.get(sp.getSelectedItemPosition()));
        setResult(RESULT_OK, data);
        finish();
    }
}
