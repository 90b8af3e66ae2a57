// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2;

/**
 * The controls of a player.
 */
public interface Player {

	int REPEAT_MODE_OFF = 0;
	int REPEAT_MODE_ALL = 2;

	void setPlayWhenReady(boolean playWhenReady);

	void stop();

	void seekTo(long positionMs);

	void setRepeatMode(int repeatMode);
}
