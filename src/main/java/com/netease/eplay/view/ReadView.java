package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a post's read count. Negative counts show "0", counts above 999 show "999+".
 */
public class ReadView extends TextView {

	private static final int MAX_DISPLAY_COUNT = 999;

	public ReadView(Context context) {
		super(context);
	}

	public ReadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * contentId names the post the count belongs to; only the count is shown.
	 */
	public void setReadCount(long contentId, int count) {
		if (count < 0) {
			setText(String.valueOf(0));
		} else if (count <= MAX_DISPLAY_COUNT) {
			setText(String.valueOf(count));
		} else {
			setText("999+");
		}
	}
}
