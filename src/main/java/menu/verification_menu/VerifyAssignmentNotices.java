/*
 * Lists the verification actions available to the current user and starts the matching screen when
 * one is tapped. Assignment and notice verification are offered only when
 * Common.IsPrincipalVerification allows it, while password reset requests are always listed.
 */
package menu.verification_menu;

import adapter.MenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MenuBean;

import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import menu.createassignment.ListToVerifyAssignmentsView;
import menu.createnotice.ListToVerifyNotices;
import menu.forget_password.ForgotPassRequestsActivity;

public class VerifyAssignmentNotices extends AppCompatActivity implements AdapterView.OnItemClickListener {
    ArrayList<MenuBean> mList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_assignment_notices);



        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Verification Menu");
        toolbar.setSubtitle(getString(R.string.app_name));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView list=(ListView)findViewById(R.id.list);
        mList=new ArrayList<>();
        // The list therefore has either three entries or one. Without principal verification,
        // position 0 is "Verify & Reset Password".
        if(Common.IsPrincipalVerification(this)){
            mList.add(new MenuBean(R.drawable.icon_fees,"Verify Assignments"));
            mList.add(new MenuBean(R.drawable.icon_fees,"Verify Notices"));
        }
        mList.add(new MenuBean(R.drawable.icon_fees,"Verify & Reset Password"));
        list.setAdapter(new MenuAdapter(this,android.R.layout.simple_list_item_1,mList));
        list.setOnItemClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow acts as Back and closes this menu.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The entry is chosen by its text rather than its position, so the varying list length
        // above does not change which screen opens. The three checks are independent, so an entry
        // whose name contained two of these texts would start both screens.
        MenuBean bean=mList.get(i);
        if(bean.getMenuName().contains("Verify Assignments")){
            startActivity(new Intent(this, ListToVerifyAssignmentsView.class));
        }
        if(bean.getMenuName().contains("Verify Notices")){
            startActivity(new Intent(this, ListToVerifyNotices.class));
        }
        if(bean.getMenuName().contains("Verify & Reset Password")){
            startActivity(new Intent(this, ForgotPassRequestsActivity.class));
        }
    }
}
