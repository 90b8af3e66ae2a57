/*
 * Pages through the morals one day at a time. It sets Key on a ModuleMorals and starts the load,
 * and in onComplete it builds a MoralPagerAdapter over the module's day map. onPageSelected then
 * shows the selected day as the toolbar subtitle. The next and previous buttons step the pager,
 * and ZoomOutPageTransformer animates the page changes.
 */
package menu.morals;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import bean.MoralBean;

import com.lanvinix.R;

import common.DownloadTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class SlidingMoralsActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, DownloadTask {

    ViewPager pager;
    MoralPagerAdapter adapter;
    ArrayList list;
    Button next, prev;
    ModuleMorals objModuleMorals;
    private String Key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sliding_morals);

        pager = (ViewPager) findViewById(R.id.pager);

        try {
            pager.setCurrentItem(getIntent().getExtras().getInt("index"));
        } catch (Exception ex) {

        }

        next = (Button) findViewById(R.id.btnnext);
        prev = (Button) findViewById(R.id.butprevous);
        next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ViewPager clamps the target index, so next on the last page and previous on the
                // first page leave the page unchanged.
                pager.setCurrentItem((pager.getCurrentItem() + 1), true);
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pager.setCurrentItem((pager.getCurrentItem() - 1), true);
            }
        });
        pager.setOnPageChangeListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_backwhite);
        toolbar.setTitle("Morals");

        getSupportActionBar().setTitle("Morals");

        // The first argument asks the pager to draw pages from last to first while this
        // transformer runs.
        pager.setPageTransformer(true, new ZoomOutPageTransformer());

        objModuleMorals = new ModuleMorals(this);
        try {
            Key = getIntent().getExtras().getString("Key");
        } catch (Exception ex) {

        }
        // Key is handed over before the load starts, because the background step reads it.
        objModuleMorals.Key = Key;
        objModuleMorals.loadTadysMorals();

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public class DepthPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 0) { // [-1,0]
                // Use the default slide transition when moving to the left page
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);

            } else if (position <= 1) { // (0,1]
                // Fade the page out.
                view.setAlpha(1 - position);

                // Counteract the default slide transition
                view.setTranslationX(pageWidth * -position);

                // Scale the page down (between MIN_SCALE and 1)
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * Shrinks and fades pages as they move away from the centre, down to 85% of their size and 50%
     * opacity.
     */
    public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);
            } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~
                // 0.0
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                // At position 0.1 the scale is max(0.85, 0.9) = 0.9 and the alpha is 0.5 + (0.05 /
                // 0.15) × 0.5 ≈ 0.67. From position 0.15 outward, both stay at their floors of
                // 0.85 and 0.5.
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Each margin is the gap the shrink leaves on one side. A page left of centre
                // moves right, and a page right of centre moves left, by the horizontal margin
                // less half the vertical one, which pulls both toward the middle.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }

                // Scale the page down (between MIN_SCALE and 1)
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);

                // Fade the page relative to its size.
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    @Override
    public void onComplete(String myJsonString) {
        try {
            // The adapter reads the module's live map, so it sees exactly the groups the load
            // built. With an empty map it has no pages.
            adapter = new MoralPagerAdapter(getSupportFragmentManager(), objModuleMorals.mList);
            pager.setAdapter(adapter);
            // Opens on the requested index if given, else on the last key inserted; with nothing loaded this passes -1.
            pager.setCurrentItem(getIntent().getIntExtra("index", objModuleMorals.mList.size() - 1));
        } catch (Exception ex) {

        }


    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Uses the same insertion-order walk as MoralPagerAdapter.getItem, so page i and the
        // subtitle refer to the same day. Before the load finishes, the map is empty and nothing
        // is set.
        int idx = 0;

        for (Map.Entry<String, ArrayList<MoralBean>> entry : objModuleMorals.mList.entrySet()) {
            System.out.println(entry.getKey() + " = " + entry.getValue());
            if (idx == i) {

                // Every group has at least one moral. Its ChangedDate, formatted the same way,
                // gives back the key the group was filed under.
                MoralBean SMS = entry.getValue().get(0);

                Date date = new Date(SMS.ChangedDate);
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                String dateKey = sdf.format(date);
                getSupportActionBar().setSubtitle(dateKey);
                break;
            } else
                idx++;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
