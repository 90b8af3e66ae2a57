/*
 * Builds a fixed five-row menu of SMS tasks and opens one activity per tapped row. Rows are added
 * to list in display order, and onItemClick maps each position to its screen. Adding, removing or
 * reordering a MenuBean therefore means changing the index checks too.
 */
package menu.sendmassage;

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

import menu.sendmassage.sms_reports.SMSReportSecondActivity;
import menu.sendmassage.sms_reports.SmsReportOne;

public class SMSMenu extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView lv;
    /**
     * Filled once in onCreate and never trimmed, so positions 0 to 4 stay fixed.
     */
    ArrayList<MenuBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsmenu);

        Toolbar toolbar;
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(Common.getLangString("Send SMS"));
        // Shows the stored institute name, or an empty subtitle when no "InstituteName" is saved.
        getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(this).getString("InstituteName", ""));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        MenuBean bean1 = new MenuBean(R.drawable.icon_fees, "Send SMS");
        list.add(bean1);


        MenuBean bean2 = new MenuBean(R.drawable.icon_fees, "Previous Messages");
        list.add(bean2);


        MenuBean bean3 = new MenuBean(R.drawable.icon_fees, "Pending Messages");
        list.add(bean3);

        // bean5 is added before bean4, so position 3 is "SMS Report Summary" and position 4 is the
        // mobile-number-wise report; the variable names do not follow the order.
        MenuBean bean5 = new MenuBean(R.drawable.icon_fees, "SMS Report Summary");
        list.add(bean5);

        MenuBean bean4 = new MenuBean(R.drawable.icon_fees, "SMS Mobile No. Wise Report Summary");
        list.add(bean4);

        MenuAdapter adp1 = new MenuAdapter(this, 1, list);
        lv = findViewById(R.id.listView);
        lv.setAdapter(adp1);
        lv.setOnItemClickListener(this);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();

        // Home triggers back navigation, and the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        // Positions map as 0 MessageAssignDetail, 1 RecentMessagesView, 2 PendingMessagesView, 3
        // SmsReportOne, 4 SMSReportSecondActivity. Tapping row 3, for example, matches i == 3 and
        // opens SmsReportOne; any other position does nothing.
        if (i == 0) {
            startActivity(new Intent(this, MessageAssignDetail.class));

        } else if (i == 3) {
            startActivity(new Intent(this, SmsReportOne.class));

        } else if (i == 4) {
            startActivity(new Intent(this, SMSReportSecondActivity.class));

        } else if (i == 1) {
            startActivity(new Intent(this, RecentMessagesView.class));

        } else if (i == 2) {
            startActivity(new Intent(this, PendingMessagesView.class));

        }


    }
}
