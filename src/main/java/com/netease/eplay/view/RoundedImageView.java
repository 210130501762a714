package com.netease.eplay.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

/**
 * Shows its image cut to a circle, the largest one that fits the view, with an optional ring of
 * borderWidth px around it. The image is first drawn as ImageView would (center-crop) into an
 * offscreen bitmap, which then fills the circle.
 */
public class RoundedImageView extends SquareImageView {

	private final Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;
	private Bitmap buffer;

	public RoundedImageView(Context context) {
		super(context);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setScaleType(ScaleType.CENTER_CROP);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	/**
	 * The ring is drawn inside the view, so a 40 px view with a 3 px border shows a 34 px image.
	 */
	public void setBorder(int color, int width) {
		borderPaint.setColor(color);
		borderPaint.setStrokeWidth(width);
		borderWidth = width;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (getDrawable() == null || width == 0 || height == 0) {
			super.onDraw(canvas);
			return;
		}

		if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
			buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		} else {
			buffer.eraseColor(0);
		}
		super.onDraw(new Canvas(buffer));
		imagePaint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

		float cx = width / 2f;
		float cy = height / 2f;
		float radius = Math.min(width, height) / 2f;
		canvas.drawCircle(cx, cy, radius - borderWidth, imagePaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
