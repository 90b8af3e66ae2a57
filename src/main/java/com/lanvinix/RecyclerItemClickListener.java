/*
 * Watches every touch on a RecyclerView without consuming it: the gesture detector picks out a
 * finished single tap, and the row under the touch point gets the click.
 */
package com.lanvinix;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a RecyclerView row into onItemClick(row view, adapter position).
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	private OnItemClickListener mListener;
	private GestureDetector mGestureDetector;

	public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
		mListener = listener;
		// Because onSingleTapUp returns true, onTouchEvent returns true only on the lifting finger
		// of a tap, not on scrolls or presses.
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
		View child = view.findChildViewUnder(e.getX(), e.getY());
		if (child != null && mListener != null && mGestureDetector.onTouchEvent(e)) {
			// The position can be RecyclerView.NO_POSITION (-1) when the row is not yet bound or
			// is being removed.
			mListener.onItemClick(child, view.getChildAdapterPosition(child));
		}
		// Returning false leaves the touch to the RecyclerView and its rows, so scrolling and the
		// rows' own clicks still work.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
