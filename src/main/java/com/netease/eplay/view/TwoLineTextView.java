package com.netease.eplay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.netease.eplay.R;

/**
 * Two lines of text in one TextView, each with its own size and color (attrs line1Size,
 * line1Color, line2Size, line2Color). An attr left out takes the view's own text size or color.
 */
public class TwoLineTextView extends TextView {

	private int line1Size;
	private int line1Color;
	private int line2Size;
	private int line2Color;

	public TwoLineTextView(Context context) {
		super(context);
		init(context, null);
	}

	public TwoLineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TwoLineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		int textSize = (int) getTextSize();
		int textColor = getCurrentTextColor();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextView);
		line1Size = a.getDimensionPixelSize(R.styleable.TwoLineTextView_line1Size, textSize);
		line1Color = a.getColor(R.styleable.TwoLineTextView_line1Color, textColor);
		line2Size = a.getDimensionPixelSize(R.styleable.TwoLineTextView_line2Size, textSize);
		line2Color = a.getColor(R.styleable.TwoLineTextView_line2Color, textColor);
		a.recycle();
	}

	/**
	 * A null line shows as empty, so the other line keeps its place.
	 */
	public void setText(String line1, String line2) {
		String first = line1 == null ? "" : line1;
		String second = line2 == null ? "" : line2;
		SpannableString text = new SpannableString(first + "\n" + second);
		int split = first.length();
		text.setSpan(new AbsoluteSizeSpan(line1Size), 0, split,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(line1Color), 0, split,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new AbsoluteSizeSpan(line2Size), split + 1, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new ForegroundColorSpan(line2Color), split + 1, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		setText(text);
	}
}
