/*
 * Holds a row's title view for FriendListAdapter.
 */
package com.netease.eplay.ui;

import android.widget.TextView;

class TitleViewHolder {
	final FriendListAdapter owner;

	TitleViewHolder(FriendListAdapter owner) {
		this.owner = owner;
	}
	TextView title;
}
