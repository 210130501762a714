package com.netease.eplay.view;

import android.text.Layout;
import android.view.ViewTreeObserver;

/**
 * Runs once after the next layout of a FixedTextView. If the text takes more than maxLines lines,
 * it is cut at the end of line maxLines and the last 3 characters there are replaced by "...".
 * The full text is kept in savedText and the shortened one in displayText.
 */
class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	private static final String ELLIPSIS = "...";

	final FixedTextView textView;
	final int maxLines;

	EllipsizeLayoutListener(FixedTextView textView, int maxLines) {
		this.textView = textView;
		this.maxLines = maxLines;
	}

	@Override
	public void onGlobalLayout() {
		textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		Layout layout = textView.getLayout();
		if (layout == null || layout.getLineCount() <= maxLines) {
			return;
		}
		CharSequence text = textView.getText();
		int end = layout.getLineEnd(maxLines - 1) - ELLIPSIS.length();
		if (end < 0) {
			end = 0;
		}
		// Set before setText, so FixedTextView sees the shortened text as its own display text.
		textView.savedText = text;
		textView.displayText = text.subSequence(0, end) + ELLIPSIS;
		textView.setText(textView.displayText);
	}
}
