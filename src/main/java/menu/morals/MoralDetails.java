/*
 * Shows one moral passed in as Gson JSON under the "myjson" extra: its title, details, summary and
 * category. It also loads the moral's image with Universal Image Loader. Once the image has
 * loaded, tapping it opens ImageDetail with the bitmap.
 */
package menu.morals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import bean.MoralBean;

import com.google.gson.Gson;
import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MoralDetails extends AppCompatActivity {

    TextView txtdesc, txtTitle, txtSummary;
    MoralBean bean;
    DisplayImageOptions doption = null;
    ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moral_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Morals");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtdesc = (TextView) findViewById(R.id.txtdesc);
        txtSummary = (TextView) findViewById(R.id.txtSummaryDetais);
        img = (ImageView) findViewById(R.id.img);

        try {
            Gson gson = new Gson();
            // If the extra is missing, fromJson gives null and the next line throws. The catch
            // keeps the screen open with empty texts, and bean stays null, so no image is
            // requested.
            bean = gson.fromJson(getIntent().getStringExtra("myjson"), MoralBean.class);
            txtTitle.setText(bean.getTitle());
            txtdesc.setText(bean.getDetails());
            txtSummary.setText(bean.getSummary());
            getSupportActionBar().setSubtitle(bean.getCategory());
        } catch (Exception ex) {

        }

        // Shows a loading stub while fetching and the failure icon for an empty or failed image.
        // Images are cached in memory and on disk, and corners are rounded with a 5 pixel radius.
        doption=  new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_downloadfailed)
                .showImageOnFail(R.drawable.ic_downloadfailed)
                .showStubImage(R.drawable.loading).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();

        animateFirstListener = new AnimateFirstDisplayListener();
        // An icon path of 10 characters or fewer is treated as absent and no load starts. Each "~"
        // in the path is replaced with Common.url1 to form the address.
        if(bean!=null && bean.getImageIcon()!=null && bean.getImageIcon().length()>10)
        {
            try {
                ImageLoader.getInstance().displayImage(bean.getImageIcon().replace("~",Common.url1), img, doption, animateFirstListener);
            }catch (Exception ex)
            {

            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }


    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Holds the URIs that have already faded in, so the 50 ms fade runs only once per URI for
         * as long as this listener lives.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      final Bitmap loadedImage) {
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    if (!displayedImages.contains(imageUri)) {
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }

                    // The click listener is set only after a non-null bitmap arrives, so tapping a
                    // stub or the failure icon does nothing.
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(MoralDetails.this,
                                    ImageDetail.class);
                            // The bitmap is handed over through ImageDetail's static field rather
                            // than the Intent, and is set just before the activity starts.
                            ImageDetail.bitmap = loadedImage;
                            startActivity(intent);
                        }
                    });
                } catch (Exception ex) {

                }

            }
        }
    }

    private AnimateFirstDisplayListener animateFirstListener;
}
