/*
 * Shows one question of a test, with its marks, its question media and its answer list, and lets
 * the user delete it after a confirmation. Work runs as a chain of GET requests through
 * AsyncUtilities, each tagged with a request code: 1 loads the details, 2 deletes the question,
 * and 101 then asks the server to update test totals. All replies come back to onComplete, which
 * branches on that code, so the code passed when a request starts decides how its reply is read.
 * Players created for audio or video are kept in one list so onDestroy can release them together.
 */
package menu.testmodule;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.lanvinix.R;
import com.squareup.picasso.Picasso;

import common.Common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

/**
 * Acts as the DownloadUtility callback for every request it starts by passing itself to
 * AsyncUtilities, so onComplete receives the replies for codes 1, 2 and 101 alike.
 */
public class QuestionDeatilsToDeleteActivity extends AppCompatActivity implements DownloadUtility
{
    /**
     * The answer-row fields are reassigned for each inflated row, so after loading they point at
     * the views of the last answer only.
     */
    TextView textViewQuestiondeatils, textViewAnswerId, textViewAnswers, textViewCorrectAnswer, textViewsetQNumber,ans;
    TextView textViewDispMarks;
    LinearLayout linearLayoutsetAnswers;
    ProgressDialog progressDialog;
    /**
     * Read from the "TopicId" preferences only after a delete reply, with 0 when nothing is
     * stored; it selects the topic whose totals are updated.
     */
    int TopicId;
    /**
     * Taken from the "QuestionId" intent extra; it stays 0 when there are no extras or the key is
     * absent, and both the load and the delete URLs use it.
     */
    int questionId;
    Toolbar toolbar;
    /**
     * The answer player field holds only the latest player; every player made while loading is
     * also added to exoPlayers, which is what onDestroy releases.
     */
    SimpleExoPlayer exoPlayerforQuestion, exoPlayerforAnswer;
    SimpleExoPlayerView exoPlayerViewforQuestion, exoPlayerViewforAnswer;
    String QuestionUrlPath, AnswerurlPath;
    ImageView imageViewForQ,imageViewForAnswer;
    List<SimpleExoPlayer> exoPlayers = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater menuInflater=getMenuInflater();
        menuInflater.inflate(R.menu.menu_delete,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.actionDelete)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(QuestionDeatilsToDeleteActivity.this);

            // Set a title for alert dialog
            builder.setTitle("Delete Test");

            // Ask the final question
            builder.setMessage("Do you want to delete this Question ?");

            // Set the alert dialog yes button click listener
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The spinner is shown before the request starts, so it is on screen while the
                    // delete reply (request code 2) is awaited.
                    setProgressDialog();
                    deletequestionInList();
                }
            });

            // Set the alert dialog no button click listener
            builder.setNegativeButton("No", null);

            builder.show();
        }


        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_deatils_to_delete);
        textViewQuestiondeatils = (TextView) findViewById(R.id.tvDisplayQuestionToDelete);
        textViewDispMarks = (TextView) findViewById(R.id.tvDispQuestionMarks);
        linearLayoutsetAnswers = (LinearLayout) findViewById(R.id.linearLayoutAddAnswers);
        textViewsetQNumber = (TextView) findViewById(R.id.tvsetQNumber);
        ans = (TextView) findViewById(R.id.tv_ans);


        exoPlayerViewforQuestion = (SimpleExoPlayerView) findViewById(R.id.simpleExoPlayerViewForQ);
        exoPlayerViewforQuestion.setVisibility(View.GONE);

        imageViewForQ = (ImageView) findViewById(R.id.imageViewForQ);
        imageViewForQ.setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.toolbarListActivity);
        setSupportActionBar(toolbar);
        // Enabling the home button makes the toolbar show an up arrow, handled by the listener
        // below instead of parent navigation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Going back always opens a fresh list screen and finishes this one, rather than
                // relying on the back stack.
                Intent intent=new Intent(getApplicationContext(),QuestionListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Must run after every view is bound, because the reply handler writes into those views.
        getQuestionDeatils();
    }

    public void getQuestionDeatils()
    {
        // A missing extra leaves questionId at 0, and the request is still sent with that value.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            questionId = extras.getInt("QuestionId");
        }

        // The URL is built by plain concatenation; for questionId 7 it carries "QuestionId=7"
        // followed by the institute and year ids read through Common.
        String url = Common.Entryurl + "GetQuestionDetailsOfTestForDelete?QuestionId=" + questionId + "&InstituteId=" + Common.getInstituteId(this) + "&YearId=" + Common.getYearId(this);
        // Request code 1 is what onComplete matches to parse this reply as question details.
        AsyncUtilities asyncUtilities = new AsyncUtilities(QuestionDeatilsToDeleteActivity.this, false, url, "", 1, this);
        asyncUtilities.execute();
    }

    @Override
    public void onComplete(String output, int requestCode, int responseCode) {
        if (responseCode == 200)
        {
            if (requestCode == 1)
            {
                try {
                    // Each array element holds a "Qustion" object and an "AnswerList" array; each
                    // element writes into the same question views, so with several elements the
                    // last one's question stays shown while the answers of all of them are
                    // appended.
                    JSONArray jsonArray = new JSONArray(output);
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObjectQuestionList = jsonArray.getJSONObject(i);

                        JSONObject jsonObjectQuestionDetails = jsonObjectQuestionList.getJSONObject("Qustion");
                        int QuestionId = jsonObjectQuestionDetails.getInt("QuestionId");
                        String Questions = jsonObjectQuestionDetails.getString("Questions");
                        String QuestionType = jsonObjectQuestionDetails.getString("QuestionType");
                        // Also kept in a field because setVidioToExoPlayer reads it from there.
                        QuestionUrlPath = jsonObjectQuestionDetails.getString("QuestionUrl");

                        // The answer-label view is shown only for MCQ questions, compared without
                        // regard to case.
                        if(QuestionType.equalsIgnoreCase("MCQ")){
                            ans.setVisibility(View.VISIBLE);
                        }
                        else{
                            ans.setVisibility(View.GONE);
                        }

                        // Both default to 0; if reading Marks throws, CorrectAnswerId is skipped
                        // too and stays 0, so no answer gets a check mark unless one has AnswerId
                        // 0.
                        int Marks = 0, correctAnswerId = 0;
                        try {
                            Marks = jsonObjectQuestionDetails.getInt("Marks");
                            correctAnswerId = jsonObjectQuestionDetails.getInt("CorrectAnswerId");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        textViewDispMarks.setText(String.valueOf(Marks));
                        textViewQuestiondeatils.setText(Questions);

                        // getFileExtension turns the URL into "image", "audio", "video" or
                        // "other"; for "other" both media views stay hidden, as set in onCreate.
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("image"))
                        {
                            exoPlayerViewforQuestion.setVisibility(View.GONE);
                            imageViewForQ.setVisibility(View.VISIBLE);
                            Picasso.with(QuestionDeatilsToDeleteActivity.this).load(QuestionUrlPath).into(imageViewForQ);
                        }

                        // The audio and video branches build the same player pipeline; only the
                        // category differs.
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("audio"))
                        {
                            exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                            imageViewForQ.setVisibility(View.GONE);
                            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                            // Adaptive track selection is driven by the bandwidth meter, and the
                            // default selector uses that factory to pick tracks.
                            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                            // A new player is created for each media item; recording it in
                            // exoPlayers below is what lets onDestroy release it.
                            exoPlayerforQuestion = ExoPlayerFactory.newSimpleInstance(QuestionDeatilsToDeleteActivity.this, trackSelector);
                            exoPlayers.add(exoPlayerforQuestion);

                            Uri uri1 = Uri.parse(QuestionUrlPath);
                            DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
                            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                            // The media is streamed over HTTP with "exoplayer_video" as user agent
                            // and the default extractors; the two nulls give no event handler or
                            // listener.
                            ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);

                                    // The view is bound to this player before it is prepared with
                                    // the source.
                                    exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
                                    exoPlayerforQuestion.prepare(mediaSource1);

                        }

                        // Same pipeline as the audio branch; the "aac" extension never reaches
                        // here because the audio check matches it first.
                        if (getFileExtension(QuestionUrlPath).equalsIgnoreCase("video"))
                        {
                            exoPlayerViewforQuestion.setVisibility(View.VISIBLE);
                            imageViewForQ.setVisibility(View.GONE);

                            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                            exoPlayerforQuestion = ExoPlayerFactory.newSimpleInstance(QuestionDeatilsToDeleteActivity.this, trackSelector);
                            exoPlayers.add(exoPlayerforQuestion);

                            Uri uri1 = Uri.parse(QuestionUrlPath);
                            DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
                            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                            ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);

                                    exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
                                    exoPlayerforQuestion.prepare(mediaSource1);
                        }

                        // If "AnswerList" is absent, getJSONArray throws and the outer catch shows
                        // the error as a toast, after the question fields are already set.
                        JSONArray jsonArrayForAnswerList =  jsonObjectQuestionList.getJSONArray("AnswerList");

                        for (int j = 0; j < jsonArrayForAnswerList.length(); j++)
                        {
                            JSONObject jsonObjectAnswerList = jsonArrayForAnswerList.getJSONObject(j);
                            int AnswerId = jsonObjectAnswerList.getInt("AnswerId");
                            String Answers = jsonObjectAnswerList.getString("Answers");
                            // Read from "UploadFile" into a field that each answer overwrites, so
                            // it ends up holding the last answer's path.
                            AnswerurlPath = jsonObjectAnswerList.getString("UploadFile");

                            // Inflated with no parent, so the row gets its layout params only when
                            // addView attaches it below.
                            View view = LayoutInflater.from(QuestionDeatilsToDeleteActivity.this).inflate(R.layout.display_question_answers_inflator, null);

                            textViewAnswerId = (TextView) view.findViewById(R.id.tvdispAnswerId);
                            textViewAnswers = (TextView) view.findViewById(R.id.tvDisplayAnswer);
                            textViewCorrectAnswer = (TextView) view.findViewById(R.id.tvCAnswerId);
                            exoPlayerViewforAnswer = (SimpleExoPlayerView) view.findViewById(R.id.simpleExoPlayerViewForAnswer);
                            imageViewForAnswer = (ImageView) view.findViewById(R.id.imageViewForAnswer);

                            // Both media views start hidden so that an answer with an "other" file
                            // shows text only.
                            imageViewForAnswer.setVisibility(View.GONE);
                            exoPlayerViewforAnswer.setVisibility(View.GONE);


                            // Answer media uses the same categories and player setup as the
                            // question, but with the row's own views.
                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("image")) {
                                exoPlayerViewforAnswer.setVisibility(View.GONE);
                                imageViewForAnswer.setVisibility(View.VISIBLE);
                                Picasso.with(QuestionDeatilsToDeleteActivity.this).load(AnswerurlPath).into(imageViewForAnswer);
                            }

                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("audio"))
                            {
                                exoPlayerViewforAnswer.setVisibility(View.VISIBLE);
                                imageViewForAnswer.setVisibility(View.GONE);
                                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                                TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                                exoPlayerforAnswer = ExoPlayerFactory.newSimpleInstance(QuestionDeatilsToDeleteActivity.this, trackSelector);
                                // Each audio answer adds its own player to the list, so several
                                // players can exist at once, one per media answer.
                                exoPlayers.add(exoPlayerforAnswer);

                                Uri uri1 = Uri.parse(AnswerurlPath);
                                DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
                                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                                ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);


                                        exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
                                        exoPlayerforAnswer.prepare(mediaSource1);


                            }

                            if (getFileExtension(AnswerurlPath).equalsIgnoreCase("video"))
                            {
                                exoPlayerViewforAnswer.setVisibility(View.VISIBLE);
                                imageViewForAnswer.setVisibility(View.GONE);
                                BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

                                TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

                                TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                                // Same as the audio answer branch; the field is replaced, but the
                                // list keeps every earlier player for release.
                                exoPlayerforAnswer = ExoPlayerFactory.newSimpleInstance(QuestionDeatilsToDeleteActivity.this, trackSelector);
                                exoPlayers.add(exoPlayerforAnswer);

                                Uri uri1 = Uri.parse(AnswerurlPath);
                                DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
                                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                                ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);


                                        exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
                                        exoPlayerforAnswer.prepare(mediaSource1);

                            }


                            // Evaluated left to right, so j + 1 is added as numbers first and then
                            // joined with "."; the first answer (j = 0) is labelled "1.".
                            textViewAnswerId.setText(j + 1 + ".");
                            textViewAnswers.setText(Answers);
                            // The id is stored as a boxed Integer on the tick view and read back
                            // below; for AnswerId 42 the tag becomes "42" as text and parses back
                            // to 42.
                            textViewCorrectAnswer.setTag(AnswerId);

                            // A check mark is set only on the answer whose id equals
                            // CorrectAnswerId; other rows keep the layout's default text.
                            int correctAnswer=Integer.parseInt(String.valueOf(textViewCorrectAnswer.getTag()));
                            if (correctAnswer == correctAnswerId) {
                                textViewCorrectAnswer.setText("✓");
                            }

                            // Rows are appended in the order of AnswerList, so their numbers
                            // follow the server's order.
                            linearLayoutsetAnswers.addView(view);

                        }

                    }
                } catch (Exception e)
                {
                    // Any JSON or parsing failure in the details reply ends the loop at that
                    // point; rows already added stay on screen and the error text is shown as a
                    // toast.
                    Log.e("",e.toString());
                    String err=e.toString();
                    Toast.makeText(this,""+err,Toast.LENGTH_SHORT).show();

                }
            }
            // Reply to the delete request started by deletequestionInList.
            if (requestCode == 2)
            {
                try {
                    JSONArray jsonArray = new JSONArray(output);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The value is not compared, but getString throws when the key is missing,
                        // which sends control to the "Not Successfull" toast instead of the
                        // success path.
                        jsonObject.getString("DeleteStatus");

                        Toast.makeText(getApplicationContext(), "Deleted Successfull", Toast.LENGTH_SHORT).show();

                        // The steps run for each element of the reply, so the list screen is
                        // opened, this screen finished and the marks update sent once per element.
                        Intent intent = new Intent(getApplicationContext(), QuestionListActivity.class);
                        startActivity(intent);
                        progressDialog.dismiss();
                        finish();

                        // TopicId is read from the preferences file named "TopicId"; if it was
                        // never written, 0 is sent.
                        SharedPreferences sharedPreferences = getSharedPreferences("TopicId", MODE_PRIVATE);
                        TopicId = sharedPreferences.getInt("TopicId", 0);

                        String life_time_url = Common.Entryurl + "UpdateTotalMarksInTestMaster?" +
                                "InstituteId=" + Common.getInstituteId(getApplicationContext()) +
                                "&AcademicYearId=" + Common.getYearId(getApplicationContext()) +
                                "&TopicId=" + TopicId;
                        // Request code 101 routes the reply of this totals update to the last
                        // branch of onComplete.
                        AsyncUtilities asyncUtilities = new AsyncUtilities(QuestionDeatilsToDeleteActivity.this, false, life_time_url, "", 101, this);
                        asyncUtilities.execute();
                    }
                } catch (Exception e)
                {
                    Toast.makeText(this,"Not Successfull   "+e,Toast.LENGTH_LONG).show();
                    Log.e("Error",""+e);
                }
            }
            // The totals reply is parsed and walked element by element, but no value from it is
            // used; parse errors are only printed, and a null array skips the loop.
            if (requestCode == 101)
            {
                JSONArray jsonArray = null;
                try {
                    jsonArray = new JSONArray(output);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The null check in the loop condition covers the case where parsing above failed.
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

    /**
     * Sends the delete for the current questionId with request code 2; it is started only from the
     * dialog's "Yes" button, after the spinner is shown.
     */
    public void deletequestionInList()
    {
        // Uses the same question, institute and year values as the details request, so it targets
        // the question currently shown.
        String deleteUrl=Common.Entryurl+"deleteQuestioninQuestionMaster?QuestionId="+questionId+"&InstituteId="+Common.getInstituteId(getApplicationContext())+"&YearId="+Common.getYearId(getApplicationContext());
        AsyncUtilities asyncUtilities=new AsyncUtilities(QuestionDeatilsToDeleteActivity.this,false,deleteUrl,"",2,this);
        asyncUtilities.execute();
    }

    /**
     * Creates a fresh spinner dialog on each call and stores it in the shared progressDialog
     * field, which the delete reply handler dismisses.
     */
    public void setProgressDialog()
    {
        progressDialog=new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
        progressDialog.setMax(100);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        // Made non-cancelable, so the user cannot dismiss it while the delete is pending.
        progressDialog.setCancelable(false);

        // Dismisses the dialog after ten seconds at the latest
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(10000);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The delete reply may already have dismissed this dialog; this runs ten seconds
                // after start regardless.
                progressDialog.dismiss();
            }
        }).start();
    }


    public String getFileExtension(String mystr) {
        int index = mystr.lastIndexOf(".");
        String Extension = "";

        if (index > 0) {
            Extension = mystr.substring(index + 1).toLowerCase();
        }

        // Only jpg and png count as images.
        if (Extension.equalsIgnoreCase("jpg") || Extension.equalsIgnoreCase("png")) {
            return "image";
        }

        // Checked before the video list, so "aac", which also appears there, returns "audio".
        if (Extension.equalsIgnoreCase("ogg") || Extension.equalsIgnoreCase("mp3") || Extension.equalsIgnoreCase("wma") || Extension.equalsIgnoreCase("wav") || Extension.equalsIgnoreCase("mp2") || Extension.equalsIgnoreCase("aac") || Extension.equalsIgnoreCase("ac3") || Extension.equalsIgnoreCase("au") || Extension.equalsIgnoreCase("flac")) {
            return "audio";
        }

        // "m4a" is treated as video here.
        if (Extension.equalsIgnoreCase("3gp") || Extension.equalsIgnoreCase("mp4") || Extension.equalsIgnoreCase("m4a") || Extension.equalsIgnoreCase("aac") || Extension.equalsIgnoreCase("ts")) {
            return "video";
        }
        // Used for empty, unknown or missing extensions, which leave both media views hidden.
        return "other";
    }

    /**
     * Builds a question player from the QuestionUrlPath field set while loading, and loops
     * playback with REPEAT_MODE_ALL; any exception is logged rather than thrown.
     */
    public void setVidioToExoPlayer() {
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
            exoPlayerforQuestion = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            Uri uri1 = Uri.parse(QuestionUrlPath);
            DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            final ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);

            exoPlayerViewforQuestion.setPlayer(exoPlayerforQuestion);
            exoPlayerforQuestion.prepare(mediaSource1);
            // Repeat-all makes the question media start over when it ends.
            exoPlayerforQuestion.setRepeatMode(Player.REPEAT_MODE_ALL);

        } catch (Exception e) {
            Log.e("", "" + e.toString());
        }
    }

    /**
     * Same setup as setVidioToExoPlayer but for AnswerurlPath and the answer view fields, which
     * hold the values of the last answer loaded, and without repeat mode.
     */
    public void setVidioToAnswer1() {
        try {
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            exoPlayerforAnswer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);


            Uri uri1 = Uri.parse(AnswerurlPath);
            DefaultHttpDataSourceFactory defaultBandwidthMeter = new DefaultHttpDataSourceFactory("exoplayer_video");
            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
            ExtractorMediaSource mediaSource1 = new ExtractorMediaSource(uri1, defaultBandwidthMeter, defaultExtractorsFactory, null, null);

            exoPlayerViewforAnswer.setPlayer(exoPlayerforAnswer);
            exoPlayerforAnswer.prepare(mediaSource1);

        } catch (Exception e) {
            Log.e("", "" + e.toString());
        }
    }

    /**
     * Same destination as the toolbar's up arrow, so both ways out return to a new list screen.
     */
    @Override
    public void onBackPressed() {
        // Opens the list and finishes this screen.
        Intent intent = new Intent(QuestionDeatilsToDeleteActivity.this, QuestionListActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        for (SimpleExoPlayer player : exoPlayers) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * Shows a cancelable spinner, runs setVidioToExoPlayer in doInBackground, and dismisses the
     * spinner once that returns.
     */
    public class QuestionVideoUpload1 extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            // The returned text is only logged in onPostExecute.
            setVidioToExoPlayer();
            return "Exucuted";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data", "" + s.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow as QuestionVideoUpload1 but for the answer player; it reuses the shared
     * progressDialog field, so starting it replaces the dialog reference that other code
     * dismisses.
     */
    public class Answer1VideoUpload extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(QuestionDeatilsToDeleteActivity.this);
            progressDialog.setMessage("Please Wait");
            progressDialog.setCancelable(true);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            setVidioToAnswer1();
            return "Exucuted";
        }

        @Override
        protected void onPostExecute(String s) {
            Log.d("data", "" + s.toString());
            // Ends with cancel rather than dismiss; both close the dialog, and cancel also
            // notifies any cancel listener.
            progressDialog.cancel();
        }
    }
}
