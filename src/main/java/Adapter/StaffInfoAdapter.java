/*
 * Shows staff members with department, name, designation, mobile, email, qualification and a photo
 * that Universal Image Loader loads asynchronously. Rows are recycled through convertView and a
 * tagged ViewHolder. The display options are built once in the constructor and shared by every
 * photo request. One AnimateFirstDisplayListener per adapter remembers which photo URIs have
 * already been shown. Only the first display of each URI fades in, and later binds of the same
 * URI, such as after scrolling back, appear without animation.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import talnotra.EmpInfoBean;

import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StaffInfoAdapter extends ArrayAdapter<EmpInfoBean> {
    Context context;
    List<EmpInfoBean> objects;
    LayoutInflater inflater;
    private ImageLoader imageLoader;
    DisplayImageOptions doption = null;

    public StaffInfoAdapter(Context context, int resource, List<EmpInfoBean> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A missing URI, a failed load and a load in progress all show the default photo. Images
        // are cached in memory and on disk and drawn with corners rounded by 5 pixels.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.icon_defailt_photo)
                .showImageOnFail(R.drawable.icon_defailt_photo)
                .showStubImage(R.drawable.icon_defailt_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5))
                .cacheOnDisc(true).build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_staffinfolist, null);
            holder = new ViewHolder();
            holder.txtDept = (TextView) convertView.findViewById(R.id.txtDepart);
            holder.txtEName = (TextView) convertView.findViewById(R.id.txtName);
            holder.txtDes = (TextView) convertView.findViewById(R.id.txtDes);
            holder.txtMob = (TextView) convertView.findViewById(R.id.txtMobNo);
            holder.txtEmail = (TextView) convertView.findViewById(R.id.txtEmail);
            holder.txtQual = (TextView) convertView.findViewById(R.id.txtQual);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        EmpInfoBean infoBean = objects.get(position);
        // Department and designation have no null check, so a null value prints as "null".
        holder.txtDept.setText("Department  : " + infoBean.getDepartmentName());
        holder.txtDes.setText("Designation   : " + infoBean.getDesignationName());
        // Email, mobile and qualification show "  -  " when the value is null or is the text
        // "null" in any letter case, such as "NULL".
        holder.txtEmail
                .setText("Email :"
                        + (infoBean.getEmailId1() != null && !infoBean.getEmailId1().equalsIgnoreCase("null") ? infoBean.getEmailId1()
                        : "  -  "));
        holder.txtEName.setText(" " + infoBean.getEmployeeName());
        holder.txtMob
                .setText("Mob No : "
                        + (infoBean.getMobileNo1() != null && !infoBean.getMobileNo1().equalsIgnoreCase("null") ? infoBean.getMobileNo1()
                        : "  -  "));
        holder.txtQual.setText("Qualification : " + (infoBean.getQualification() != null && !infoBean.getQualification().equalsIgnoreCase("null") ? infoBean.getQualification() : "  -  "));

        // The same listener is passed on every bind, so its record of displayed URIs covers all
        // rows of this adapter.
        imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(infoBean.getPhotoPath(), holder.img, doption, animateFirstListener);

        return convertView;
    }

    class ViewHolder {
        TextView txtDept, txtEName, txtDes, txtMob, txtEmail, txtQual;
        ImageView img;
    }

    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * This list grows by one entry per distinct URI and is not cleared anywhere shown, so it
         * lives as long as the adapter.
         */
        final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // When the bitmap is null, the animation is skipped and the URI is not recorded.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    // The fade lasts 500 ms. The URI is recorded right after it, so each URI
                    // animates only once.
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * This field is initialised when the adapter is constructed, before getView can pass it to
     * displayImage.
     */
    private StaffInfoAdapter.AnimateFirstDisplayListener animateFirstListener = new AnimateFirstDisplayListener();
}
