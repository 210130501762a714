/*
 * Adds the owner's loading view only if loadingShown is still set when this runs, recording when
 * it was added in loadingShownTime.
 */
package com.netease.eplay.ui;

import android.util.Log;

import com.netease.eplay.api.EplayLog;

class LoadingViewRunnable implements Runnable {
	
	final StatefulFrameLayout owner;
	
	LoadingViewRunnable(StatefulFrameLayout owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.loadingShown) {
			EplayLog.info(Log.INFO, "Add loading view");
			owner.loadingShownTime = System.currentTimeMillis();
			owner.addView(owner.loadingView);
		}
	}
}
