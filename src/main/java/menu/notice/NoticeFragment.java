/*
 * Builds and shows the detail view for a single notice held in a NoticeBean1: topic, body text
 * with links, author, publish day, importance star, like state and an attachment. onCreateView
 * fills the views, picks how the attachment is shown by its file extension (inline image or
 * download button), and records the notice as read both in the local notice table and as a
 * seen-status row. The like icon toggles the bean's Rate and sends it through ModuleNotice. A
 * receiver registered in onAttach and removed in onDetach re-runs checkAttachment whenever a
 * system download completes, so the button label can switch to "Open Attachment".
 */
package menu.notice;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import bean.DownloadBean;
import bean.NoticeBean1;

import bussinesslogic.ModuleNotice;

import com.lanvinix.ImageDetail;
import com.lanvinix.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import common.Common;
import common.DateAndOther;

import databases.ItemDAONotice;

import databases1.ItemDAODownload;
import databases1.ItemDAOUserDetails;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import netrequest.ConnectionDetector;

public class NoticeFragment extends Fragment {
    TextView txtTopic, txtdetail, txtcate, txtpdate, txtimp, textBy, txtLikes;
    ImageView im, imattachment, imglikeSign;
    Button btndownload;
    Typeface tf;
    NoticeBean1 noticeBean1;
    ModuleNotice moduleNotice;
    /**
     * Stays -1 unless setIndex is called; any other value makes onCreateView replace the
     * constructor's bean with NoticesDetails.list at that index.
     */
    int index = -1;
    /**
     * Image-loader options, built in onCreateView before any attachment image is requested.
     */
    DisplayImageOptions doption = null;

    public void setIndex(int index) {
        this.index = index;
    }



    public NoticeFragment(NoticeBean1 noticeBean1) {
        this.noticeBean1 = noticeBean1;
    }

    private AnimateFirstDisplayListener animateFirstListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

            View inflatedView = inflater.inflate(
                    R.layout.noticedetailfragment1, container, false);
            // This runs before any view is filled, so every later step reads the bean chosen here.
            if (index != -1)
                this.noticeBean1 = NoticesDetails.list.get(index);

        txtTopic = (TextView) inflatedView.findViewById(R.id.txtTopic);
        txtdetail = (TextView) inflatedView.findViewById(R.id.txtdetail);
        txtcate = (TextView) inflatedView.findViewById(R.id.txtcategory);
        txtpdate = (TextView) inflatedView.findViewById(R.id.txtpdate);
        txtimp = (TextView) inflatedView.findViewById(R.id.txtimportance);
        TextView textView1 = (TextView) inflatedView.findViewById(R.id.textView1);
        TextView textView2 = (TextView) inflatedView.findViewById(R.id.textView2);
        textBy = (TextView)inflatedView.findViewById(R.id.textBy);
        txtLikes = (TextView)inflatedView.findViewById(R.id.txtLikes);
        // The layout's own label text is the lookup key for Common.getLangString, and the
        // translation is shown with "  : " appended.
        textView1.setText(Common.getLangString(textView1.getText().toString()) + "  : ");
        textView2.setText(Common.getLangString(textView2.getText().toString()) + "  : ");
        moduleNotice = new ModuleNotice(getActivity());

        im = (ImageView) inflatedView.findViewById(R.id.imageView1);
        imglikeSign = (ImageView) inflatedView.findViewById(R.id.likeSign);
        imattachment = (ImageView) inflatedView.findViewById(R.id.im);
        btndownload = (Button) inflatedView.findViewById(R.id.btndownload);
        // A tap on the like icon only toggles the bean's Rate and sends it; the icon and count are
        // drawn once, by setLIkeDrawable during onCreateView.
        imglikeSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLike();
            }
        });
        btndownload.setText(Common.getLangString(btndownload.getText().toString()));
        // Hidden by default; only a non-image attachment makes it visible again further down.
        btndownload.setVisibility(View.GONE);
        // Called before the attachment path has its "~" replaced by Common.url1.
        Common.setURL(getActivity());

        tf = Typeface.createFromAsset(getActivity().getAssets(),
                "NotoSans-Regular.ttf");
        txtTopic.setTypeface(tf);
        txtdetail.setTypeface(tf);
        txtcate.setTypeface(tf);
        txtpdate.setTypeface(tf);
        txtimp.setTypeface(tf);
        txtTopic.setText(noticeBean1.Topic);

        Typeface tf1 = Typeface.createFromAsset(getActivity().getAssets(),
                "Roboto-Light.ttf");
        txtdetail.setTypeface(tf1);
        txtdetail.setTextColor(Color.BLACK);
        // The author line is set only when EnteredBy is neither null nor the literal text "null";
        // otherwise the layout's default text remains.
        if(noticeBean1.EnteredBy!=null && !noticeBean1.EnteredBy.equals("null")){
            textBy.setText(noticeBean1.EnteredBy);
        }
        // The literal string "null" from the data source shows as "-".
        if (!noticeBean1.Notice.equals("null")) {
            txtdetail.setText(noticeBean1.Notice);
        } else {
            txtdetail.setText("-");
        }
        Linkify.addLinks(txtdetail, Linkify.ALL);
        // PublishingDate holds epoch milliseconds as text. Formatting as dd-MM-yyyy and splitting
        // on "-" puts the day in parts[0] and the month number in parts[1], so the label reads as
        // the month from DateAndOther.getMonth followed by the two-digit day, and the year is
        // dropped.
        Date d1 = new Date(Long.parseLong(noticeBean1.PublishingDate));
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String d2 = sdf.format(d1);
        String[] parts = d2.split("-");

        txtpdate.setText(DateAndOther.getMonth(Integer.parseInt(parts[1]))
                + " " + parts[0]);

        
        // Any Importance other than these three values leaves the layout's default image in place.
        if (noticeBean1.Importance.equals("High"))
            im.setImageResource(R.drawable.starh);
        else if (noticeBean1.Importance.equals("Medium"))
            im.setImageResource(R.drawable.starm);
        else if (noticeBean1.Importance.equals("Low"))
            im.setImageResource(R.drawable.starl);

        // Both an empty URI and a failed load show ic_downloadfailed, and the loading drawable
        // shows while the image is fetched. Results are cached in memory and on disk and drawn
        // with corners rounded by 5.
        doption = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_downloadfailed)
                .showImageOnFail(R.drawable.ic_downloadfailed)
                .showStubImage(R.drawable.loading).cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(5)).build();
        animateFirstListener = new AnimateFirstDisplayListener();
        setLIkeDrawable();

        imattachment.setVisibility(View.GONE);

        // An attachment of five characters or fewer counts as none, so neither the image nor the
        // download button appears.
        if (noticeBean1.Attachment!=null && noticeBean1.Attachment.length() > 5) {
            try{
            // The extension is whatever follows the last dot of the last path segment. For
            // "~/files/report 1.pdf" that segment is "report 1.pdf", the extension is "pdf", and
            // the download branch is taken. Any exception while parsing is swallowed by the empty
            // catch below.
            String arr[] = noticeBean1.Attachment.replace("~",
                    Common.url1).split("/");
            String str = arr[arr.length - 1];
            String arr1[] = str.split("\\.");
            String extension = arr1[arr1.length - 1];
            if (extension.equalsIgnoreCase("BMP")
                    || extension.equalsIgnoreCase("GIF")
                    || extension.equalsIgnoreCase("JPG")
                    || extension.equalsIgnoreCase("PNG")
                    || extension.equalsIgnoreCase("jpeg")
                    || extension.equalsIgnoreCase("WEBP")) {

                if (noticeBean1.Attachment != null
                        && noticeBean1.Attachment.length() > 5) {
                    ImageLoader.getInstance()
                            .displayImage(
                                    noticeBean1.Attachment.replace("~",
                                            Common.url1), imattachment,
                                    doption, animateFirstListener);
                    imattachment.setVisibility(View.VISIBLE);
                } else {
                    imattachment.setVisibility(View.GONE);
                }
            } else {
                // Non-image attachments are offered for download through the hosting activity
                // instead of being shown inline.
                btndownload.setVisibility(View.VISIBLE);
                btndownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConnectionDetector cd = new ConnectionDetector(getActivity());
                        // Nothing is requested without a connection; the user gets a translated
                        // toast instead.
                        if(cd.isConnectingToInternet()) {
                            try {
                                // The download starts only if WRITE_EXTERNAL_STORAGE is already
                                // granted; otherwise Common.checkPermission is called and the user
                                // must tap again.
                                if (ContextCompat.checkSelfPermission(getActivity(),
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    // Permission is granted
                                    NoticesDetails activity = (NoticesDetails) getActivity();
                                    // Spaces are encoded and written back into the bean, so later
                                    // reads, including checkAttachment, see the encoded path.
                                    noticeBean1.Attachment = noticeBean1.Attachment.replace(" ", "%20");
                                    activity.downLoadDoc1(noticeBean1.Attachment.replace("~", Common.url1), noticeBean1.Topic, "Galaxy-" + noticeBean1.Topic);
                                } else {
                                    // Not granted
                                    Common.checkPermission(getActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else
                        {
                            Toast.makeText(getActivity(), Common.getLangString("Please check internet connection"),Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }catch (Exception e){}
        }

        // Method specific to get student name
        if (noticeBean1.DisplayToStudentIds != null) {
            // DisplayToStudentIds is used only when it parses as one long; anything else is
            // ignored by the empty catch.
            try {
                long stid = Long.parseLong(noticeBean1.DisplayToStudentIds);
                Common.getStudentNameFromMainId(
                        getActivity(), stid);
            } catch (Exception e) {
            }

        }
        // Run once at creation so an attachment already downloaded shows "Open Attachment" at
        // once, without waiting for a download-complete broadcast.
        checkAttachment();
        // Notice Read
        ItemDAONotice idao = new ItemDAONotice(getActivity());
        // Opening the detail view marks the notice as read in the local notice table.
        idao.updateNoticeStatus(noticeBean1.NoticeId, "Yes");
        ItemDAOUserDetails dao = new ItemDAOUserDetails(
                getActivity());
        // Saves a local seen record of type "Notice" stamped with the current time and the user,
        // student and employee ids from Common. A negative result means the insert failed, and
        // that is only logged.
        long a = dao.saveSeenStatusLocally(-1L,
                System.currentTimeMillis(), Common.getUserId(getActivity()),
                "Notice", noticeBean1.NoticeId, true, false, 0L,
                Common.getStudenMainId(getActivity()), Common.getEmpId(getActivity()));
        if (a < 0) {
            Log.e("DB", "Data could not saved : ");
            Log.e("DB", "Data could not saved : ");
        }

        return inflatedView;
    }

    /**
     * Rate acts as a 0/1 flag. It is flipped before the connection check, so the bean keeps the
     * new value even when no request is sent.
     */
    private void setLike() {
        if (noticeBean1.Rate > 0) {
            noticeBean1.Rate = 0;
        } else {
            noticeBean1.Rate = 1;
        }
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        if(cd.isConnectingToInternet()) {
            try {
                // Send failures are printed and otherwise ignored; Rate is not restored.
                moduleNotice.sendNoticeLikeResult(noticeBean1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
        {
            Toast.makeText(getActivity(),Common.getLangString("Please check internet connection"),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks the liked or not-liked icon from Rate and shows RateCount formatted by
     * Common.getAbsoluteLikes.
     */
    private void setLIkeDrawable(){
        if (noticeBean1.Rate > 0) {
            imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.liked));
        } else {
            imglikeSign.setImageDrawable(getResources().getDrawable(R.drawable.bfore_like));
        }
        txtLikes.setText(Common.getAbsoluteLikes(noticeBean1.RateCount));
    }

    /**
     * Image-loader callback: hides the attachment view on failure, fades in each URI the first
     * time it loads, and makes the loaded image open full screen when tapped.
     */
    private class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * URIs already shown by this listener instance. The synchronized wrapper serialises
         * contains and add when callbacks come from different threads.
         */
        final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // Hiding the view means a broken image leaves no empty space or failure icon.
            view.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view,
                final Bitmap loadedImage) {
            if (loadedImage != null) {
                try {
                    ImageView imageView = (ImageView) view;
                    // The 50 ms fade runs only for the first completed load of a URI; a repeat
                    // load shows the "Complete :empty" toast instead.
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(imageView, 50);
                        displayedImages.add(imageUri);
                    } else {
                        Toast.makeText(getActivity(), "Complete :empty",
                                Toast.LENGTH_LONG).show();
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getActivity(),
                                    ImageDetail.class);
                            // The bitmap reaches ImageDetail through its static field, so it must
                            // be assigned before startActivity.
                            ImageDetail.bitmap = loadedImage;
                            startActivity(i);
                        }
                    });

                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * Returns true only when a download record exists for the attachment URL with status
     * "success", and relabels the button "Open Attachment". Any exception, for example a null
     * Attachment, is swallowed and gives false.
     */
    public boolean checkAttachment(){
        try
        {
            ItemDAODownload dao = new ItemDAODownload(getActivity());
            // The lookup key must match how the download was stored, so spaces are encoded the
            // same way as in the download click handler.
            noticeBean1.Attachment=noticeBean1.Attachment.replace(" ", "%20");
            DownloadBean download = dao
                    .getRecordForUrl(noticeBean1.Attachment);

            if (download != null)
            {
                if (download.getStatus().equals("success"))
                {
                    btndownload.setText(Common.getLangString("Open Attachment"));
                    return true;
                }
            }
        }catch (Exception e){}
        return false;
    }

    public void onComplete(String result, int requestCode, int cid){
        if(requestCode == 10 && result.equals("Success")){
            for(int i= 0; i< NoticesDetails.list.size(); i++){
                if(NoticesDetails.list.get(i).NoticeId == noticeBean1.NoticeId){

                }
            }

        }
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable; any other drawable fails the cast, and an
     * empty view throws on getBitmap.
     */
    Bitmap getBitmapFromDrawable(ImageView iv) {
        BitmapDrawable bmpDrawable = (BitmapDrawable) iv.getDrawable();
        return bmpDrawable.getBitmap();
    }

    BroadcastReceiver receiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created on each attach and registered on the host activity, so any finished system
        // download re-checks this notice's attachment state.
        receiver  = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    checkAttachment();
                }
            }
        };
        getActivity().registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try{
            // The receiver is unregistered here, matching its registration in onAttach; errors
            // such as an already-unregistered receiver are only printed.
            if(receiver!=null)
                getActivity().unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
