/*
 * Refreshes the post view's reply list by calling its adapter's notifyDataSetChanged when run,
 * which lets the refresh be queued with post().
 */
package com.netease.eplay.ui;

class GameNotifyDataRunnable implements Runnable {
	final GamePostContentView postView;
	
	GameNotifyDataRunnable(GamePostContentView postView) {
		this.postView = postView;
	}
	
	@Override
	public void run() {
		postView.adapter.notifyDataSetChanged();
	}
}
