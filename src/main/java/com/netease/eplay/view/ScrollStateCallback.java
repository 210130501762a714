package com.netease.eplay.view;

/**
 * Told by RefreshListView when its first row (the first row after the headers) comes into view or
 * leaves it. Only changes are reported; the list starts with the first row shown.
 */
public interface ScrollStateCallback {
	public abstract void onShow();

	public abstract void onHide();
}
