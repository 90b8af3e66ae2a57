// A small, plain stand-in for the YouTube Android Player API (com.google.android.youtube.player),
// written for this project: only the members that the app calls. No video is streamed; the
// player shows which video it holds.
package com.google.android.youtube.player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A fragment that holds one player. initialize() hands the player to the listener at once; the
 * fragment's view names the video last loaded.
 */
public class YouTubePlayerFragment extends Fragment implements YouTubePlayer.Provider {

	private final Player player = new Player();
	private TextView view;

	public static YouTubePlayerFragment newInstance() {
		return new YouTubePlayerFragment();
	}

	@Override
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		listener.onInitializationSuccess(this, player, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = new TextView(getActivity());
		view.setGravity(Gravity.CENTER);
		showVideo();
		return view;
	}

	@Override
	public void onDestroyView() {
		view = null;
		super.onDestroyView();
	}

	private void showVideo() {
		if (view != null)
			view.setText(player.videoId == null ? "" : "YouTube video " + player.videoId);
	}

	private class Player implements YouTubePlayer {

		String videoId;
		PlayerStateChangeListener stateListener;
		OnFullscreenListener fullscreenListener;

		/** An empty id is reported as NOT_PLAYABLE; any other is loaded and named on screen. */
		@Override
		public void loadVideo(String id) {
			if (id == null || id.trim().length() == 0) {
				if (stateListener != null)
					stateListener.onError(ErrorReason.NOT_PLAYABLE);
				return;
			}
			videoId = id;
			showVideo();
			if (stateListener != null) {
				stateListener.onLoading();
				stateListener.onLoaded(id);
			}
		}

		@Override
		public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			stateListener = listener;
		}

		@Override
		public void setOnFullscreenListener(OnFullscreenListener listener) {
			fullscreenListener = listener;
		}

		@Override
		public void setFullscreen(boolean fullscreen) {
			if (fullscreenListener != null)
				fullscreenListener.onFullscreen(fullscreen);
		}
	}
}
