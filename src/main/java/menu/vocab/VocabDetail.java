/*
 * Pages through the words of the one type named by the "type" extra. onCreate loads those words
 * through bussinesslogic.ModuleVocab.getVocabsByType and hands them to FragmentSliderAdapter. The
 * pager then opens on the most recently changed word if it changed today, otherwise on the last
 * word. VocabDetailFragment reads the public viewPager and the list field, uses the title setters,
 * and calls updateVocab after each answer check. The report-card menu item shows moduleVocab.Rcnt
 * out of the list size.
 */
package menu.vocab;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bean.VocabBean;

import com.lanvinix.R;

import common.Common;

import java.util.List;

public class VocabDetail extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ViewPager viewPager;
    /**
     * Shared with the pages: a page rebuilt by the system reads its word from here by index. The
     * field is set in onCreate before the adapter is attached.
     */
    List<VocabBean> list;
    bussinesslogic.ModuleVocab moduleVocab;
    String vType;
    ImageView imgNext,imgPre;
    FragmentSliderAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocab_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        imgNext = (ImageView) findViewById(R.id.imgNext);
        imgNext.setOnClickListener(this);

        imgPre = (ImageView) findViewById(R.id.imgPrevious);
        imgPre.setOnClickListener(this);
        vType = getIntent().getStringExtra("type");
        moduleVocab = new bussinesslogic.ModuleVocab(this);
        // Must come before the adapter and getCurrentItem, since both read list.
        list = moduleVocab.getVocabsByType(vType);
        adapter = new FragmentSliderAdapter(getSupportFragmentManager(), list);
        viewPager.setAdapter(adapter);

        // getCurrentItem scans the whole list; it runs again on the hideLogic line.
        viewPager.setCurrentItem(getCurrentItem());
        viewPager.addOnPageChangeListener(this);
        hideLogic(getCurrentItem());
        Common.hideatInItInputBoard(VocabDetail.this);
    }

    // Index of the latest changed word if it changed today, otherwise the last word
    private int getCurrentItem() {
        String strCurrentDate = Common.convertToDate(System.currentTimeMillis());
        long maxDate=0;
        int pos=0;
        for(VocabBean vocabBean:list)
        {
            // The strict > keeps the first of equal dates. Example: ChangedDate values 100, 300,
            // 200 give maxDate 300 and pos 1. The method returns 1 if 300 converts to today's date
            // string, otherwise 2 (size - 1). With an empty list it returns -1 unless today
            // matches the date of 0.
            if(vocabBean.ChangedDate>maxDate) {
                maxDate = vocabBean.ChangedDate;
                pos=list.indexOf(vocabBean);
            }
        }
        if (strCurrentDate.equals(Common.convertToDate(maxDate)))
            return pos;
        else
            return list.size()-1;
    }


    /**
     * The activity title becomes the type followed by " Words", for example "Noun Words".
     */
    public void setSupportActionBarTitle(String vType) {
        getSupportActionBar().setTitle(vType + " Words");
    }

    public void setSupportActionBarSubTitle(String subtitle) {
        getSupportActionBar().setSubtitle(subtitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();

        } else if (id == R.id.action_reportcard) {

            try {
                // Rcnt is read two lines below, so this call must come first.
                moduleVocab.getResultForVocab(list);
                AlertDialog.Builder builder = new AlertDialog.Builder(VocabDetail.this);
                builder.setTitle(vType + " Words Report Card");
                View view = getLayoutInflater().inflate(R.layout.item_vocab_result, null);
                TextView txtSolved = (TextView) view.findViewById(R.id.txtSolved);
                TextView txtOutOf = (TextView) view.findViewById(R.id.txtOutOf);
                txtSolved.setText(moduleVocab.Rcnt + " " + Common.getLangString("answer solved correctly"));
                txtOutOf.setText(Common.getLangString("out of") + "  " + list.size());
                builder.setView(view);
                // Both cancelling the dialog and pressing Ok leave the screen.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onBackPressed();
                    }
                });
                builder.setPositiveButton(Common.getLangString("Ok"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                });
                builder.show();
            } catch (Exception ex) {
                // Any exception while building the report card shows only this toast.
                Toast.makeText(VocabDetail.this, "Report card could not be shown", Toast.LENGTH_SHORT).show();
            }
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menuvocab, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Pages call this after each check, whether the answer was right or wrong.
     */
    public void updateVocab(VocabBean vocabBean) {
        moduleVocab.updateVocab(vocabBean);
    }

    @Override
    public void onClick(View v) {
        // ViewPager clamps the target index to the page range, so pressing previous on the first
        // page or next on the last does nothing.
        if (v.getId() == imgPre.getId()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1,true);
        }
        if (v.getId() == imgNext.getId()) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1,true);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Runs for every newly selected page, including arrow taps and swipes.
        hideLogic(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void hideLogic(int position) {
    }
}
