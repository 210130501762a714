package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a post's reply count. Negative counts show "0", counts above 999 show "999+".
 */
public class ReplyView extends TextView {

	private static final int MAX_DISPLAY_COUNT = 999;

	public ReplyView(Context context) {
		super(context);
	}

	public ReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * contentId names the post the count belongs to; only the count is shown.
	 */
	public void setReplyCount(long contentId, int count) {
		if (count < 0) {
			setText(String.valueOf(0));
		} else if (count <= MAX_DISPLAY_COUNT) {
			setText(String.valueOf(count));
		} else {
			setText("999+");
		}
	}
}
