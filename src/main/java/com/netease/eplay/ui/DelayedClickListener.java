/*
 * Handles a click only while the host's load-failed state is shown: it switches the host back to
 * its loading view and posts a ClickRunnable to run 500 ms later; any other click is ignored.
 */
package com.netease.eplay.ui;

import android.view.View;

class DelayedClickListener implements View.OnClickListener {
	final StatefulFrameLayout host;
	final View.OnClickListener clickListener;
	
	DelayedClickListener(StatefulFrameLayout host, View.OnClickListener clickListener) {
		this.host = host;
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v) {
		if (host.loadingFailedShown) {
			host.showLoadingView();
		
			host.postDelayed(new ClickRunnable(this, v), 500);
		}
	}
}
