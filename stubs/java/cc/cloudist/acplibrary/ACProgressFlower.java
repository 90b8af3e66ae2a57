// A small stand-in for ACProgressLite (cc.cloudist.acplibrary), written for this project: only
// the members that the app calls.
package cc.cloudist.acplibrary;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A progress dialog: twelve petals in a ring on a dark rounded square, one lit in the theme
 * colour and the ones behind it fading to the fade colour, the lit one moving round nine times
 * a second; the text, if any, below.
 */
public class ACProgressFlower extends ACProgressBaseDialog {

	private static final int PETALS = 12;

	private final Builder builder;
	private int current;
	private View view;

	private ACProgressFlower(Builder builder) {
		// Nine steps a second and twelve petals are fixed here whatever the app asks, while the
		// library's builder lets the app set the speed and the number of petals.
		super(builder.context, 9);
		this.builder = builder;
	}

	@Override
	View createView() {
		view = new FlowerView(getContext());
		return view;
	}

	@Override
	boolean tick() {
		current = (current + (builder.direction == ACProgressConstant.DIRECT_CLOCKWISE ? 1 : PETALS - 1)) % PETALS;
		view.invalidate();
		return true;
	}

	private class FlowerView extends View {

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final ArgbEvaluator blend = new ArgbEvaluator();

		FlowerView(Context context) {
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

			boolean hasText = builder.text != null && builder.text.length() > 0;
			float cx = w / 2f, cy = hasText ? h * 0.42f : h / 2f;
			float outer = Math.min(w, h) * (hasText ? 0.26f : 0.32f), inner = outer * 0.45f;
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStrokeWidth(Math.max(2f, w / 22f));
			boolean clockwise = builder.direction == ACProgressConstant.DIRECT_CLOCKWISE;
			for (int i = 0; i < PETALS; i++) {
				int behind = ((clockwise ? current - i : i - current) % PETALS + PETALS) % PETALS;
				float fade = Math.min(1f, behind / (PETALS / 2f));
				paint.setColor((Integer) blend.evaluate(fade, builder.themeColor, builder.fadeColor));
				double a = Math.toRadians(360.0 / PETALS * i - 90);
				canvas.drawLine(cx + inner * (float) Math.cos(a), cy + inner * (float) Math.sin(a),
						cx + outer * (float) Math.cos(a), cy + outer * (float) Math.sin(a), paint);
			}
			if (hasText) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.WHITE);
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(h / 9f);
				canvas.drawText(builder.text, cx, h * 0.88f, paint);
			}
		}
	}

	public static class Builder {

		private final Context context;
		private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
		private int themeColor = Color.WHITE;
		private int fadeColor = Color.GRAY;
		private String text;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder direction(int direction) {
			this.direction = direction;
			return this;
		}

		public Builder themeColor(int color) {
			themeColor = color;
			return this;
		}

		public Builder fadeColor(int color) {
			fadeColor = color;
			return this;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public ACProgressFlower build() {
			return new ACProgressFlower(this);
		}
	}
}
