package com.netease.eplay.ui;

import android.widget.TextView;

/**
 * Pairs a row's text view with a time value.
 */
class TimeViewHolder {
	final PostListAdapter2 adapter;
	TimeViewHolder(PostListAdapter2 adapter) {
		this.adapter = adapter;
	}
	TextView textView;
	long time;
}
