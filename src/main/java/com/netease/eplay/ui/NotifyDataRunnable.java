/*
 * Runnable that makes the owning PostContentView's adapter redraw its list from current data.
 */
package com.netease.eplay.ui;

class NotifyDataRunnable implements Runnable {

	final PostContentView owner;

	NotifyDataRunnable(PostContentView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.adapter.notifyDataSetChanged();
	}

}
