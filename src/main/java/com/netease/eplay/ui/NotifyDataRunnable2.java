package com.netease.eplay.ui;

/**
 * Refreshes the reply list from a posted runnable, after a draft reply is merged.
 */
class NotifyDataRunnable2 implements Runnable {
	final PostContentView2 postView;
	
	NotifyDataRunnable2(PostContentView2 postView2) {
		this.postView = postView2;
	}
	
	@Override
	public void run() {
		postView.adapter.notifyDataSetChanged();
	}
}
