/*
 * Row holder for GamePostListAdapter that keeps one TextView and a time value.
 */
package com.netease.eplay.ui;

import android.widget.TextView;

class TimeViewHolder {
	final GamePostListAdapter adapter;
	TimeViewHolder(GamePostListAdapter adapter) {
		this.adapter = adapter;
	}
	TextView textView;
	long time;
}
