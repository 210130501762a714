/*
 * Row holder for GamePostListAdapter that keeps a single LinearLayout.
 */
package com.netease.eplay.ui;

import android.widget.LinearLayout;

class LayoutViewHolder {
	final GamePostListAdapter adapter;
	LayoutViewHolder(GamePostListAdapter adapter) {
		this.adapter = adapter;
	}
	LinearLayout layout;
}
