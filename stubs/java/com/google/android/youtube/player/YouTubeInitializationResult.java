// A small, plain stand-in for the YouTube Android Player API (com.google.android.youtube.player),
// written for this project: only the members that the app calls. No video is streamed; the
// player shows which video it holds.
package com.google.android.youtube.player;

/**
 * Why a player could not be set up.
 */
public enum YouTubeInitializationResult {
	SUCCESS
}
