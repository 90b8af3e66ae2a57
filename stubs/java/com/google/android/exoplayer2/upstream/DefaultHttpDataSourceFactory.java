// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.upstream;

/**
 * Reads http(s) with the given user agent.
 */
public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

	private final String userAgent;

	public DefaultHttpDataSourceFactory(String userAgent) {
		this.userAgent = userAgent;
	}
}
