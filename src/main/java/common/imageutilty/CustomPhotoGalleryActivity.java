/*
 * Shows every image from the device's external media store in a checkable grid and returns the
 * chosen file paths to the caller. onCreate queries the store once and fills three parallel arrays
 * indexed by row position: media ids, file paths and selection flags. ImageAdapter reads those
 * arrays to bind each grid cell, and both the checkbox and the thumbnail flip the same selection
 * flag. The Select button joins the flagged paths into a "|"-separated string and returns it as
 * the "data" extra with RESULT_OK. Back returns RESULT_CANCELED with no data.
 */
package common.imageutilty;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvinix.R;

public class CustomPhotoGalleryActivity extends Activity {

    /**
     * arrPath, ids and thumbnailsselection all have length count, and index i in each refers to
     * cursor row i of the id-ordered query.
     */
    private String[] arrPath;
    private boolean[] thumbnailsselection;
    private int count;
    private int[] ids;
    private ImageAdapter imageAdapter;
    private GridView grdImages;
    private Button btnSelect;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_gallery);
        grdImages = (GridView) findViewById(R.id.grdImages);
        btnSelect = (Button) findViewById(R.id.btnSelect);
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.ImageColumns.DATA};
        // The query has no selection arguments and is sorted by _ID ascending, so grid position
        // follows media id order.
        Cursor imagecursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Thumbnails._ID);

        int image_column_index = imagecursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
        // The row count sizes all three arrays and is what the adapter's getCount returns.
        this.count = imagecursor.getCount();
        this.arrPath = new String[this.count];
        this.ids = new int[this.count];
        this.thumbnailsselection = new boolean[this.count];
        for (int i = 0; i < this.count; i++) {
            imagecursor.moveToPosition(i);
            this.ids[i] = imagecursor.getInt(image_column_index);
            int dataColumnIndex = imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            this.arrPath[i] = imagecursor.getString(dataColumnIndex);
        }
        // The adapter is attached only after the arrays are filled, because getView reads them
        // directly.
        this.imageAdapter = new ImageAdapter();
        grdImages.setAdapter(this.imageAdapter);
        imagecursor.close();

        this.btnSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final int len = thumbnailsselection.length;
                int cnt = 0;
                // Each selected path is followed by "|", so selecting "/a.jpg" and "/b.jpg" gives
                // "/a.jpg|/b.jpg|", with a trailing separator the receiver must allow for.
                String selectImages = "";
                for (int i = 0; i < len; i++) {
                    if (thumbnailsselection[i]) {
                        cnt++;
                        selectImages = selectImages + arrPath[i] + "|";
                    }
                }
                // With nothing selected the activity stays open and only shows a toast, so the
                // caller never gets an empty result.
                if (cnt == 0) {
                    Toast.makeText(getApplicationContext(),
                            "Please select at least one image",
                            Toast.LENGTH_LONG).show();
                } else {
                    Log.d("SelectedImages", selectImages);
                    Intent result = new Intent();
                    result.putExtra("data", selectImages);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });

    }

    /**
     * The adapter uses plain positions for both item and id, because all row data lives in the
     * activity's arrays.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter() {
            mInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(final int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            final ViewHolder holder;
            // Recycled cells reuse the holder stored in the view tag, so their children are not
            // looked up again.
            if (convertView == null) {
                holder = new ViewHolder();
                v = mInflater.inflate(R.layout.custom_gallery_item, null);
                holder.imgThumb = (ImageView) v.findViewById(R.id.imgThumb);
                holder.chkImage = (CheckBox) v.findViewById(R.id.chkImage);

                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Both views have their id reset to the current position on every bind, so click
            // listeners on a recycled cell resolve the row it now shows.
            holder.chkImage.setId(position);
            holder.imgThumb.setId(position);
            // The toggle is driven by the array, not by the box's own state, and the box is then
            // forced to match the array.
            holder.chkImage.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    if (thumbnailsselection[id]) {
                        cb.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });
            holder.imgThumb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The image click reads the row from the checkbox id, so tapping the thumbnail
                    // toggles the same flag as tapping the box.
                    int id = holder.chkImage.getId();
                    if (thumbnailsselection[id]) {
                        holder.chkImage.setChecked(false);
                        thumbnailsselection[id] = false;
                    } else {
                        holder.chkImage.setChecked(true);
                        thumbnailsselection[id] = true;
                    }
                }
            });
            // Any Throwable from starting the thumbnail load is ignored, so binding still finishes
            // and the checkbox state is still set.
            try {
                setBitmap(holder.imgThumb, ids[position]);
            } catch (Throwable e) {
            }
            // A recycled cell may still show another row's check state, so it is reset from the
            // array on every bind.
            holder.chkImage.setChecked(thumbnailsselection[position]);
            holder.id = position;
            return v;
        }
    }

    @Override
    public void onBackPressed() {
        // The canceled result is set before the default back handling finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }


    class ViewHolder {
        ImageView imgThumb;
        CheckBox chkImage;
        int id;
    }

    // Loads the image's micro thumbnail off the UI thread
    private void setBitmap(final ImageView iv, final int id) {

        // Tagging the view with the media id lets a late task tell whether the view has since been
        // rebound to another image.
        iv.setTag(id);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return MediaStore.Images.Thumbnails.getThumbnail(getApplicationContext().getContentResolver(),
                        id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }

            @Override
            protected void onPostExecute(Bitmap bm) {
                super.onPostExecute(bm);
                // The bitmap is applied only if the tag still matches. For example, a task for id
                // 42 that finishes after the view was rebound to id 57 is discarded.
                if (Integer.valueOf(id).equals(iv.getTag())) {
                    iv.setImageBitmap(bm);
                }
            }
        }.execute();
    }
}
