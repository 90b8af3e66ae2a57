// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

/**
 * A player's state: the source it was prepared with, whether it should play, its position and
 * repeat mode. stop() drops the source, as the real player does.
 */
public class SimpleExoPlayer implements Player {

	private final Context context;
	private final TrackSelector trackSelector;
	private MediaSource mediaSource;
	private boolean playWhenReady;
	private long positionMs;
	private int repeatMode = REPEAT_MODE_OFF;

	SimpleExoPlayer(Context context, TrackSelector trackSelector) {
		this.context = context;
		this.trackSelector = trackSelector;
	}

	public void prepare(MediaSource mediaSource) {
		this.mediaSource = mediaSource;
		positionMs = 0;
	}

	@Override
	public void setPlayWhenReady(boolean playWhenReady) {
		this.playWhenReady = playWhenReady;
	}

	@Override
	public void stop() {
		mediaSource = null;
	}

	/** Lets go of the source for good; the player is not used again. */
	public void release() {
		mediaSource = null;
		playWhenReady = false;
	}

	@Override
	public void seekTo(long positionMs) {
		this.positionMs = positionMs;
	}

	@Override
	public void setRepeatMode(int repeatMode) {
		this.repeatMode = repeatMode;
	}
}
