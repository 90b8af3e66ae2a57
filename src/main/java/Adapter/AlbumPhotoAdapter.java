/*
 * Shows album photos as rows and loads each image asynchronously through Universal Image Loader.
 * Images get a placeholder, memory and disk caching, and 5-pixel rounded corners. Callers set the
 * public pos and unSelpos fields to colour one row yellow and one row white. Each image URL is the
 * photo path with every "~" replaced by Common.url1. A single listener shared by all rows fades an
 * image in over 500 ms the first time its URI finishes loading.
 */
package adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import bean.AlbumDetailBean;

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

public class AlbumPhotoAdapter extends ArrayAdapter {

    /**
     * Both fields start at 0, so row 0 passes both checks in getView and ends up white.
     */
    public int pos = 0, unSelpos = 0;

    DisplayImageOptions doption = null;
    Context context;
    List<AlbumDetailBean> list;

    @SuppressWarnings("unchecked")
    public AlbumPhotoAdapter(Context ctx, int resourceId, List<AlbumDetailBean> arraylist) {
        super(ctx, resourceId, arraylist);

        context = ctx;
        list = arraylist;

        // The same placeholder drawable is shown for an empty URI, a failed load and while
        // loading.
        doption = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_defailt_photo).showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.icon_defailt_photo).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(5)).cacheOnDisc(true).build();

    }

    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolder viewholder = new ViewHolder();

        convertView = inflater.inflate(R.layout.item_photoinflater, null);
        convertView.setTag(viewholder);
        // Order matters here. If pos and unSelpos name the same row, the later white colour
        // overrides yellow.
        if (pos == position) {
            convertView.setBackgroundColor(Color.YELLOW);
        }
        if (unSelpos == position) {
            convertView.setBackgroundColor(Color.WHITE);
        }

        viewholder.imageView = (ImageView) convertView.findViewById(R.id.img);
        // The loader singleton is fetched on every getView call and stored in the imageLoader
        // field.
        imageLoader = ImageLoader.getInstance();

        // For example, a photopath of "~/img/a.jpg" is loaded from Common.url1 followed by
        // "/img/a.jpg".
        imageLoader.displayImage(list.get(position).photopath.replace("~", Common.url1), viewholder.imageView, doption, animateFirstListener);

        return convertView;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

    private ImageLoader imageLoader;

    private AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Remembers each URI that has already faded in. The list is a synchronized wrapper, so
         * each add and contains call runs under its lock.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // Only the first successful load of a URI animates. Later loads of the same URI,
                // such as after a row is re-created, appear without a fade.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

}
