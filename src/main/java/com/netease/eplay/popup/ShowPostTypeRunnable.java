/*
 * Deferred task posted by showWithDelay that shows the popup at the anchor it was given.
 */
package com.netease.eplay.popup;

import android.view.View;

class ShowPostTypeRunnable implements Runnable {

	ShowPostTypeRunnable(PostTypePopup owner,View anchor) {
		this.owner = owner;
		this.anchor = anchor;
	}
	
	final PostTypePopup owner;
	final View anchor;
	
	@Override
	public void run() {
		this.owner.showAtAnchor(anchor);
	}

}
