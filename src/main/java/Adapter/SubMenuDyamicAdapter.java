/*
 * Shows dynamic menu entries whose icons are fetched by URL with Universal Image Loader. Each row
 * gets the menu name as text. Before loading, the "~" in the icon URL is replaced with the base
 * address from Common.url1, and a bean that already carries a bitmap has it set on the view
 * directly. A static listener fades an image in the first time its URI finishes loading in the
 * process.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.AppMenuBean;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SubMenuDyamicAdapter extends ArrayAdapter {
    /**
     * Built once per adapter: the calendar icon stands in while loading, for empty URIs and on
     * failure, results are cached in memory and on disk, and corners are rounded with radius 5.
     */
    DisplayImageOptions doption = null;
    private AnimateFirstDisplayListener animateFirstListener;
    ArrayList<AppMenuBean> list;

    Context context;

    public SubMenuDyamicAdapter(Context context, int textViewResourceId, ArrayList<AppMenuBean> list) {
        super(context, textViewResourceId, list);
        this.list = list;
        this.context = context;
        doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_calender).
                showImageOnFail(R.drawable.icon_calender).showStubImage(R.drawable.icon_calender).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).build();
        animateFirstListener = new AnimateFirstDisplayListener();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.itemfacilities1, null);
        ViewHolder holder = new ViewHolder();
        holder.tv = (TextView) view.findViewById(R.id.textView1);
        holder.im = (ImageView) view.findViewById(R.id.imageView1);
        view.setTag(holder);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "NotoSans-Regular.ttf");
        holder.tv.setTypeface(tf);
        holder.tv.setText(list.get(position).MenuName);

        try {
            // The expanded URL is written back into the bean, so later binds find no "~" and the
            // replace leaves it unchanged; a null icon or name throws here, and the catch skips
            // both rewrites.
            list.get(position).MenuIcon = list.get(position).MenuIcon.replace("~",  Common.url1);
            // For one exact menu name combined with one institute id, the icon URL is replaced
            // with a fixed image address.
            if (list.get(position).MenuName.contains("Shri Sample K. Person, Chairman") && Common.getInstituteId(getContext()) == 1554) {
                list.get(position).MenuIcon ="http://203.0.113.10/dems/InstituteData/1554/SampleAssignments/1661)%20Shri%20Sample%20K.%20Person,%20Chairman.JPG";
            }
        } catch (Exception e) {
        }
        // Loading is asynchronous; the stub image shows until the load finishes and the listener
        // callback runs.
        ImageLoader.getInstance().displayImage(list.get(position).MenuIcon, holder.im, doption, animateFirstListener);
        // A bitmap already attached to the bean is set right away, after the load request is
        // queued.
        if (list.get(position).bit != null) {
            holder.im.setImageBitmap(list.get(position).bit);
        }

        return view;
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so every adapter instance and every loader thread share one
         * record of URIs already shown; nothing here clears it.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first completed load of a given URI fades in over 500 ms; later loads
                // of the same URI appear without animation, and null bitmaps are skipped.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    class ViewHolder {
        ImageView im;
        TextView tv;
    }
}
