package com.netease.eplay.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows a post's reply count, capped as ReadView caps the read count.
 */
public class ReplyView extends ReadView {

	public ReplyView(Context context) {
		super(context);
	}

	public ReplyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReplyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setReplyCount(long contentId, int count) {
		setReadCount(contentId, count);
	}
}
