/*
 * Lets the user pick employees from a list grouped under header rows and returns or forwards their
 * ids as a comma-separated string. The list is ModuleNotice.employeelist, loaded by
 * getEmployeesForNotice and redrawn when onComplete reports status code 8 with HTTP 200. The
 * header checkbox and headerCheck set the checked flag on non-header rows, and onClick gathers the
 * checked ids. The result goes back through setResult when the screen was opened with IsResult
 * "Yes" or a group request. Otherwise it is passed on to CreateNotice along with the incoming
 * title and description.
 */
package menu.createnotice;

import adapter.EmployeeCheckboxAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.GsonEmployeeForNotice;

import bussinesslogic.ModuleNotice;

import com.lanvinix.R;

import common.Common;

import org.json.JSONException;

import zentato.DownloadUtility;

public class SelectEmployeeActivity extends AppCompatActivity implements View.OnClickListener,DownloadUtility {

    ListView listView;
    ModuleNotice moduleNotice;
    CheckBox checkbox;
    Button button5;
    int StreamId;
    EmployeeCheckboxAdapter adapter;
    private String title="";
    private String desc="";
    /**
     * Set only when the "IsResult" extra equals "Yes". It takes precedence over the group request
     * in onClick.
     */
    boolean IsResult =false;
    public boolean isGropEmpSelectionRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_employees_notice);

        checkbox = (CheckBox)findViewById(R.id.checkbox);
        // The box is unchecked and then checked before the listener is attached. No listener
        // fires, so the rows keep their own checked state at start.
        checkbox.setChecked(false);
        listView = (ListView) findViewById(R.id.listView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.include1);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Common.getLangString("Select Employee"));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        button5 = (Button)findViewById(R.id.button5);

        moduleNotice = new ModuleNotice(this);

        // The adapter wraps employeelist directly, so every loop below that changes checked flags
        // is shown by notifyDataSetChanged.
        adapter = new EmployeeCheckboxAdapter(this,moduleNotice.employeelist);
        listView.setAdapter(adapter);
        checkbox.setChecked(true);

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                {
                    for(int i=0;i<moduleNotice.employeelist.size();i++)
                    {
                        // Header rows are skipped, and only GsonEmployeeForNotice rows carry a
                        // checked flag.
                        if(!moduleNotice.employeelist.get(i).isHeader)
                            ((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).setChecked(true);
                    }
                }
                else
                {
                    for(int i=0;i<moduleNotice.employeelist.size();i++)
                    {
                        if(!moduleNotice.employeelist.get(i).isHeader)
                            ((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        try {
            // A JSONException here is only printed. The list then stays as it is and onClick
            // reports "Employees Not Available" if it is empty.
            moduleNotice.getEmployeesForNotice();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try{
           // With no extras, getExtras() returns null and the exception is swallowed. Title and
           // description stay empty and the group flag stays false.
           title=getIntent().getExtras().getString("title");
            desc=getIntent().getExtras().getString("desc");
            isGropEmpSelectionRequest = getIntent().getBooleanExtra("isGroupReuest",false);
        }
        catch (Exception e)
        {}


        button5.setOnClickListener(this);

        button5.setText(Common.getLangString(button5.getText().toString()));

        try {
            {
                if (getIntent().getExtras().getString("IsResult").equals("Yes"))
                    IsResult = true;
            }
        }
        catch (Exception e)
        {}
    }

    /**
     * Sets the checked state of every non-header row whose RoleName matches roleName, ignoring
     * case, then redraws the list.
     */
    public void headerCheck(String roleName,boolean flag)
    {
        for(int i=0;i<moduleNotice.employeelist.size();i++)
        {
            if(!moduleNotice.employeelist.get(i).isHeader) {
                if(((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).RoleName.equalsIgnoreCase(roleName))
                    ((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).setChecked(flag);
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        String Ids="";

        // With exactly one row, a non-header employee is selected even if unchecked. A lone header
        // row yields no id.
        if(moduleNotice.employeelist.size()==1)
        {
            if(!moduleNotice.employeelist.get(0).isHeader)
            {
                Ids = Ids + ((GsonEmployeeForNotice) moduleNotice.employeelist.get(0)).getEmployeeMainId();
            }

        }
        else {
            for (int i = 0; i < moduleNotice.employeelist.size(); i++) {
                if (!moduleNotice.employeelist.get(i).isHeader) {
                    if (((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).isChecked()) {
                        // The comma is left out while Ids is still empty. For example, checked ids
                        // 5 and 9 after a header row give "5,9". If an id's text were empty, the
                        // next id would also be added without a comma.
                        if (i == 0 || Ids.equalsIgnoreCase(""))
                            Ids = Ids + ((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).getEmployeeMainId();
                        else
                            Ids = Ids + "," + ((GsonEmployeeForNotice) moduleNotice.employeelist.get(i)).getEmployeeMainId();
                    }

                }
            }
        }
        // The checks run in order: an empty list, then nothing selected, then the result mode,
        // then the group request, and finally CreateNotice with Flag 3.
        if(moduleNotice.employeelist.size()==0)
        {
            Toast.makeText(this, Common.getLangString("Employees Not Available"), Toast.LENGTH_LONG).show();
        }
        else if(Ids.equalsIgnoreCase(""))
        {
            Toast.makeText(this, Common.getLangString("Please Select Employee"), Toast.LENGTH_LONG).show();
        }
        else if (IsResult) {
            Intent intent = new Intent();
            intent.putExtra("EmployeeIds",Ids);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        else if(isGropEmpSelectionRequest){

            Intent intent1 = new Intent();
            intent1.putExtra("EmployeeIds",Ids);
            setResult(Activity.RESULT_OK, intent1);
            finish();
        }
        else
            startActivity(new Intent(this, CreateNotice.class).putExtra("EmployeeIds",Ids).putExtra("Flag",3).putExtra("title",title).putExtra("desc",desc));
    }

    @Override
    public void onComplete(String data, int statuscode, int success) {

        // Only status code 8 with success 200 redraws the list. Any other callback leaves it as it
        // is.
        if (statuscode == 8 && success==200)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
