package com.netease.eplay.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters may still be typed in the reply or new-post editor.
 */
class ContentTextWatcher implements TextWatcher {

	private static final int MAX_REPLY_LENGTH = 200, MAX_POST_LENGTH = 500;

	/**
	 * Exactly one owner is set, depending on the constructor used.
	 */
	final PostReplyView replyView;
	final NewPostReplyView postView;

	ContentTextWatcher(PostReplyView view) {
		replyView = view;
		postView = null;
	}

	ContentTextWatcher(NewPostReplyView view) {
		replyView = null;
		postView = view;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Counts the raw length, spaces included, e.g. 12 characters in the reply editor leave
		// 188.
		if (replyView != null) {
			replyView.remainCount = MAX_REPLY_LENGTH - s.length();
			replyView.remainCountView.setText(String.valueOf(replyView.remainCount));
		} else {
			postView.remainingCount = MAX_POST_LENGTH - s.length();
			postView.remainCountView.setText(String.valueOf(postView.remainingCount));
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
