// A small stand-in for MPAndroidChart (com.github.mikephil.charting, 2.x API), written for this
// project: only the members that the app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for chart animations.
 */
public class Easing {

	public enum EasingOption implements TimeInterpolator {
		/** Speeds up over the first half and slows down over the second. */
		EaseInOutQuad {
			@Override
			public float getInterpolation(float t) {
				t *= 2f;
				if (t < 1f)
					return 0.5f * t * t;
				t -= 1f;
				return -0.5f * (t * (t - 2f) - 1f);
			}
		}
	}
}
