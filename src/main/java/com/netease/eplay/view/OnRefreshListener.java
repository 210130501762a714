package com.netease.eplay.view;

/**
 * Called by RefreshListView when the pull header is released past its full height.
 */
public interface OnRefreshListener {
	public abstract void onRefresh();
}
