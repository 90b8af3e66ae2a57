/*
 * Builds one ViewPager page per test question from a shared list of question models, showing the
 * question number, text and media, plus either a free-text answer area for Theory questions or a
 * radio group of answers for any other type. instantiateItem inflates the page, points the
 * adapter's view fields at that page's views, then uses getFileExtension to show an image, a
 * player or neither; video and audio start a small AsyncTask whose onPreExecute builds an
 * ExoPlayer for the page just built. Checking an answer writes the choice, marks, status and
 * elapsed time back into the model list. destroyItem walks the removed page and releases any
 * player it finds.
 */
package menu.testmodule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.lanvinix.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import menu.testmodule.ModelTestModule.Model_TestQuestionMaster_And_TestAnswerDetails;

import org.json.JSONObject;

public class MyFragmentPagerAdapter extends PagerAdapter {
    Activity activity;
    /**
     * Static, so it is shared by every adapter instance and refers to the answer field of
     * whichever page was built most recently.
     */
    static EditText etAnsweer;
    /**
     * pos1 is the position of the page most recently built; Qmarks and Qstatus are scratch values
     * written during a build and on each answer check.
     */
    int pos1 , Qmarks;
    String Qstatus;
    ProgressDialog progressDialog;
    TextView tvQuestion;
    TextView tvQuestionNumber;
    /**
     * Static like etAnsweer, and likewise replaced on every page build.
     */
    static TextView textViewCounter;
    RadioGroup radioGroupDyanyamic;
    //Question media
    SimpleExoPlayerView exoPlayerViewforQuestion;
    ImageView imageViewforQuestion;
    /**
     * Static and replaced on every question media setup; the player is released through its view
     * in destroyItem, not through this field.
     */
    static SimpleExoPlayer exoPlayerforQuestion;
    //Answer1 Media
    SimpleExoPlayerView exoPlayerViewforAnswer1;
    ImageView imageViewAnswer1;
    /**
     * Replaced for each video or audio answer, so only the last one set up stays in this field.
     */
    static SimpleExoPlayer exoPlayerAnswer1;
    //Answer Final
    RadioButton rdbtn;
    /**
     * Index of the answer the radio loop is handling; setVidioToAnswer1 reads it, so it must be
     * set before the answer task is executed.
     */
    int currentAnswerIndex;
    JSONObject jsonObject;


    /**
     * Held by reference, not copied, so answer checks update the caller's models directly.
     */
    List<Model_TestQuestionMaster_And_TestAnswerDetails> model_testQuestionMaster_and_testAnswerDetailsList;

    public MyFragmentPagerAdapter(Activity activity, List<Model_TestQuestionMaster_And_TestAnswerDetails> testQuestionMaster_and_testAnswerDetailsList) {
        this.activity = activity;
        model_testQuestionMaster_and_testAnswerDetailsList = testQuestionMaster_and_testAnswerDetailsList;
    }

    /**
     * One page per question; an empty list gives no pages.
     */
    public int getCount() {
        return model_testQuestionMaster_and_testAnswerDetailsList.size();
    }

    /**
     * Build counter. Shown page numbers come from the position, so a page rebuilt after
     * destroyItem keeps its number.
     */
    int counter = 1;
    @Override
    public Object instantiateItem(ViewGroup container, int pos) {

        // The async tasks read this field in onPreExecute, which runs during execute, so they
        // get the position of the page being built.
        pos1 = pos;
         // Inflated with attachToRoot false so it can be added to the container explicitly once it
         // is filled.
         final View itemView = LayoutInflater.from(container.getContext())
                .inflate(R.layout.fragment_start_test_module, container, false);


        // These fields are overwritten on every build, so after the pager builds neighbour pages
        // they point at the last page built, not necessarily the visible one.
        tvQuestion = itemView.findViewById(R.id.tvDisplayQuestion);
        tvQuestionNumber = itemView.findViewById(R.id.tvDisplayQuestionNumber);
        etAnsweer = itemView.findViewById(R.id.etEnterAnswer);
        textViewCounter = itemView.findViewById(R.id.textVieCounter);
        radioGroupDyanyamic = itemView.findViewById(R.id.radiogroupDyanyamic);

        exoPlayerViewforQuestion = itemView.findViewById(R.id.simpleExoPlayerView);
        // Both media views start hidden; the branches below show at most one of them.
        exoPlayerViewforQuestion.setVisibility(View.GONE);
        imageViewforQuestion = itemView.findViewById(R.id.imageViewForQuestion);
        imageViewforQuestion.setVisibility(View.GONE);




        LinearLayout linearLayoutEnterTheoryAnswer = itemView.findViewById(R.id.linearLayoutEnterTheoryAnswer);

        // Any question type other than Theory, compared without case, gets the radio-group layout.
        if (model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionType().equalsIgnoreCase("Theory")) {


            linearLayoutEnterTheoryAnswer.setVisibility(View.VISIBLE);
            // Shown number is position plus one, e.g. position 0 shows 1.
            tvQuestionNumber.setText("" + (pos + 1));
            tvQuestion.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionDetail());
            // Records the text the freshly inflated answer field holds at build time; later typing
            // does not reach the model through this line.
            model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setSelectedAnswer(etAnsweer.getText().toString());
            // Qmarks takes the question's marks but is not written to the model here; only the
            // status is set, always to Solved.
            Qmarks = model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionMarks();
            Qstatus = "Solved";
            model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setQuestionStatus(Qstatus);



            // The image view is shown and the Picasso load started before the category is checked.
            // The video, audio and "other" cases then hide it.
            String extension0 = getFileExtension(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionUrlPath());
            boolean bFlagImage = extension0.equals("image");
            imageViewforQuestion.setVisibility(View.VISIBLE);
            exoPlayerViewforQuestion.setVisibility(View.GONE);
            Picasso.with(activity).load(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionUrlPath()).into(imageViewforQuestion);

            // Audio goes to the player view as well, since ExoPlayer plays both.
            boolean flagVideo0 = extension0.equals("video") || extension0.equals("audio");
            if (flagVideo0) {
                imageViewforQuestion.setVisibility(View.GONE);
                exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                QuestionVideoUpload questionVideoUpload = new QuestionVideoUpload();
                 // On Honeycomb and later the thread pool lets several media tasks run at once
                 // instead of queueing on the serial executor.
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    questionVideoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else {
                    questionVideoUpload.execute();
                }
            }

            // For other, which includes an empty extension, neither media view is shown, though
            // Picasso was still asked to load into the hidden image.
            boolean aBoolean = extension0.equals("other");
            if (aBoolean)
            {
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                imageViewforQuestion.setVisibility(View.GONE);
            }

        } else {

            // The theory answer area is hidden; answers come from the radio group built below.
            linearLayoutEnterTheoryAnswer.setVisibility(View.GONE);


            String extension0 = getFileExtension(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionUrlPath());
            boolean bFlagImage = extension0.equals("image");
            exoPlayerViewforQuestion.setVisibility(View.GONE);
            imageViewforQuestion.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionUrlPath()).into(imageViewforQuestion);

            boolean flagVideo0 = extension0.equals("video") || extension0.equals("audio");
            if (flagVideo0) {
                exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                imageViewforQuestion.setVisibility(View.GONE);
                QuestionVideoUpload questionVideoUpload = new QuestionVideoUpload();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                    questionVideoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else {
                    questionVideoUpload.execute();
                }
            }

            boolean aBoolean = extension0.equals("other");
            if (aBoolean)
            {
                exoPlayerViewforQuestion.setVisibility(View.GONE);
                imageViewforQuestion.setVisibility(View.GONE);
            }

            tvQuestionNumber.setText("" + (pos + 1));
            tvQuestion.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionDetail());
            // Must follow the field assignments above, since the group is added to this page's
            // radioGroupDyanyamic.
            addDynamicRadioGroupForAnswers(pos);
        }
        // The page is added before being returned, and the returned view itself is the key that
        // isViewFromObject compares against.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Players are released before removal so their resources are freed together with the page.
        releasePlayers((View) object);
        // The cast needs the layout's root to be a ScrollView; any other root type throws
        // ClassCastException here.
        container.removeView((ScrollView) object);
    }

    /**
     * Depth-first walk: a player view has its player released and detached, any other view group
     * has each child visited, and plain views are ignored. This reaches the question player and
     * every answer player, since answer player views sit inside the page's radio group.
     */
    private void releasePlayers(View view) {
        if (view instanceof SimpleExoPlayerView) {
            SimpleExoPlayerView playerView = (SimpleExoPlayerView) view;
            if (playerView.getPlayer() != null) {
                playerView.getPlayer().release();
                playerView.setPlayer(null);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                releasePlayers(group.getChildAt(i));
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity is enough.
        return view == o;
    }

    /**
     * Builds a fresh adaptive-track player, points it at question i's URL through an HTTP source,
     * attaches it to the current question player view and prepares it looping. It must run after
     * instantiateItem has set exoPlayerViewforQuestion for the same page. Any exception, such as a
     * malformed URL, is only logged with an empty tag.
     */
    public void setVidioToExoPlayer(int i) {

        try {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayerforQuestion =
                    ExoPlayerFactory.newSimpleInstance(activity, trackSelector );
            Uri videouri = Uri.parse(model_testQuestionMaster_and_testAnswerDetailsList.get(i).getQuestionUrlPath());
            // The string passed here is the user agent sent with each HTTP request.
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // Null handler and listener, so load events are not reported anywhere.
            MediaSource mediaSource = new ExtractorMediaSource(videouri, dataSourceFactory, extractorsFactory, null, null);

            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
            exoPlayerforQuestion.prepare(mediaSource);
            // Repeats the single prepared item indefinitely.
            exoPlayerforQuestion.setRepeatMode(exoPlayerforQuestion.REPEAT_MODE_ALL);
        }
        catch (Exception ex)
        {
            Log.e("","" + ex.toString());
        }
    }

    /**
     * Same as the question setup, but for answer currentAnswerIndex of question i, attached to the
     * latest answer player view, and without repeat.
     */
    public void setVidioToAnswer1(int i) {

        try
        {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            DefaultTrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayerAnswer1 =
                    ExoPlayerFactory.newSimpleInstance(activity, trackSelector);
            Uri videouri = Uri.parse(model_testQuestionMaster_and_testAnswerDetailsList.get(i).AnswerList.get(currentAnswerIndex).getUploadFile());
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource mediaSource = new ExtractorMediaSource(videouri, dataSourceFactory, extractorsFactory, null, null);

            exoPlayerViewforAnswer1.setPlayer(exoPlayerAnswer1);
            exoPlayerAnswer1.prepare(mediaSource);
        }
        catch (Exception ex)
        {
            Log.e("","" + ex.toString());
        }
    }

    public String getFileExtension(String uri) {
        String extension;

        //Take the text after the last dot, if there is one
        if (uri.lastIndexOf(".") > 0) {
            //If it does, set extension
            extension = uri.substring(uri.lastIndexOf(".") + 1).toLowerCase();
        } else {
            extension = "";
        }

        //Classify the extension as image, audio, video or other


        if (extension.equalsIgnoreCase("jpg") ||  extension.equalsIgnoreCase("png"))
            return "image";

        else if (
                extension.equalsIgnoreCase("ogg") ||
                        extension.equalsIgnoreCase("mp3") ||
                        extension.equalsIgnoreCase("wma") ||
                        extension.equalsIgnoreCase("wav") ||
                        extension.equalsIgnoreCase("mp2") ||
                        extension.equalsIgnoreCase("aac") ||
                        extension.equalsIgnoreCase("ac3") ||
                        extension.equalsIgnoreCase("au") ||
                        extension.equalsIgnoreCase("flac")
        )
            return "audio";

        else if (
                extension.equalsIgnoreCase("3gp") ||
                        extension.equalsIgnoreCase("mp4") ||
                        extension.equalsIgnoreCase("m4a") ||
                        extension.equalsIgnoreCase("aac") ||
                        extension.equalsIgnoreCase("ts")
        )
            return "video";
        else return "other";
    }


    public void addDynamicRadioGroupForAnswers(final int pos) {
        // The outer loop runs exactly once, so one radio group is built per call.
        for (int x = 0; x < 1; x++) {
            RadioGroup rg = new RadioGroup(activity);
            rg.setOrientation(RadioGroup.VERTICAL);
             for (int i = 0; i < model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getAnswersLength(); i++)
            {
                // Set before the answer task runs so setVidioToAnswer1 reads this answer's file.
                currentAnswerIndex = i;
                imageViewAnswer1 = new ImageView(activity);
                imageViewAnswer1.setVisibility(View.GONE);
                rdbtn = new RadioButton(activity);
                // New views per answer; the fields keep only the latest, which is what the task's
                // synchronous onPreExecute needs.
                exoPlayerViewforAnswer1 = new SimpleExoPlayerView(activity);
                exoPlayerViewforAnswer1.setVisibility(View.GONE);

                // Each button and image gets a unique generated id within the page.
                rdbtn.setId(View.generateViewId());
                imageViewAnswer1.setId(View.generateViewId());
                // 900 by 900 pixels with 200 pixels of left padding, not scaled by screen density.
                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(900, 900);
                imageViewAnswer1.setLayoutParams(params);
                imageViewAnswer1.setPadding(200, 0, 0, 0);
                exoPlayerViewforAnswer1.setPadding(200, 0, 0, 0);
                exoPlayerViewforAnswer1.setLayoutParams(new ViewGroup.LayoutParams(900, 900));



               String extension = getFileExtension(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getUploadFile());
                boolean bFlagImage = extension.equals("image");
                imageViewAnswer1.setVisibility(View.VISIBLE);
                exoPlayerViewforAnswer1.setVisibility(View.GONE);
                Picasso.with(activity).load(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getUploadFile()).into(imageViewAnswer1);

                // Audio answers use the player view too, like question audio.
                boolean flagVideo = extension.equals("video") || extension.equals("audio");
                if (flagVideo) {
                    imageViewAnswer1.setVisibility(View.GONE);
                    exoPlayerViewforAnswer1.setVisibility(View.VISIBLE);
                    Answer1VideoUpload answer1VideoUpload  = new Answer1VideoUpload();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                        answer1VideoUpload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    else {
                        answer1VideoUpload.execute();
                    }

                }

                boolean aBoolean = extension.equals("other");
                if (aBoolean)
                {
                    imageViewAnswer1.setVisibility(View.GONE);
                    exoPlayerViewforAnswer1.setVisibility(View.GONE);
                }

                rdbtn.setText(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getAnswers());
                // The tag holds the answer id; the listener unboxes it with an int cast, which
                // needs it stored as an Integer.
                rdbtn.setTag(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(i).getIDs());

                // Per answer the order is image, player, then button; RadioGroup still keeps one
                // button checked because it tracks its RadioButton children wherever they sit
                // among siblings.
                rg.addView(imageViewAnswer1);
                rg.addView(exoPlayerViewforAnswer1);
                rg.addView(rdbtn);
                // Final copy of i for the listener, because currentAnswerIndex will have moved on
                // by the time a button is checked.
                final int index = i;
                rdbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only the newly checked button acts; the one being unchecked also fires,
                        // with false, and is ignored. The last choice wins: with correct id 7
                        // worth 2 marks, checking 7 stores 2 and Correct, then checking 9 stores 0
                        // and Incorrect.
                        if (isChecked) {
                            model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setSetAnswerIdByUser((int) buttonView.getTag());
                            model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setSelectedAnswer(model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(index).getAnswers());
                            if (model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getCorrectAnswerId() == model_testQuestionMaster_and_testAnswerDetailsList.get(pos).AnswerList.get(index).getIDs()) {
                                Qmarks = model_testQuestionMaster_and_testAnswerDetailsList.get(pos).getQuestionMarks();
                                Qstatus = "Correct";
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setObtainedMarks(Qmarks);
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setQuestionStatus(Qstatus);
                                // Duration is the activity's static time value as read at the
                                // moment of checking.
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setDurationOfQ(StartTestModuleActivity.QtotaltimeinMillis);
                            } else {

                                Qmarks = 0;
                                Qstatus = "Incorrect";
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setObtainedMarks(Qmarks);
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setQuestionStatus(Qstatus);
                                model_testQuestionMaster_and_testAnswerDetailsList.get(pos).setDurationOfQ(StartTestModuleActivity.QtotaltimeinMillis);
                            }
                        }
                    }
                });
            }
            // Added into the page's group, so this must run after radioGroupDyanyamic was set for
            // the same page.
            radioGroupDyanyamic.addView(rg);
        }
    }

    //Async Class
    public class QuestionVideoUpload extends AsyncTask<String, Void, String>
    {
        /**
         * Shows a dialog that cannot be cancelled until onPostExecute dismisses it. A second task
         * dismisses and replaces the shared progressDialog reference.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog =  new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Runs on the main thread during execute, so it sees this page's position and view.
            setVidioToExoPlayer(pos1);
        }

        @Override
        protected String doInBackground(String... voids)
        {
            // No background work; the task only brackets player setup with the dialog.
            return "Exucuted";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data","" + s.toString());
            // Dismisses whatever dialog the shared field holds at this point.
            progressDialog.dismiss();
        }
    }

    public class Answer1VideoUpload extends AsyncTask<String,Void,String>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread during execute, so it sees this answer's index and view.
            setVidioToAnswer1(pos1);
        }

        @Override
        protected String doInBackground(String... strings) {

            // Nothing runs in the background and there is no onPostExecute, so answer media shows
            // no dialog.
            return "Exucuted";
        }
    }
}
