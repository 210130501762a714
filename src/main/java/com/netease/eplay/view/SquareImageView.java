package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose one side follows the other. With base 0 the width is measured as usual and
 * the height follows it; with base 1 it is the other way round. It starts square (0, 1, 1).
 */
public class SquareImageView extends ImageView {

	private static final int BASE_WIDTH = 0;

	private int base = BASE_WIDTH;
	private int widthRatio = 1;
	private int heightRatio = 1;

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * For example (0, 4, 3) with a measured width of 200 gives a height of 150.
	 */
	public void setSizeRatio(int base, int widthRatio, int heightRatio) {
		this.base = base;
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (base == BASE_WIDTH) {
			int width = getMeasuredWidth();
			setMeasuredDimension(width, width * heightRatio / widthRatio);
		} else {
			int height = getMeasuredHeight();
			setMeasuredDimension(height * widthRatio / heightRatio, height);
		}
	}
}
