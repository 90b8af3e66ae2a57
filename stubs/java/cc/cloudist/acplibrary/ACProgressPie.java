// A small stand-in for ACProgressLite (cc.cloudist.acplibrary), written for this project: only
// the members that the app calls.
package cc.cloudist.acplibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A progress dialog: a ring on a dark rounded square with a pie inside it. With
 * PIE_AUTO_UPDATE the pie fills a step at a time and starts again once full.
 */
public class ACProgressPie extends ACProgressBaseDialog {

	private static final int STEPS = 12;

	private final Builder builder;
	private int step;
	private View view;

	private ACProgressPie(Builder builder) {
		super(builder.context, 6);
		this.builder = builder;
	}

	@Override
	View createView() {
		view = new PieView(getContext());
		return view;
	}

	@Override
	boolean tick() {
		// Any update type other than PIE_AUTO_UPDATE stops the timer at the first tick and leaves
		// the pie empty, because this stub gives no way to set the pie's progress by hand, which
		// the library's manual update type allows.
		if (builder.updateType != ACProgressConstant.PIE_AUTO_UPDATE)
			return false;
		step = (step + 1) % (STEPS + 1);
		view.invalidate();
		return true;
	}

	private class PieView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		PieView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int size = viewSize(getContext());
			setMeasuredDimension(size, size);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float w = getWidth(), h = getHeight();
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.argb(128, 0, 0, 0));
			canvas.drawRoundRect(new RectF(0, 0, w, h), 20, 20, paint);

			float cx = w / 2f, cy = h / 2f, ring = Math.min(w, h) * 0.32f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(Math.max(2f, w / 40f));
			paint.setColor(builder.ringColor);
			canvas.drawCircle(cx, cy, ring, paint);

			float pie = ring * 0.85f;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(builder.pieColor);
			canvas.drawArc(new RectF(cx - pie, cy - pie, cx + pie, cy + pie), -90f, 360f * step / STEPS, true, paint);
		}
	}

	public static class Builder {

		private final Context context;
		private int ringColor = Color.WHITE;
		private int pieColor = Color.WHITE;
		private int updateType = ACProgressConstant.PIE_AUTO_UPDATE;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder ringColor(int color) {
			ringColor = color;
			return this;
		}

		public Builder pieColor(int color) {
			pieColor = color;
			return this;
		}

		public Builder updateType(int type) {
			updateType = type;
			return this;
		}

		public ACProgressPie build() {
			return new ACProgressPie(this);
		}
	}
}
