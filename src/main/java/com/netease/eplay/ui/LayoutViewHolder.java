package com.netease.eplay.ui;

import android.widget.LinearLayout;

/**
 * Keeps one linear layout of a row for reuse.
 */
class LayoutViewHolder {
	final PostListAdapter2 adapter;
	LayoutViewHolder(PostListAdapter2 adapter) {
		this.adapter = adapter;
	}
	LinearLayout layout;
}
