/*
 * Shows one menu entry's text and image and, for a Contact Us entry, a row that opens a map.
 * setType must store the AppMenuBean before the view is created, because onCreateView reads its
 * TextDetail, MenuName and ImagePath without a null check. onCreateView fills and linkifies the
 * text, sets the action bar titles, then hands the image path to Universal Image Loader with an
 * instance of the inner listener. That listener fades an image in the first time its URI loads and
 * makes the image open ImageDetail, passing the bitmap through a static field.
 */
package menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import bean.AppMenuBean;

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

public class Aboutus extends Fragment {
    ImageView imageView;
    TextView detailText;
    private AnimateFirstDisplayListener animateFirstListener;
    AppMenuBean menuDetails;
    DisplayImageOptions doption = null;

    public void setType(AppMenuBean menu) {
        menuDetails = menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.commonlayout, container, false);
        // Runs before Common.url1 is read below to build the image address.
        Common.setURL(getActivity());
        imageView = (ImageView) rootView.findViewById(R.id.imageView1);
        detailText = (TextView) rootView.findViewById(R.id.textView1);
        // Concatenating with "" turns a null TextDetail into the text "null" instead of throwing.
        detailText.setText("" + menuDetails.TextDetail);

        if (Common.getInstituteId(getContext()) == 7187) {
            detailText.setTypeface(null, Typeface.BOLD);
        }

        Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");

        // Runs after setText, so links are found in the detail text; web addresses, email
        // addresses and phone numbers become tappable.
        Linkify.addLinks(detailText, Linkify.ALL);

        // The cast and action bar calls sit in a try so that a host without a support action bar
        // leaves the titles unset instead of stopping the view from building.
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setTitle(Common.getLangString(menuDetails.MenuName));
            activity.getSupportActionBar().setSubtitle(Common.getInstitutePrefernce(getActivity()).getString(
                    "InstituteName", ""));
        } catch (Exception e) {
        }
        // Missing or failed images show the download-failed drawable and the loading drawable
        // shows meanwhile. Results are cached in memory and on disk, and corners are rounded with
        // radius 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_downloadfailed)
                .showImageOnFail(R.drawable.ic_downloadfailed)
                .showStubImage(R.drawable.loading).cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        animateFirstListener = new AnimateFirstDisplayListener();
        // Each "~" in the path is replaced, so "~/img/a.jpg" becomes Common.url1 followed by
        // "/img/a.jpg".
        ImageLoader.getInstance().displayImage(
                menuDetails.ImagePath.replace("~", Common.url1), imageView,
                doption, animateFirstListener);
        // The map row is shown only when the entry name equals Contact Us ignoring case and
        // Common.isOpenMap is true; otherwise its visibility stays as the layout sets it.
        if (menuDetails.MenuName.equalsIgnoreCase("Contact Us")
                && Common.isOpenMap(getActivity())) {
            final LinearLayout layout = (LinearLayout) rootView
                    .findViewById(R.id.idMap);
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showMap();
                }
            });
        }
        return rootView;
    }

    void showMap() {
        String title = Common.getConPreference(getActivity()).getString(
                "InstituteName", "Galaxy" );
        String description = Common.getInstituteAdrees(getActivity());
        // The name and address are joined with no separator, so a name "X" and an address "Y" give
        // the title "XY".
        title = title + description;
        Common.openMapWithGeo(getActivity(), title,
                Common.getLocation(getActivity()));
    }
    private class AnimateFirstDisplayListener extends
            SimpleImageLoadingListener {

        /**
         * Belongs to one listener, and onCreateView makes a new listener each time, so a rebuilt
         * view fades its image in again.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      final Bitmap loadedImage) {
            // With a null bitmap nothing happens, so the image gets no click handler.
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    }

                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent instituteList = new Intent(getActivity(),
                                    ImageDetail.class);
                            // Set before startActivity so the static field holds this bitmap when
                            // ImageDetail starts.
                            ImageDetail.bitmap = loadedImage;
                            startActivity(instituteList);

                        }
                    });
                } catch (Exception ex) {
                }
            }
        }
    }

}
