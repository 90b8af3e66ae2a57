/*
 * Shows a per-class summary screen built from a JSON array string held in the static str field,
 * with the static type setting the title. Both statics must be assigned before the activity
 * starts, because onCreate reads them directly. For the four accepted types, each array element is
 * mapped by Gson to a Gson_NoticeSummaryBean, kept in noticeSummary and shown as one inflated row
 * in the main layout. Any other type leaves the screen without this layout.
 */
package menu.dashboard.admin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import talnotra.Gson_NoticeSummaryBean;

import com.google.gson.Gson;
import com.lanvinix.R;

import common.Common;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeSummary extends AppCompatActivity {
    /**
     * These are shared by all instances, so a launch sees whatever values were last assigned.
     */
    public static String str, type;
    public ArrayList<Gson_NoticeSummaryBean> noticeSummary = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calling equals on the constant means a null type cannot throw; it just skips the layout.
        if ("Notice".equals(type) || "Assignment".equals(type) || "Photos".equals(type) || "Events".equals(type)) {

            setContentView(R.layout.activity_notice_summary);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            toolbar.setNavigationIcon(R.drawable.ic_backwhite);
            getSupportActionBar().setTitle(Common.getLangString(type + " Summary"));
            getSupportActionBar().setSubtitle(Common.getSelectedStudentName(this));
            LinearLayout mainLayout = findViewById(R.id.main);

            try {

                LayoutInflater inflater = getLayoutInflater();
                Gson gson = new Gson();

                // A malformed string throws here and no rows are added, while an empty array gives
                // an empty list.
                JSONArray jsonSummaryArray = new JSONArray(str);

                for (int i = 0; i < jsonSummaryArray.length(); i++) {

                    JSONObject summaryObject = jsonSummaryArray.getJSONObject(i);
                    Gson_NoticeSummaryBean bean = gson.fromJson(summaryObject.toString(), Gson_NoticeSummaryBean.class);
                    noticeSummary.add(bean);

                    // With a null parent, the layout params of the row's root view are not
                    // applied.
                    View view = inflater.inflate(R.layout.item_notice_summary, null);
                    TextView txtStream = view.findViewById(R.id.txtStream);
                    TextView txtStd = view.findViewById(R.id.txtStd);
                    TextView txtDiv = view.findViewById(R.id.txtDiv);
                    TextView txtYearly = view.findViewById(R.id.txtYearly);
                    TextView txtMonthly = view.findViewById(R.id.txtMonthly);
                    TextView txtYesterday = view.findViewById(R.id.txtYesterday);


                    txtStream.setText(bean.Stream);
                    txtStd.setText(bean.Std);
                    txtDiv.setText(bean.Div);
                    // Appending "" turns the value into text, so setText never treats a number as
                    // a resource id.
                    txtYearly.setText(bean.Yearly + "");
                    txtMonthly.setText(bean.Monthly + "");
                    txtYesterday.setText(bean.YesterDay + "");

                    // Rows are added one at a time, and the catch below ignores the exception, so
                    // a failure partway leaves the earlier rows on screen.
                    mainLayout.addView(view);

                }


            } catch (Exception e) {

            }

        }

        // The action bar may be absent when the toolbar branch was skipped.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like the back button and closes this screen.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
