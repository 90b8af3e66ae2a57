/*
 * Shows the details of one learning-resource topic fetched from a server, and presents its
 * attached file according to the file's extension. newInstance stores the topic id in the
 * arguments. onCreateView reads it back and starts a Volley GET whose response handler fills the
 * text views. The handler then uses getFileExtension to pick one of four layouts (image, audio,
 * video or other), sets which media and download controls are visible, and wires the download
 * buttons to the system DownloadManager. The player field is shared: getAudioFile and getVideoFile
 * replace it, and the back button, onPause and onDestroyView stop or release it.
 * deleteTopicRecords reuses the requestQueue that ViewLearningResourceResult creates, and
 * onCreateView calls ViewLearningResourceResult before returning its view.
 */
package com.learning.modelapplication;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewLearningResourceDetailsFragment extends Fragment {
    TextView tvTopic,tvTopicDetails,tvLessonNo;
    TextView tvInstruction,tvStatus,tv_link,tv_dwnload,tvLink;
    Toolbar toolbar;
    Button btn_open_file,btn_image,iv_download,btn_audio,btn_video;
    LinearLayout pb_ll,ll_link;
    /**
     * Topic id read from the fragment arguments in onCreateView; it is sent with both the details
     * request and the delete request.
     */
    int TopicId;
    /**
     * Created on each details fetch and reused by the delete request, so it is only set once a
     * view has been created.
     */
    RequestQueue requestQueue ;
    ImageView iv;
    /**
     * A single player shared by the audio and video views; whichever of getAudioFile or
     * getVideoFile ran last owns it. It is null until one of them runs, and null again after
     * onDestroyView.
     */
    SimpleExoPlayer player;
    /**
     * Set from the response's AllowDownload value. Each file-type branch reads it to decide
     * whether the download button is shown.
     */
    Boolean allowDownload = false;
    SimpleExoPlayerView simpleExoPlayerView_audio,simpleExoPlayerView_Video;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the delete action never
        // appears in the toolbar.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_view_learning_resource_details, container, false);
        tvTopic=view.findViewById(R.id.tv_view_learningres_topic);
        tvTopicDetails=view.findViewById(R.id.tv_view_learningres_topic_details);
        tvLessonNo=view.findViewById(R.id.tv_view_learningres_lesson_no);
        tvInstruction=view.findViewById(R.id.tv_view_learningres_instruction);
        tvStatus=view.findViewById(R.id.tv_view_learningres_status);

        pb_ll=view.findViewById(R.id.ll_show_pb_on_learning);

        toolbar=view.findViewById(R.id.toolbar_view_learning_res_topics);
        iv=view.findViewById(R.id.iv_view_learning_resource_image);
        btn_open_file=view.findViewById(R.id.btn_view_learning_resource_open);
        simpleExoPlayerView_audio=view.findViewById(R.id.exoplayer_learning_audio);
        simpleExoPlayerView_Video=view.findViewById(R.id.exoplayer_learning_video);

        btn_image=view.findViewById(R.id.btn_image);
        iv_download=view.findViewById(R.id.btn_download_file);
        tv_dwnload=view.findViewById(R.id.tv_view_download);

        tv_link=view.findViewById(R.id.tv_view_learningres_link);
        ll_link=view.findViewById(R.id.ll_link);

        // Needs the arguments set by newInstance, because getArguments() returns null for a
        // fragment that has none. If the key is missing from a present bundle, getInt yields 0.
        TopicId=getArguments().getInt("TOPICID");
        // Runs after every view lookup because the response callback writes straight into these
        // fields.
        ViewLearningResourceResult();

        if (toolbar != null){
            ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle("View Learning Resource Details");
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Pauses, stops and rewinds any player before navigating back, so audio or video
                // does not keep playing as the fragment leaves.
                if(player !=null){
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.seekTo(0);
                    getActivity().onBackPressed();
                }
                else {
                    getActivity().onBackPressed();
                }


            }
        });


        return view;
    }

    /**
     * The Integer is unboxed by putInt, so passing null throws a NullPointerException here rather
     * than later in onCreateView.
     */
    public static ViewLearningResourceDetailsFragment newInstance(Integer TopicId){
        Bundle args = new Bundle();
        args.putInt("TOPICID", TopicId);
        ViewLearningResourceDetailsFragment followerListFragment=new ViewLearningResourceDetailsFragment();
        followerListFragment.setArguments(args);
        return followerListFragment;
    }

    /**
     * Shows the progress layout, builds the query from the topic id and the institute and
     * academic-year ids held statically in ListScreenFragment, and queues a GET that expects a
     * JSON array. The progress layout is hidden only once a response element is processed or
     * parsing fails.
     */
    private void ViewLearningResourceResult(){
        pb_ll.setVisibility(View.VISIBLE);
        requestQueue= Volley.newRequestQueue(getContext());
        // For a topic id of 5 the query string begins
        // "GetLearningDetailsByTopicId?TopicId=5&InstituteId=" followed by the two static ids.
        String myURL=common.Common.url + "GetLearningDetailsByTopicId?TopicId="+TopicId+"&InstituteId="+ListScreenFragment.instituteId+"&AcademicYearId="+ListScreenFragment.academicYearId;
        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, myURL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                JSONObject jsonObject = null;
                try {
                    // Each element rewrites the same views and listeners, so with several elements
                    // the last one decides what is shown. With an empty array the loop body never
                    // runs and the progress layout stays visible.
                    for(int i=0; i < response.length(); i++){
                        jsonObject = response.getJSONObject(i);

                        // A missing key makes getString or getInt throw JSONException, which
                        // abandons the remaining elements and goes to the catch below.
                        String Topic = jsonObject.getString("Topic");
                        String TopicDetails = jsonObject.getString("TopicDetails");
                        final int LessonNo = jsonObject.getInt("LessonNumber");
                        String Instruction = jsonObject.getString("Instruction");
                        String Status = jsonObject.getString("Status");
                        final String file_url = jsonObject.getString("UploadFile");
                        allowDownload = jsonObject.getBoolean("AllowDownload");
                        String Link = jsonObject.getString("Link");




                        pb_ll.setVisibility(View.GONE);

                        tvTopic.setText(Topic);
                        // An empty value and the literal text "null" are both shown as "-".
                        // Instruction and Status below follow the same rule.
                        if(TopicDetails.equalsIgnoreCase("")||TopicDetails.equalsIgnoreCase("null"))
                        {
                            tvTopicDetails.setText("-");
                        }
                        else {
                            tvTopicDetails.setText(TopicDetails);
                        }

                        tvLessonNo.setText(Integer.toString(LessonNo));

                        if(Instruction.equalsIgnoreCase("")||Instruction.equalsIgnoreCase("null"))
                        {
                            tvInstruction.setText("-");
                        }
                        else {
                            tvInstruction.setText(Instruction);
                        }


                        if(Status.equalsIgnoreCase("")||Status.equalsIgnoreCase("null"))
                        {
                            tvStatus.setText("-");
                        }
                        else {
                            tvStatus.setText(Status);
                        }


                        // Only an exact empty string hides the link row; any other value,
                        // including the text "null", is written into the link view as is.
                        if(Link.equals(""))
                        {
                            ll_link.setVisibility(View.GONE);
                        }
                        else {
                            tv_link.setText(Link);
                        }

                        if(!allowDownload){
                            tv_dwnload.setText("NO");
                        }
                        else {
                            tv_dwnload.setText("Yes");
                        }

                        // Final copy captured by the click listeners created below, so each
                        // listener acts on the URL of the element that created it.
                        final String path = file_url;

                        // Maps the URL to "image", "audio", "video" or "other"; for example a URL
                        // ending in lesson.MP3 becomes "mp3" and so "audio".
                        String fileType = getFileExtension(path);

                        // The literal text "null" means no file is attached, so every media and
                        // download control is hidden. This check runs before the file-type checks
                        // because "null" has no dot and would otherwise classify as "other".
                        if (path.equalsIgnoreCase("null")) {
                            btn_open_file.setVisibility(View.GONE);
                            btn_image.setVisibility(View.GONE);
                            iv.setVisibility(View.GONE);
                            iv_download.setVisibility(View.GONE);
                            simpleExoPlayerView_audio.setVisibility(View.GONE);
                            simpleExoPlayerView_Video.setVisibility(View.GONE);
                        } else if (fileType.equalsIgnoreCase("image")) {

                            // Both the image and download buttons sit in the same layout; only the
                            // download button depends on allowDownload, and both players are
                            // hidden.
                            if (!allowDownload) {
                                iv_download.setVisibility(View.GONE);
                                btn_image.setVisibility(View.VISIBLE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);

                            } else {
                                btn_image.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.VISIBLE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);
                            }

                            // Opens a dialog containing an ImageView and lets Picasso load the URL
                            // into it. Picasso loads asynchronously, so the progress dialog is
                            // dismissed right after the load starts, and the image can appear
                            // after the dialog is already shown.
                            btn_image.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder imageDialog = new AlertDialog.Builder(getContext());
                                    ProgressDialog pd = ProgressDialog.show(getContext(), "Loading", "Please wait....", true);
                                    View layout = LayoutInflater.from(getContext()).inflate(R.layout.sample, null); //reference to the layout file

                                    ImageView im = (ImageView) layout.findViewById(R.id.dialog_imageview);//second is the id of the image view
                                    Picasso.with(getContext()).load(path).into(im);

                                    imageDialog.setView(layout);
                                    pd.dismiss();
                                    imageDialog.show();
                                }
                            });

                            iv_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    String url = path;
                                    String fileName = "image";


                                    // mkdir creates only the last directory level; DownloadManager
                                    // also creates the destination when it enqueues.
                                    File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/Images/");

                                    if (!direct.exists()) {
                                        direct.mkdir();

                                    }

                                    DownloadManager mgr = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                    Uri downloadUri = Uri.parse(url);
                                    DownloadManager.Request request = new DownloadManager.Request(
                                            downloadUri);

                                    // Allows Wi-Fi or mobile data but not roaming, shows a
                                    // notification through completion, and saves under the public
                                    // Pictures directory. For a URL whose last segment is a.png,
                                    // the file is saved as Pictures/Images/a.png.
                                    request.setAllowedNetworkTypes(
                                            DownloadManager.Request.NETWORK_WIFI
                                                    | DownloadManager.Request.NETWORK_MOBILE)
                                            .setAllowedOverRoaming(false).setTitle(fileName)
                                            .setMimeType(common.Common.getMimeType(url))
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                            .setDestinationInExternalPublicDir(
                                                    Environment.DIRECTORY_PICTURES,
                                                    File.separator + "Images" + File.separator + downloadUri.getLastPathSegment());

                                    // The download runs in the system DownloadManager and
                                    // continues after this fragment is gone; the returned download
                                    // id is not kept.
                                    mgr.enqueue(request);
                                }
                            });

                        } else if (fileType.equalsIgnoreCase("audio")) {

                            // Playback starts as soon as the response arrives in both branches;
                            // allowDownload only controls the download button.
                            if (!allowDownload) {
                                iv_download.setVisibility(View.GONE);
                                iv.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);
                                simpleExoPlayerView_audio.setVisibility(View.VISIBLE);
                                getAudioFile(path);
                            } else {
                                iv.setVisibility(View.GONE);
                                btn_image.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);
                                iv_download.setVisibility(View.VISIBLE);
                                simpleExoPlayerView_audio.setVisibility(View.VISIBLE);
                                getAudioFile(path);
                            }

                            iv_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String url = path;
                                    String fileName = "audio";


                                    // The audio download mirrors the image one but targets
                                    // Music/Audio, named after the URL's last path segment.
                                    File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/Audio/");

                                    if (!direct.exists()) {
                                        direct.mkdir();

                                    }

                                    DownloadManager mgr = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                    Uri downloadUri = Uri.parse(url);
                                    DownloadManager.Request request = new DownloadManager.Request(
                                            downloadUri);

                                    request.setAllowedNetworkTypes(
                                            DownloadManager.Request.NETWORK_WIFI
                                                    | DownloadManager.Request.NETWORK_MOBILE)
                                            .setAllowedOverRoaming(false).setTitle(fileName)
                                            .setMimeType(common.Common.getMimeType(url))
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                            .setDestinationInExternalPublicDir(
                                                    Environment.DIRECTORY_MUSIC,
                                                    File.separator + "Audio" + File.separator + downloadUri.getLastPathSegment());

                                    mgr.enqueue(request);
                                }
                            });

                        } else if (fileType.equalsIgnoreCase("video")) {

                            // Same pattern as audio, except the video player view is shown and the
                            // audio view hidden.
                            if (!allowDownload) {
                                iv_download.setVisibility(View.GONE);
                                btn_image.setVisibility(View.GONE);
                                iv.setVisibility(View.GONE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                                getVideoFile(path);
                            } else {
                                btn_image.setVisibility(View.GONE);
                                iv.setVisibility(View.GONE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                iv_download.setVisibility(View.VISIBLE);
                                simpleExoPlayerView_Video.setVisibility(View.VISIBLE);
                                getVideoFile(path);
                            }

                            iv_download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String url = path;
                                    String fileName = "video";

                                    // Videos are saved under Downloads/Video rather than a media
                                    // directory, again named after the URL's last path segment.
                                    File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/Video/");

                                    if (!direct.exists()) {
                                        direct.mkdir();

                                    }

                                    DownloadManager mgr = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                    Uri downloadUri = Uri.parse(url);
                                    DownloadManager.Request request = new DownloadManager.Request(
                                            downloadUri);

                                    request.setAllowedNetworkTypes(
                                            DownloadManager.Request.NETWORK_WIFI
                                                    | DownloadManager.Request.NETWORK_MOBILE)
                                            .setAllowedOverRoaming(false).setTitle(fileName)
                                            .setMimeType(common.Common.getMimeType(url))
                                            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                            .setDestinationInExternalPublicDir(
                                                    Environment.DIRECTORY_DOWNLOADS,
                                                    File.separator + "Video" + File.separator + downloadUri.getLastPathSegment());

                                    mgr.enqueue(request);


                                }
                            });

                        } else {

                            // Files of any other type are not shown inline; the open button hands
                            // them to another app, and the download button appears only when
                            // downloads are allowed.
                            if (!allowDownload) {
                                iv_download.setVisibility(View.GONE);
                                btn_image.setVisibility(View.GONE);
                                iv.setVisibility(View.GONE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);
                                btn_open_file.setVisibility(View.VISIBLE);
                            } else {
                                btn_image.setVisibility(View.GONE);
                                iv.setVisibility(View.GONE);
                                simpleExoPlayerView_audio.setVisibility(View.GONE);
                                simpleExoPlayerView_Video.setVisibility(View.GONE);
                                btn_open_file.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.VISIBLE);
                            }

                            // Fires an ACTION_VIEW intent carrying only the URL, with no MIME
                            // type. When no installed app accepts it, a toast is shown instead of
                            // crashing.
                            btn_open_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String file_url=path;
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse(file_url));
                                    try {
                                        getContext().startActivity(in);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(getContext(), "No app found to open this file", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                        // The download listener for the "other" type is attached outside the
                        // if/else chain. It is also attached when path is "null", because that
                        // classifies as "other", but the download button was hidden in that case.
                        if (fileType.equalsIgnoreCase("other")) iv_download.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String url = path;

                                // Unlike the image, audio and video downloads, this request sets
                                // no MIME type and no network or roaming limits.
                                DownloadManager.Request request = new DownloadManager.Request(
                                        Uri.parse(url));

                                request.setDescription("File");
                                request.setTitle("File Downloading--");

                                // On API 11 and later the finished file is offered to the media
                                // scanner, and a notification stays up through completion.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                    request.allowScanningByMediaScanner();
                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                }
                                // The file keeps the URL's last path segment as its name; a URL
                                // with no path segments falls back to the name "File" in
                                // Downloads.
                                String name = Uri.parse(url).getLastPathSegment();
                                request.setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS, name != null ? name : "File");

                                DownloadManager manager = (DownloadManager) getContext().getSystemService(
                                        Context.DOWNLOAD_SERVICE);
                                manager.enqueue(request);
                            }
                        });
                    }






                } catch (JSONException e) {
                    // A malformed response stops processing at the failing element, so views
                    // already filled by earlier elements keep their values.
                    e.printStackTrace();
                    pb_ll.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Unable to load details", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only a toast is shown; the progress layout set
                // visible above stays visible.
                Toast.makeText(getActivity(), "Not Responding--please wait", Toast.LENGTH_SHORT).show();

            }
        });
        // Volley runs the request off the main thread and delivers both callbacks on the main
        // thread, which is why they can touch views directly.
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Releases any previous player first, so at most one player holds decoders at a time. It then
     * creates a new player bound to the video view, builds an extractor-based source for the
     * progressive file at the URL, and starts playback once the player is ready.
     */
    private void getVideoFile(String file_url){
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        if(player !=null){
            player.release();
        }
        player= ExoPlayerFactory.newSimpleInstance(getContext(),trackSelector);
        simpleExoPlayerView_Video.setPlayer(player);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(),"CloudinaryExoplayer"));
        ExtractorsFactory factory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(file_url);
        // The null handler and listener arguments mean this source reports no load events back to
        // the fragment.
        MediaSource mediaSource = new ExtractorMediaSource(uri,dataSourceFactory,factory,null,null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    /**
     * Same sequence as getVideoFile, but the new player is attached to the audio view. Because the
     * player field is shared, calling either method stops whatever the other one was playing.
     */
    private void getAudioFile(String file_url){
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        if(player !=null){
            player.release();
        }
        player=ExoPlayerFactory.newSimpleInstance(getContext(),trackSelector);
        simpleExoPlayerView_audio.setPlayer(player);
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(),"CloudinaryExoplayer"));
        ExtractorsFactory factory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(file_url);
        MediaSource mediaSource = new ExtractorMediaSource(uri,dataSourceFactory,factory,null,null);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }


    /**
     * Returns a category rather than an extension. The text after the last dot is lowercased and
     * matched against fixed lists; no dot, or a dot only at index 0, gives an empty extension and
     * so "other". For example "notes.tar.GZ" gives "gz", which is "other". A query string stays
     * attached, so a URL ending in "a.mp4?x=1" gives "mp4?x=1", which is also "other".
     */
    private String getFileExtension(String file) {

        String extension = "";

        int i = file.lastIndexOf(".");
        if (i > 0) {
            extension = file.substring(i + 1)
                    .toLowerCase();
        }


        // Only jpg and png count as images; a .jpeg file falls through to "other".
        if (extension.equalsIgnoreCase("jpg")||extension.equalsIgnoreCase("png"))
        {
            return "image";
        }
        else if(extension.equalsIgnoreCase("ogg")||extension.equalsIgnoreCase("mp3")||extension.equalsIgnoreCase("wma")||extension.equalsIgnoreCase("wav")||extension.equalsIgnoreCase("mp2")||extension.equalsIgnoreCase("aac")||extension.equalsIgnoreCase("ac3")||extension.equalsIgnoreCase("au")||extension.equalsIgnoreCase("flac"))
        {
            return "audio";
        }
        else if(extension.equalsIgnoreCase("3gp")||extension.equalsIgnoreCase("mp4")||extension.equalsIgnoreCase("m4a")||extension.equalsIgnoreCase("aac")||extension.equalsIgnoreCase("ts"))
        {
            return "video";
        }


        return "other";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates the menu that holds the delete action handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the delete item is handled here; any other item, including the home button, passes
        // to the superclass unchanged.
        if (item.getItemId() == R.id.delete_menu)
        {
            deleteTopicRecords();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation. On "Yes" it sends a GET to DeleteLearningResourceRecord with the same
     * three ids as the details request. On success it notifies the host through onGetFragment and
     * then navigates back. The cast means the host activity must be a ContainerActivity, and
     * requestQueue must already exist from the details fetch.
     */
    private void deleteTopicRecords(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure you want to Delete?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String myURL=common.Common.url + "DeleteLearningResourceRecord?TopicId="+TopicId+"&InstituteId="+ListScreenFragment.instituteId+"&AcademicYearId="+ListScreenFragment.academicYearId;
                        JsonArrayRequest jsonArrayRequest=new JsonArrayRequest(Request.Method.GET, myURL, null, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray response) {
                               // The response body is not inspected; any reply that parses as a
                               // JSON array counts as success. A reply that does not parse goes to
                               // the error listener.
                               Toast.makeText(getContext(), "Record deleted successfully", Toast.LENGTH_SHORT).show();
                                ((ContainerActivity)getActivity()).onGetFragment();
                                getActivity().onBackPressed();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Toast.makeText(getContext(), "Record not deleted--please try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                        requestQueue.add(jsonArrayRequest);
                    }
                });

        builder.setNegativeButton(
                "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // cancel closes the dialog without sending any request.
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void onPause() {

        // Stops and rewinds playback whenever the fragment leaves the foreground. The player
        // object itself is kept until onDestroyView.
        if(player !=null){
            player.setPlayWhenReady(false);
            player.stop();
            player.seekTo(0);
        }

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if(player !=null){
            // Releasing frees the player's decoders and network resources. Setting the field to
            // null lets the back button and onPause null checks skip a released player.
            player.release();
            player = null;
        }
        super.onDestroyView();
    }
}
