// A small stand-in for ACProgressLite (cc.cloudist.acplibrary), written for this project: only
// the members that the app calls.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

/**
 * A title-less dialog on a clear window that shows one drawn view and, while it is shown,
 * calls tick() a given number of times a second.
 */
abstract class ACProgressBaseDialog extends Dialog {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final int ticksPerSecond;
	private final Runnable timer = new Runnable() {
		@Override
		public void run() {
			if (tick())
				handler.postDelayed(this, 1000 / ticksPerSecond);
		}
	};

	ACProgressBaseDialog(Context context, int ticksPerSecond) {
		super(context);
		this.ticksPerSecond = ticksPerSecond;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	abstract View createView();

	/** Moves the drawing on one step; returns whether the timer should keep running. */
	abstract boolean tick();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setContentView(createView());
	}

	@Override
	protected void onStart() {
		super.onStart();
		handler.postDelayed(timer, 1000 / ticksPerSecond);
	}

	@Override
	protected void onStop() {
		handler.removeCallbacks(timer);
		super.onStop();
	}

	/** A quarter of the screen's shorter side, as the real library sizes its views. */
	static int viewSize(Context context) {
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return (int) (Math.min(m.widthPixels, m.heightPixels) * 0.25f);
	}
}
