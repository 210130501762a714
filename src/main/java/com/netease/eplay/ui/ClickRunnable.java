/*
 * When run, forwards a click on the saved view to the clickListener held inside the given
 * DelayedClickListener.
 */
package com.netease.eplay.ui;

import android.view.View;

class ClickRunnable implements Runnable {
	final DelayedClickListener clickListener;
	final View view;
	
	ClickRunnable(DelayedClickListener listener, View view) {
		this.clickListener = listener;
		this.view = view;
	}
	
	@Override
	public void run() {
		clickListener.clickListener.onClick(view);
	}

}
