/*
 * Plays the video whose id arrives in the "youtubeId" extra inside a YouTubePlayerFragment and can
 * add that video to the app's video channel. onCreate starts the player through panToVideo and
 * decides whether the "Add To Application" button shows. A click on that button opens a
 * description dialog, addAsync sends the id and text to SaveVideo with request code 1, and
 * onComplete caches the reply and opens the video list. The player and the full-screen flag are
 * shared state between the player callbacks and popPlayerFromBackStack, which must exit full
 * screen before the fragment can be popped.
 */
package com.brirebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.NavUtils;

import com.biyani.youtubeapidemo.ModuleYoutube;
import com.biyani.youtubeapidemo.VideoListDemoActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.lanvinix.R;
import com.brirebex.util.VideoData;

import common.Common;

import org.json.JSONObject;

import zentato.AsyncUtilities;
import zentato.DownloadUtility;

public class PlayActivity extends Activity implements YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.OnFullscreenListener ,DownloadUtility{

	
	
    public interface Callbacks {
        public void onResume();
        public void onVideoSelected(VideoData video);
    }
	
	/**
	 * Used both when adding the player fragment and when popPlayerFromBackStack looks it up.
	 */
	private static final String YOUTUBE_FRAGMENT_TAG = "youtube";
	private Intent intent;
	/**
	 * Set only in onInitializationSuccess; popPlayerFromBackStack touches it only while
	 * mIsFullScreen is true, which only this player's listener can set.
	 */
	private YouTubePlayer mYouTubePlayer;
       /**
        * Kept in sync by onFullscreen and read by popPlayerFromBackStack.
        */
       private boolean mIsFullScreen = false;
        final HttpTransport transport = AndroidHttp.newCompatibleTransport();
        final JsonFactory jsonFactory = new GsonFactory();
        GoogleAccountCredential credential;
	  @Override
	  public void onStart() {
	    super.onStart();
	  }

	  @Override
	  public void onStop() {
	    super.onStop();
	  }


    /**
     * Returns RESULT_OK with the launching intent as the result data, then closes.
     */
    public void directLite(View view)
    {
        setResult(RESULT_OK, intent);
        finish();
    }
	/**
	 * Records the id last passed to panToVideo.
	 */
	String YOUTUBEID="";
	/**
	 * Clears any current player first, puts a new player fragment into detail_container on the
	 * back stack, then initializes it with Auth.KEY; the video loads and this activity registers
	 * as state and full-screen listener only after initialization succeeds.
	 */
	public void panToVideo(final String vdoId) {

        popPlayerFromBackStack();
        YouTubePlayerFragment playerFragment = YouTubePlayerFragment.newInstance() ;
        YOUTUBEID=vdoId;

        // Framework fragments and getFragmentManager exist from API 11, hence the greater-than-10
        // test.
        if (Build.VERSION.SDK_INT > 10) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.detail_container, playerFragment, YOUTUBE_FRAGMENT_TAG)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit();
        }



        playerFragment.initialize(Auth.KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                player.loadVideo(vdoId);
                mYouTubePlayer = player;
                player.setPlayerStateChangeListener(PlayActivity.this);
                player.setOnFullscreenListener(PlayActivity.this);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
                showErrorToast(errorReason.toString());
            }
        });


    }

    /**
     * Returns false when it did something, true when there was nothing to remove. In full screen,
     * a first call only leaves full screen and keeps the fragment; a second call pops the
     * fragment.
     */
    public boolean popPlayerFromBackStack() {
        if (mIsFullScreen) {
            mYouTubePlayer.setFullscreen(false);
            return false;
        } else if (Build.VERSION.SDK_INT > 10) {
            if (getFragmentManager().findFragmentByTag(YOUTUBE_FRAGMENT_TAG) != null) {
                getFragmentManager().popBackStack();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLoading() {}

    @Override
    public void onLoaded(String s) {}

    @Override
    public void onAdStarted() {}

    @Override
    public void onVideoStarted() {}

    @Override
    public void onVideoEnded() {}

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        showErrorToast(errorReason.toString());
    }

    private void showErrorToast(String errorReason) {
        Toast.makeText(getApplicationContext(), errorReason, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tracks the player's full-screen changes so popPlayerFromBackStack knows which step to take.
     */
    @Override
    public void onFullscreen(boolean b) {
        mIsFullScreen = b;
    }





    /**
     * Sets up the module before the layout so its vMap can be checked once the add button exists;
     * the button is hidden for ACTION_VIEW intents unless the ISADD extra is true, then hidden
     * again if the id is already in vMap.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        moduleYoutube=new ModuleYoutube(this);
       moduleYoutube.geYoutubeVideos();
		setContentView(R.layout.activity_play);

        intent = getIntent();
		Button addToApp=(Button)findViewById(R.id.submit_button);
        addToApp.setText("Add To Application");
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			addToApp.setVisibility(View.GONE);
			setTitle(R.string.playing_uploaded_video);
			// A missing extras bundle throws here and is swallowed, leaving the button hidden.
			try {

				if (getIntent().getExtras().getBoolean("ISADD"))
					addToApp.setVisibility(View.VISIBLE);


			} catch (Exception ex) {

			}
		}

        // The same extra is read again in addAsync as the id to save.
        final String vidId = intent.getStringExtra("youtubeId");
        panToVideo(vidId);
        findViewById(R.id.idback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


		addToApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addToVideoChannel();
			}
		});

		// Runs last, so an already-added video overrides any earlier visibility choice.
		if(moduleYoutube.vMap.containsKey(vidId)){
            addToApp.setVisibility(View.GONE);
            Toast.makeText(this,"Video allready added to application",Toast.LENGTH_LONG).show();
        }
	}

    ModuleYoutube moduleYoutube;
    /**
     * A blank or whitespace-only description does nothing; the dialog still closes, since
     * AlertDialog buttons dismiss it by default.
     */
    void addToVideoChannel(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("Add description regarding video");
        final EditText editText=new EditText(this);
        editText.setHint("Description");
        builder.setView(editText);
        builder.setPositiveButton("Post this video",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(editText.getText().toString().trim().equalsIgnoreCase("")){}
                else{
                    addAsync(editText.getText().toString());
                }
            }
        });
        builder.setNegativeButton("No", null);
        builder.show();
    }

    /**
     * Same payload as the share screen, with the id taken from the launching intent; request code
     * 1 is what onComplete checks, and exceptions are swallowed without a message.
     */
    void addAsync(String title){
        try{
            JSONObject js=new JSONObject();
            js.put("InstituteId",Common.getInstituteId(this));
            js.put("YearId"     ,Common.getYearId(this));
            js.put("mode"       ,1);

            js.put("UserId",Common.getUserId(this));
            js.put("videoid",intent.getStringExtra("youtubeId"));
            js.put("title",title);
            new AsyncUtilities(this, true, Common.url + "SaveVideo", js.toString(), 1, this).execute();
        }catch (Exception ex){
        }
    }
	
	
	
	
	
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.play, menu);
	    return true;
	  }

	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case android.R.id.home:
	        NavUtils.navigateUpFromSameTask(this);
	        return true;
	      default:
	        return super.onOptionsItemSelected(item);
	    }
	  }

	  /**
	   * super first pops the fragment back stack or finishes, then the parent activity declared in
	   * the manifest is started.
	   */
	  @Override
	  public void onBackPressed() {
	    super.onBackPressed();
	    NavUtils.navigateUpFromSameTask(this);
	  }


    /**
     * Acts only on HTTP 200 for request code 1; unlike the share screen it does not call finish
     * itself.
     */
    @Override
    public void onComplete(String jsonresult, int m, int statusCode) {
        if (statusCode == 200 && m == 1) {
            getSharedPreferences("Youtube", MODE_PRIVATE).edit().putString("Youtube", jsonresult).commit();
            startActivity(new Intent(this, VideoListDemoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }


}
