package com.netease.eplay.view;

/**
 * Called by RefreshListView when the footer asks for more rows: on reaching a "more" footer (type 4)
 * or on tapping a "failed" footer (type 5).
 */
public interface FooterLoadListener {
	public abstract void onLoadMore();
}
