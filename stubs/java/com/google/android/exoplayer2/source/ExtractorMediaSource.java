// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A media file at a Uri, read through a data source and unpacked by an extractor.
 */
public final class ExtractorMediaSource implements MediaSource {

	/** Hears of load errors; may be null. */
	public interface EventListener {
	}

	private final Uri uri;
	private final DataSource.Factory dataSourceFactory;
	private final ExtractorsFactory extractorsFactory;

	public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
			Handler eventHandler, EventListener eventListener) {
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
		this.extractorsFactory = extractorsFactory;
	}
}
