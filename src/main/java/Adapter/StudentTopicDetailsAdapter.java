/*
 * Fills RecyclerView rows from a list of topic models, each showing topic, details and instruction
 * text plus at most one media element picked from the extension of its URL: an image loaded with
 * Picasso, an audio or video ExoPlayer, or an open-file button. When the URL is the text "null",
 * none of these appear. The allow-download flag decides whether a download button shows, and its
 * click enqueues a DownloadManager request into a folder chosen by media type. Every bind first
 * releases the player the holder got on its previous bind. The row whose topic ID equals the
 * student's viewed topic ID hides ll_topic_viewed, and btn_yes taps are reported through
 * InterfaceCallBack.
 */
package Adapter;

import Model.StudentTopicListModel;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.learning.modelapplication.R;
import com.squareup.picasso.Picasso;

import common.Common;

import java.io.File;
import java.util.List;

/**
 * RecyclerView reuses ViewHolders, so each media branch of onBindViewHolder sets the visibility of
 * every media widget itself. A branch that left one out would show whatever state the previous row
 * bound to that holder left behind.
 */
public class StudentTopicDetailsAdapter extends RecyclerView.Adapter<StudentTopicDetailsAdapter.ViewHolder> {
    /**
     * Used for Picasso loads, dialogs, ExoPlayer creation, the download service and starting
     * viewer activities.
     */
    Context context;
    /**
     * The constructor keeps the caller's list itself, not a copy, so changes to it reach the rows
     * only after the owner calls one of RecyclerView's notify methods.
     */
    List<StudentTopicListModel> list;
    /**
     * Called with no arguments whenever btn_yes in any row is tapped.
     */
    InterfaceCallBack interfaceCallBack;
    /**
     * Static, so it is shared by every adapter instance and reachable without one. bindPlayer
     * overwrites it on each audio or video bind, while the holder's own boundPlayer is the
     * reference that gets released on rebind.
     */
    public static SimpleExoPlayer player;
    /**
     * Arguments come in the order list, context, callback; list and context are used on every
     * bind, the callback only on btn_yes taps.
     */
    public StudentTopicDetailsAdapter( List<StudentTopicListModel> list,  Context context ,InterfaceCallBack interfaceCallBack) {
        this.list = list;
        this.context=context;
        this.interfaceCallBack = interfaceCallBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's root resolve its layout parameters.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.student_topic_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // getUrl must not return Java null, because getFileExtension calls lastIndexOf on it and
        // would throw. Absence of media is signalled by the text "null" instead.
        final StudentTopicListModel model = list.get(position);
        // A recycled holder first releases the player its previous row created.
        if (viewHolder.boundPlayer != null) {
            // Both player views are detached before release so neither keeps a released player. A
            // holder binds only one of them per bind, but clearing both covers a row that switches
            // between audio and video.
            viewHolder.simpleExoPlayerView.setPlayer(null);
            viewHolder.simpleExoPlayerView_Video.setPlayer(null);
            viewHolder.boundPlayer.release();
            // Cleared so that a bind creating no player (image, file or "null" URL) leaves nothing
            // to be released a second time on the next bind.
            viewHolder.boundPlayer = null;
        }
        // Default link state for every branch: the getUrlLink text, visible only when it is
        // non-null. Later branches repeat this or leave it as is.
        viewHolder.tv_url_link.setText(model.getUrlLink());
        viewHolder.tv_url_link.setVisibility(model.getUrlLink() != null ? View.VISIBLE : View.GONE);
        // Hands the URL to whichever app handles ACTION_VIEW. A short message is shown when no
        // installed app can open it. Only file rows show the button.
        viewHolder.btn_fileOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = model.getUrl();
                // ACTION_VIEW carries only the data URI and no MIME type, so the system matches a
                // handler from the URI alone.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // Routed through startViewer so a missing handler shows a toast instead of
                // throwing ActivityNotFoundException.
                startViewer(intent);
            }
        });
        // Viewed-topic branch. It fills the same text and media as the other branch below and
        // differs mainly in hiding ll_topic_viewed at its end.
        if(model.getTopicID()==model.getStudentViewedTopicId()){
            viewHolder.tv_topic.setText(model.getTopic());
            viewHolder.tv_topicDetails.setText(model.getTopicDetails());
            viewHolder.tv_instruction.setText(model.getInstruction());
            // Computed before the "null" check. Example: a URL ending in "/lesson/clip.MP4" gives
            // ext "mp4" and returns "video"; the text "null" has no dot, so it gives "other" and
            // is then ignored by the check below.
            final String mType = getFileExtension(model.getUrl());
            // The comparison ignores case, so "NULL" also means no media; every media widget and
            // the download button are hidden.
            if(model.getUrl().equalsIgnoreCase("null")) {
                viewHolder.btn_img.setVisibility(View.GONE);
                viewHolder.iv_Image.setVisibility(View.GONE);
                viewHolder.btn_audio.setVisibility(View.GONE);
                viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                viewHolder.btn_video.setVisibility(View.GONE);
                viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                viewHolder.btn_fileOpen.setVisibility(View.GONE);
                viewHolder.iv_dwnload.setVisibility(View.GONE);
                // Made visible and then hidden again when getUrlLink is null, which ends in the
                // same state the defaults set before the branch.
                viewHolder.tv_url_link.setVisibility(View.VISIBLE);
                if(model.getUrlLink()!=null){
                    viewHolder.tv_url_link.setText(model.getUrlLink());
                }else{
                    viewHolder.tv_url_link.setVisibility(View.GONE);
                }
            }else {
                // getFileExtension returns lowercase words; the capitalised constants here match
                // only because the comparison ignores case.
                if (mType.equalsIgnoreCase("Image")) {
                    // isAllowDownload decides whether iv_dwnload is shown. In this branch it also
                    // decides whether the download listener is set at all.
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.VISIBLE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        Picasso.with(context).load(model.getUrl()).into(viewHolder.iv_Image);
                    } else {
                        // Both allow-download cases load the same URL into iv_Image; they differ
                        // only in whether iv_dwnload shows and gets a listener.
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.VISIBLE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        Picasso.with(context).load(model.getUrl()).into(viewHolder.iv_Image);
                        // Shown only in the allowed case, so the listener set just below is the
                        // only way to reach getDownloadImage from this branch.
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }

                        // The listener captures this bind's final model and mType, so a tap
                        // downloads the URL that was bound when the listener was set.
                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadImage(model.getUrl(), mType);
                            }
                        });
                    }

                    // Set for image rows in both download cases. A tap opens a dialog from
                    // R.layout.sample with the same URL loaded again into its larger ImageView.
                    viewHolder.iv_Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The fourth argument true makes the spinner indeterminate, since no
                            // progress amount is reported.
                            final ProgressDialog progress = ProgressDialog.show(context, "Loading", "Please wait....", true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            // Inflated with no parent because setView hands the layout to the
                            // dialog, which supplies the container.
                            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.sample, null);
                            ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.dialog_imageview);
                            Picasso.with(context).load(model.getUrl()).into(imageView);
                            builder.setView(dialogLayout);
                            builder.show();
                            // Dismissed in the same click, right after builder.show(), without
                            // waiting for Picasso's load into imageView.
                            progress.dismiss();
                        }
                    });
                } else if (mType.equalsIgnoreCase("Audio")) {
                    // The player is created and told to play before the visibility changes below,
                    // so an audio row starts playback once its media is prepared, whether or not
                    // download is allowed.
                    bindPlayer(viewHolder, viewHolder.simpleExoPlayerView, model.getUrl());
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                    } else {
                        // Same widget states as the branch above except iv_dwnload, which is shown
                        // and wired to getDownloadAudio.
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }

                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadAudio(model.getUrl(), mType);
                            }
                        });
                    }

                } else if (mType.equalsIgnoreCase("Video")) {
                    // Video rows use simpleExoPlayerView_Video and audio rows use
                    // simpleExoPlayerView; each bind attaches a player to only one of the two.
                    bindPlayer(viewHolder, viewHolder.simpleExoPlayerView_Video, model.getUrl());
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                    } else {
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }

                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadVideo(model.getUrl(), mType);
                            }
                        });
                    }

                } else

                {

                    // Any unlisted extension, for example pdf or gif, lands here and shows
                    // btn_fileOpen, whose click listener was set for every row before the
                    // branches.
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.VISIBLE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }

                        // getDownloadFile keeps the URL's own file name in Downloads, unlike the
                        // image, audio and video methods, which use per-type subfolders.
                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadFile(model.getUrl(), mType);
                            }
                        });
                    }
                }
            }
            // Looked up on each bind rather than kept in a holder field, and hidden here only for
            // the viewed topic.
            viewHolder.itemView.findViewById(R.id.ll_topic_viewed).setVisibility(View.GONE);
        }else if(model==null){
            Toast.makeText(context,"Sorry, no topics to view",Toast.LENGTH_SHORT).show();
        }
        else {
            // Not-viewed branch: the same text and media rules as above, but ll_topic_viewed is
            // made visible.
            viewHolder.tv_topic.setText(model.getTopic());
            viewHolder.tv_topicDetails.setText(model.getTopicDetails());
            viewHolder.tv_instruction.setText(model.getInstruction());
            viewHolder.itemView.findViewById(R.id.ll_topic_viewed).setVisibility(View.VISIBLE);
            final String mType = getFileExtension(model.getUrl());
            // Unlike the viewed branch, tv_url_link is not forced visible first here; the default
            // set before the branches already gives the same result.
            if (model.getUrl().equalsIgnoreCase("null")) {
                viewHolder.btn_fileOpen.setVisibility(View.GONE);
                viewHolder.btn_img.setVisibility(View.GONE);
                viewHolder.iv_Image.setVisibility(View.GONE);
                viewHolder.btn_audio.setVisibility(View.GONE);
                viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                viewHolder.btn_video.setVisibility(View.GONE);
                viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                viewHolder.iv_dwnload.setVisibility(View.GONE);
                if(model.getUrlLink()!=null){
                    viewHolder.tv_url_link.setText(model.getUrlLink());
                }else{
                    viewHolder.tv_url_link.setVisibility(View.GONE);
                }
            } else {
                if (mType.equalsIgnoreCase("Image")) {
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        Picasso.with(context).load(model.getUrl()).into(viewHolder.iv_Image);
                    } else {

                        // Shown and dismissed within this same bind call, around the synchronous
                        // calls between them; Picasso's load into iv_Image is not awaited.
                        final ProgressDialog progress = ProgressDialog.show(context, "Loading", "Please wait....", true);
                        viewHolder.iv_Image.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        Picasso.with(context).load(model.getUrl()).into(viewHolder.iv_Image);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }

                        progress.dismiss();
                    }

                    // Set even when download is not allowed, but iv_dwnload is GONE in that case,
                    // so the listener can only be reached when download is allowed.
                    viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getDownloadImage(model.getUrl(), mType);
                        }
                    });

                    viewHolder.iv_Image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final ProgressDialog progress = ProgressDialog.show(context, "Loading", "Please wait....", true);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            View dialogLayout = LayoutInflater.from(context).inflate(R.layout.sample, null);
                            ImageView imageView = (ImageView) dialogLayout.findViewById(R.id.dialog_imageview);
                            Picasso.with(context).load(model.getUrl()).into(imageView);
                            builder.setView(dialogLayout);
                            builder.show();
                            progress.dismiss();
                        }
                    });
                } else if (mType.equalsIgnoreCase("Audio")) {
                    // Same as the viewed branch: the player starts before any visibility is set,
                    // and only the allowed case wires iv_dwnload.
                    bindPlayer(viewHolder, viewHolder.simpleExoPlayerView, model.getUrl());
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                    } else {
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.VISIBLE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);

                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadAudio(model.getUrl(), mType);
                            }
                        });
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }
                    }

                } else if (mType.equalsIgnoreCase("Video")) {
                    // The second player view is used for video here as in the viewed branch.
                    bindPlayer(viewHolder, viewHolder.simpleExoPlayerView_Video, model.getUrl());
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                    } else {
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                        viewHolder.btn_fileOpen.setVisibility(View.GONE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);

                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadVideo(model.getUrl(), mType);
                            }
                        });

                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Unlisted extensions again show btn_fileOpen in both download cases; only
                    // iv_dwnload and its listener depend on the flag.
                    if (!list.get(position).isAllowDownload()) {
                        viewHolder.iv_dwnload.setVisibility(View.GONE);
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.btn_img.setVisibility(View.GONE);
                        viewHolder.iv_Image.setVisibility(View.GONE);
                        viewHolder.btn_audio.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView.setVisibility(View.GONE);
                        viewHolder.btn_video.setVisibility(View.GONE);
                        viewHolder.simpleExoPlayerView_Video.setVisibility(View.GONE);
                        viewHolder.btn_fileOpen.setVisibility(View.VISIBLE);
                        viewHolder.iv_dwnload.setVisibility(View.VISIBLE);
                        if(model.getUrlLink()!=null){
                            viewHolder.tv_url_link.setText(model.getUrlLink());
                        }else{
                            viewHolder.tv_url_link.setVisibility(View.GONE);
                        }
                        viewHolder.iv_dwnload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getDownloadFile(model.getUrl(), mType);
                            }
                        });
                    }
                }
            }
        }

        // Set on every row whatever its media type. getClick receives no position, so the tapped
        // row's ll_topic_viewed is first put in ViewHolder.linearLayout, which the receiver hides.
        viewHolder.btn_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Reads the view from this row at tap time, so the shared static field ends up
                // pointing at the tapped row rather than the last holder created.
                ViewHolder.linearLayout = viewHolder.itemView.findViewById(R.id.ll_topic_viewed);
                interfaceCallBack.getClick();
            }
        });



    }

    /**
     * Creates a player for the URL, attaches it to the given view and starts playback.
     */
    private void bindPlayer(ViewHolder viewHolder, SimpleExoPlayerView playerView, String url) {
        // The bandwidth meter feeds AdaptiveTrackSelection, which DefaultTrackSelector uses to
        // choose among tracks when a source offers more than one.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // This is stored in the static field shared by all adapter instances. The field always
        // points at the player of the most recently bound audio or video row, and each such bind
        // replaces the reference with a new player.
        player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
        // The holder keeps its own reference so that its next bind can release this player, even
        // after the static field has moved on to another row's player.
        viewHolder.boundPlayer = player;
        // Attaching the player to the view gives that view playback controls and, for video, a
        // surface to render on.
        playerView.setPlayer(player);
        // Builds data sources that pick the right loader for the URI scheme, sending an HTTP user
        // agent made from the app's details and the given name.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "CloudinaryExoplayer"));
        // ExtractorMediaSource reads a single progressive file and detects its container with the
        // default extractors; the null handler and listener mean no load events are reported.
        MediaSource mediaSource = new ExtractorMediaSource(Uri.parse(url), dataSourceFactory, new DefaultExtractorsFactory(), null, null);
        player.prepare(mediaSource);
        // With playWhenReady true, playback starts as soon as prepare has buffered enough, with no
        // user tap, and each bound audio or video row plays on its own player.
        player.setPlayWhenReady(true);
    }

    /**
     * Wraps startActivity for the open-file button so that a missing handler does not crash the
     * bind list.
     */
    private void startViewer(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught; any other exception from startActivity
            // propagates to the caller.
            Toast.makeText(context, "No app found to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves any URL that is not image, audio or video to the public Downloads folder under the
     * last path segment of the URL, or "File" when it has none. This request sets no network-type
     * or roaming limit, and mType is not used.
     */
    private void getDownloadFile(String url, String mType) {
        // DownloadManager.Request accepts only http and https URIs and throws
        // IllegalArgumentException for any other scheme.
        final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("File");
        request.setTitle("File Downloading--");
        // HONEYCOMB is API level 11; below it the media-scanner flag and completion notification
        // are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // Each download is saved under the last path segment of its URL, or "File" when it has none.
        String fileName = Uri.parse(url).getLastPathSegment();
        // Example: a URL ending in "/docs/notes.pdf" saves as Downloads/notes.pdf, and a URL with
        // no path segment saves as Downloads/File.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName != null ? fileName : "File");
// get download service and enqueue file
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns a download ID that is not kept, so nothing here can track or cancel the
        // download once it is queued.
        manager.enqueue(request);
    }

    /**
     * Saves a video URL to Downloads/Video under the last path segment of the URL.
     */
    private void getDownloadVideo(String url, String mType) {
        // Absolute path of the public Downloads folder plus "/Video/", the same folder that the
        // request below targets.
        final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Video/";
        File folder = new File(dir);
        // mkdir creates only the last folder level and its boolean result is not checked; the
        // request's destination is set independently below.
        if (!folder.exists()) {
            folder.mkdir();
        }

        // context.DOWNLOAD_SERVICE reads the static Context constant through the instance, so it
        // holds the same value as Context.DOWNLOAD_SERVICE.
        final DownloadManager downloadmanager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        // One Uri supplies both the request source and, through getLastPathSegment, the name of
        // the saved file.
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                uri);
        // The MIME type is looked up from the extension of the URL. Allowed networks are Wi-Fi or
        // mobile, never while roaming. The
        // notification stays visible during the download and after it completes.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(
                "video").setMimeType(Common.getMimeType(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                        File.separator + "Video" + File.separator + uri.getLastPathSegment());
        // Example: a URL ending in "/media/intro.mp4" saves as Downloads/Video/intro.mp4. The
        // segment is joined as a string, so a URL with no path segment gives the name "null",
        // whereas getDownloadFile uses "File" there.
        downloadmanager.enqueue(request);
    }

    /**
     * Audio counterpart of getDownloadVideo. It saves to Music/Audio with the same network and
     * roaming limits.
     */
    private void getDownloadAudio(String url, String mType) {
        // Public Music folder plus "/Audio/", matching the destination given to the request below.
        final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Audio/";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }

        final DownloadManager downloadmanager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                uri);
        // The notification title is "audio"; the type passed to setMimeType comes from
        // Common.getMimeType for the full URL.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(
                "audio").setMimeType(Common.getMimeType(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC,
                        File.separator + "Audio" + File.separator + uri.getLastPathSegment() );
        // Example: a URL ending in "/media/song.mp3" saves as Music/Audio/song.mp3.
        downloadmanager.enqueue(request);
    }

    /**
     * Image counterpart of getDownloadVideo. It saves to Pictures/Images with the same network
     * and roaming limits.
     */
    private void getDownloadImage(String url, String mType) {
        // Public Pictures folder plus "/Images/", matching the destination given to the request
        // below.
        final String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Images/";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdir();
        }

        final DownloadManager downloadmanager = (DownloadManager) context.getSystemService(context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(
                uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false).setTitle(
                "image").setMimeType(Common.getMimeType(url))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                        File.separator + "Images" + File.separator + uri.getLastPathSegment());
        // Example: a URL ending in "/pics/map.png" saves as Pictures/Images/map.png.
        downloadmanager.enqueue(request);
    }


    @Override
    public int getItemCount() {
        // Every list entry becomes a row, including entries whose URL is the text "null", which
        // show text only.
        return list.size();
    }

    /**
     * Static nested class, so a holder keeps no reference to the adapter; each view lookup runs
     * once per created holder, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic, tv_topicDetails,tv_instruction,tv_Viewed,tv_url_link;
        CardView cardView;
        ImageView iv_Image;
        public Button btn_yes;
        /**
         * Static, so there is one slot shared by all holders and adapters, holding a single row's
         * ll_topic_viewed at a time.
         */
        public static LinearLayout linearLayout;
        Button btn_audio,btn_video,btn_fileOpen,iv_dwnload;
        SimpleExoPlayerView simpleExoPlayerView,simpleExoPlayerView_Video;
        /**
         * Set only by bindPlayer and released and cleared at the start of the holder's next bind.
         */
        SimpleExoPlayer boundPlayer;
        public Button btn_img;

        /**
         * The IDs must exist in R.layout.student_topic_list; a missing one leaves its field null,
         * and onBindViewHolder calls setVisibility on most of these fields and would throw.
         */
        public ViewHolder(View v) {
            super(v);

            tv_topic = v.findViewById(R.id.tv_TOPIC);
            tv_topicDetails = v.findViewById(R.id.tv_TOPIC_DETAILS);
            tv_instruction= v.findViewById(R.id.tv_INSTRUCTION);
            iv_Image = v.findViewById(R.id.iv_display_image);
            btn_yes = v.findViewById(R.id.btn_yes);
            cardView = v.findViewById(R.id.cv_topic);
            // Each new holder overwrites the static field, so until a btn_yes tap it holds the
            // most recently created row's view.
            linearLayout = v.findViewById(R.id.ll_topic_viewed);
            tv_Viewed = v.findViewById(R.id.tv_viewed);
            btn_audio = v.findViewById(R.id.btn_play_audio);
            btn_video = v.findViewById(R.id.btn_play_video);
            btn_fileOpen = v.findViewById(R.id.btn_file_open);
            simpleExoPlayerView = v.findViewById(R.id.exoplayer);
            simpleExoPlayerView_Video = v.findViewById(R.id.exoplayer_video);
            btn_img = v.findViewById(R.id.btn_view_image);
            iv_dwnload = v.findViewById(R.id.iv_dwnload);
            tv_url_link = v.findViewById(R.id.tv_url_link);
        }
    }

    /**
     * Implemented by the adapter's owner; the adapter calls getClick only from the btn_yes
     * listeners.
     */
    public interface InterfaceCallBack {
        public void getClick();
    }

    // Maps the extension of a URL to "image", "audio", "video" or "other"
    public String getFileExtension(String type) {
        // Stays empty when no usable dot is found, and an empty ext falls through every test to
        // "other".
        String ext = "";
        // Searches the whole URL, not only its last path segment. A query after the extension, as
        // in "clip.mp4?t=1", makes ext "mp4?t=1" and the result "other"; when the only dot is in
        // the host name, the text after it, slashes included, also gives "other".
        int i = type.lastIndexOf(".");
        // i > 0 skips a dot at index 0, so ".mp3" alone gives "other"; no dot at all gives -1 and
        // also "other".
        if (i > 0) {
            // Lowercased here, although each comparison below also ignores case.
            ext = type.substring(i + 1).toLowerCase();
        }
        // Tests run in order and the first match returns. Only jpg and png count as images, so any
        // other picture extension, such as gif, gets "other" and the open-file button.
        if (ext.equalsIgnoreCase("jpg")) {
            return "image";
        } else if (ext.equalsIgnoreCase("png")) {
            return "image";
        } else if (ext.equalsIgnoreCase("ogg")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("mp3")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("wma")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("wav")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("mp2")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("aac")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("ac3")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("au")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("flac")) {
            return "audio";
        } else if (ext.equalsIgnoreCase("3gp")) {
            return "video";
        } else if (ext.equalsIgnoreCase("mp4")) {
            // m4a is listed with the video types, so such URLs play in simpleExoPlayerView_Video.
            return "video";
        } else if (ext.equalsIgnoreCase("m4a")) {
            return "video";
        } else if (ext.equalsIgnoreCase("aac")) {
            return "video";
        } else if (ext.equalsIgnoreCase("ts")) {
            return "video";
        } else {
            // Everything unmatched, including an empty ext, which sends the row down the open-file
            // branch.
            return "other";
        }
    }
}
