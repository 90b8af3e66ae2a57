/*
 * Opens the activity menu for one employee chosen for virtual login. The employee arrives as Gson
 * JSON in the "str" extra and the institute in "instiId". onCreate parses the employee, builds
 * four fixed rows labelled with their name, and records the virtual login through
 * Common.setVirtualLogin. finish() undoes it through Common.setVirtualLogout whenever an employee
 * was parsed. Tapping a row starts the notice, assignment or attendance list; Back logs out and
 * returns to CentralMonitorMainList. Rows are told apart by their displayed text, so the labels
 * built in onCreate and in onItemClick must stay identical.
 */
package menu.centralmoniter.virtual_login;

import adapter.MenuAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;
import bean.UserBean;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.attendance.AttendaceEntryMainList;
import menu.centralmoniter.CentralMonitorMainList;
import menu.createassignment.ORecentAssignmentListView;
import menu.notice.ORecentNoticeView;

public class VirtualLoginMenuList extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ArrayList<MenuBean> list;
    ListView listView;
    UserBean bean;
    int instituteId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlogin_menu);
        Gson gson = new Gson();

        String str = getIntent().getStringExtra("str");
        // Without an "instiId" extra, the institute from Common is used.
        instituteId=getIntent().getIntExtra("instiId",Common.getInstituteId(this));
        bean = gson.fromJson(str, UserBean.class);
        // A missing "str" extra makes Gson return null. The screen then closes before any login is
        // recorded, and the finish override skips the logout because bean is null.
        if(bean==null) {
            this.finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(Common.getLangString("User Activities")+ " ("+bean.getName()+", "+bean.getRoleName()+")");
        toolbar.setSubtitle(Common.getLangString("Menus"));

        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.mainList);
        // Row order is fixed: notices, assignments, attendance, Back.
        list = new ArrayList<>();
        MenuBean n=new MenuBean(R.drawable.icon_fees,Common.getLangString("Notices created by ")+bean.getName());

        MenuBean assignment=new MenuBean(R.drawable.icon_fees,Common.getLangString("Assignments created by ")+bean.getName());

        MenuBean attendance=new MenuBean(R.drawable.icon_fees,Common.getLangString("Attendance taken by ")+bean.getName());

        // This label is not passed through getLangString, so onItemClick matches it against the
        // literal "Back".
        MenuBean back=new MenuBean(R.drawable.icon_fees,"Back");

        list.add(n);
        list.add(assignment);
        list.add(attendance);
        list.add(back);


        MenuAdapter adapter = new MenuAdapter(this, android.R.layout.simple_list_item_1, list);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Runs last, only after the employee parsed successfully, and stores the raw JSON string
        // rather than the parsed bean.
        Common.setVirtualLogin(this,str,instituteId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MenuBean bean=list.get(i);
        String name=bean.MenuName;
        // Each label is rebuilt exactly as in onCreate (translated prefix plus employee name) and
        // compared ignoring case. Separate ifs are used, so every branch is checked for each tap.
        if(name.equalsIgnoreCase(Common.getLangString("Notices created by ")+this.bean.getName())){
            startActivity(new Intent(this, ORecentNoticeView.class));
        }
        if(name.equalsIgnoreCase(Common.getLangString("Assignments created by ")+this.bean.getName()))
            startActivity(new Intent(this, ORecentAssignmentListView.class));

        if(name.equalsIgnoreCase(Common.getLangString("Attendance taken by ")+this.bean.getName()))
            startActivity(new Intent(this, AttendaceEntryMainList.class));
        if(name.equalsIgnoreCase("Back")){
            // Navigation back to the monitor screen happens only when the logout call reports
            // true; otherwise the tap has no visible effect.
            if(Common.setVirtualLogout(this,this.bean.getRid(),this.bean.getEmployeeId(),instituteId)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Virtual logout");
                builder.setMessage("You have successfully logged off ( " +this.bean.getName()+" )");
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both confirming and cancelling lead to the same screen.
                        // FLAG_ACTIVITY_CLEAR_TOP finishes activities stacked above an existing
                        // CentralMonitorMainList instead of adding another copy.
                        startActivity(new Intent(VirtualLoginMenuList.this, CentralMonitorMainList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        startActivity(new Intent(VirtualLoginMenuList.this, CentralMonitorMainList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });


                // Returns to the central monitor list right away after a successful logout.
                startActivity(new Intent(VirtualLoginMenuList.this, CentralMonitorMainList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }

    }

    @Override
    public void finish() {
        // Up and the system Back key both reach here through onBackPressed, so leaving the screen
        // that way also ends the virtual login.
        super.finish();
        if(this.bean!=null)
            Common.setVirtualLogout(this,this.bean.getRid(),this.bean.getEmployeeId(),instituteId);

    }
}
