/*
 * Shows the notice module's menu as a list and opens the screen for whichever entry is tapped.
 * onCreate builds a fixed list of MenuBean entries, adds "Send Group Notice" and "Verify Notices"
 * only when the Common checks allow them, and binds the list to the ListView. onItemClick then
 * matches the tapped entry's MenuName against the same label strings to choose the activity to
 * start. A label changed in one of the two methods and not the other leaves that entry doing
 * nothing when tapped.
 */
package menu.createnotice;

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

import menu.forget_password.ForgetPassword;
import menu.group.GroupActivity;
import menu.notice.ORecentNoticeView;

public class NoticeOptionActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    ListView listView;
    ArrayList<MenuBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_option);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName",""));
        getSupportActionBar().setTitle(Common.getLangString("Notice"));

        listView = (ListView) findViewById(R.id.listView1);

        listView.setOnItemClickListener(this);

        list = new ArrayList<>();
        // These labels serve as both display text and dispatch keys, since onItemClick compares
        // MenuName against the same literals.
        MenuBean bean =new MenuBean(R.drawable.icon_fees, "Pending Notices");
        MenuBean bean1 = new MenuBean(R.drawable.icon_fees,"Previous Notices");
        MenuBean bean2 = new MenuBean(R.drawable.icon_fees,"Create Notice");
        MenuBean bean3 = new MenuBean(R.drawable.icon_fees,"Create Notice Template");
        MenuBean bean4 = new MenuBean(R.drawable.icon_fees,"Create Notice Category");
        MenuBean bean5 = new MenuBean(R.drawable.icon_fees,"Verify Notices");
        MenuBean bean6 = new MenuBean(R.drawable.icon_fees,"Forget Password");
        MenuBean bean7 = new MenuBean(R.drawable.icon_fees,"Send Group Notice");


        // The add order sets the on-screen order, so "Create Notice" is first and "Previous
        // Notices" is third, whatever the bean numbering suggests.
        list.add(bean2);
        list.add(bean);
        list.add(bean1);
        list.add(bean3);
        list.add(bean4);
        list.add(bean6);

        // The group entry is appended only when the group feature check passes, so it follows
        // "Forget Password" when present.
        if(Common.IshavingGroupFunctionlity(NoticeOptionActivity.this))
            list.add(bean7);

        // "Verify Notices" needs two conditions: the role is Admin or Principal (case-insensitive)
        // and principal verification is enabled. Otherwise the entry is never listed.
        if(Common.getUserRole(NoticeOptionActivity.this).equalsIgnoreCase("Admin") || Common.getUserRole(NoticeOptionActivity.this).equalsIgnoreCase("Principal"))
        {
            if(Common.IsPrincipalVerification(NoticeOptionActivity.this))
                list.add(bean5);
        }

        MenuAdapter menuAdapter = new MenuAdapter(this,android.R.layout.simple_list_item_1,list);
        listView.setAdapter(menuAdapter);

        // The permission check runs once on open and again in onItemClick if "Create Notice" is
        // tapped while a permission is missing.
        Common.checkPermission(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the same list the adapter was built from, so it maps straight to
        // the tapped bean.
        MenuBean bean = list.get(position);

        if(bean.MenuName.equalsIgnoreCase("Pending Notices"))
        {
            Intent intent =new Intent(NoticeOptionActivity.this,OPendingNoticeView.class);
            startActivity(intent);
        }

        if(bean.MenuName.equalsIgnoreCase("Previous Notices"))
        {
            Intent intent =new Intent(NoticeOptionActivity.this,ORecentNoticeView.class);
            startActivity(intent);
        }

        if(bean.MenuName.equalsIgnoreCase("Create Notice"))
        {
            // Create Notice opens only when both phone-state and external-storage write
            // permissions are granted. Otherwise the user is sent back through the permission
            // check and nothing is opened.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            {
                startActivity(new Intent(NoticeOptionActivity.this,DialougeNoticeCreate.class));
            }
            else
                Common.checkPermission(this);
        }

        if(bean.MenuName.equalsIgnoreCase("Create Notice Template"))
        {
            startActivity(new Intent(NoticeOptionActivity.this,NoticeTemplateListView.class));
        }

        if(bean.MenuName.equalsIgnoreCase("Create Notice Category"))
        {
            startActivity(new Intent(NoticeOptionActivity.this,NoticeCategoryList.class));
        }

        if(bean.MenuName.equalsIgnoreCase("Verify Notices"))
        {
            startActivity(new Intent(NoticeOptionActivity.this,ListToVerifyNotices.class));
        }

        if(bean.MenuName.equalsIgnoreCase("Forget Password"))
        {
            startActivity(new Intent(NoticeOptionActivity.this, ForgetPassword.class));
        }

        // Unlike the other branches, this match is case-sensitive, which works because the label
        // is built with the exact same casing.
        if (bean.MenuName.equals("Send Group Notice")) {
            startActivity(new Intent(this, GroupActivity.class));
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up arrow behaves like the back button. The call still falls through to the
        // superclass and returns its result.
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
