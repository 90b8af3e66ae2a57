// A small, plain stand-in for ExoPlayer (com.google.android.exoplayer2, old 2.x API), written for
// this project: only the members that the app calls. It plays nothing; it keeps what it is told.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Picks the track that the measured bandwidth allows.
 */
public class AdaptiveTrackSelection implements TrackSelection {

	public static final class Factory implements TrackSelection.Factory {

		private final BandwidthMeter bandwidthMeter;

		public Factory(BandwidthMeter bandwidthMeter) {
			this.bandwidthMeter = bandwidthMeter;
		}
	}
}
