/*
 * Click handler bound to one friend request row; it passes that row's fixed position and holder
 * views to the adapter's toggleExpand.
 */
package com.netease.eplay.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final FriendRequestAdapter adapter;
	final int position;
	final FriendRequestViewHolder holder;

	ToggleClickListener(FriendRequestAdapter adapter, int position, FriendRequestViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View arg0) {
		adapter.toggleExpand(position, holder.hideLayout,
				holder.showButton);
	}
}
