/*
 * Lets the user choose between adjusting leave with another employee and adjusting lectures, then
 * opens the matching screen for a result. Request code 1 goes to AdjustedEmployee and 2 to
 * LeaveAdustment. On RESULT_OK the child's data is relabelled with a "Key" naming the adjustment
 * type, returned to this activity's caller, and the screen finishes.
 */
package menu.leave;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvinix.R;

public class MakeSelection extends AppCompatActivity implements View.OnClickListener
{
    Button nextButton;
    RadioButton r1, r2;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaveadjustselection);

        nextButton = (Button) findViewById(R.id.button1);
        r1 = (RadioButton) findViewById(R.id.radio0);
        r2 = (RadioButton) findViewById(R.id.radio1);
        Toolbar toolbar= (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Leave Application");
        getSupportActionBar().setTitle("Leave Application");
        getSupportActionBar().setSubtitle("Adjust Your Leave");
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Any state other than r1 checked, including neither button checked, opens lecture
        // adjustment.
        if (r1.isChecked() == true)
        {
            Intent emp = new Intent(this, AdjustedEmployee.class);
            startActivityForResult(emp, 1);
        } else
        {
            Intent lec = new Intent(this, LeaveAdustment.class);
            startActivityForResult(lec, 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result)
    {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == 1)
        {
            // A cancelled or other result sets no result and leaves this screen open.
            if (resultCode == RESULT_OK)
            {
                Intent intent=new Intent();
                intent.putExtra("Key","Employee Adjusted");
                // Becomes 0 if the child returned no AdjustedEmployeeId extra.
                intent.putExtra("AdjustedEmployeeId",result.getIntExtra("AdjustedEmployeeId",0));
                setResult(RESULT_OK,intent);
                finish();
            }
        }
        if (requestCode == 2)
        {
            if (resultCode == RESULT_OK)
            {
                Intent intent=new Intent();
                intent.putExtra("Key","Lecture Adjusted");
                // The lectures string is passed on unchanged, or null if the child omitted it.
                intent.putExtra("lectures",result.getStringExtra("lectures"));
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
