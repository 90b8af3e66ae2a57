/*
 * Shows the assignment section's menu as a list and opens the screen behind whichever entry is
 * tapped. onCreate builds the MenuBean entries and hands them to a MenuAdapter, adding some
 * entries only for certain roles or builds. onItemClick reads the tapped entry back from that same
 * list field and chooses the target activity by its label. Common.checkPermission runs once when
 * the screen opens, and again whenever Create Assignment is tapped without the needed permissions.
 */
package menu.createassignment;

import adapter.MenuAdapter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

public class AssignmentOptionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ListView listView;
    /**
     * Backs the adapter and is read by onItemClick at the tapped position, so it must hold exactly
     * the rows shown, in the same order.
     */
    ArrayList<MenuBean> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_option);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The subtitle comes from the stored institute name; when none is stored, the default
        // empty string is shown.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(AssignmentOptionActivity.this).getString("InstituteName", ""));
        getSupportActionBar().setTitle("Assignment ");
        getSupportActionBar().setTitle(Common.getLangString("Assignment"));

        listView = (ListView) findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);

        list = new ArrayList<MenuBean>();
        // These labels double as the keys that onItemClick compares against, so a label changed
        // here without the matching check there leaves that row doing nothing.
        MenuBean menuBean = new MenuBean(R.drawable.icon_fees, "Create Assignment");
        MenuBean menuBean2 = new MenuBean(R.drawable.icon_fees, "Pending Assignments");
        MenuBean menuBean3 = new MenuBean(R.drawable.icon_fees, "Previous Assignments");
        MenuBean menuBean4 = new MenuBean(R.drawable.icon_fees, "Create Subject");
        MenuBean menuBean5 = new MenuBean(R.drawable.icon_fees, "Verify Assignments");
        list.add(menuBean);
        list.add(menuBean2);
        list.add(menuBean3);
        list.add(menuBean4);

        // Verify Assignments is added only when the user's role is Admin or Principal, compared
        // ignoring case, and principal verification is also switched on.
        if((Common.getUserRole(AssignmentOptionActivity.this).equalsIgnoreCase("Admin") || Common.getUserRole(AssignmentOptionActivity.this).equalsIgnoreCase("Principal"))
            && Common.IsPrincipalVerification(AssignmentOptionActivity.this))
            list.add(menuBean5);

        // The Excel sheet entry appears only in builds whose app_name string contains one
        // particular institution's name.
        if(getString(com.paytm.pgsdk.R.string.app_name).contains("Northwind Academy")) {
            MenuBean menuBean6 = new MenuBean(R.drawable.icon_fees, "Assignment-Through Excel Sheet");
            list.add(menuBean6);
        }

        MenuAdapter menuAdapter = new MenuAdapter(AssignmentOptionActivity.this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(menuAdapter);

        Common.checkPermission(this);
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Actions are chosen by label rather than by position, so optional rows can be present or
        // absent without shifting the other actions.
        MenuBean bean = list.get(position);
        if (bean.MenuName.equalsIgnoreCase("Pending Assignments")) {
            startActivity(new Intent(AssignmentOptionActivity.this, OPendingAssignmentListView.class));
        }
        if (bean.MenuName.equalsIgnoreCase("Previous Assignments")) {
            startActivity(new Intent(AssignmentOptionActivity.this, ORecentAssignmentListView.class));
        }
        if (bean.MenuName.equalsIgnoreCase("Create Assignment")) {

            // Creating an assignment needs both phone-state and external-storage permission. If
            // either is missing, the screen is not opened and the permission check runs again
            // instead.
            if (ContextCompat.checkSelfPermission(AssignmentOptionActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(AssignmentOptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {

                startActivity(new Intent(AssignmentOptionActivity.this, DialougeCreate.class));
            } else Common.checkPermission(AssignmentOptionActivity.this);

        }

        if (bean.MenuName.equalsIgnoreCase("Create Subject")) {
            startActivity(new Intent(AssignmentOptionActivity.this, SubjectList.class));
        }

        if (bean.MenuName.equalsIgnoreCase("Verify Assignments")) {
            startActivity(new Intent(AssignmentOptionActivity.this, ListToVerifyAssignmentsView.class));
        }

        if (bean.MenuName.equalsIgnoreCase("Assignment-Through Excel Sheet")) {
            startActivity(new Intent(AssignmentOptionActivity.this, ImportExportAssignment.class));
        }


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
