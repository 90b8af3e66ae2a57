// A small, plain stand-in for the YouTube Android Player API (com.google.android.youtube.player),
// written for this project: only the members that the app calls. No video is streamed; the
// player shows which video it holds.
package com.google.android.youtube.player;

/**
 * A player that a Provider hands out once it is set up.
 */
public interface YouTubePlayer {

	/** Sets players up. */
	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}

	interface PlayerStateChangeListener {
		void onLoading();

		void onLoaded(String videoId);

		void onAdStarted();

		void onVideoStarted();

		void onVideoEnded();

		void onError(ErrorReason reason);
	}

	interface OnFullscreenListener {
		void onFullscreen(boolean isFullscreen);
	}

	enum ErrorReason {
		/** The video id names no video that can be played. */
		NOT_PLAYABLE
	}

	void loadVideo(String videoId);

	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setOnFullscreenListener(OnFullscreenListener listener);

	void setFullscreen(boolean fullscreen);
}
