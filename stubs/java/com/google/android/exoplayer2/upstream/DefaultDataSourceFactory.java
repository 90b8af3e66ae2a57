// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Reads local files, assets and content, and http(s) with the given user agent.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {

	private final Context context;
	private final String userAgent;

	public DefaultDataSourceFactory(Context context, String userAgent) {
		this.context = context;
		this.userAgent = userAgent;
	}
}
