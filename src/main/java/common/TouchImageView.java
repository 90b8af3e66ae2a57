/*
 * Keeps one Matrix as the image transform: pinches scale it about the fingers' focus and
 * one-finger moves shift it, each change pushed back with setImageMatrix. last holds the previous
 * touch point.
 */
package common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that the user zooms with two fingers (1x to 4x) and drags with one.
 */
public class TouchImageView extends ImageView {

	static final float MIN_SCALE = 1f;
	static final float MAX_SCALE = 4f;

	Matrix matrix = new Matrix();
	float scale = 1f;
	PointF last = new PointF();
	ScaleGestureDetector scaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	void init(Context context) {
		// The MATRIX scale type makes the view draw with the matrix set by setImageMatrix.
		setScaleType(ScaleType.MATRIX);
		setImageMatrix(matrix);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
				// The factor is recomputed from the clamped scale: at 3.5 a factor of 1.5 would
				// give 5.25, clamped to 4, so the matrix grows by 4 / 3.5, about 1.14.
				factor = newScale / scale;
				scale = newScale;
				matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging is skipped while a pinch runs, so the two gestures don't both move the
				// image.
				if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
					matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
					setImageMatrix(matrix);
				}
				// Updated even when nothing moved, so the first drag after a pinch starts from
				// where the finger is now.
				last.set(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// If the finger at index 0 lifts, index 1 stays down, otherwise index 0 does.
				int remaining = event.getActionIndex() == 0 ? 1 : 0;
				last.set(event.getX(remaining), event.getY(remaining));
				break;
		}
		return true;
	}
}
