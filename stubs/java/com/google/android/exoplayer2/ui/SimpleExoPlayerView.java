// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The place on screen where a player shows its video; it holds the player it is given.
 */
public class SimpleExoPlayerView extends FrameLayout {

	private SimpleExoPlayer player;

	public SimpleExoPlayerView(Context context) {
		this(context, null);
	}

	public SimpleExoPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPlayer(SimpleExoPlayer player) {
		this.player = player;
	}

	public SimpleExoPlayer getPlayer() {
		return player;
	}
}
