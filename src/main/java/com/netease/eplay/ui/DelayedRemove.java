package com.netease.eplay.ui;

import com.netease.eplay.api.EplayLog;

/**
 * Removes the loading view once it has been shown for the minimum time.
 */
class DelayedRemove implements Runnable {

	final StatefulFrameLayout owner;

	DelayedRemove(StatefulFrameLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The flag is read when this runs, so a loading view removed meanwhile is left alone.
		if (owner.loadingShown) {
			EplayLog.info(EplayLog.MODULE_UI, "Remove loading view");
			owner.removeView(owner.loadingView);
			owner.loadingShown = false;
			owner.loadingShownTime = 0l;
		}
	}
}
