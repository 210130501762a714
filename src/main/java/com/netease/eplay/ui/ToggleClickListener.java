package com.netease.eplay.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {

	final FriendListAdapter adapter;
	final int position;
	final FriendViewHolder holder;

	ToggleClickListener(FriendListAdapter adapter, int position, FriendViewHolder holder) {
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
