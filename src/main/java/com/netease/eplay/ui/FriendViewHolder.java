/*
 * Caches one friend row's photo and name views for reuse when recycled.
 */
package com.netease.eplay.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FriendViewHolder {
	final FriendListAdapter owner;

	FriendViewHolder(FriendListAdapter owner) {
		this.owner = owner;
	}
	ImageView photo;
	TextView name;
}
