package com.netease.eplay.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the scroll view's child back towards offset 0 by snapStep every SNAP_DELAY ms, while
 * snapping stays true. A new drag clears snapping and so stops the steps.
 */
class SnapHandler extends Handler {

	private static final long SNAP_DELAY = 10;

	final CustomHorizontalScrollView view;

	SnapHandler(CustomHorizontalScrollView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!view.snapping || view.contentView == null) {
			return;
		}
		int scrollX = view.contentView.getScrollX();
		// The last step lands on 0 exactly. For example, 95 with a step of 9 goes 86, 77, ... 5,
		// then 0. A step of 0 (offset under 10 px) snaps at once.
		if (Math.abs(scrollX) <= Math.abs(view.snapStep)) {
			view.contentView.scrollTo(0, view.contentView.getScrollY());
			view.snapping = false;
		} else {
			view.contentView.scrollBy(-view.snapStep, 0);
			sendEmptyMessageDelayed(0, SNAP_DELAY);
		}
	}
}
