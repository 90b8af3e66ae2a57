// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.trackselection;

/**
 * Chooses which tracks a player renders.
 */
public abstract class TrackSelector {
}
