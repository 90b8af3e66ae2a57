/*
 * Shows one summary entry that arrives as JSON. A dashboard fragment with the totals sits in
 * frameDash, and each of the three buttons stacks a detail fragment for notices, assignments or
 * attendance over R.id.frame. onCreate decodes the "str" extra with Gson and hands the resulting
 * bean to both kinds of fragment. onClick picks the action code 1, 2 or 3 that
 * FragSummaryDetailView switches on.
 */
package menu.summary_at_a_glance;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import talnotra.SummaryMainBean;

import com.google.gson.Gson;
import com.lanvinix.R;

import menu.summary_at_a_glance.fragments.FragSummaryDashView;
import menu.summary_at_a_glance.fragments.FragSummaryDetailView;

public class SummaryDetailView extends AppCompatActivity implements View.OnClickListener {

    LinearLayout frameDash,frameDetail,frameTable,linear;
    Button btnNoticeR,btnAssignmentR,btnAttendanceR;

    SummaryMainBean summaryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_detail_view);
        linear=findViewById(R.id.linear);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Summary at a glance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        frameDash=findViewById(R.id.frameDash);
        frameDetail=findViewById(R.id.frameDetail);
        btnNoticeR=findViewById(R.id.btnNoticeR);
        btnAssignmentR=findViewById(R.id.btnAssignmentR);
        btnAttendanceR=findViewById(R.id.btnAttendanceR);
        btnNoticeR.setOnClickListener(this);
        btnAssignmentR.setOnClickListener(this);
        btnAttendanceR.setOnClickListener(this);
        String str=getIntent().getStringExtra("str");
        Gson gson=new Gson();
        // Gson returns null for a null string, so a missing extra leaves summaryBean null. The
        // subtitle is then skipped, but the fragments still receive null.
        summaryBean = gson.fromJson(str,SummaryMainBean.class);
        if(summaryBean!=null){
            getSupportActionBar().setSubtitle(summaryBean.getName()==null?"":summaryBean.getName());
        }
        // After recreation the fragment manager restores the "dash" fragment itself, so looking it
        // up by tag keeps a second copy from being added.
        FragSummaryDashView frag=(FragSummaryDashView)getSupportFragmentManager().findFragmentByTag("dash");
        boolean isNew=frag==null;
        if(isNew){
            frag=new FragSummaryDashView();
        }
        // The bean is set again even on a restored fragment, because a field set through
        // setParameter is not kept across recreation and onCreateView reads it.
        frag.setParameter(summaryBean);
        if(isNew){
            getSupportFragmentManager().beginTransaction().add(frameDash.getId(),frag,"dash").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // A new fragment is created on each click and added rather than replaced, so repeated
        // clicks stack views in R.id.frame. The "detail" back-stack entry lets Back remove each
        // one in turn.
        FragSummaryDetailView frag=new FragSummaryDetailView();
        frag.setSummaryBean(summaryBean);
        int id = v.getId();
        if (id == R.id.btnAssignmentR) {
            frag.setWhichAction(2);
        } else if (id == R.id.btnNoticeR) {
            frag.setWhichAction(1);
        } else if (id == R.id.btnAttendanceR) {
            // Any other view id leaves whichAction at 0, which matches no case in the fragment's
            // switch.
            frag.setWhichAction(3);
        }
        FragmentManager manager=getSupportFragmentManager();
        FragmentTransaction t=manager.beginTransaction();
        t.add(R.id.frame,frag);
        t.addToBackStack("detail");
        t.commit();
    }
}
