/*
 * Caches a post type row's frame and label so recycled rows skip view lookups.
 */
package com.netease.eplay.popup;

import android.widget.FrameLayout;
import android.widget.TextView;

class PostTypeViewHolder {

	PostTypeViewHolder(PostTypeAdapter adapter) {
		this.adapter = adapter;
	}

	final PostTypeAdapter adapter;
	FrameLayout frame;
	TextView label;
}
