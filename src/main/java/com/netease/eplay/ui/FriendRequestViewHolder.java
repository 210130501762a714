/*
 * Caches the views of one friend-request row so FriendRequestAdapter can rebind a recycled row
 * without findViewById. The adapter fills the fields after inflating the row.
 */
package com.netease.eplay.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class FriendRequestViewHolder {

	final FriendRequestAdapter adapter;

	ImageView photoView;
	TextView nameView;
	Button acceptButton;
	Button blockButton;
	Button ignoreButton;
	ImageButton showButton;
	RelativeLayout hideLayout;

	FriendRequestViewHolder(FriendRequestAdapter fla) {
		adapter = fla;
	}
}
